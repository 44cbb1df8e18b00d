/*
 * Holds a user id, a record id, a regift amount and a link as four strings, each stored and
 * returned without parsing.
 */
package cn.com.zalnevex.pay.activity.redpackage.response;

public class RedPackageShareWX {
    String USER_ID;
    String RECORD_ID;
    /**
     * The amount is text, so it must be parsed before any arithmetic, and a null or malformed
     * value is the caller's to handle.
     */
    String REGIFT_AMOUNT;
    /**
     * The link is returned exactly as set; nothing here checks its format or whether it is empty.
     */
    String YHQ_RECEIVE_LINK;

    public String getYHQ_RECEIVE_LINK() {
        return YHQ_RECEIVE_LINK;
    }

    public void setYHQ_RECEIVE_LINK(String YHQ_RECEIVE_LINK) {
        this.YHQ_RECEIVE_LINK = YHQ_RECEIVE_LINK;
    }

    public String getRECORD_ID() {
        return RECORD_ID;
    }

    public void setRECORD_ID(String RECORD_ID) {
        this.RECORD_ID = RECORD_ID;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getREGIFT_AMOUNT() {
        return REGIFT_AMOUNT;
    }

    public void setREGIFT_AMOUNT(String REGIFT_AMOUNT) {
        this.REGIFT_AMOUNT = REGIFT_AMOUNT;
    }
}
