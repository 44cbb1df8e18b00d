/*
 * Hosts two fragments in one container and switches between them with the left and right title
 * buttons, changing the title background to match. Both fragments are created once in initView and
 * added to the container only when first selected. After that, each switch just hides one fragment
 * and shows the other, so each keeps its state. The right side is selected at startup, and a
 * result code of 1 from a started activity closes this screen.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.view

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.business.fjbusinesspay.OtherHouseNumFragment
import cn.com.zalnevex.pay.business.fjbusinesspay.QueryBussinessHistoryFragment
import cn.com.zalnevex.pay.entity.ActivityList

@Deprecated("ARouter无法跳转kotlin语言代码,原因混编不支持 支持见{@see QueryBusinessActivity3}")
class QueryBusinessActivity2 : BaseActivity() {

    lateinit var leftFragment: QueryBussinessHistoryFragment
    lateinit var rightFragment: OtherHouseNumFragment
    private lateinit var fmTranaction: FragmentTransaction
    private lateinit var fm: FragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_query_business2)
        ActivityList.activityList.add(this)
        initView();
    }

    fun initView() {
        this.findViewById<ImageView>(R.id.iv_img).setOnClickListener {
            this.finish()
        }

        leftFragment = QueryBussinessHistoryFragment.newInstance("111","222")
        rightFragment = OtherHouseNumFragment.newInstance("333","444")

        fm = supportFragmentManager;

        findViewById<Button>(R.id.left_bt).setOnClickListener {
            // Each tap starts a new transaction, because a transaction that has already been
            // committed cannot be committed again.
            fmTranaction = fm.beginTransaction()
            if (!(leftFragment.isAdded)) {
                fmTranaction.add(R.id.qb_fragment_container, leftFragment)
            }
            if (rightFragment.isAdded) {
                fmTranaction.hide(rightFragment)
            }
            // commitNow runs the transaction immediately, so isAdded is already true by the next
            // tap and the fragment is never added twice. The state-loss variant does not throw if
            // the activity state has already been saved.
            fmTranaction.show(leftFragment).commitNowAllowingStateLoss()
            var titleLl = this.findViewById<LinearLayout>(R.id.title_ll)
            titleLl.setBackground(resources.getDrawable(R.drawable.ac_bt_click_bt_top_title))

        }

        findViewById<Button>(R.id.right_bt).setOnClickListener {
            fmTranaction = fm.beginTransaction()
            if (!(rightFragment.isAdded)) {
                fmTranaction.add(R.id.qb_fragment_container, rightFragment)
            }
            if (leftFragment.isAdded) {
                fmTranaction.hide(leftFragment)
            }
            fmTranaction.show(rightFragment).commitNowAllowingStateLoss()
            var titleLl = this.findViewById<LinearLayout>(R.id.title_ll)
            titleLl.setBackground(resources.getDrawable(R.drawable.ac_click_top_title_right_click))
        }

        // Simulates a tap so that the right fragment is added and shown as soon as the screen
        // opens.
        findViewById<Button>(R.id.right_bt).performClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 closes this screen; any other code leaves it open.
        if (resultCode == 1) {
            this.finish()
        }
    }


}
