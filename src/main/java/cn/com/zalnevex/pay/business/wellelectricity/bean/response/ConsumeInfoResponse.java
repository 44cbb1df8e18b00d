/*
 * Holds one consumption record as strings: account, meter, address, contact, rate factor and unit
 * price, start and end times and readings, use time, energy used, total cost and a status.
 * Accessors only read or store fields. Unset fields are null, and the class does not check that
 * the end values follow the begin values.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

public class ConsumeInfoResponse {
    /**
     * POWER_USER_ID is a real field here, unlike CheckWellDetailInfoResponse, where accessors with
     * the same name map to CONS_NO.
     */
    private String POWER_USER_ID;      //用电户号
    private String ELECTRIC_METER_ID;       //仪表号
    private String ELECTRIC_ADDRESS;      //用电地址
    private String CONTACT_NAME;         //联系人名称
    private String CONTACT_MOBILE;                //联系电话
    /**
     * T_FACTOR and KWH_PRC stay strings, so any pricing math must parse them first and handle null
     * or non-numeric text.
     */
    private String T_FACTOR;            //变比
    private String KWH_PRC;                 //单价
    private String BEGIN_TIME;                  //开始时间
    private String END_TIME;                //结束时间
    /**
     * The fields from CONSUME_STATUS through TOTAL_COST are stored exactly as given. Nothing here
     * derives USE_POWERNUM from BEGIN_NUM and END_NUM, or TOTAL_COST from USE_POWERNUM and
     * KWH_PRC.
     */
    private String CONSUME_STATUS;
    private String BEGIN_NUM;
    private String END_NUM;
    private String USE_TIME;
    private String USE_POWERNUM;
    private String TOTAL_COST;

    public String getCONSUME_STATUS() {
        return CONSUME_STATUS;
    }

    public void setCONSUME_STATUS(String CONSUME_STATUS) {
        this.CONSUME_STATUS = CONSUME_STATUS;
    }

    public String getBEGIN_TIME() {
        return BEGIN_TIME;
    }

    public void setBEGIN_TIME(String BEGIN_TIME) {
        this.BEGIN_TIME = BEGIN_TIME;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getELECTRIC_METER_ID() {
        return ELECTRIC_METER_ID;
    }

    public void setELECTRIC_METER_ID(String ELECTRIC_METER_ID) {
        this.ELECTRIC_METER_ID = ELECTRIC_METER_ID;
    }

    public String getELECTRIC_ADDRESS() {
        return ELECTRIC_ADDRESS;
    }

    public void setELECTRIC_ADDRESS(String ELECTRIC_ADDRESS) {
        this.ELECTRIC_ADDRESS = ELECTRIC_ADDRESS;
    }

    public String getCONTACT_NAME() {
        return CONTACT_NAME;
    }

    public void setCONTACT_NAME(String CONTACT_NAME) {
        this.CONTACT_NAME = CONTACT_NAME;
    }

    public String getCONTACT_MOBILE() {
        return CONTACT_MOBILE;
    }

    public void setCONTACT_MOBILE(String CONTACT_MOBILE) {
        this.CONTACT_MOBILE = CONTACT_MOBILE;
    }

    public String getT_FACTOR() {
        return T_FACTOR;
    }

    public void setT_FACTOR(String T_FACTOR) {
        this.T_FACTOR = T_FACTOR;
    }

    public String getKWH_PRC() {
        return KWH_PRC;
    }

    public void setKWH_PRC(String KWH_PRC) {
        this.KWH_PRC = KWH_PRC;
    }

    /**
     * BEGIN_NUM and END_NUM are independent. Setting one never moves the other, and their order is
     * not checked.
     */
    public String getBEGIN_NUM() {
        return BEGIN_NUM;
    }

    public void setBEGIN_NUM(String BEGIN_NUM) {
        this.BEGIN_NUM = BEGIN_NUM;
    }

    public String getEND_NUM() {
        return END_NUM;
    }

    public void setEND_NUM(String END_NUM) {
        this.END_NUM = END_NUM;
    }

    public String getUSE_TIME() {
        return USE_TIME;
    }

    public void setUSE_TIME(String USE_TIME) {
        this.USE_TIME = USE_TIME;
    }

    public String getUSE_POWERNUM() {
        return USE_POWERNUM;
    }

    public void setUSE_POWERNUM(String USE_POWERNUM) {
        this.USE_POWERNUM = USE_POWERNUM;
    }

    public String getTOTAL_COST() {
        return TOTAL_COST;
    }

    public void setTOTAL_COST(String TOTAL_COST) {
        this.TOTAL_COST = TOTAL_COST;
    }
}
