/*
 * Holds the PAGENO and PAGNUM paging values and a session id, all as Strings, so numeric bounds
 * are the caller's concern.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class TreasureTradeAutoListRequest {
    /**
     * Text, not int; nothing here stops zero or negative pages.
     */
    private String PAGENO;
    private String PAGNUM;
    private String SESSIONID;

    public String getPAGENO() {
        return PAGENO;
    }

    public void setPAGENO(String PAGENO) {
        this.PAGENO = PAGENO;
    }

    public String getPAGNUM() {
        return PAGNUM;
    }

    public void setPAGNUM(String PAGNUM) {
        this.PAGNUM = PAGNUM;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }
}
