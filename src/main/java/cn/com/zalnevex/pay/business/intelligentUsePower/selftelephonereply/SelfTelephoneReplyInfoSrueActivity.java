/*
 * Shows the account chosen on the input screen and, on confirm, asks the presenter to restore its
 * power. The four account values arrive as intent extras set by goToSelfEleSrue.
 * restorPowerselfSuccess branches on the reply: arrears flag "2" offers payment, which goes
 * through payElectricity, getEleUserInfo and getEleUserInfosuccess to a payment screen. Response
 * code "1" returns result 0x3f5 so the input screen reloads its list.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.RestorPowerSelfBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.presenter.SelfTelephoneReplyPre;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.view.ISelfTelephoneReplyInfoSrueView;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondBJActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondNoIntelligentActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondSCActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTJActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.dialog.PrompfDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SelfTelephoneReplyInfoSrueActivity extends BaseActivity implements View.OnClickListener, ISelfTelephoneReplyInfoSrueView {

    private LinearLayout img_back;
    private TextView tv_title;
    private TextView account_no, account_name, account_address;
    private Button btn_confirm;
    /**
     * Launch intent, kept from initData.
     */
    private Intent intent;
    private SelfTelephoneReplyPre selfTelephoneReplyPre;
    private String POWER_USER_NAME, POWER_USER_ID, POWER_USER_ADDRESS, AREA_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_self_telephone_info_srue);
        initData();
        findView();
        setListener();
        setView();
    }

    private void initData() {
        intent = getIntent();
        selfTelephoneReplyPre = new SelfTelephoneReplyPre(this);
        // Missing extras stay null, and setView then shows them as empty text.
        if (intent != null) {
            POWER_USER_NAME = intent.getStringExtra("POWER_USER_NAME");
            POWER_USER_ID = intent.getStringExtra("POWER_USER_ID");
            POWER_USER_ADDRESS = intent.getStringExtra("POWER_USER_ADDRESS");
            AREA_CODE = intent.getStringExtra("AREA_CODE");
        } else {
            finish();
        }
    }

    private void findView() {
        img_back = (LinearLayout) findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        account_no = findViewById(R.id.account_no);
        account_name = findViewById(R.id.account_name);
        account_address = findViewById(R.id.account_address);
        btn_confirm = findViewById(R.id.btn_confirm);

    }

    private void setListener() {
        img_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    private void setView() {
        tv_title.setText("自助复电");
        account_no.setText(POWER_USER_ID);
        account_name.setText(POWER_USER_NAME);
        account_address.setText(POWER_USER_ADDRESS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Sends the region and account number. The outcome arrives in
                // restorPowerselfSuccess or restorPowerselfFailed.
                selfTelephoneReplyPre.restorpowerself(AREA_CODE, POWER_USER_ID);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void restorPowerselfSuccess(RestorPowerSelfBean bean) {
        // A null bean or an empty arrears flag shows nothing at all.
        if (bean != null) {
            String respcode = bean.getRESPCODE();
            String respdesc = bean.getRESPDESC();
            String flag = bean.getARREARS_FLAG();
            if (!TextUtils.isEmpty(flag)) {
                // Arrears flag "2" takes priority over the response code, and only this case
                // offers payment.
                if ("2".equals(flag)) {
                    String msg = "您目前的电费还未缴清，请先进行交费后再申请自助复电。";
                    showCustomDialog(this, msg, "去交费", "取消", "提示信息", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View view) {
                            // "去交费" starts the account lookup for payment, while cancel only
                            // closes the dialog.
                            payElectricity();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                } else {
                    // Code "1" shows the reply message, and its confirm button sets result 0x3f5
                    // and closes, which the input screen treats as success. Any code other than
                    // "1" or "2" shows nothing.
                    if ("1".equals(respcode)) {
                        showCustomDialog(this, respdesc, "确认", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View view) {
                                //成功后回调
                                setResult(0x3f5);
                                finish();
                            }

                            @Override
                            public void BtnCancleOnClickListener(View view) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    } else if ("2".equals(respcode)) {
                        // Code "2" shows the reply message only, and confirming leaves the user on
                        // this screen.
                        showCustomDialog(this, respdesc, "确认", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnCancleOnClickListener(View view) {

                            }

                            @Override
                            public void BtnYesOnClickListener(View view) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }

                }
            }
        }
    }

    @Override
    public void restorPowerselfFailed() {
        alertToast("复电申请失败，请稍后重试");
    }

    @Override
    public void getEleUserInfosuccess(EleUserInfoResponse response) {
        // POWERUSERTYPE "00" opens EleSecondNoIntelligentActivity. "01" is dispatched by
        // PROVINCE_CODE to the BJ, TJ or SC screen for "11102", "12101" or "51101". Any other type
        // or province opens nothing.
        if (success(response)) {
            EleUserInfo data = response.getData();
            if ("00".equals(data.POWERUSERTYPE)) {
                EleSecondNoIntelligentActivity.startAc(this, data, "", false, 0);
            } else if ("01".equals(data.POWERUSERTYPE)) {
                if ("11102".equals(data.PROVINCE_CODE)) {

                    EleSecondBJActivity.startAc(this, data, 0);
                } else if ("12101".equals(data.PROVINCE_CODE)) {
                    // For "12101", a missing UP_BUY_PQ, DOWN_BUY_PQ or IS_DY_NEEDED stops here
                    // with a server-field error toast.
                    if (TextUtils.isEmpty(data.UP_BUY_PQ) || TextUtils.isEmpty(data.DOWN_BUY_PQ) || TextUtils.isEmpty(data.IS_DY_NEEDED)) {
                        alertToast(R.string.server_field_error);
                        return;
                    }

                    // When IS_DY_NEEDED is "1", MOBILEPHONE must also be present.
                    if ("1".equals(data.IS_DY_NEEDED)) {
                        if (TextUtils.isEmpty(data.MOBILEPHONE)) {
                            alertToast(R.string.server_field_error);
                            return;
                        }
                    }
                    EleSecondTJActivity.startAc(this, response.getData(), 0);
                } else if ("51101".equals(data.PROVINCE_CODE)) {

                    EleSecondSCActivity.startAc(this, response.getData(), 0);
                }
            }
        }

    }


    /**
     * 电费交费
     */
    public void payElectricity() {
        // Looks up the account with the same region and number; the last two arguments are empty.
        // The reply goes to getEleUserInfosuccess.
        selfTelephoneReplyPre.getEleUserInfo(AREA_CODE, POWER_USER_ID, "", "");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the payment screens are not handled beyond the superclass.
        super.onActivityResult(requestCode, resultCode, data);

    }

}
