/*
 * Shows the confirmation once an exception order's end reading has been accepted, stamped with
 * today's date. It extends plain Activity rather than BaseActivity. The back arrow and the confirm
 * button take the same path: each passes ExceptionOrderInputActivity's class to
 * ActivityList.removeActivity and then finishes.
 */
package cn.com.zalnevex.pay.business.wellelectricity.hunan

import android.app.Activity
import android.os.Bundle
import android.view.View

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.entity.ActivityList

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.ac_exception_order_result.*

class ExceptionOrderResultActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_exception_order_result)

        initView()
    }

    /**
     * 加载试图
     */
    private fun initView() {
        tv_title.text = "异常订单"
        // The pattern gives a four-digit year, then month and day, separated by dots, using the
        // device's default locale and time zone.
        var formatter : SimpleDateFormat = SimpleDateFormat ("yyyy.MM.dd");

        val curDate =  Date(System.currentTimeMillis()) ;//获取当前时间
        tv_wellcharge_time.text = formatter.format(curDate);


        img_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ActivityList.removeActivity(ExceptionOrderInputActivity::class.java)
                finish()
            }
        })

        btn_confirm.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ActivityList.removeActivity(ExceptionOrderInputActivity::class.java)
                finish()
            }
        })
    }


}
