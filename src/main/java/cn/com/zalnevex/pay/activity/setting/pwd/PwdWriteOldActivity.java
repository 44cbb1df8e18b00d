/*
 * Collects the old login or payment password in a protected six-character input and checks it
 * locally. It then encrypts it and sends it to the matching server check. BUS_TYPE from the launch
 * bundle chooses the title, the hint, the error text and the endpoint. initData must run before
 * initView, which reads busType. A "true" reply forwards the token, type and both forms of the old
 * password to PwdUpdateActivity. A returned request code of 2 closes this screen with result 2.
 */
package cn.com.zalnevex.pay.activity.setting.pwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.bean.CheckPwdBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.config.UserConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Class Note:用于修改登入密码和支付密码，输入旧的登入密码或者支付密码
 */
public class PwdWriteOldActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ly_back;

    private TextView tv_title;

    private Button nextStep;

    // 旧密码
    private CEditTextView input_old_pwd;

    // 业务类型
    private String busType;

    //逻辑接口
    private IPwdSetBiz biz;

    /**
     * Encrypted old password from the EncryptViewPWD callback; it is sent to the server and later
     * forwarded as "encryptoldpwd".
     */
    private String logPwd;
    //用户sessionID
    private String mSessionId;
    /**
     * One bundle reused for every successful check, so repeated successes overwrite the same four
     * keys.
     */
    private Bundle mBundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pwd_writeold);
        ActivityList.activityList.add(this);
        initData();
        initView();
    }

    private void initData() {
        biz = RetrofitClient.getInstance(context).create(IPwdSetBiz.class);
        mSessionId = UserConfigPreference.getSessionId();
        if (paras != null) {
            busType = paras.getString("BUS_TYPE");
        }
    }

    private void initView() {
        ly_back = findViewById(R.id.ly_back);
        tv_title = findViewById(R.id.tv_title);
        nextStep = (Button) findViewById(R.id.nextStep);
        input_old_pwd = (CEditTextView) findViewById(R.id.input_old_pwd);
        //初始化密码输入框
        InitCEditTextView.initCEdit(input_old_pwd, "input_old_pwd", (short) 6);
        // Requires BUS_TYPE in the launch bundle; a null busType would fail here on equals. Only
        // "update_paypwd" gets payment wording, and every other value gets login wording.
        if (busType.equals("update_paypwd")) {
            tv_title.setText("修改支付密码");
            input_old_pwd.setHint("请输入您的原支付密码");
            TextView tv = findViewById(R.id.update_pwd);
            tv.setVisibility(View.VISIBLE);
            tv.setText("");
        } else {
            tv_title.setText("修改登录密码");
            input_old_pwd.setHint("请输入您的原登录密码");
        }
        onClickListener();
    }

    private void onClickListener() {
        nextStep.setOnClickListener(this);
        ly_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.nextStep:
                // A second tap within 400 ms is ignored; break still reaches the tracking call
                // below.
                if (OnClickUtil.isFastDoubleClick(400))
                    break;
                // verify() returning -1 is treated as an empty field. The input is cleared and the
                // click is tracked before returning, because return skips the tracking call at the
                // end.
                if (input_old_pwd.verify() == -1) {
                    alertToast("原密码不能为空");
                    input_old_pwd.clear();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                //字符个数不足或者特殊字符不符合要求
                if (input_old_pwd.verify() != 0) {
                    if (busType.equals("update_paypwd")) {
                        alertToast(R.string.payment_password_describe);
                    } else {
                        alertToast(R.string.setting_register_tip);
                    }
                    input_old_pwd.clear();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Encryption finishes in a callback. The server check starts only on success; on
                // failure the loading dialog is dismissed and nothing else happens.
                new EncryptViewPWD(PwdWriteOldActivity.this) {
                    @Override
                    public void encryptResult(Boolean isSuccess, String encryptedPwd, String message) {
                        cancelLoadingDialog();
                        if (isSuccess) {
                            logPwd = encryptedPwd;
                            //判断密码是否正确
                            checkOldPwd(busType);
                        }
                    }
                }.startEncrypt(input_old_pwd);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 确认旧密码
     *
     * @param busType 业务类型
     */
    private void checkOldPwd(String busType) {
        // TextUtils.equals accepts null. A busType that matches neither value sends no request.
        if (TextUtils.equals("update_longinpwd", busType)) {
            checkLoginPwd();
        } else if (TextUtils.equals("update_paypwd", busType)) {
            checkPaymentPwd();
        }
    }

    /**
     * 确认旧登入密码
     */
    private void checkLoginPwd() {
        //创建API请求参数对象
        ApiRequestParam arp = new ApiRequestParam();
        //添加请求头
        arp.addHeader("SESSIONID", mSessionId);
        //添加body
        arp.addBody("LOGPSW", logPwd);
        //调用API，传入请求参数和回调函数
        NetworkData.checkLoginPWD(arp, new Observer<CheckPwdBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showProgressDialog();
            }

            @Override
            public void onNext(CheckPwdBean pwdBean) {
                cancelLoadingDialog();
                String result = pwdBean.getRESULT();
                // Only the exact strings "false" and "true" are handled; any other RESULT leaves
                // the screen unchanged.
                if (result.equals("false")) {
                    alertToast("旧密码输入错误");
                } else if (result.equals("true")) {
                    String token = pwdBean.getTOKEN();
                    mBundle.putString("TOKEN", token);
                    mBundle.putString("BUS_TYPE", busType);
                    // Forwards the input's measured value alongside the encrypted form, so the
                    // next screen gets both.
                    mBundle.putString("oldpwd", input_old_pwd.getMeasureValue());
                    mBundle.putString("encryptoldpwd", logPwd);
                    // Opens the password update screen with request code 1, carrying the token the
                    // server returned.
                    invokeActivity(PwdUpdateActivity.class, null, mBundle, 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse apiResponse = new ApiResponse();
                ResponseHeader responseHeader = new ResponseHeader();
                // Treats the error message as "code|message". For example, "E01|Bad" gives code
                // E01 and message Bad. "timeout" has no separator, so it gets the fixed code
                // MCA00001 with message timeout. A null message becomes "" and gives an empty
                // message under that code.
                String eMessage = e.getMessage() == null ? "" : e.getMessage();
                String[] split = eMessage.split("\\|");
                if (split.length > 1) {
                    responseHeader.setRepcd(split[0]);
                    responseHeader.setRepmsg(split[1]);
                } else {
                    responseHeader.setRepcd("MCA00001");
                    responseHeader.setRepmsg(split[0]);
                }
                apiResponse.setHeader(responseHeader);
                // Hands the built header to the base class's success handler, which presents the
                // failure.
                success(apiResponse);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }

    /**
     * 确认旧支付密码
     */
    private void checkPaymentPwd() {
        //创建API请求参数对象
        ApiRequestParam arp = new ApiRequestParam();
        //添加请求头
        arp.addHeader("SESSIONID", mSessionId);
        //添加body
        arp.addBody("PAYPSW", logPwd);
        //调用API，传入请求参数和回调函数
        NetworkData.checkPaymentPWD(arp, new Observer<CheckPwdBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showProgressDialog();
            }

            @Override
            public void onNext(CheckPwdBean pwdBean) {
                cancelLoadingDialog();
                String result = pwdBean.getRESULT();
                if (result.equals("false")) {
                    alertToast("旧密码输入错误");
                    return;
                } else if (result.equals("true")) {
                    String token = pwdBean.getTOKEN();
                    mBundle.putString("TOKEN", token);
                    mBundle.putString("BUS_TYPE", busType);
                    mBundle.putString("oldpwd", input_old_pwd.getMeasureValue());
                    mBundle.putString("encryptoldpwd", logPwd);
                    invokeActivity(PwdUpdateActivity.class, null, mBundle, 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse apiResponse = new ApiResponse();
                ResponseHeader responseHeader = new ResponseHeader();
                String eMessage = e.getMessage() == null ? "" : e.getMessage();
                String[] split = eMessage.split("\\|");
                if (split.length > 1) {
                    responseHeader.setRepcd(split[0]);
                    responseHeader.setRepmsg(split[1]);
                } else {
                    responseHeader.setRepcd("MCA00001");
                    responseHeader.setRepmsg(split[0]);
                }
                apiResponse.setHeader(responseHeader);
                success(apiResponse);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the entered password and then releases the protected input view.
        input_old_pwd.clear();
        input_old_pwd.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is acted on: it passes result code 2 to this screen's caller and
        // closes this screen.
        if (requestCode == 2) {
            setResult(2);
            finish();
        }
    }
}
