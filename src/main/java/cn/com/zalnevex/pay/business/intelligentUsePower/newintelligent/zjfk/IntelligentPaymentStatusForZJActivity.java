/*
 * Shows the result of signing up for, or changing, the 智能用电服务 (smart power-use service) on one
 * screen. onCreate adds the activity to the shared ActivityList and inflates the layout. It then
 * binds the views in initView and fills them in initDatas, from the intent's status extra and its
 * serialized AddorupdpowerinfoBean, before attaching click listeners. initView must run before
 * initDatas, because initDatas writes into the bound views. status, returnCode, sign_date and the
 * two alert amounts are kept in fields so onClick and isBeforeSignDate can read them later.
 * Leaving the screen after a successful change posts the alert amounts on the EleBus event bus
 * before the screen finishes.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.AddorupdpowerinfoBean;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IntelligentPaymentStatusForZJActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView tv_title, zjfk_tv_title, zjfk_tv_des1, zjfk_tv_customer_name, zjfk_tv_provinc_name, zjfk_tv_customer_code, zjfk_tv_address, zjfk_tv_time, zjfk_tv_alert, zjfk_tv_tip;
    private ImageView zjfk_img_title;
    private LinearLayout img_back;
    private Button zjfk_btn_confirm;
    /**
     * Selects the wording: "01" is a signing and "04" is a change. With any other value the title
     * and the description keep their layout defaults.
     */
    private String status;
    /**
     * "01" means success and "02" means failure. Any other value sets no icon and no title text.
     */
    private String returnCode;
    /**
     * Raw sign date in yyyyMMddHHmmssSSS form. It is kept so isBeforeSignDate can parse it again
     * after initDatas returns.
     */
    private String sign_date;
    /**
     * Takes two %s values, first the balance threshold and then the top-up amount, both already
     * converted to yuan. It is used when WITHHOLD_TYPE is "02".
     */
    private String oldType = "当您的电费余额小于%s元时，将自动充值%s元";
    /**
     * Takes a single %s, the threshold in yuan, and is used when WITHHOLD_TYPE is "01".
     */
    private String handleType = "当您的电费余额小于%s元时，将保持原有方式交纳电费";
    /**
     * The alert amounts come from the intent unchanged and are only forwarded in EleZJEvent from
     * onClick.
     */
    private String alertMoney1;
    private String alertMoney2;
    private String successTip = "您已经为以下地址开通智能用电服务";
    private String faileTip = "您对以下地址办理智能用电服务";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_intelligent_status);
        initView();
        initDatas();
        setListener();
    }

    private void setListener() {
        zjfk_btn_confirm.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    private void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            status = intent.getStringExtra("status");
            // When the bean is missing, every view keeps its layout default, and only the alert
            // amounts and the alert visibility are handled below.
            AddorupdpowerinfoBean data = (AddorupdpowerinfoBean) intent.getSerializableExtra("data");
            if (data != null) {
                returnCode = data.getRETURN_CODE();
                showTip(data);
                String warningBalance = data.getWARNING_BALANCE();
                String withholdAmt = data.getWITHHOLD_AMT();
                // 金额由分换算为元
                if (warningBalance != null && !TextUtils.isEmpty(warningBalance))
                    warningBalance = MoneyUtil.fenToYuanWholeOrCents(warningBalance);
                // Whole yuan are shown without decimals, so "1000" fen becomes "10" and "1050"
                // fen becomes "10.50".
                if (withholdAmt != null && !TextUtils.isEmpty(withholdAmt))
                    withholdAmt = MoneyUtil.fenToYuanWholeOrCents(withholdAmt);
                sign_date = data.getSIGN_DATE();
                if (!TextUtils.isEmpty(sign_date)) {
                    // Parses the full timestamp and re-formats it as year, month and day, so the
                    // time of day is never shown.
                    String formatDate = DateUtils.formatDate(DateUtils.strToDate(sign_date, "yyyyMMddHHmmssSSS"), "yyyy年MM月dd日");
                    zjfk_tv_time.setText(formatDate);
                }
                if (!TextUtils.isEmpty(returnCode)) {
                    if ("01".equals(returnCode)) {
                        zjfk_img_title.setImageDrawable(getResources().getDrawable(R.drawable.redpackage_img_yes_new));
                    } else if ("02".equals(returnCode)) {
                        zjfk_img_title.setImageDrawable(getResources().getDrawable(R.drawable.redpackage_img_close));
                    }
                }
                // Example: status "04", returnCode "01", WITHHOLD_TYPE "02", WARNING_BALANCE
                // "1000" and WITHHOLD_AMT "5000" give the title 修改成功 and a description filled with
                // "10" and "50". Failure branches leave zjfk_tv_des1 untouched.
                if ("01".equals(status)) { // 签约
                    if ("01".equals(returnCode)) {
                        zjfk_tv_title.setText("开通成功");
                        zjfk_tv_tip.setText(successTip);
                        String withholdType = data.getWITHHOLD_TYPE();
                        if ("01".equals(withholdType)) {
                            zjfk_tv_des1.setText(String.format(handleType, warningBalance));
                        } else if ("02".equals(withholdType)) {
                            zjfk_tv_des1.setText(String.format(oldType, warningBalance, withholdAmt));
                        }
                    } else if ("02".equals(returnCode)) {
                        zjfk_tv_title.setText("开通失败");
                        zjfk_tv_tip.setText(faileTip);
                    }
                } else if ("04".equals(status)) { // 修改信息
                    if ("01".equals(returnCode)) {
                        zjfk_tv_title.setText("修改成功");
                        zjfk_tv_tip.setText(successTip);
                        String withholdType = data.getWITHHOLD_TYPE();
                        if ("01".equals(withholdType)) {
                            zjfk_tv_des1.setText(String.format(handleType, warningBalance));
                        } else if ("02".equals(withholdType)) {
                            zjfk_tv_des1.setText(String.format(oldType, warningBalance, withholdAmt));
                        }
                    } else if ("02".equals(returnCode)) {
                        zjfk_tv_title.setText("修改失败");
                        zjfk_tv_tip.setText(faileTip);
                    }
                }
                // Each customer field replaces the layout default only when the bean supplies a
                // non-empty value.
                String provideElectricName = data.getPROVIDE_ELECTRIC_NAME();
                if (!TextUtils.isEmpty(provideElectricName))
                    zjfk_tv_provinc_name.setText(provideElectricName);
                String powerUserId = data.getPOWER_USER_ID();
                if (!TextUtils.isEmpty(powerUserId))
                    zjfk_tv_customer_code.setText(powerUserId);
                String powerUserName = data.getPOWER_USER_NAME();
                if (!TextUtils.isEmpty(powerUserName))
                    zjfk_tv_customer_name.setText(powerUserName);
                String powerUserAddress = data.getPOWER_USER_ADDRESS();
                if (!TextUtils.isEmpty(powerUserAddress))
                    zjfk_tv_address.setText(powerUserAddress);
            }
            // The alert amounts are read whether or not the bean was present.
            alertMoney1 = intent.getStringExtra("alertMoney1");
            alertMoney2 = intent.getStringExtra("alertMoney2");
            // sign_date stays null when no bean was passed, and that null goes straight into the
            // parse inside isBeforeSignDate.
            if (isBeforeSignDate()) {
                zjfk_tv_alert.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows a dialog only when SIGN_AFTERWORDS is non-empty. Confirming opens
     * ThreeGiftsWebActivity with SIGN_ACTIVITY_URL as EXTRA_URL. Cancel and dismiss do nothing, so
     * the result screen stays open underneath.
     */
    private void showTip(final AddorupdpowerinfoBean data) {
        String content = data.getSIGN_AFTERWORDS();
        if (!TextUtils.isEmpty(content)) {
            showCustomDialog(this, content, "立即体验", "返回",
                    "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("EXTRA_URL", data.getSIGN_ACTIVITY_URL());
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            intent.setClass(getContext(), ThreeGiftsWebActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
        }
    }

    private void initView() {
        img_back = (LinearLayout) findViewById(R.id.img_back);
        // This title id comes from the R class of the htjcadsdk package, not from the app's own R.
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        zjfk_img_title = (ImageView) findViewById(R.id.zjfk_img_title);
        zjfk_tv_title = (TextView) findViewById(R.id.zjfk_tv_title);
        zjfk_tv_des1 = (TextView) findViewById(R.id.zjfk_tv_des1);
        zjfk_tv_provinc_name = (TextView) findViewById(R.id.zjfk_tv_provinc_name);
        zjfk_tv_customer_code = (TextView) findViewById(R.id.zjfk_tv_customer_code);
        zjfk_tv_customer_name = (TextView) findViewById(R.id.zjfk_tv_customer_name);
        zjfk_tv_address = (TextView) findViewById(R.id.zjfk_tv_address);
        zjfk_btn_confirm = (Button) findViewById(R.id.zjfk_btn_confirm);
        zjfk_tv_time = (TextView) findViewById(R.id.zjfk_tv_time);
        zjfk_tv_tip = (TextView) findViewById(R.id.zjfk_tv_tip);
        tv_title.setText("智能用电服务");
        zjfk_tv_alert = (TextView) findViewById(R.id.zjfk_tv_alert);
    }

    /**
     * Back and confirm behave the same way. Only a successful change ("04" with "01") posts
     * EleZJEvent with the alert amounts, so listeners get the new values. Signings and failures
     * just finish the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                if ("04".equals(status) && "01".equals(returnCode)) {
                    EleEvent.EleZJEvent zjEvent = new EleEvent.EleZJEvent(alertMoney1, alertMoney2);
                    EleBusUtils.getInstance().post(zjEvent);
                }
                finish();
                break;
            case R.id.zjfk_btn_confirm:
                if ("04".equals(status) && "01".equals(returnCode)) {
                    EleEvent.EleZJEvent zjEvent = new EleEvent.EleZJEvent(alertMoney1, alertMoney2);
                    EleBusUtils.getInstance().post(zjEvent);
                }
                finish();
                break;
        }
        // Click tracking runs after the switch for every view, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns true only when the sign day falls strictly after the fixed cutoff day. A sign date
     * on the cutoff day itself returns false, and a ParseException also ends in false.
     */
    public boolean isBeforeSignDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate;
        try {
            nowDate = sdf.parse("2018-09-01");
            // Formatting to yyyy-MM-dd and parsing back drops the time, so the comparison is
            // between two midnights, that is, by calendar day.
            Date signDate = sdf1.parse(DateUtils.formatDate(DateUtils.strToDate(sign_date, "yyyyMMddHHmmssSSS"), "yyyy-MM-dd"));
            // 签约日期在 2018-09-01 之后
            if (signDate.after(nowDate)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
