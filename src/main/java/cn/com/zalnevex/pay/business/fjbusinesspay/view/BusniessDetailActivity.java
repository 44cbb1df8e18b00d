/*
 * Shows the fee details of one query result and starts paying it. onCreate reads the
 * QueryBusifeeBean and the province name from the launching Intent, binds the views, then fills
 * them. The confirm button asks BusniessPresenter to create an order, and the presenter answers
 * through createOrderSuccess, which this class implements as IBusniessPayOrderView. When the order
 * is accepted, BuniessPayChooseActivity is opened for a result, and a 1008 result coming back is
 * passed up to this screen's own caller before it closes.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay.BuniessPayChooseActivity;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryBusifeeBean;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.CreateOrderResponse;
import cn.com.zalnevex.pay.business.fjbusinesspay.presenter.BusniessPresenter;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BusniessDetailActivity extends BaseActivity implements View.OnClickListener,IBusniessPayOrderView {
    private QueryBusifeeBean queryBusifeeBean;

    private LinearLayout img_back;
    private Button btn_sure_pay;
    private TextView tv_busniess_type,tv_custom_number,tv_custom_name,tv_custom_address,tv_should_pay_count,tv_pay_count,tv_title;
    private LinearLayout ll_type;
    private BusniessPresenter presenter;
    /**
     * True only for query type "01"; any other type leaves it false, so the label falls back to
     * the account-number text.
     */
    private Boolean isCoustomQuery = false;
    private String QUERY_TYPE = "",
            PROVINCE_NAME = ""
            ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(BusniessDetailActivity.this);
        setContentView(R.layout.ac_busniess_detail);
        // initData must run before setView, which reads queryBusifeeBean, QUERY_TYPE and
        // PROVINCE_NAME; initView must run before setListener and setView, which use the bound
        // views.
        initData();
        initView();
        setListener();
        setView();
    }

    private void initData(){
        Intent intent = getIntent();
        // The presenter gets this activity as its view so it can call createOrderSuccess back.
        presenter = new BusniessPresenter(BusniessDetailActivity.this);
        if(intent!=null){
            queryBusifeeBean = (QueryBusifeeBean)intent.getSerializableExtra("QueryBusifeeBean");
            QUERY_TYPE = queryBusifeeBean.getQUERY_TYPE();
            if("01".equals(QUERY_TYPE)){//客户号查询
                isCoustomQuery = true;
            }else if("02".equals(QUERY_TYPE)){//户号查询
                isCoustomQuery = false;
            }
            PROVINCE_NAME = intent.getStringExtra("PROVINCE_NAME");
        }else{
            finish();
        }
    }

    private void initView(){
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_busniess_type = findViewById(R.id.tv_busniess_type);
        tv_custom_number = findViewById(R.id.tv_custom_number);
        tv_custom_name = findViewById(R.id.tv_custom_name);
        tv_custom_address = findViewById(R.id.tv_custom_address);
        tv_should_pay_count = findViewById(R.id.tv_should_pay_count);
        tv_pay_count = findViewById(R.id.tv_pay_count);
        img_back = findViewById(R.id.img_back);
        btn_sure_pay = findViewById(R.id.btn_sure_pay);
        ll_type = findViewById(R.id.ll_type);
    }

    private void setListener(){
        img_back.setOnClickListener(this);
        btn_sure_pay.setOnClickListener(this);
    }

    private void setView(){
        tv_title.setText("办电交费");
        // The label is chosen only when a province name was passed; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(PROVINCE_NAME)){
            if (isCoustomQuery) {
                tv_busniess_type.setText("业务编号");
            } else {
                tv_busniess_type.setText("用电户号");
            }
        }
        tv_custom_number.setText(queryBusifeeBean.getQUERY_VALUE());
        tv_custom_name.setText(queryBusifeeBean.getCUSTOME_NAME());
        tv_custom_address.setText(queryBusifeeBean.getUSER_ADDR());
        tv_should_pay_count.setText(MoneyUtil.getBalanceDisplay(queryBusifeeBean.getAMOUNT(),2));
        tv_pay_count.setText(MoneyUtil.getBalanceDisplay(queryBusifeeBean.getPAY_AMOUNT(),2));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sure_pay) {
            // The outcome comes back through createOrderSuccess.
            presenter.createOrder();
        } else if (id == R.id.img_back) {
            finish();
        }
        // Every click, including ones on other views, is reported to the Sensors analytics helper
        // after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1008 is acted on, whatever the request code; it is forwarded with its
        // data so the caller of this screen receives the same result.
        if(resultCode == 1008){
            setResult(1008,data);
            finish();
        }

    }

    @Override
    public void createOrderSuccess(CreateOrderResponse response) {
        // The inherited success check gates the status handling: "01" moves on to choosing a
        // payment method, "02" shows the server's RET_MSG as a toast, and any other status does
        // nothing.
        if(success(response)){
            if("01".equals(response.getData().getSATAUS())){
                Intent intent = new Intent(BusniessDetailActivity.this, BuniessPayChooseActivity.class);
                // The amount comes from the queried bean rather than the order response, and
                // request code 2018 is not checked in onActivityResult.
                intent.putExtra("ORDERAMOUNT",queryBusifeeBean.getPAY_AMOUNT());
                intent.putExtra("ORDNO",response.getData().getORDERNO());
                startActivityForResult(intent,2018);

            }else if("02".equals(response.getData().getSATAUS())){
                alertToast(response.getData().getRET_MSG());
            }
        }

    }
}
