/*
 * Shows the account details from a pre-bind bean passed in the Intent and confirms the binding.
 * getData reads the bean and the bind type. initView fills the labels and picks which contact
 * sections to show from CONS_SORT_CODE, IS_AUTO_COMPARE and CUST_LIST. The confirm button either
 * finishes at once or calls bindUserPlus, which sends the bind token with the SMS code and phone
 * held by the contacts adapter. Both confirm paths set BIND_ACCOUNT_SURE_SUCCESS_BACK before
 * finishing, and onActivityResult passes two success codes from a child screen up to the caller
 * unchanged.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.activity.guide.merge.binding.adapter.AccountContactsAdapter
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.AccountBindPreBean
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.SuccessBean
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.base.ElectricPayApplication
import cn.com.zalnevex.pay.entity.ActivityList
import cn.com.zalnevex.pay.utils.ResultCodeManage
import cn.com.zalnevex.pay.utils.SharePreStore
import cn.com.zalnevex.pay.utils.ViewUtil
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools
import cn.com.zalnevex.pay.view.UniqueCountDownButton

import com.zalnevex.networkcomponent.ApiRequestParam
import com.msj.networkcore.mvp.bean.ApiResponse

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class BindAccountSureActivity : BaseActivity() {
    private lateinit var company_contact_list: LinearLayout
    private lateinit var empty_contacts_layout: LinearLayout
    private lateinit var rl_tip_layout: RelativeLayout
    private lateinit var upgrade_tip_layout: RelativeLayout
    private lateinit var contacts_list: ListView
    private lateinit var btn_confirm: Button
    /**
     * Created only in initView when the customer list has entries and null otherwise. While null,
     * bindUserPlus sends a null SMS code and mobile, and onDestroy skips the countdown save.
     */
    private var contacts_adapter: AccountContactsAdapter? = null
    private var bindPreBean: AccountBindPreBean? = null
    private var bindType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityList.activityList.add(this)
        setContentView(R.layout.ac_binding_account_sure)
        // getData must run first because initView reads bindPreBean and bindType.
        getData()
        initView()
    }

    private fun getData() {
        bindPreBean = intent.getSerializableExtra("ACCOUNT_PRE_BIND_BEAN") as AccountBindPreBean?
        bindType = intent.getStringExtra("ACCOUNT_PRE_BIND_TYPE")
        // finish() does not stop onCreate, so initView still runs with a null bean. It then hides
        // every contact section, because "01" != null holds at the section choice.
        if (bindPreBean == null) {
            finish()
        }
    }

    private fun initView() {
        company_contact_list = findViewById(R.id.company_contact_list)
        empty_contacts_layout = findViewById(R.id.empty_contacts_layout)
        rl_tip_layout = findViewById(R.id.rl_tip_layout)
        upgrade_tip_layout = findViewById(R.id.upgrade_tip_layout)
        contacts_list = findViewById(R.id.contacts_list)
        btn_confirm = findViewById(R.id.btn_commit)

        val btn_back = findViewById<LinearLayout>(R.id.btn_back)
        btn_back.setOnClickListener {
            this@BindAccountSureActivity.finish();
        }
        // Only the exact type "upgrade" switches the title and reveals the upgrade tip; null or
        // any other value keeps the plain binding title.
        if (!TextUtils.isEmpty(bindType) && "upgrade" == bindType) {
            findViewById<TextView>(R.id.tv_title).text = "绑定升级"
            upgrade_tip_layout.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_title).text = "户号绑定"
        }
        btn_confirm.setOnClickListener {
            if (ViewUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Confirming skips the request when CONS_SORT_CODE is "01", IS_AUTO_COMPARE is not "1"
            // and CUST_LIST is null (this branch) or empty (the third branch). For example, "01",
            // "0" and an empty list finishes with BIND_ACCOUNT_SURE_SUCCESS_BACK, while "01" with
            // "1" goes to bindUserPlus.
            if ("01" == bindPreBean?.getCONS_SORT_CODE() && "1" != bindPreBean?.getIS_AUTO_COMPARE() && bindPreBean?.getCUST_LIST() == null) {
                //空联系人,不去验证绑定
                setResult(ResultCodeManage.BIND_ACCOUNT_SURE_SUCCESS_BACK)
                finish()
            } else if (bindPreBean == null) {
                bindUserPlus()
            } else if ("01" == bindPreBean!!.getCONS_SORT_CODE() && "1" != bindPreBean!!.getIS_AUTO_COMPARE() && bindPreBean!!.getCUST_LIST() != null && bindPreBean!!.getCUST_LIST().size == 0) {
                //空联系人,不去验证绑定
                setResult(ResultCodeManage.BIND_ACCOUNT_SURE_SUCCESS_BACK)
                finish()
            } else {
                bindUserPlus()
            }
        }

        var tv_user_id = findViewById<TextView>(R.id.tv_user_id)
        tv_user_id.text = "用电户号 : " + bindPreBean?.getPOWER_USER_ID()
        var tv_user_name = findViewById<TextView>(R.id.tv_user_name)
        tv_user_name.text = bindPreBean?.getCONS_NAME()
        var tv_user_address = findViewById<TextView>(R.id.tv_user_address)
        tv_user_address.text = bindPreBean?.getELEC_ADDRESS()

        // The sections follow the confirm rules. The empty-contacts layout and the "确定" label
        // appear in exactly the case where confirming finishes without a request. The contact list
        // and its adapter appear only when CUST_LIST has entries.
        if ("01" != bindPreBean?.getCONS_SORT_CODE()) {
            company_contact_list.setVisibility(View.GONE)
            empty_contacts_layout.setVisibility(View.GONE)
            rl_tip_layout.setVisibility(View.GONE)
        } else {
            if ("1" == bindPreBean!!.getIS_AUTO_COMPARE()) {
                company_contact_list.setVisibility(View.GONE)
                empty_contacts_layout.setVisibility(View.GONE)
                rl_tip_layout.setVisibility(View.VISIBLE)
            } else {
                rl_tip_layout.setVisibility(View.GONE)

                if (bindPreBean!!.getCUST_LIST() != null && bindPreBean!!.getCUST_LIST().size > 0) {
                    btn_confirm.text = "确认绑定"
                    empty_contacts_layout.setVisibility(View.GONE)
                    company_contact_list.setVisibility(View.VISIBLE)
                    contacts_adapter = AccountContactsAdapter(this, bindPreBean!!.getCUST_LIST())
                    contacts_list.setAdapter(contacts_adapter)
                } else {
                    //没有联系人
                    btn_confirm.text = "确定"
                    company_contact_list.setVisibility(View.GONE)
                    empty_contacts_layout.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    private fun bindUserPlus() {
        // The loading dialog is closed in both onNext and onError; onSubscribe and onComplete
        // leave it open.
        showLoadingDialog()
        // The session id stored under "tempSessionId" goes in the SESSIONID header, not the body.
        var sessionId = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId")
        var param = ApiRequestParam()
        param.addBody("BIND_TOKEN", bindPreBean?.getBIND_TOKEN())
        param.addBody("SMS_CODE", contacts_adapter?.getMessageCode())
        param.addBody("MOBILE", contacts_adapter?.getPhone())
        param.addHeader("SESSIONID", sessionId)
        JavaToKotlin.kotlin2JavaNetworkBindUserPlus(param, object : Observer<SuccessBean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(successBean: SuccessBean) {
                cancelLoadingDialog()
                // On success the server's RESULT_MSG is shown as a toast, and the caller gets
                // BIND_ACCOUNT_SURE_SUCCESS_BACK, the same code as the no-request path.
                showToast(successBean.getRESULT_MSG())
                setResult(ResultCodeManage.BIND_ACCOUNT_SURE_SUCCESS_BACK)
                finish()
            }

            override fun onError(e: Throwable) {
                cancelLoadingDialog()
                // A failure is wrapped into an ApiResponse and handed to the inherited success
                // method; this callback itself sets no result and does not finish.
                val networkResponse: ApiResponse<*> =
                    HttpCompatibleInterfaceTools.wrapErrorResponse(e)
                success(networkResponse)
            }

            override fun onComplete() {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only these two codes are forwarded. Each is set as this screen's own result before
        // finishing, so it reaches this activity's caller; any other code leaves the screen open.
        if (resultCode === ResultCodeManage.BIND_ACCOUNT_SURE_SUCCESS_BACK) {
            setResult(ResultCodeManage.BIND_ACCOUNT_SURE_SUCCESS_BACK)
            finish()
        } else if (resultCode === ResultCodeManage.BIND_ACCOUNT_SURE_SUCCESS_CONTINUE) {
            setResult(ResultCodeManage.BIND_ACCOUNT_SURE_SUCCESS_CONTINUE)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saves SystemClock.elapsedRealtime(), the monotonic time since boot, under
        // "UniqueCountDownButton_Time". This happens only when the contact list was shown and
        // UniqueCountDownButton.getCurTime() is still above zero.
        if (contacts_adapter != null && UniqueCountDownButton.getCurTime() > 0) {
            SharePreStore.save("UniqueCountDownButton_Time", SystemClock.elapsedRealtime().toString() + "")
        }
    }
}
