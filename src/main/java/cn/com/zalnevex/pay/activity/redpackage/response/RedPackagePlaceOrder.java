/*
 * Holds an order status and an error message as two independent strings. Nothing here ties the
 * message to any status value.
 */
package cn.com.zalnevex.pay.activity.redpackage.response;

public class RedPackagePlaceOrder {
    String ORDERSTATUS;
    String ERRORMESSAGE;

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
}
