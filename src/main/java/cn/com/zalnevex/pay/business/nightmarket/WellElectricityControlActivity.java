/*
 * Screen with no layout of its own: it asks WellElectricityPre for the management state with
 * wellmanage2("2") and routes to another screen once the reply arrives in wellManageResponse. When
 * a meter id is present, ELECTRIC_TATUS "02" opens WellElectricityUsingActivity with usage
 * details. Status "06" and "07" open DealWellectricityActivity with flags "12" and "11". Any other
 * status, or no meter id, opens WellElectricityActivity with the REC list. In every outcome the
 * activity finishes itself, with a fade-out when the response was not successful.
 */
package cn.com.zalnevex.pay.business.nightmarket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.GetReadConsistentResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellDetailInfoResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellDetailInfoResponseHN;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellUsingResponse;
import cn.com.zalnevex.pay.business.wellelectricity.presenter.WellElectricityPre;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellElectricityMainView;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.msj.networkcore.mvp.bean.ApiResponse;

import java.io.Serializable;

public class WellElectricityControlActivity extends BaseActivity implements IWellElectricityMainView {
    private WellElectricityPre wellElectricityPre;
    private String electric_meter_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in the shared ActivityList like the other screens of this flow.
        ActivityList.activityList.add(this);
        wellElectricityPre = new WellElectricityPre(this);
        // No setContentView is called; this screen does nothing until the presenter calls back.
        wellElectricityPre.wellmanage2("2");
    }

    @Override
    public void wellManageResponse(ApiResponse<CheckWellUsingResponse> data) {
        if (success(data)) {
            // The shared TittleConfig.TitleStatus is set to "02" only on a successful response,
            // before any routing.
            TittleConfig.TitleStatus = "02";
            Intent intent = new Intent();
            //电表号
            electric_meter_id = data.getData().getELECTRIC_METER_ID();
            //电表状态
            String electric_status = data.getData().getELECTRIC_TATUS();
            String rtn_pay_result = data.getData().getRTN_PAY_RESULT();
            // A null or empty meter id skips the status check entirely and falls through to the
            // list screen.
            if (!TextUtils.isEmpty(electric_meter_id)) {
                if ("02".equals(electric_status)) {
                    intent.setClass(this, WellElectricityUsingActivity.class);
                    intent.putExtra("ELECTRIC_METER_ID", electric_meter_id);
                    intent.putExtra("USED_TIME", data.getData().getUSED_TIME());
                    intent.putExtra("USED_COST", data.getData().getUSED_COST());
                    intent.putExtra("ZC_TIME", data.getData().getZC_TIME());
                    intent.putExtra("CURRENT_CODE", data.getData().getCURRENT_CODE());
                    intent.putExtra("SURPLUS_MONEY", data.getData().getSURPLUS_MONEY());
                    // The transaction id is read from getWALLS_TXN_ID but stored under the
                    // WELLS_TXN_ID key, which is the key DealWellectricityActivity callers and
                    // PaySetPWDActivity use.
                    intent.putExtra("WELLS_TXN_ID",data.getData().getWALLS_TXN_ID());
                    intent.putExtra("PROV_CODE",data.getData().getPROV_CODE());
                } else if ("06".equals(electric_status)) {
                    intent.putExtra("flag", "12");
                    intent.putExtra("ELECTRIC_METER_ID", electric_meter_id);
                    intent.putExtra("PROV_CODE",data.getData().getPROV_CODE());
                    intent.putExtra("WELLS_TXN_ID",data.getData().getWALLS_TXN_ID());
                    intent.setClass(this, DealWellectricityActivity.class);
                } else if ("07".equals(electric_status)) {
                    intent.putExtra("flag", "11");
                    intent.putExtra("ELECTRIC_METER_ID", electric_meter_id);
                    intent.putExtra("PROV_CODE",data.getData().getPROV_CODE());
                    intent.putExtra("WELLS_TXN_ID",data.getData().getWALLS_TXN_ID());
                    intent.setClass(this, DealWellectricityActivity.class);
                } else {
                    // The cast needs the object returned by getREC to be Serializable at runtime,
                    // or it throws ClassCastException.
                    intent.putExtra("LIST", (Serializable) data.getData().getREC());
                    intent.setClass(this, WellElectricityActivity.class);
                }
            } else {
                intent.putExtra("LIST", (Serializable) data.getData().getREC());
                intent.setClass(this, WellElectricityActivity.class);
            }
            // Each successful path starts exactly one screen and then finishes, so this routing
            // activity does not stay in the back stack.
            startActivity(intent);
            finish();
        } else {
            finish();
            // A 0 enter animation and a fade_out exit animation replace the default transition
            // when leaving without a target screen.
            overridePendingTransition(0, R.anim.fade_out);
        }
    }



    /**
     * This screen only uses wellManageResponse; the remaining view callbacks are left empty.
     */
    @Override
    public void usingPowerInfoResponse(ApiResponse<CheckWellUsingResponse> data) {

    }

    @Override
    public void checkInfo(ApiResponse<CheckWellDetailInfoResponse> data) {

    }

    @Override
    public void getReadConsistent(ApiResponse<GetReadConsistentResp> data) {

    }

    @Override
    public void checkInfoHN(ApiResponse<CheckWellDetailInfoResponseHN> data) {

    }

}
