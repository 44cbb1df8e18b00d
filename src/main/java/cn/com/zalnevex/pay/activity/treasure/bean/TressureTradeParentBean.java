/*
 * Copies one investment-transaction record out of the list result's nested record type into a
 * standalone bean with six string fields, one of them a date used for grouping. The empty
 * constructor lets the fields be filled one by one instead.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class TressureTradeParentBean {

    /**
     * Copies each field reference once; a null argument throws NullPointerException at the first
     * getter call.
     */
    public TressureTradeParentBean(final TreasureTradeListResult.TressureTradeParentBean bean) {
        ORDER_ID = bean.getORDER_ID();
        BUSS_TYPE = bean.getBUSS_TYPE();
        BUSS_TYPE_NAME = bean.getBUSS_TYPE_NAME();
        CREATE_TIME = bean.getCREATE_TIME();
        AMOUNT = bean.getAMOUNT();
        GROUP_DATE = bean.getGROUP_DATE();
    }

    /**
     * Leaves all six fields null until their setters are called.
     */
    public TressureTradeParentBean() {
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getBUSS_TYPE() {
        return BUSS_TYPE;
    }

    public void setBUSS_TYPE(String BUSS_TYPE) {
        this.BUSS_TYPE = BUSS_TYPE;
    }

    public String getBUSS_TYPE_NAME() {
        return BUSS_TYPE_NAME;
    }

    public void setBUSS_TYPE_NAME(String BUSS_TYPE_NAME) {
        this.BUSS_TYPE_NAME = BUSS_TYPE_NAME;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getGROUP_DATE() {
        return GROUP_DATE;
    }

    /**
     * Stored as given; no date format is imposed or checked.
     */
    public void setGROUP_DATE(String GROUP_DATE) {
        this.GROUP_DATE = GROUP_DATE;
    }
    //订单号

    private String ORDER_ID;

    //交易类型
    private String BUSS_TYPE;

    //交易类型名称
    private String BUSS_TYPE_NAME;

    //创建时间
    private String CREATE_TIME;

    //金额
    private String AMOUNT;

    //用于分组日期
    private String GROUP_DATE;
}
