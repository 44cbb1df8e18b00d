/*
 * Holds a session id in its own field rather than inheriting one from BaseRequest.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class TreasureEnterOutRequest {
    private String SESSIONID;

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }
}
