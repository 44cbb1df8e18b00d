/*
 * Holds a reply of two strings, a return code and a failure reason, with no base class and no
 * checks; both stay null until set.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

public class DeleteidentificateinfoResp {
    private String FAILE_REASON;


    public String getFAILE_REASON() {
        return FAILE_REASON;
    }

    public void setFAILE_REASON(String FAILE_REASON) {
        this.FAILE_REASON = FAILE_REASON;
    }

    public String getRETURN_CODE() {
        return RETURN_CODE;
    }

    public void setRETURN_CODE(String RETURN_CODE) {
        this.RETURN_CODE = RETURN_CODE;
    }

    private String RETURN_CODE;
}
