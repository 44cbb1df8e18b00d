/*
 * Drives one photovoltaic signing screen. onCreate reads the intent extras and asks the presenter
 * either to add a generation account or to load a signed one. showSignInfo stores the reply in
 * info and fills the labels and the current settlement account. The user may replace that account
 * through ChooseSettlementAccountActivity, whose result overwrites settleType, cardId, bankCode
 * and settleName. Sending the code and submitting both use info's settle flag, and submit proceeds
 * only once info has arrived; onSignSuccess then opens SignSuccessActivity with the account
 * details and the chosen settlement.
 */
package cn.com.zalnevex.pay.business.photovoltaic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.AddPowerGenNoResponse;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.SignSuccessModel;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.UpdateSettleListResponse;
import cn.com.zalnevex.pay.business.photovoltaic.presenter.IPhotovoltaicDetailPre;
import cn.com.zalnevex.pay.business.photovoltaic.view.IPhotovoltaicDetailView;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * One generation account: TYPE "0" signs a new account (AREA_CODE, QUERY_PWD, GEN_POWER_NO from
 * the sign form), TYPE "1" shows a signed one to change its settlement account. The user picks
 * the settlement account, confirms by SMS code and lands on SignSuccessActivity.
 */
public class PhotovoltaicSignDetailActivity extends BaseActivity implements View.OnClickListener, IPhotovoltaicDetailView {

    /**
     * Request code that ties onActivityResult to the settlement picker started from the settle
     * row.
     */
    private static final int REQUEST_SETTLEMENT = 0x66;

    private IPhotovoltaicDetailPre presenter;
    private String type;
    private String areaCode;
    private String genPowerNo;
    private AddPowerGenNoResponse info;
    /**
     * settleType, cardId, bankCode and settleName start from the loaded account and are replaced
     * by the picker's result; submit refuses to run while settleType is empty.
     */
    private String settleType;
    private String cardId;
    private String bankCode;
    private String settleName;
    private EditText etPhone;
    private EditText etSms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_photovoltaic_sign_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("光伏签约");
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.ll_settle).setOnClickListener(this);
        findViewById(R.id.tv_send_code).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etSms = (EditText) findViewById(R.id.et_sms);

        Bundle extras = getIntent().getExtras();
        // The presenter is created before the extras check, so the click handlers can still call
        // it when no extras were passed; type and info then stay null.
        presenter = new IPhotovoltaicDetailPre(this);
        if (extras == null) {
            return;
        }
        type = extras.getString("TYPE");
        areaCode = extras.getString("AREA_CODE");
        genPowerNo = extras.getString("GEN_POWER_NO");
        // Any TYPE other than "0", including a missing one, loads the signed account; QUERY_PWD is
        // read only for a new sign.
        if ("0".equals(type)) {
            presenter.addPower(areaCode, extras.getString("QUERY_PWD"), genPowerNo);
        } else {
            presenter.modifySignInfo(areaCode, genPowerNo);
        }
    }

    @Override
    public void showSignInfo(AddPowerGenNoResponse result) {
        // info is stored even when null, which keeps submit a no-op and makes settleFlag return an
        // empty string.
        info = result;
        if (result == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_gen_power_no)).setText("发电户号：" + result.getGEN_POWER_NO());
        ((TextView) findViewById(R.id.tv_user_name)).setText("户名：" + result.getPOWER_USER_NAME());
        ((TextView) findViewById(R.id.tv_address)).setText("地址：" + result.getMACHINE_ADDRESS());
        ((TextView) findViewById(R.id.tv_user_type)).setText("用户类型：" + result.getUSER_TYPE());
        ((TextView) findViewById(R.id.tv_net_type)).setText("上网类型：" + result.getINNET_TYPE());
        settleType = result.getCURR_SETTLE_TYPE();
        cardId = result.getCURR_CARDID();
        bankCode = result.getBANK_CODE();
        // The settlement label is replaced only when a bank name came back. For example, bank name
        // A with last digits 1234 shows as A(尾号1234), and without last digits just A.
        if (!TextUtils.isEmpty(result.getBANK_NAME())) {
            settleName = result.getBANK_NAME() + (TextUtils.isEmpty(result.getCRDNOLAST()) ? "" : "(尾号" + result.getCRDNOLAST() + ")");
            ((TextView) findViewById(R.id.tv_settle)).setText(settleName);
        }
    }

    @Override
    public void onQuerySignInfoFial() {
        // Closes the screen when the presenter reports that the account could not be loaded.
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.ll_settle) {
            Intent intent = new Intent(this, ChooseSettlementAccountActivity.class);
            intent.putExtra("AREA_CODE", areaCode);
            intent.putExtra("GEN_POWER_NO", genPowerNo);
            intent.putExtra("ONLINORUNDERLINE", "1");
            startActivityForResult(intent, REQUEST_SETTLEMENT);
        } else if (id == R.id.tv_send_code) {
            String phone = etPhone.getText().toString().trim();
            // Only the length is checked here, so any 11 characters left after trimming pass.
            if (phone.length() != 11) {
                alertToast("请输入11位手机号");
            } else {
                presenter.sendCode(phone, settleFlag());
            }
        } else if (id == R.id.btn_submit) {
            submit();
        }
        // Reports every click to Sensors Analytics after handling it, including the back click
        // that finishes the screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private String settleFlag() {
        // Gives an empty string rather than reading info while the details have not arrived, which
        // is what sendCode gets if the code is requested early.
        return info == null ? "" : info.getSETTLE_FLAG();
    }

    private void submit() {
        // Nothing happens, not even a toast, until the account details have loaded.
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(settleType)) {
            alertToast("请选择结算账户");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        String sms = etSms.getText().toString().trim();
        // The phone must be 11 characters after trimming, and the code is only checked for being
        // empty.
        if (phone.length() != 11 || TextUtils.isEmpty(sms)) {
            alertToast("请输入手机号和验证码");
            return;
        }
        // MODIFY_FLAG "1" changes the settlement of a signed account, "0" signs a new one.
        presenter.checkCode(settleFlag(), sms, settleType, cardId, phone, "0".equals(type) ? "0" : "1", settleType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, or a missing intent, leaves the current settlement
        // fields unchanged.
        if (requestCode == REQUEST_SETTLEMENT && resultCode == ChooseSettlementAccountActivity.RESULTCODE && data != null) {
            // All four fields are overwritten together, so a missing extra becomes null, and an
            // empty SETTLE_TYPE then blocks submit again.
            settleName = data.getStringExtra("SETT_ACC_NAME");
            bankCode = data.getStringExtra("BANK_CODE");
            settleType = data.getStringExtra("SETTLE_TYPE");
            cardId = data.getStringExtra("CARDID");
            ((TextView) findViewById(R.id.tv_settle)).setText(settleName);
        }
    }

    @Override
    public void onSignSuccess(ApiResponse<SignSuccessModel> result) {
        Bundle bundle = new Bundle();
        // Without info, the success screen gets only the bank code and the settlement name.
        if (info != null) {
            bundle.putString("gen_power_no", info.getGEN_POWER_NO());
            bundle.putString("user_name", info.getPOWER_USER_NAME());
            bundle.putString("user_address", info.getMACHINE_ADDRESS());
            bundle.putString("user_type", info.getUSER_TYPE());
            bundle.putString("user_net_type", info.getINNET_TYPE());
            bundle.putString("settle_flag", info.getSETTLE_FLAG());
        }
        bundle.putString("bank_code", bankCode);
        bundle.putString("settle_name", settleName);
        Intent intent = new Intent(this, SignSuccessActivity.class);
        intent.putExtras(bundle);
        // This screen is not finished here, so going back from the success screen returns to it.
        startActivity(intent);
    }

    @Override
    public void updateSettleListSuccess(ApiResponse<UpdateSettleListResponse> result) {
        success(result);
    }

    @Override
    public void sendCodeNext(ApiResponse result) {
        // The toast appears only when success() accepts the reply.
        if (success(result)) {
            alertToast("验证码已发送");
        }
    }
}
