/*
 * Session-only holder; it is not a BaseRequest subtype, so it cannot stand in for one.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class TreasureIsFirstIntoRequest {
    private String SESSIONID;

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }
}
