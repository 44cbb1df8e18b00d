package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

/**
 * Current meter state, with the query's own success flag kept separate from the electricity
 * status.
 */
public class WellUsingInfoResponse {
    // 电表号
    private String ELECTRIC_METER_ID;
    // 充电前一次用电时间（分钟）
    private String USED_TIME;
    // 充电前一次的消费金额（分）
    private String USED_COST;
    // 00-强制用电；01-强制断电；02-周期用电；04-剩余金额不足；05-电量不足；06-计量异常；07-通讯异常；
    // 08-充电失败；09-已关账；其他-异常
    private String ELECTRIC_STATUS;
    // 查询成功标示 ，0-查询成功，1-查询失败
    private String RTN_FLAG;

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
        ELECTRIC_METER_ID = eLECTRIC_METER_ID;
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
        USED_TIME = uSED_TIME;
    }

    /**
     * @return the uSED_COST
     */
    public String getUSED_COST() {
        // Cost of the previous use in fen, so "250" means 2.50 yuan.
        return USED_COST;
    }

    /**
     * @param uSED_COST the uSED_COST to set
     */
    public void setUSED_COST(String uSED_COST) {
        USED_COST = uSED_COST;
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
        ELECTRIC_STATUS = eLECTRIC_STATUS;
    }

    /**
     * @return the rTN_FLAG
     */
    public String getRTN_FLAG() {
        // "0" means the query succeeded and "1" means it failed; check this before trusting the
        // other fields.
        return RTN_FLAG;
    }

    /**
     * @param rTN_FLAG the rTN_FLAG to set
     */
    public void setRTN_FLAG(String rTN_FLAG) {
        this.RTN_FLAG = rTN_FLAG;
    }
}
