/*
 * Runs the first registration step: the user enters a mobile number and an image verification
 * code, the code is checked against one fetched from the server, agreement checkboxes are checked,
 * and the server is then asked whether the number is already registered. On start the screen
 * requests the agreement config and the first verification code. The agreement config either opens
 * a privacy dialog or closes the screen when loading fails. Shared state links the steps:
 * getRandom2 fills resultCode, judge compares input against it and stores validatecode, and
 * onClick hands that to checkLoginId2, which either opens the SMS screen or offers to return the
 * number to the caller for login.
 */
package cn.com.zalnevex.pay.activity.register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.account.bean.request.CheckLoginIdRequest;
import cn.com.zalnevex.pay.business.account.bean.request.GetRandomRequest;
import cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneRespone;
import cn.com.zalnevex.pay.business.account.bean.response.GetRandomResponse;
import cn.com.zalnevex.pay.business.account.biz.IPwdBiz;
import cn.com.zalnevex.pay.business.agreementConfig.AgreementBusiness;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseItemMode;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseMode;
import cn.com.zalnevex.pay.business.agreementConfig.presentor.AgreementConfigPre;
import cn.com.zalnevex.pay.business.agreementConfig.view.AgreementConfigView;
import cn.com.zalnevex.pay.business.privacy.PrivacyDialogHelper;
import cn.com.zalnevex.pay.business.privacy.bean.QueryModifyProtocolsResp;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.utils.Atbash;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MyToast;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringBase64;
import cn.com.zalnevex.pay.utils.SystemUtil;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.VerifyCode;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.android.ToastUtil;
import com.zalnevex.core.utils.android.ToastUtilHaveRight;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.core.view.dialog.PrivacyDialog;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the AgreementConfigView that AgreementConfigPre reports back to, and as the click
 * listener for the back, next and refresh views.
 */
public class RegistInputPhoneActivity extends BaseActivity implements AgreementConfigView , View.OnClickListener{
    private TextView ac_regist_fail_tv;
    private Button next_step;
    private EditText et_set_mobile;
    private EditText ac_regeit_content_et;
    private VerifyCode ac_regist_verifycode;
    /**
     * Plain verification code decoded from the last successful RANDOM response. It stays null
     * until the first success, and while it is empty judge rejects every input.
     */
    private String resultCode;
    /**
     * The trimmed code the user typed, saved by judge only when it matched resultCode. onClick
     * passes it on as the random argument of checkLoginId2.
     */
    private String validatecode;
    private PrivacyDialogHelper privacyDialogHelper;
    private ViewGroup mAgreementConfigRootVG;
    /**
     * Stays null until the agreement callback arrives. While it, or its data, is null, judge skips
     * the agreement checkbox check.
     */
    private AgreementConfigResponse mAgreementConfigResponse;
    private AgreementConfigPre mAgreementConfigPre;
    private String TAG = getClass().getSimpleName();

    /**
     * Static toast helpers shared by every instance of this class. They are created lazily with
     * the application context on first use in showToastShort or showToastRight.
     */
    public static ToastUtil toastUtil;
    public static ToastUtilHaveRight toastUtilRight;
    public static final int ACTIVITY_REQUEST = 90;

    /**
     * Result code set, together with an INPUT_PHONE_NUM extra, when the user picks login from the
     * already-registered dialog.
     */
    public   static final int ACTIVITY_RESULT = 91;


    /**
     * initViews must run before initActions, because initActions attaches a watcher to
     * et_set_mobile and starts requests whose callbacks write into views looked up in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_phone);
        initViews();
        initActions();
    }

    public void initViews(){
        // The title view id comes from the R class of the com.zalnevex.htjcadsdk package rather
        // than this app's R.
        TextView toptext = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        toptext.setText("注册");

        View backImg = findViewById(R.id.iv_back);
        backImg.setOnClickListener(this);
        next_step = findViewById(R.id.next_step);
        next_step.setOnClickListener(this);
        et_set_mobile = findViewById(R.id.et_set_mobile);
        ac_regeit_content_et = findViewById(R.id.ac_regeit_content_et);
        ac_regist_verifycode = findViewById(R.id.ac_regist_verifycode);
        ac_regist_fail_tv = findViewById(R.id.ac_regist_fail_tv);

        View ac_regist_refresh = findViewById(R.id.ac_regist_refresh_img);
        ac_regist_refresh.setOnClickListener(this);

        privacyDialogHelper = new PrivacyDialogHelper();

        // Container that AgreementBusiness inspects in judge to read the agreement checkbox state.
        mAgreementConfigRootVG = (ViewGroup) findViewById(R.id.blb_agreement_root_vg);
    }

    public void initActions(){

        // Adds this screen to the static ActivityList.activityList so other code can reach it
        // through that list.
        ActivityList.activityList.add(this);

        et_set_mobile.addTextChangedListener(textWatcher);

        // The request carries fixed CHANNEL_CODE and BUSI_CODE values. Its outcome comes back
        // through getConfiguredAgreementSuccessResponse or getConfiguredAgreementErrorResponse.
        mAgreementConfigPre = new AgreementConfigPre(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("CHANNEL_CODE", "1");
        params.put("BUSI_CODE", "2001");
        mAgreementConfigPre.getConfiguredAgreement2(true, params);

        // The first verification code is requested right away, without waiting for the agreement
        // config.
        getRandom2();
    }

    /**
     * The base back handling runs first, and the exit confirmation dialog is shown after it.
     */
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();

        exitRegistDialog();
    }

    /**
     * Only beforeTextChanged does anything: it pulls focus back to the mobile field before each
     * edit. The other two callbacks are empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {


            et_set_mobile.requestFocus();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Checks run in order and stop at the first failure, which shows a toast and returns false.
     * The mobile text must be exactly 11 characters, so a 10-digit entry fails here. The code
     * check is case-insensitive and trims the user input but not resultCode. For example,
     * resultCode "aB3d" and input " AB3D " match, and validatecode becomes "AB3D". A mismatch also
     * fetches a new code, so the same image cannot be tried again.
     */
    private boolean judge() {

        String mobihone = et_set_mobile.getText().toString();
        if (TextUtils.isEmpty(mobihone) || et_set_mobile.getText().toString().length() != 11) {
            showToast("请输入手机号");
            return false;
        }

        if (TextUtils.isEmpty(ac_regeit_content_et.getText())) {
            Toast.makeText(RegistInputPhoneActivity.this, "请输入校验码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(resultCode) || !resultCode.toLowerCase().equals(ac_regeit_content_et.getText().toString().toLowerCase().trim())) {
            Toast.makeText(RegistInputPhoneActivity.this, "校验码输入不正确", Toast.LENGTH_SHORT).show();
            getRandom2();
            return false;
        } else {
            validatecode = ac_regeit_content_et.getText().toString().trim();
        }


        // With no agreement response, or no data in it, the agreement check is skipped and the
        // input passes. Otherwise the server REC list is converted for display, checked against
        // the checkbox views under mAgreementConfigRootVG, and a notice is shown when the check
        // fails.
        if (mAgreementConfigResponse == null) {
            return true;
        }
        if (mAgreementConfigResponse != null && mAgreementConfigResponse.getData() == null) {
            return true;
        }
        //公共协议布，协议展示校验
        if (!AgreementBusiness.showResultNotice(
                AgreementBusiness.getBusinessCheckResult(mAgreementConfigRootVG,
                        AgreementBusiness.convertServerDataToDisplayForm(((AgreementConfigResponseMode) mAgreementConfigResponse.getData()).getREC()), this),
                this)) {//提示不通过
            return false;
        }
        return true;
    }

    /**
     * The confirm button returns the current field text as INPUT_PHONE_NUM with ACTIVITY_RESULT
     * and closes this screen. Cancel and dismiss leave the screen as it is.
     */
    private void alreadyRegistDialog() {
        showCustomDialog(RegistInputPhoneActivity.this,
                "此手机号已被注册，请使用其他\n手机号进行注册，或直接登录", "去登录", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View myDialogView) {
                        Intent intent = new Intent();
                        intent.putExtra("INPUT_PHONE_NUM",et_set_mobile.getText().toString());
                        setResult(ACTIVITY_RESULT, intent);
                        finish();
                    }

                    @Override
                    public void BtnCancleOnClickListener(View myDialogView) {
                    }

                    @Override
                    public void dismiss() {
                    }
                });
    }

    /**
     * Confirming closes the registration screen; cancelling keeps it open.
     */
    private void exitRegistDialog() {
        showCustomDialog(RegistInputPhoneActivity.this,
                "确定退出注册?", "确定", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View myDialogView) {
                        finish();
                    }

                    @Override
                    public void BtnCancleOnClickListener(View myDialogView) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
    }

    /**
     * The request sends MBL_NO and EMAIL with the temporary session id header; random is not sent.
     * random is only forwarded to the SMS screen as the RANDOM extra. The phone number placed in
     * the intent is read from the field when the response arrives, not taken from the mobile
     * parameter.
     */
    public void checkLoginId2(String mobile, String email, String random) {

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        apiRequestParam.addBody("MBL_NO", mobile);
        apiRequestParam.addBody("EMAIL", email);
        showLoadingDialog();
        NetworkData.checkphoneNet(apiRequestParam,  new Observer<CheckPhoneRespone>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CheckPhoneRespone checkPhoneRespone) {
                cancelLoadingDialog();
                // Wraps the raw response as an ApiResponse so the shared success check can read
                // its header.
                ApiResponse<CheckPhoneRespone> response= HttpCompatibleInterfaceTools.wrapCorrectResponse(checkPhoneRespone);
                if (success(response)) {
                    // IS_REGISTER "0" moves on to the SMS step. "1" shows the already-registered
                    // dialog. Any other value, or a failed success check, shows the header
                    // message. In every case except "0", the code field is cleared and a new code
                    // is fetched.
                    if ("0".equals(response.getData().getIS_REGISTER())) {  //手机号未注册


                        Intent intent = new Intent(RegistInputPhoneActivity.this, RegistInputSmsAcitivty.class);
                        intent.putExtra("INPUT_PHONE_NUM",et_set_mobile.getText().toString());
                        intent.putExtra("RANDOM", random);
                        DispatchActivityUtils.launch(RegistInputPhoneActivity.this, intent);
                    } else if ("1".equals(response.getData().getIS_REGISTER())) {  //手机号已被注册
                        alreadyRegistDialog();

                        ac_regeit_content_et.setText("");
                        getRandom2();
                    } else {
                        showToast(response.getHeader().getRepmsg());
                        ac_regeit_content_et.setText("");
                        getRandom2();
                    }
                } else {
                    showToast(response.getHeader().getRepmsg());
                    ac_regeit_content_et.setText("");
                    getRandom2();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse<CheckPhoneRespone> errorResponse= HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // success is called here for its handling of the error response; its return value
                // is not used.
                success(errorResponse);
                ac_regeit_content_et.setText("");
                getRandom2();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Older Retrofit-based form of checkLoginId2 with the same branching. Unlike checkLoginId2, it
     * neither clears the code field nor fetches a new code on failure.
     */
    @Deprecated
    public void checkLoginId(String mobile, String email, String random) {

        final CheckLoginIdRequest request = new CheckLoginIdRequest(context, mobile, email);
        IPwdBiz iPwdBiz = RetrofitClient.getInstance(context).create(IPwdBiz.class);
        showLoadingDialog();
        RetrofitClient.execute(iPwdBiz.checkphone(GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<CheckPhoneRespone>>(context){

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ApiResponse<CheckPhoneRespone> response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    if ("0".equals(response.getData().getIS_REGISTER())) {  //手机号未注册


                        Intent intent = new Intent(RegistInputPhoneActivity.this, RegistInputSmsAcitivty.class);
                        intent.putExtra("INPUT_PHONE_NUM",et_set_mobile.getText().toString());
                        intent.putExtra("RANDOM", random);
                        DispatchActivityUtils.launch(RegistInputPhoneActivity.this, intent);
                    } else if ("1".equals(response.getData().getIS_REGISTER())) {  //手机号已被注册
                        alreadyRegistDialog();

                    } else {
                        showToast(response.getHeader().getRepmsg());
                    }
                } else {
                    showToast(response.getHeader().getRepmsg());

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }


    /**
     * A new UUID is stored under "randomUUID" in preferences and sent as DEVICE_NO with USETYP
     * "1". On success the failure text is hidden, and RANDOM is passed through Atbash.decrypt and
     * then StringBase64.decrypt into resultCode. That value is then handed to the VerifyCode view.
     * On error the failure text is shown and resultCode is left as it was.
     */
    private void getRandom2() {
        String randomUUID = SystemUtil.getUUID();
        SharePreStore.save(ElectricPayApplication.getContext(), "randomUUID", randomUUID);

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        apiRequestParam.addBody("DEVICE_NO", randomUUID);
        apiRequestParam.addBody("USETYP","1");
        showLoadingDialog();
        NetworkData.getRandomDigitalImage(apiRequestParam, new Observer<GetRandomResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetRandomResponse getRandomResponse) {
                cancelLoadingDialog();
                ApiResponse<GetRandomResponse> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(getRandomResponse);

                if (success(response)) {
                    if (ac_regist_fail_tv.getVisibility() == View.VISIBLE)
                        ac_regist_fail_tv.setVisibility(View.GONE);
                    String result = response.getData().getRANDOM();
                    // An empty RANDOM leaves resultCode and the drawn code unchanged.
                    if (!"".equals(result)) {

                        //Atbash 与 Base64 解密/解码
                        String randomTemp = Atbash.decrypt(result);
                        resultCode = StringBase64.decrypt(randomTemp);
                        ac_regist_verifycode.getValidationCode(resultCode);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse<GetRandomResponse> errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(errorResponse);
                ac_regist_fail_tv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Older Retrofit-based form of getRandom2. Here the loading dialog is tied to the subscriber's
     * onStart and onCompleted rather than opened before the call.
     */
    @Deprecated
    private void getRandom() {
        String randomUUID = SystemUtil.getUUID();
        SharePreStore.save(ElectricPayApplication.getContext(), "randomUUID", randomUUID);
        GetRandomRequest request = new GetRandomRequest(this, randomUUID , "1");
        IPwdBiz iPwdBiz = RetrofitClient.getInstance(this).create(IPwdBiz.class);
        RetrofitClient.execute(iPwdBiz.getRandom(GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<GetRandomResponse>>(this){

            @Override
            public void onNext(ApiResponse<GetRandomResponse> response) {
                super.onNext(response);
                if (success(response)) {
                    if (ac_regist_fail_tv.getVisibility() == View.VISIBLE)
                        ac_regist_fail_tv.setVisibility(View.GONE);
                    String result = response.getData().getRANDOM();
                    if (!"".equals(result)) {
                        //为验证码赋值
                        //Atbash 与 Base64 解密/解码
                        String randomTemp = Atbash.decrypt(result);
                        resultCode = StringBase64.decrypt(randomTemp);
                        ac_regist_verifycode.getValidationCode(resultCode);
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
                ac_regist_fail_tv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**商户协议配置 相关回调接口开始*/
    @Override
    public void getConfiguredAgreementSuccessResponse(AgreementConfigResponse response) {
        // The response is stored before the success check, so judge can use its data even when the
        // call did not succeed. The dialog is set up only on success.
        mAgreementConfigResponse = response;
        if (success(response)) {//接口调用，服务端处理成功
            setNewAgreementConfigViews(this.mAgreementConfigResponse);
        }
    }

    @Override
    public void getConfiguredAgreementErrorResponse(ExceptionHandle.ResponeThrowable responeThrowable) {
        // A failed agreement request shows the failure toast and closes the screen shortly after.
        loadingFailedAction();
    }

    /**
     * 配置展示协议view控件参数
     * @param responseMode
     */
    private void setNewAgreementConfigViews(AgreementConfigResponse responseMode){
        // Reads the list from the field, which getConfiguredAgreementSuccessResponse has just set
        // to the same response. A null or empty REC list counts as a load failure and closes the
        // screen.
        List<AgreementConfigResponseItemMode> recList = ((AgreementConfigResponseMode) mAgreementConfigResponse.getData()).getREC();
        if (recList == null || recList.size() == 0) {
            loadingFailedAction();//加载失败
        } else {
            QueryModifyProtocolsResp queryModifyProtocolsResp = new QueryModifyProtocolsResp();
            // The count is stored as text, so three items give "3".
            String REC_NUM = "" + recList.size();
            queryModifyProtocolsResp.setREC_NUM(REC_NUM);
            List<QueryModifyProtocolsResp.Rec> oldRecList = new ArrayList<>();
            for (int i = 0; i < recList.size(); i++) {
                QueryModifyProtocolsResp.Rec rec = queryModifyProtocolsResp.new Rec();
                rec.setPROTOCOL_ID(recList.get(i).getPROTOCOL_ID());
                rec.setPROTOCOL_NAME(recList.get(i).getPROTOCOL_NAME());
                // The server's PROTOCOL_PATH is copied into the dialog's PROTOCOL_URL. The id,
                // name and file URL are copied across as they are.
                rec.setPROTOCOL_URL(recList.get(i).getPROTOCOL_PATH());
                rec.setFILE_URL(recList.get(i).getFILE_URL());
                oldRecList.add(rec);
            }
            queryModifyProtocolsResp.setREC(oldRecList);
            if (oldRecList.size() > 0) {
                // Only the converted list is passed to the dialog. Agreeing just dismisses it;
                // declining dismisses it and closes the registration screen.
                privacyDialogHelper.showPrivaceDailog(this, oldRecList, new PrivacyDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View myDialogView) {
                        privacyDialogHelper.dismiss();
                    }

                    @Override
                    public void BtnCancleOnClickListener(View myDialogView) {
                        privacyDialogHelper.dismiss();
                        finish();
                    }
                });
            }
        }
    }

    private void loadingFailedAction() {
        // Shows the failure message, then posts finish to run 800 ms later on the Handler of the
        // calling thread's looper.
        MyToast.show("加载失败", 500);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 800);
    }
    /**商户协议配置 相关回调接口结束*/


    /**正在加载*/
    @Override
    public void showLoadingDialog(boolean iscancel, String msg) {
        // Always passes isReuse false, so any open progress dialog is replaced.
        showLoadingDialog(iscancel,msg,false);
    }

    @Override
    public void showLoadingDialog(String msg) {
        // The msg argument is not used: a fixed text and a cancellable dialog are always
        // requested.
        showLoadingDialog(true,"加载中",false);
    }

    @Override
    public void showLoadingDialog(boolean iscancel, String msg, boolean isReuse){
        // With isReuse false, any existing dialog is dismissed and a new one built. With isReuse
        // true, an existing dialog is kept and shown again, and a new one is built only when none
        // exists.
        if(!isReuse && progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        if(!isReuse || progressDialog == null){
            progressDialog = new Dialog(this,R.style.progress_dialog);
            progressDialog.setContentView(R.layout.progress_dialog);
            progressDialog.setCancelable(iscancel);
            progressDialog.setCanceledOnTouchOutside(iscancel);

            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.trans50bg);

            }
        }
        // Any exception thrown while showing the dialog is printed and swallowed instead of
        // propagating.
        try {
            progressDialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**系统Toast*/
    @Override
    public void showSystemToast(String msg) {
        // ToastUtil.isFastShow(3000) suppresses a repeat shown too soon after the previous one.
        // The short variant below uses 2000.
        if (!ToastUtil.isFastShow(3000)) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**系统Toast*/
    @Override
    public void showSystemShortToast(String msg) {
        if (!ToastUtil.isFastShow(2000)) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * toast自定义
     * @param msg
     */
    @Override
    public void showToastRight(String msg) {
        // The helper is created once with the application context and kept in the static field.
        // Any exception while creating or showing it is swallowed.
        try {
            if (toastUtilRight == null) {
                toastUtilRight = new ToastUtilHaveRight(getApplicationContext());
            }
            toastUtilRight.show(msg);
        } catch (Exception ex) {
        }
    }
    /**
     * toast自定义
     * @param msg
     */
    @Override
    public void showToastShort(int msg) {
        try {
            if (toastUtil == null) {
                toastUtil = new ToastUtil(getApplicationContext());
            }
            // Repeats are filtered through OnClickUtil.isFastDoubleClick, with 3000 here and 2000
            // in the String overload.
            if (!OnClickUtil.isFastDoubleClick(3000)) {
                toastUtil.showShort(msg);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * toast自定义
     * @param msg
     */
    @Override
    public void showToastShort(String msg) {
        try {
            if (toastUtil == null) {
                toastUtil = new ToastUtil(getApplicationContext());
            }
            if (!OnClickUtil.isFastDoubleClick(2000)) {
                toastUtil.showShort(msg);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id. Clicks with other ids fall through to the analytics
        // call only.
        switch(view.getId()){
            case R.id.iv_back:
                exitRegistDialog();
                break;

            case R.id.next_step:
                if(judge()){
                    // The email field is always sent empty. validatecode was set by the judge call
                    // just before this line.
                    checkLoginId2(et_set_mobile.getText().toString(),"",validatecode);
                }
                break;

            case R.id.ac_regist_refresh_img:
                // A refresh is skipped when ViewUtil.isFastClick reports a rapid repeat, but the
                // analytics event below is still recorded for every click.
                if(!ViewUtil.isFastClick()){
                    getRandom2();
                }
                sensorsDataManual.GetCode("pic","RegistInputPhone");
                break;
            default:
                break;
        }
        // Every click handled here is reported to the analytics helper, whatever its id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Supplies the activity itself as the context the view interface asks for.
     */
    @Override
    public Context getContext() {
        return this;
    }

}
