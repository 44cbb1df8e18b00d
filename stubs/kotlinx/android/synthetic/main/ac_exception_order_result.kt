// Stand-in for what the kotlinx.android.synthetic (Kotlin Android Extensions) plugin generates for
// layout ac_exception_order_result (used by ExceptionOrderResultActivity.kt): a property per view id, found with findViewById.
package kotlinx.android.synthetic.main.ac_exception_order_result

import android.app.Activity
import androidx.fragment.app.Fragment
import cn.com.zalnevex.pay.R

val Activity.img_back: android.widget.ImageView get() = findViewById(R.id.img_back)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Activity.tv_wellcharge_time: android.widget.TextView get() = findViewById(R.id.tv_wellcharge_time)
val Activity.btn_confirm: android.widget.Button get() = findViewById(R.id.btn_confirm)

val Fragment.img_back: android.widget.ImageView get() = view!!.findViewById(R.id.img_back)
val Fragment.tv_title: android.widget.TextView get() = view!!.findViewById(R.id.tv_title)
val Fragment.tv_wellcharge_time: android.widget.TextView get() = view!!.findViewById(R.id.tv_wellcharge_time)
val Fragment.btn_confirm: android.widget.Button get() = view!!.findViewById(R.id.btn_confirm)
