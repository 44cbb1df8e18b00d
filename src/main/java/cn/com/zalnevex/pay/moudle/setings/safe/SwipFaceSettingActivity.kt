/*
 * Shows the face-login switch on the security settings screen and keeps the checkbox in step with
 * the locally stored face-login flag. Turning the switch on branches on the stored
 * identity-verification flag: it prompts for real-name verification, reports a pending review, or
 * requests storage and camera permissions and opens the liveness screen. A success event on the
 * settings event bus refreshes the switch and shows a confirmation. Turning it off asks for
 * confirmation, calls the unbind endpoint and clears the stored flag on success. After every
 * change the switch is redrawn from the stored flag rather than from the user's tap.
 */
package cn.com.zalnevex.pay.moudle.setings.safe

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.dialog.PrompfDialog
import cn.com.zalnevex.pay.entity.ActivityList
import cn.com.zalnevex.pay.moudle.setings.biz.SwipFaceModel
import cn.com.zalnevex.pay.moudle.setings.safe.nettransition.JavaToKotlin
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils
import cn.com.zalnevex.pay.utils.elebus.EleEvent
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools

import com.zalnevex.core.utils.config.UserConfigPreference
import com.zalnevex.networkcomponent.ApiRequestParam

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import rx.Observable

import htjc.pay.base.permission.PermissionUtil
import htjc.pay.base.permission.callback.PermissionResultCallBack

import cn.com.zalnevex.pay.activity.AuthRealNameInActivity
import cn.com.zalnevex.pay.moudle.setings.safe.swipface.LivenessActivity
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils

/**
 * 设置-安全中心-刷脸登录页面
 */
class SwipFaceSettingActivity() : BaseActivity(), View.OnClickListener, Parcelable {
    /**
     * View references are bound in init, so they stay null until onCreate has run.
     */
    var img_back: LinearLayout? = null
    var tv_title: TextView? = null
    private var cb_swip_face: CheckBox? = null
    /**
     * Notice block that is shown only while face login is stored as open.
     */
    private var swipFaceNoticeLaout: RelativeLayout? = null

    /**
     * Reads nothing from the parcel and returns a fresh, unbound instance.
     */
    constructor(parcel: Parcel) : this()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds this screen to the shared activity list.
        ActivityList.activityList.add(this)
        setContentView(R.layout.activity_setings_safe_swip_face)
        context = this
        init()
    }

    override fun onResume() {
        super.onResume()
        // Redraws the switch when returning from the verification or liveness screens, which may
        // have changed the stored flag.
        reSetCheckBoxStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 反注册
        unRegisterObserver()
    }

    /**
     * Must run after setContentView, because every lookup here needs the inflated layout.
     */
    fun init() {
        tv_title = findViewById<View>(com.zalnevex.htjcadsdk.R.id.tv_title) as TextView
        tv_title?.text = "刷脸"
        img_back = findViewById<View>(R.id.img_back) as LinearLayout
        img_back?.setOnClickListener(this)
        cb_swip_face = findViewById<View>(R.id.cb_swip_face) as CheckBox
        swipFaceNoticeLaout = findViewById<RelativeLayout>(R.id.rl_swip_face_notice)
        // 设置刷脸登录开关状态
        reSetCheckBoxStatus()
        registerObserver()
        // 刷脸开关
        setCheckBoxChange()
    }

    /**
     * Kept as a field so that onDestroy can pass the same instance back to the bus when
     * unregistering.
     */
    var observable: Observable<EleEvent.SetingEvent>? = null
    /**
     * RxBus注册事件
     */
    fun registerObserver() {
        // 注册RxBus
        observable = EleBusUtils.getInstance().register(EleEvent.SetingEvent::class.java)
        // Every event of this type reaches this handler, but only a non-empty tag equal to
        // swipFaceSuccess is acted on; other tags are ignored and errors are only printed.
        observable?.subscribe({ event ->
            if (event != null && !TextUtils.isEmpty(event.tag)) {
                // 活体检测成功
                if ("swipFaceSuccess" == event.tag) {
                    reSetCheckBoxStatus() // 重新设置checkbox的选中状态，checkbox
                    // Stores "02" as the face-login marker; the unbind path stores "01".
                    UserConfigPreference.saveFACE_ON("02")
                    showCustomDialog(
                        this,
                        "刷脸登录开启成功，点击我的-设置-退出登录，即可看到刷脸登录",
                        "知道了",
                        "",
                        "",
                        object : PrompfDialog.UpdateOnclickListener {
                            override fun BtnCancleOnClickListener(v: View) {}
                            override fun BtnYesOnClickListener(v: View) {}
                            override fun dismiss() {}
                        })
                }
            }
        }, { throwable -> throwable.printStackTrace() })

    }

    /**
     * 反注册RxBus
     */
    private fun unRegisterObserver() {
        // Must match the registration in registerObserver; it relies on init having assigned the
        // observable.
        EleBusUtils.getInstance().unregister(EleEvent.SetingEvent::class.java, observable!!)
    }


    /**
     * 重新设置checkbox的选中状态，checkbox
     */
    internal fun reSetCheckBoxStatus() {
        // Only the exact string "1" counts as open; null, empty or any other value such as "0"
        // leaves the switch unchecked and hides the notice.
        if (!TextUtils.isEmpty(UserConfigPreference.getIsSwipFaceOpen()) && "1" == UserConfigPreference.getIsSwipFaceOpen()) {
            // Setting isChecked here re-enters the checked-change listener; with the flag already
            // "1" neither branch matches, so the call only redraws again.
            cb_swip_face?.isChecked = true
            swipFaceNoticeLaout?.visibility = View.VISIBLE
        } else {
            cb_swip_face?.isChecked = false
            // 刷脸登录开关关闭后，隐藏 注意事项布局
            swipFaceNoticeLaout?.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // Only the back button is registered with this listener, so other ids fall through and do
        // nothing.
        when (v?.id) {
            R.id.img_back -> this@SwipFaceSettingActivity.finish()

            else -> {
            }
        }
    }

    /**
     * 刷脸登录开关改变的点击事件
     */
    private fun setCheckBoxChange() {
        // The switch is a request, not a setting: after any branch except the error branch,
        // reSetCheckBoxStatus puts it back to the stored flag. For example, tapping it on with the
        // flag "0" shows a dialog but the switch snaps back to off until the liveness flow
        // succeeds.
        cb_swip_face?.setOnCheckedChangeListener { buttonView, isChecked ->
            // 选中开关，并且还未开启过刷脸登录，
            if (isChecked && "1" != UserConfigPreference.getIsSwipFaceOpen()) {
                val forceflag = UserConfigPreference.getFORCEFLAG()
                // FORCEFLAG "0" or "3" asks for real-name verification, "2" reports a pending
                // review, "1" goes on to liveness, and any other value, including null, is treated
                // as a server error.
                when {
                    "0" == forceflag || "3" == forceflag ->
                        showCustomDialog(
                            this@SwipFaceSettingActivity,
                            "请先完成身份认证，再开通刷脸登录",
                            "去实名",
                            "取消",
                            "提示",
                            object :
                                PrompfDialog.UpdateOnclickListener {
                                override fun BtnCancleOnClickListener(v: View) {
                                }

                                // Opens the real-name screen; the switch has already been reset,
                                // so coming back shows the stored state.
                                override fun BtnYesOnClickListener(v: View) {
                                    // 去实名,跳转到身份证信息采集页面
                                    DispatchActivityUtils.launch(context, AuthRealNameInActivity::class.java)
                                }

                                override fun dismiss() {}
                            })
                    "2" == forceflag ->
                        showCustomDialog(
                            this@SwipFaceSettingActivity,
                            "实名认证审核中，请审核成功后再试", "知道了", "", "提示",
                            object :
                                PrompfDialog.UpdateOnclickListener {
                                override fun BtnCancleOnClickListener(v: View) {
                                }

                                override fun BtnYesOnClickListener(v: View) {

                                }

                                override fun dismiss() {}
                            })
                    "1" == forceflag ->
                        // 申请权限后进入活体检测
                        PermissionUtil.getInstance().request(
                            this@SwipFaceSettingActivity,
                            arrayOf(
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.CAMERA"
                            ), object : PermissionResultCallBack {
                                override fun onPermissionDenied(vararg permissions: String?) {

                                }

                                override fun onPermissionGranted() {
                                }

                                override fun onPermissionGranted(vararg permissions: String?) {
                                    val intent =
                                        Intent(context, LivenessActivity::class.java)
                                    // The extra's key and value are the same string and tell the
                                    // liveness screen it was opened from this screen.
                                    intent.putExtra(
                                        "SwipFaceSetingActivity_LivenessActivty",
                                        "SwipFaceSetingActivity_LivenessActivty"
                                    )
                                    DispatchActivityUtils.launch(context, intent)
                                }

                                override fun onRationalShow(vararg permissions: String?) {
                                }
                            })
                    else -> {
                        this@SwipFaceSettingActivity.showToast("服务器错误")
                        // Undoing the tap re-enters the listener with the opposite state, which
                        // matches neither branch and redraws from the stored flag; the return then
                        // skips the redraw below.
                        buttonView.isChecked = !buttonView.isChecked
                        return@setOnCheckedChangeListener
                    }
                }
            } else if (!isChecked && "1" == UserConfigPreference.getIsSwipFaceOpen()) {
                // 反注册
                showCustomDialog(
                    this@SwipFaceSettingActivity,
                    "确定关闭刷脸登录",
                    "确定",
                    "取消",
                    "",
                    object :
                        PrompfDialog.UpdateOnclickListener {
                        override fun BtnCancleOnClickListener(v: View) {
                        }

                        // Cancelling leaves the stored flag at "1", so the redraw below puts the
                        // switch back on.
                        override fun BtnYesOnClickListener(v: View) {
                            // 调网络请求接口：解除刷脸登录功能。
                            unRegisterFace2()
                        }

                        override fun dismiss() {}
                    })
            }
            // 重新设置checkbox的选中状态
            reSetCheckBoxStatus()
        }
    }


    // 解绑刷脸登录
    internal fun unRegisterFace2() {
        showLoadingDialog() // showLoading
        val sessionId = UserConfigPreference.getSessionId()
        val param = ApiRequestParam()
        param.addHeader("SESSIONID", sessionId)
        JavaToKotlin.kotlin2JavaNetworkfaceLogin2(param, object : Observer<SwipFaceModel> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(response: SwipFaceModel) {
                // Both callbacks close the loading dialog opened before the request.
                cancelLoadingDialog() // dimess loading
                // Wraps the raw model so that the header message can be shown if the status is not
                // "0".
                val apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response)
                val data: SwipFaceModel = apiResponse.getData() as SwipFaceModel
                // 0. 刷脸登录解绑成功
                if ("0" == data.getSTATUS()) {
                    UserConfigPreference.saveIsSwipFaceOpen("0")
                    // 重置状态：提示本地状态：当前状态为未设置---提示文字：开通刷脸登录---跳转---开通刷脸登录
                    UserConfigPreference.saveFACE_ON("01")
                    showToast("解绑刷脸成功")
                } else {
                    showToast(apiResponse.header.repmsg)
                }
                // Redraws after either outcome, so the switch turns off only when the flag was
                // saved as "0".
                reSetCheckBoxStatus()
            }

            override fun onError(throwable: Throwable) {
                cancelLoadingDialog() // dimess loading
                val apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(throwable)
                // Passes the wrapped error response to the inherited success handler; the loading
                // dialog is already closed and the switch keeps its earlier state.
                success(apiResponse)
            }
            override fun onComplete() {}
        })

    }

    /**
     * Writes no fields, so a parcelled copy carries no state.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel creator used by the platform to rebuild instances through the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<SwipFaceSettingActivity> {
        override fun createFromParcel(parcel: Parcel): SwipFaceSettingActivity {
            return SwipFaceSettingActivity(parcel)
        }

        override fun newArray(size: Int): Array<SwipFaceSettingActivity?> {
            return arrayOfNulls(size)
        }
    }
}
