/*
 * Shows a bill built from the MultiTablePrintBillModel passed in the "ORDERPAY" extra and sends it
 * to a Bluetooth printer on request. initData loads the model and its month, address, total and
 * detail list. initView inflates a header view for the month and address and a footer view for the
 * total. setView fills those views and attaches them, with a PrintBillAdapter over the detail
 * list, to one ListView. The print button hands the whole model to
 * BluetoothPrintUtils.MultiTablePrint.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.jxmtwithhold.adapter.PrintBillAdapter;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTablePrintBillDetailModel;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTablePrintBillModel;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.BluetoothPrintUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PrintBillActivity extends BaseActivity implements View.OnClickListener {

    private LayoutInflater inflater;
    private PrintBillAdapter adapter;
    private TextView tv_mouth,tv_address,tv_sum_money,tv_title;

    private MultiTablePrintBillModel ORDERPAY;

    private String ACC_DATE,ADDRESS,SUM_AMOUNT;

    /**
     * The empty list is replaced in initData by the list held in the model.
     */
    private List<MultiTablePrintBillDetailModel> list = new ArrayList<>();
    private View topView,footView;
    private ListView lv_bill;
    private LinearLayout img_back;
    private Button btn_print;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_print_bill);

        initData();
        initView();
        setListener();
        setView();

    }

    private void initData(){
        // The inflater is obtained first because initView needs it to build the header and footer.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Intent intent = getIntent();
        if(intent ==null){
            finish();
        }else{
            ORDERPAY = (MultiTablePrintBillModel) intent.getSerializableExtra("ORDERPAY");
        }

        // These reads run after the intent branch, so they depend on the ORDERPAY extra being
        // present.
        ACC_DATE = ORDERPAY.getACC_DATE();
        ADDRESS = ORDERPAY.getADDRESS();
        list = ORDERPAY.getLIST();
        SUM_AMOUNT = ORDERPAY.getSUM_AMOUNT();
        adapter = new PrintBillAdapter(this,list);
    }

    private void initView(){
        // The header and footer are inflated without a parent, so their text views are found
        // through these views rather than the activity.
        footView = inflater.inflate(R.layout.view_print_bill_footview,null);
        topView = inflater.inflate(R.layout.view_print_bill_topview,null);

        tv_mouth = topView.findViewById(R.id.tv_mouth);
        tv_address = topView.findViewById(R.id.tv_address);
        tv_sum_money = footView.findViewById(R.id.tv_sum_money);

        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        lv_bill = findViewById(R.id.lv_bill);
        btn_print = findViewById(R.id.btn_print);
    }

    private void setListener(){
        img_back.setOnClickListener(this);
        btn_print.setOnClickListener(this);
    }

    private void setView(){
        tv_title.setText("打印票据");

        // The month label is ACC_DATE as stored in the model, followed by 月份 (month).
        tv_mouth.setText(ACC_DATE+"月份");
        tv_address.setText("客户地址："+ADDRESS);
        tv_sum_money.setText("合计交费金额："+ MoneyUtil.getBalanceDisplay(SUM_AMOUNT,2));

        // Header and footer are added before setAdapter, which older Android versions of ListView
        // require.
        lv_bill.addHeaderView(topView);
        lv_bill.addFooterView(footView);
        lv_bill.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_print:
                // The whole model is printed, not only the rows shown in the list.
                BluetoothPrintUtils.MultiTablePrint(this,ORDERPAY);
                break;
            default:
                break;
        }


        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
