/*
 * Shows the result of a multi-meter collection payment, built from the launching intent's
 * COMP_DATE, PAYAMOUNT, ORDERSTATUS and ORDERNO extras. onCreate reads the extras, binds the
 * views, attaches click handlers and then fills in the status, date and amount. Status "02" shows
 * success and the print-bill link, while "04" shows processing and hides it. Tapping print-bill
 * passes the order number to MultiTablePresenter, and printBillSuccess handles the response by
 * opening PrintBillActivity or showing a toast. The confirm button, the back icon and the hardware
 * back key all set result 5001 and close the screen.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTablePrintBillResponse;
import cn.com.zalnevex.pay.business.jxmtwithhold.presenter.MultiTablePresenter;
import cn.com.zalnevex.pay.business.jxmtwithhold.view.IMultiTablePrintBillView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MultiTablePayResultActivity extends BaseActivity implements View.OnClickListener,IMultiTablePrintBillView {

    private TextView tv_pay_status_desc, tv_pay_status, tv_title, time, tv_money,tv_right,tv_print_bill;
    private ImageView iv_pay_status;

    /**
     * These hold the extras read in initData; each one stays null when the intent lacks that extra
     * or the intent itself is null.
     */
    private String comp_date, payamount, ORDERSTATUS,ORDERNO;


    private final String PAY_SUCCESS_DESC = "支付成功，请稍后查询，部分订单可能出现延迟，以实际到\n账为准，历史交费记录可至账单中查看";
    private final String PAY_BEING_PROCESSED_DESC = "支付处理中，可稍后前往交易记录中查看付款结果";

    private final String PAY_SUCCESS = "支付成功";
    private final String PAY_BEING_PROCESSED = "支付处理中";

    private MultiTablePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_multitable_pay_result);
        ActivityList.activityList.add(this);

        // The order matters: setView reads the extras that initData loads, and setListener
        // attaches to the views that initView binds.
        initData();
        initView();
        setListener();
        setView();
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent != null){
            comp_date = intent.getStringExtra("COMP_DATE");
            payamount = intent.getStringExtra("PAYAMOUNT");
            ORDERSTATUS = intent.getStringExtra("ORDERSTATUS");
            ORDERNO = intent.getStringExtra("ORDERNO");
        }

        // The presenter is created with this activity as its IMultiTablePrintBillView, so
        // printBillSuccess is the callback this screen provides.
        presenter = new MultiTablePresenter(this);
    }


    private void initView() {

        iv_pay_status = findViewById(R.id.iv_pay_status);
        tv_pay_status_desc = findViewById(R.id.tv_pay_status_desc);
        tv_pay_status = findViewById(R.id.tv_pay_status);
        // The title view's ID comes from the R class of the com.zalnevex.htjcadsdk package, not
        // from this app's R.
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        tv_print_bill = findViewById(R.id.tv_print_bill);
        tv_money = findViewById(R.id.tv_money);
        time = findViewById(R.id.time);

    }

    private void setListener() {
        tv_print_bill.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    private void setView() {
        tv_title.setText("多表合一代收");
        tv_right.setText("收费记录");
        tv_right.setVisibility(View.VISIBLE);

        // Only "02" and "04" change the icon, texts and print link; any other status, or null,
        // leaves them as the layout defines them.
        if ("02".equals(ORDERSTATUS)) {
            iv_pay_status.setBackground(getResources().getDrawable(R.drawable.redpackage_img_yes_new));
            tv_pay_status.setText(PAY_SUCCESS);
            tv_pay_status_desc.setText(PAY_SUCCESS_DESC);
            tv_print_bill.setVisibility(View.VISIBLE);
        }else if ("04".equals(ORDERSTATUS)) {
            iv_pay_status.setBackground(getResources().getDrawable(R.drawable.im_well_dealing));
            tv_pay_status.setText(PAY_BEING_PROCESSED);
            tv_pay_status_desc.setText(PAY_BEING_PROCESSED_DESC);
            tv_print_bill.setVisibility(View.GONE);
        }

        // A date shorter than 8 characters is shown as is; otherwise the first 8 are read as
        // yyyyMMdd, e.g. "20240315..." becomes 2024年03月15日. A null COMP_DATE is shown as empty.
        if (comp_date == null || comp_date.length() < 8) {
            time.setText(comp_date);
        } else {
            time.setText(comp_date.substring(0, 4) + "年" + comp_date.substring(4, 6) + "月" + comp_date.substring(6, 8) + "日");
        }
        // The raw PAYAMOUNT string goes through MoneyUtil.getBalanceDisplay with 2 and gets the
        // suffix 元 (yuan).
        tv_money.setText(MoneyUtil.getBalanceDisplay(payamount, 2) + " 元");

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirm and the back icon share one exit path, so both set result 5001 before
            // finishing.
            case R.id.btn_confirm:
            case R.id.img_back:
                payBack();
                break;
            case R.id.tv_print_bill:
                // The order number is passed as received, so it is null when the ORDERNO extra was
                // missing.
                presenter.printBill(ORDERNO);
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, MultiTableChargeHistoryActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Analytics tracking runs after the switch for every click, including IDs that fall to
        // default.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void payBack() {
        // 5001 is the code MultiTableWithholdActivity.onActivityResult checks before it clears its
        // account-number field.
        setResult(5001);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The result is set and finish is requested before super.onKeyDown runs the default
            // back handling.
            payBack();

        }

        return super.onKeyDown(keyCode, event);

    }


    @Override
    public void printBillSuccess(MultiTablePrintBillResponse response) {
        // A response that passes success is handled by IS_DATA: "0" shows a no-data toast, "1"
        // opens the print screen, and any other value does nothing.
        if(success(response)){
            if("0".equals(response.getData().getIS_DATA())){
                alertToast("没有需要打印的数据");
            }else if("1".equals(response.getData().getIS_DATA())){
                Intent intent = new Intent(this, PrintBillActivity.class);
                // PrintBillActivity reads this extra with getSerializableExtra and casts it to
                // MultiTablePrintBillModel.
                intent.putExtra("ORDERPAY", response.getData());
                startActivity(intent);
            }

        }
    }
}
