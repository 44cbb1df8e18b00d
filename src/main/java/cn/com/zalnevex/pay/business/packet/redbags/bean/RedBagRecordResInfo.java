/*
 * Holds one record row as strings, which RedBagRecordListAdapter reads when it binds a row.
 */
package cn.com.zalnevex.pay.business.packet.redbags.bean;

public class RedBagRecordResInfo {

    /**
     * Parsed by the adapter as an integer count of cents.
     */
    private String AMOUNT;
    private String RECORD_ID;
    /**
     * Parsed to an int by the adapter; codes 0 to 5 select a status icon.
     */
    private String RECEIVE_STATUS;
    /**
     * Read by the adapter as a compact timestamp of at least 12 characters.
     */
    private String REGITE_TIME;
    /**
     * Only the exact value "1" shows the row's arrow.
     */
    private String USE_RESOURCE;
    /**
     * Shown as the row's source text, or blank when empty.
     */
    private String RECORD_MARK;

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getRECORD_ID() {
        return RECORD_ID;
    }

    public void setRECORD_ID(String RECORD_ID) {
        this.RECORD_ID = RECORD_ID;
    }

    public String getRECEIVE_STATUS() {
        return RECEIVE_STATUS;
    }

    public void setRECEIVE_STATUS(String RECEIVE_STATUS) {
        this.RECEIVE_STATUS = RECEIVE_STATUS;
    }

    public String getREGITE_TIME() {
        return REGITE_TIME;
    }

    public void setREGITE_TIME(String REGITE_TIME) {
        this.REGITE_TIME = REGITE_TIME;
    }

    public String getUSE_RESOURCE() {
        return USE_RESOURCE;
    }

    public void setUSE_RESOURCE(String USE_RESOURCE) {
        this.USE_RESOURCE = USE_RESOURCE;
    }

    public String getRECORD_MARK() {
        return RECORD_MARK;
    }

    public void setRECORD_MARK(String RECORD_MARK) {
        this.RECORD_MARK = RECORD_MARK;
    }
}
