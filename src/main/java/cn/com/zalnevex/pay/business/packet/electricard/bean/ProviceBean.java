/*
 * Holds one card-issuing region as two strings, ISSUERS_CODE and ISSUERS_NAME. ProviceListBean
 * gathers these into the list carried by ProviceResponse, the result of the province query.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class ProviceBean extends BaseEntity {
    private String ISSUERS_CODE;
    private String ISSUERS_NAME;

    public String getISSUERS_CODE() {
        return ISSUERS_CODE;
    }

    public void setISSUERS_CODE(String ISSUERS_CODE) {
        this.ISSUERS_CODE = ISSUERS_CODE;
    }

    public String getISSUERS_NAME() {
        return ISSUERS_NAME;
    }

    public void setISSUERS_NAME(String ISSUERS_NAME) {
        this.ISSUERS_NAME = ISSUERS_NAME;
    }

}
