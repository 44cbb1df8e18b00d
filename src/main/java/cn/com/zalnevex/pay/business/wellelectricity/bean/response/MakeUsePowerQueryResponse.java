/*
 * Holds the result of a start-use query as strings: end time, reading, balance, result code and
 * reason, contact, meter, power status, used time and cost, region and a transaction id. Each
 * getter returns its field as stored, and each setter stores its argument unchecked, so fields are
 * null until set.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

public class MakeUsePowerQueryResponse {
    private String ZC_TIME ;     //           终结时间
    private String CURRENT_CODE ;     //          当前码数
    private String SURPLUS_MONEY ;     //           余额
    /**
     * RETURN_CODE and FAIL_REASON are independent strings. Nothing here clears the reason when the
     * code is set, so a reused instance can keep an earlier reason.
     */
    private String RETURN_CODE ;     //            业务处理结果
    private String FAIL_REASON;     //            失败原因
    private String CONTACT_NAME;     //            联系人姓名
    private String CONTACT_MOBILE;     //           联系人手机号
    private String ELECTRIC_METER_ID;     //            机井表号
    /**
     * This class spells the field ELECTRIC_STATUS, while CheckWellUsingResponse spells its
     * counterpart ELECTRIC_TATUS, so name-based mapping treats them as different keys.
     */
    private String ELECTRIC_STATUS;     //          机井加电状态信息
    /**
     * USED_TIME and USED_COST stay as text, and nothing here computes SURPLUS_MONEY from them.
     */
    private String USED_TIME;     //              已使用时间
    private String USED_COST;     //             已使用费用
    private String PROV_CODE;  //              地区区号
    /**
     * WELLS_TXN_ID has one accessor pair here. Unlike in MakeUsePowerResponse, no second pair
     * shares this field.
     */
    private String WELLS_TXN_ID;         //机井投入使用交易流水号

    public String getWELLS_TXN_ID() {
        return WELLS_TXN_ID;
    }

    public void setWELLS_TXN_ID(String WELLS_TXN_ID) {
        this.WELLS_TXN_ID = WELLS_TXN_ID;
    }

    public String getPROV_CODE() {
        return PROV_CODE;
    }

    public void setPROV_CODE(String PROV_CODE) {
        this.PROV_CODE = PROV_CODE;
    }

    public String getZC_TIME() {
        return ZC_TIME;
    }

    public void setZC_TIME(String ZC_TIME) {
        this.ZC_TIME = ZC_TIME;
    }

    public String getCURRENT_CODE() {
        return CURRENT_CODE;
    }

    public void setCURRENT_CODE(String CURRENT_CODE) {
        this.CURRENT_CODE = CURRENT_CODE;
    }

    public String getSURPLUS_MONEY() {
        return SURPLUS_MONEY;
    }

    public void setSURPLUS_MONEY(String SURPLUS_MONEY) {
        this.SURPLUS_MONEY = SURPLUS_MONEY;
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

    public String getELECTRIC_METER_ID() {
        return ELECTRIC_METER_ID;
    }

    public void setELECTRIC_METER_ID(String ELECTRIC_METER_ID) {
        this.ELECTRIC_METER_ID = ELECTRIC_METER_ID;
    }

    public String getELECTRIC_STATUS() {
        return ELECTRIC_STATUS;
    }

    public void setELECTRIC_STATUS(String ELECTRIC_STATUS) {
        this.ELECTRIC_STATUS = ELECTRIC_STATUS;
    }

    public String getUSED_TIME() {
        return USED_TIME;
    }

    public void setUSED_TIME(String USED_TIME) {
        this.USED_TIME = USED_TIME;
    }

    public String getUSED_COST() {
        return USED_COST;
    }

    public void setUSED_COST(String USED_COST) {
        this.USED_COST = USED_COST;
    }

    public String getRETURN_CODE() {
        return RETURN_CODE;
    }

    public void setRETURN_CODE(String RETURN_CODE) {
        this.RETURN_CODE = RETURN_CODE;
    }

    public String getFAIL_REASON() {
        return FAIL_REASON;
    }

    public void setFAIL_REASON(String FAIL_REASON) {
        this.FAIL_REASON = FAIL_REASON;
    }




}
