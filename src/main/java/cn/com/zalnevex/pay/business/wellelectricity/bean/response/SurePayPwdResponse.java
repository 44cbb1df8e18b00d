package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

/**
 * Result of the confirm-password step; this class does not extend BaseEntity.
 */
public class SurePayPwdResponse {
    // 电表号
    private String ELECTRIC_METER_ID;
    // 用电状态 ：
    // 00-强制用电；
    // 01-强制断电；
    // 02-周期用电；
    // 04-剩余金额不足；
    // 05-电量不足；
    // 06-计量异常；
    // 07-通讯异常；
    // 08-充电失败；
    // 09-已关账；
    // 其他-异常；
    private String ELECTRIC_STATUS;
    // 充电前一次用电时间（分钟）
    private String USED_TIME;
    // 此次充值的消费金额（分）
    private String USED_COST;
    // 支付结果 ：0-充值成功，1-充值失败
    private String RTN_PAY_RESULT;
    // 失败原因 ：
    private String RTN_FAIL_REASON;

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
        // The assignment has no "this." because the parameter name differs in case from the field,
        // so no shadowing occurs.
        ELECTRIC_METER_ID = eLECTRIC_METER_ID;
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
        // Amount in fen for this top-up; "100" means 1.00 yuan.
        return USED_COST;
    }

    /**
     * @param uSED_COST the uSED_COST to set
     */
    public void setUSED_COST(String uSED_COST) {
        USED_COST = uSED_COST;
    }

    /**
     * @return the rTN_PAY_RESULT
     */
    public String getRTN_PAY_RESULT() {
        // "0" means success and "1" means failure; other values are not defined by the field
        // comment.
        return RTN_PAY_RESULT;
    }

    /**
     * @param rTN_PAY_RESULT the rTN_PAY_RESULT to set
     */
    public void setRTN_PAY_RESULT(String rTN_PAY_RESULT) {
        RTN_PAY_RESULT = rTN_PAY_RESULT;
    }

    /**
     * @return the rTN_FAIL_REASON
     */
    public String getRTN_FAIL_REASON() {
        return RTN_FAIL_REASON;
    }

    /**
     * @param rTN_FAIL_REASON the rTN_FAIL_REASON to set
     */
    public void setRTN_FAIL_REASON(String rTN_FAIL_REASON) {
        RTN_FAIL_REASON = rTN_FAIL_REASON;
    }
}
