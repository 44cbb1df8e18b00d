/*
 * Holds the result of a payment step as ten String fields with plain getters and setters. The
 * fields carry meter identity, contact data, usage and a result flag with its failure reason.
 * Nothing is parsed or checked, so each status or amount is read back as the same text that was
 * set, or null.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class SetPayPwdResponse extends BaseEntity {

    /*
   桩号唯一流水编码
    */
    private String WELLS_TXN_ID;
    /*
    运营商编码
    */
    private String PROV_CODE;
    /**
     * Contact mobile and name are plain strings with no format check.
     */
    private String CONTACT_MOBILE;
    private String CONTACT_NAME;

    /*
    电表号
     */
    private String ELECTRIC_METER_ID;

    /*
    用电状态 ：
		00-强制用电；
		01-强制断电；
		02-周期用电；
		04-剩余金额不足；
		05-电量不足；
		06-计量异常；
		07-通讯异常；
		08-充电失败；
		09-已关账；
		其他-异常；
    */
    private String ELECTRIC_STATUS;

    /*
   充电前一次消费时间（分钟）
    */
    private String USED_TIME;

    /*
   	App支付金额（分）
    */
    private String USED_COST;

    /*
    支付结果 ：0-充值成功，1-充值失败
   */
    private String RTN_PAY_RESULT;

    /*
    失败原因 ：
   */
    private String RTN_FAIL_REASON;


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

    public String getCONTACT_MOBILE() {
        return CONTACT_MOBILE;
    }

    public void setCONTACT_MOBILE(String CONTACT_MOBILE) {
        this.CONTACT_MOBILE = CONTACT_MOBILE;
    }

    public String getCONTACT_NAME() {
        return CONTACT_NAME;
    }

    public void setCONTACT_NAME(String CONTACT_NAME) {
        this.CONTACT_NAME = CONTACT_NAME;
    }

    public String getELECTRIC_METER_ID() {
        return ELECTRIC_METER_ID;
    }

    public void setELECTRIC_METER_ID(String ELECTRIC_METER_ID) {
        this.ELECTRIC_METER_ID = ELECTRIC_METER_ID;
    }

    /**
     * The status is a two-digit string such as "01". Parsing it as a number drops the leading zero
     * and breaks matching against the listed codes.
     */
    public String getELECTRIC_STATUS() {
        return ELECTRIC_STATUS;
    }

    public void setELECTRIC_STATUS(String ELECTRIC_STATUS) {
        this.ELECTRIC_STATUS = ELECTRIC_STATUS;
    }

    /**
     * The value is in minutes as text; for example, "90" would be one and a half hours.
     */
    public String getUSED_TIME() {
        return USED_TIME;
    }

    public void setUSED_TIME(String USED_TIME) {
        this.USED_TIME = USED_TIME;
    }

    /**
     * The amount is in fen as text; for example, "1500" is 15.00 yuan once divided by 100.
     */
    public String getUSED_COST() {
        return USED_COST;
    }

    public void setUSED_COST(String USED_COST) {
        this.USED_COST = USED_COST;
    }

    /**
     * "0" means the top-up succeeded and "1" means it failed. Null or any other text matches
     * neither value, so callers need a fallback.
     */
    public String getRTN_PAY_RESULT() {
        return RTN_PAY_RESULT;
    }

    public void setRTN_PAY_RESULT(String RTN_PAY_RESULT) {
        this.RTN_PAY_RESULT = RTN_PAY_RESULT;
    }

    /**
     * The failure reason is read together with RTN_PAY_RESULT; nothing here clears it when the
     * result is success.
     */
    public String getRTN_FAIL_REASON() {
        return RTN_FAIL_REASON;
    }

    public void setRTN_FAIL_REASON(String RTN_FAIL_REASON) {
        this.RTN_FAIL_REASON = RTN_FAIL_REASON;
    }
}
