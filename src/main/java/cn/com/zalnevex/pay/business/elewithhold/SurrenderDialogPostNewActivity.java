/*
 * Performs the same password-confirmed agreement cancellation as the dialog variant, on a full
 * screen with a back image and an underlined forget-password link. The stored PAY_PWD_LV flag
 * decides the input style. Value "1" hides the classic field and Submit button and shows a
 * new-style field that encrypts and submits once its keyboard finishes. Otherwise the classic
 * field is verified and submitted with the button. Both paths send the encrypted password with the
 * intent's province code and power user ID through EleWithHoldPre, and surrenderPyamentSuccess
 * handles the reply.
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class SurrenderDialogPostNewActivity extends BaseActivity implements View.OnClickListener, ISurrenderView {


    private String PROVINCE_CODE;
    private String POWER_USER_ID;
    private String PAY_PWD;
    private CEditTextView cedt_paypwd;
    private TextView btn_forget;
    private TextView btn_submit;
    private ImageView img_back;
    private EleWithHoldPre eleWithHoldPre;
    private CPayEditTextView pwdEditTextNewStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_surrender_dialog_new);
        // getData also creates the presenter, and initView must run before initListener and
        // loadViewByType because they use the views it looks up.
        getData();
        initView();
        initListener();
        loadViewByType();
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Resume repeats the style choice, so a flag changed while the user was on a reset
            // screen takes effect on return; any exception is only logged.
            loadViewByType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            PROVINCE_CODE = intent.getStringExtra("PROVINCE_CODE");
            POWER_USER_ID = intent.getStringExtra("POWER_USER_ID");
        } else {
            showSystemShortToast("数据异常");
            this.finish();
        }

        eleWithHoldPre = new EleWithHoldPre(this);
    }

    private void initListener() {
        img_back.setOnClickListener(this);
        btn_forget.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }


    private void initView() {
        img_back = findViewById(R.id.img_back);
        cedt_paypwd = (CEditTextView) findViewById(R.id.cedt_paypwd);
        InitCEditTextView.initCEdit(cedt_paypwd, "Payment", (short) 6);
        btn_forget = findViewById(R.id.tv_forget_pwd);
        btn_submit = findViewById(R.id.btn_submit);
        // Underlining and anti-aliasing the forget text makes it read as a link, since it is a
        // plain TextView rather than a button.
        btn_forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_forget.getPaint().setAntiAlias(true);
    }


    private void loadViewByType() {
        String result = SharePreStore.get(this, "PAY_PWD_LV");
        // 判断是否升级
        if ("1".equals(result)) {
            btn_submit.setVisibility(View.GONE);
            cedt_paypwd.setVisibility(View.GONE);
            // Looked up only in the "1" branch, so it stays null for the classic style, and
            // onDestroy guards against that.
            pwdEditTextNewStyle = findViewById(R.id.pwd_edt_new_style);
            pwdEditTextNewStyle.setVisibility(View.VISIBLE);
            CEditTextAttrSet param = new CEditTextAttrSet();
            param.softkbdType = 3;
            // Finishing input on this keyboard starts encryption and submission directly,
            // replacing the hidden Submit button; a failed encryption sends nothing.
            pwdEditTextNewStyle.initialize(param, new CKeyBoardFinishCallBack() {
                        @Override
                        public boolean onFinish() {
                            new EncryptViewPWD(SurrenderDialogPostNewActivity.this) {
                                @Override
                                public void encryptResult(Boolean iResult, String encryptedUnparsedInformation, String plainMod) {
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
        } else {
            btn_submit.setVisibility(View.VISIBLE);
            cedt_paypwd.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.tv_forget_pwd:
                // RELFLG "1" or "9" with an empty or "0" CARD_NUM leads to bank card entry, using
                // request code 2017. RELFLG "1" or "9" with a card count such as "2" opens the
                // quick-card reset. Every other RELFLG opens the real-name reset, both of these
                // using request code 999.
                String RELFLG = SharePreStore.get(context, "RELFLG");
                if ("1".equals(RELFLG) || "9".equals(RELFLG)) {
                    String CARD_NUM = SharePreStore.get(context, "CARD_NUM");
                    if ("".equals(CARD_NUM) || "0".equals(CARD_NUM)) {
                        Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                        intent.putExtra("BUS_TYPE", "01");
                        intent.putExtra("goal", "SM");
                        intent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
                        startActivityForResult(intent, 2017);
                    } else {
                        invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
                    }
                } else {
                    invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
                }
                break;
            case R.id.btn_submit:
                // Submission proceeds only when verify returns 0. Both -1 and other non-zero codes
                // show the password hint and record the click before returning.
                if (cedt_paypwd.verify() == -1) {
                    alertToast(R.string.payment_password_describe);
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
        // Reached for back, forget and successful submit clicks; the early returns above record
        // their click themselves.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void surrenderPyamentSuccess(SurrenderPyamentResponse result) {
        if (success(result)) {
            // The response status decides the outcome: "1" opens the success dialog and "2" shows
            // a failure toast. Other values, or a response failing the base success check, produce
            // no feedback.
            final String STATUS = result.getData().getSTATUS();
            if ("1".equals(STATUS)) {
                showCustomDialog(SurrenderDialogPostNewActivity.this, "解约成功", "返回", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {
                        Intent intent = new Intent();
                        // Result code 3004 is set only when the user confirms the success dialog,
                        // and then the screen closes.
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
    protected void onDestroy() {
        super.onDestroy();
        // The classic field is always found in initView, so it is cleared and destroyed without a
        // null check.
        cedt_paypwd.clear();
        cedt_paypwd.onDestroy();

        if (null != pwdEditTextNewStyle) {
            pwdEditTextNewStyle.clear();
            pwdEditTextNewStyle.onDestroy();
        }
    }
}
