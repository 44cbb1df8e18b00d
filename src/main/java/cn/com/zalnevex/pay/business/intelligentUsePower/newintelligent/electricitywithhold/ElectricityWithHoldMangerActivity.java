/*
 * Opens this page for one household. It packs a QueryEntranceBean with the province codes, the
 * sign id and the household's id, name and address, and sends it with type "withhold_manage". The
 * screen itself is the inherited AdvancePaymentWithholdNewActivity.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold;

import android.app.Activity;
import android.content.Intent;

import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.CostcontrolinfoResp;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;

/**
 * Bank-card withhold management reached after smart-power signing: the household's auto-pay
 * rule and payment methods, shown by the withhold manage flow of
 * AdvancePaymentWithholdNewActivity for the household signed.
 */
public class ElectricityWithHoldMangerActivity extends AdvancePaymentWithholdNewActivity {

    public static void startElectricityWithHoldManagerActivity(Activity activity, CostcontrolinfoResp info, String shortProCode,
                                                               String powerUserId, String powerUserName, String powerUserAddr) {
        QueryEntranceBean bean = new QueryEntranceBean();
        bean.setSHORT_PROVINCE_CODE(shortProCode);
        // When no cost-control reply is given (info null), the full province code falls back to
        // the short code and SIGN_ID stays null. The page can then still open from the household
        // data alone.
        bean.setPROVINCE_CODE(info != null ? info.getPRO_CODE() : shortProCode);
        bean.setSIGN_ID(info != null ? info.getSIG_ID() : null);
        bean.setPOWER_USER_ID(powerUserId);
        bean.setPOWER_USER_NAME(powerUserName);
        bean.setPOWER_USER_ADDR(powerUserAddr);
        Intent intent = new Intent(activity, ElectricityWithHoldMangerActivity.class);
        intent.putExtra("queryEntranceBean", bean);
        intent.putExtra("type", "withhold_manage");
        activity.startActivity(intent);
    }
}
