/*
 * Holds the payload returned by powerLogin as twelve string fields, each with a getter. fillBundle
 * copies all twelve into a Bundle so they can be passed on as one unit.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import android.os.Bundle;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class UniLoginResponse extends BaseEntity {
    /**
     * The three flags are stored as raw strings and are not interpreted here.
     */
    String POWER_BIND_FLAG;
    String DEFAULT_PW_FLAG;
    String LOGPWD_FLAG;
    String SESSIONID;
    String MBLNO;
    String USERIDMD5;
    String USERID;
    String RADOMSEQ;
    /**
     * POWER_USER_ID, POWER_USER_NAME and POWER_USER_ADDRESS use the same Bundle keys as
     * RelatePhoneResponse. Either bean can therefore fill a Bundle that the same reader
     * understands.
     */
    String POWER_USER_ID;
    String AREA_CODE;
    String POWER_USER_NAME;
    String POWER_USER_ADDRESS;

    public String getPOWER_BIND_FLAG() {
        return POWER_BIND_FLAG;
    }

    public String getDEFAULT_PW_FLAG() {
        return DEFAULT_PW_FLAG;
    }

    public String getLOGPWD_FLAG() {
        return LOGPWD_FLAG;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public String getMBLNO() {
        return MBLNO;
    }

    public String getUSERIDMD5() {
        return USERIDMD5;
    }

    public String getUSERID() {
        return USERID;
    }

    public String getRADOMSEQ() {
        return RADOMSEQ;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public String getAREA_CODE() {
        return AREA_CODE;
    }

    public String getPOWER_USER_NAME() {
        return POWER_USER_NAME;
    }

    public String getPOWER_USER_ADDRESS() {
        return POWER_USER_ADDRESS;
    }

    /**
     * Each key is the field name spelled exactly, so a reader must use these same strings. A null
     * field is stored as a null value under its key rather than being skipped.
     */
    @Override
    public void fillBundle(Bundle bundle) {
        bundle.putString("POWER_BIND_FLAG", POWER_BIND_FLAG);
        bundle.putString("DEFAULT_PW_FLAG", DEFAULT_PW_FLAG);
        bundle.putString("LOGPWD_FLAG", LOGPWD_FLAG);
        bundle.putString("SESSIONID", SESSIONID);
        bundle.putString("MBLNO", MBLNO);

        bundle.putString("USERIDMD5", USERIDMD5);
        bundle.putString("USERID", USERID);
        bundle.putString("RADOMSEQ", RADOMSEQ);
        bundle.putString("POWER_USER_ID", POWER_USER_ID);
        bundle.putString("AREA_CODE", AREA_CODE);

        bundle.putString("POWER_USER_NAME", POWER_USER_NAME);
        bundle.putString("POWER_USER_ADDRESS", POWER_USER_ADDRESS);
    }
}
