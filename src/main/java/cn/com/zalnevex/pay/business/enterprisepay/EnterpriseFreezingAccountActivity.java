/*
 * Shows the account name and number for an order and opens the PAY_FORM address in an external
 * viewer. The user then confirms, and IFrozeAccountPresenter queries the payment result for ORDNO.
 * successQueryResultInfo maps the returned status to one of three result codes and finishes.
 * EnterpriseBindingAccountActivity then passes that code on to its own caller. The hardware back
 * key and swipe-back are disabled. The only other exit is the title-bar back button, which goes to
 * Main2Activity.
 */
package cn.com.zalnevex.pay.business.enterprisepay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryPayResultResponse;
import cn.com.zalnevex.pay.business.enterprisepay.presenter.IFrozeAccountPresenter;
import cn.com.zalnevex.pay.business.enterprisepay.view.IFrozeAccountView;
import cn.com.zalnevex.pay.business.payment.bean.QueryPayResultBean;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class EnterpriseFreezingAccountActivity extends BaseActivity implements IFrozeAccountView, View.OnClickListener {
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
    IFrozeAccountPresenter presenter;
    private TextView tv_title;
    private TextView acc_name;
    private TextView acc_number;
    private LinearLayout img_back;
    private String ACC_NAME;
    private String ACC_NO;
    private String ORDNO;
    private String RESULT_MSG;
    private String PAY_FORM;
    private Button btn_confirm;
    private boolean restored;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enterprise_freezing_account);
        ActivityList.activityList.add(this);
        setSwipeBackEnable(false);
        // Set before getIntents so that, after a recreation such as a rotation, the external page
        // is not opened a second time.
        restored = savedInstanceState != null;
        initData();
        // Must run before initView, which displays ACC_NAME and ACC_NO read here.
        getIntents();
        initView();
        setListener();


    }



    private void initData() {
        presenter = new IFrozeAccountPresenter(this);


    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            ORDNO = intent.getStringExtra("ORDNO");
            ACC_NAME = intent.getStringExtra("ACC_NAME");
            ACC_NO = intent.getStringExtra("ACC_NO");
            RESULT_MSG = intent.getStringExtra("RESULT_MSG");
            // Read from the string extra; the intent data set by the previous screen is not used
            // here.
            PAY_FORM = intent.getStringExtra("PAY_FORM");
        }


        // Opens the address with ACTION_VIEW only on a fresh creation and only when PAY_FORM is
        // non-empty.
        if (!restored && !TextUtils.isEmpty(PAY_FORM)) {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse(PAY_FORM));
            startActivity(intent1);
        }

    }

    private void initView() {
        img_back = (LinearLayout) findViewById(R.id.re_back);
        acc_name = (TextView) findViewById(R.id.acc_name);
        acc_number = (TextView) findViewById(R.id.acc_number);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_title.setText("企业付款");
        // This finish() listener is replaced when setListener registers this activity on the same
        // re_back view, so a tap ends up in onClick.
        findViewById(R.id.re_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        acc_name.setText(ACC_NAME);
        acc_number.setText(ACC_NO);
    }

    private void setListener() {
        // img_back is the same re_back view, so this overrides the listener set in initView.
        img_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_back:
                // No setResult is called on this path, so none of the three codes reaches the
                // binding screen from here.
                goNext(Main2Activity.class, true);
                break;
            case R.id.btn_confirm:
                // The answer arrives in successQueryResultInfo; pressing again simply repeats the
                // query.
                presenter.queryresultmsg(ORDNO);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void successQueryResultInfo(QueryPayResultResponse response) {
        if (success(response)) {
            QueryPayResultBean data = response.getData();
            String status = data.getSTATUS();
            Intent intent = new Intent();
            intent.putExtra("QueryResultMsgBean", data);
            // An empty status, or any code not listed below, leaves the screen open so the user
            // can confirm again.
            if (!TextUtils.isEmpty(status)) {
                switch (status) {
                    // Statuses 01, 09, 04 and 05 all return the processing code 1014 with the
                    // result bean in the QueryResultMsgBean extra.
                    case "01":
                    case "09":
                    case "04":
                    case "05":
                        setResult(ELE_ENTERPRISE_PROCESSING, intent);
                        finish();
                        break;
                    case "02":
                        // Status 02 returns the success code 1007.
                        setResult(ELE_ENTERPRISE_SUCCESSED, intent);
                        finish();
                        break;
                    case "03":
                        String str = "支付失败，如有疑问，请联系电e宝客服进行咨询，咨询电话：" + "400-000-0000";
                        SpannableString sp = new SpannableString(str);
                        ClickableSpan span = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                                startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(getResources().getColor(R.color.new_orange));
                                ds.setUnderlineText(false);
                            }
                        };
                        sp.setSpan(span, 28, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Status 03 returns 1008 only when the dialog's confirm button is pressed;
                        // cancel and dismiss do nothing and the screen stays open.
                        showCustomDialog(this, str, "我知道了", "", "", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                setResult(ELE_ENTERPRISE_TO_PAYCHOOSEACT, intent);
                                finish();
                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                        break;

                }
            }

        }

    }

    @Override
    public void failQueryResultInfo(ExceptionHandle.ResponeThrowable e) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means the user leaves only through a query result or the
        // title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK)//屏蔽返回按键
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
