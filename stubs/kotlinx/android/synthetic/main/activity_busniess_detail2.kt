// Stand-in for what the kotlinx.android.synthetic (Kotlin Android Extensions) plugin generates for
// layout activity_busniess_detail2 (used by BussinessDetailActivity2.kt): a property per view id, found with findViewById.
package kotlinx.android.synthetic.main.activity_busniess_detail2

import android.app.Activity
import androidx.fragment.app.Fragment
import cn.com.zalnevex.pay.R

/**
 * There is no view cache here: every read is a fresh findViewById, unlike the plugin.
 */
val Activity.iv_img: android.widget.ImageView get() = findViewById(R.id.iv_img)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Activity.custom_name: android.widget.TextView get() = findViewById(R.id.custom_name)
val Activity.custom_addr_name: android.widget.TextView get() = findViewById(R.id.custom_addr_name)
val Activity.custom_num_name: android.widget.TextView get() = findViewById(R.id.custom_num_name)
val Activity.bottom_recycler_view: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.bottom_recycler_view)
val Activity.real_pay_count: android.widget.TextView get() = findViewById(R.id.real_pay_count)
val Activity.submit_pay: android.widget.Button get() = findViewById(R.id.submit_pay)

/**
 * view!! throws while the Fragment has no view, where the plugin gives null.
 */
val Fragment.iv_img: android.widget.ImageView get() = view!!.findViewById(R.id.iv_img)
val Fragment.tv_title: android.widget.TextView get() = view!!.findViewById(R.id.tv_title)
val Fragment.custom_name: android.widget.TextView get() = view!!.findViewById(R.id.custom_name)
val Fragment.custom_addr_name: android.widget.TextView get() = view!!.findViewById(R.id.custom_addr_name)
val Fragment.custom_num_name: android.widget.TextView get() = view!!.findViewById(R.id.custom_num_name)
val Fragment.bottom_recycler_view: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.bottom_recycler_view)
val Fragment.real_pay_count: android.widget.TextView get() = view!!.findViewById(R.id.real_pay_count)
val Fragment.submit_pay: android.widget.Button get() = view!!.findViewById(R.id.submit_pay)
