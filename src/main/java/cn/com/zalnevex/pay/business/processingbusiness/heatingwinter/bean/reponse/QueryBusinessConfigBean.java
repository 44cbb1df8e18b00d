/*
 * Describes one entry of QueryBusinessConfigResp.REC: a display name and a number, both held as
 * strings. BUSINESS_NUM stays text, so a value like 12 must be parsed before it can be used as a
 * number.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QueryBusinessConfigBean extends BaseEntity {
    /**
     * BUSINESS_NAME : 供气费
     * BUSINESS_NUM : 12
     */

    private String BUSINESS_NAME;
    private String BUSINESS_NUM;

    public String getBUSINESS_NAME() {
        return BUSINESS_NAME;
    }

    public void setBUSINESS_NAME(String BUSINESS_NAME) {
        this.BUSINESS_NAME = BUSINESS_NAME;
    }

    public String getBUSINESS_NUM() {
        return BUSINESS_NUM;
    }

    public void setBUSINESS_NUM(String BUSINESS_NUM) {
        this.BUSINESS_NUM = BUSINESS_NUM;
    }
}
