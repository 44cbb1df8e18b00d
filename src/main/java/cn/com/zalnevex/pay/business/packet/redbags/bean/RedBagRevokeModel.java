/*
 * Carries two strings, CANCEL_RESULT and FALE_REASON, which are set and read as given with no
 * parsing, and both start null.
 */
package cn.com.zalnevex.pay.business.packet.redbags.bean;

public class RedBagRevokeModel {

    private String CANCEL_RESULT;
    private String FALE_REASON;

    public String getCANCEL_RESULT() {
        return CANCEL_RESULT;
    }

    public void setCANCEL_RESULT(String CANCEL_RESULT) {
        this.CANCEL_RESULT = CANCEL_RESULT;
    }

    public String getFALE_REASON() {
        return FALE_REASON;
    }

    public void setFALE_REASON(String FALE_REASON) {
        this.FALE_REASON = FALE_REASON;
    }
}
