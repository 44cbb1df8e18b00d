/*
 * Carries a single BINDCARD_ID value. It extends the networkcore BaseEntity, unlike the other
 * beans here, which extend the jicaizhangdan one.
 */
package cn.com.zalnevex.pay.business.bankcard.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class BindQuickCardModel extends BaseEntity {

    private String BINDCARD_ID;


    public String getBINDCARD_ID() {
        return BINDCARD_ID;
    }

    public void setBINDCARD_ID(String BINDCARD_ID) {
        this.BINDCARD_ID = BINDCARD_ID;
    }
}
