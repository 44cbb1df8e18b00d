/*
 * Moves money out of the treasure account to the bound card. At start it loads the card and the
 * amount available to take out; on Next it validates the amount in yuan, converts it to fen and
 * passes it with the redemption kind to TeasureOuterPayDialog through paras. cashAmount, set by
 * the query callback, is the only state shared between loading and validation. next compares the
 * amount against it only once it has been set.
 */
package cn.com.zalnevex.pay.activity.treasure.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureEnterOutResult;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.dialog.TeasureOuterPayDialog;
import cn.com.zalnevex.pay.activity.treasure.http.HttpConfig;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

/**
 * Transfer out of the treasure (fund) account to the bound card: shows the card and the amount
 * that can be taken out (rest/fund/queryBankAndAmount), takes the amount and the kind of
 * redemption, and confirms with the pay password in TeasureOuterPayDialog.
 */
public class TreasureOutActivity extends BaseActivity implements View.OnClickListener {

    /** REDEMPTION_TXN_TYPE: quick (arrives at once) or normal redemption. */
    private static final String REDEMPTION_FAST = "1";
    private static final String REDEMPTION_NORMAL = "2";

    private TextView tvBank;
    private TextView tvCashAmount;
    private EditText etMoney;
    private RadioGroup rgType;
    /** Amount that can be taken out, in fen. */
    private String cashAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_treasure_out);
        // An empty Bundle lets next put its values even when the page was opened without extras.
        if (paras == null) {
            paras = new Bundle();
        }
        ((TextView) findViewById(R.id.tv_title)).setText("转出");
        tvBank = (TextView) findViewById(R.id.tv_out_bank);
        tvCashAmount = (TextView) findViewById(R.id.tv_cash_amount);
        etMoney = (EditText) findViewById(R.id.et_out_money);
        rgType = (RadioGroup) findViewById(R.id.rg_out_type);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_out_next).setOnClickListener(this);
        queryBankAndAmount();
    }

    private void queryBankAndAmount() {
        ApiRequest apiRequest = new ApiRequest(this);
        TreasureBiz biz = RetrofitClient.getInstance(this).create(TreasureBiz.class);
        // The address is HttpConfig.IP_PORT plus the path constant, and the body is the ApiRequest
        // serialised to JSON.
        RetrofitClient.execute(biz.queryBankAndAmount(HttpConfig.IP_PORT + HttpConfig.QUERY_BANK_AND_AMOUNT, GsonUtils.toJson(apiRequest)),
                new BaseSubscriber<ApiResponse<TreasureEnterOutResult>>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(ApiResponse<TreasureEnterOutResult> response) {
                        super.onNext(response);
                        cancelLoadingDialog();
                        // The labels change only when success accepts the reply and it carries
                        // data; otherwise they keep their layout text and cashAmount stays unset.
                        if (success(response) && response.getData() != null) {
                            TreasureEnterOutResult data = response.getData();
                            cashAmount = data.getCASH_AMOUNT();
                            tvBank.setText(data.getBNKNM() + " " + data.getBNKCRDNO());
                            // An empty cashAmount is displayed as 0 instead.
                            tvCashAmount.setText("可转出金额：" + MoneyUtil.getBalanceDisplay(TextUtils.isEmpty(cashAmount) ? "0" : cashAmount, 2) + " 元");
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        cancelLoadingDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.btn_out_next) {
            next();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void next() {
        String money = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            alertToast("请输入转出金额");
            return;
        }
        BigDecimal fen;
        // new BigDecimal throws NumberFormatException on input such as 1.2.3; an entry such as -5
        // parses and is caught by the sign check below.
        try {
            // Yuan to fen, cutting off anything past two decimals: 12.345 becomes 1234.500 and
            // then 1234, and scale 0 keeps toPlainString a whole number.
            fen = new BigDecimal(money).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_DOWN);
        } catch (NumberFormatException e) {
            alertToast("请输入正确的金额");
            return;
        }
        // 0.001 truncates to 0 fen and is refused here, along with zero and negative amounts.
        if (fen.signum() <= 0) {
            alertToast("请输入正确的金额");
            return;
        }
        // cashAmount is also in fen, so the two compare directly; for example, 50.00 yuan is 5000
        // fen, which is refused against 4999 available.
        if (!TextUtils.isEmpty(cashAmount) && fen.compareTo(new BigDecimal(cashAmount)) > 0) {
            alertToast("转出金额不能大于可转出金额");
            return;
        }
        // MONEY_STRING holds the whole-fen amount as plain digits, such as 1234.
        paras.putString("MONEY_STRING", fen.toPlainString());
        paras.putInt("treasureTypeInt", 1);
        // Normal redemption is sent only when rb_out_normal is checked; any other state, no
        // selection included, sends quick redemption.
        paras.putString("REDEMPTION_TXN_TYPE", rgType.getCheckedRadioButtonId() == R.id.rb_out_normal ? REDEMPTION_NORMAL : REDEMPTION_FAST);
        // The transfer out is confirmed with the pay password only.
        paras.putString("PAY_MARK", "1");
        paras.putString("MSMUSETYP", "5");
        invokeActivity(TeasureOuterPayDialog.class, null, paras, 0);
    }
}
