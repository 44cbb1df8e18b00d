/*
 * Shows a well-electricity session that is in progress and lets the user end it. The first values
 * come from the extras of the Intent that launched it. onResume then starts a Timer that asks
 * UsingPowerInfoPre for the current state at fixed intervals. The presenter answers through the
 * IWellElectricityUsingView callbacks, which either refresh the text views or open a result screen
 * and finish. prov_code, read from the extras, decides each fork: "41101" uses the
 * transaction-number query and end call with a 10-minute poll, and any other code uses wellmanage2
 * and finishUsePower with a 15-minute poll.
 */
package cn.com.zalnevex.pay.business.wellelectricity;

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
import cn.com.zalnevex.pay.business.wellelectricity.heNan.WellElectricityDetailHN;
import cn.com.zalnevex.pay.business.wellelectricity.presenter.UsingPowerInfoPre;
import cn.com.zalnevex.pay.business.wellelectricity.utils.ReString;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellElectricityUsingView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Timer;
import java.util.TimerTask;

public class WellElectricityUsingActivity extends BaseActivity implements View.OnClickListener, IWellElectricityUsingView {

    private Button btn_well_elec_stopuse;
    private LinearLayout img_back;
    private TextView tv_title;

    private TextView tv_wellelec_elecnum;
    private TextView tv_wellelec_elecusing;
    private TextView tv_wellelec_forprice;
    private TextView tv_wellelec_new;
    private TextView tv_wellelec_time;
    private TextView tv_wellelec_remaind;
    private String electricNum;  //电表号

    private UsingPowerInfoPre usingPowerInfoPre;
    private String prov_code;//省份编码
    private QueryInElectricityBean result;//河南用电中状态
    private String wells_txn_id;//流水号

    private LinearLayout ll_wellelec_new;

    /**
     * Non-null once polling has been scheduled. onDestroy cancels it and sets it back to null.
     */
    private Timer mTimer;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is shown, so the running figures stay visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ac_wellelc_using);

        // Order matters here. Views must be looked up before assignmentData writes to them, and
        // requestData creates the presenter that both the stop button and the polling timer call.
        initView();
        setListener();
        assignmentData();
        requestData();

        // Registers this screen in the shared ActivityList, the same list that onClick calls
        // removeActivity on.
        ActivityList.activityList.add(this);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, but queryWellInfo returns early once a timer exists, so only the
        // first resume schedules polling.
        queryWellInfo();


    }

    /**
     * Fills the views from the launch extras and stores prov_code and wells_txn_id, which later
     * choose the presenter calls. Cost and balance are parsed with Float.valueOf only when
     * non-empty (TextUtils.isEmpty treats null as empty). A non-numeric value would throw
     * NumberFormatException.
     */
    private void assignmentData() {
        Intent intent = getIntent();
        if (intent != null) {
            tv_wellelec_elecnum.setText(intent.getStringExtra("ELECTRIC_METER_ID"));

            tv_wellelec_elecusing.setText(intent.getStringExtra("USED_TIME"));
            tv_wellelec_time.setText(intent.getStringExtra("ZC_TIME"));
            if(!TextUtils.isEmpty(intent.getStringExtra("USED_COST"))){
                tv_wellelec_forprice.setText(ReString.fenToYuan(Float.valueOf(intent.getStringExtra("USED_COST"))));
            }
            if(!TextUtils.isEmpty(intent.getStringExtra("SURPLUS_MONEY"))){
            tv_wellelec_remaind.setText(ReString.fenToYuan(Float.valueOf(intent.getStringExtra("SURPLUS_MONEY"))));
            }
            prov_code = intent.getStringExtra("PROV_CODE");
            wells_txn_id = intent.getStringExtra("WELLS_TXN_ID");

            // For "41101" the whole current-reading row is hidden; otherwise CURRENT_CODE fills
            // it.
            if("41101".equals(prov_code)){
                ll_wellelec_new.setVisibility(View.GONE);

            }else{
                tv_wellelec_new.setText(intent.getStringExtra("CURRENT_CODE"));

            }
        }
    }

    private void setListener() {
        btn_well_elec_stopuse.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    /**
     * Reads the meter id from the extras into electricNum, which both the end-use request and the
     * polling queries send.
     */
    private void requestData() {
        electricNum = getIntent().getStringExtra("ELECTRIC_METER_ID");
        usingPowerInfoPre = new UsingPowerInfoPre(this);
    }

    private void initView() {
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("井井通电");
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

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                // Drops the detail, heNan detail and list screens from ActivityList before this
                // screen finishes.
                ActivityList.removeActivity(WellElectricityDetailActivity.class);
                ActivityList.removeActivity(WellElectricityDetailHN.class);
                ActivityList.removeActivity(WellElectricityActivity.class);
                finish();
                break;
            case R.id.btn_well_elec_stopuse:

                // Nothing is sent until the user confirms, and cancel and dismiss do nothing. On
                // confirm, "41101" ends the session with the meter id, transaction id and province
                // code, while other provinces send the meter id alone.
                showCustomDialog(this, "您是否确定结束用电?", "确定", "取消", "", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {
                     if("41101".equals(prov_code)){
                         usingPowerInfoPre.finishUsePowerHN(electricNum,wells_txn_id,prov_code);
                     }else{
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
        }
      // Runs after the switch for every click, so the analytics helper records both buttons.
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Handles the end-use result. A TERMINATE_FLAG of "0000" opens DealWellectricityActivity with
     * flag "12" plus contact, meter, province and transaction data. "1000" opens
     * WellElectricityFailedActivity. Any other flag leaves this screen unchanged. Both handled
     * cases finish this activity.
     */
    @Override
    public void finishUsePower(ApiResponse<FinishUsePowerResponse> response) {

        if(success(response)){
            if(response==null) return;

            FinishUsePowerResponse data = response.getData();
            String terminate_FLAG =data.getTERMINATE_FLAG();
            //结束用电成功
            if("0000".equals(terminate_FLAG)){
                Intent intent = new Intent(this, DealWellectricityActivity.class);
                intent.putExtra("flag", "12");
                intent.putExtra("CONTACT_NAME",data.getCONTACT_NAME());
                intent.putExtra("CONTACT_MOBILE",data.getCONTACT_MOBILE());
                intent.putExtra("ELECTRIC_METER_ID",electricNum);
                intent.putExtra("PROV_CODE",prov_code);
                intent.putExtra("WELLS_TXN_ID",wells_txn_id);
                startActivity(intent);
                finish();
                //结束用电失败，转失败界面
            }else if("1000".equals(terminate_FLAG)){
                // Uses the inherited intent field, retargeted by setClass below, and marks the
                // failure with TERMINATE_FLAG "03" and flag "02". For "41101" it also adds
                // whereFrom and HNflag "02". The province is sent under PROVINCE_CODE, not
                // PROV_CODE.
                Intent intent = this.intent;
                intent.putExtra("TERMINATE_FLAG", "03");//结束用电失败
                intent.putExtra("flag", "02");
                intent.putExtra("CONTACT_NAME",data.getCONTACT_NAME());
                intent.putExtra("CONTACT_MOBILE",data.getCONTACT_MOBILE());
                if("41101".equals(prov_code)){
                    intent.putExtra("whereFrom",true);
                    intent.putExtra("HNflag","02");
                }
                intent.putExtra("PROVINCE_CODE",prov_code);
                intent.setClass(this, WellElectricityFailedActivity.class);
                startActivity(intent);
                finish();
            }

        }
    }

    /**
     * Poll result for provinces other than "41101". Only status "02" changes the screen: each
     * displayed field is rewritten from the response, with cost and balance passed through
     * ReString.fenToYuan. An unsuccessful response, a null meter id or any other status leaves the
     * views as they are.
     */
    @Override
    public void wellManageResponse(ApiResponse<CheckWellUsingResponse> response) {
        if (success(response)) {
            Intent intent = new Intent();

            String electric_METER_ID=  response.getData().getELECTRIC_METER_ID();
            //用电状态
            String electric_TATUS =response.getData().getELECTRIC_TATUS();
            //电表号为空时不处理
            if(electric_METER_ID==null){
                return;
            }


            if("02".equals(electric_TATUS)){
                //电表号
                tv_wellelec_elecnum.setText(electric_METER_ID);
                //已用电时间
                tv_wellelec_elecusing.setText(response.getData().getUSED_TIME());
                tv_wellelec_forprice.setText(ReString.fenToYuan(response.getData().getUSED_COST().toString().trim()));
                tv_wellelec_new.setText(response.getData().getCURRENT_CODE());
                tv_wellelec_time.setText(response.getData().getZC_TIME());
                tv_wellelec_remaind.setText(ReString.fenToYuan(response.getData().getSURPLUS_MONEY().toString().trim()));
            }else if ("06".equals(electric_TATUS)) {


            }else if ("07".equals(electric_TATUS)) {

            }else if ("09".equals(electric_TATUS)) {

            }
        }
    }

    /**
     * 河南的用电中查询，及其他状态的存储
     */
    @Override
    public void queryInElectricity(ApiResponse<QueryInElectricityBean> response) {

        // Poll result for "41101". The body is kept in result, and ELECTRIC_STATUS chooses the
        // action. "01" refreshes the views in place, and "02" through "07" each open a follow-up
        // screen. All of those except "04" also finish this activity, so with "04" this screen
        // stays beneath the timeout screen. An unknown status does nothing.
        if (success(response)) {
            result = response.getData();
            String electric_STATUS = result.getELECTRIC_STATUS();
            if ("01".equals(electric_STATUS)) {
                tv_wellelec_elecnum.setText(result.getELECTRIC_METER_ID());
                tv_wellelec_elecusing.setText(result.getUSED_TIME());
                tv_wellelec_forprice.setText(ReString.fenToYuan(result.getUSED_COST().toString().trim()));
                tv_wellelec_new.setText(result.getCURRENT_CODE());
                tv_wellelec_time.setText(result.getZC_TIME());
                tv_wellelec_remaind.setText(ReString.fenToYuan(result.getSURPLUS_MONEY().toString().trim()));
                //充值失败
            } else if ("02".equals(electric_STATUS)) {

                Intent intent = new Intent(this, WellElectricityFailedActivity.class);
                intent.putExtra("HNflag", "02");

                intent.putExtra("whereFrom", true);
                startActivity(intent);
                finish();

                //成功结束用电
            } else if ("03".equals(electric_STATUS)) {
                // Reuses the inherited intent field with flag "12". PROV_CODE is fixed to "41101"
                // because only that province's poll reaches this callback.
                Intent intent = this.intent;
                intent.putExtra("flag", "12");
                intent.putExtra("ELECTRIC_METER_ID",result.getELECTRIC_METER_ID());
                intent.putExtra("PROV_CODE","41101");
                intent.setClass(this,DealWellectricityActivity.class);
                startActivity(intent);
                finish();
                //充值关阀中
            } else if ("04".equals(electric_STATUS)) {

                Intent intent = new Intent();
                intent.putExtra("whereFrom", true);
                intent.setClass(this, WellEleChargingTimeOutActivity.class);
                startActivity(intent);
                //充值关阀超时
            } else if ("05".equals(electric_STATUS)) {

                Intent intent = new Intent();
                intent.putExtra("HNflag", "03");
                intent.putExtra("whereFrom", true);
                intent.setClass(this, WellEleChargingTimeOutActivity.class);
                startActivity(intent);
                finish();
                //结束用电处理中
            } else if ("06".equals(electric_STATUS)) {

                // Statuses "06" and "07" both open FinalChargingEleResultActivity with the same
                // totals and times. They differ only in TERMINATE_FLAG, "07" versus "08".
                Intent intent = new Intent(this, FinalChargingEleResultActivity.class);
                intent.putExtra("TERMINATE_FLAG", "07");
                intent.putExtra("ELECTRIC_METER_ID", result.getELECTRIC_METER_ID());

                intent.putExtra("TOTAL_COST",result.getTOTAL_COST());
                intent.putExtra("TOTAL_ELECTRIC",result.getTOTAL_ELECTRIC());
                intent.putExtra("REPLY_TIME",result.getREPLY_TIME());
                intent.putExtra("POWERCUT_TIME",result.getPOWERCUT_TIME());
                startActivity(intent);
                finish();
                //结束用电充值失败中
            } else if ("07".equals(electric_STATUS)) {

                Intent intent = new Intent(this, FinalChargingEleResultActivity.class);

                intent.putExtra("TERMINATE_FLAG", "08");


                intent.putExtra("ELECTRIC_METER_ID", result.getELECTRIC_METER_ID());

                intent.putExtra("TOTAL_COST",result.getTOTAL_COST());
                intent.putExtra("TOTAL_ELECTRIC",result.getTOTAL_ELECTRIC());
                intent.putExtra("REPLY_TIME",result.getREPLY_TIME());
                intent.putExtra("POWERCUT_TIME",result.getPOWERCUT_TIME());
                startActivity(intent);
                finish();


            }


        }

    }

    /**
     * 河南特殊处理
     * 定时查询，订单充值金额实时查询刷新
     */
    private void queryWellInfo() {
        // Schedules the status query once per activity instance. A non-null mTimer means polling
        // is already set up, and only onDestroy clears it.
        if(mTimer!=null){
            return;
        }
        //定时查询
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's background thread, so the presenter call is
                // posted to the main thread, which owns the views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if("41101".equals(prov_code)){

                            usingPowerInfoPre.queryInElectricity(electricNum,wells_txn_id);
                        }else{

                            usingPowerInfoPre.wellmanage2("1");
                        }
                    }
                });

            }
        };

        // The first run waits one full period instead of firing at once: 10 * 60 * 1000 = 600000
        // ms (10 minutes) for "41101", or 15 * 60 * 1000 = 900000 ms (15 minutes) otherwise. It
        // then repeats at the same spacing. Until the first run, the screen shows only the launch
        // extras.
        if("41101".equals(prov_code)){
            mTimer.schedule(task, 10 * 60 * 1000, 10 * 60 * 1000);
        }else{
            mTimer.schedule(task, 15 * 60 * 1000, 15 * 60 * 1000);
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the presenter's clean and cancels the timer so no query runs after the activity is
        // gone. Nulling mTimer resets the guard in queryWellInfo.
        usingPowerInfoPre.clean();
        if(mTimer!=null){
            mTimer.cancel();
            mTimer=null;
        }
    }
}
