package cn.com.zalnevex.pay.business.elewithhold;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.zalnevex.pay.business.lifepay.elec.CommonOpenAutoPayActivity;

/**
 * Opens the auto-pay (withhold) flow for one household: CommonOpenAutoPayActivity queries the
 * household's withhold status and goes on to the open or manage screen.
 */
public class GoToEleWithHoldUtil {

    public GoToEleWithHoldUtil(Activity activity, Context context, String powerUserId, String areaCode) {
        Intent intent = new Intent(context, CommonOpenAutoPayActivity.class);
        intent.putExtra("power_user_id", powerUserId);
        intent.putExtra("provinceCode", areaCode);
        activity.startActivity(intent);
    }
}
