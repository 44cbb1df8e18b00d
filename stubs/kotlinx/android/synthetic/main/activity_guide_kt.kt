// Stand-in for what the kotlinx.android.synthetic (Kotlin Android Extensions) plugin generates for
// layout activity_guide_kt (used by GuideAkt.kt): a property per view id, found with findViewById.
package kotlinx.android.synthetic.main.activity_guide_kt

import android.app.Activity
import androidx.fragment.app.Fragment
import cn.com.zalnevex.pay.R

val Activity.viewPager: cn.com.zalnevex.pay.moudle.utils.CustomViewPager get() = findViewById(R.id.viewPager)

val Fragment.viewPager: cn.com.zalnevex.pay.moudle.utils.CustomViewPager get() = view!!.findViewById(R.id.viewPager)
