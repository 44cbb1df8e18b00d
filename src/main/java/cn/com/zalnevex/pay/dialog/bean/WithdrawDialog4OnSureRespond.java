/*
 * Holds the reply to onSure4WithdrawDialog: the order time, the transaction amount and the
 * transaction id, each a String with a plain getter and setter.
 */
package cn.com.zalnevex.pay.dialog.bean;

//取款响应实体
public class WithdrawDialog4OnSureRespond {

    /**
     * ORDTM : 20190725183226
     * TXNAMT : 0.01
     * TXNID : 20190725183225
     */

    String ORDTM;
    String TXNAMT;
    String TXNID;

    public String getORDTM() {
        return ORDTM;
    }

    public void setORDTM(String ORDTM) {
        this.ORDTM = ORDTM;
    }

    public String getTXNAMT() {
        return TXNAMT;
    }

    public void setTXNAMT(String TXNAMT) {
        this.TXNAMT = TXNAMT;
    }

    public String getTXNID() {
        return TXNID;
    }

    public void setTXNID(String TXNID) {
        this.TXNID = TXNID;
    }
}
