/*
 * Holds the MBL_NO and TXN_ID strings returned by the sendphonecode endpoints. It copies both into
 * a Bundle under keys spelled exactly like the fields.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import android.os.Bundle;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class SendPhoneCodeResponse extends BaseEntity {
    String MBL_NO;
    String TXN_ID;

    public String getMBL_NO() {
        return MBL_NO;
    }

    public String getTXN_ID() {
        return TXN_ID;
    }

    @Override
    public void fillBundle(Bundle bundle) {
        bundle.putString("MBL_NO", MBL_NO);
        bundle.putString("TXN_ID", TXN_ID);
    }
}
