package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

/**
 * Plain response bean; every field is a String, so amounts and times arrive unparsed and callers
 * must convert and handle null or non-numeric text themselves.
 */
public class QueryInElectricityBean {
    // 装机时间
    private String ZC_TIME;
    // 电表当前度数
    private String CURRENT_CODE;
    // 电表号
    private String ELECTRIC_METER_ID;
    // 用电状态
    private String ELECTRIC_STATUS;
    // 充值余额（分）
    private String SURPLUS_MONEY;
    // 已用电费（分）
    private String USED_COST;
    // 已用电时间（分钟）
    private String USED_TIME;
    // 交易成功时上传，这次消费用的时间
    private String POWERCUT_TIME;
    /**
     * No unit or format is declared for this field; treat it as opaque text.
     */
    private String REPLY_TIME;
    // 充值总金额
    private String TOTAL_COST;
    // 充值总电量
    private String TOTAL_ELECTRIC;
    /**
     * Field names match the upper-case wire keys, so renaming a field or its accessor changes
     * which key it maps to.
     */
    private String WELLS_TXN_ID;

    /**
     * Accessors are plain pass-throughs with no validation; a missing key simply leaves the field
     * null.
     */
    public String getPOWERCUT_TIME() {
        return POWERCUT_TIME;
    }

    public void setPOWERCUT_TIME(String POWERCUT_TIME) {
        this.POWERCUT_TIME = POWERCUT_TIME;
    }

    public String getREPLY_TIME() {
        return REPLY_TIME;
    }

    public void setREPLY_TIME(String REPLY_TIME) {
        this.REPLY_TIME = REPLY_TIME;
    }

    public String getTOTAL_COST() {
        return TOTAL_COST;
    }

    public void setTOTAL_COST(String TOTAL_COST) {
        this.TOTAL_COST = TOTAL_COST;
    }

    public String getTOTAL_ELECTRIC() {
        return TOTAL_ELECTRIC;
    }

    public void setTOTAL_ELECTRIC(String TOTAL_ELECTRIC) {
        this.TOTAL_ELECTRIC = TOTAL_ELECTRIC;
    }

    /**
     * @return the wELLS_TXN_ID
     */
    public String getWELLS_TXN_ID() {
        // The setter parameter's lower-case first letter is an accessor-generator convention; it
        // assigns the same upper-case field.
        return WELLS_TXN_ID;
    }

    /**
     * @param wELLS_TXN_ID the wELLS_TXN_ID to set
     */
    public void setWELLS_TXN_ID(String wELLS_TXN_ID) {
        this.WELLS_TXN_ID = wELLS_TXN_ID;
    }

    /**
     * @return the cURRENT_CODE
     */
    public String getCURRENT_CODE() {
        return CURRENT_CODE;
    }

    /**
     * @param cURRENT_CODE the cURRENT_CODE to set
     */
    public void setCURRENT_CODE(String cURRENT_CODE) {
        this.CURRENT_CODE = cURRENT_CODE;
    }

    /**
     * @return the eLECTRIC_METER_ID
     */
    public String getELECTRIC_METER_ID() {
        return ELECTRIC_METER_ID;
    }

    /**
     * @param eLECTRIC_METER_ID the eLECTRIC_METER_ID to set
     */
    public void setELECTRIC_METER_ID(String eLECTRIC_METER_ID) {
        this.ELECTRIC_METER_ID = eLECTRIC_METER_ID;
    }

    /**
     * @return the eLECTRIC_STATUS
     */
    public String getELECTRIC_STATUS() {
        return ELECTRIC_STATUS;
    }

    /**
     * @param eLECTRIC_STATUS the eLECTRIC_STATUS to set
     */
    public void setELECTRIC_STATUS(String eLECTRIC_STATUS) {
        this.ELECTRIC_STATUS = eLECTRIC_STATUS;
    }

    /**
     * @return the sURPLUS_MONEY
     */
    public String getSURPLUS_MONEY() {
        return SURPLUS_MONEY;
    }

    /**
     * @param sURPLUS_MONEY the sURPLUS_MONEY to set
     */
    public void setSURPLUS_MONEY(String sURPLUS_MONEY) {
        this.SURPLUS_MONEY = sURPLUS_MONEY;
    }

    /**
     * @return the uSED_COST
     */
    public String getUSED_COST() {
        return USED_COST;
    }

    /**
     * @param uSED_COST the uSED_COST to set
     */
    public void setUSED_COST(String uSED_COST) {
        this.USED_COST = uSED_COST;
    }

    /**
     * @return the uSED_TIME
     */
    public String getUSED_TIME() {
        return USED_TIME;
    }

    /**
     * @param uSED_TIME the uSED_TIME to set
     */
    public void setUSED_TIME(String uSED_TIME) {
        this.USED_TIME = uSED_TIME;
    }

    /**
     * @return the zC_TIME
     */
    public String getZC_TIME() {
        return ZC_TIME;
    }

    /**
     * @param zC_TIME the zC_TIME to set
     */
    public void setZC_TIME(String zC_TIME) {
        this.ZC_TIME = zC_TIME;
    }
}
