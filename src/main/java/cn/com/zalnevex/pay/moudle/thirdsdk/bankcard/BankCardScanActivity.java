/*
 * Takes a bank card number typed by the user, strips spaces, checks the length and returns it to
 * the caller as an activity result. fromH5 is read once in onCreate and decides, on both confirm
 * and cancel, whether a ScanBankCardEvent is also posted. Confirm posts the number and cancel
 * posts an empty string. The back key and the back arrow share cancel.
 */
package cn.com.zalnevex.pay.moudle.thirdsdk.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.moudle.IntentConstant;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 银行卡识别：无相机识别，由用户输入并确认卡号。结果以 RESULT_OK（bankNum/filePath/confidence）返回，
 * H5 发起时（ALLH5_SCANBANK）另发 ScanBankCardEvent。
 */
public class BankCardScanActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_bank_card_no;
    /**
     * True only when the ALLH5_SCANBANK extra holds its own key as its value.
     */
    private boolean fromH5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bank_card_scan);
        fromH5 = IntentConstant.ALLH5_SCANBANK.equals(getIntent().getStringExtra(IntentConstant.ALLH5_SCANBANK));
        ((TextView) findViewById(R.id.tv_title)).setText("银行卡识别");
        et_bank_card_no = findViewById(R.id.et_bank_card_no);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                cancel();
                break;
            case R.id.btn_confirm:
                // Only spaces are removed, e.g. "6222 0000 1111 2222" becomes 16 digits; other
                // characters are kept and not checked.
                String bankNum = et_bank_card_no.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(bankNum)) {
                    alertToast("银行卡号不能为空");
                    break;
                }
                // Accepts 14 to 24 characters inclusive after spaces are removed; 13 or 25 is
                // rejected.
                if (bankNum.length() < 14 || bankNum.length() > 24) {
                    alertToast("请输入正确银行卡号");
                    break;
                }
                Intent data = new Intent();
                data.putExtra("bankNum", bankNum);
                // No image exists in this flow, so filePath is empty and confidence is fixed at
                // "1" for callers that read these keys.
                data.putExtra("filePath", "");
                data.putExtra("confidence", "1");
                // The result is set before finish so the caller's onActivityResult receives
                // RESULT_OK with these extras.
                setResult(RESULT_OK, data);
                if (fromH5) {
                    EleBusUtils.getInstance().post(new EleEvent.ScanBankCardEvent(bankNum));
                }
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /** Leaving without a number: the H5 page gets an empty result (FAILED). */
    private void cancel() {
        if (fromH5) {
            EleBusUtils.getInstance().post(new EleEvent.ScanBankCardEvent(""));
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
