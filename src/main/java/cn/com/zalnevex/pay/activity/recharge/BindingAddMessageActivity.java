/*
 * Collects the holder name, ID number, card number and reserved phone for a card of the bank given
 * in paras, then binds it through NetworkData.bindQuickCard. onCreate reads bankNum, bankName and
 * BIND_CRD_ID from paras, and initView fills in the hint and any preset phone. submit validates
 * the inputs and builds the request. On success the card details go back to the caller through
 * setResult, with the result code picked by flags in paras, and the page finishes.
 */
package cn.com.zalnevex.pay.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.wealth.response.Identityverapply;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 补充银行卡信息：持卡人、证件号、卡号、预留手机号，提交快捷绑卡。
 * 带 BIND_CRD_ID 时是补全一张已绑的卡（签约），否则绑一张新卡。
 */
public class BindingAddMessageActivity extends BaseActivity implements View.OnClickListener {
    private EditText bank_card_no, bank_hold_name, bank_useridcard, bank_phoneno;
    private String bankNum, bankName, bindCrdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binding_add_message);
        ActivityList.activityList.add(this);
        // paras is null when the caller passed no extras; an empty Bundle makes the later
        // getString calls return null instead of throwing.
        if (paras == null) {
            paras = new Bundle();
        }
        bankNum = paras.getString("bankNum");
        bankName = paras.getString("bankName");
        bindCrdId = paras.getString("BIND_CRD_ID");
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("填写银行卡信息");
        ((TextView) findViewById(R.id.tv_bank_name)).setText(bankName);
        bank_card_no = findViewById(R.id.bank_card_no);
        bank_hold_name = findViewById(R.id.bank_hold_name);
        bank_useridcard = findViewById(R.id.bank_useridcard);
        bank_phoneno = findViewById(R.id.bank_phoneno);
        // CRDNOLAST, the tail digits of an already bound card, turns the hint into a prompt for
        // its full number; for example, 1234 gives 请输入尾号1234的完整卡号.
        String crdNoLast = paras.getString("CRDNOLAST");
        if (!TextUtils.isEmpty(crdNoLast)) {
            bank_card_no.setHint("请输入尾号" + crdNoLast + "的完整卡号");
        }
        if (!TextUtils.isEmpty(paras.getString("BNKPHONE"))) {
            bank_phoneno.setText(paras.getString("BNKPHONE"));
        }
        findViewById(R.id.img_back).setOnClickListener(this);
        Button btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
        // Tracking runs after the handler on every click, the back button included.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submit() {
        // Spaces are stripped so that a grouped entry such as 6222 0000 1111 2222 counts as 16
        // characters in the length check.
        String cardNo = bank_card_no.getText().toString().replace(" ", "");
        String holdName = bank_hold_name.getText().toString().trim();
        // A lowercase x in the ID number is made uppercase so the check character is always sent
        // in one form.
        String certNo = bank_useridcard.getText().toString().trim().replace("x", "X");
        String phone = bank_phoneno.getText().toString().trim();
        if (StringUtils.isEmpty(holdName)) {
            alertToast("持卡人姓名不能为空");
            return;
        }
        if (StringUtils.isEmpty(cardNo)) {
            alertToast("银行卡号不能为空");
            return;
        }
        // Accepts 14 to 24 characters after spaces are removed, which also guarantees the four
        // characters the masked number below takes.
        if (cardNo.length() < 14 || cardNo.length() > 24) {
            alertToast("请输入正确银行卡号");
            return;
        }
        if (StringUtils.isEmpty(certNo)) {
            alertToast("请填写身份证号！");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            alertToast("请填写手机号");
            return;
        }
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("BNKNO", bankNum);
        requestParam.addBody("BNKCRDNO", cardNo);
        requestParam.addBody("USERNAME", holdName);
        requestParam.addBody("CERTNO", certNo);
        requestParam.addBody("BNKPHONE", phone);
        // Only the completion of an existing card sends BIND_CRD_ID; a new binding leaves it out.
        if (!TextUtils.isEmpty(bindCrdId)) {
            requestParam.addBody("BIND_CRD_ID", bindCrdId);
        }
        // Masked number returned to the caller; for example, 6222000011112222 becomes **** 2222.
        final String shownCardNo = "**** " + cardNo.substring(cardNo.length() - 4);
        NetworkData.bindQuickCard(requestParam, new Observer<Identityverapply>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog opens on subscribe, and onNext, onError and onComplete each
                // cancel it.
                showLoadingDialog();
            }

            @Override
            public void onNext(Identityverapply result) {
                cancelLoadingDialog();
                if (success(HttpCompatibleInterfaceTools.wrapCorrectResponse(result))) {
                    // When the reply has no BINDCARD_ID, the id passed in is reused, so a
                    // completed existing card keeps its id; the value is sent under both
                    // BINDCARD_ID and CARDID.
                    String cardId = TextUtils.isEmpty(result.getBINDCARD_ID()) ? bindCrdId : result.getBINDCARD_ID();
                    Intent data = new Intent();
                    data.putExtra("BINDCARD_ID", cardId);
                    data.putExtra("CARDID", cardId);
                    data.putExtra("BNKNO", bankNum);
                    data.putExtra("BANKNAME", bankName);
                    data.putExtra("BNKCRDNO", shownCardNo);
                    // DRW_BAL is copied from the caller's paras into the result unchanged.
                    data.putExtra("DRW_BAL", paras.getString("DRW_BAL"));
                    // The recharge / withdraw card pickers (CHAOOSE set) take 4499, the withdraw
                    // list 98; the pay choosers take 777 and check the new card by BINDCARD_ID.
                    if (paras.containsKey("CHAOOSE")) {
                        setResult(MainActivity.RES_CHONG_BACK_NO, data);
                    } else if (paras.getBoolean("isTxFlag")) {
                        setResult(98, data);
                    } else {
                        setResult(777, data);
                    }
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is wrapped as a response and passed to success for its handling; the
                // boolean it returns is not used here.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }
}
