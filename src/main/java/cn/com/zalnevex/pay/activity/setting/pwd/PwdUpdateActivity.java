/*
 * Runs the screen where a new password is typed twice, either for login or for the payment
 * password, depending on the BUS_TYPE launch extra. onCreate reads the extras and wires two secure
 * input fields. For the payment types it also wires a radio group that switches between a 6-digit
 * simple rule and an 8-12 character mixed rule. On submit, onClick checks both fields and has
 * EncryptViewPWD encrypt the first into new_pwd. doUpdate then sends it through the request chosen
 * by busType. A successful reply removes this screen and PwdWriteOldActivity from ActivityList and
 * opens PwdUpdateSuccessActivity with the same BUS_TYPE.
 */
package cn.com.zalnevex.pay.activity.setting.pwd;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.bean.PwdSetBean;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.bean.ResetPayPwdBean;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.moudle.setings.SetingUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class PwdUpdateActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ly_back;                                //返回
    private Button subbut;                                       //提交
    private TextView tv_title;
    /**
     * Reused only to carry BUS_TYPE to PwdUpdateSuccessActivity after a successful request.
     */
    private Bundle mBundle = new Bundle();
    private CEditTextView input_newpwd_one;
    private CEditTextView input_newpwd_two;
    /**
     * Holds the encrypted form of the first input, set in the EncryptViewPWD callback just before
     * doUpdate reads it into the request body.
     */
    private String new_pwd;
    /**
     * Compared against "update_longinpwd", "update_paypwd" and "find_paypwd"; it must be set by
     * initData before initView runs, since the view setup calls equals on it directly.
     */
    private String busType;
    /**
     * Old password from the launch extras, used only to reject a new password whose measure value
     * equals it.
     */
    private String oldpwd;
    /**
     * Encrypted old password from the launch extras, sent as OLDLOGPSW or OLDPAYPSW.
     */
    private String encrypt_oldpwd;

    /**
     * Retrofit service created in initData; used only by the recovery request in
     * resettingPaymentPwd.
     */
    private IPwdSetBiz biz;

    private String mSessionId;          //SESSIONID
    private String mToken;              //令牌

    /**
     * Assigned only in dealWithPayViewDisplay for the payment types, so getCurrentPwdType may only
     * run when busType is update_paypwd or find_paypwd.
     */
    private RadioGroup radioGp;
    private RadioButton simple;
    private RadioButton mix;

    /**
     * Rule text shown under the simple (6-digit) payment mode.
     */
    private static final String SIMPLE_DESC = "支付密码不得为：\n(1) 6位连续数字，如123456；\n(2) 6位重复数字，如111111；\n(3) 三位连续重复数字，如123123；  \n(4) 两两重复连续数字，如112233；\n(5) 出生日期、身份证号码或手机号码。";
    /**
     * Rule text shown under the mixed mode, where max length is raised to 12.
     */
    private static final String MIX_DESC = "由8-12位字母和数字组合，如输入特殊字符请勿包含<>’”\\/";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pwd_update);
        // Registering here lets the success callbacks later close this screen through
        // ActivityList.removeActivity.
        ActivityList.activityList.add(this);
        // initData must come first: initView and dealWithPayViewDisplay both branch on busType,
        // which initData fills from the extras.
        initData();
        initView();
        // Runs after initView, so for payment types its mode setup overrides the hint, the
        // 6-character limit and the rule text that initView set.
        dealWithPayViewDisplay();
    }


    /**
     * 根据不同的密码模式 来显示 或者隐藏对应模式的文字描述
     * @param modeType
     */
    private void showAndGoneViews(int modeType){

        // These locals shadow the fields of the same name but look up the same view ids, so
        // clearing them empties the fields used on submit.
        TextView update_pwd;
        TextView new_pwd_tv;
        CEditTextView input_newpwd_one;
        CEditTextView input_newpwd_two;
        TextView comfirm_pwd_tv;
        update_pwd = findViewById(R.id.update_pwd);
        new_pwd_tv = findViewById(R.id.new_pwd_tv);
        input_newpwd_one = findViewById(R.id.input_newpwd_one);
        comfirm_pwd_tv = findViewById(R.id.comfirm_pwd_tv);
        input_newpwd_two = findViewById(R.id.input_newpwd_two);
        // Both inputs are emptied on every mode switch, so text typed under one length limit is
        // never carried into the other mode.
        input_newpwd_one.clear();
        input_newpwd_two.clear();
        // modeType is a checked radio button id; for example, choosing mix raises both max lengths
        // from 6 to 12 and shows MIX_DESC. An id matching neither button leaves the views as they
        // are, apart from the clearing above.
        if (modeType == simple.getId()){
            new_pwd_tv.setText("支付密码");
            input_newpwd_one.setHint("请输入6位数字");
            input_newpwd_one.setMaxLength((short) 6);
            comfirm_pwd_tv.setText("确认密码");
            input_newpwd_two.setHint("请再次输入以确认");
            input_newpwd_two.setMaxLength((short) 6);
            update_pwd.setText(SIMPLE_DESC);
        }else if (modeType == mix.getId()){
            new_pwd_tv.setText("支付密码");
            input_newpwd_one.setHint("请输入8-12位支付密码");
            input_newpwd_one.setMaxLength((short) 12);
            comfirm_pwd_tv.setText("确认密码");
            input_newpwd_two.setHint("请再次输入以确认");
            input_newpwd_two.setMaxLength((short) 12);
            update_pwd.setText(MIX_DESC);
        }
    }


    /**
     * 处理支付密码模式选择区域的显示
     */
    private void dealWithPayViewDisplay() {
        // Only the two payment flows show the mode choice; for the login flow the layout is hidden
        // and radioGp, simple and mix stay null.
        if (busType.equals("update_paypwd") || busType.equals("find_paypwd")) {
            findViewById(R.id.pay_pwd_layout).setVisibility(View.VISIBLE);
            radioGp  =  findViewById(R.id.mode_radio);
            simple = findViewById(R.id.simple_btn);
            mix = findViewById(R.id.mix_btn);

            // The listener is attached before the default check below, so changing modes,
            // including any change made by setChecked, re-runs showAndGoneViews.
            radioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    showAndGoneViews(i);
                    SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
                }
            });

            simple.setChecked(true);
            // Applying the simple layout explicitly makes sure the defaults are shown even if
            // setChecked fires no change event, for example when the button is already checked.
            showAndGoneViews(simple.getId());
        } else {
            findViewById(R.id.pay_pwd_layout).setVisibility(View.GONE);
        }

    }



    /**
     * 获取当前用户选择的密码类型
     * @return
     */
    private String getCurrentPwdType() {
        // Maps the checked button to the PAY_PWD_LV value: simple gives "1", mix gives "2", and no
        // checked button gives "-1". Callers skip sending the level on "-1".
        if (radioGp.getCheckedRadioButtonId() == simple.getId()) {
            return "1";
        } else if (radioGp.getCheckedRadioButtonId() == mix.getId()) {
            return "2";
        } else {
            return "-1";
        }
    }


    /**
     * init初始化
     */
    private void initData() {
        // context and paras come from BaseActivity; when paras is null the four extras stay null.
        biz = RetrofitClient.getInstance(context).create(IPwdSetBiz.class);

        // The session ID is read once here and reused for every request header and body on this
        // screen.
        mSessionId = UserConfigPreference.getSessionId();
        if (null != paras) {
            busType = paras.getString("BUS_TYPE");
            oldpwd = paras.getString("oldpwd");
            encrypt_oldpwd = paras.getString("encryptoldpwd");
            mToken = paras.getString("TOKEN");
        }
    }

    private void initView() {
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        subbut = (Button) findViewById(R.id.subbut);
        input_newpwd_one = (CEditTextView) findViewById(R.id.input_newpwd_one);

        // The payment hint and description set here are replaced by showAndGoneViews as soon as
        // dealWithPayViewDisplay checks the simple mode.
        if (busType.equals("update_paypwd") || busType.equals("find_paypwd")) {
            tv_title.setText("修改支付密码");
            TextView update_pwd  =  findViewById(R.id.update_pwd);
            update_pwd.setText(getResources().getText(R.string.payment_password_describe));
            input_newpwd_one.setHint("请输入您的新支付密码");
        } else {
            tv_title.setText("修改登录密码");
        }

        //初始化密码控件
        InitCEditTextView.initCEdit(input_newpwd_one, "input_newpwd_one", (short) 6, new CKeyBoardFinishCallBack() {
            @Override
            public boolean onFinish() {

                subbut.performClick();
                return true;
            }
        });

        input_newpwd_two = (CEditTextView) findViewById(R.id.input_newpwd_two);
        //初始化密码控件
        InitCEditTextView.initCEdit(input_newpwd_two, "input_newpwd_two", (short) 6, new CKeyBoardFinishCallBack() {
            @Override
            public boolean onFinish() {

                subbut.performClick();
                return true;
            }
        });

        onClickListener();
    }


    /**
     * 点击事件
     */
    private void onClickListener() {
        // Only the back area and the submit button route to onClick; the radio group has its own
        // listener.
        ly_back.setOnClickListener(this);
        subbut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;

            case R.id.subbut:
                // A verify() result of -1 from either field is treated as empty input. Both fields
                // are cleared so the user starts the pair again.
                if (input_newpwd_one.verify() == -1 || input_newpwd_two.verify() == -1) {
                    alertToast("密码不能为空");
                    input_newpwd_one.clear();
                    input_newpwd_two.clear();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Submission goes on only when both fields return 0 from verify() and their
                // measure values match; any other result lands in the else branch below.
                if (input_newpwd_one.verify() == 0 && input_newpwd_two.verify() == 0) {
                    if (!input_newpwd_one.getMeasureValue().equals(input_newpwd_two.getMeasureValue())) {
                        alertToast("请填写相同的新密码");
                        input_newpwd_one.clear();
                        input_newpwd_two.clear();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                } else {
                    // In the payment flows the message depends on the mode: a simple-mode length
                    // other than 6 shows the 6-digit message, and a mixed-mode length outside 8-12
                    // shows the payment description.
                    if (busType.equals("update_paypwd") || busType.equals("find_paypwd")) {

                        if ("1".equals(getCurrentPwdType())) {
                            if (input_newpwd_two.length() != 6 || input_newpwd_one.length() != 6) {
                                alertToast("支付密码只能为6位数字");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }

                        } else if ("2".equals(getCurrentPwdType())){
                            if(input_newpwd_one.length() < 8 || input_newpwd_one.length() > 12
                                    || input_newpwd_two.length() < 8 || input_newpwd_two.length() > 12){
                                alertToast(R.string.payment_password_describe);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }
                        // Reached when a payment-mode length check passes but verify() still did
                        // not return 0 for both fields; the general payment description is shown
                        // and the pair is cleared below.
                        alertToast(R.string.payment_password_describe);

                    } else {
                        alertToast(R.string.setting_register_tip);
                    }

                    // Every rejection in this branch clears both fields and logs the click before
                    // returning, because the return skips the tracking call at the end of onClick.
                    input_newpwd_one.clear();
                    input_newpwd_two.clear();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }


                //修改密码
                new EncryptViewPWD(this) {
                    @Override
                    public void encryptResult(Boolean isSucc, String dataStr, String mob_token) {
                        PwdUpdateActivity.this.cancelLoadingDialog();
                        if (isSucc) {
                            new_pwd = dataStr;
                            doUpdate();
                        }
                    }
                }.startEncrypt(input_newpwd_one);
                break;
            default:
                break;
        }
        // Tracks the click for the back button, for a started submission and for other ids; the
        // early returns above track it themselves.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * UPDATE_LONGINPWD 修改登录密码
     * UPDATE_PAYPWD   修改支付密码
     * FIND_PAYPWD     找回支付密码
     */
    private void doUpdate() {
        // A busType matching none of the three values sends nothing. The recovery flow goes
        // through resettingPaymentPwd.
        if (busType.equals("update_longinpwd")) {
            updateLoginPwd();
        } else if (busType.equals("update_paypwd")) {
            updatePaymentPwd();
        } else if (busType.equals("find_paypwd")) {
            resettingPaymentPwd();
        }
    }


    private void updateLoginPwd() {
        // The check uses the unencrypted oldpwd extra, while the server gets encrypt_oldpwd.
        if (input_newpwd_one.getMeasureValue().equals(oldpwd)) {
            alertToast("新密码不能与原密码相同");
            return;
        }

        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", mSessionId);
        param.addBody("TOKEN", mToken);
        param.addBody("OLDLOGPSW", encrypt_oldpwd);
        param.addBody("NEWLOGPSW", new_pwd);
        // PAY_FINGER_LOGO reports the local fingerprint-pay setting as "1" or "0"; every request
        // in this class sends it.
        if (SetingUtils.isFingerPrintPayOpen()) {
            param.addBody("PAY_FINGER_LOGO", "1");
        } else {
            param.addBody("PAY_FINGER_LOGO", "0");
        }
        // The loading dialog opens on subscribe and is dismissed in onNext, onError and
        // onComplete, whichever comes first.
        NetworkData.updateLoginPwd(param, new Observer<PwdSetBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                showLoadingDialog();
            }

            @Override
            public void onNext(PwdSetBean pwdSetBean) {
                cancelLoadingDialog();
                if (busType.equals("update_paypwd") || busType.equals("find_paypwd")) {
                    UserConfigPreference.savePAY_PWD_LV(getCurrentPwdType());
                }
                // Removing this screen and PwdWriteOldActivity before opening the success screen
                // keeps the user from going back into the password flow.
                ActivityList.removeActivity(PwdUpdateActivity.class);
                ActivityList.removeActivity(PwdWriteOldActivity.class);
                mBundle.putString("BUS_TYPE", busType);
                invokeActivity(PwdUpdateSuccessActivity.class, null, mBundle, 1);
            }

            @Override
            public void onError(Throwable throwable) {
                cancelLoadingDialog();
                ApiResponse<PwdSetBean> response = new ApiResponse<>();
                response.setData(null);
                ResponseHeader header = new ResponseHeader();
                String msg = throwable.getMessage() == null ? "" : throwable.getMessage();
                // The error message is expected as "code|message". With no '|' the whole text
                // becomes the message under the fallback code MCA00001. A null message is read
                // as empty text.
                String[] strings = msg.split("\\|");
                // For example "E100|Busy" gives code E100 and message Busy, and "a|b|c" uses only
                // a and b. An empty message splits to one empty part, so it takes the fallback
                // branch.
                if (strings.length > 1) {
                    header.setRepcd(strings[0]);
                    header.setRepmsg(strings[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(strings[0]);
                }
                response.setHeader(header);
                // The built response goes through success() so a transport error reaches the user
                // the same way as a server reply.
                success(response);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }


    private void updatePaymentPwd() {

        // Same guard as updateLoginPwd, comparing the first field's measure value with the
        // unencrypted oldpwd extra.
        if (input_newpwd_one.getMeasureValue().equals(oldpwd)) {
            alertToast("新密码不能与原密码相同！");
            return;
        }

        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", mSessionId);
        param.addBody("OLDPAYPSW", encrypt_oldpwd);
        param.addBody("NEWPAYPSW", new_pwd);

        // The level is sent only when a mode button is checked, so the server receives "1" or "2".
        if(!"-1".equals(getCurrentPwdType())){
            param.addBody("PAY_PWD_LV",getCurrentPwdType());
        }
        param.addBody("TOKEN", mToken);
        if (SetingUtils.isFingerPrintPayOpen()) {
            param.addBody("PAY_FINGER_LOGO", "1");
        } else {
            param.addBody("PAY_FINGER_LOGO", "0");
        }

        NetworkData.updatePaymentPwd(param, new Observer<PwdSetBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                showLoadingDialog();
            }

            @Override
            public void onNext(PwdSetBean pwdSetBean) {
                cancelLoadingDialog();
                // Stores the chosen level ("1" or "2") locally once the server accepts the new
                // payment password.
                if (busType.equals("update_paypwd") || busType.equals("find_paypwd")) {
                    UserConfigPreference.savePAY_PWD_LV(getCurrentPwdType());
                }
                ActivityList.removeActivity(PwdUpdateActivity.class);
                ActivityList.removeActivity(PwdWriteOldActivity.class);
                mBundle.putString("BUS_TYPE", busType);
                invokeActivity(PwdUpdateSuccessActivity.class, null, mBundle, 1);
            }

            @Override
            public void onError(Throwable throwable) {
                cancelLoadingDialog();
                ApiResponse<PwdSetBean> response = new ApiResponse<>();
                response.setData(null);
                ResponseHeader header = new ResponseHeader();
                // The error text is split on '|' in the same way as in updateLoginPwd, with
                // MCA00001 used when there is no separator.
                String msg = throwable.getMessage() == null ? "" : throwable.getMessage();
                String[] strings = msg.split("\\|");
                if (strings.length > 1) {
                    header.setRepcd(strings[0]);
                    header.setRepmsg(strings[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(strings[0]);
                }
                response.setHeader(header);
                success(response);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }

    /**
     * 新版找回支付密码
     */
    private void resettingPaymentPwd2() {

        ApiRequestParam requestParam = new ApiRequestParam();
        // The header SESSIONID is read fresh from UserConfigPreference, while the body copy uses
        // mSessionId captured in initData.
        requestParam.addHeader("SESSIONID", UserConfigPreference.getSessionId());
        requestParam.addBody("NEWPAYPSW",new_pwd);
        requestParam.addBody("SESSIONID", mSessionId);

        if(!"-1".equals(getCurrentPwdType())){
            requestParam.addBody("PAY_PWD_LV",getCurrentPwdType());
        }
        requestParam.addBody("TOKEN", mToken);
        if (SetingUtils.isFingerPrintPayOpen()) {
            requestParam.addBody("PAY_FINGER_LOGO", "1");
        } else {
            requestParam.addBody("PAY_FINGER_LOGO", "0");
        }
        // The dialog is shown before the call because onSubscribe here does nothing.
        showLoadingDialog();
        NetworkData.resetPaymentPwd2(requestParam, new Observer<ResetPayPwdBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResetPayPwdBean resetPayPwdBean) {
                cancelLoadingDialog();
                // The plain bean is wrapped into an ApiResponse so success() can decide whether
                // the reply counts as accepted; the screen moves on only when it does.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(resetPayPwdBean);
                if (success(apiResponse)) {
                    if (busType.equals("update_paypwd") || busType.equals("find_paypwd")) {
                        UserConfigPreference.savePAY_PWD_LV(getCurrentPwdType());
                    }
                    ActivityList.removeActivity(PwdUpdateActivity.class);
                    ActivityList.removeActivity(PwdWriteOldActivity.class);
                    mBundle.putString("BUS_TYPE", busType);
                    invokeActivity(PwdUpdateSuccessActivity.class, null, mBundle, 1);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                cancelLoadingDialog();
                // Errors are wrapped by HttpCompatibleInterfaceTools instead of being split by
                // hand as in the other two requests.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(throwable);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * 找回支付密码
     */
    @Deprecated
    private void resettingPaymentPwd() {
        // Unlike the update requests, recovery sends no old password: only the new encrypted
        // password, session ID, token, optional level and fingerprint flag.
        HashMap<String,String> parm = new HashMap<>();
        parm.clear();
        parm.put("NEWPAYPSW",new_pwd);
        parm.put("SESSIONID",mSessionId);

        if(!"-1".equals(getCurrentPwdType())){
            parm.put("PAY_PWD_LV",getCurrentPwdType());
        }
        parm.put("TOKEN", mToken);

        if (SetingUtils.isFingerPrintPayOpen()) {
            parm.put("PAY_FINGER_LOGO", "1");
        } else {
            parm.put("PAY_FINGER_LOGO", "0");
        }

        showLoadingDialog();


        // The request is sent only after ApiRequest reports its SDK setup as successful. The
        // wrapped request is then serialized to JSON and posted to the reset path under
        // Config.CONFIG_PAY_BILLS.
        new ApiRequest(parm, this, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest tempApiRequest) {

                    RetrofitClient.execute(biz.resetLoginPWD(
                            Config.CONFIG_PAY_BILLS + "rest/hxuserinfomob/resetaccpwd",
                            GsonUtils.toJson(tempApiRequest)),new BaseSubscriber<ApiResponse<PwdSetBean>>(PwdUpdateActivity.this) {
                        @Override
                        public void onNext(ApiResponse<PwdSetBean> response) {
                            // super.onNext runs first so BaseSubscriber's handling happens before
                            // this screen closes the dialog and checks the response.
                            super.onNext(response);
                            PwdUpdateActivity.this.cancelLoadingDialog();
                            // Only a response accepted by success() updates the stored level and
                            // leaves the screen; a rejected one keeps the user here with the
                            // inputs as they were.
                            if (PwdUpdateActivity.this.success(response)) {
                                if (busType.equals("update_paypwd") || busType.equals("find_paypwd")) {
                                    UserConfigPreference.savePAY_PWD_LV(getCurrentPwdType());
                                }
                                ActivityList.removeActivity(PwdUpdateActivity.class);
                                ActivityList.removeActivity(PwdWriteOldActivity.class);
                                mBundle.putString("BUS_TYPE", busType);
                                invokeActivity(PwdUpdateSuccessActivity.class, null, mBundle, 1);
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            PwdUpdateActivity.this.showLoadingDialog();
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable error) {
                            // After BaseSubscriber handles the error, the dialog is dismissed so
                            // the screen stays usable.
                            super.onError(error);
                            PwdUpdateActivity.this.cancelLoadingDialog();
                        }
                    });

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both secure fields are emptied before their own onDestroy runs; this relies on initView
        // having assigned them.
        input_newpwd_one.clear();
        input_newpwd_two.clear();
        input_newpwd_one.onDestroy();
        input_newpwd_two.onDestroy();
    }
}
