/*
 * Lets the user set a new payment password after a TOKEN has been supplied in the screen's
 * parameters, in either a 6-digit simple mode or an 8-12 character mixed mode. The radio group
 * decides the mode. showAndGoneViews resets both secure input fields and their hints and limits to
 * match it, and getCurrentPwdType maps it to a level code. On the reset button, onClick checks the
 * lengths and that both entries agree. It then encrypts the first field and passes the result to
 * commit, which sends it with the TOKEN, session id and level. On success the level is saved and
 * the success screen opens. Result 4001 from that screen is passed back to this screen's caller.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.bean.ResetPayPwdBean;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置支付密码
 */
public class RevisePayPWDResetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Help text shown under the fields in simple mode; MIX_DESC is the matching text for mixed
     * mode.
     */
    private static final String SIMPLE_DESC = "支付密码不得为：\n(1) 6位连续数字，如123456；\n(2) 6位重复数字，如111111；\n(3) 三位连续重复数字，如123123；  \n(4) 两两重复连续数字，如112233； \n(5) 出生日期、身份证号码或手机号码。";
    private static final String MIX_DESC = "由8-12位字母和数字组合，如输入特殊字符请勿包含<>’”\\/";
    private RadioGroup radioGp;
    private RadioButton simple, mix;
    private CEditTextView cet_pwd1;
    private CEditTextView cet_pwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_revisepaypwd_password_reset);
        // Registers this screen in the shared ActivityList, so code that walks that list can reach
        // it.
        ActivityList.activityList.add(this);
        initData();
        initView();
        // The order matters: initView must assign cet_pwd1 and cet_pwd2 before
        // dealWithPayViewDisplay, because the mode switch clears those fields.
        dealWithPayViewDisplay();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without parameters there is no TOKEN to send, so the screen closes. finish() only
        // schedules the close, so onCreate still goes on to build the views.
        if (paras == null) {
            finish();
        } else {
            // StringUtils.check is applied before equals, so an empty result closes the screen
            // with a toast.
            String token = StringUtils.check(paras.getString("TOKEN"));
            if (token.equals("")) {
                alertToast("TOKEN为空");
                finish();
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        findViewById(R.id.img_header_back).setOnClickListener(this);
        TextView title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        title.setText("重置支付密码");

        this.cet_pwd1 = findViewById(R.id.cet_household_revise_querypwd);
        this.cet_pwd2 = findViewById(R.id.cet_set_verifypwd);
        // Both fields start with a 6-character limit, which matches the simple mode selected in
        // dealWithPayViewDisplay.
        InitCEditTextView.initCEdit(this.cet_pwd2, "notbound_query_pwd2", (short) 6);
        InitCEditTextView.initCEdit(this.cet_pwd1, "notbound_query_pwd1", (short) 6);
        findViewById(R.id.reset).setOnClickListener(this);
    }

    /**
     * 根据不同的支付密码等级，在视图上显示不同文字提示
     *
     * @param viewId ID值
     */
    private void showAndGoneViews(int viewId) {
        TextView newPwdTextView = findViewById(R.id.new_pwd_tv);
        TextView confirmPwdTextView = findViewById(R.id.comfirm_pwd_tv);
        TextView descriptionView = findViewById(R.id.update_pwd);

        // Any partly typed password is cleared on every mode change, so text typed under one
        // length rule is never checked under the other.
        cet_pwd1.clear();
        cet_pwd2.clear();
        // Only the two known button ids change the labels. Any other id just leaves the fields
        // cleared.
        if (viewId == simple.getId()) {
            newPwdTextView.setText("支付密码");
            cet_pwd1.setHint("请输入6位数字");
            cet_pwd1.setMaxLength((short) 6);
            confirmPwdTextView.setText("确认密码");
            cet_pwd2.setHint("请再次输入以确认");
            cet_pwd2.setMaxLength((short) 6);
            descriptionView.setText(SIMPLE_DESC);
        } else if (viewId == mix.getId()) {
            newPwdTextView.setText("支付密码");
            cet_pwd1.setHint("请输入8-12位支付密码");
            cet_pwd1.setMaxLength((short) 12);
            confirmPwdTextView.setText("确认密码");
            cet_pwd2.setHint("请再次输入以确认");
            cet_pwd2.setMaxLength((short) 12);
            descriptionView.setText(MIX_DESC);
        }
    }

    /**
     * 支付密码模块视图处理
     */
    private void dealWithPayViewDisplay() {
        findViewById(R.id.pay_pwd_layout).setVisibility(View.VISIBLE);
        radioGp = findViewById(R.id.mode_radio);
        simple = findViewById(R.id.simple_btn);
        mix = findViewById(R.id.mix_btn);
        radioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showAndGoneViews(checkedId);
                /*神策埋点*/
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        // performClick checks the simple button, but the listener fires only when the checked
        // state changes. The direct call below makes sure the simple-mode hints and limits are
        // applied even if simple was already checked.
        simple.performClick();
        showAndGoneViews(simple.getId());
    }

    /**
     * 获取当前支付密码类型
     */
    private String getCurrentPwdType() {
        // The returned code is the level sent as PAY_PWD_LV and saved after success. "-1" means no
        // button is checked, and then the level is left out of the request.
        if (radioGp.getCheckedRadioButtonId() == simple.getId()) {
            return "1";
        } else if (radioGp.getCheckedRadioButtonId() == mix.getId()) {
            return "2";
        }
        return "-1";
    }

    @Override
    public void onClick(View v) {
        String pwd1 = "";
        String pwd2 = "";

        // Each early return below calls trackViewOnClick itself, because returning skips the
        // tracking call at the end of the method.
        switch (v.getId()) {
            case R.id.img_header_back:
                finish();
                break;
            case R.id.reset:
                if ("1".equals(getCurrentPwdType())) {
                    // A verify() result of -1 is treated here as an empty field.
                    if (cet_pwd1.verify() == -1 || cet_pwd2.verify() == -1) {
                        alertToast("密码不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Simple mode needs exactly 6 characters in both fields. Entering 5 in either
                    // one fails, and both fields are cleared.
                    if (cet_pwd1.length() != 6 || cet_pwd2.length() != 6) {
                        alertToast("支付密码只能为6位数字");
                        cet_pwd1.clear();
                        cet_pwd2.clear();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                } else if ("2".equals(getCurrentPwdType())) {
                    if (cet_pwd1.verify() == -1 || cet_pwd2.verify() == -1) {
                        alertToast("密码不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Mixed mode allows 8 to 12 characters inclusive. For example, 7 or 13 fails
                    // and clears both fields, while 8 and 12 pass. With type "-1" neither length
                    // block runs and only the match check applies.
                    if (cet_pwd1.length() < 8 || cet_pwd1.length() > 12 || cet_pwd2.length() < 8 || cet_pwd2.length() > 12) {
                        alertToast(R.string.payment_password_describe);
                        cet_pwd1.clear();
                        cet_pwd2.clear();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                pwd1 = cet_pwd1.getMeasureValue();
                pwd2 = cet_pwd2.getMeasureValue();
                //两次输入的新密码必须相同
                if ( ! pwd1.equals(pwd2)) {
                    alertToast("请填写相同的新密码");
                    // Only the confirmation field is cleared on a mismatch, so the user retypes
                    // just that one.
                    cet_pwd2.clear();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only cet_pwd1 is encrypted, which is enough because the check above has already
                // shown it equals cet_pwd2. The callback closes the loading dialog, and on success
                // commit opens it again for the network call.
                new EncryptViewPWD(this) {

                    @Override
                    public void encryptResult(Boolean success, String encryptedPwd, String errorStr) {
                        cancelLoadingDialog();
                        if (success) {
                            commit(encryptedPwd);
                        } else {
                            alertToast(errorStr);
                        }
                    }
                }.startEncrypt(this.cet_pwd1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交数据
     *
     * @param encryptedPwd 加密以后的密码
     */
    private void commit2(String encryptedPwd) {
        // Sends the same fields as commit through NetworkData.resetPaymentPwd2, but with SESSIONID
        // as a header instead of a body field.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", UserConfigPreference.getSessionId());
        apiRequestParam.addBody("SERLNO", "4");
        apiRequestParam.addBody("NEWPAYPSW", encryptedPwd);
        apiRequestParam.addBody("TOKEN", paras.getString("TOKEN"));
        if (!"-1".equals(getCurrentPwdType())) {
            apiRequestParam.addBody("PAY_PWD_LV", getCurrentPwdType());
        }
        showLoadingDialog();
        NetworkData.resetPaymentPwd2(apiRequestParam, new Observer<ResetPayPwdBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResetPayPwdBean resetPayPwdBean) {
                cancelLoadingDialog();
                // The bean is wrapped as an ApiResponse, so the shared success() check can handle
                // this call's result the same way as commit's.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(resetPayPwdBean);
                if (success(apiResponse)) {
                    // The level is read again here, when the response arrives, so it reflects
                    // whichever radio button is checked at that moment.
                    UserConfigPreference.savePAY_PWD_LV(getCurrentPwdType());
                    invokeActivity(RevisePayPWDSuccessActivity.class, "", paras, 999);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Errors are also wrapped and passed to success(), so failures are reported the
                // same way as non-success responses.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 提交数据
     *
     * @param encryptedPwd 加密以后的密码
     */
    @Deprecated
    private void commit(String encryptedPwd) {
        showLoadingDialog();
        Map<String, String> parameter = new HashMap<String, String>();
        /*交易接口序列号*/
        parameter.put("SERLNO", "4");
        /*修改后的支付密码*/
        parameter.put("NEWPAYPSW", encryptedPwd);
        /*token*/
        parameter.put("TOKEN", paras.getString("TOKEN"));
        /*SESSIONID*/
        parameter.put("SESSIONID", UserConfigPreference.getSessionId());
        /*支付密码级别*/
        if (!"-1".equals(getCurrentPwdType())) {
            parameter.put("PAY_PWD_LV", getCurrentPwdType());
        }

        // The request is not sent right away. ApiRequest first calls sdkInitSuccess, and only then
        // is the parameter map, as carried in tempApiRequest, turned into JSON and posted to the
        // reset path under CONFIG_PAY_BILLS.
        IRevisePwdBiz revisePwdBiz = RetrofitClient.getInstance(this).create(IRevisePwdBiz.class);
        new ApiRequest(parameter, this, true, new ApiRequest.AddDXSdkListener() {

            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest tempApiRequest) {
                RetrofitClient.execute(revisePwdBiz.resetPaymentPwd(Config.CONFIG_PAY_BILLS + "rest/hxuserinfomob/resetaccpwd", GsonUtils.toJson(tempApiRequest)), new BaseSubscriber<ApiResponse<BaseEntity>>(RevisePayPWDResetActivity.this) {
                    @Override
                    public void onNext(ApiResponse<BaseEntity> baseEntity) {
                        super.onNext(baseEntity);
                        cancelLoadingDialog();
                        if (success(baseEntity)) {
                            UserConfigPreference.savePAY_PWD_LV(getCurrentPwdType());
                            // Opens the success screen with the same parameters and request code
                            // 999. That screen returns 4001, which onActivityResult handles.
                            invokeActivity(RevisePayPWDSuccessActivity.class, "", paras, 999);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        // The loading dialog is closed only after BaseSubscriber has handled the
                        // error.
                        cancelLoadingDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are cleared before their own onDestroy runs, so the typed password is wiped
        // before the fields are released.
        cet_pwd1.clear();
        cet_pwd2.clear();
        cet_pwd1.onDestroy();
        cet_pwd2.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 4001 comes from RevisePayPWDSuccessActivity.goBack. It is passed on with the same
        // data so the caller can also close its part of the flow.
        if (resultCode == 4001) {
            setResult(4001, data);
            finish();
        }
    }
}
