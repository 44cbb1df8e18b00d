/*
 * Verifies the user's identity against a bank card before a pay password reset. The name, ID
 * number and card number are checked for emptiness, encrypted, and sent with the bank and card
 * type from paras through NetworkData.resetPayPwdVerify2. A successful reply that carries both a
 * masked phone number and an SMS token puts them into paras and opens RevisePayPWDWithSMSActivity
 * with request code 999. Result code 4001 coming back is forwarded to this page's caller.
 * Subclasses add card-specific fields by overriding addCardFields.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.bean.ResetPaymentPwdModel;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 重置支付密码：以选定银行的储蓄卡做实名验证（姓名、身份证号、卡号），通过后去短信验证
 */
public class RealNameUseDebitCardActivity extends BaseActivity implements View.OnClickListener {
    protected EditText et_cardholder, et_identityCode, et_banknumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_realname_use_card);
        ActivityList.activityList.add(this);
        // Without paras there is no bank or card type to send, so the page closes at once; a
        // subclass checks isFinishing after super.onCreate for this case.
        if (paras == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText("身份验证");
        ((TextView) findViewById(R.id.et_bankName)).setText(paras.getString("BNKNM"));
        et_cardholder = findViewById(R.id.et_cardholder);
        et_identityCode = findViewById(R.id.et_identityCode);
        et_banknumber = findViewById(R.id.et_banknumber);
        // The credit card rows start hidden; RealNameUseCreditCardActivity makes them visible
        // again.
        findViewById(R.id.ly_cvn2).setVisibility(View.GONE);
        findViewById(R.id.ly_validityDate).setVisibility(View.GONE);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_confirm:
                String name = et_cardholder.getText().toString().trim();
                // A lowercase x in the ID number is made uppercase so the check character is sent
                // in one form.
                String certNo = et_identityCode.getText().toString().trim().replace("x", "X");
                // Only spaces are stripped from the card number, so an entry such as 6222 0000
                // 1111 2222 is sent as 16 digits.
                String cardNo = et_banknumber.getText().toString().replace(" ", "");
                if ("".equals(name)) {
                    alertToast("姓名不能为空");
                } else if ("".equals(certNo)) {
                    alertToast("身份证号不能为空");
                } else if ("".equals(cardNo)) {
                    alertToast("银行卡号不能为空");
                } else {
                    ApiRequestParam param = new ApiRequestParam();
                    // addCardFields runs first, so a failing subclass check, which shows its own
                    // toast, stops the request before anything is sent.
                    if (addCardFields(param)) {
                        commit(param, name, certNo, cardNo);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /** Card-type fields of the request; a debit card has none. False stops the commit. */
    protected boolean addCardFields(ApiRequestParam param) {
        return true;
    }

    private void commit(ApiRequestParam param, String name, String certNo, String cardNo) {
        // The dialog is shown here rather than in onSubscribe; onNext and onError cancel it.
        showLoadingDialog();
        // The session id is read from shared preferences under tempSessionId.
        param.addHeader("SESSIONID", SharePreStore.get(getContext(), "tempSessionId"));
        param.addBody("USERNAME", AtbashAndBas64cryptor.encryptor(name));
        param.addBody("CERTNO", AtbashAndBas64cryptor.encryptor(certNo));
        param.addBody("BNKCRDNO", AtbashAndBas64cryptor.encryptor(cardNo));
        param.addBody("BNKNO", paras.getString("BNKNO"));
        // The card type is read from paras under CADTYP and sent as CRDTYP.
        param.addBody("CRDTYP", paras.getString("CADTYP"));
        NetworkData.resetPayPwdVerify2(param, new Observer<ResetPaymentPwdModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResetPaymentPwdModel model) {
                cancelLoadingDialog();
                ApiResponse body = HttpCompatibleInterfaceTools.wrapCorrectResponse(model);
                if (success(body)) {
                    String MBLNO_show = StringUtils.check(model.MBLNO);
                    String SMSTOKEN = StringUtils.check(model.SMSTOKEN);
                    // The SMS step needs both values, so a success missing either one is reported
                    // as a server field error and goes no further.
                    if (MBLNO_show.equals("") || SMSTOKEN.equals("")) {
                        alertToast(R.string.server_field_error);
                        return;
                    }
                    // paras already carries the bank data; the phone and token are added so the
                    // SMS page receives everything in one Bundle.
                    paras.putString("MBLNO_show", MBLNO_show);
                    paras.putString("SMSTOKEN", SMSTOKEN);
                    invokeActivity(RevisePayPWDWithSMSActivity.class, "", paras, 999);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4001 from the SMS page is passed up with its data and this page closes, so the
        // verification chain unwinds; any other result code leaves it open.
        if (resultCode == 4001) {
            setResult(4001, data);
            finish();
        }
    }
}
