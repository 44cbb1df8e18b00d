/*
 * Holds the reply to onSure4RechargeDialog: an amount and an order time, both kept as Strings with
 * plain accessors.
 */
package cn.com.zalnevex.pay.dialog.bean;

public class RechargeDialog4OnSureRespond {

    /**
     * AMOUNT : 0.01
     * ORDTM : 20190726185426
     */

    String AMOUNT;
    String ORDTM;

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getORDTM() {
        return ORDTM;
    }

    public void setORDTM(String ORDTM) {
        this.ORDTM = ORDTM;
    }
}
