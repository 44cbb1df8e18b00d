/*
 * Holds a session id that subclasses such as TreasurePaySuccessRequest inherit.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class BaseRequest {
    private String SESSIONID;

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }
}
