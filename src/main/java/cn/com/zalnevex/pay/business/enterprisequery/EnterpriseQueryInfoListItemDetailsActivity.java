/*
 * Shows the fields of one payment record, which the list screen passes in as a Serializable bean,
 * in eleven TextViews. onCreate reads the extras before building the views, because initView needs
 * the bean. When the bean extra is missing, the text views are never looked up and keep their
 * layout content. The right icon opens EnterpriseQueryInfoActivity with the forwarded query-entry
 * response. A result code of 1 from it closes this screen and returns 1, which the list screen
 * then passes on in the same way.
 */
package cn.com.zalnevex.pay.business.enterprisequery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.enterprisequery.bean.ECompanyQueryEntranceResponse;
import cn.com.zalnevex.pay.business.enterprisequery.bean.EnterpriseQueryListDetailBean;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class EnterpriseQueryInfoListItemDetailsActivity extends BaseActivity {

    //采购订单号
    private TextView tv_purchase_order_no;
    //合同编号
    private TextView tv_contract_no;
    //合同名称
    private TextView tv_contract_name;
    //申请企业
    private TextView tv_applicant_company;
    //缴费企业
    private TextView tv_pay_company;
    //缴费账号
    private TextView tv_pay_account;
    //缴费时间
    private TextView tv_pay_time;
    //缴费金额
    private TextView tv_pay_money;
    //缴费类型
    private TextView tv_pay_type;
    //缴费摘要
    private TextView tv_pay_abstract;
    //票据号码
    private TextView tv_bill_number;
    /**
     * Null when the Intent lacks the "EnterpriseQueryListDetailBean" extra; initView checks for
     * that before using it.
     */
    private EnterpriseQueryListDetailBean bean;

    /**
     * Used only to hand on to EnterpriseQueryInfoActivity from the right icon.
     */
    private ApiResponse<ECompanyQueryEntranceResponse> apiResponseLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_enterprise_info_list_item_details);
        // getData must run first, since initView reads bean and apiResponseLocal.
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        // The key must match the one the list screen uses when it starts this activity.
        bean = (EnterpriseQueryListDetailBean) intent.getSerializableExtra("EnterpriseQueryListDetailBean");
        apiResponseLocal = (ApiResponse<ECompanyQueryEntranceResponse>) intent.getSerializableExtra("apiResponseLocal");
    }

    private void initView() {
        TextView tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("查询结果");

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ImageView img_right = findViewById(R.id.img_right);
        img_right.setImageDrawable(getResources().getDrawable(R.drawable.img_enterprise_query_info));
        img_right.setVisibility(View.VISIBLE);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EnterpriseQueryInfoActivity.class);
                intent.putExtra("apiResponseLocal", apiResponseLocal);
                startActivityForResult(intent, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Each view is looked up only inside this check, so with a null bean the fields stay null
        // and the screen shows its layout defaults.
        if (bean != null) {
            tv_purchase_order_no = findViewById(R.id.tv_purchase_order_no);
            tv_purchase_order_no.setText(bean.PUR_ORDER_NO);

            tv_contract_no = findViewById(R.id.tv_contract_no);
            tv_contract_no.setText(bean.CONTRACT_NO);

            tv_contract_name = findViewById(R.id.tv_contract_name);
            tv_contract_name.setText(bean.CONTRACT_NAME);

            tv_applicant_company = findViewById(R.id.tv_applicant_company);
            tv_applicant_company.setText(bean.APPLY_NAME);

            tv_pay_company = findViewById(R.id.tv_pay_company);
            tv_pay_company.setText(bean.PAYER_NAME);

            tv_pay_account = findViewById(R.id.tv_pay_account);
            tv_pay_account.setText(bean.PAYER_ACCOUNT);

            tv_pay_time = findViewById(R.id.tv_pay_time);
            tv_pay_time.setText(bean.PAY_DATE);

            tv_pay_money = findViewById(R.id.tv_pay_money);
            // The amount string is shown exactly as the server sent it, with no formatting.
            tv_pay_money.setText(bean.PAY_AMT);

            tv_pay_type = findViewById(R.id.tv_pay_type);
            tv_pay_type.setText(bean.PAY_MODE);

            tv_pay_abstract = findViewById(R.id.tv_pay_abstract);
            tv_pay_abstract.setText(bean.BRIEF);

            tv_bill_number = findViewById(R.id.tv_bill_number);
            tv_bill_number.setText(bean.BILL_NO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the list screen's handling: result code 1 is sent back up and this screen
        // finishes, whatever the request code.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
