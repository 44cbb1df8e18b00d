/*
 * Holds two Strings, PUB_KEY and SYS_DATA, as the payload type of QuerydataDto. It extends the
 * networkcore BaseEntity rather than the jicaizhangdan one.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QuerydataResponse extends BaseEntity {
    String PUB_KEY;
    String SYS_DATA;


    public String getPUB_KEY() {
        return PUB_KEY;
    }

    public void setPUB_KEY(String PUB_KEY) {
        this.PUB_KEY = PUB_KEY;
    }



    public String getSYS_DATA() {
        return SYS_DATA;
    }

    public void setSYS_DATA(String SYS_DATA) {
        this.SYS_DATA = SYS_DATA;
    }
}
