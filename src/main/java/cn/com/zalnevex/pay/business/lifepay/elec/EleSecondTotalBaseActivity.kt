/*
 * Shows the electricity payment page for one household handed in by intent: its FORM rows fill a
 * list, and the apply button passes the same household on to the recharge page. queryPowerInfo
 * asks the server whether that household may sign the smart payment, and
 * QueryPowerInfoNewSubscriber turns the reply's RETURN_CODE into the next step: the smart-payment
 * page, a real-name flow or an info dialog. QueryPowerInfoOldSubscriber has the same branching but
 * opens and closes the loading dialog itself. The file also holds a two-decimal amount filter and
 * several dialog listeners whose callbacks do nothing.
 */
package cn.com.zalnevex.pay.business.lifepay.elec

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.zalnevex.pay.NetworkData
import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.activity.AuthRealNameInActivity
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.base.ElectricPayApplication
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk.IntelligentPaymentServiceForZJ
import cn.com.zalnevex.pay.business.lifepay.elec.charge.ChargeHeaderViewAdapter
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.Querypowerinfo
import cn.com.zalnevex.pay.dialog.PrompfDialog
import cn.com.zalnevex.pay.dialog.PrompfDialogNew
import cn.com.zalnevex.pay.utils.BaseSubscriber
import cn.com.zalnevex.pay.utils.SharePreStore
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools

import com.msj.networkcore.mvp.bean.ApiResponse
import com.zalnevex.networkcomponent.ApiRequestParam

import io.reactivex.Observer
import io.reactivex.disposables.Disposable


/**
 * Holds no request state of its own beyond the household bean, which onCreate sets and both the
 * apply button and queryPowerInfo read.
 */
class EleSecondTotalBaseActivity : BaseActivity() {

    /** The household read on the previous page ("eleInfoNew"); its FORM rows make the page. */
    var eleNewUserInfoResponseBean: EleNewUserInfoResponseBean? = null
    /** Phone number typed in a phone row. */
    var dyPhone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_ele_second_total)
        // The cast is to a nullable type, so a missing extra leaves the bean null and the page
        // still opens with an empty list.
        eleNewUserInfoResponseBean = intent.getSerializableExtra("eleInfoNew") as EleNewUserInfoResponseBean?
        findViewById<TextView>(R.id.tv_title).text = "电费交费"
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        val rvCharge = findViewById<RecyclerView>(R.id.rv_charge_header)
        rvCharge.layoutManager = LinearLayoutManager(this)
        // When the bean or its FORM is null, an empty list is passed, so the adapter shows no rows
        // instead of failing.
        rvCharge.adapter = ChargeHeaderViewAdapter(this, eleNewUserInfoResponseBean?.FORM ?: ArrayList())
        // Paying goes on in the common payment page with the same household.
        findViewById<View>(R.id.tv_apply).setOnClickListener {
            // The bean is forwarded under the same "eleInfoNew" key this page reads, so the next
            // page gets the household unchanged.
            val payIntent = Intent(this, EleRechange2Activity::class.java)
            payIntent.putExtra("eleInfoNew", eleNewUserInfoResponseBean)
            startActivity(payIntent)
        }
    }

    /**
     * The dialog has only a "知道了" button, an empty cancel label and a no-op listener, so it only
     * informs and closes.
     */
    fun showYuETipDialog(tipStr: String) {
        showCustomDialog(this, tipStr, "知道了", "", "提示", EmptyTipDialogListener())
    }

    /** Asks whether the household may sign the smart payment (row "08"). */
    fun queryPowerInfo() {
        // Returns without a request or loading dialog when no household was passed in.
        val info = eleNewUserInfoResponseBean ?: return
        val requestParam = ApiRequestParam()
        // The session id is read from shared preferences under "tempSessionId" and sent as a
        // header, not in the body.
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"))
        requestParam.addBody("AREA_CODE", info.PROVINCE_CODE)
        requestParam.addBody("POWER_USER_ID", info.CUSTOME_ID)
        // The four remaining body fields are always sent as empty strings.
        requestParam.addBody("QUERY_PWD", "")
        requestParam.addBody("SMSCD", "")
        requestParam.addBody("ADD_TYPE", "")
        requestParam.addBody("REQ_TYPE", "")
        // The loading dialog is opened here because QueryPowerInfoNewSubscriber only closes it, in
        // onError or onComplete.
        showLoadingDialog(false, "加载中")
        NetworkData.queryPowerInfo(requestParam, QueryPowerInfoNewSubscriber(this))
    }

    /**
     * Called by both subscribers for codes "01" and "04"; the reply object travels under the
     * "data" key.
     */
    fun intentTo(querypowerinfo: Querypowerinfo) {
        val intent = Intent()
        intent.putExtra("data", querypowerinfo)
        intent.setClass(this, IntelligentPaymentServiceForZJ::class.java)
        startActivity(intent)
    }

    /**
     * Every callback is empty, so any button or dismissal just closes the dialog.
     */
    private class EmptyTipDialogListener : PrompfDialog.UpdateOnclickListener {
        override fun BtnYesOnClickListener(v: View) {
        }

        override fun BtnCancleOnClickListener(v: View) {
        }

        override fun dismiss() {
        }
    }

    /**
     * 自定义输入过滤器        只能输入两位小数
     */
    inner class DecimalInputFilter : InputFilter {
        /**
         * Returning null keeps the typed text as is, returning "" drops it, and any other value
         * replaces it.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // A leading "." typed into an empty field becomes "0.", so the amount never starts
            // with a bare point.
            if (source == "." && dest.toString().isEmpty()) {
                return "0."
            }
            // Once a point exists, the digits after it are limited to two; input before the point
            // is never limited.
            if (dest.toString().contains(".")) {
                val index = dest.toString().indexOf(".", 0, false)
                val substring = dest.toString().substring(index)
                // The substring includes the point, so a length of 3 or more means two decimals
                // are already there; for example, "12.34" gives index 2 and ".34".
                if (substring.length >= 3) {
                    // Only edits after the point are rejected: in "12.34", typing at dstart 5
                    // gives 5 - 2 = 3 > 0 and is dropped, while typing at dstart 0 is kept.
                    if (dstart - index > 0) {
                        return ""
                    }
                }
                return source
            }
            // Without a point in the field, any input is accepted unchanged.
            return null
        }
    }



    /**
     * Opens the loading dialog in onStart and closes it in onCompleted or onError, so callers need
     * not open it first.
     */
    inner class QueryPowerInfoOldSubscriber : BaseSubscriber<ApiResponse<Querypowerinfo>> {
        private var activity: EleSecondTotalBaseActivity? = null

        constructor(activity: EleSecondTotalBaseActivity, context: Context) : super(context) {
            this.activity = activity
        }

        override fun onCompleted() {
            super.onCompleted()
            this.activity!!.cancelLoadingDialog()
        }

        /**
         * Codes "01" and "04" open the smart-payment page, "02" asks for real-name authentication,
         * "03" opens RealNameMainActivity, and "05", "06" and "11" show FAILE_REASON; a null body,
         * empty code or any other code does nothing.
         */
        override fun onNext(querypowerinfoApiResponse: ApiResponse<Querypowerinfo>) {
            super.onNext(querypowerinfoApiResponse)
            val querypowerinfo = querypowerinfoApiResponse.data
            if (querypowerinfo != null) {
                val code = querypowerinfo!!.RETURN_CODE
                if (TextUtils.isEmpty(code)) return
                if (code == "01") {
                    this.activity!!.intentTo(querypowerinfo)
                } else if (code == "02") {//去认证
                    // The dialog text comes from the server's FAILE_REASON, and only the "去认证"
                    // button has an action.
                    this.activity!!.showCustomDialog(this.activity, querypowerinfo!!.FAILE_REASON, "去认证", "取消", "提示", RealNameAuthDialogListener())
                } else if (code == "03") {
                    // Opens the real-name page directly, with no dialog first, passing the
                    // activity's paras bundle and 2.
                    activity!!.invokeActivity(RealNameMainActivity::class.java, null, activity!!.paras, 2)
                } else if (code == "04") {
                    this.activity!!.intentTo(querypowerinfo)
                } else if (code == "05" || code == "06" || code == "11") {
                    // The dialog has only a "确定" button and no title; its listener does nothing.
                    this.activity!!.showCustomDialog(this.activity, querypowerinfo!!.FAILE_REASON, "确定", "", "", EmptyDialogListener())
                }
            }
        }

        override fun onStart() {
            super.onStart()
            this.activity!!.showLoadingDialog(false, "加载中")
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            this.activity!!.cancelLoadingDialog()
        }

        /**
         * An inner class, so it reaches the subscriber's activity field directly.
         */
        private inner class RealNameAuthDialogListener : PrompfDialog.UpdateOnclickListener {
            override fun BtnYesOnClickListener(v: View) {
                if (activity!!.paras == null) {
                    // The bundle is created on demand so the putBoolean below never meets a null
                    // paras.
                    activity!!.paras = Bundle()
                }
                // The ZJFK flag is set in the shared paras bundle before AuthRealNameInActivity
                // opens with 1314, so later users of paras see it too.
                activity!!.paras.putBoolean("ZJFK", true)
                activity!!.invokeActivity(AuthRealNameInActivity::class.java, "", activity!!.paras, 1314)

            }

            override fun BtnCancleOnClickListener(v: View) {

            }

            override fun dismiss() {

            }
        }

        private inner class EmptyDialogListener : PrompfDialog.UpdateOnclickListener {

            override fun BtnYesOnClickListener(v: View) {

            }

            override fun BtnCancleOnClickListener(v: View) {

            }

            override fun dismiss() {

            }
        }
    }


    /**
     * Applies the same RETURN_CODE branching as the older subscriber, but to an unwrapped
     * Querypowerinfo. This one never opens the loading dialog; onError and onComplete both close
     * it.
     */
    inner class QueryPowerInfoNewSubscriber(private val activity: EleSecondTotalBaseActivity?) : Observer<Querypowerinfo> {


        /**
         * Branches on RETURN_CODE exactly as QueryPowerInfoOldSubscriber.onNext does; the "05",
         * "06" and "11" dialog has only a "确定" button with a no-op listener.
         */
        override fun onNext(querypowerinfo: Querypowerinfo) {
            val code = querypowerinfo!!.RETURN_CODE
            if (TextUtils.isEmpty(code)) return
            if (code == "01") {
                this.activity!!.intentTo(querypowerinfo)
            } else if (code == "02") {//去认证
                this.activity!!.showCustomDialog(this.activity, querypowerinfo!!.FAILE_REASON, "去认证", "取消", "提示", RealNameAuthDialogListener(this))
            } else if (code == "03") {
                activity!!.invokeActivity(RealNameMainActivity::class.java, null, activity.paras, 2)
            } else if (code == "04") {
                this.activity!!.intentTo(querypowerinfo)
            } else if (code == "05" || code == "06" || code == "11") {
                this.activity!!.showCustomDialog(this.activity, querypowerinfo!!.FAILE_REASON, "确定", "", "", EmptyDialogListener())
            }
        }


        /**
         * The Disposable is not kept, so this subscriber cannot cancel the request.
         */
        override fun onSubscribe(d: Disposable) {

        }


        override fun onError(e: Throwable) {
            activity?.cancelLoadingDialog()
            // After closing the loading dialog, the throwable is wrapped by
            // HttpCompatibleInterfaceTools and handed to the activity's success method.
            activity?.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e))
        }


        override fun onComplete() {
            this.activity!!.cancelLoadingDialog()

        }


        /**
         * Gets the subscriber passed in and reaches the activity through it; the button action
         * matches the older subscriber's listener, ZJFK flag and 1314 included.
         */
        private inner class RealNameAuthDialogListener(private val subscriber: QueryPowerInfoNewSubscriber) : PrompfDialog.UpdateOnclickListener {
            override fun BtnYesOnClickListener(v: View) {
                if (subscriber.activity!!.paras == null) {
                    subscriber.activity!!.paras = Bundle()
                }
                subscriber.activity!!.paras.putBoolean("ZJFK", true)
                subscriber.activity!!.invokeActivity(AuthRealNameInActivity::class.java, "", subscriber.activity!!.paras, 1314)

            }

            override fun BtnCancleOnClickListener(v: View) {

            }

            override fun dismiss() {

            }
        }

        /**
         * All three callbacks are empty, so the info dialog just closes.
         */
        private inner class EmptyDialogListener : PrompfDialog.UpdateOnclickListener {

            override fun BtnYesOnClickListener(v: View) {

            }

            override fun BtnCancleOnClickListener(v: View) {

            }

            override fun dismiss() {

            }
        }
    }

    /**
     * This and the listener classes below implement every callback as a no-op, so a dialog given
     * one of them only closes.
     */
    class OnClickDialogListener:PrompfDialog.UpdateOnclickListener{

        override fun BtnYesOnClickListener(v: View) {

        }

        override fun BtnCancleOnClickListener(v: View) {

        }

        override fun dismiss() {

        }
    }

    class QueryPowerInfoSuccessActionDialogListener:PrompfDialog.UpdateOnclickListener{
        override fun BtnYesOnClickListener(v: View) {

        }

        override fun BtnCancleOnClickListener(v: View) {

        }

        override fun dismiss() {

        }

    }

    class QueryEntranceDialogListener1:PrompfDialog.UpdateOnclickListener{
        override fun BtnYesOnClickListener(v: View) {

        }

        override fun BtnCancleOnClickListener(v: View) {

        }

        override fun dismiss() {

        }
    }

    class QueryEntranceDialogListener3:PrompfDialog.UpdateOnclickListener{
        override fun BtnYesOnClickListener(v: View) {

        }

        override fun BtnCancleOnClickListener(v: View) {

        }

        override fun dismiss() {

        }
    }

    /**
     * Implements the PrompfDialogNew listener, which adds a BtnNotAlertListener callback; it is
     * empty too.
     */
    class ShowYuETipDialogListener:PrompfDialogNew.UpdateOnclickListener {
        override fun BtnYesOnClickListener(v: View) {
        }

        override fun BtnNotAlertListener(v: View) {

        }

        override fun BtnCancleOnClickListener(v: View) {

        }

        override fun dismiss() {

        }

    }
}
