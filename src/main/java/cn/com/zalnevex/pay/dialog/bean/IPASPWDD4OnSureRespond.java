/*
 * Holds the reply to the confirm request sent through onSure4InsurancePaymentAndSetPWDDialog in
 * DialogBiz. It carries the order number, pay time, order status, error message and amount. Every
 * value is kept as a String, amount and status included, so callers parse or compare them as text.
 */
package cn.com.zalnevex.pay.dialog.bean;

public class IPASPWDD4OnSureRespond {

    /**
     * ORDERNO : 20190731000711
     * PAYTIME : 20190731145058
     * ORDERSTATUS : 1
     * ERRORMESSAGE :
     * PAYAMOUNT : 100.00
     */

    String ORDERNO;
    /**
     * The field names are upper case and match the keys listed in the sample reply above.
     */
    String PAYTIME;
    String ORDERSTATUS;
    String ERRORMESSAGE;
    String PAYAMOUNT;

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public String getPAYTIME() {
        return PAYTIME;
    }

    public void setPAYTIME(String PAYTIME) {
        this.PAYTIME = PAYTIME;
    }

    public String getORDERSTATUS() {
        return ORDERSTATUS;
    }

    public void setORDERSTATUS(String ORDERSTATUS) {
        this.ORDERSTATUS = ORDERSTATUS;
    }

    public String getERRORMESSAGE() {
        return ERRORMESSAGE;
    }

    public void setERRORMESSAGE(String ERRORMESSAGE) {
        this.ERRORMESSAGE = ERRORMESSAGE;
    }

    public String getPAYAMOUNT() {
        return PAYAMOUNT;
    }

    public void setPAYAMOUNT(String PAYAMOUNT) {
        this.PAYAMOUNT = PAYAMOUNT;
    }
}
