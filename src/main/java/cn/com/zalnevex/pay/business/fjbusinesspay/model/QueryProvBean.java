/*
 * Holds one PROV_CODE and PROV_NAME string pair; QueryProvlistBean collects these in its REC list,
 * and the accessors pass values through unchanged.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QueryProvBean extends BaseEntity {


    private String PROV_CODE;
    private String PROV_NAME;

    public String getPROV_CODE() {
        return PROV_CODE;
    }

    public void setPROV_CODE(String PROV_CODE) {
        this.PROV_CODE = PROV_CODE;
    }

    public String getPROV_NAME() {
        return PROV_NAME;
    }

    public void setPROV_NAME(String PROV_NAME) {
        this.PROV_NAME = PROV_NAME;
    }
}
