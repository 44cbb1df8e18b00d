/*
 * Holds the reply to sendCode4InsurancePaymentAndSetPWDDialog in plain String fields, each with a
 * getter and setter.
 */
package cn.com.zalnevex.pay.dialog.bean;

public class IPASPWDD4SendCodeRespond {

    /**
     * MBL_NO :
     * TXN_ID : 41
     */

    String TXNID;
    /**
     * TXN_ID and TXNID are separate fields, and the sample above lists only TXN_ID and MBL_NO.
     */
    String TXN_ID;
    String MBL_NO;

    public String getTXNID() {
        return TXNID;
    }

    public void setTXNID(String TXNID) {
        this.TXNID = TXNID;
    }

    public String getTXN_ID() {
        return TXN_ID;
    }

    public void setTXN_ID(String TXN_ID) {
        this.TXN_ID = TXN_ID;
    }

    public String getMBL_NO() {
        return MBL_NO;
    }

    public void setMBL_NO(String MBL_NO) {
        this.MBL_NO = MBL_NO;
    }
}
