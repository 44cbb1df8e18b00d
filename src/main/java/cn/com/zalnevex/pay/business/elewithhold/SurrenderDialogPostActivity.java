/*
 * Lets the user enter a payment password to cancel an agreement identified by the PROVINCE_CODE
 * and POWER_USER_ID intent extras. The stored PAY_PWD_LV flag picks the entry style. One style is
 * a classic secure field with Cancel, Forget and Submit buttons. The other is a new-style field
 * that submits as soon as its keyboard finishes. Either way the password is encrypted by
 * EncryptViewPWD and sent through EleWithHoldPre.surrenderPyament2. The activity implements
 * ISurrenderView and hands itself to the presenter, and surrenderPyamentSuccess is its handler for
 * the SurrenderPyamentResponse.
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CPayEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDQuickCardActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDWithRealNameActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.elewithhold.bean.SurrenderPyamentResponse;
import cn.com.zalnevex.pay.business.elewithhold.presentor.EleWithHoldPre;
import cn.com.zalnevex.pay.business.elewithhold.view.ISurrenderView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SurrenderDialogPostActivity extends BaseActivity implements View.OnClickListener, ISurrenderView {


    /**
     * Read once from the launching intent and then passed unchanged, alongside the encrypted
     * password, on every submit from either input style.
     */
    private String PROVINCE_CODE;
    private String POWER_USER_ID;
    private String PAY_PWD;
    private CEditTextView cedt_paypwd;
    private Button btn_forget;
    private Button btn_cancel;
    private Button btn_submit;
    private Button btn_close;
    private EleWithHoldPre eleWithHoldPre;
    private LinearLayout ll_btn_layout;
    private LinearLayout ly_pay_psw;
    private View view_line1;
    private View view_line2;
    private CPayEditTextView pwdEditTextNewStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_surrender_dialog);
        getIntents();
        initData();
        // findView must run before setListener and loadViewByType, because both dereference the
        // buttons and layouts it looks up and would otherwise hit null fields.
        findView();
        setListener();
        setView();
        loadViewByType();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            PROVINCE_CODE = intent.getStringExtra("PROVINCE_CODE");
            POWER_USER_ID = intent.getStringExtra("POWER_USER_ID");
        } else {
            showSystemShortToast("数据异常");
            this.finish();
        }
    }

    private void initData() {
        eleWithHoldPre = new EleWithHoldPre(this);
    }

    private void findView() {
        cedt_paypwd = (CEditTextView) findViewById(R.id.cedt_paypwd);
        // The classic field is configured here, before any later verify or startEncrypt call
        // touches it.
        InitCEditTextView.initCEdit(cedt_paypwd, "Payment", (short) 6);
        btn_forget = (Button) findViewById(R.id.btn_forget);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_close = (Button) findViewById(R.id.btn_close);
        ll_btn_layout = (LinearLayout) findViewById(R.id.ll_btn_layout);
        ly_pay_psw = (LinearLayout) findViewById(R.id.ly_pay_psw);
        view_line1 = findViewById(R.id.view_line1);
        view_line2 = findViewById(R.id.view_line2);
    }


    private void setListener() {
        btn_forget.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_close.setOnClickListener(this);
    }

    private void setView() {

    }


    private void loadViewByType() {
        // Only the exact string "1" selects the new style; null, empty or any other stored value
        // falls through to the classic layout.
        String result = SharePreStore.get(this, "PAY_PWD_LV");
        // 判断是否升级
        if ("1".equals(result)) {
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);
            btn_close.setVisibility(View.VISIBLE);
            ll_btn_layout.setVisibility(View.GONE);
            ly_pay_psw.setVisibility(View.GONE);
            view_line1.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
            // Assigned only in this branch, so it stays null while the classic layout is shown,
            // which is why onDestroy null-checks it.
            pwdEditTextNewStyle = findViewById(R.id.pwd_edt_new_style);
            CEditTextAttrSet param = new CEditTextAttrSet();
            param.softkbdType = 3;
            // When the user finishes typing on this keyboard, encryption and submission start with
            // no button press, which is why the whole button row is hidden above. onFinish always
            // reports true.
            pwdEditTextNewStyle.initialize(param, new CKeyBoardFinishCallBack() {
                        @Override
                        public boolean onFinish() {
                            new EncryptViewPWD(SurrenderDialogPostActivity.this) {
                                @Override
                                public void encryptResult(Boolean iResult, String encryptedUnparsedInformation, String plainMod) {
                                    // If encryption fails, nothing is sent and no message is shown
                                    // to the user.
                                    if (iResult) {
                                        eleWithHoldPre.surrenderPyament2(PROVINCE_CODE, POWER_USER_ID, encryptedUnparsedInformation);
                                    }
                                }
                            }.startEncrypt(pwdEditTextNewStyle);
                            return true;
                        }
                    }, R.drawable.pwd_edit_new_style_bg,
                    6, getResources().getColor(R.color.black), 10,
                    0.6f, R.color.color999999);
            // The new-style forget link reuses the btn_forget branch of onClick.
            findViewById(R.id.forget_pwd_tv_new_style).setOnClickListener(this);
        } else {
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.GONE);
            btn_close.setVisibility(View.GONE);
            ll_btn_layout.setVisibility(View.VISIBLE);
            ly_pay_psw.setVisibility(View.VISIBLE);
            view_line1.setVisibility(View.VISIBLE);
            view_line2.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cedt_paypwd is always looked up in findView, so it is cleared and released
        // unconditionally, unlike the optional new-style field.
        cedt_paypwd.clear();
        cedt_paypwd.onDestroy();

        if (null != pwdEditTextNewStyle) {
            pwdEditTextNewStyle.clear();
            pwdEditTextNewStyle.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
            case R.id.btn_close:
                this.finish();
                break;
            case R.id.forget_pwd_tv_new_style:
            case R.id.btn_forget:
                // Routing example: with RELFLG "9" and CARD_NUM "3", the user goes to
                // RevisePayPWDQuickCardActivity. With RELFLG "1" and CARD_NUM "" or "0", a bank
                // card must be entered first. Any other RELFLG goes to
                // RevisePayPWDWithRealNameActivity.
                String RELFLG = SharePreStore.get(context, "RELFLG");
                if ("1".equals(RELFLG) || "9".equals(RELFLG)) {
                    String CARD_NUM = SharePreStore.get(context, "CARD_NUM");
                    if ("".equals(CARD_NUM) || "0".equals(CARD_NUM)) {
                        Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                        intent.putExtra("BUS_TYPE", "01");
                        intent.putExtra("goal", "SM");
                        intent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
                        // Bank card entry uses request code 2017, while both password-reset
                        // screens use 999, so returning results can be told apart.
                        startActivityForResult(intent, 2017);
                    } else {
                        invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
                    }
                } else {
                    invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
                }
                break;
            case R.id.btn_submit:
                // A verify result of -1 and any other non-zero result both show the same hint.
                // Encryption runs only when verify returns exactly 0.
                if (cedt_paypwd.verify() == -1) {
                    alertToast(R.string.payment_password_describe);
                    // The click is tracked before each early return, so every path through onClick
                    // reports the tap exactly once.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int verifyResult = cedt_paypwd.verify();
                if (verifyResult != 0) {
                    alertToast(R.string.payment_password_describe);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                new EncryptViewPWD(this) {
                    @Override
                    public void encryptResult(Boolean iResult, String encryptedUnparsedInformation, String plainMod) {
                        if (iResult) {
                            eleWithHoldPre.surrenderPyament2(PROVINCE_CODE, POWER_USER_ID, encryptedUnparsedInformation);
                        }
                    }
                }.startEncrypt(cedt_paypwd);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void surrenderPyamentSuccess(SurrenderPyamentResponse result) {
        // Nothing happens unless the BaseActivity success check passes. getData is dereferenced
        // without a null check only after that check.
        if (success(result)) {
            final String STATUS = result.getData().getSTATUS();
            // STATUS "1" shows a confirmation dialog and "2" shows a failure toast; any other
            // status is ignored silently.
            if ("1".equals(STATUS)) {
                showCustomDialog(SurrenderDialogPostActivity.this, "解约成功", "返回", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {
                        Intent intent = new Intent();
                        // The caller receives result code 3004 only once the user confirms the
                        // success dialog, not when the response arrives.
                        setResult(3004, intent);
                        finish();
                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }
                });

            } else if ("2".equals(STATUS)) {
                showToast("解约失败");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-running the layout choice on every resume lets the screen follow a PAY_PWD_LV
            // value changed by the reset screens; exceptions are logged so a resume never crashes
            // here.
            setView();
            loadViewByType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
