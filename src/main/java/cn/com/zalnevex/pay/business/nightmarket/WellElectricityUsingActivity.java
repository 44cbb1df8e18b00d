/*
 * Shows a shared-electricity session that is in use and keeps it up to date until it ends.
 * onCreate fills the labels from Intent extras and creates the presenter. onResume starts a Timer
 * that periodically asks the presenter for fresh status, and the callbacks either refresh the
 * labels or open a result screen and finish. The stop button asks for confirmation, then requests
 * the end of the session, and finishUsePower routes on the returned TERMINATE_FLAG. When prov_code
 * equals "41101", the code uses the other presenter calls and a shorter poll interval, and hides
 * the current-reading row.
 */
package cn.com.zalnevex.pay.business.nightmarket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellUsingResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.FinishUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.QueryInElectricityBean;
import cn.com.zalnevex.pay.business.wellelectricity.presenter.UsingPowerInfoPre;
import cn.com.zalnevex.pay.business.wellelectricity.utils.ReString;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellElectricityUsingView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 共享用电 使用中
 */

public class WellElectricityUsingActivity extends BaseActivity implements View.OnClickListener, IWellElectricityUsingView {
    private LinearLayout img_back;
    private TextView tv_title;
    private TextView tv_wellelec_elecnum;
    private TextView tv_wellelec_elecusing;
    private TextView tv_wellelec_forprice;
    private Button btn_well_elec_stopuse;
    private UsingPowerInfoPre usingPowerInfoPre;
    /**
     * Meter id from the ELECTRIC_METER_ID extra, sent with every presenter request made by this
     * screen.
     */
    private String electricNum;
    private TextView tv_wellelec_new;
    private TextView tv_wellelec_time;
    private TextView tv_wellelec_remaind;

    /**
     * Null means no poll is scheduled; queryWellInfo relies on this so each onResume does not add
     * another timer.
     */
    private Timer mTimer;
    /**
     * Latest data from queryInElectricity, kept so each status branch can read the meter id,
     * totals and times from it.
     */
    private QueryInElectricityBean result;
    /**
     * Compared against "41101" in four places to choose the request variant, the poll period, the
     * failure extras and whether the current-reading row is shown.
     */
    private String prov_code;
    private String wells_txn_id;
    private LinearLayout ll_wellelec_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this screen is in front, so the usage figures stay visible
        // during a session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ac_wellelc_using);
        // initView must run before assignmentData, which writes into the views it looks up.
        initView();
        setListener();
        assignmentData();//赋值
        // Creates the presenter here; onResume runs after onCreate, so the presenter exists before
        // the timer task can use it.
        requestData();
        // Adds this activity to the shared list, so other screens can remove it from there.
        ActivityList.activityList.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground; the null check inside queryWellInfo keeps one
        // timer alive across these calls.
        queryWellInfo();
    }

    private void assignmentData() {
        Intent intent = getIntent();
        if (intent != null){
            tv_wellelec_elecnum.setText(intent.getStringExtra("ELECTRIC_METER_ID"));
            tv_wellelec_elecusing.setText(intent.getStringExtra("USED_TIME"));
            tv_wellelec_time.setText(intent.getStringExtra("ZC_TIME"));

            // USED_COST and SURPLUS_MONEY are parsed with Float.valueOf only when not empty, so a
            // missing extra leaves the label's layout text in place.
            if (!TextUtils.isEmpty(intent.getStringExtra("USED_COST")))
                tv_wellelec_forprice.setText(ReString.fenToYuan(Float.valueOf(intent.getStringExtra("USED_COST")))  );
            if (!TextUtils.isEmpty(intent.getStringExtra("SURPLUS_MONEY")))
                tv_wellelec_remaind.setText(ReString.fenToYuan(Float.valueOf(intent.getStringExtra("SURPLUS_MONEY"))) );
            prov_code = intent.getStringExtra("PROV_CODE");
            wells_txn_id = intent.getStringExtra("WELLS_TXN_ID");
            // For "41101" the whole current-reading row is hidden; otherwise it shows the
            // CURRENT_CODE extra.
            if ("41101".equals(prov_code)){
                ll_wellelec_new.setVisibility(View.GONE);
            }else {
                tv_wellelec_new.setText(intent.getStringExtra("CURRENT_CODE"));
            }
        }
    }

    private void setListener() {
        btn_well_elec_stopuse.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    private void requestData() {
        // Reads the same extra that assignmentData already showed in tv_wellelec_elecnum.
        electricNum = getIntent().getStringExtra("ELECTRIC_METER_ID");
        // The presenter reports back through this activity as IWellElectricityUsingView, into
        // finishUsePower, wellManageResponse and queryInElectricity.
        usingPowerInfoPre=new UsingPowerInfoPre(this);
    }

    private void initView() {
        // The title view id comes from the htjcadsdk R class, not from the app's own R.
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("共享用电");
        img_back = findViewById(R.id.img_back);
        tv_wellelec_elecnum = findViewById(R.id.tv_wellelec_elecnum);
        tv_wellelec_elecusing = findViewById(R.id.tv_wellelec_elecusing);
        tv_wellelec_forprice = findViewById(R.id.tv_wellelec_forprice);
        btn_well_elec_stopuse = findViewById(R.id.btn_well_elec_stopuse);
        tv_wellelec_new = findViewById(R.id.tv_wellelec_new);
        tv_wellelec_time = findViewById(R.id.tv_wellelec_time);
        tv_wellelec_remaind = findViewById(R.id.tv_wellelec_remaind);
        ll_wellelec_new = findViewById(R.id.ll_wellelec_new);
    }

    /**
     * 控制点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.btn_well_elec_stopuse:
                // Only the confirm button sends a request; cancel and dismiss are empty, so the
                // session and polling simply continue.
                showCustomDialog(this, "您是否确定结束用电?", "确定", "取消", "", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {
                        // The "41101" variant also sends wells_txn_id and prov_code; both variants
                        // answer in finishUsePower.
                        if ("41101".equals(prov_code)) {
                            usingPowerInfoPre.finishUsePowerHN(electricNum,wells_txn_id,prov_code);
                        }else {
                            usingPowerInfoPre.finishUsePower(electricNum);
                        }
                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }

                    @Override
                    public void dismiss() {
                    }
                });

                break;
            case R.id.img_back:
                // Before finishing, the back button also removes the detail and main electricity
                // screens from the shared list.
                ActivityList.removeActivity(WellElectricityDetailActivity.class);
                ActivityList.removeActivity(WellElectricityActivity.class);
                finish();
                break;
        }
        // Runs after the switch, so every click, handled or not, is reported to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 结束用电  回调
    @Override
    public void finishUsePower(ApiResponse<FinishUsePowerResponse> apiResponse) {
        if (success(apiResponse)){
            if (apiResponse != null){
                FinishUsePowerResponse data = apiResponse.getData();
                // "0000" goes to DealWellectricityActivity with flag "12", and "1000" goes to the
                // failed screen with the contact details. Any other flag leaves this screen open.
                String terminate_flag = data.getTERMINATE_FLAG();
                if ("0000".equals(terminate_flag)){

                    Intent dealIntent = new Intent(this, DealWellectricityActivity.class);
                    dealIntent.putExtra("flag","12");
                    dealIntent.putExtra("ELECTRIC_METER_ID",electricNum);
                    dealIntent.putExtra("PROV_CODE",prov_code);
                    dealIntent.putExtra("WELLS_TXN_ID",wells_txn_id);
                    startActivity(dealIntent);
                    finish();

                }else if ("1000".equals(terminate_flag)){
                    intent.putExtra("TERMINATE_FLAG","03");
                    intent.putExtra("flag","02");
                    intent.putExtra("contact_name",data.getCONTACT_NAME() );
                    intent.putExtra("contact_mobile", data.getCONTACT_MOBILE());
                    // Only the "41101" variant adds whereFrom and HNflag "02" to the failed-screen
                    // extras.
                    if ("41101".equals(prov_code)){
                        intent.putExtra("whereFrom",true);
                        intent.putExtra("HNflag","02");
                    }
                    intent.setClass(this,WellElectricityFailedActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        }
    }

    // 用电数据    回调
    @Override
    public void wellManageResponse(ApiResponse<CheckWellUsingResponse> apiResponse) {
        // Answers the non-"41101" poll (wellmanage2). Only status "02" refreshes the labels, the
        // "06"/"07" and "09" branches do nothing, and a null meter id skips them all.
        if (success(apiResponse)){
            Intent intent = new Intent();
            String electric_meter_id = apiResponse.getData().getELECTRIC_METER_ID();
            String status = apiResponse.getData().getELECTRIC_TATUS();
            if (electric_meter_id!=null){
                if("02".equals(status)){
                    tv_wellelec_elecnum.setText(electric_meter_id);//电表编号
                    tv_wellelec_elecusing.setText(apiResponse.getData().getUSED_TIME());
                    // The money values are turned to strings and trimmed before going to
                    // ReString.fenToYuan, unlike the Float overload used in assignmentData.
                    tv_wellelec_forprice.setText(ReString.fenToYuan(apiResponse.getData().getUSED_COST().toString().trim())   );//应缴金额
                    tv_wellelec_new.setText(apiResponse.getData().getCURRENT_CODE());//当前读码
                    tv_wellelec_time.setText(apiResponse.getData().getZC_TIME());//上传时间
                    tv_wellelec_remaind.setText(ReString.fenToYuan(apiResponse.getData().getSURPLUS_MONEY().toString().trim()  ));
                }else if ("06".equals(status) || "07".equals(status)){

                }else if ("09".equals(status)){

                }
            }
        }
    }

    // 共享用电  查询    回调
    @Override
    public void queryInElectricity(ApiResponse<QueryInElectricityBean> apiResponse) {

        // Answers the "41101" poll. Status "01" refreshes the labels in place, and "02" through
        // "07" each open another screen and finish this one, which also cancels the timer in
        // onDestroy.
        if (success(apiResponse)) {
            result = apiResponse.getData();
            String ElectricStatus = result.getELECTRIC_STATUS();
            if ("01".equals(ElectricStatus)) {// 用电中
                tv_wellelec_elecnum.setText(result.getELECTRIC_METER_ID());// 电表编号
                tv_wellelec_elecusing.setText(result.getUSED_TIME());
                tv_wellelec_forprice.setText(ReString.fenToYuan(result.getUSED_COST().toString().trim()));// 应缴金额
                tv_wellelec_new.setText(result.getCURRENT_CODE());// 当前读码
                tv_wellelec_time.setText(result.getZC_TIME());// 上传时间
                tv_wellelec_remaind.setText(ReString.fenToYuan(result.getSURPLUS_MONEY().toString().trim()));// 余额
            } else if ("02".equals(ElectricStatus)) {// 控电中
                Intent controlElectricIntent = new Intent(WellElectricityUsingActivity.this, WellElectricityFailedActivity.class);
                controlElectricIntent.putExtra("HNflag", "02");
                controlElectricIntent.putExtra("whereFrom", true);
                startActivity(controlElectricIntent);
                finish();
            } else if ("03".equals(ElectricStatus)) {// 充值异常
                intent.putExtra("flag", "12");
                intent.putExtra("ELECTRIC_METER_ID", result.getELECTRIC_METER_ID());
                // PROV_CODE is written as the literal "41101" here rather than taken from the
                // prov_code field.
                intent.putExtra("PROV_CODE", "41101");
                intent.setClass(this, DealWellectricityActivity.class);
                startActivity(intent);
                finish();
            } else if ("04".equals(ElectricStatus)) {// 充值超时
                // "04" and "05" both open WellEleChargingTimeOutActivity with whereFrom; only "05"
                // adds HNflag "03".
                Intent intent = new Intent();
                intent.putExtra("whereFrom", true);
                intent.setClass(this, WellEleChargingTimeOutActivity.class);
                startActivity(intent);
                finish();
            } else if ("05".equals(ElectricStatus)) {// 充值失败
                Intent intent = new Intent();
                intent.putExtra("HNflag", "03");
                intent.putExtra("whereFrom", true);
                intent.setClass(this, WellEleChargingTimeOutActivity.class);
                startActivity(intent);
                finish();
            } else if ("06".equals(ElectricStatus)) {// 欠费终止
                // "06" and "07" pass the same totals and times and differ only in TERMINATE_FLAG,
                // "07" versus "08".
                Intent intent = new Intent(WellElectricityUsingActivity.this, FinalChargingEleResultActivity.class);
                intent.putExtra("TERMINATE_FLAG", "07");
                intent.putExtra("ELECTRIC_METER_ID", result.getELECTRIC_METER_ID());
                intent.putExtra("TOTAL_COST", result.getTOTAL_COST());
                intent.putExtra("TOTAL_ELECTRIC", result.getTOTAL_ELECTRIC());
                intent.putExtra("REPLY_TIME", result.getREPLY_TIME());
                intent.putExtra("POWERCUT_TIME", result.getPOWERCUT_TIME());
                startActivity(intent);
                finish();
            } else if ("07".equals(ElectricStatus)) {// 欠费终止结束
                Intent intent = new Intent(WellElectricityUsingActivity.this, FinalChargingEleResultActivity.class);
                intent.putExtra("TERMINATE_FLAG", "08");
                intent.putExtra("ELECTRIC_METER_ID", result.getELECTRIC_METER_ID());
                intent.putExtra("TOTAL_COST", result.getTOTAL_COST());
                intent.putExtra("TOTAL_ELECTRIC", result.getTOTAL_ELECTRIC());
                intent.putExtra("REPLY_TIME", result.getREPLY_TIME());
                intent.putExtra("POWERCUT_TIME", result.getPOWERCUT_TIME());
                startActivity(intent);
                finish();
            }
        }
    }

    private void queryWellInfo() {
        // A timer is only ever cancelled in onDestroy, so it keeps firing while the screen is
        // paused; this guard stops onResume from starting a second one.
        if (mTimer != null){
            return;
        }
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread, so the presenter call is
                // posted to the UI thread, where the callbacks update views.
                WellElectricityUsingActivity.this.runOnUiThread(new Runnable() { // UI thread
                    @Override
                    public void run() {
                        if ("41101".equals(prov_code)) {
                            usingPowerInfoPre.queryInElectricity(electricNum, wells_txn_id);
                        }else {
                            usingPowerInfoPre.wellmanage2("2");
                        }
                    }
                });
            }
        };
        if ("41101".equals(prov_code)) {
            // Both the first run and the period are delayed, so there is no immediate poll. Here
            // 10*60*1000 = 600000 ms; the other branch uses 15*60*1000 = 900000 ms.
            mTimer.schedule(task, 10*60*1000, 10*60*1000); // 10分钟后执行，之后每10分钟执行一次
        }else {
            mTimer.schedule(task, 15*60*1000, 15*60*1000); // 15分钟后执行，之后每15分钟执行一次
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter first, then cancels the timer and clears it to null, so no
        // further task can call the presenter.
        usingPowerInfoPre.clean();
        if (mTimer != null) {
            mTimer.cancel();//退出计时器
            mTimer = null;
        }

    }
}
