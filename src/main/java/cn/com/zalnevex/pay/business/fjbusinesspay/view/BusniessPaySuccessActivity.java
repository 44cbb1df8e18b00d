/*
 * Shows the outcome of a payment order passed in as an OrderPayBean extra. onCreate reads the bean
 * and a flag string, binds the views, then fills them: the status code picks the heading, text and
 * image, and each customer field is written only when it is non-empty. The finish button, and the
 * back control when the flag is "fragment", close with result 1001; the top-right icon opens the
 * transaction detail screen.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.OrderPayBean;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BusniessPaySuccessActivity extends BaseActivity implements View.OnClickListener{
    private Button btn_finish;
    private LinearLayout img_back;
    private ImageView img_right,iv_pay_img;
    private OrderPayBean orderPayBean;
    private TextView tv_pay_date,tv_custom_name,tv_custom_number,tv_pay_count,tv_title,tv_account_type,
            tv_order_status,tv_order_desc;
    /**
     * flag tells how the screen was reached: "activity" or "fragment" changes what the back
     * control returns.
     */
    private String ORDERSTATUS,flag = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(BusniessPaySuccessActivity.this);
        setContentView(R.layout.activity_busniess_pay_success);
        initData();
        initView();
        setListener();
        setView();
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent!=null){
            orderPayBean = (OrderPayBean)intent.getSerializableExtra("OrderPayBean");
            ORDERSTATUS = orderPayBean.getORDERSTATUS();//02:付款成功04:支付处理中
            flag = intent.getStringExtra("flag");
        }else{
            finish();
        }
    }

    private void initView(){
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_pay_date = findViewById(R.id.tv_pay_date);
        tv_custom_name = findViewById(R.id.tv_custom_name);
        tv_custom_number = findViewById(R.id.tv_custom_number);
        tv_pay_count = findViewById(R.id.tv_pay_count);
        btn_finish = findViewById(R.id.btn_finish);
        img_right = findViewById(R.id.img_right);
        tv_account_type = findViewById(R.id.tv_account_type);
        tv_order_status = findViewById(R.id.tv_order_status);
        tv_order_desc = findViewById(R.id.tv_order_desc);
        iv_pay_img = findViewById(R.id.iv_pay_img);

    }

    private void setListener(){
        img_back.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        img_right.setOnClickListener(this);
    }

    private void setView(){
        tv_title.setText("办电交费");
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(R.drawable.img_fe_record);
        // Only "04" and "02" are handled; any other status keeps the layout's default heading,
        // text and image.
        if("04".equals(ORDERSTATUS)){
            tv_order_status.setText("支付处理中");
            tv_order_desc.setText("支付处理中，可稍后前往交易记录中查看\n付款结果");
            iv_pay_img.setImageDrawable(getResources().getDrawable(R.drawable.img_processing));
        }else if("02".equals(ORDERSTATUS)){
            tv_order_status.setText("支付成功");
            tv_order_desc.setText("支付成功，请稍后查询，部分订单可能出现延迟，以实际\n到账时间为准，历史交费记录可至账单中查看");
            iv_pay_img.setImageDrawable(getResources().getDrawable(R.drawable.redpackage_img_yes_new));
        }
        // An empty query type keeps the default label; "01" shows the business-number label and
        // any other value the account-number label.
        if(!TextUtils.isEmpty(orderPayBean.getQUERY_TYPE())){
            if("01".equals(orderPayBean.getQUERY_TYPE())){//客户号查询
                tv_account_type.setText("业务编号");
            }else{
                tv_account_type.setText("用电户号");
            }
        }
        if(!TextUtils.isEmpty(orderPayBean.getCUSTOME_NAME())){
            tv_custom_name.setText(orderPayBean.getCUSTOME_NAME());
        }
        if(!TextUtils.isEmpty(orderPayBean.getQUERY_VALUE())){
            tv_custom_number.setText(orderPayBean.getQUERY_VALUE());
        }
        if(!TextUtils.isEmpty(orderPayBean.getPAY_AMOUNT())){
            // The formatted amount gets the yuan suffix appended.
            tv_pay_count.setText(MoneyUtil.getBalanceDisplay(orderPayBean.getPAY_AMOUNT(),2)+"元");
        }
        if(!TextUtils.isEmpty(orderPayBean.getCOMP_DATE())){
            // Values shorter than 12 characters are shown unchanged; longer ones keep only the
            // first eight digits as year, month and day, so a value shaped like "YYYYMMDDhhmmss"
            // becomes "YYYY年MM月DD日" and the time part is dropped.
            if(orderPayBean.getCOMP_DATE().length()<12){
                tv_pay_date.setText(orderPayBean.getCOMP_DATE());
            }else{
                tv_pay_date.setText(orderPayBean.getCOMP_DATE().substring(0,4)+"年"+orderPayBean.getCOMP_DATE().substring(4,6)+"月"+orderPayBean.getCOMP_DATE().substring(6,8)+"日");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_finish) {
            setResult(1001);
            finish();

        } else if (id == R.id.img_back) {
            // When flag is empty or neither "activity" nor "fragment", the back control does
            // nothing; "activity" closes without a result code, and "fragment" closes with 1001
            // like the finish button.
            if (!TextUtils.isEmpty(flag)) {
                if ("activity".equals(flag)) {
                    finish();
                } else if ("fragment".equals(flag)) {
                    setResult(1001);
                    finish();
                }
            }
        } else if (id == R.id.img_right) {
            // Opens the full transaction detail list via the inherited invokeActivity, passing the
            // inherited paras and request code 12300.
            invokeActivity(DetailAllActivity.class,null,paras,12300);
        }
        // Each click is reported to the analytics helper after handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
