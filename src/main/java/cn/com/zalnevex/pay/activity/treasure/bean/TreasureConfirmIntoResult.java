/*
 * Holds a String reply with a reply code and message, an order number, a pay mark and a mobile
 * token, each set and read only through plain accessors.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class TreasureConfirmIntoResult {
    /**
     * Only stored and returned; this class never checks or clears it.
     */
    private String MOBILETOKEN;
    private String repcd;
    private String ORDNO;
    private String PAY_MARK;
    private String repmsg;

    public String getMOBILETOKEN() {
        return MOBILETOKEN;
    }

    public void setMOBILETOKEN(String MOBILETOKEN) {
        this.MOBILETOKEN = MOBILETOKEN;
    }

    public String getRepcd() {
        return repcd;
    }

    public void setRepcd(String repcd) {
        this.repcd = repcd;
    }

    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String ORDNO) {
        this.ORDNO = ORDNO;
    }

    public String getPAY_MARK() {
        return PAY_MARK;
    }

    public void setPAY_MARK(String PAY_MARK) {
        this.PAY_MARK = PAY_MARK;
    }

    public String getRepmsg() {
        return repmsg;
    }

    public void setRepmsg(String repmsg) {
        this.repmsg = repmsg;
    }
}
