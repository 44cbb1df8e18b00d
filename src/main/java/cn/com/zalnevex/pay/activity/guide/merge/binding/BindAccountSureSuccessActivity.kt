/*
 * A binding success screen that only reports the user's choice back to its caller. The back button
 * returns BIND_ACCOUNT_SURE_SUCCESS_BACK and the commit button returns
 * BIND_ACCOUNT_SURE_SUCCESS_CONTINUE, each followed by finish(). These are the two codes that
 * BindAccountSureActivity.onActivityResult forwards further up.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.entity.ActivityList
import cn.com.zalnevex.pay.utils.ResultCodeManage

class BindAccountSureSuccessActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityList.activityList.add(this)
        setContentView(R.layout.ac_binding_account_sure_success)
        getData()
        initView()
    }

    /**
     * Reads nothing from the Intent; the screen needs no input.
     */
    private fun getData() {}

    private fun initView() {
        val btn_back = findViewById<LinearLayout>(R.id.btn_back)
        btn_back.setOnClickListener {
                this@BindAccountSureSuccessActivity.setResult(ResultCodeManage.BIND_ACCOUNT_SURE_SUCCESS_BACK)
                this@BindAccountSureSuccessActivity.finish()
        }

        findViewById<TextView>(R.id.tv_title).text="户号绑定"
        findViewById<Button>(R.id.btn_commit).setOnClickListener {
                this@BindAccountSureSuccessActivity.setResult(ResultCodeManage.BIND_ACCOUNT_SURE_SUCCESS_CONTINUE)
                this@BindAccountSureSuccessActivity.finish()
        }
    }
}
