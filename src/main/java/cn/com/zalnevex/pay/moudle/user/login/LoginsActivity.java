/*
 * Login screen for a returning user that signs in by fingerprint or by face capture, and that
 * hands off to password login or registration. onCreate reads the logout flag, binds the views and
 * subscribes to SetingEvent posts. Each onResume, unless a face capture has just returned, shows
 * the last user's id and clicks the centre icon from code, which opens the fingerprint dialog. A
 * recognised fingerprint reaches onAuthenticated, which sends the fingerprint login request; a
 * SetingEvent with the liveness tag uploads the two saved face images instead. A successful login
 * stores the returned session fields in SharePreStore, posts a LoginCallbackEvent on two buses and
 * finishes the screen.
 */
package cn.com.zalnevex.pay.moudle.user.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.register.RegistInputPhoneActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.account.bean.response.CommonLoginDto;
import cn.com.zalnevex.pay.business.account.bean.response.CommonLoginResponse;
import cn.com.zalnevex.pay.business.account.biz.ILoginBiz;
import cn.com.zalnevex.pay.business.fingerdevices.FingerDevicesContact;
import cn.com.zalnevex.pay.dialog.FingerAuthDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.push.NotificationUtils;
import cn.com.zalnevex.pay.moudle.setings.SetingUtils;
import cn.com.zalnevex.pay.moudle.setings.safe.swipface.FaceFileUtils;
import cn.com.zalnevex.pay.moudle.setings.safe.swipface.LivenessActivity;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.CryptoObjectHelper;
import cn.com.zalnevex.pay.utils.FingerAuthNoDialog;
import cn.com.zalnevex.pay.utils.FingerprintUiHelper;
import cn.com.zalnevex.pay.utils.GetTokenUtil;
import cn.com.zalnevex.pay.utils.ResourceUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SecurityUtils;
import cn.com.zalnevex.pay.utils.ServerConfig;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.utils.upload.UploadHelper;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.dx.mobile.risk.DXRisk;
import com.zalnevex.core.utils.android.SharePreferenceStorageService;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.core.utils.log.LogUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.networkcomponent.ApiUploadProgressCallBack;
import com.zalnevex.views.library.dialog.CaptchaDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;
import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 多种登陆方式登陆页面（指纹登陆、人脸登陆、登陆）
 *
 */
public class LoginsActivity extends BaseActivity implements FingerprintUiHelper.Callback, View.OnClickListener {

    private TextView lastLoginUserIdTv; //最近登陆用户id
    private TextView loginWayTv;        //登陆方式描述文字
    private ImageView loginWayImg;      //登陆图标
    private RelativeLayout moreLoginRl; //更多登陆方式
    private TextView fingerPrintFaceLoginTv;//指纹或人脸登陆菜单
    /**
     * Read from the "logout" intent extra. When it is true, showFingerPrint returns before opening
     * any dialog, so no fingerprint prompt appears on a screen opened after logout.
     */
    private boolean isLogout = false;
    private String TAG = getClass().getSimpleName();
    /**
     * Fingerprint dialog that showFingerPrint creates anew. onAuthenticated dismisses it and
     * cancelDialog stops it.
     */
    private FingerAuthDialog fingerDialog;
    /**
     * When it is non-null, showFingerPrint pauses it before starting a new fingerprint prompt.
     */
    private FingerAuthNoDialog fingerAuthNoDialog;
    /**
     * Fragment tag under which fingerDialog is shown.
     */
    private static final String DIALOG_FRAGMENT_TAG = "fingerFragment";
    /**
     * Looked up again on each showFingerPrint call. It is set to null when the lookup throws, and
     * then no dialog is shown.
     */
    private FingerprintManager fingerprintManager;
    /**
     * Builds the crypto object handed to fingerDialog. If building it fails, the user's
     * fingerprint switch is turned off.
     */
    private CryptoObjectHelper crypHelper;
    /**
     * Login-way code. initLoginWay sets it to "02", and onClick acts on the centre icon and the
     * face menu only for the codes it checks.
     */
    private String currentLoginWy;
    /**
     * SetingEvent stream from EleBusUtils. This same object must be passed back to unregister in
     * onDestroy.
     */
    private Observable<EleEvent.SetingEvent> observable;
    private boolean isSkipFace;//跳转人脸识别页面后返回时，跳过登陆方式初始化

    /**
     * The order matters. initDatas reads the logout flag before any prompt can open, and initViews
     * binds the views before onResume runs initLoginWay, which sets their text and clicks the
     * icon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        initDatas();
        initViews();
        initActions();
    }

    /**
     * 初始化数据
     */
    public void initDatas() {
        Intent intent = getIntent();
        // The flag stays false when the extra is absent.
        if (intent != null)
            isLogout = intent.getBooleanExtra("logout", false);
        // Clearing notifications is wrapped so that a failure there cannot stop the screen from
        // opening. The exception is only printed.
        try {
            //清除所有通知
            NotificationUtils.cancelAll(ElectricPayApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载布局
     */
    public void initViews() {
        lastLoginUserIdTv = (TextView) findViewById(R.id.tv_phone);

        loginWayTv = (TextView) findViewById(R.id.tv_center);

        loginWayImg = (ImageView) findViewById(R.id.img_center);
        // The centre icon opens the fingerprint prompt. initLoginWay also triggers it from code
        // through performClick.
        loginWayImg.setOnClickListener(this);

        moreLoginRl = (RelativeLayout) findViewById(R.id.rl_more_login);

        fingerPrintFaceLoginTv = (TextView) findViewById(R.id.tv_fingerPrint_face_login);
        fingerPrintFaceLoginTv.setOnClickListener(this);

        // All these views route through onClick, which dispatches on the view id.
        findViewById(R.id.tv_login_register).setOnClickListener(this);
        findViewById(R.id.tv_login_change_login).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_account_login).setOnClickListener(this);
        findViewById(R.id.tv_fingerPrint_face_login).setOnClickListener(this);
    }

    /**
     * 添加事件
     */
    public void initActions() {
        // Lets other screens close this one, or start face login, by posting a SetingEvent.
        // onDestroy undoes the subscription.
        regiserObserver();
        // Records this activity in the static ActivityList.activityList.
        ActivityList.activityList.add(LoginsActivity.this);
    }

    @Override
    protected void onResume() {
        // isSkipFace handles the return from a face capture. Example: the user taps the face menu,
        // permission is granted, isSkipFace becomes true and LivenessActivity opens. On return
        // this check skips initLoginWay, so no fingerprint dialog pops up over the face flow, and
        // the flag is reset so that a later resume initialises normally.
        super.onResume();
        if (!isSkipFace)
            initLoginWay();
        isSkipFace = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops SetingEvent posts from reaching a destroyed screen. The face images
        // captured for face login are deleted as well.
        unRegisterObserver();
        FaceFileUtils.deleteFaceImg();
    }

    /**
     * 根据本地用户信息，确定用户登陆方式
     */
    private void initLoginWay() {
        // In the saved user list, element 0 is the id sent as USRID/MOBILE in the login requests
        // and element 1 is the text shown here. Example: ["u1", "138..."] shows "138...". A list
        // with one element, or an empty one, leaves the text view unchanged.
        List<String> loginInfo = SetingUtils.getLastestUserIdExpands();
        if (!CollectionUtils.isEmpty(loginInfo)) {
            if (loginInfo.size() > 1) {
                lastLoginUserIdTv.setText(loginInfo.get(1)); //最近登录用户id
            }
        }
        //指纹登录
        loginWayImg.setBackgroundResource(R.drawable.setting_safe_finger_print_set_icon);
        loginWayTv.setText("点击指纹进行登录");
        currentLoginWy = "02";
        // performClick runs onClick for img_center. With way "02" that calls showFingerPrint, so
        // the prompt opens without a tap.
        loginWayImg.performClick();
    }

    /**
     * 指纹回调
     */
    @Override
    public void onAuthenticated() {
        // With no saved user id there is no account to log into, so only a toast is shown.
        if (StringUtils.isEmpty(SetingUtils.getLastestUserId())) {
            showToast("操作失败,请完善手机号");
        } else {
            // The touch id is built by SecurityUtils.createSecurityIMEI from this context and
            // element 0 of the user list. Type "1" is the fingerprint login type.
            FingerPrintLogin2("1", SecurityUtils.createSecurityIMEI(this, SetingUtils.getLastestUserIdExpands().get(0)));
            // The dismissal is skipped once the activity is destroyed.
            if (!isDestroyed()) {
                fingerDialog.dismiss();
            }
        }
    }

    @Override
    public void onAuthError() {

    }

    @Override
    public void onAuthFailed() {

    }

    /**
     * FingerprintUiHelper.Callback hook that stops fingerDialog from listening for touches.
     */
    @Override
    public void cancelDialog() {
        fingerDialog.stopTouch();
    }

    /**
     * 指纹弹框
     */
    private void showFingerPrint() {
         /*判断弹框是否显示*/
        if (null != fingerDialog && fingerDialog.isVisible()) {
            // A visible earlier dialog stops listening and is dropped, so that only one
            // fingerprint session is active at a time.
            fingerDialog.stopTouch();
            fingerDialog = null;
        }
        if (null != fingerAuthNoDialog) {
            fingerAuthNoDialog.onPause();
        }
        /*继续*/
        if (StringUtils.isEmpty(SetingUtils.getLastestUserId())) {
            return;
        }
        // The switch is stored per user under the key userId + "TOUCH_ID_ENABLE". For example,
        // user "u1" reads "u1TOUCH_ID_ENABLE", and only the exact string "true" lets the method
        // continue.
        if (isLogout) {
            return;
        }
        /*判断指纹开关是否打开*/
        if ("true".equals(SharePreferenceStorageService.newInstance(this).getInfo(SetingUtils.getLastestUserId() + "TOUCH_ID_ENABLE"))) {
            //权限判断
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                // The method returns silently when USE_FINGERPRINT is not granted. No permission
                // request is made here.
                return;
            }
            // The lookup is wrapped so that a failure leaves fingerprintManager null, and the
            // prompt is then skipped.
            try {
                fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
                fingerprintManager = null;
            }
            if (fingerprintManager != null) {
                // The prompt needs both a sensor and at least one enrolled fingerprint.
                if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
                    //弹窗
                    fingerDialog = new FingerAuthDialog(this);
                    // A failure here is only printed. If crypHelper is still null, the next call
                    // throws inside the try below and is handled by its catch.
                    try {
                        crypHelper = new CryptoObjectHelper();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Any failure while building the crypto object sets this user's switch to
                        // "false" and returns without showing the dialog. Later resumes then stop
                        // at the switch check. The message "touch past due." also shows the
                        // fingerprint_modify resource text.
                        fingerDialog.setCryptoObject(crypHelper.buildCryptoObject());
                    } catch (Exception e) {
                        LogUtils.d("---touch crypto exception", e.getMessage());
                        if ("touch past due.".equals(e.getMessage())) {
                            showToast(ResourceUtils.getInstance(context).getString("fingerprint_modify"));
                        }
                        SharePreferenceStorageService.newInstance(context).setInfo(SetingUtils.getLastestUserId() + "TOUCH_ID_ENABLE", "false");
                        e.printStackTrace();
                        return;
                    }
                    // The manager and the crypto object are both handed to the dialog before it is
                    // shown.
                    fingerDialog.setFingerprintManager(fingerprintManager);
                    fingerDialog.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
                }
            }
        }
    }

    /**
     * 人脸登陆
     */
    private void faceLogin() {
        // The loading dialog is shown first. Each path that ends the login below, whether on
        // error, on an empty token, or in either upload handler, cancels it.
        showLoadingDialog();
        // The device token from DXRisk.getToken is fetched on an io thread, and the result is
        // handled on the main thread because the handlers touch dialogs and toasts.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String constId = DXRisk.getToken(FingerDevicesContact.APP_ID, GetTokenUtil.getParma());
                // TextUtils.isEmpty treats null as empty, so a null token is emitted as "" and
                // handled in onNext rather than in onError.
                if (!TextUtils.isEmpty(constId)) {
                    subscriber.onNext(constId);
                } else {
                    subscriber.onNext("");
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                cancelLoadingDialog();
                Toast.makeText(LoginsActivity.this, "设备token获取失败,请重新获取", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {
                // An empty token stops the login with a toast. Only an exception thrown while
                // fetching the token reaches onError.
                if (TextUtils.isEmpty(s)) {
                    cancelLoadingDialog();
                    Toast.makeText(LoginsActivity.this, "设备token获取失败,请重新获取", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The two face images are given by file path under the form keys IMAGE_BEST and
                // IMAGE_ENV. The request also carries the stored session id, element 0 of the user
                // list and the device token.
                Map<String, String> imgs = new HashMap<>();
                imgs.put("IMAGE_BEST", FaceFileUtils.IMAGE_BEST_PATH);
                imgs.put("IMAGE_ENV", FaceFileUtils.IMAGE_ENV_PATH);
                Map<String, String> params = new HashMap<>();
                params.put("SESSIONID", SharePreStore.get(LoginsActivity.this.context, "tempSessionId"));
                params.put("USRID", SetingUtils.getLastestUserIdExpands().get(0));
                params.put("BLACKBOX", "deb_closed");
                params.put("CONST_ID", s);
                UploadHelper.upload("rest/hxuserinfomobunify/logfacelogin", imgs, params).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        cancelLoadingDialog();
                        // The raw string is parsed here. The base class's success method decides
                        // whether the returned fields are used.
                        SwipFaceLoginResponse response = GsonUtils.gsonToBean(s, SwipFaceLoginResponse.class);
                        if (success(response)) {
                            SwipFaceLoginResultModel swipFaceLoginResultModel = response.getData();
                            // Each non-empty returned field overwrites its stored value, and an
                            // empty one keeps what was stored. The phone number is saved as
                            // tempUserId.
                            if (!TextUtils.isEmpty(swipFaceLoginResultModel.getSESSIONID())) {
                                SharePreStore.save(LoginsActivity.this.context, "tempSessionId", swipFaceLoginResultModel.getSESSIONID());
                            }
                            if (!TextUtils.isEmpty(swipFaceLoginResultModel.getMBLNO())) {
                                SharePreStore.save(LoginsActivity.this.context, "tempUserId", swipFaceLoginResultModel.getMBLNO());
                            }
                            if (!TextUtils.isEmpty(swipFaceLoginResultModel.getUSERID())) {
                                SharePreStore.save(LoginsActivity.this.context, "USERID", swipFaceLoginResultModel.getUSERID());
                            }
                            if (!TextUtils.isEmpty(swipFaceLoginResultModel.getUSERIDMD5())) {
                                SharePreStore.save(LoginsActivity.this.context, "USERIDMD5", swipFaceLoginResultModel.getUSERIDMD5());
                            }
                            //认证标识02:登录成功
                            String FACE_AUTH_FLAG = swipFaceLoginResultModel.getFACE_AUTH_FLAG();
                            // "02" posts the event across processes through LiveEventBus and
                            // in-process through EleBusUtils, then closes the screen. "01" shows
                            // the server message and stays. "03" opens password login without
                            // finishing this screen. Any other flag shows a generic error.
                            if ("02".equals(FACE_AUTH_FLAG)) {
                                //通知登录成功并关闭页面
                                LiveEventBus.get(EleEvent.LOGINEVENT).postAcrossProcess(new EleEvent.LoginCallbackEvent(true));
                                EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(true));
                                finish();
                            } else if ("01".equals(FACE_AUTH_FLAG)) {
                                showToast(swipFaceLoginResultModel.getRepmsg());
                            } else if ("03".equals(FACE_AUTH_FLAG)) {
                                //跳转密码登录页面
                                DispatchActivityUtils.launch(LoginsActivity.this.context, LoginActivity.class);
                            } else {
                                showToast("服务器错误");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Upload failures show their exception message as a toast.
                        cancelLoadingDialog();
                        showToast(throwable.getMessage());
                    }
                });
            }
        });
    }

    /*
     * 指纹登录
     * LOGINTYPE 1：指纹登录
     * TOUCHID 指纹加密之字符串
     * */
    private void FingerPrintLogin2(String LoginType, String touchId) {
        showLoadingDialog();
        // The session id travels in a header and the other fields in the body. The same element 0
        // of the user list is sent as both USRID and MOBILE.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("TOUCHID", touchId);
        apiRequestParam.addBody("LOGINTYPE", LoginType);
        apiRequestParam.addBody("USRID", SetingUtils.getLastestUserIdExpands().get(0));
        apiRequestParam.addBody("BLACKBOX", "deb_closed");
        apiRequestParam.addBody("MOBILE", SetingUtils.getLastestUserIdExpands().get(0));
        NetworkData.commLogin2(apiRequestParam, new io.reactivex.Observer<CommonLoginResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonLoginResponse data) {
                // MBLNO and USRCNM are decoded with AtbashAndBas64cryptor before anything reads
                // them.
                data.setMBLNO(AtbashAndBas64cryptor.decrypt(data.getMBLNO()));
                data.setUSRCNM(AtbashAndBas64cryptor.decrypt(data.getUSRCNM()));
                cancelLoadingDialog();
                // The response is wrapped in a CommonLoginDto with a header built here, so the
                // branches below have the same shape as in FingerPrintLogin. Because that header
                // code is set to MCA00000, any non-null response takes the first branch.
                CommonLoginDto commonLoginDto = new CommonLoginDto();
                commonLoginDto.setData(data);
                ResponseHeader responseHeader = new ResponseHeader();
                responseHeader.setRepcd("MCA00000");
                commonLoginDto.setHeader(responseHeader);
                if (commonLoginDto.getData() == null) {
                    showToast("服务器错误");
                    return;
                }
                // On MCA00000 the method stores the session id, phone number, user id and its MD5
                // field, notifies both buses and finishes. MCA00008 opens password login. MCA00003
                // opens password login with the two LoginsActivity_LoginActivity extras. Any other
                // code only shows the header message.
                if ("MCA00000".equals(commonLoginDto.getHeader().getRepcd())) {
                    if (!TextUtils.isEmpty(commonLoginDto.getData().getSESSIONID())) {
                        SharePreStore.save(context, "tempSessionId", commonLoginDto.getData().getSESSIONID());
                    }
                    if (!TextUtils.isEmpty(commonLoginDto.getData().getMBLNO())) {
                        SharePreStore.save(context, "tempUserId", commonLoginDto.getData().getMBLNO());
                    }
                    if (!TextUtils.isEmpty(commonLoginDto.getData().getUSERID())) {
                        SharePreStore.save(getApplicationContext(), "USERID", commonLoginDto.getData().getUSERID());
                    }
                    if (!TextUtils.isEmpty(commonLoginDto.getData().getUSERIDMD5())) {
                        SharePreStore.save(getApplicationContext(), "USERIDMD5", commonLoginDto.getData().getUSERIDMD5());
                    }
                    // Both buses get the event, so listeners in another process and in this one
                    // learn of the login before the screen closes.
                    LiveEventBus.get(EleEvent.LOGINEVENT).postAcrossProcess(new EleEvent.LoginCallbackEvent(true));
                    EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(true));
                    finish();
                } else if ("MCA00008".equals(commonLoginDto.getHeader().getRepcd())) {
                    showToast(commonLoginDto.getHeader().getRepmsg());
                    DispatchActivityUtils.launch(context, LoginActivity.class);
                } else if ("MCA00003".equals(commonLoginDto.getHeader().getRepcd())) {
                    showToast(commonLoginDto.getHeader().getRepmsg());
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("LoginsActivity_LoginActivity", "LoginsActivity_LoginActivity");
                    intent.putExtra("LoginsActivity_LoginActivity_open_sms", "LoginsActivity_LoginActivity_open_sms");
                    DispatchActivityUtils.launch(context, intent);
                } else {
                    showToast(commonLoginDto.getHeader().getRepmsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is converted into an ApiResponse so that the base class's success
                // method handles it like a failed response. Its boolean result is not used here.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /*
     * 指纹登录
     * LOGINTYPE 1：指纹登录
     * TOUCHID 指纹加密之字符串
     * */
    @Deprecated
    private void FingerPrintLogin(String LoginType, String touchId) {
        // Sends the same fingerprint fields through ApiRequest and RetrofitClient instead of
        // NetworkData. It sends no MOBILE field and no SESSIONID header.
        Map<String, String> parma = new HashMap<>();
        parma.put("TOUCHID", touchId);
        parma.put("LOGINTYPE", LoginType);
        parma.put("USRID", SetingUtils.getLastestUserIdExpands().get(0));
        parma.put("BLACKBOX", "deb_closed");
        showLoadingDialog();
        // The request goes out from sdkInitSuccess, which serialises the TempApiRequest it
        // receives to JSON for ILoginBiz.commLogin.
        new ApiRequest(parma, this, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest tempApiRequest) {
                RetrofitClient.execute(RetrofitClient.getInstance(context).create(ILoginBiz.class).commLogin(GsonUtils.toJson(tempApiRequest)),
                        new BaseSubscriber<CommonLoginDto>(context) {
                            @Override
                            public void onNext(CommonLoginDto data) {
                                // The base subscriber's onNext runs first. After that, a null
                                // response or null data shows a generic error, and otherwise the
                                // response code is handled by the same branches as in
                                // FingerPrintLogin2.
                                super.onNext(data);
                                cancelLoadingDialog();
                                if (data == null || data.getData() == null) {
                                    showToast("服务器错误");
                                    return;
                                }
                                if ("MCA00000".equals(data.getHeader().getRepcd())) {
                                    if (!TextUtils.isEmpty(data.getData().getSESSIONID())) {
                                        SharePreStore.save(context, "tempSessionId", data.getData().getSESSIONID());
                                    }
                                    if (!TextUtils.isEmpty(data.getData().getMBLNO())) {
                                        SharePreStore.save(context, "tempUserId", data.getData().getMBLNO());
                                    }
                                    if (!TextUtils.isEmpty(data.getData().getUSERID())) {
                                        SharePreStore.save(getApplicationContext(), "USERID", data.getData().getUSERID());
                                    }
                                    if (!TextUtils.isEmpty(data.getData().getUSERIDMD5())) {
                                        SharePreStore.save(getApplicationContext(), "USERIDMD5", data.getData().getUSERIDMD5());
                                    }
                                    LiveEventBus.get(EleEvent.LOGINEVENT).postAcrossProcess(new EleEvent.LoginCallbackEvent(true));
                                    EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(true));
                                    finish();
                                } else if ("MCA00008".equals(data.getHeader().getRepcd())) {
                                    showToast(data.getHeader().getRepmsg());
                                    DispatchActivityUtils.launch(context, LoginActivity.class);
                                } else if ("MCA00003".equals(data.getHeader().getRepcd())) {
                                    showToast(data.getHeader().getRepmsg());
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    intent.putExtra("LoginsActivity_LoginActivity", "LoginsActivity_LoginActivity");
                                    intent.putExtra("LoginsActivity_LoginActivity_open_sms", "LoginsActivity_LoginActivity_open_sms");
                                    DispatchActivityUtils.launch(context, intent);
                                } else {
                                    showToast(data.getHeader().getRepmsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base subscriber handles the error itself. Here only the
                                // loading dialog is cleared.
                                super.onError(e);
                                cancelLoadingDialog();
                            }
                        });
            }
        });
    }

    private void regiserObserver() {
        // The returned Observable is kept in the field so that onDestroy can pass the same
        // instance to unregister.
        observable = EleBusUtils.getInstance().register(EleEvent.SetingEvent.class);
        observable.subscribe(new Action1<EleEvent.SetingEvent>() {
            @Override
            public void call(EleEvent.SetingEvent value) {
                if (value == null) {
                    return;
                }
                // This tag matches the extra this class adds when it launches LoginActivity, and a
                // matching event closes this screen. The liveness tag starts face login with empty
                // risk-check values, which is the first attempt before any captcha.
                if ("LoginsActivity_LoginActivity".equals(value.tag)) {
                    finish();
                } else if ("LoginsActivity_LivenessActivty".equals(value.tag)) {
                    faceLogin2("", "");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Supplying an error action means a stream error is printed instead of being
                // rethrown by RxJava.
                throwable.printStackTrace();
            }
        });
    }

    private void unRegisterObserver() {
        EleBusUtils.getInstance().unregister(EleEvent.SetingEvent.class, observable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_center:
                //指纹登陆
                if ("02".equals(currentLoginWy)) {
                    showFingerPrint();
                }
                break;
            case R.id.tv_fingerPrint_face_login:
                //人脸登陆
                if ("02".equals(currentLoginWy)) {
                    // Face login needs storage read/write and camera permissions. Only the varargs
                    // onPermissionGranted acts; the other three callbacks are empty.
                    PermissionUtil.getInstance().request(LoginsActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new PermissionResultCallBack() {
                        @Override
                        public void onPermissionGranted() {

                        }

                        @Override
                        public void onRationalShow(String... permissions) {

                        }

                        @Override
                        public void onPermissionDenied(String... permissions) {

                        }

                        @Override
                        public void onPermissionGranted(String... permissions) {
                            // The flag is set before the launch, so the onResume that follows the
                            // capture skips initLoginWay and its fingerprint prompt.
                            isSkipFace = true;
                            Intent intent = new Intent(context, LivenessActivity.class);
                            intent.putExtra("LoginsActivity_LivenessActivty", "LoginsActivity_LivenessActivty");
                            DispatchActivityUtils.launch(context, intent);
                        }
                    });
                }
                if ("01".equals(currentLoginWy)) {
                    showFingerPrint();
                }
                break;
            case R.id.tv_account_login:
                // Opens password login with the LoginsActivity_LoginActivity extra and closes this
                // screen.
                Intent intentA = new Intent(context, LoginActivity.class);
                intentA.putExtra("LoginsActivity_LoginActivity", "LoginsActivity_LoginActivity");
                DispatchActivityUtils.launch(context, intentA);
                finish();
                break;
            case R.id.tv_login_register:
                DispatchActivityUtils.launch(context, RegistInputPhoneActivity.class);
                // Registration opens on top of this screen, which stays open, and the click is
                // recorded through sensorsDataManual.
                sensorsDataManual.ClickResign("LoginsActivity");
                break;
            case R.id.tv_cancel:
                // Only hides the more-login panel.
                moreLoginRl.setVisibility(View.GONE);
                break;
            case R.id.tv_login_change_login:
                // Hides the panel, then behaves like account login: it opens password login with
                // the same extra and finishes.
                moreLoginRl.setVisibility(View.GONE);
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("LoginsActivity_LoginActivity", "LoginsActivity_LoginActivity");
                DispatchActivityUtils.launch(context, intent);
                finish();
                break;
        }


        // Every click, whatever the view id, is reported through SensorsDataAutoTrackHelper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Both arguments are empty on the first attempt. After a solved captcha they are "2" and the
     * captcha token.
     */
    private void faceLogin2(final String RISK_CHECK_TYPE, final String RISK_CHECK_TOKEN) {
        showLoadingDialog();
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The device token is fetched as in faceLogin: off the main thread, with null or
                // empty emitted as "".
                String constId = DXRisk.getToken(FingerDevicesContact.APP_ID, GetTokenUtil.getParma());
                if (!TextUtils.isEmpty(constId)) {
                    subscriber.onNext(constId);
                } else {
                    subscriber.onNext("");
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                cancelLoadingDialog();
                Toast.makeText(LoginsActivity.this.context, "设备token获取失败,请重新获取", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {
                // An empty token ends the attempt with a toast and no upload.
                if (TextUtils.isEmpty(s)) {
                    cancelLoadingDialog();
                    Toast.makeText(LoginsActivity.this.context, "设备token获取失败,请重新获取", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request has the session id header and the facelogin path. MOBILE is element
                // 0 of the user list, and BLACKBOX is sent empty here.
                ApiRequestParam apiRequestParam = new ApiRequestParam();
                apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
                apiRequestParam.setPath("/debapi/login/facelogin");
                apiRequestParam.addBody("MOBILE", SetingUtils.getLastestUserIdExpands().get(0));
                apiRequestParam.addBody("BLACKBOX", "");
                apiRequestParam.addBody("CONST_ID", s);
                apiRequestParam.addBody("RISK_CHECK_TYPE", RISK_CHECK_TYPE);
                apiRequestParam.addBody("RISK_CHECK_TOKEN", RISK_CHECK_TOKEN);
                // Unlike faceLogin, the images are sent as File objects, under the same keys
                // IMAGE_BEST and IMAGE_ENV.
                HashMap<String, File> files = new HashMap<>();
                files.put("IMAGE_BEST", new File(FaceFileUtils.IMAGE_BEST_PATH));
                files.put("IMAGE_ENV", new File(FaceFileUtils.IMAGE_ENV_PATH));
                // Upload progress is ignored. Only the final response string is handled.
                NetworkData.uploadFile(apiRequestParam, files, new ApiUploadProgressCallBack() {
                    @Override
                    public void onUIResponseProgress(String key, long bytesWritten, long contentLength, boolean done) {
                    }
                }, new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String uploadResponse) {
                        // The response is parsed directly as SwipFaceLoginResultModel and wrapped
                        // into an ApiResponse, so that success can check it like any other
                        // response.
                        SwipFaceLoginResultModel swipFaceLoginResultModel = GsonUtils.gsonToBean(uploadResponse, SwipFaceLoginResultModel.class);
                        ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(swipFaceLoginResultModel);
                        // As on the error path, the loading dialog is cancelled before handling.
                        cancelLoadingDialog();
                        if (success(apiResponse)) {
                            // getData returns the wrapped model, which is cast back here.
                            SwipFaceLoginResultModel swipFaceLoginResultModel1 = (SwipFaceLoginResultModel) apiResponse.getData();
                            if (!TextUtils.isEmpty(swipFaceLoginResultModel1.getSESSIONID())) {
                                SharePreStore.save(LoginsActivity.this.context, "tempSessionId", swipFaceLoginResultModel1.getSESSIONID());
                            }
                            if (!TextUtils.isEmpty(swipFaceLoginResultModel1.getMBLNO())) {
                                SharePreStore.save(LoginsActivity.this.context, "tempUserId", swipFaceLoginResultModel1.getMBLNO());
                            }
                            if (!TextUtils.isEmpty(swipFaceLoginResultModel1.getUSERID())) {
                                SharePreStore.save(LoginsActivity.this.context, "USERID", swipFaceLoginResultModel1.getUSERID());
                            }
                            if (!TextUtils.isEmpty(swipFaceLoginResultModel1.getUSERIDMD5())) {
                                SharePreStore.save(LoginsActivity.this.context, "USERIDMD5", swipFaceLoginResultModel1.getUSERIDMD5());
                            }
                            //认证标识02:登录成功
                            String FACE_AUTH_FLAG = swipFaceLoginResultModel1.getFACE_AUTH_FLAG();
                            // The outcomes match faceLogin: "02" notifies both buses and finishes,
                            // "01" shows the server message, "03" opens password login, and
                            // anything else shows a generic error.
                            if ("02".equals(FACE_AUTH_FLAG)) {
                                //通知登录成功并关闭页面
                                LiveEventBus.get(EleEvent.LOGINEVENT).postAcrossProcess(new EleEvent.LoginCallbackEvent(true));
                                EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(true));
                                finish();
                            } else if ("01".equals(FACE_AUTH_FLAG)) {
                                showToast(swipFaceLoginResultModel1.getRepmsg());
                            } else if ("03".equals(FACE_AUTH_FLAG)) {
                                //跳转密码登录页面
                                DispatchActivityUtils.launch(LoginsActivity.this.context, LoginActivity.class);
                            } else {
                                showToast("服务器错误");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoadingDialog();
                        ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                        // FKC00002 opens the captcha dialog instead of the generic handling.
                        // Example: faceLogin2("", "") fails with FKC00002, the captcha is solved
                        // with token "t", and nextBusinessAction calls faceLogin2("2", "t").
                        if ("FKC00002".equals(apiResponse.getHeader().getRepcd())) {
                            showDxDialog();
                            return;
                        }
                        // Every other error code is handled by the base class's success method.
                        success(apiResponse);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        });
    }

    public void showDxDialog() {
        final CaptchaDialog mCaptDialog = new CaptchaDialog(this);
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

            }
        });
        // Only DXCAPTCHA_SUCCESS acts. It reads "token" from the event data, dismisses the dialog
        // and retries face login. Other events are ignored and leave the dialog open.
        mCaptDialog.setListener(new DXCaptchaListener() {

            @Override
            public void handleEvent(WebView webview, DXCaptchaEvent event, Map Data) {

                switch (event) {

                    case DXCAPTCHA_SUCCESS: {

                        String token = (String) Data.get("token");

                        mCaptDialog.dismiss();


                        nextBusinessAction("2", token);

                    }
                    break;

                    default:
                        break;
                }
            }
        });
        // The dialog is initialised with ServerConfig's app id and config before it is shown.
        mCaptDialog.init(ServerConfig.APPID, ServerConfig.getConfig(), 80);
        // The dialog is shown only when it is not already showing.
        if (!mCaptDialog.isShowing()) {
            mCaptDialog.show();
        }
    }

    /**
     * Repeats the face login, carrying the captcha result as the risk-check type and token. A new
     * device token is fetched and the same images are sent again.
     */
    private void nextBusinessAction(String RISK_CHECK_TYPE, String RISK_CHECK_TOKEN) {
        faceLogin2(RISK_CHECK_TYPE, RISK_CHECK_TOKEN);
    }
}
