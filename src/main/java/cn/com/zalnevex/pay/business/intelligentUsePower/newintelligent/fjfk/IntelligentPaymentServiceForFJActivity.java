/*
 * initData reads the QueryPowerInfoFJ extra into data, then fills the household text, the warning
 * rule and the contact and phone fields. The send-code button and the submit button go through the
 * IntelligentPaymentServiceFJPre presenter, whose answers come back to getMsgSuccess and
 * signApply. checkForm guards submit, and submit reads data together with the three fields, so
 * data must be set before submit runs. The Shanghai page replaces initData and submit but keeps
 * the form, the checks and the send-code path.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.fjfk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.CostcontrolinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.QueryPowerInfoFJ;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.fjfk.IntellPaymentServiceFJView;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Smart-power (cost control) signing for a Fujian household: shows the household and the
 * warning rule the query returned, takes the power contact, phone and SMS code and sends the
 * application (fjcostcontrol signapply).
 */
public class IntelligentPaymentServiceForFJActivity extends BaseActivity implements View.OnClickListener, IntellPaymentServiceFJView {

    /** Send code use type of the smart-power pages. */
    protected static final String USETYP = "99";
    /** HANDLE_TYPE of a new signing. */
    protected static final String HANDLE_TYPE_SIGN = "1";

    /**
     * Set only in initData, and stays null when the extra is missing.
     */
    private QueryPowerInfoFJ data;
    private IntelligentPaymentServiceFJPre pre;
    protected EditText et_contact;
    protected EditText et_phone;
    protected EditText et_sms;

    public static void startActivity(Activity activity, QueryPowerInfoFJ data) {
        Intent intent = new Intent(activity, IntelligentPaymentServiceForFJActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_intelligent_service_form);
        ((TextView) findViewById(R.id.tv_title)).setText("智能交费");
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_send_code).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_sms = (EditText) findViewById(R.id.et_sms);
        // The views and the presenter are bound before initData runs, because initData (and a
        // subclass's override of it) writes into those fields.
        pre = new IntelligentPaymentServiceFJPre(this);
        initData();
    }

    protected void initData() {
        data = (QueryPowerInfoFJ) getIntent().getSerializableExtra("data");
        if (data == null) {
            return;
        }
        showHousehold(data.getPOWER_USER_ID(), data.getPOWER_USER_NAME(), data.getPOWER_USER_ADDRESS(), data.getWARNING_BALANCE());
        et_contact.setText(data.getPOWER_CONTACTS());
        et_phone.setText(data.getMOBILE_PHONE());
    }

    /**
     * The id row always appears, as "" when the id is null. The name and address rows appear only
     * when they are non-empty, so id "123" with no name and an address gives two lines. The rule
     * line keeps its layout text when warningBalance is empty.
     */
    protected void showHousehold(String id, String name, String addr, String warningBalance) {
        StringBuilder sb = new StringBuilder();
        sb.append("用电户号：").append(id == null ? "" : id);
        if (!TextUtils.isEmpty(name)) {
            sb.append("\n户名：").append(name);
        }
        if (!TextUtils.isEmpty(addr)) {
            sb.append("\n地址：").append(addr);
        }
        ((TextView) findViewById(R.id.tv_household)).setText(sb.toString());
        if (!TextUtils.isEmpty(warningBalance)) {
            ((TextView) findViewById(R.id.tv_rule)).setText("余额低于 " + MoneyUtil.getBalanceDisplay(warningBalance, 2) + " 元时提醒");
        }
    }

    /** The contact, an 11-digit phone and the code must be given; null when all are fine. */
    protected String checkForm() {
        // Only the trimmed phone length is compared with 11. The first failing check's message is
        // returned, so errors are reported in form order.
        if (TextUtils.isEmpty(et_contact.getText().toString().trim())) {
            return "请输入用电联系人姓名";
        }
        if (et_phone.getText().toString().trim().length() != 11) {
            return "请输入11位手机号";
        }
        if (TextUtils.isEmpty(et_sms.getText().toString().trim())) {
            return "请输入验证码";
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_send_code) {
            // Uses the same length check as checkForm, run on its own, so a code can be requested
            // before the rest of the form is filled.
            String phone = et_phone.getText().toString().trim();
            if (phone.length() != 11) {
                alertToast("请输入11位手机号");
            } else {
                pre.sendMsgCode(USETYP, phone);
            }
        } else if (id == R.id.btn_submit) {
            String error = checkForm();
            if (error != null) {
                alertToast(error);
            } else {
                submit();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void submit() {
        // The household id is passed through AtbashAndBas64cryptor.encryptor before sending. The
        // other arguments are the trimmed form values, HANDLE_TYPE_SIGN, an empty value, and the
        // base tactic, warn type, withhold amount and warning balance from the query. The reply
        // arrives in signApply.
        pre.signApply2(this, data.getAREA_CODE(), AtbashAndBas64cryptor.encryptor(data.getPOWER_USER_ID()),
                et_contact.getText().toString().trim(), et_phone.getText().toString().trim(), et_sms.getText().toString().trim(),
                HANDLE_TYPE_SIGN, data.getBASE_TACTIC_NO(), "", data.getWARN_TYPE(), data.getWITHHOLD_AMT(), data.getWARNING_BALANCE());
    }

    @Override
    public void getMsgSuccess(SendCodeResponse response) {
        // Nothing is shown here when success(...) is false.
        if (success(response)) {
            alertToast("验证码已发送");
        }
    }

    @Override
    public void signApply(ApiResponse<CostcontrolinfoResp> response) {
        // On success the page always closes with RESULT_OK. A non-empty FAILE_REASON is toasted in
        // place of the submitted text, but it does not keep the page open.
        if (success(response)) {
            CostcontrolinfoResp resp = response.getData();
            String reason = resp == null ? null : resp.getFAILE_REASON();
            alertToast(TextUtils.isEmpty(reason) ? "申请已提交" : reason);
            setResult(RESULT_OK);
            finish();
        }
    }
}
