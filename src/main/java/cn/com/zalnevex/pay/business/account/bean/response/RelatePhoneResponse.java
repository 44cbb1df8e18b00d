/*
 * Holds the power-account user record as three strings and copies them into a Bundle under keys
 * spelled like the fields. It also reports whether the record is incomplete.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import android.os.Bundle;
import android.text.TextUtils;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class RelatePhoneResponse extends BaseEntity {
    String POWER_USER_ID;
    String POWER_USER_NAME;
    String POWER_USER_ADDRESS;

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public String getPOWER_USER_NAME() {
        return POWER_USER_NAME;
    }

    public String getPOWER_USER_ADDRESS() {
        return POWER_USER_ADDRESS;
    }

    @Override
    public void fillBundle(Bundle bundle) {
        bundle.putString("POWER_USER_ID",POWER_USER_ID);
        bundle.putString("POWER_USER_NAME",POWER_USER_NAME);
        bundle.putString("POWER_USER_ADDRESS",POWER_USER_ADDRESS);
    }

    /**
     * True if at least one of the three fields is null or empty. For example, an ID and a name
     * with a blank address still count as empty.
     */
    public boolean isEmtpy() {
        return TextUtils.isEmpty(POWER_USER_ID)
                || TextUtils.isEmpty(POWER_USER_NAME) || TextUtils.isEmpty(POWER_USER_ADDRESS);
    }
}
