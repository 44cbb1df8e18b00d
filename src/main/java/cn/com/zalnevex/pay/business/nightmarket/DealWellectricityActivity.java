/*
 * Shows a waiting screen while a shared power meter is switched on or off, polls for the result
 * through WellElectricityDealingPre, and moves to a result page. onCreate builds the presenter,
 * and getDatas reads the intent and sends the first query. The presenter answers through
 * makeUsePowerQuery or finishUsePowerQuery. Each either opens a result activity and finishes, or,
 * on an in-progress code, schedules another query 25 seconds later. The counter flag caps those
 * retries, and one 65-second timer opens a fallback page unless a final answer has already cleared
 * isTimeout. onDestroy cancels every timer.
 */
package cn.com.zalnevex.pay.business.nightmarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.FinishUsePowerQueryResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerQueryResponse;
import cn.com.zalnevex.pay.business.wellelectricity.presenter.WellElectricityDealingPre;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellElectricityDealView;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Timer;
import java.util.TimerTask;

public class DealWellectricityActivity extends BaseActivity implements View.OnClickListener, IWellElectricityDealView {

    private LinearLayout img_back;
    private TextView tv_title;
    private TextView tv_well_deal_title;
    private TextView tv_wellectricity_deal_bottom;
    /**
     * Province code from the intent. "41101" selects the HN query variants and adds the whereFrom
     * extra to the result pages.
     */
    private String prov_code;

    /**
     * Transaction id from the intent; it is passed only to the HN query variants.
     */
    private String wells_txn_id;
    /**
     * 用电设备编号
     */
    private String electric_meter_id;

    /**
     * Query counter: 1 after the first query, raised by each retry or makeQuery/finshQuery call,
     * and set to 4 by any final answer. New queries go out only while it is at most 2, so 4 stops
     * all polling.
     */
    private int flag = 0;
    /**
     * Single 65-second timeout timer. Once it is set, a later call to either timeout method
     * returns early.
     */
    private Timer mTimer;
    /**
     * Stays true until a final answer arrives. The timeout task opens its fallback page only while
     * it is true.
     */
    private boolean isTimeout = true;
    /**
     * Pending 25-second retry for the switch-on query. Any earlier one is cancelled before a new
     * one is scheduled, so only one is pending.
     */
    private Timer makeQueryTimer;
    /**
     * Pending 25-second retry for the switch-off query, handled the same way as makeQueryTimer.
     */
    private Timer finshQueryTimer;
    private WellElectricityDealingPre wellElectricityDealingPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_wellelecticity_deal);

        wellElectricityDealingPre = new WellElectricityDealingPre(this);
        // The presenter and views must exist before getDatas, which writes into the text views and
        // sends the first query through the presenter.
        initView();
        setListener();
        getDatas();
    }

    private void getDatas() {
        Intent intent = getIntent();
        electric_meter_id = intent.getStringExtra("ELECTRIC_METER_ID");
        String flag1 = intent.getStringExtra("flag");
        prov_code = intent.getStringExtra("PROV_CODE");
        wells_txn_id = intent.getStringExtra("WELLS_TXN_ID");
        // Flag "11" runs the switch-on flow and "12" the switch-off flow, as the on-screen texts
        // say. Any other value keeps the default texts and starts no query and no timer.
        if ("11".equals(flag1)) {
            tv_well_deal_title.setText("合闸处理大约一分钟内完成，请您耐心等待,");
            // Counts the first query, so flag is 1 before any retry is considered.
            flag++;
            wellElectricityDealingPre.makeUsePowerQuery(electric_meter_id);
            // The switch-on flow uses the failure-page timeout, while the switch-off flow below
            // uses the timeout page.
            dealWithTimeOutQ();
        } else if ("12".equals(flag1)) {
            tv_well_deal_title.setText("拉闸处理大约一分钟内完成，请您耐心等待，");
            tv_wellectricity_deal_bottom.setText("如果您退出该页面，电e宝仍会为您进行拉闸及扣费处理。您可在交易记录中查看扣费情况");
            flag++;
            //拉闸
            if ("41101".equals(prov_code)) {
                wellElectricityDealingPre.finishUsePowerQueryHN(electric_meter_id, wells_txn_id, prov_code);
            } else {
                wellElectricityDealingPre.finishUsePowerQuery(electric_meter_id);
            }
            dealWithTimeout();
        }

    }


    private void initView() {
        //页面的title
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("共享用电");

        tv_wellectricity_deal_bottom = findViewById(R.id.tv_wellectricity_deal);
        // Default bottom text for switch-on. The "12" branch in getDatas overwrites it with the
        // switch-off text.
        tv_wellectricity_deal_bottom.setText("如果您退出该页面，电e宝仍会为您进行合闸处理。如果通电成功将为您展现用电中的页面。如果未通电成功，您可继续进行扫码用电");

        tv_well_deal_title = findViewById(R.id.tv_well_deal);

    }

    private void setListener() {
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Asks ActivityList to remove the detail and entry screens before finishing this
                // one.
                ActivityList.removeActivity(WellElectricityDetailActivity.class);
                ActivityList.removeActivity(WellElectricityActivity.class);
                finish();
                break;
        }
        // Tracking runs after the switch for every click, not only for the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the hardware back key, so while polling runs only the header back button leaves
        // this page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void makeUsePowerQuery(ApiResponse<MakeUsePowerQueryResponse> response) {
        // Only a response that success accepts is handled. Otherwise nothing changes and the
        // pending timer still decides the outcome.
        boolean success = success(response);
        if (success) {
            String rtcode = response.getData().getRETURN_CODE();
            MakeUsePowerQueryResponse mup = response.getData();
            // Codes 01, 02 and 04 are final. They set flag to 4 and clear isTimeout so no retry or
            // timeout page follows, then hand off and finish.
            if (rtcode.equals("01")) {//切电成功
                flag = 4;
                isTimeout = false;
                Intent intent = new Intent();
                intent.putExtra("ELECTRIC_METER_ID", mup.getELECTRIC_METER_ID());
                intent.putExtra("ELECTRIC_STATUS", mup.getELECTRIC_STATUS());
                intent.putExtra("USED_TIME", mup.getUSED_TIME());
                intent.putExtra("USED_COST", mup.getUSED_COST());
                intent.putExtra("ZC_TIME", mup.getZC_TIME());
                intent.putExtra("CURRENT_CODE", mup.getCURRENT_CODE());
                intent.putExtra("SURPLUS_MONEY", mup.getSURPLUS_MONEY());
                intent.putExtra("PROV_CODE", mup.getPROV_CODE());
                //交易流水
                intent.putExtra("WELLS_TXN_ID", mup.getWELLS_TXN_ID());

                // The running page receives the meter state copied field by field from the
                // response, including the transaction id.
                intent.setClass(this, WellElectricityUsingActivity.class);
                startActivity(intent);
                finish();
            } else if (rtcode.equals("02")) {//通电失败
                flag = 4;
                isTimeout = false;
                Intent intent1 = new Intent(this, WellElectricityFailedActivity.class);
                intent1.putExtra("flag", "01");
                intent1.putExtra("CONTACT_NAME", mup.getCONTACT_NAME());
                intent1.putExtra("CONTACT_MOBILE", mup.getCONTACT_MOBILE());
                if ("41101".equals(prov_code)) {
                    intent1.putExtra("whereFrom", true);
                }
                startActivity(intent1);
                finish();
            } else if (rtcode.equals("03")) { //处理中，稍后再次发送查询
                // Retries continue only while flag is at most 2. Example: the first query leaves
                // flag at 1. A 03 schedules a retry that raises it to 2, another 03 schedules one
                // that raises it to 3, and a third 03 finds 3 and schedules nothing, leaving the
                // 65-second timer to decide.
                if (flag <= 2) {
                    // Cancelling an earlier pending retry keeps a single retry queued when
                    // responses overlap.
                    if (makeQueryTimer != null) {
                        makeQueryTimer.cancel();
                    }
                    makeQueryTimer = new Timer();
                    TimerTask timeTask = new TimerTask() {
                        @Override
                        public void run() {
                            // The counter rises on the timer thread before the query is posted to
                            // the UI thread, where the presenter call runs.
                            flag++;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Retries choose by prov_code: the HN query for "41101" and
                                    // the plain query for "37101". Any other code sends nothing on
                                    // retry.
                                    if ("41101".equals(prov_code)) {
                                        wellElectricityDealingPre.makeUsePowerQueryHN(electric_meter_id, prov_code, wells_txn_id);
                                    } else if ("37101".equals(prov_code)) {
                                        wellElectricityDealingPre.makeUsePowerQuery(electric_meter_id);
                                    }
                                }
                            });
                        }

                    };
                    // 25000 ms delay. With two retries, queries go out at about 0, 25 and 50
                    // seconds, all before the 65-second timeout.
                    makeQueryTimer.schedule(timeTask, 25000L);
                }
            } else if (rtcode.equals("04")) {
                flag = 4;
                isTimeout = false;
                Intent intent1 = new Intent(this, WellElectricityFailedActivity.class);
                intent1.putExtra("flag", "01");
                intent1.putExtra("CONTACT_NAME", mup.getCONTACT_NAME());
                intent1.putExtra("CONTACT_MOBILE", mup.getCONTACT_MOBILE());
                if ("41101".equals(prov_code)) {
                    intent1.putExtra("whereFrom", true);
                }
                startActivity(intent1);
                finish();
            } else if (rtcode.equals("05")) {//切电失败
                //结果页面：切电失败
                Intent intent1 = new Intent(this, WellElectricityFailedActivity.class);
                intent1.putExtra("HNflag", "05");
                if ("41101".equals(prov_code)) {
                    intent1.putExtra("whereFrom", true);
                }
                startActivity(intent1);
                finish();
            }
        }
    }

    @Override
    public void finishUsePowerQuery(ApiResponse<FinishUsePowerQueryResponse> response) {
        boolean success = success(response);
        if (success) {
            FinishUsePowerQueryResponse fup = response.getData();
            // Codes 01, 02 and 03 all open the timeout page with flag "03", adding whereFrom for
            // "41101". Like every final code here, they set flag to 4 and clear isTimeout first.
            if ("01".equals(fup.getRETURN_CODE())) {//未通电的拉闸
                isTimeout = false;
                flag = 4;
                Intent intent = new Intent();
                intent.putExtra("flag", "03");
                if ("41101".equals(prov_code)) {
                    intent.putExtra("whereFrom", true);
                }
                intent.setClass(this, WellEleChargingTimeOutActivity.class);
                startActivity(intent);
                finish();
            } else if ("02".equals(fup.getRETURN_CODE())) {//后付费用电到点（拉闸处理中）
                isTimeout = false;
                flag = 4;
                Intent intent = new Intent();
                if ("41101".equals(prov_code)) {
                    intent.putExtra("whereFrom", true);
                }
                intent.putExtra("flag", "03");
                intent.setClass(this, WellEleChargingTimeOutActivity.class);
                startActivity(intent);
                finish();
            } else if ("03".equals(fup.getRETURN_CODE())) {//拉闸成功  跳转拉闸成功的页面
                isTimeout = false;
                flag = 4;
                Intent intent1 = new Intent();
                intent1.putExtra("flag", "03");
                if ("41101".equals(prov_code)) {
                    intent1.putExtra("whereFrom", true);
                }
                intent1.setClass(this, WellEleChargingTimeOutActivity.class);
                startActivity(intent1);
                finish();
            } else if ("04".equals(fup.getRETURN_CODE())) {//拉闸处理中，稍后再次发送查询
                // Same cap as the switch-on retry, but flag rises after the query is posted. A
                // first 04 at flag 1 schedules a retry that leaves flag at 2, a second leaves it
                // at 3, and a third 04 schedules nothing.
                if (flag <= 2) {
                    if (finshQueryTimer != null) {
                        finshQueryTimer.cancel();
                    }
                    finshQueryTimer = new Timer();
                    TimerTask timeTask = new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The retry uses the same query as the first call: the HN
                                    // query for "41101", otherwise the plain query.
                                    if ("41101".equals(prov_code)) {
                                        wellElectricityDealingPre.finishUsePowerQueryHN(electric_meter_id, wells_txn_id, prov_code);
                                    } else {
                                        wellElectricityDealingPre.finishUsePowerQuery(electric_meter_id);
                                    }
                                }
                            });
                            // Raised on the timer thread after the query has been handed to the UI
                            // thread.
                            flag++;
                        }
                    };
                    // Same 25-second delay as the switch-on retry.
                    finshQueryTimer.schedule(timeTask, 25000L);
                }
            } else if ("06".equals(fup.getRETURN_CODE())) {//拉闸失败处理

                flag = 4;
                isTimeout = false;
                Intent intent1 = new Intent();
                //提示拉闸失败状态
                intent1.putExtra("TERMINATE_FLAG", "03");
                intent1.putExtra("flag", "02");
                intent1.putExtra("CONTACT_NAME", fup.getCONTACT_PERSON());
                intent1.putExtra("CONTACT_MOBILE", fup.getCONTACT_PHONE());
                if ("41101".equals(prov_code)) {
                    intent1.putExtra("whereFrom", true);
                    intent1.putExtra("HNflag", "02");
                }
                intent1.setClass(this, WellElectricityFailedActivity.class);
                startActivity(intent1);
                finish();

            } else if ("07".equals(fup.getRETURN_CODE())) {//状态：后付费拉闸扣费成功  跳转到 结果页面
                isTimeout = false;
                flag = 4;
                // 07 and 08 send the same meter, cost, energy, time and province fields to
                // FinalChargingEleResultActivity. Only TERMINATE_FLAG differs, and that page
                // switches to its failure look on "08".
                Intent intent = new Intent(this, FinalChargingEleResultActivity.class);
                intent.putExtra("TERMINATE_FLAG", "07");
                intent.putExtra("ELECTRIC_METER_ID", fup.getELECTRIC_METER_ID());
                intent.putExtra("TOTAL_COST", fup.getTOTAL_COST());
                intent.putExtra("TOTAL_ELECTRIC", fup.getTOTAL_ELECTRIC());
                intent.putExtra("REPLY_TIME", fup.getREPLY_TIME());
                intent.putExtra("POWERCUT_TIME", fup.getPOWERCUT_TIME());
                intent.putExtra("PROV_CODE", fup.getPROV_CODE());
                startActivity(intent);
                finish();
            } else if ("08".equals(fup.getRETURN_CODE())) {//状态：后付费扣费失败  跳转到 结果页面
                isTimeout = false;
                flag = 4;
                Intent intent = new Intent(this, FinalChargingEleResultActivity.class);
                intent.putExtra("TERMINATE_FLAG", "08");
                intent.putExtra("ELECTRIC_METER_ID", fup.getELECTRIC_METER_ID());
                intent.putExtra("TOTAL_COST", fup.getTOTAL_COST());
                intent.putExtra("TOTAL_ELECTRIC", fup.getTOTAL_ELECTRIC());
                intent.putExtra("REPLY_TIME", fup.getREPLY_TIME());
                intent.putExtra("POWERCUT_TIME", fup.getPOWERCUT_TIME());
                intent.putExtra("PROV_CODE", fup.getPROV_CODE());
                startActivity(intent);
                finish();
            } else if ("09".equals(fup.getRETURN_CODE())) {//状态：河南拉闸成功  跳转到 结果页面
                isTimeout = false;
                flag = 4;
                // 09 sets whereFrom for any prov_code and sends no flag extra, unlike codes 01 to
                // 03.
                Intent intent = new Intent();
                intent.putExtra("whereFrom", true);
                intent.setClass(this, WellEleChargingTimeOutActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void makeQuery() {
        if (flag <= 2) {
            flag++;
            wellElectricityDealingPre.makeUsePowerQuery(electric_meter_id);
        }
    }

    @Override
    public void finshQuery() {
        if (flag <= 2) {
            flag++;
            wellElectricityDealingPre.finishUsePowerQuery(electric_meter_id);
        }
    }

    /**
     * Switch-off timeout: 65 seconds after start, if no final answer has cleared isTimeout, it
     * opens the timeout page with flag "03" and finishes. It shares mTimer with dealWithTimeOutQ,
     * so only the first of the two to be called starts a timer.
     */
    private void dealWithTimeout() {

        if (mTimer != null)
            return;
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {//超时结果页面
                        // Checked on the UI thread, the same thread on which the result handlers
                        // clear isTimeout.
                        if (isTimeout) {
                            Intent intent = new Intent();
                            intent.putExtra("flag", "03");
                            if ("41101".equals(prov_code)) {
                                intent.putExtra("whereFrom", true);
                            }
                            intent.setClass(DealWellectricityActivity.this, WellEleChargingTimeOutActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        };
        mTimer.schedule(task, 65000L);
    }

    /**
     * Switch-on timeout: after 65 seconds without a final answer it opens the failure page with
     * flag "01" and empty contact name and mobile. For "41101" it adds HNflag "05" and whereFrom.
     */
    private void dealWithTimeOutQ() {

        if (mTimer != null)
            return;
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {//超时结果页面
                        if (isTimeout) {
                            Intent intent = new Intent(DealWellectricityActivity.this, WellElectricityFailedActivity.class);
                            intent.putExtra("flag", "01");
                            intent.putExtra("CONTACT_NAME", "");
                            intent.putExtra("CONTACT_MOBILE", "");
                            if ("41101".equals(prov_code)) {
                                intent.putExtra("HNflag", "05");
                                intent.putExtra("whereFrom", true);
                            }
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        };
        mTimer.schedule(task, 65000L);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and cancels all three timers, so no scheduled retry or timeout
        // runs after this activity is destroyed.
        wellElectricityDealingPre.clean();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (makeQueryTimer != null) {
            makeQueryTimer.cancel();
            makeQueryTimer = null;
        }
        if (finshQueryTimer != null) {
            finshQueryTimer.cancel();
            finshQueryTimer = null;
        }
        super.onDestroy();
    }
}
