/*
 * Holds six String request fields, from a session id through an order amount to a reference phone,
 * behind plain getters and setters; nothing is validated or converted.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class TreasureConfirmIntoRequest {
    private String SESSIONID;
    private String CHANNELSYSNO;
    /**
     * The amount stays text, so its format and scale are whatever the caller sets; no numeric
     * check happens here.
     */
    private String ORDERAMOUNT;
    /**
     * Free text as well; any allowed values are up to the caller, since nothing here checks them.
     */
    private String PAY_WAY;
    private String CARDID;
    private String REFERENCE_PHONE;

    public String getREFERENCE_PHONE() {
        return REFERENCE_PHONE;
    }

    public void setREFERENCE_PHONE(String REFERENCE_PHONE) {
        this.REFERENCE_PHONE = REFERENCE_PHONE;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    public String getCHANNELSYSNO() {
        return CHANNELSYSNO;
    }

    public void setCHANNELSYSNO(String CHANNELSYSNO) {
        this.CHANNELSYSNO = CHANNELSYSNO;
    }

    public String getORDERAMOUNT() {
        return ORDERAMOUNT;
    }

    public void setORDERAMOUNT(String ORDERAMOUNT) {
        this.ORDERAMOUNT = ORDERAMOUNT;
    }

    public String getPAY_WAY() {
        return PAY_WAY;
    }

    public void setPAY_WAY(String PAY_WAY) {
        this.PAY_WAY = PAY_WAY;
    }

    public String getCARDID() {
        return CARDID;
    }

    public void setCARDID(String CARDID) {
        this.CARDID = CARDID;
    }
}
