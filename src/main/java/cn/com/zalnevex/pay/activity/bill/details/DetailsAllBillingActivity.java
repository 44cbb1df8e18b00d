/*
 * Shows the details of one transaction. It reads the transaction type and order number from the
 * launching intent and checks that both are present. It then fills its container with the fragment
 * that matches the type. onCreate sets up the layout, the fixed title and the back button first,
 * so the views exist before any fragment is added or changeTitleName is called. An unknown type or
 * a missing value shows a toast and closes the screen.
 */
package cn.com.zalnevex.pay.activity.bill.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.details.fragment.BuniessPayFragment;
import cn.com.zalnevex.pay.activity.bill.details.fragment.CashFragment;
import cn.com.zalnevex.pay.activity.bill.details.fragment.ConsumeFragment;
import cn.com.zalnevex.pay.activity.bill.details.fragment.ElectricityPackageFragment;
import cn.com.zalnevex.pay.activity.bill.details.fragment.PhotovoltaicFragment;
import cn.com.zalnevex.pay.activity.bill.details.fragment.RechargeFragment;
import cn.com.zalnevex.pay.activity.bill.details.fragment.RefundFragment;
import cn.com.zalnevex.pay.activity.bill.details.fragment.RepaymentDetailFragment;
import cn.com.zalnevex.pay.activity.bill.details.fragment.TerminalScanFragment;
import cn.com.zalnevex.pay.activity.bill.details.fragment.TreasureFragment;
import cn.com.zalnevex.pay.activity.bill.details.fragment.WellElectricityFragment;
import cn.com.zalnevex.pay.activity.bill.details.fragment.WithHoldFragment;
import cn.com.zalnevex.pay.base.BaseFragmentActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DetailsAllBillingActivity extends BaseFragmentActivity {
    private FragmentTransaction fragmentTransaction;
    public String bus_type;
    public String ordNO;
    Intent intent;
    private Bundle bundle;
    private TextView tv_title, tv_titleName;
    private Fragment fragment = null;
    private RechargeFragment rechargeFragment;
    private CashFragment cashFragment;
    private ConsumeFragment consumeFragment;
    private RefundFragment refundFragment;
    private TreasureFragment treasureFragment;
    private WithHoldFragment withHoldFragment;
    private PhotovoltaicFragment photovoltaicFragment;
    private ElectricityPackageFragment electricityPackageFragment;
    private RepaymentDetailFragment repaymentDetailFragment;
    private BuniessPayFragment buniessPayFragment;
    private TerminalScanFragment terminalScanFragment;
    private WellElectricityFragment wellElectricityFragment;
    public String txntype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is added to the shared static list in ActivityList before validation, so it
        // is registered even when it finishes straight away on bad input.
        ActivityList.activityList.add(this);
        intent = getIntent();
        // Precondition: the launching intent carries a Bundle under the key "bundle" holding
        // "bus_type", "ORDNO" and "TXNTYPE". bus_type is stored but never checked.
        bundle = intent.getBundleExtra("bundle");
        bus_type = bundle.getString("bus_type");
        ordNO = bundle.getString("ORDNO");
        txntype = bundle.getString("TXNTYPE");
        setContentView(R.layout.detail_all_billing);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("交易明细");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish() only schedules the close, so this analytics call still runs and records
                // the click.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // An empty or absent type or order number rejects the order. The return keeps the fragment
        // step from running on a finishing activity.
        if (TextUtils.isEmpty(txntype) || TextUtils.isEmpty(ordNO)) {
            alertToast("订单有误！");
            finish();
            return;
        }
        //按交易类型添加对应的fragment
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the fragment added earlier, so adding
            // one only when there is no saved state avoids two stacked copies.
            setDefaultFragment(txntype);
        }
    }

    /**
     * Maps the type code to a fragment. For example, "03" gives ConsumeFragment, and both "19" and
     * "41" give TreasureFragment. A code with no case, such as "99", leaves fragment null, which
     * is caught below. Matching is exact string comparison, so "3" does not match "03".
     */
    private void setDefaultFragment(String txntype) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (txntype) {
            case "11"://充值
                fragment = rechargeFragment = new RechargeFragment();
                break;
            case "12"://提现
                fragment = cashFragment = new CashFragment();
                break;
            case "18":
            case "19":
            case "20":
                fragment = treasureFragment = new TreasureFragment();
                break;
            case "01":
            case "02":
            case "03":
            case "04":
            case "05":
            case "09":
            case "10":
            case "17":
            case "21":
            case "25":
                fragment = consumeFragment = new ConsumeFragment();//消费
                break;
            case "14":
            case "15":
                fragment = refundFragment = new RefundFragment();//退货
                break;
            case "27":
                fragment = withHoldFragment = new WithHoldFragment();
                break;
            case "31":
                fragment = wellElectricityFragment = new WellElectricityFragment();
                break;
            case "30":
            case "38":
                fragment = photovoltaicFragment = new PhotovoltaicFragment();//光伏收益
                break;
            case "35": //还款记录
                fragment = repaymentDetailFragment = new RepaymentDetailFragment();//还款记录
                break;
            case "36": {
                // This local bundle shadows the activity's bundle field and carries only the order
                // number to the fragment. setArguments runs before the fragment is added, which
                // the library requires.
                Bundle bundle = new Bundle();
                if (buniessPayFragment == null) {
                    buniessPayFragment = new BuniessPayFragment();
                }
                bundle.putString("ORDNO", ordNO);
                buniessPayFragment.setArguments(bundle);
                fragment = buniessPayFragment;
                break;
            }
            case "37": { //终端扫码
                terminalScanFragment = new TerminalScanFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ORDNO", ordNO);
                terminalScanFragment.setArguments(bundle);
                fragment = terminalScanFragment;
                break;
            }
            case "39":
            case "40":
            case "41":
            case "42":
            case "43":
                fragment = treasureFragment = new TreasureFragment();
                break;
            case "44":
            case "45":
            case "46":
                fragment = electricityPackageFragment = new ElectricityPackageFragment();
                break;
        }
        // fragment is assigned only in this method, so null here means no case matched. The
        // transaction begun above is then dropped without a commit.
        if (null == fragment) {
            alertToast("数据有误，请稍后再试...");
            finish();
            return;
        }
        // commit() is asynchronous, so the fragment is attached on a later pass of the main thread
        // rather than before this method returns.
        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to super, which in FragmentActivity forwards results to fragments that
        // started an activity for a result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the fixed title set in onCreate, because it looks up the same view id. It must run
     * after setContentView, or findViewById returns null.
     */
    public void changeTitleName(String name) {
        tv_titleName = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_titleName.setText(name);
    }

}
