// Stand-in for what the kotlinx.android.synthetic (Kotlin Android Extensions) plugin generates for
// layout fragment_other_house_num (used by OtherHouseNumFragment.kt): a property per view id, found with findViewById.
package kotlinx.android.synthetic.main.fragment_other_house_num

import android.app.Activity
import androidx.fragment.app.Fragment
import cn.com.zalnevex.pay.R

/**
 * Every read looks the view up again, since this stub keeps no cache as the plugin does.
 */
val Activity.tv_pay_coustom_number: android.widget.TextView get() = findViewById(R.id.tv_pay_coustom_number)
val Activity.tv_busniess_number: android.widget.TextView get() = findViewById(R.id.tv_busniess_number)
val Activity.ll_area: android.widget.LinearLayout get() = findViewById(R.id.ll_area)
val Activity.tv_show_area: android.widget.TextView get() = findViewById(R.id.tv_show_area)
val Activity.tv_number_type: android.widget.TextView get() = findViewById(R.id.tv_number_type)
val Activity.et_custom_number: android.widget.EditText get() = findViewById(R.id.et_custom_number)
val Activity.iv_prompt: android.widget.ImageView get() = findViewById(R.id.iv_prompt)
val Activity.btn_query: android.widget.Button get() = findViewById(R.id.btn_query)

/**
 * view!! throws while the Fragment has no view, where the plugin would give null.
 */
val Fragment.tv_pay_coustom_number: android.widget.TextView get() = view!!.findViewById(R.id.tv_pay_coustom_number)
val Fragment.tv_busniess_number: android.widget.TextView get() = view!!.findViewById(R.id.tv_busniess_number)
val Fragment.ll_area: android.widget.LinearLayout get() = view!!.findViewById(R.id.ll_area)
val Fragment.tv_show_area: android.widget.TextView get() = view!!.findViewById(R.id.tv_show_area)
val Fragment.tv_number_type: android.widget.TextView get() = view!!.findViewById(R.id.tv_number_type)
val Fragment.et_custom_number: android.widget.EditText get() = view!!.findViewById(R.id.et_custom_number)
val Fragment.iv_prompt: android.widget.ImageView get() = view!!.findViewById(R.id.iv_prompt)
val Fragment.btn_query: android.widget.Button get() = view!!.findViewById(R.id.btn_query)
