/*
 * Shows a waiting screen while a well's meter is switched on (intent flag "11") or off (flag
 * "12"), polls the presenter for the result and opens the screen that matches it. getDatas sends
 * the first query and starts a single 65-second timeout. Each response callback either opens a
 * result screen and finishes, or, while the shared counter flag is at most 2, schedules another
 * query 25 seconds later. A terminal result sets flag to 4 and isTimeout to false, so no later
 * retry or timeout acts. Province code "41101" switches every query to the presenter's HN
 * variants, which take the order id, and onDestroy cancels all timers.
 */
package cn.com.zalnevex.pay.business.wellelectricity;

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
import cn.com.zalnevex.pay.business.wellelectricity.heNan.WellElectricityDetailHN;
import cn.com.zalnevex.pay.business.wellelectricity.presenter.WellElectricityDealingPre;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellElectricityDealView;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Timer;
import java.util.TimerTask;

/*
 *  合闸、拉闸处理界面
 * */
public class DealWellectricityActivity extends BaseActivity implements View.OnClickListener, IWellElectricityDealView {

    private LinearLayout img_back;
    private TextView tv_title;
    private TextView tv_wellectricity_deal_bottom;
    private TextView tv_well_deal_title;
    private String electric_meter_id;
    private WellElectricityDealingPre wellElectricityDealingPre;
    /**
     * Starts at 0 and becomes 1 after the first query in getDatas. Retries run only while it is at
     * most 2, and terminal results set it to 4 so every later check fails.
     */
    private int flag = 0;                                               // 轮询请求次数
    private String prov_code;
    private String contact_name;
    private String contact_phone;
    private String wells_txn_id;
    /**
     * Created at most once, by whichever timeout method runs first. The null check in those
     * methods stops a second timeout from being scheduled.
     */
    private Timer mTimer;                                               // 超时计时器
    /**
     * Stays true until a terminal return code arrives. The timeout tasks read it on the UI thread
     * and open a screen only while it is still true.
     */
    private boolean isTimeout = true;
    /**
     * Each holds the pending 25-second retry for switch-on or switch-off. The old timer is
     * cancelled before it is replaced, so at most one retry of each kind is pending.
     */
    private Timer makeQueryTimer, finshQueryTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_wellelecticity_deal);
        wellElectricityDealingPre = new WellElectricityDealingPre(this);
        // initView must run before getDatas, because getDatas writes to the title and bottom text
        // views.
        initView();
        setListener();
        getDatas();                                                                 // 获取数据
    }

    /**
     * Reads the meter id, action flag, province code, contact details and order id from the
     * intent, then starts the chosen action. Contact name and phone are used only by the switch-on
     * timeout page, since no response is available when it fires. A flag other than "11" or "12"
     * starts no query and no timeout.
     */
    private void getDatas() {
        Intent intent = getIntent();
        electric_meter_id = intent.getStringExtra("ELECTRIC_METER_ID");
        // This local flag holds the action code from the intent and shadows the polling counter,
        // which is why the code below writes this.flag.
        String flag = intent.getStringExtra("flag");
        prov_code = intent.getStringExtra("PROV_CODE");
        contact_name = intent.getStringExtra("CONTACT_NAME");
        contact_phone = intent.getStringExtra("CONTACT_MOBILE");
        wells_txn_id = intent.getStringExtra("WELLS_TXN_ID");               // 河南的订单号
        if ("11".equals(flag)) {        // 合闸用电
            tv_well_deal_title.setText("合闸处理大约一分钟内完成，请您耐心等待，");
            // Counts the first query, which leaves room for two 25-second retries before the
            // counter passes 2.
            this.flag++;
            if ("41101".equals(prov_code)) {
                wellElectricityDealingPre.makeUsePowerQueryHN(electric_meter_id, prov_code, wells_txn_id);// 开始合闸用电
            } else {
                wellElectricityDealingPre.makeUsePowerQuery(electric_meter_id);
            }
            // Started after the first query, so the failure page opens if no terminal code arrives
            // within 65 seconds.
            dealWithTimeOutQ();                                                 // 处理合闸超时
        } else if ("12".equals(flag)) {     // 拉闸用电
            tv_well_deal_title.setText("拉闸处理大约一分钟内完成，请您耐心等待,");
            tv_wellectricity_deal_bottom.setText("如果您退出该页面，电e宝仍会为您进行拉闸及扣费处理。您可在交易记录中查看扣费情况");
            this.flag++;
            if ("41101".equals(prov_code)) {
                wellElectricityDealingPre.finishUsePowerQueryHN(electric_meter_id, wells_txn_id, prov_code);// 开始拉闸用电
            } else {
                wellElectricityDealingPre.finishUsePowerQuery(electric_meter_id);
            }
            dealWithTimeout();                                              // 处理拉闸超时
        }
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        // The title view id comes from the com.zalnevex.htjcadsdk resource class, not from this
        // app's R.
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("井井通电");
        tv_wellectricity_deal_bottom = findViewById(R.id.tv_wellectricity_deal);
        tv_well_deal_title = findViewById(R.id.tv_well_deal);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
    }

    /**
     * Closes the detail screens and the well list screen held in ActivityList, then this screen.
     * onKeyDown ignores the hardware back key, so this button is the way back out in this class.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:                  // 清空所有Activity
                ActivityList.removeActivity(WellElectricityDetailActivity.class);
                ActivityList.removeActivity(WellElectricityDetailHN.class);
                ActivityList.removeActivity(WellElectricityActivity.class);
                finish();
                break;
        }
        // Click tracking runs for every click, including ids not handled by the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键无效
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key; other keys still get the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts on RETURN_CODE of a switch-on query. "01" opens the in-use screen with the meter data,
     * "02" and "04" open the failure page with the contact details, "03" schedules another query,
     * and "05" opens the failure page with HNflag "05". Unsuccessful responses and other codes
     * change nothing, which leaves the 65-second timeout to act.
     */
    @Override
    public void makeUsePowerQuery(ApiResponse<MakeUsePowerQueryResponse> resp) {
        if (success(resp)) {
            String flag = resp.getData().getRETURN_CODE();
            MakeUsePowerQueryResponse makeUsePowerQueryResponse = resp.getData();
            if (flag.equals("01")) {    // 合闸用电成功
                this.flag = 4;          // 停止轮询
                // Stops the pending timeout task from opening a screen when it fires.
                isTimeout = false;
                Intent intent = new Intent();
                intent.putExtra("ELECTRIC_METER_ID", makeUsePowerQueryResponse.getELECTRIC_METER_ID());     // 电表id
                intent.putExtra("ELECTRIC_STATUS", makeUsePowerQueryResponse.getELECTRIC_STATUS());         // 电表状态
                intent.putExtra("USED_TIME", makeUsePowerQueryResponse.getUSED_TIME());
                intent.putExtra("USED_COST", makeUsePowerQueryResponse.getUSED_COST());
                intent.putExtra("ZC_TIME", makeUsePowerQueryResponse.getZC_TIME());
                intent.putExtra("CURRENT_CODE", makeUsePowerQueryResponse.getCURRENT_CODE());
                intent.putExtra("SURPLUS_MONEY", makeUsePowerQueryResponse.getSURPLUS_MONEY());
                intent.putExtra("PROV_CODE", makeUsePowerQueryResponse.getPROV_CODE());             // 省份编码
                intent.putExtra("WELLS_TXN_ID", makeUsePowerQueryResponse.getWELLS_TXN_ID());       // 订单号
                intent.setClass(this, WellElectricityUsingActivity.class);
                startActivity(intent);
                finish();
            } else if (flag.equals("02")) {
                this.flag = 4;          // 停止轮询
                isTimeout = false;
                Intent intent = new Intent(this, WellElectricityFailedActivity.class);
                intent.putExtra("flag", "01");
                intent.putExtra("CONTACT_NAME", makeUsePowerQueryResponse.getCONTACT_NAME());
                intent.putExtra("CONTACT_MOBILE", makeUsePowerQueryResponse.getCONTACT_MOBILE());
                if ("41101".equals(prov_code)) {
                    intent.putExtra("whereFrom", true);
                }
                startActivity(intent);
                finish();
            } else if (flag.equals("03")) { // 合闸操作中
                // Example: flag is 1 after the first query, so a retry is scheduled and raises it
                // to 2. A second "03" schedules one more retry, which raises it to 3. A third "03"
                // finds 3 and stops, so queries run near 0, 25 and 50 seconds, before the
                // 65-second timeout.
                if (this.flag <= 2) {
                    // Cancelling any earlier timer keeps only one retry pending.
                    if (makeQueryTimer != null) {
                        makeQueryTimer.cancel();
                    }
                    makeQueryTimer = new Timer();
                    TimerTask mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Incremented on the timer thread before the query is posted, so the
                            // next response sees the updated count.
                            DealWellectricityActivity.this.flag++;
                            // TimerTask runs on the Timer's own background thread, so the query is
                            // posted to the UI thread, where the response callbacks also run.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if ("41101".equals(prov_code)) {
                                        wellElectricityDealingPre.makeUsePowerQueryHN(electric_meter_id, prov_code, wells_txn_id);
                                    } else {
                                        wellElectricityDealingPre.makeUsePowerQuery(electric_meter_id);    // 再执行轮询操作
                                    }
                                }
                            });

                        }
                    };
                    // A one-shot retry, run 25000 ms after this response.
                    makeQueryTimer.schedule(mTimerTask, 25000);
                }
            } else if (flag.equals("04")) { // 合闸失败
                this.flag = 4;          // 停止轮询
                isTimeout = false;
                Intent intent = new Intent(this, WellElectricityFailedActivity.class);
                intent.putExtra("flag", "01");
                intent.putExtra("CONTACT_NAME", makeUsePowerQueryResponse.getCONTACT_NAME());
                intent.putExtra("CONTACT_MOBILE", makeUsePowerQueryResponse.getCONTACT_MOBILE());
                if ("41101".equals(prov_code)) {
                    intent.putExtra("whereFrom", true);
                }
                startActivity(intent);
                finish();
            } else if (flag.equals("05")) { // 合闸失败跳转
                // finish leads to onDestroy, which cancels the timeout and retry timers that are
                // still pending.
                Intent intent = new Intent(this, WellElectricityFailedActivity.class);
                intent.putExtra("HNflag", "05");
                if ("41101".equals(prov_code)) {
                    intent.putExtra("whereFrom", true);
                }
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Acts on RETURN_CODE of a switch-off query. "01", "02" and "03" open the charging-timeout
     * screen with flag "03", and "04" schedules another query. "06" opens the failure page with
     * the contact person and phone, "07" and "08" open the final result screen with the totals,
     * and "09" opens the timeout screen. Other codes leave the timeout to act.
     */
    @Override
    public void finishUsePowerQuery(ApiResponse<FinishUsePowerQueryResponse> resp) {
        if (success(resp)) {
            FinishUsePowerQueryResponse finishUsePowerQueryResponse = resp.getData();
            String returnCode = finishUsePowerQueryResponse.getRETURN_CODE();
            if ("01".equals(returnCode)) {
                isTimeout = false;
                this.flag = 4;              // 停止轮询
                Intent intent = new Intent();
                intent.putExtra("flag", "03");
                if ("41101".equals(prov_code)) {
                    intent.putExtra("whereFrom", true);
                }
                intent.setClass(this, WellEleChargingTimeOutActivity.class);
                startActivity(intent);
                finish();
            } else if ("02".equals(returnCode)) {
                isTimeout = false;
                this.flag = 4;                  // 停止轮询
                Intent intent = new Intent();
                if ("41101".equals(prov_code)) {
                    intent.putExtra("whereFrom", true);
                }
                intent.putExtra("flag", "03");
                intent.setClass(this, WellEleChargingTimeOutActivity.class);
                startActivity(intent);
                finish();
            } else if ("03".equals(returnCode)) {
                isTimeout = false;
                this.flag = 4;              // 停止轮询
                Intent intent = new Intent();
                intent.putExtra("flag", "03");
                if ("41101".equals(prov_code)) {
                    intent.putExtra("whereFrom", true);
                }
                intent.setClass(this, WellEleChargingTimeOutActivity.class);
                startActivity(intent);
                finish();
            } else if ("04".equals(returnCode)) {      // 拉闸操作中
                // The same limit as switch-on: the counter is 1 after the first query, so at most
                // two retries follow.
                if (this.flag <= 2) {
                    if (finshQueryTimer != null) {
                        finshQueryTimer.cancel();
                    }
                    finshQueryTimer = new Timer();
                    TimerTask mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            DealWellectricityActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if ("41101".equals(prov_code)) {
                                        wellElectricityDealingPre.finishUsePowerQueryHN(electric_meter_id, wells_txn_id, prov_code);
                                    } else {
                                        wellElectricityDealingPre.finishUsePowerQuery(electric_meter_id);    // 再执行轮询操作
                                    }
                                }
                            });
                            // The counter rises once for each retry that fires, after its query
                            // has been posted to the UI thread.
                            DealWellectricityActivity.this.flag++;
                        }
                    };
                    finshQueryTimer.schedule(mTimerTask, 25000);
                }
            } else if ("06".equals(returnCode)) {
                this.flag = 4;                  // 停止轮询
                isTimeout = false;
                Intent intent = new Intent();
                intent.putExtra("TERMINATE_FLAG", "03");
                intent.putExtra("flag", "02");
                intent.putExtra("CONTACT_NAME", finishUsePowerQueryResponse.getCONTACT_PERSON());
                intent.putExtra("CONTACT_MOBILE", finishUsePowerQueryResponse.getCONTACT_PHONE());
                if ("41101".equals(prov_code)) {
                    intent.putExtra("whereFrom", true);
                    intent.putExtra("HNflag", "02");
                }
                // PROVINCE_CODE is passed for every province, while whereFrom and HNflag "02" are
                // added only for 41101.
                intent.putExtra("PROVINCE_CODE", prov_code);
                intent.setClass(this, WellElectricityFailedActivity.class);
                startActivity(intent);
                finish();
            } else if ("07".equals(returnCode)) {
                isTimeout = false;
                this.flag = 4;          // 停止轮询
                Intent intent = new Intent(this, FinalChargingEleResultActivity.class);
                // TERMINATE_FLAG carries the return code itself, so "07" and "08" differ only in
                // this extra.
                intent.putExtra("TERMINATE_FLAG", "07");
                intent.putExtra("ELECTRIC_METER_ID", finishUsePowerQueryResponse.getELECTRIC_METER_ID());
                intent.putExtra("TOTAL_COST", finishUsePowerQueryResponse.getTOTAL_COST());
                intent.putExtra("TOTAL_ELECTRIC", finishUsePowerQueryResponse.getTOTAL_ELECTRIC());
                intent.putExtra("REPLY_TIME", finishUsePowerQueryResponse.getREPLY_TIME());
                intent.putExtra("POWERCUT_TIME", finishUsePowerQueryResponse.getPOWERCUT_TIME());
                intent.putExtra("PROV_CODE", finishUsePowerQueryResponse.getPROV_CODE());
                startActivity(intent);
                finish();
            } else if ("08".equals(returnCode)) {
                isTimeout = false;
                this.flag = 4;          // 停止轮询
                Intent intent = new Intent(this, FinalChargingEleResultActivity.class);
                intent.putExtra("TERMINATE_FLAG", "08");
                intent.putExtra("ELECTRIC_METER_ID", finishUsePowerQueryResponse.getELECTRIC_METER_ID());
                intent.putExtra("TOTAL_COST", finishUsePowerQueryResponse.getTOTAL_COST());
                intent.putExtra("TOTAL_ELECTRIC", finishUsePowerQueryResponse.getTOTAL_ELECTRIC());
                intent.putExtra("REPLY_TIME", finishUsePowerQueryResponse.getREPLY_TIME());
                intent.putExtra("POWERCUT_TIME", finishUsePowerQueryResponse.getPOWERCUT_TIME());
                intent.putExtra("PROV_CODE", finishUsePowerQueryResponse.getPROV_CODE());
                startActivity(intent);
                finish();
            } else if ("09".equals(returnCode)) { //拉闸超时，用电未知
                isTimeout = false;
                this.flag = 4;          // 停止轮询
                Intent intent = new Intent();
                // Here whereFrom is set whatever the province is, and no flag extra is passed,
                // unlike codes "01" to "03".
                intent.putExtra("whereFrom", true);
                intent.setClass(this, WellEleChargingTimeOutActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Re-queries the switch-on status at once, with no delay, while the shared counter is at most
     * 2. It raises the same count as the 25-second retries, so both kinds of retry draw on one
     * limit.
     */
    @Override
    public void makeQuery() {   // 轮询合闸操作
        if (flag <= 2) {
            flag++;
            if ("41101".equals(prov_code)) {
                wellElectricityDealingPre.makeUsePowerQueryHN(electric_meter_id, prov_code, wells_txn_id);                             // 获取计费状态
            } else {
                wellElectricityDealingPre.makeUsePowerQuery(electric_meter_id);                             // 获取计费状态
            }
        }
    }

    /**
     * The switch-off counterpart of makeQuery, sharing the same counter and limit.
     */
    @Override
    public void finshQuery() {   // 轮询拉闸操作
        if (flag <= 2) {
            flag++;
            if ("41101".equals(prov_code)) {
                wellElectricityDealingPre.finishUsePowerQueryHN(electric_meter_id, wells_txn_id, prov_code);                             // 获取计费状态
            } else {
                wellElectricityDealingPre.finishUsePowerQuery(electric_meter_id);                             // 获取计费状态
            }
        }
    }

    /**
     * Returns early if mTimer exists, so only one timeout is ever scheduled for this screen. After
     * 65000 ms it opens the charging-timeout screen with flag "03", unless a terminal result has
     * already cleared isTimeout.
     */
    private void dealWithTimeout() {            // 处理拉闸业务等待超时，超时就会跳转
        if (mTimer != null) {
            return;
        }
        mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Read on the UI thread, where the response callbacks also clear it, so a
                        // result handled before this runs prevents the screen change.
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
        mTimer.schedule(mTimerTask, 65000);
    }

    /**
     * The switch-on counterpart of dealWithTimeout. After 65000 ms with isTimeout still true, it
     * opens the failure page with flag "01" and the contact details read from the intent, and adds
     * HNflag "05" and whereFrom for province 41101.
     */
    private void dealWithTimeOutQ() {           // 处理合闸超时，超时跳转合闸失败页面
        if (mTimer != null) {
            return;
        }
        mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isTimeout) {
                            Intent intent = new Intent(DealWellectricityActivity.this, WellElectricityFailedActivity.class);
                            intent.putExtra("flag", "01");
                            intent.putExtra("CONTACT_NAME", contact_name);
                            intent.putExtra("CONTACT_MOBILE", contact_phone);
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
        mTimer.schedule(mTimerTask, 65000);
    }

    @Override
    protected void onDestroy() {
        // 这里需要反注册
        wellElectricityDealingPre.clean();
        // Cancelling every timer stops a pending retry or timeout from sending a query or starting
        // another screen after this one is destroyed.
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
