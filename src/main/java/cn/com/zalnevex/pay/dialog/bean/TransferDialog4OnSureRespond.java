/*
 * Holds the reply to onSure4TransferDialog: a date, an amount and an order id, all kept as
 * Strings.
 */
package cn.com.zalnevex.pay.dialog.bean;

//转账响应实体
public class TransferDialog4OnSureRespond {
    /**
     * TXNDATE is not among the keys in the sample below, which lists only TRANSAMOUNT and
     * TRANSORDERID.
     */
    String TXNDATE;
    /**
     * TRANSAMOUNT :
     * TRANSORDERID :
     * */
    String TRANSAMOUNT;
    String TRANSORDERID;

    public String getTXNDATE() {
        return TXNDATE;
    }

    public void setTXNDATE(String TXNDATE) {
        this.TXNDATE = TXNDATE;
    }

    public String getTRANSAMOUNT() {
        return TRANSAMOUNT;
    }

    public void setTRANSAMOUNT(String TRANSAMOUNT) {
        this.TRANSAMOUNT = TRANSAMOUNT;
    }

    public String getTRANSORDERID() {
        return TRANSORDERID;
    }

    public void setTRANSORDERID(String TRANSORDERID) {
        this.TRANSORDERID = TRANSORDERID;
    }
}
