/*
 * Screen that confirms the user's current payment password before letting them enter a new phone
 * number. onCreate registers the screen in ActivityList, prepares the settings service and
 * session, then shows one of two password inputs chosen by the stored password level. Either input
 * is encrypted by EncryptViewPWD and passed to checkOldPwd, which posts it through
 * NetworkData.checkPaymentPWD and opens VarifyNewNumberActivity on a "true" reply. The
 * forgot-password link picks a reset path from the real-name flag and the stored CARD_NUM.
 */
package cn.com.zalnevex.pay.moudle.setings.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CPayEditTextView;
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.IPwdSetBiz;
import cn.com.zalnevex.pay.activity.setting.pwd.bean.CheckPwdBean;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDQuickCardActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDWithRealNameActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.moudle.setings.biz.ISettingBiz;
import cn.com.zalnevex.pay.moudle.setings.safe.modifynumber.VarifyNewNumberActivity;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

//修改手机号确认支付密码
public class ModifyMobileNumberActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Retrofit service for the settings endpoints, created in initData.
     */
    private ISettingBiz biz;
    private String busType;
    private CEditTextView cedt_paypwd;
    private String logPwd;
    private Button btn_confirm;
    private IPwdSetBiz ibiz;
    private String mSessionId;
    /**
     * Keyboard-driven password field, set up only when the password level is "1".
     */
    private CPayEditTextView pwdEditTextNewStyle;
    private Bundle mBundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setings_safe_mobile_number);
        ActivityList.activityList.add(this);
        // These calls must run in this order: setListener uses btn_confirm, which findView looks
        // up.
        initData();
        findView();
        setListener();
        setView();
        loadViewByType();
    }

    public void initData() {
        biz = RetrofitClient.getInstance(context).create(ISettingBiz.class);
        mSessionId = UserConfigPreference.getSessionId();

    }

    public void findView() {
        pwdEditTextNewStyle = findViewById(R.id.pwd_edt_new_style);
        cedt_paypwd = findViewById(R.id.cedt_paypwd);
        InitCEditTextView.initCEdit(cedt_paypwd, "ModifyMobileNumber", (short) 6);
        btn_confirm = findViewById(R.id.btn_confirm);
        loadViewByType();
    }


    public void setListener() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.forget_pwd_tv_new_style).setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }


    public void setView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd_tv_new_style:
                dealWithForgotPwdClick();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_confirm:
                // The button submits only the classic field, and checkInfo blocks it when nothing
                // has been entered.
                if (checkInfo()) {
                    new EncryptViewPWD(ModifyMobileNumberActivity.this) {
                        @Override
                        public void encryptResult(Boolean isSuccess, String encryptedPwd, String message) {
                            // Any loading dialog is closed before the result is checked;
                            // checkOldPwd shows its own dialog when the request subscribes.
                            cancelLoadingDialog();
                            if (isSuccess) {
                                // The encrypted password is sent only when encryption
                                // succeeds. On failure nothing is shown.
                                checkOldPwd(encryptedPwd);
                            }
                        }
                    }.startEncrypt(cedt_paypwd);
                }
                break;
        }
        // Every click, including back and forgot password, is reported to SensorsData after it is
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoadingDialog();
        // The null check covers a destroy that happens before findView ran; clearing removes the
        // typed password from the secure field.
        if (cedt_paypwd != null) {
            cedt_paypwd.clear();
            cedt_paypwd.onDestroy();
        }
    }

    private void loadViewByType() {
        // Any value other than "1", null included, shows the classic layout instead.
        if ("1".equals(UserConfigPreference.getPAY_PWD_LV())) {
            //1级 使用键盘
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            pwdEditTextNewStyle = findViewById(R.id.pwd_edt_new_style);
            //支付密码为密码输入框
            CEditTextAttrSet attrSet = new CEditTextAttrSet();
            attrSet.softkbdType = 3;
            // When the keyboard finishes, the input is encrypted and checked right away with no
            // button press; the callback returns true after starting encryption.
            pwdEditTextNewStyle.initialize(attrSet, new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {
                    new EncryptViewPWD(ModifyMobileNumberActivity.this) {
                        @Override
                        public void encryptResult(Boolean isSuccess, String encryptedPwd, String message) {
                            if (isSuccess) {
                                checkOldPwd(encryptedPwd);
                            }
                        }
                    }.startEncrypt(pwdEditTextNewStyle);
                    return true;
                }
            }, R.drawable.pwd_edit_new_style_bg, 6, getResources().getColor(R.color.black), 10, 0.6f, R.color.color999999);
        } else {
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.GONE);
            findViewById(R.id.ly_pay_psw).setVisibility(View.VISIBLE);
        }
    }

    private boolean checkInfo() {
        // A verify result of -1 shows a prompt to enter the password and stops the submission.
        if (cedt_paypwd.verify() == -1) {
            alertToast("请输入支付密码");
            return false;
        }
        cedt_paypwd.verify();
        return true;
    }

    private void checkOldPwd(String payPwd) {
        ApiRequestParam param = new ApiRequestParam();
        // The session id is read again at call time rather than taken from mSessionId.
        param.addHeader("SESSIONID", UserConfigPreference.getSessionId());
        param.addBody("PAYPSW", payPwd);
        NetworkData.checkPaymentPWD(param, new Observer<CheckPwdBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog appears on subscribe and is cancelled in onNext, onError and
                // onComplete, so it is hidden however the stream ends.
                showLoadingDialog();
            }

            @Override
            public void onNext(CheckPwdBean checkPwdBean) {
                cancelLoadingDialog();
                // Only a RESULT of exactly "true" opens VarifyNewNumberActivity, and this screen
                // stays open behind it; any other value shows a failure toast.
                if ("true".equals(checkPwdBean.getRESULT())) {
                    Intent nextIntent = new Intent(ModifyMobileNumberActivity.this, VarifyNewNumberActivity.class);
                    startActivity(nextIntent);
                } else {
                    alertToast("操作失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                alertToast("操作失败");
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }

    private void dealWithForgotPwdClick() {
        String relflg = UserConfigPreference.getRELFLG();
        // RELFLG values other than "1" and "9" go to the real-name reset screen with request code
        // 999.
        if (!relflg.equals("1") && !relflg.equals("9")) {
            // 未实名
            invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);

        } else {
            // 实名
            String card_NUM = UserConfigPreference.getCARD_NUM();
            // A CARD_NUM of "" or "0" opens bank card entry with request code 2017; any other
            // value goes to the quick card reset screen with request code 999.
            if ("".equals(card_NUM) || card_NUM.equals("0")) {
                // 无鉴权卡
                Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "SM");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
                startActivityForResult(intent,
                        2017);
            } else {
                // 有鉴权卡
                invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
            }

        }
    }
}
