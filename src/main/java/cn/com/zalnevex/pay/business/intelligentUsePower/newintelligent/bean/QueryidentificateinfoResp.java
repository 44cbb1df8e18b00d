/*
 * Holds the CERTINFOS list of AddPowerInfoIDCardsBean and, unlike most beans here, extends no
 * BaseEntity.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import java.util.ArrayList;

public class QueryidentificateinfoResp {

    /**
     * Declared as ArrayList, so the setter needs that class rather than any List.
     */
    private ArrayList<AddPowerInfoIDCardsBean> CERTINFOS;

    public ArrayList<AddPowerInfoIDCardsBean> getCERTINFOS() {
        return CERTINFOS;
    }

    public void setCERTINFOS(ArrayList<AddPowerInfoIDCardsBean> CERTINFOS) {
        this.CERTINFOS = CERTINFOS;
    }
}
