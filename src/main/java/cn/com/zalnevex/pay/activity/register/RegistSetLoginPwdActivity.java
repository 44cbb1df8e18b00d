/*
 * Final registration step: the user sets a login password for the phone number and SMS string
 * handed over by the previous screen. One password field is shown at first, and the eye toggle
 * reveals a confirmation field; the toggle's tag holds the current mode. On submit, judge checks
 * the input and doRegister2 sends the password after AtbashAndBas64cryptor.encryptor with empty
 * risk-check values. An FKC00002 error opens a captcha dialog, whose token triggers a resend with
 * risk type "2". On success the identifiers are saved in SharePreStore, the success screen opens
 * and the earlier registration screens are removed from ActivityList.
 */
package cn.com.zalnevex.pay.activity.register;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.account.bean.response.RegisterDto;
import cn.com.zalnevex.pay.business.account.bean.response.RegisterResponse;
import cn.com.zalnevex.pay.business.account.biz.IRegisterBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.ServerConfig;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.TouchUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.views.library.dialog.CaptchaDialog;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册 设置登录密码界面
 */
public class RegistSetLoginPwdActivity extends BaseActivity implements View.OnClickListener{

    private EditText input_newpwd_one;// 输入新密码
    private EditText input_newpwd_two;// 确认新密码
    private Button subbut;
    private LinearLayout llay_confirm;// 确认新密码布局
    private View line_llay_confirm;// 确认新密码下划线
    /**
     * Its tag is the mode flag that the watchers, judge and onClick cast to Boolean: true while
     * only the first field is shown, false once the confirmation row is visible.
     */
    private ImageView img_show_hide;// 显示隐藏按钮

    /**
     * Read from the INPUT_PHONE_NUM extra (null if the intent lacks it); it is sent as USRID and
     * saved in several preferences after a successful registration.
     */
    private String inputPhoneNum;
    /**
     * Read from the INPUT_SMS_STR extra and sent unchanged as MSGPSW.
     */
    private String inputSmsStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and the extras are read before
        // any click can submit them.
        setContentView(R.layout.activity_register_login_pwd_set);
        initDatas();
        initViews();
        initActions();
    }

    public void initDatas() {
        inputPhoneNum = getIntent().getStringExtra("INPUT_PHONE_NUM");
        inputSmsStr = getIntent().getStringExtra("INPUT_SMS_STR");
    }

    public void initViews() {
        TextView tv_name = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_name.setText("注册");
        findViewById(R.id.back).setOnClickListener(this);
        subbut = (Button) findViewById(R.id.subbut);
        subbut.setOnClickListener(this);
        // Starts gray because both fields are empty; the watchers and the toggle repaint it later.
        subbut.setBackgroundResource(R.drawable.bg_btn_gray_confirm);

        input_newpwd_two = (EditText) findViewById(R.id.input_newpwd_two);
        input_newpwd_one = (EditText) findViewById(R.id.input_newpwd_one);
        input_newpwd_one.addTextChangedListener(textWatcherOne);
        input_newpwd_two.addTextChangedListener(textWatcherTwo);
        llay_confirm = (LinearLayout) findViewById(R.id.llay_confirm);
        line_llay_confirm = findViewById(R.id.line_llay_confirm);
        img_show_hide = (ImageView) findViewById(R.id.img_show_hide);
        img_show_hide.setOnClickListener(this);
        TouchUtils.expandClickRect(img_show_hide);
        // Single-field mode is the starting state, so the confirmation row and its underline are
        // hidden just below to match.
        img_show_hide.setTag(true);
        llay_confirm.setVisibility(View.GONE);
        line_llay_confirm.setVisibility(View.GONE);
        img_show_hide.setOnClickListener(this);
        // The confirmation field is always masked; only the first field's input type changes with
        // the toggle.
        input_newpwd_two.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void initActions() {
        // Adds this screen to the shared ActivityList, the same list from which removeActivity
        // later drops the phone and SMS screens.
        ActivityList.activityList.add(this);
    }

    /**
     * Repaints the submit button after each edit of the first field. It only changes the
     * background and never disables the button; judge does the real check on click.
     */
    private TextWatcher textWatcherOne = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs before every edit, keeping focus on the field being changed.
            input_newpwd_one.requestFocus();
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            try{
                // In single-field mode this field alone decides the colour. In two-field mode both
                // must be non-empty; for example, typing "a" here while the confirmation is empty
                // keeps the button gray.
                if((Boolean)img_show_hide.getTag()){
                    if(s != null && !TextUtils.isEmpty(s.toString())){
                        subbut.setBackgroundResource(R.drawable.bg_btn_bill_confirm);
                    }else{
                        subbut.setBackgroundResource(R.drawable.bg_btn_gray_confirm);
                    }
                }else{
                    if(s != null && !TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(input_newpwd_two.getText().toString())){
                        subbut.setBackgroundResource(R.drawable.bg_btn_bill_confirm);
                    }else{
                        subbut.setBackgroundResource(R.drawable.bg_btn_gray_confirm);
                    }
                }
            }catch (Exception e){
                // A failed cast of the tag or any other exception is only printed, and the button
                // keeps its previous background.
                e.printStackTrace();
            }
        }
    };

    /**
     * Mirror of textWatcherOne for the confirmation field. In two-field mode it checks the first
     * field instead of this one as the partner.
     */
    private TextWatcher textWatcherTwo = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            input_newpwd_two.requestFocus();
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            try{
                if((Boolean)img_show_hide.getTag()){
                    if(s != null && !TextUtils.isEmpty(s.toString())){
                        subbut.setBackgroundResource(R.drawable.bg_btn_bill_confirm);
                    }else{
                        subbut.setBackgroundResource(R.drawable.bg_btn_gray_confirm);
                    }
                }else{
                    // Both fields must hold text before the button turns to the active background.
                    if(s != null && !TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(input_newpwd_one.getText().toString())){
                        subbut.setBackgroundResource(R.drawable.bg_btn_bill_confirm);
                    }else{
                        subbut.setBackgroundResource(R.drawable.bg_btn_gray_confirm);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Validates before submitting and shows a toast on the first failed rule. The first password
     * must be 8 to 20 characters: "abc1234" (7) fails, "abcd1234" (8) passes.
     */
    private boolean judge(){
        String pwd = input_newpwd_one.getText().toString();
        String pwdAgain = input_newpwd_two.getText().toString();
        if(TextUtils.isEmpty(pwd) || pwd.length()<8 || pwd.length()>20){
            showToast(R.string.setting_register_tip);
            return false;
        }else{
            // In single-field mode the confirmation field is ignored, even if it still holds text
            // from earlier two-field use.
            boolean isShow = (Boolean)img_show_hide.getTag();
            if(!isShow){
                if(TextUtils.isEmpty(pwdAgain) || pwdAgain.length()<8 || pwdAgain.length()>20){
                    showToast(R.string.setting_register_tip);
                    return false;
                }else{
                    // Both lengths can be valid yet differ: "abcd1234" against "abcd1235" gives
                    // the mismatch toast.
                    if(!pwd.equals(pwdAgain)){
                        showToast("登录密码两次输入不一致");
                        return false;
                    }else{
                        return true;
                    }
                }
            }else{// 单个密码输入框
                return true;
            }
        }
    }

    /**
     * Sends the registration with the stored session header and the caller's risk-check pair. The
     * loading dialog shown here is closed at the start of onNext and onError.
     */
    private void doRegister2(String usr_id,String msg_pwd,String log_pwd,String riskCheckType, String riskCheckToken) {
        showLoadingDialog();
        ApiRequestParam map = new ApiRequestParam();
        // The session id comes from the tempSessionId preference; the success path below
        // overwrites it only when the response carries a new non-empty one.
        map.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        map.addBody("USRID", usr_id); // 手机号
        map.addBody("MSGPSW", msg_pwd);// 短信验证字符串
        map.addBody("LOG_PSWD", log_pwd);// 登录密码
        map.addBody("BLACKBOX", "deb_closed");// 黑盒子（传固定字符串）
        map.addBody("ENCRPY_TYPE", "1");// （传固定值）
        // onClick passes empty strings here; after a captcha, nextBusinessAction passes "2" and
        // the captcha token.
        map.addBody("RISK_CHECK_TYPE", riskCheckType);
        map.addBody("RISK_CHECK_TOKEN", riskCheckToken);

        NetworkData.doRegiste2(map, new Observer<RegisterResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegisterResponse registerResponse) {
                cancelLoadingDialog();
                RegisterDto dto = new RegisterDto();
                dto.setData(registerResponse);
                
                // The header given to success(dto) is built here with repcd MCA00000, not taken
                // from the network response. The server payload only fills the data part.
                ResponseHeader header1 = new ResponseHeader();
                header1.setRepcd("MCA00000");
                dto.setHeader(header1);

                if (success(dto)) {
                    // Each identifier is saved only when non-empty, so an earlier stored value
                    // survives a blank field in the response.
                    if (!TextUtils.isEmpty(dto.getData().getSESSIONID())) {
                        SharePreStore.save(context, "tempSessionId", dto.getData().getSESSIONID());
                    }
                    SharePreStore.save(context, "tempUserId",inputPhoneNum);
                    // tempUserId keeps the plain phone number, while MBLNO stores the
                    // AtbashAndBas64cryptor.encryptor output of it.
                    SharePreStore.save(context, "MBLNO", AtbashAndBas64cryptor.encryptor(inputPhoneNum));

                    if (!TextUtils.isEmpty(dto.getData().getUSERID())) {
                        SharePreStore.save(context, "USERID", dto.getData().getUSERID());
                    }
                    if (!TextUtils.isEmpty(dto.getData().getUSERIDMD5())) {
                        SharePreStore.save(context, "USERIDMD5", dto.getData().getUSERIDMD5());
                    }
                    // The success screen receives the plain phone number as its MBLNO extra. The
                    // phone and SMS screens are then removed, so going back does not return to
                    // them.
                    DispatchActivityUtils.launch(context, RegisterSuccessActivity.class,
                            "MBLNO", inputPhoneNum);
                    ActivityList.removeActivity(RegistInputPhoneActivity.class);
                    ActivityList.removeActivity(RegistInputSmsAcitivty.class);
                    finish();
                }else {
                    // On MCA00008 only the message is shown and this screen stays open for another
                    // try. Any other failure code also closes this screen and the SMS screen.
                    if ("MCA00008".equals(dto.getHeader().getRepcd())) {
                        showToast(dto.getHeader().getRepmsg());
                    } else {
                        showToast(dto.getHeader().getRepmsg());
                        ActivityList.removeActivity(RegistInputSmsAcitivty.class);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Transport and server errors are turned into an ApiResponse so their header code
                // can be inspected like a normal reply.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // FKC00002 asks for a captcha instead of failing; the dialog's token leads to a
                // resend through nextBusinessAction.
                if ("FKC00002".equals(apiResponse.getHeader().getRepcd())){
                    showDxDialog();
                }else {
                    // Called only for its side effects; the returned boolean is discarded.
                    success(apiResponse);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Builds a fresh captcha dialog on each call. Only the success event is handled, so closing or
     * failing the captcha sends nothing.
     */
    public void showDxDialog() {
        final CaptchaDialog mCaptDialog = new CaptchaDialog(this);
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        mCaptDialog.setListener(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent event, Map map) {
                switch (event){
                    case DXCAPTCHA_SUCCESS://验证成功
                        // The token is read from the event map under the "token" key and cast to
                        // String.
                        String token = (String) map.get("token");
                        // The dialog is dismissed before the resend so it is gone while the
                        // loading dialog shows.
                        mCaptDialog.dismiss();
                        nextBusinessAction("2", token);
                        break;
                }
            }
        });
        // Configured with ServerConfig.APPID and ServerConfig.getConfig() before it is shown.
        mCaptDialog.init(ServerConfig.APPID, ServerConfig.getConfig(), 80);
        // show is skipped if the dialog is already showing.
        if (!mCaptDialog.isShowing()) {
            mCaptDialog.show();
        }
    }

    /**
     * Resubmits with the password read again from the first field at captcha time, so edits made
     * meanwhile are what gets sent.
     */
    private void nextBusinessAction(String riskCheckType, String riskCheckToken) {
        doRegister2(inputPhoneNum,
                inputSmsStr,
                AtbashAndBas64cryptor.encryptor(input_newpwd_one.getText().toString()),
                riskCheckType,
                riskCheckToken);
    }

    /**
     * Older path that sends through ApiRequest and RetrofitClient without a session header or
     * risk-check fields. Its success and failure handling matches doRegister2's onNext.
     */
    @Deprecated
    private void doRegister(String usr_id,String msg_pwd,String log_pwd) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("USRID", usr_id); // 手机号
        map.put("MSGPSW", msg_pwd);// 短信验证字符串
        map.put("LOG_PSWD", log_pwd);// 登录密码
        map.put("BLACKBOX", "deb_closed");// 黑盒子（传固定字符串）
        map.put("ENCRPY_TYPE", "1");// （传固定值）

        // The request is sent only from sdkInitSuccess, once ApiRequest reports its SDK setup
        // done.
        new ApiRequest(map, this, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest apiRequest) {
                RetrofitClient.execute(RetrofitClient.getInstance(context)
                        .create(IRegisterBiz.class)
                        .doRegiste(GsonUtils.toJson(apiRequest)), new BaseSubscriber<RegisterDto>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onNext(RegisterDto registDto) {
                        super.onNext(registDto);
                        // Unlike doRegister2, this checks the response's own header as returned by
                        // the service.
                        if (success(registDto)) {
                            if (!TextUtils.isEmpty(registDto.getData().getSESSIONID())) {
                                SharePreStore.save(context, "tempSessionId", registDto.getData().getSESSIONID());
                            }
                            SharePreStore.save(context, "tempUserId",inputPhoneNum);
                            SharePreStore.save(context, "MBLNO", AtbashAndBas64cryptor.encryptor(inputPhoneNum));

                            if (!TextUtils.isEmpty(registDto.getData().getUSERID())) {
                                SharePreStore.save(context, "USERID", registDto.getData().getUSERID());
                            }
                            if (!TextUtils.isEmpty(registDto.getData().getUSERIDMD5())) {
                                SharePreStore.save(context, "USERIDMD5", registDto.getData().getUSERIDMD5());
                            }
                            DispatchActivityUtils.launch(context, RegisterSuccessActivity.class,
                                    "MBLNO", inputPhoneNum);
                            ActivityList.removeActivity(RegistInputPhoneActivity.class);
                            ActivityList.removeActivity(RegistInputSmsAcitivty.class);
                            finish();
                        } else {
                            if ("MCA00008".equals(registDto.getHeader().getRepcd())) {
                                showToast(registDto.getHeader().getRepmsg());
                            } else {
                                showToast(registDto.getHeader().getRepmsg());
                                ActivityList.removeActivity(RegistInputSmsAcitivty.class);
                                finish();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is closed on error or completion, not in onNext, so
                        // it stays up until the stream ends.
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadingDialog();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.subbut:
                if(judge()){
                    // Submits only if judge passes, with empty risk-check values. The first
                    // field's text goes through AtbashAndBas64cryptor.encryptor, and the
                    // confirmation text is never sent.
                    doRegister2(inputPhoneNum,inputSmsStr,AtbashAndBas64cryptor.encryptor(input_newpwd_one.getText().toString()),"","");
                }
                break;
            case R.id.img_show_hide:
                // The button colour below is chosen from the mode read here, before the toggle
                // further down flips it.
                boolean isShow = (Boolean)img_show_hide.getTag();
                if (isShow) {
                    if(!TextUtils.isEmpty(input_newpwd_one.getText().toString())){
                        subbut.setBackgroundResource(R.drawable.bg_btn_bill_confirm);
                    }else{
                        subbut.setBackgroundResource(R.drawable.bg_btn_gray_confirm);
                    }
                }else{
                    if(!TextUtils.isEmpty(input_newpwd_one.getText().toString()) && !TextUtils.isEmpty(input_newpwd_two.getText().toString())){
                        subbut.setBackgroundResource(R.drawable.bg_btn_bill_confirm);
                    }else{
                        subbut.setBackgroundResource(R.drawable.bg_btn_gray_confirm);
                    }
                }
                // Going from single to two-field mode: the confirmation row appears, the first
                // field becomes masked and the cursor moves to the end of the confirmation text.
                if (isShow) {
                    img_show_hide.setBackgroundResource(R.drawable.eyeclose);
                    line_llay_confirm.setVisibility(View.VISIBLE);
                    llay_confirm.setVisibility(View.VISIBLE);
                    img_show_hide.setTag(false);
                    input_newpwd_one.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    input_newpwd_two.setFocusable(true);
                    input_newpwd_two.setSelection(input_newpwd_two.getText().length());
                } else {
                    img_show_hide.setBackgroundResource(R.drawable.eyes);
                    line_llay_confirm.setVisibility(View.GONE);
                    llay_confirm.setVisibility(View.GONE);
                    img_show_hide.setTag(true);
                    input_newpwd_one.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    input_newpwd_one.setFocusable(true);
                    input_newpwd_one.setSelection(input_newpwd_one.getText().length());
                }
                break;
            default:
                break;
        }
        // Runs for every branch, including back, after the switch has finished.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
