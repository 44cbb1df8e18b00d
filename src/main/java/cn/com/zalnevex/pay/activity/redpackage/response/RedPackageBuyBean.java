/*
 * Carries one order number string, returned exactly as set.
 */
package cn.com.zalnevex.pay.activity.redpackage.response;

public class RedPackageBuyBean {
    String ORDERNO;


    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }
}
