/*
 * Displays one exception order read from the Intent extra "data", which ExceptionOrderDealActivity
 * puts there after a successful lookup. initData must run before initView because every field
 * shown is read from data. Plain fields are copied to their TextViews as they are, and the meter
 * start and end readings get a unit suffix. CALLGATE_STATUS picks the text and background of the
 * two status labels.
 */
package cn.com.zalnevex.pay.business.wellelectricity.hunan

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersInputBeanResp

class ExceptionOrderDetailActivity: BaseActivity() {

    private lateinit var data: ExceptionOrdersInputBeanResp
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_exception_orders_detail)
        initData()
        initView()
    }

    private fun initData() {
        // The extra must be present and of this type; a missing or other value makes the cast
        // throw before the screen is filled.
        data = intent.getSerializableExtra("data") as ExceptionOrdersInputBeanResp
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.img_back).setOnClickListener {
            finish()
        }
        // In the readings below, string templates print a null BEGIN_CODE or END_CODE as the word
        // null before the unit.
        findViewById<TextView>(R.id.tv_title).text = "订单详情"
        //常用编号
        findViewById<TextView>(R.id.tv_common_well_num_detail).text = data.CONS_NO
        //井号
        findViewById<TextView>(R.id.tv_well_num_detail).text = data.ELECTRIC_METER_ID
        //井地址
        findViewById<TextView>(R.id.tv_well_addr_detail).text = data.ELECTRIC_ADDRESS
        //用户姓名
        findViewById<TextView>(R.id.tv_well_user_name_detail).text = data.CONTACT_NAME
        //用户手机号码
        findViewById<TextView>(R.id.tv_well_tell_num_detail).text = data.CONTACT_MOBILE
        //抄表时间
        findViewById<TextView>(R.id.tv_well_time_detail).text = data.BEGIN_TIME
        //抄表起值
        findViewById<TextView>(R.id.tv_well_start_num_detail).text = "${data.BEGIN_CODE}度"
        //抄表止值
        findViewById<TextView>(R.id.tv_well_end_num_detail).text = "${data.END_CODE}度"
        //收费状态
        findViewById<TextView>(R.id.tv_well_collec_status_detail).text = data.CHARG_STATUS
        //付费状态
        findViewById<TextView>(R.id.tv_well_money_status_detail).text = data.PAY_STATUS
        //处理状态
        when(data.CALLGATE_STATUS){
            "0001" -> {
                // Each of the four codes sets both labels: the first reports the switch-off result
                // and the second the call-test result. A success is painted #96C894 and a failure
                // #C8C8C8. Code 0001 means both succeeded, 0002 switch-off only, 0003 call-test
                // only, and 0004 neither. Any other code, or null, matches no branch and leaves
                // the layout's own text and colors.
                findViewById<TextView>(R.id.tv_status_success_detail).text = "拉闸成功"
                findViewById<TextView>(R.id.tv_status_faile_detail).text = "召测成功"
                findViewById<TextView>(R.id.tv_status_success_detail).setBackgroundColor(Color.parseColor("#96C894"))
                findViewById<TextView>(R.id.tv_status_faile_detail).setBackgroundColor(Color.parseColor("#96C894"))
            }
            "0002" -> {
                findViewById<TextView>(R.id.tv_status_success_detail).text = "拉闸成功"
                findViewById<TextView>(R.id.tv_status_faile_detail).text = "召测失败"
                findViewById<TextView>(R.id.tv_status_success_detail).setBackgroundColor(Color.parseColor("#96C894"))
                findViewById<TextView>(R.id.tv_status_faile_detail).setBackgroundColor(Color.parseColor("#C8C8C8"))
            }
            "0003" -> {
                findViewById<TextView>(R.id.tv_status_success_detail).text = "拉闸失败"
                findViewById<TextView>(R.id.tv_status_faile_detail).text = "召测成功"
                findViewById<TextView>(R.id.tv_status_success_detail).setBackgroundColor(Color.parseColor("#C8C8C8"))
                findViewById<TextView>(R.id.tv_status_faile_detail).setBackgroundColor(Color.parseColor("#96C894"))
            }
            "0004" -> {
                findViewById<TextView>(R.id.tv_status_success_detail).text = "拉闸失败"
                findViewById<TextView>(R.id.tv_status_faile_detail).text = "召测失败"
                findViewById<TextView>(R.id.tv_status_success_detail).setBackgroundColor(Color.parseColor("#C8C8C8"))
                findViewById<TextView>(R.id.tv_status_faile_detail).setBackgroundColor(Color.parseColor("#C8C8C8"))
            }
        }
    }
}
