/*
 * Collects an enterprise account name and number for the order ORDNO from the launching intent and
 * submits them through IBindingAccountPresenter, with the number passed through
 * AtbashAndBas64cryptor.encryptor. The result comes back in queryStatus. A STATUS of "0" opens
 * EnterpriseFreezingAccountActivity for a result, carrying the order and account details. Any of
 * the three result codes that screen returns is passed straight back to this screen's caller,
 * which closes this screen too.
 */
package cn.com.zalnevex.pay.business.enterprisepay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.enterprisepay.bean.FrozeAccountBean;
import cn.com.zalnevex.pay.business.enterprisepay.bean.FrozeAccountResponse;
import cn.com.zalnevex.pay.business.enterprisepay.presenter.IBindingAccountPresenter;
import cn.com.zalnevex.pay.business.enterprisepay.view.IBindingAccountView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class EnterpriseBindingAccountActivity extends BaseActivity implements IBindingAccountView {
    /**
     * 正在处理中
     */
    public static int ELE_ENTERPRISE_PROCESSING = 1014;
    /**
     * 成功
     */
    public static int ELE_ENTERPRISE_SUCCESSED = 1007;
    /**
     * 支付失败跳转到选择支付方式页面
     */
    public static int ELE_ENTERPRISE_TO_PAYCHOOSEACT = 1008;
      IBindingAccountPresenter presenter;
    private String ORDNO;
    private EditText bank_name;
    private EditText bank_number;
    private Button btn_submit;
    private TextView tv_title;
    private String ACC_NAME;
    private String ACC_NO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enterprise_binding_account);
        ActivityList.activityList.add(this);
        // initData runs first so presenter and ORDNO are set before any listener can fire.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        presenter = new IBindingAccountPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            ORDNO = intent.getStringExtra("ORDNO");
        } else {
            // Only a toast is shown; the screen stays open with ORDNO null.
            alertToast("ORDNO销售订单号为空");
        }

    }

    private void initView() {
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        bank_name = findViewById(R.id.et_bank_name);
        bank_number = findViewById(R.id.et_bank_number);
        tv_title.setText("企业付款");
        btn_submit = findViewById(R.id.btn_submit);
        findViewById(R.id.re_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setListener() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kept in fields because queryStatus later forwards ACC_NAME and the plain ACC_NO
                // to the next screen.
                ACC_NAME = bank_name.getText().toString().trim();
                ACC_NO = bank_number.getText().toString().trim();

                if (checkInput()) {
                    // Sent only after checkInput passes; the outcome is delivered to queryStatus
                    // through IBindingAccountView.
                    presenter.freezingAccount(ACC_NAME, AtbashAndBas64cryptor.encryptor(ACC_NO), ORDNO);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void queryStatus(FrozeAccountResponse response) {
        if (success(response)) {
            FrozeAccountBean data = response.getData();
            String STATUS = data.getSTATUS();
            String PAY_FORM = data.getPAY_FORM();
            String RESULT_MSG = data.getRESULT_MSG();
            Intent intent = new Intent();
            intent.putExtra("frozeAccountBean", data);
            intent.putExtra("PAY_FORM", data.getPAY_FORM());
            intent.putExtra("RESULT_MSG", data.getRESULT_MSG());
            // A null STATUS becomes an empty string so the switch cannot throw. It then matches no
            // case and nothing happens, as with any value other than "0" or "1".
            switch (STATUS == null ? "" : STATUS) {
                //成功
                case "0":
                    /**
                     * 冻结成功,跳转到金额冻结
                     */
                    intent.putExtra("ORDNO", ORDNO);
                    intent.putExtra("ACC_NAME", ACC_NAME);
                    intent.putExtra("ACC_NO", ACC_NO);
                    // PAY_FORM is also set as the intent data when present; the next screen reads
                    // it from the PAY_FORM extra.
                    if (!TextUtils.isEmpty(PAY_FORM)) {
                        intent.setData(Uri.parse(PAY_FORM));
                    }
                    intent.setClass(this, EnterpriseFreezingAccountActivity.class);
                    // Request code 1 is never checked in onActivityResult; only the result code
                    // decides.
                    startActivityForResult(intent, 1);
                    break;
                //失败
                case "1":
                    // The server's RESULT_MSG is shown when non-empty, otherwise a generic retry
                    // message.
                    if (!TextUtils.isEmpty(RESULT_MSG)) {
                        alertToast(RESULT_MSG);
                        break;
                    } else {
                        alertToast("提交失败，请稍后再试");
                        break;
                    }
            }
        }

    }

    private boolean checkInput() {
        // ACC_NAME comes from trim(), so an all-blank entry arrives here empty and is rejected.
        if (ACC_NAME == null || "".equals(ACC_NAME)) {
            alertToast("账户名称不能为空");
            return false;
        }
        // Exactly 19 characters are required, of any kind; for example an 18-digit number is
        // rejected.
        if (ACC_NO.length() != 19) {
            alertToast("请输入19位企业账号");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These three values equal EnterpriseFreezingAccountActivity's codes. Only they close this
        // screen and hand the code and data to the caller; any other result leaves it open.
        if (resultCode == ELE_ENTERPRISE_PROCESSING
                || resultCode == ELE_ENTERPRISE_SUCCESSED
                || resultCode == ELE_ENTERPRISE_TO_PAYCHOOSEACT) {
            setResult(resultCode, data);
            finish();
        }
    }
}
