/*
 * Holds a String reply with a reply code and message, an order number, a transaction time, an
 * order status, error text, the amount moved and an estimated time, each set and read only through
 * plain accessors.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class TreasureOutConformResult {
    //返回码
    private String repcd;
    //订单号
    private String ORDERNO;
    //交易时间
    private String TXNTIME;
    //交易状态
    private String ORDERSTATUS;
    //错误信息
    private String ERRORMESSAGE;
    /**
     * Text as received, with no parsing; an absent value stays null.
     */
    private String TRANSFER_AMOUNT;
    /**
     * Free-form text; its time format is whatever was set, since nothing here parses it.
     */
    private String ESTIMATED_TIME;
    //返回码信息
    private String repmsg;


    public String getRepcd() {
        return repcd;
    }

    public void setRepcd(String repcd) {
        this.repcd = repcd;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public String getTXNTIME() {
        return TXNTIME;
    }

    public void setTXNTIME(String TXNTIME) {
        this.TXNTIME = TXNTIME;
    }

    public String getORDERSTATUS() {
        return ORDERSTATUS;
    }

    public void setORDERSTATUS(String ORDERSTATUS) {
        this.ORDERSTATUS = ORDERSTATUS;
    }

    /**
     * Independent of repmsg; setting one never fills the other.
     */
    public String getERRORMESSAGE() {
        return ERRORMESSAGE;
    }

    public void setERRORMESSAGE(String ERRORMESSAGE) {
        this.ERRORMESSAGE = ERRORMESSAGE;
    }

    public String getTRANSFER_AMOUNT() {
        return TRANSFER_AMOUNT;
    }

    public void setTRANSFER_AMOUNT(String TRANSFER_AMOUNT) {
        this.TRANSFER_AMOUNT = TRANSFER_AMOUNT;
    }

    public String getESTIMATED_TIME() {
        return ESTIMATED_TIME;
    }

    public String getRepmsg() {
        return repmsg;
    }

    public void setRepmsg(String repmsg) {
        this.repmsg = repmsg;
    }

    /**
     * Sits apart from getESTIMATED_TIME but is that property's setter.
     */
    public void setESTIMATED_TIME(String ESTIMATED_TIME) {
        this.ESTIMATED_TIME = ESTIMATED_TIME;
    }
}
