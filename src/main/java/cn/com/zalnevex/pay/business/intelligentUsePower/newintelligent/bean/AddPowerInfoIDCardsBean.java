/*
 * Describes one certificate record, with a name, a number, an identification flag and a record ID,
 * as held in the CERTINFOS list of AddPowerInfoBean.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class AddPowerInfoIDCardsBean extends BaseEntity{

    private String CERT_NAME;
    private String CERT_NO;
    /**
     * The field is spelled IDENTITIFICATE_FLAG, while CostcontrolinfoReq sends this value under
     * the key IDENTIFICATE_FLAG.
     */
    private String IDENTITIFICATE_FLAG;
    private String SIGN_UP_CERTINFO_ID;

    public String getCERT_NAME() {
        return CERT_NAME;
    }

    public void setCERT_NAME(String CERT_NAME) {
        this.CERT_NAME = CERT_NAME;
    }

    public String getCERT_NO() {
        return CERT_NO;
    }

    public void setCERT_NO(String CERT_NO) {
        this.CERT_NO = CERT_NO;
    }

    public String getIDENTITIFICATE_FLAG() {
        return IDENTITIFICATE_FLAG;
    }

    public void setIDENTITIFICATE_FLAG(String IDENTITIFICATE_FLAG) {
        this.IDENTITIFICATE_FLAG = IDENTITIFICATE_FLAG;
    }

    public String getSIGN_UP_CERTINFO_ID() {
        return SIGN_UP_CERTINFO_ID;
    }

    public void setSIGN_UP_CERTINFO_ID(String SIGN_UP_CERTINFO_ID) {
        this.SIGN_UP_CERTINFO_ID = SIGN_UP_CERTINFO_ID;
    }
}
