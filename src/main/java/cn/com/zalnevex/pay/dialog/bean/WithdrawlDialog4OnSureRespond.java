/*
 * Holds the same three String values as WithdrawDialog4OnSureRespond: transaction id, order time
 * and amount. Here the fields are private, so they are reached only through the getters and
 * setters.
 */
package cn.com.zalnevex.pay.dialog.bean;

public class WithdrawlDialog4OnSureRespond {

    /**
     * TXNID : 20190731151155
     * ORDTM : 20190731151153
     * TXNAMT : 100.00
     */

    private String TXNID;
    private String ORDTM;
    private String TXNAMT;

    public String getTXNID() {
        return TXNID;
    }

    public void setTXNID(String TXNID) {
        this.TXNID = TXNID;
    }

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
}
