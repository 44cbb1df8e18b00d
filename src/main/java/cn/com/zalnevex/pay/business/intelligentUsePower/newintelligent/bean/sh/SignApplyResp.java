/*
 * Holds three string fields, FAILE_REASON, SIGN_STATUS and WITHHOLD_OPEN_SET, through plain
 * accessors that store and return values unchanged.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh;

/**
 * Unlike the other holders in this package, this class does not extend BaseEntity, so it carries
 * nothing that BaseEntity adds.
 */
public class SignApplyResp {
    private String FAILE_REASON;
    private String SIGN_STATUS;
    private String WITHHOLD_OPEN_SET;


    public String getFAILE_REASON() {
        return FAILE_REASON;
    }

    public void setFAILE_REASON(String FAILE_REASON) {
        this.FAILE_REASON = FAILE_REASON;
    }

    public String getSIGN_STATUS() {
        return SIGN_STATUS;
    }

    public void setSIGN_STATUS(String SIGN_STATUS) {
        this.SIGN_STATUS = SIGN_STATUS;
    }

    public String getWITHHOLD_OPEN_SET() {
        return WITHHOLD_OPEN_SET;
    }

    public void setWITHHOLD_OPEN_SET(String WITHHOLD_OPEN_SET) {
        this.WITHHOLD_OPEN_SET = WITHHOLD_OPEN_SET;
    }

}
