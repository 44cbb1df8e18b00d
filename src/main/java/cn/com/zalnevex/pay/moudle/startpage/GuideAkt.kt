/*
 * Shows a three-page swipeable introduction. The first two pages are full-bleed images loaded with
 * Glide. On the last page, a start button turns paging off, reveals a hidden layout and sets up a
 * button that opens StartPageActivity. GuideAdapter serves a fixed list of views built in advance,
 * adding and removing the same instances as pages come and go. The status bar is made transparent
 * with dark icons, and the activity finishes whenever it stops.
 */
package cn.com.zalnevex.pay.moudle.startpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.activity.StartPageActivity
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import kotlinx.android.synthetic.main.activity_guide_kt.*

class GuideAkt : Activity() {

    // Pages are built once and reused. instantiateItem returns the view itself as the page key,
    // and isViewFromObject matches that key by equality.
    class GuideAdapter(val list: List<View>) : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A view removed by destroyItem can be added again later, because the list keeps it
            // alive.
            container.addView(list[position])
            return list[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(list[position])
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_kt)

        viewPager.adapter = GuideAdapter(getViewDatas())
        ImmersionBar.with(this)
            .transparentStatusBar()
            .navigationBarColor("#FFFFFF")
            .statusBarDarkFont(true, 0.2f)
            .init()
    }


    fun getLastView(): View {
        val view = View.inflate(this, R.layout.activity_guide_last_img_kt, null)
        Glide.with(this)
            .load(R.drawable.guide_4)
            .into(view.findViewById<ImageView>(R.id.last_img))
        view.findViewById<Button>(R.id.startBtn).setOnClickListener {
            // After start is tapped, swiping is turned off so the revealed layout stays on screen.
            viewPager.setPagingEnabled(false);
            view.findViewById<View>(R.id.RelativeLayout1).visibility = View.VISIBLE
            // btn_next gets its listener only after start is tapped, and each further tap replaces
            // that listener.
            view.findViewById<View>(R.id.btn_next).setOnClickListener {
                // This activity does not finish itself here. Its onStop finish closes the guide
                // once the new screen covers it.
                startActivity(Intent(this, StartPageActivity::class.java))
            }
        }
        return view
    }

    // The insertion order sets the page order: guide_1, guide_2, then the last page, for a count
    // of 3.
    fun getViewDatas(): List<View> {
        val views = mutableListOf<View>()
        views.add(ImageView(this).also {
            it.scaleType = ImageView.ScaleType.FIT_XY;
            Glide.with(this).load(R.drawable.guide_1).into(it)
        })
        views.add(ImageView(this).also {
            it.scaleType = ImageView.ScaleType.FIT_XY;
            Glide.with(this).load(R.drawable.guide_2).into(it)
        })
        views.add(getLastView())
        return views
    }

    /**
     * 退出当前Activity
     */
    override fun onStop() {
        // Because it finishes on stop, leaving through the home button also closes the guide.
        super.onStop()
        finish()
    }

}
