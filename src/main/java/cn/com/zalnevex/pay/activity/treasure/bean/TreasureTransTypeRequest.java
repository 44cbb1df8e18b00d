/*
 * Wraps one session ID string for a transaction-type query; unlike the detail request, it extends
 * no base class.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

/**
 * 聚宝交易类型 request
 * ClassName:TreasureTransTypeRequest
 *
 */
public class TreasureTransTypeRequest {

    private String SESSIONID;

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }
}
