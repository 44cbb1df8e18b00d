/*
 * Success screen for a water payment. It needs a PayResult in the "serializable_extra" extra;
 * without one it closes at once, before any layout is set. It shows the completion date, the total
 * amount, optional name and number rows, and an optional title taken from the launch extras. The
 * title bar's right view opens DetailAllActivity. The back arrow, the done button and the back key
 * each set result code 6001 and finish.
 */
package cn.com.zalnevex.pay.business.lifepay.water.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.view.CommonItem;
import cn.com.zalnevex.pay.view.CommonTitle;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;

public class LivesWaterSuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passes empty strings rather than omitting the extras, so hasExtra is true in initData and
     * both rows stay visible with blank text.
     */
    public static void launch(Context context, PayResult payResult, String title) {
        launch(context, payResult, "", "", title);
    }

    /**
     * no is stored under "title" and money under "id"; initData shows "title" in the customName
     * row and "id" in the customNo row. The title argument goes under "extra_title".
     */
    public static void launch(Context context, PayResult payResult, String no, String  money, String title) {
        Intent intent = new Intent(context, LivesWaterSuccessActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("serializable_extra", payResult);
        intent.putExtra("title",no);
        intent.putExtra("id", money);
        intent.putExtra("extra_title",title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked before setContentView, so a launch without a PayResult never shows the screen
        // and is never added to ActivityList.
        if(!getIntent().hasExtra("serializable_extra")){
            finish();
            return;
        }

        setContentView(R.layout.activity_lives_water_success);
        ActivityList.activityList.add(this);
        initData();
        initView();
    }

    private void initData() {
        Serializable serializableExtra = getIntent().getSerializableExtra("serializable_extra");
        // A value of any other type skips this block, and the date and amount rows keep their
        // layout defaults.
        if(serializableExtra instanceof PayResult){
            PayResult payResult = (PayResult) serializableExtra;
            TextView payDate = findViewById(R.id.payDate);

            String COMP_DATE = payResult.getCOMP_DATE();
            // Dates shorter than 8 characters are shown raw; otherwise the first 8 are read as
            // yyyyMMdd, e.g. "20240105" becomes 2024年01月05日. A null date is shown as empty.
            if(COMP_DATE == null || COMP_DATE.length() < 8){
                payDate.setText(COMP_DATE);
            }else{
                payDate.setText(COMP_DATE.substring(0,4) + "年" + COMP_DATE.substring(4,6) + "月" + COMP_DATE.substring(6,8) + "日");
            }

            CommonItem payAmount = findViewById(R.id.payAmount);
            // The formatted total is followed by " 元", giving text such as "12.50 元" when
            // getBalanceDisplay returns "12.50".
            payAmount.getMinorText().setText(String.format("%s 元",MoneyUtil.getBalanceDisplay(payResult.getTOTAL_AMOUNT(), 2)));
        }

        CommonItem customName = findViewById(R.id.customName);
        // Only presence is tested, not content: an empty string still makes the row visible, just
        // blank.
        if(getIntent().hasExtra("title")){
            customName.setVisibility(View.VISIBLE);
            customName.getMinorText().setText(getIntent().getStringExtra("title"));
        }else{
            customName.setVisibility(View.GONE);
        }


        CommonItem customNo = findViewById(R.id.customNo);
        if(getIntent().hasExtra("id")){
            customNo.setVisibility(View.VISIBLE);
            customNo.getMinorText().setText(getIntent().getStringExtra("id"));
        }else{
            customNo.setVisibility(View.GONE);
        }
    }

    private void initView() {
        CommonTitle common_title = findViewById(R.id.common_title);
        common_title.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The record icon in the title bar opens DetailAllActivity through BaseActivity's
        // invokeActivity.
        common_title.setRightView(R.layout.title_record_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeActivity(DetailAllActivity.class, null, null, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.bt_ok).setOnClickListener(this);// 完成


        String stringExtra = getIntent().getStringExtra("extra_title");
        // A missing or empty "extra_title" keeps the title set by the layout.
        if(!TextUtils.isEmpty(stringExtra)){
            common_title.setTitle(stringExtra);
        }
    }

    @Override
    public void onClick(View v) {
        // Only bt_ok uses this listener; the title bar's back button has its own listener that
        // also calls payBack.
        switch (v.getId()) {
            case R.id.bt_ok://完成
                payBack();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 返回
     */
    private void payBack() {
        // Uses the same 6001 result code as LivesSuccessActivity.
        setResult(6001);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets the 6001 result before the default back handling runs.
            payBack();
        }
        return super.onKeyDown(keyCode, event);
    }

}
