/*
 * Sends one power-use state request in onCreate and, in wellManageResponse, opens the matching
 * screen and finishes itself. Of the IWellElectricityMainView callbacks, only wellManageResponse
 * has a body, so that reply is the one place where this screen acts. Routing depends on the meter
 * id together with the ELECTRIC_TATUS status code. The extras put here must match the keys the
 * target screens read, such as "PROV_CODE" and "WELLS_TXN_ID".
 */
package cn.com.zalnevex.pay.business.wellelectricity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.nightmarket.TittleConfig;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.GetReadConsistentResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellDetailInfoResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellDetailInfoResponseHN;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellUsingResponse;
import cn.com.zalnevex.pay.business.wellelectricity.presenter.WellElectricityPre;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellElectricityMainView;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.gyf.barlibrary.ImmersionBar;
import com.msj.networkcore.mvp.bean.ApiResponse;

import java.io.Serializable;

/**
 * 查询当前用电状态并跳转到对应页面
 */
public class WellElectricityControlActivity extends BaseActivity implements IWellElectricityMainView {

    /**
     * Set from the reply; an empty value sends the user to the list screen whatever the status is.
     */
    private String electric_meter_id;
    private WellElectricityPre wellElectricityPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);

        setContentView(R.layout.ac_commom_outlink);

        // Sets a transparent status bar with non-dark font and a white navigation bar before the
        // request is made.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor("#FFFFFF")
                .statusBarDarkFont(false, 0.2f)
                .init();

        wellElectricityPre = new WellElectricityPre(this);
        // Fired once per onCreate; nothing else in this class starts a request.
        wellElectricityPre.wellmanage2("1");
    }

    /**
     * Left empty because these replies do not drive routing on this screen.
     */
    @Override
    public void usingPowerInfoResponse(ApiResponse<CheckWellUsingResponse> object) {

    }

    @Override
    public void checkInfo(ApiResponse<CheckWellDetailInfoResponse> object) {

    }

    @Override
    public void checkInfoHN(ApiResponse<CheckWellDetailInfoResponseHN> checkWellDetailInfoResponseHNApiResponse) {

    }

    @Override
    public void getReadConsistent(ApiResponse<GetReadConsistentResp> object) {

    }

    @Override
    public void wellManageResponse(ApiResponse<CheckWellUsingResponse> object) {
        if (success(object)) {
            // Writes the shared title flag, so later screens that compare it with "02" show their
            // second title.
            TittleConfig.TitleStatus = "01";
            Intent intent = new Intent();
            electric_meter_id = object.getData().getELECTRIC_METER_ID();
            String electric_TATUS = object.getData().getELECTRIC_TATUS();
            object.getData().getRTN_PAY_RESULT();
            // With a meter id, "02" opens WellElectricityUsingActivity with the usage figures,
            // "06" and "07" open DealWellectricityActivity with flag "12" and "11", and anything
            // else opens WellElectricityActivity with the REC list. With no meter id the list
            // screen is opened. For example, meter "A1" with status "07" leads to
            // DealWellectricityActivity with flag "11".
            if (!TextUtils.isEmpty(electric_meter_id)) {
                if ("02".equals(electric_TATUS)) {
                    intent.setClass(this, WellElectricityUsingActivity.class);
                    intent.putExtra("ELECTRIC_METER_ID", electric_meter_id);
                    intent.putExtra("USED_TIME", object.getData().getUSED_TIME());
                    intent.putExtra("USED_COST", object.getData().getUSED_COST());//已使用金额
                    intent.putExtra("ZC_TIME", object.getData().getZC_TIME());
                    intent.putExtra("CURRENT_CODE", object.getData().getCURRENT_CODE());
                    intent.putExtra("SURPLUS_MONEY", object.getData().getSURPLUS_MONEY());//余额
                    // The value comes from getWALLS_TXN_ID but is stored under "WELLS_TXN_ID", and
                    // readers must use that key.
                    intent.putExtra("WELLS_TXN_ID", object.getData().getWALLS_TXN_ID());
                    intent.putExtra("PROV_CODE", object.getData().getPROV_CODE());

                } else if ("06".equals(electric_TATUS)) {
                    intent.putExtra("flag", "12");
                    intent.putExtra("ELECTRIC_METER_ID", electric_meter_id);
                    intent.putExtra("PROV_CODE", object.getData().getPROV_CODE());
                    intent.putExtra("WELLS_TXN_ID", object.getData().getWALLS_TXN_ID());
                    intent.setClass(this, DealWellectricityActivity.class);
                } else if ("07".equals(electric_TATUS)) {
                    intent.putExtra("flag", "11");
                    intent.putExtra("ELECTRIC_METER_ID", electric_meter_id);
                    intent.putExtra("PROV_CODE", object.getData().getPROV_CODE());
                    intent.putExtra("WELLS_TXN_ID", object.getData().getWALLS_TXN_ID());
                    intent.setClass(this, DealWellectricityActivity.class);
                } else {
                    // The cast requires REC's runtime type to be Serializable, otherwise it throws
                    // ClassCastException; a null REC passes through as a null extra.
                    intent.putExtra("LIST", (Serializable) object.getData().getREC());
                    intent.setClass(this, WellElectricityActivity.class);
                }
            } else {
                intent.putExtra("LIST", (Serializable) object.getData().getREC());
                intent.setClass(this, WellElectricityActivity.class);


            }
            // Finishing right after the start drops this routing screen from the back stack, so
            // pressing back in the target screen does not return here.
            startActivity(intent);
            finish();
        } else {
            // On a failed reply the screen closes; calling overridePendingTransition after finish
            // gives that exit a fade-out animation.
            finish();
            overridePendingTransition(0, R.anim.fade_out);
        }

    }
}
