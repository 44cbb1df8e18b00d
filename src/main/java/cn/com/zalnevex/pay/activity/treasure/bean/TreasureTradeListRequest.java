/*
 * Holds a session id, a business-type filter and a page number as Strings for one page of a
 * trade-list query.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class TreasureTradeListRequest {

    private String SESSIONID;
    //业务类型  为空即为全部查询
    private String BUSS_TYPE;
    //页码
    private String PAGE_NO;

    /**
     * Page number as text; no range check happens here.
     */
    public String getPAGE_NO() {
        return PAGE_NO;
    }

    public void setPAGE_NO(String PAGE_NO) {
        this.PAGE_NO = PAGE_NO;
    }

    public String getBUSS_TYPE() {
        return BUSS_TYPE;
    }

    public void setBUSS_TYPE(String BUSS_TYPE) {
        this.BUSS_TYPE = BUSS_TYPE;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }
}
