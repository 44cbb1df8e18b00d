/*
 * Runs a settings screen with two checkboxes that turn fingerprint login and fingerprint payment
 * on or off for the current phone number. At start-up the rows are shown only if the fingerprint
 * permission is granted, the API level is at least M and fingerprint hardware is detected. Turning
 * a box on runs hardware, screen-lock and enrolment checks, then shows a FingerAuthDialog, which
 * reports back through the FingerprintUiHelper.Callback methods. currentCbSelectedTag records
 * which box started the scan. A successful login scan sends a bind request, a successful pay scan
 * starts a pay-password query, and a cancel or failure writes "false" to the per-number preference
 * key and unchecks the box.
 */
package cn.com.zalnevex.pay.moudle.setings.safe

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.activity.AllProtocolActivity
import cn.com.zalnevex.pay.activity.AllProtocolConstant
import cn.com.zalnevex.pay.activity.common.bean.CommonBean
import cn.com.zalnevex.pay.activity.setting.pwd.PwdPaySettingActivity
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.dialog.FingerAuthDialog
import cn.com.zalnevex.pay.dialog.PrompfDialog
import cn.com.zalnevex.pay.entity.ActivityList
import cn.com.zalnevex.pay.moudle.setings.CheckPayPwdActivity
import cn.com.zalnevex.pay.moudle.setings.SetingUtils
import cn.com.zalnevex.pay.moudle.setings.safe.nettransition.JavaToKotlin
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils
import cn.com.zalnevex.pay.utils.CryptoObjectHelper
import cn.com.zalnevex.pay.utils.FingerprintUiHelper
import cn.com.zalnevex.pay.utils.SecurityUtils
import cn.com.zalnevex.pay.utils.StringUtils
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools

import com.zalnevex.core.utils.android.SharePreferenceStorageService
import com.zalnevex.core.utils.config.UserConfigPreference
import com.zalnevex.networkcomponent.ApiRequestParam
import com.msj.networkcore.mvp.bean.ApiResponse
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class FingerPrintsSettingActivity : BaseActivity(), FingerprintUiHelper.Callback {
    private var fingerDialog: FingerAuthDialog? = null
    /**
     * Used as the fragment tag each time the fingerprint dialog is shown.
     */
    private var DIALOG_FRAGMENT_TAG = "fingerFragment"
    /**
     * The two tags below are only compared with currentCbSelectedTag, so their exact text does not
     * matter as long as they differ.
     */
    private var LOGIN_CB_SELECTED = "login_selected"
    private var PAY_CB_SELECTED = "pay_selected"
    /**
     * Set by each checkbox listener before setTouch or setPayTouch runs, and read later by
     * onAuthenticated and setTouchFailed to pick the preference key and checkbox to update. While
     * it is still null, both of those methods do nothing.
     */
    private var currentCbSelectedTag: String? = null

    /**
     * Built once in initDatas. Each enable attempt asks it for a fresh crypto object before the
     * dialog is shown.
     */
    private var crypHelper: CryptoObjectHelper? = null
    private var fingerprintManager: FingerprintManager? = null
    private var keyManager: KeyguardManager? = null

    private var tv_protocol: TextView? = null
    private var rl_touch_login: RelativeLayout? = null
    private var cb_touch_login: CheckBox? = null
    private var rl_touch_pay: RelativeLayout? = null
    private var cb_touch_pay: CheckBox? = null
    private var rl_swip_face_notice: RelativeLayout? = null

    /**
     * Prefix for the preference keys: login uses mobileNO + "TOUCH_ID_ENABLE" and pay uses
     * mobileNO + "TOUCH_PAY_ID_ENABLE", so each number keeps its own flags. Kotlin's String?.plus
     * turns a null prefix into the text "null".
     */
    private var mobileNO: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setings_safe_fingerprints)
        ActivityList.activityList.add(this)
        // initDatas must run first, because initViews reads fingerprintManager to decide which
        // rows to show.
        initDatas()
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // cb_touch_login is only looked up when the login row is shown, hence the safe call.
        // Assigning a changed isChecked calls the checkbox listener, so this can start the enable
        // or disable flow.
        cb_touch_login?.isChecked = SetingUtils.isFingerPrintOpen()
        cb_touch_pay?.isChecked = SetingUtils.isFingerPrintPayOpen()
    }

    private fun initDatas() {
        mobileNO = UserConfigPreference.getMBLNO()
        // FingerprintManager exists only from API 23. Before that, or if the lookup throws, the
        // field stays null, and every later use checks for null or hardware first.
        fingerprintManager = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?
            } catch (e: Exception) {
                null
            }
        } else null

        keyManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // If construction throws, crypHelper stays null. The later crypHelper!! calls sit inside
        // try blocks, so the dialog is still shown, only without a new crypto object.
        try {
            crypHelper = CryptoObjectHelper()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initViews() {
        (findViewById<View>(com.zalnevex.htjcadsdk.R.id.tv_title) as TextView)?.let { tv_title ->
            tv_title.text = "指纹"
        }
        (findViewById<View>(R.id.ll_finish) as LinearLayout)?.let {
            it.setOnClickListener(
                View.OnClickListener { view: View? ->
                    finish()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                })
        }
        // A single dialog instance is reused for both login and pay scans. Its results come back
        // to this activity through the Callback overrides.
        fingerDialog = FingerAuthDialog(this)
        rl_touch_login = findViewById<View>(R.id.rl_touch_login) as RelativeLayout
        rl_touch_pay = findViewById<View>(R.id.rl_touch_pay) as RelativeLayout
        rl_swip_face_notice = findViewById<View>(R.id.rl_swip_face_notice) as RelativeLayout
        cb_touch_pay = findViewById<View>(R.id.cb_touch_pay) as CheckBox

        // Without the permission both rows and the notice are hidden, and no listeners are
        // attached, so setTouch and setPayTouch cannot be reached.
        if (PackageManager.PERMISSION_GRANTED ==
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.USE_FINGERPRINT
            )
        ) {
            // cb_touch_login is only assigned inside this branch. It stays null when the hardware
            // is missing, which is why setTouch can rely on fingerprintManager being non-null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fingerprintManager != null && fingerprintManager!!.isHardwareDetected) {
                rl_touch_login!!.visibility = View.VISIBLE
                cb_touch_login = findViewById<View>(R.id.cb_touch_login) as CheckBox
                // When the stored login flag is "true", only unchecking reaches setTouch(false).
                // Otherwise every change is passed on. For example, flag absent and user checks:
                // setTouch(true) starts the scan.
                cb_touch_login!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        currentCbSelectedTag = LOGIN_CB_SELECTED
                        if ("true" == SharePreferenceStorageService.newInstance(context)
                                .getInfo(
                                    mobileNO + "TOUCH_ID_ENABLE"
                                )
                        ) {
                            if (!isChecked) {
                                setTouch(false)
                            }
                        } else {
                            setTouch(isChecked)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    }
                })
                // The listener is already attached, so this assignment calls it when it checks the
                // box. Because the stored flag is then "true", the branch above ignores a check
                // and nothing starts.
                cb_touch_login!!.isChecked =
                    "true" == SharePreferenceStorageService.newInstance(this)
                        .getInfo(mobileNO + "TOUCH_ID_ENABLE")
                rl_touch_pay!!.visibility = View.VISIBLE
                rl_swip_face_notice!!.visibility = View.VISIBLE
                cb_touch_pay = findViewById<CheckBox>(R.id.cb_touch_pay)
                cb_touch_pay?.setOnCheckedChangeListener { buttonView, isChecked ->
                    currentCbSelectedTag = PAY_CB_SELECTED
                    // Same gate as the login listener, but it reads the pay state from SetingUtils
                    // rather than the preference key directly.
                    if (!SetingUtils.isFingerPrintPayOpen()) {
                        setPayTouch(isChecked)
                    } else {
                        if (!isChecked) {
                            setPayTouch(false)
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
                // As with the login box, restoring the checked state calls the listener, but with
                // pay already open a check is ignored.
                cb_touch_pay!!.isChecked = SetingUtils.isFingerPrintPayOpen()
            } else {
                rl_touch_login!!.visibility = View.GONE
                rl_touch_pay!!.visibility = View.GONE
                rl_swip_face_notice!!.visibility = View.GONE
                findViewById<View>(R.id.rl_swip_face_notice).visibility = View.GONE
            }
        } else {
            rl_touch_login!!.visibility = View.GONE
            rl_touch_pay!!.visibility = View.GONE
            rl_swip_face_notice!!.visibility = View.GONE
        }
        // Opens the fingerprint protocol page. This is set up whether or not the fingerprint rows
        // are visible.
        tv_protocol = findViewById(R.id.tv_protocol)
        tv_protocol?.setOnClickListener(View.OnClickListener {
            AllProtocolActivity.launch(
                context,
                "电e宝指纹相关协议",
                AllProtocolConstant.SKIP_URL_FINGER_PRINT, ""
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        })


        // Both branches set the same visibility, so the agricultural flag has no effect here. The
        // pay row and notice follow the login row, so they stay hidden when fingerprint is unsupported.
        if ("1" != UserConfigPreference.getIS_AGRICULE_ELEC()) {
            rl_touch_pay!!.visibility = rl_touch_login!!.visibility
            rl_swip_face_notice!!.visibility = rl_touch_login!!.visibility
        } else {
            rl_touch_pay!!.visibility = rl_touch_login!!.visibility
            rl_swip_face_notice!!.visibility = rl_touch_login!!.visibility
        }
    }

    /**
     * Has three paths. Checking while pay is off runs the device checks and shows the scan dialog.
     * Unchecking while pay is off returns at once. Any change while pay is on asks for
     * confirmation before turning it off.
     */
    private fun setPayTouch(isChecked: Boolean) {
        if (isChecked && !SetingUtils.isFingerPrintPayOpen()) {
            //点击开启指纹支付
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.USE_FINGERPRINT
                )
            ) {
                return
            }

            // The checks run in order: hardware, secure lock screen, enrolled fingerprints. Each
            // failure unchecks the box, which calls the listener with false. Since pay is still
            // off, that call ends at the early return in the middle branch.
            if ((fingerprintManager == null) || !fingerprintManager!!.isHardwareDetected()) {//检查是否支持指纹功能
                cb_touch_pay!!.isChecked = false
                showToast(getResources().getString(R.string.fingerprint_nosupport))
                return
            } else if (!keyManager!!.isKeyguardSecure()) {//检查系统是否开启锁屏密码
                cb_touch_pay!!.isChecked = false
                showToast(getResources().getString(R.string.fingerprint_screenlocl_noopen))
                return
            } else if (!fingerprintManager!!.hasEnrolledFingerprints()) {//检查有无指纹
                cb_touch_pay!!.isChecked = false
                showToast("设备暂未开启指纹验证，请先开启后再进行此操作")
                return
            } else {
                // buildCryptoObject can throw, and that is reported as a toast only for the "touch
                // past due." message. The dialog is shown either way.
                try {
                    fingerDialog!!.setCryptoObject(crypHelper!!.buildCryptoObject())
                } catch (e: Exception) {
                    if ("touch past due." == e.message) {
                        showToast("指纹发生改变或者更改了屏幕锁方式")
                    }
                    e.printStackTrace()
                }
                fingerDialog!!.setFingerprintManager(fingerprintManager)
                // The outcome arrives later through onAuthenticated or cancelDialog, which use
                // currentCbSelectedTag to know this was the pay box.
                fingerDialog!!.show(fragmentManager, DIALOG_FRAGMENT_TAG)
            }
        } else if (!SetingUtils.isFingerPrintPayOpen()) {//点击关闭指纹支付
            return
        } else {
            // By the time this runs, the user has already unchecked the box. Yes only stores
            // "false". Cancel stores "true" and re-checks the box, and that re-check reaches the
            // listener while pay is open, so it is ignored.
            showCustomDialog(
                this,
                "确定关闭指纹支付", "确定",
                "取消", "",
                object : PrompfDialog.UpdateOnclickListener {
                    override fun BtnYesOnClickListener(view: View) {
                        SharePreferenceStorageService.newInstance(context).setInfo(
                            mobileNO + "TOUCH_PAY_ID_ENABLE",
                            "false"
                        )
                    }

                    override fun BtnCancleOnClickListener(view: View) {
                        SharePreferenceStorageService.newInstance(context).setInfo(
                            mobileNO + "TOUCH_PAY_ID_ENABLE",
                            "true"
                        )
                        cb_touch_pay!!.isChecked = true
                    }

                    override fun dismiss() {
                    }
                })
        }
    }

    /**
     * Mirrors setPayTouch for the login flag. Its only caller is the login listener, which exists
     * only when fingerprintManager is non-null, so the hardware check here uses !! without a null
     * test.
     */
    private fun setTouch(isChecked: Boolean) {
        if (isChecked && !SetingUtils.isFingerPrintOpen()) {
            //点击开启指纹登录
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.USE_FINGERPRINT
                )
            ) {
                return
            }

            if (!fingerprintManager!!.isHardwareDetected()) {//检查是否支持指纹功能
                cb_touch_login!!.isChecked = false
                showToast(getResources().getString(R.string.fingerprint_nosupport))
                return
            } else if (!keyManager!!.isKeyguardSecure()) {//检查系统是否开启锁屏密码
                cb_touch_login!!.isChecked = false
                showToast(getResources().getString(R.string.fingerprint_screenlocl_noopen))
                return
            } else if (!fingerprintManager!!.hasEnrolledFingerprints()) {//检查有无指纹
                cb_touch_login!!.isChecked = false
                // Unlike the pay path, this message comes from a string resource rather than
                // inline text.
                showToast(getResources().getString(R.string.fingerprint_nofinger))
                return
            } else {
                try {
                    fingerDialog!!.setCryptoObject(crypHelper!!.buildCryptoObject())
                } catch (e: Exception) {
                    if ("touch past due." == e.message) {
                        showToast("指纹发生改变或者更改了屏幕锁方式")
                    }
                    e.printStackTrace()
                }
                fingerDialog!!.setFingerprintManager(fingerprintManager)
                fingerDialog!!.show(fragmentManager, DIALOG_FRAGMENT_TAG)
            }
        } else if (!SetingUtils.isFingerPrintOpen()) {//点击关闭指纹登录
            return
        } else {
            // Same confirmation pattern as pay: Yes writes "false" to the login key, and Cancel
            // writes "true" and checks the box again.
            showCustomDialog(
                this,
                "确定关闭指纹登录", "确定",
                "取消", "",
                object : PrompfDialog.UpdateOnclickListener {
                    override fun BtnYesOnClickListener(view: View) {
                        SharePreferenceStorageService.newInstance(context).setInfo(
                            mobileNO + "TOUCH_ID_ENABLE",
                            "false"
                        )
                    }

                    override fun BtnCancleOnClickListener(view: View) {
                        SharePreferenceStorageService.newInstance(context).setInfo(
                            mobileNO + "TOUCH_ID_ENABLE",
                            "true"
                        )
                        cb_touch_login!!.isChecked = true
                    }

                    override fun dismiss() {
                    }
                })
        }
    }

    /**
     * Called after a successful scan. The tag tells which box started it, and with a null tag
     * nothing happens and the dialog is left as it is.
     */
    override fun onAuthenticated() {
        if (LOGIN_CB_SELECTED == currentCbSelectedTag) {//指纹验证成功则调绑定接口，修改按钮选中状态
            // The bind request needs the phone number to build the ID, so an empty number unchecks
            // the box and stops here with the dialog still open.
            if (StringUtils.isEmpty(mobileNO)) {
                cb_touch_login!!.isChecked = false
                showToast("操作失败,请完善手机号")
                return
            }
            // The ID is produced by SecurityUtils.createSecurityIMEI from this context and the
            // number. The dialog closes right after the request starts, and the result is handled
            // in bindTouchId2's observer.
            bindTouchId2(SecurityUtils.createSecurityIMEI(this, mobileNO))
            fingerDialog!!.dismiss()
        } else if (PAY_CB_SELECTED == currentCbSelectedTag) {
            if (StringUtils.isEmpty(mobileNO)) {
                cb_touch_pay!!.isChecked = false
            } else {
                // The box is already checked from the user's tap, so the assignment below does not
                // change it and does not call the listener. The pay flag is not written here.
                checkPayPwd2()
                cb_touch_pay!!.isChecked = true
            }
            fingerDialog!!.dismiss()
        }
    }


    /**
     * Errors and failed attempts change nothing here. Only onAuthenticated and cancelDialog update
     * state.
     */
    override fun onAuthError() {
    }

    override fun onAuthFailed() {
    }

    /**
     * Cancelling the scan is treated like a failed enable: the dialog closes and the flag for the
     * current box is reset.
     */
    override fun cancelDialog() {
        fingerDialog!!.dismiss()
        setTouchFailed()
    }

    /**
     * Shared by cancel, bind failure and pay-check failure. It writes "false" to the key matching
     * currentCbSelectedTag and unchecks that box, and with a null tag it does nothing.
     */
    private fun setTouchFailed() {
        if (LOGIN_CB_SELECTED == currentCbSelectedTag) {
            SharePreferenceStorageService.newInstance(context).setInfo(
                mobileNO + "TOUCH_ID_ENABLE",
                "false"
            )
            cb_touch_login!!.isChecked = false
        } else if (PAY_CB_SELECTED == currentCbSelectedTag) {
            SharePreferenceStorageService.newInstance(context).setInfo(
                mobileNO + "TOUCH_PAY_ID_ENABLE",
                "false"
            )
            cb_touch_pay!!.isChecked = false
        }
    }

    /**
     * 绑定TOUCHID
     */
    fun bindTouchId2(touchId: String?) {
        // The loading dialog shown here is closed in both onNext and onError, so every finished
        // request hides it.
        showLoadingDialog()
        val param = ApiRequestParam()
        param.addHeader("SESSIONID", UserConfigPreference.getSessionId())
        // The body carries the ID built in onAuthenticated, and the header carries the session ID
        // from UserConfigPreference.
        param.addBody("TOUCHID", touchId)

        JavaToKotlin.kotlin2JavaNetworkbindTouchId2(
            param, object : Observer<CommonBean> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                // The raw bean is wrapped into an ApiResponse so that BaseActivity's success check
                // can judge it the same way as other calls.
                override fun onNext(commonBean: CommonBean) {
                    cancelLoadingDialog()
                    val response: ApiResponse<CommonBean> =
                        HttpCompatibleInterfaceTools.wrapCorrectResponse(commonBean)
                    if (success(response)) {
                        // STATUS "0" is the only value that stores "true" and confirms the login
                        // box. Any other status resets the flag and shows the server's MSG text.
                        if ("0" == response.data!!.getSTATUS()) {
                            SharePreferenceStorageService.newInstance(context).setInfo(
                                mobileNO + "TOUCH_ID_ENABLE",
                                "true"
                            )
                            showToast("指纹登录开启成功")
                            cb_touch_login!!.isChecked = true
                        } else {
                            setTouchFailed()
                            showToast(response.data!!.getMSG())
                        }
                    } else {
                        // A response that fails the success check also resets the login flag and
                        // box, without a toast of its own.
                        setTouchFailed()
                    }
                }

                override fun onError(e: Throwable) {
                    cancelLoadingDialog()
                    val response: ApiResponse<*> =
                        HttpCompatibleInterfaceTools.wrapErrorResponse(e)
                    // Network errors are passed to success(response), and the bind is then
                    // treated as failed.
                    success(response)
                    setTouchFailed()
                }

            }
        )

    }

    /**
     * 支付密码检查
     */
    fun checkPayPwd2() {
        // Called after a successful pay scan. It asks the server for the pay-password state and,
        // on success, opens the next screen.
        val param = ApiRequestParam()
        param.addHeader("SESSIONID", UserConfigPreference.getSessionId())
        showLoadingDialog()
        JavaToKotlin.kotlin2JavaNetworkpayPasswordChecker2(
            param, object : Observer<PayPasswordCheckerRespone> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(payPasswordCheckerRespone: PayPasswordCheckerRespone) {
                    cancelLoadingDialog()
                    val response: ApiResponse<PayPasswordCheckerRespone> =
                        HttpCompatibleInterfaceTools.wrapCorrectResponse(payPasswordCheckerRespone)
                    // A response that fails the success check resets the pay flag and unchecks the
                    // box through setTouchFailed.
                    if (success(response)) {
                        // PAY_PWD_FLAG "0" opens CheckPayPwdActivity with PAY_MARK "1",
                        // treasureTypeInt 3 and a marker string keyed by its own value. Any other
                        // flag opens PwdPaySettingActivity with a similar marker extra.
                        if (response.data!!.getPAY_PWD_FLAG() == "0") {
                            val bundle = Bundle()
                            bundle.putString("PAY_MARK", "1")
                            bundle.putInt("treasureTypeInt", 3)
                            bundle.putString("FingerPrintsSetingActivity_CheckPayPwdActivity",
                                "FingerPrintsSetingActivity_CheckPayPwdActivity")
                            val intent =
                                Intent(context, CheckPayPwdActivity::class.java)
                            intent.putExtras(bundle)
                            DispatchActivityUtils.launch(context, intent)
                        } else {
                            val intent =
                                Intent(context, PwdPaySettingActivity::class.java)
                            intent.putExtra("FingerPrintsSetingActivity_PwdPaySettingActivity","FingerPrintsSetingActivity_PwdPaySettingActivity")
                            // Both screens are started through DispatchActivityUtils rather than
                            // startActivity, with this activity's context.
                            DispatchActivityUtils.launch(context, intent)
                        }
                    } else {
                        setTouchFailed()
                    }
                }

                override fun onError(e: Throwable) {
                    // On error the loading dialog is closed, and the pay checkbox, set to checked
                    // in onAuthenticated, is unchecked again.
                    cancelLoadingDialog()
                    setTouchFailed()
                }

            }
        )

    }
}
