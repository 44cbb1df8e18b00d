/*
 * Shows the result of a submitted heating-season tiered application. A caller starts it through
 * one of two entry methods, each putting a different response object under its own extra key.
 * onCreate registers the screen in ActivityList, inflates the layout, binds the views, attaches
 * click handlers and then fills the views, in that order because each later step reads fields the
 * earlier step sets. setDatas picks whichever response is present and copies its date, customer
 * number, name, address, certificate number and phone into the text views. Leaving through back or
 * confirm also closes earlier screens of the flow.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.processingbusiness.BussinessProcessingActivity;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.ExeSubmitResp2;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.ExesubimtResp;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;

public class HeatingWinterApplySuccessActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout img_back;
    private TextView tv_title;
    private TextView tv_payforele_result_date;
    private TextView tv_result_success_customername;
    private TextView tv_result_success_customernumber;
    private TextView tv_payforele_result_address;
    private TextView tv_payforele_result_idcard;
    private TextView tv_payforele_result_phonenum;
    private Button btn_payforele_result_confirm;

    /**
     * Entry point for an ExesubimtResp response. It is stored under the "datas" key, which
     * setDatas checks before "datas2".
     */
    public static void start(Context context, Class<? extends BaseActivity> clazz, ExesubimtResp datas) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("datas", datas);
        context.startActivity(intent);
    }
    /**
     * Entry point for an ExeSubmitResp2 response, the type BusinessRequest.exeSubmit2 produces. It
     * is stored under the "datas2" key.
     */
    public static void start2(Context context, Class<? extends BaseActivity> clazz, ExeSubmitResp2 datas2) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("datas2", datas2);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the shared ActivityList, the same list whose removeActivity
        // calls in onClick close the earlier screens of this flow.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_heatingwinterapply_success);
        // initView must run first because setListener and setDatas dereference the view fields it
        // assigns and would throw NullPointerException without them.
        initView();
        setListener();
        setDatas();
    }

    private void setDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            ExesubimtResp mDatas = (ExesubimtResp) intent.getSerializableExtra("datas");
            ExeSubmitResp2 mDatas2 = (ExeSubmitResp2) intent.getSerializableExtra("datas2");

            // If both extras were set, only the "datas" response is shown. If neither was set,
            // every view keeps its layout text.
            if (mDatas != null) {
                String toapply_TIME = mDatas.getTOAPPLY_TIME();
                String cons_NO = mDatas.getCONS_NO();
                String cons_NAME = mDatas.getCONS_NAME();
                String cert_NO = mDatas.getCERT_NO();
                String mobile = mDatas.getMOBILE();
                String elec_ADDR = mDatas.getELEC_ADDR();
                // Each field is written only when it is non-empty, so a missing value leaves the
                // view's layout default in place instead of blanking it.
                if (!TextUtils.isEmpty(toapply_TIME)) {
                    // format throws StringIndexOutOfBoundsException on a string shorter than eight
                    // characters. Catching it here leaves the date view unchanged and still lets
                    // the remaining fields be filled.
                    try {
                        String applyDate = format(toapply_TIME);
                        tv_payforele_result_date.setText(applyDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(cons_NO)) {
                    tv_result_success_customernumber.setText(cons_NO);
                }

                if (!TextUtils.isEmpty(elec_ADDR)) {
                    tv_payforele_result_address.setText(elec_ADDR);
                }

                if (!TextUtils.isEmpty(cons_NAME)) {
                    tv_result_success_customername.setText(cons_NAME);
                }

                if (!TextUtils.isEmpty(cert_NO)) {
                    tv_payforele_result_idcard.setText(cert_NO);
                }

                if (!TextUtils.isEmpty(mobile)) {
                    tv_payforele_result_phonenum.setText(mobile);
                }
            }else if (mDatas2 != null) {
                String toapply_TIME = mDatas2.getTOAPPLY_TIME();
                String cons_NO = mDatas2.getCUSTOMER_CODE();
                String cons_NAME = mDatas2.getCUSTOMER_NAME();
                String cert_NO = mDatas2.getCERT_NO();
                String mobile = mDatas2.getMOBILE();
                String elec_ADDR = mDatas2.getCUSTOMER_ADDR();
                if (!TextUtils.isEmpty(toapply_TIME)) {
                    try {
                        String applyDate = format(toapply_TIME);
                        tv_payforele_result_date.setText(applyDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(cons_NO)) {
                    tv_result_success_customernumber.setText(cons_NO);
                }

                if (!TextUtils.isEmpty(elec_ADDR)) {
                    tv_payforele_result_address.setText(elec_ADDR);
                }

                if (!TextUtils.isEmpty(cons_NAME)) {
                    tv_result_success_customername.setText(cons_NAME);
                }

                if (!TextUtils.isEmpty(cert_NO)) {
                    tv_payforele_result_idcard.setText(cert_NO);
                }

                if (!TextUtils.isEmpty(mobile)) {
                    tv_payforele_result_phonenum.setText(mobile);
                }
            }
        }
    }

    private String formatDay(String day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(day);
        String[] time = format.split(" ");
        String[] dateParts = time[0].split("-");
        return dateParts[0]+"年"+dateParts[1]+"月"+dateParts[2]+"日";
    }
    /**
     * Reads the first eight characters as year, month and day digits and ignores the rest, so
     * "12345678" becomes "1234年56月78日". The digits are not checked.
     */
    private String format(String day){
        return day.substring(0,4)+"年"+day.substring(4,6)+"月"+day.substring(6,8)+"日";
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        btn_payforele_result_confirm.setOnClickListener(this);
    }

    private void initView() {
        img_back = (LinearLayout) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("供暖期阶梯");

        tv_payforele_result_date = findViewById(R.id.tv_payforele_result_date);//申请时间
        tv_result_success_customername = findViewById(R.id.tv_result_success_customername);//户主姓名
        tv_result_success_customernumber = findViewById(R.id.tv_result_success_customernumber);
        tv_result_success_customernumber = findViewById(R.id.tv_result_success_customernumber);
        tv_payforele_result_address = findViewById(R.id.tv_payforele_result_address);//申请人居住地址
        tv_payforele_result_idcard = findViewById(R.id.tv_payforele_result_idcard);//证件号
        tv_payforele_result_phonenum = findViewById(R.id.tv_payforele_result_phonenum);//手机号
        btn_payforele_result_confirm = findViewById(R.id.btn_payforele_result_confirm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm falls through to the back case, so both controls leave the same way. The
            // apply, heating and business-processing screen classes are passed to
            // ActivityList.removeActivity before this screen finishes.
            case R.id.btn_payforele_result_confirm:
            case R.id.img_back:
                ActivityList.removeActivity(CustomApplyActivity.class);
                ActivityList.removeActivity(HeatingWinterActivity.class);
                ActivityList.removeActivity(BussinessProcessingActivity.class);
                finish();
                break;
        }
        // This call sits outside the switch, so every click that reaches this handler is reported
        // to the Sensors analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
