// Stand-in for what the kotlinx.android.synthetic (Kotlin Android Extensions) plugin generates for
// layout ac_exception_order_input (used by ExceptionOrderInputActivity.kt): a property per view id, found with findViewById.
package kotlinx.android.synthetic.main.ac_exception_order_input

import android.app.Activity
import androidx.fragment.app.Fragment
import cn.com.zalnevex.pay.R

/**
 * Each read runs findViewById again. The plugin itself caches found views per Activity, so
 * repeated reads here cost a view lookup every time.
 */
val Activity.img_back: android.widget.ImageView get() = findViewById(R.id.img_back)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Activity.tv_well_num_input: android.widget.TextView get() = findViewById(R.id.tv_well_num_input)
val Activity.tv_well_prop_input: android.widget.TextView get() = findViewById(R.id.tv_well_prop_input)
val Activity.tv_well_addr_input: android.widget.TextView get() = findViewById(R.id.tv_well_addr_input)
val Activity.tv_well_name_input: android.widget.TextView get() = findViewById(R.id.tv_well_name_input)
val Activity.tv_well_phone_input: android.widget.TextView get() = findViewById(R.id.tv_well_phone_input)
val Activity.tv_well_time_input: android.widget.TextView get() = findViewById(R.id.tv_well_time_input)
val Activity.tv_status_success_input: android.widget.TextView get() = findViewById(R.id.tv_status_success_input)
val Activity.tv_status_faile_input: android.widget.TextView get() = findViewById(R.id.tv_status_faile_input)
val Activity.tv_well_start_num_input: android.widget.TextView get() = findViewById(R.id.tv_well_start_num_input)
val Activity.ed_end_num_input: android.widget.EditText get() = findViewById(R.id.ed_end_num_input)
val Activity.btn_well_elec_confirm: android.widget.Button get() = findViewById(R.id.btn_well_elec_confirm)

/**
 * view!! throws when the Fragment has no view, before onCreateView or after onDestroyView. In that
 * case the plugin's own property gives null instead.
 */
val Fragment.img_back: android.widget.ImageView get() = view!!.findViewById(R.id.img_back)
val Fragment.tv_title: android.widget.TextView get() = view!!.findViewById(R.id.tv_title)
val Fragment.tv_well_num_input: android.widget.TextView get() = view!!.findViewById(R.id.tv_well_num_input)
val Fragment.tv_well_prop_input: android.widget.TextView get() = view!!.findViewById(R.id.tv_well_prop_input)
val Fragment.tv_well_addr_input: android.widget.TextView get() = view!!.findViewById(R.id.tv_well_addr_input)
val Fragment.tv_well_name_input: android.widget.TextView get() = view!!.findViewById(R.id.tv_well_name_input)
val Fragment.tv_well_phone_input: android.widget.TextView get() = view!!.findViewById(R.id.tv_well_phone_input)
val Fragment.tv_well_time_input: android.widget.TextView get() = view!!.findViewById(R.id.tv_well_time_input)
val Fragment.tv_status_success_input: android.widget.TextView get() = view!!.findViewById(R.id.tv_status_success_input)
val Fragment.tv_status_faile_input: android.widget.TextView get() = view!!.findViewById(R.id.tv_status_faile_input)
val Fragment.tv_well_start_num_input: android.widget.TextView get() = view!!.findViewById(R.id.tv_well_start_num_input)
val Fragment.ed_end_num_input: android.widget.EditText get() = view!!.findViewById(R.id.ed_end_num_input)
val Fragment.btn_well_elec_confirm: android.widget.Button get() = view!!.findViewById(R.id.btn_well_elec_confirm)
