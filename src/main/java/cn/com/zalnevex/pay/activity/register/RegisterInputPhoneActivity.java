/*
 * Registration and password recovery both start on this phone-number screen, which checks the
 * number and sends the verification codes. When the screen opens, and whenever its refresh icon is
 * tapped, it asks the server for an image code, decodes it into resultCode and shows it in the
 * VerifyCode view. In REGISTER mode the get-code button first checks the login id
 * (checkedPhoneNO), and checkedPhoneNOResult then calls sendCode; FINDPWD calls sendCode directly.
 * sendCode requires the typed image code to match resultCode before asking the presenter to send
 * an SMS code; a success starts the 60-second TimeCount. The next-step button sends the phone and
 * SMS code for checking, and a success opens the matching set-password screen for a result.
 */
package cn.com.zalnevex.pay.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.account.bean.request.GetRandomRequest;
import cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneCodeResponse;
import cn.com.zalnevex.pay.business.account.bean.response.GetRandomResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.business.account.biz.IPwdBiz;
import cn.com.zalnevex.pay.business.account.presentor.IPwdPre;
import cn.com.zalnevex.pay.business.account.view.IPwdView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.Atbash;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringBase64;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.VerifyCode;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

/**
 * 文件描述：输入手机号码
 */
public class RegisterInputPhoneActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
        , IPwdView {
    /**
     * Fixed value 11, the same as the phone length that sendCode and checkedPhoneNO require.
     */
    private static final int RES = 11;
    private LinearLayout iv_Back;
    private EditText register_tel, yanzhengCode, ac_regeiter_content_et;
    private Button get_telCode, nextStep;
    private TimeCount time;
    /**
     * Holds the "MODE" extra, "REGISTER" or "FINDPWD", which picks the title, the user type and
     * the branches in onClick and checkphonecodeResult.
     */
    private String mode;
    private String mTelNum;
    private TextView tv_title;
    private String edtyanzhengCode;
    /**
     * Receives the phone number under "USRID" each time a check or send request is made.
     */
    private Bundle mBundle = new Bundle();
    /**
     * User type sent to the presenter: "1" for REGISTER, "2" for FINDPWD, and null if MODE is
     * neither.
     */
    private String mUerTyp;
    private IPwdPre iPwdPre;
    /**
     * Consent flag that gates both the send and check requests; it starts true and follows
     * onCheckedChanged.
     */
    private Boolean isCheck = true;
    private VerifyCode ac_register_verifycode;
    /**
     * Image code decoded in getRandom2; it stays null until the first successful fetch, and
     * sendCode treats null or empty as a mismatch.
     */
    private String resultCode;
    private ImageView ac_register_refresh_img;
    private TextView ac_register_fail_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before any view exists; its results come back through the
        // IPwdView callbacks on this activity.
        iPwdPre = new IPwdPre(this);
        setContentView(R.layout.activity_register_phone_num);
        ActivityList.activityList.add(this);
        // initView must run before onListener and getRandom2, because both use the fields it fills
        // and the fetch callbacks touch ac_register_fail_tv and ac_register_verifycode.
        initView();
        onListener();
        getRandom2();
    }

    private void initView() {
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        mode = paras.getString("MODE");
        if (TextUtils.equals("REGISTER", mode)) {
            tv_title.setText("注册");
            mUerTyp = "1";
        } else if (TextUtils.equals("FINDPWD", mode)) {
            tv_title.setText("密码找回");
            mUerTyp = "2";
        }
        get_telCode = (Button) findViewById(R.id.get_telCode);
        iv_Back = findViewById(R.id.iv_back);

        yanzhengCode = (EditText) findViewById(R.id.et_set_verifyCode);
        register_tel = (EditText) findViewById(R.id.et_set_mobile);
        // Counts down 60000 ms in steps of 1000 ms; it is only started by a successful
        // sendPhoneCodeResult.
        time = new TimeCount(60000, 1000);
        nextStep = (Button) findViewById(R.id.next_step);
        ac_regeiter_content_et = (EditText) findViewById(R.id.ac_regeiter_content_et);
        ac_register_verifycode = (VerifyCode) findViewById(R.id.ac_register_verifycode);
        ac_register_fail_tv = (TextView) findViewById(R.id.ac_register_fail_tv);
        ac_register_refresh_img = (ImageView) findViewById(R.id.ac_register_refresh_img);

    }

    private void onListener() {
        get_telCode.setOnClickListener(this);
        iv_Back.setOnClickListener(this);
        yanzhengCode.setOnClickListener(this);
        nextStep.setOnClickListener(this);
        ac_register_refresh_img.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick or onFinish calls from touching get_telCode after the
        // activity is gone.
        time.cancel();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            isCheck = true;
        } else {
            isCheck = false;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ac_register_refresh_img:
                // A second tap within 400 ms fetches no new image, but the tracking event below is
                // still logged.
                if (!OnClickUtil.isFastDoubleClick(400)) {
                    getRandom2();
                }
                sensorsDataManual.GetCode("pic", "RegisterInputPhone");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.get_telCode:
                if (TextUtils.equals("REGISTER", mode)) {
                    checkedPhoneNO();
                } else if (TextUtils.equals("FINDPWD", mode)) {
                    sendCode();
                }

                break;
            case R.id.next_step:
                checkphonecode();

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void checkphonecodeResult(CheckPhoneCodeResponse bean, ResponseHeader header) {
        String REPCD = header.getRepcd();
        header.getRepmsg();
        //成功
        if ("MCA00000".equals(REPCD)) {
            String strToken = bean.getTOKEN();//TOKEN
            String recomsg = bean.getPWD_RULE_MSG();//密码规则描述信息
            Intent intent = new Intent();
            if (TextUtils.equals("REGISTER", mode)) {//注册
                intent.setClass(this, RegisterSetPwdActivity.class);
            } else if (TextUtils.equals("FINDPWD", mode)) {//找回密码
                intent.putExtra("PWD_RULE_MSG", recomsg);
                intent.setClass(this, RegisterSetLoginPwdActivity.class);
            }
            intent.putExtra("mUserID", mTelNum);
            intent.putExtra("MODE", mode);
            intent.putExtra("TOKEN", strToken);
            // Request code 1000; onActivityResult handles the returned result code no matter which
            // request it came from.
            startActivityForResult(intent, 1000);
            get_telCode.setEnabled(true);
        } else if ("MCA00002".equals(REPCD)) {
            alertToast("操作超时，请重新登录");
            goNext(LoginActivity.class, false);
        } else {
            alertToast(header.getRepmsg());
            get_telCode.setEnabled(true);
        }
    }

    @Override
    public void checkphonecode() {
        // mTelNum is refreshed from the field here, so the phone passed on in checkphonecodeResult
        // is the one used for this check.
        mTelNum = register_tel.getText().toString().trim();
        edtyanzhengCode = yanzhengCode.getText().toString().trim();
        if (mTelNum == null || "".equals(mTelNum)) {
            alertToast("手机号不能为空");
        } else {
            //协议
            if (isCheck) {
                if (StringUtils.isMobileNO(mTelNum)) {
                    mBundle.putString("USRID", mTelNum);
                    // The code is taken again from yanzhengCode without trim, unlike
                    // edtyanzhengCode above, and the last argument is an empty string.
                    iPwdPre.checkphonecode2(mTelNum, mUerTyp, yanzhengCode.getText().toString(), "");
                } else {
                    get_telCode.setEnabled(true);
                    register_tel.setText("");
                    alertToast("请输入正确手机号");

                }
            } else {
                alertToast("请同意注册协议");
            }
        }
    }

    @Override
    public void sendPhoneCodeResult(SendPhoneCodeResponse bean, ResponseHeader header) {
        String REPCD = header.getRepcd();
        String REPMSG = header.getRepmsg();
        if ("MCA00000".equals(REPCD)) {
            time.start();
            alertToast("校验码已发送，请在1分钟内输入");
            get_telCode.setEnabled(true);
        } else if ("MCA00002".equals(REPCD)) {
            alertToast("操作超时，请重新登录");
            // The timeout branch clears the stored temporary user and session ids before going to
            // the login screen; the session id is what getRandom2 sends as its SESSIONID header.
            SharePreStore.save(context, "tempUserId", "");
            SharePreStore.save(context, "tempSessionId", "");
            goNext(LoginActivity.class, false);
        } else {
            alertToast(REPMSG);
            get_telCode.setEnabled(true);
        }
    }

    private void sendCode() {
        // An empty image-code field stops here with a toast, before any comparison or request.
        if (TextUtils.isEmpty(ac_regeiter_content_et.getText())) {
            Toast.makeText(this, "请输入校验码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The match ignores case and trims only the typed text: resultCode "aB3d" and typed " ab3D
        // " both become "ab3d" and pass.
        if (!TextUtils.isEmpty(resultCode) && resultCode.toLowerCase().equals(ac_regeiter_content_et.getText().toString().toLowerCase().trim())) {
            validatecode = ac_regeiter_content_et.getText().toString().trim();
            mTelNum = register_tel.getText().toString().trim();
            if (mTelNum == null || "".equals(mTelNum)) {
                alertToast("手机号不能为空");
            } else {
                // A length check runs before StringUtils.isMobileNO, so a 10-digit entry gets
                // "手机号输入有误" and never reaches the pattern check.
                if (mTelNum.length() != 11) {
                    alertToast("手机号输入有误");
                } else {
                    //协议
                    if (isCheck) {
                        if (StringUtils.isMobileNO(mTelNum)) {
                            iPwdPre.sendPhoneCode(mUerTyp, mTelNum, "", validatecode);
                            mBundle.putString("USRID", mTelNum);
                        } else {
                            get_telCode.setEnabled(true);
                            register_tel.setText("");
                            alertToast("请输入正确手机号");
                            cancelLoadingDialog();
                        }
                    } else {
                        alertToast("请同意注册协议");
                    }
                }
            }
        } else {
            Toast.makeText(this, "校验码输入不正确", Toast.LENGTH_SHORT).show();
            // A wrong image code loads a new image, so the user must read the new one before
            // trying again.
            getRandom2();
            return;
        }
    }


    @Override
    public void checkedPhoneNOResult(ResponseHeader header) {
        String REPCD = header.getRepcd();
        String REPMSG = header.getRepmsg();
        if ("MCA00000".equals(REPCD)) {
            // In REGISTER mode a successful id check only leads on to sendCode, which again checks
            // the image code and the phone number.
            sendCode();
        } else if ("MCA00002".equals(REPCD)) {
            alertToast("操作超时，请重新登录");
        } else {
            alertToast(REPMSG);
        }
    }

    private void checkedPhoneNO() {
        mTelNum = register_tel.getText().toString().trim();
        if (mTelNum == null || "".equals(mTelNum)) {
            alertToast("手机号不能为空");
        } else {
            if (mTelNum.length() != 11) {
                alertToast("手机号输入有误");
            } else {
                // The loading dialog opens before the pattern check; the invalid branch closes it
                // again, and the valid branch leaves it open while checkLoginId runs.
                showLoadingDialog();

                if (StringUtils.isMobileNO(mTelNum)) {
                    iPwdPre.checkLoginId(mTelNum, "");
                } else {
                    register_tel.setText("");
                    alertToast("请输入正确手机号");
                    cancelLoadingDialog();
                }
            }
        }
    }

    private String validatecode;

    /**
     * 获取验证码
     */
    private void getRandom2() {
        // A new 32-character id (a random UUID without its four dashes) is made for each fetch and
        // saved as "randomUUID" before the request, so the stored value always matches the latest
        // image.
        String deviceNo = getUUID();
        SharePreStore.save(ElectricPayApplication.getContext(), "randomUUID", deviceNo);

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("DEVICE_NO", deviceNo);
        // USETYP is fixed at "2" for this image-code request in both modes.
        apiRequestParam.addBody("USETYP", "2");

        showLoadingDialog();
        NetworkData.getRandomDigitalImage(apiRequestParam, new Observer<GetRandomResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GetRandomResponse baseResponse) {
                cancelLoadingDialog();
                ApiResponse<GetRandomResponse> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(baseResponse);
                // The decoding runs only when success accepts the wrapped response; an empty
                // RANDOM leaves resultCode and the drawn image as they were.
                if (success(apiResponse)) {
                    if (ac_register_fail_tv.getVisibility() == View.VISIBLE) {
                        ac_register_fail_tv.setVisibility(View.GONE);
                    }
                    GetRandomResponse bean = apiResponse.getData();
                    String random = bean.getRANDOM();
                    if (!"".equals(random)) {
                        // RANDOM is decoded in two steps, first Atbash.decrypt and then
                        // StringBase64.decrypt, and the resulting plain code is both stored and
                        // drawn.
                        String decry = Atbash.decrypt(random);
                        resultCode = StringBase64.decrypt(decry);
                        ac_register_verifycode.getValidationCode(resultCode);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse<GetRandomResponse> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // success is called here only for its handling of the wrapped error, and its
                // return value is ignored; the failure text is then shown so the user can tap
                // refresh.
                success(apiResponse);
                ac_register_fail_tv.setVisibility(View.VISIBLE);

            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Deprecated
    private void getRandom() {
        String deviceNo = getUUID();
        SharePreStore.save(ElectricPayApplication.getContext(), "randomUUID", deviceNo);
        GetRandomRequest getRandomRequest = new GetRandomRequest(this, deviceNo, "2");
        IPwdBiz pwdBiz = RetrofitClient.getInstance(this).create(IPwdBiz.class);
        RetrofitClient.execute(pwdBiz.getRandom(GsonUtils.toJson(getRandomRequest)),
                new BaseSubscriber<ApiResponse<GetRandomResponse>>(this) {
                    @Override
                    public void onNext(ApiResponse<GetRandomResponse> baseResponse) {
                        super.onNext(baseResponse);
                        if (success(baseResponse)) {
                            if (ac_register_fail_tv.getVisibility() == View.VISIBLE) {
                                ac_register_fail_tv.setVisibility(View.GONE);
                            }
                            GetRandomResponse bean = baseResponse.getData();
                            String random = bean.getRANDOM();
                            if (!"".equals(random)) {
                                String decry = Atbash.decrypt(random);
                                resultCode = StringBase64.decrypt(decry);
                                ac_register_verifycode.getValidationCode(resultCode);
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
                        ac_register_fail_tv.setVisibility(View.VISIBLE);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //退出
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        }
    }

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            get_telCode.setClickable(true);
            get_telCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // The button is set unclickable on each tick and clickable again in onFinish; a
            // remaining 59400 ms shows as "59秒", because integer division drops the fraction.
            get_telCode.setClickable(false);
            get_telCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
