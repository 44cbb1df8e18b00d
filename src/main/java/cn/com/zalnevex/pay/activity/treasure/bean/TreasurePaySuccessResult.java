/*
 * Holds a String reply with a reply code and message, an order number, an amount, two earnings
 * dates and a status, through plain accessors.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class TreasurePaySuccessResult {
    //返回码
    protected String repcd;
    //订单号
    private String ORDNO;
    //返回码信息
    private String repmsg;
    /**
     * Text only, so callers parse it before arithmetic; it is null when absent.
     */
    private String AMOUNT;
    //起息日期
    private String EARNINGS_START_DATE;
    //记账日期
    private String EARNINGS_ACCOUNT_DATE;
    /**
     * A status code as text; no allowed values are enforced here.
     */
    private String STATUS;


    /**
     * repcd is protected like BaseResult's, yet this class does not extend BaseResult, so it
     * cannot be used as one.
     */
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

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getEARNINGS_START_DATE() {
        return EARNINGS_START_DATE;
    }

    public void setEARNINGS_START_DATE(String EARNINGS_START_DATE) {
        this.EARNINGS_START_DATE = EARNINGS_START_DATE;
    }

    public String getEARNINGS_ACCOUNT_DATE() {
        return EARNINGS_ACCOUNT_DATE;
    }

    public void setEARNINGS_ACCOUNT_DATE(String EARNINGS_ACCOUNT_DATE) {
        this.EARNINGS_ACCOUNT_DATE = EARNINGS_ACCOUNT_DATE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public String getRepmsg() {
        return repmsg;
    }

    public void setRepmsg(String repmsg) {
        this.repmsg = repmsg;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
