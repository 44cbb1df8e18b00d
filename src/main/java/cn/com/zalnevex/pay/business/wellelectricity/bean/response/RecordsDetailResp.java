/*
 * Holds the detail of a single record as thirteen String fields with plain getters and setters. No
 * value is parsed, computed or checked here, so unset fields return null. Meter readings, times,
 * statuses and amounts all stay as text.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class RecordsDetailResp extends BaseEntity {

    /*
    充电开始桩底度
     */
    private String BEGIN_CODE;
    /*
    充电开始时间，格式：yyyymmddhhmiss
    */
    private String BEGIN_TIME;
    /*
    电表ID
    */
    private String ELECTRIC_METER_ID;
    /*
		订单状态：
		1：待充电（下单支付成功）
		2：充电中（调充电接口成功）
		3：充电结束，记录关账（调充电结束接口成功）
		4：支付预账，金额调整（电网充电接口返回成功）
		5：结束异常（电网充电异常）
		6：结束异常（电网充电异常）：记录关账（调充电结束接口成功）
    */
    private String CHARGE_STATUS;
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
    private String ELEC_STATUS;
    /*
    电量 ：丰计认为（结束底度-充电底度-已消费电量）
    金额 ：丰计认为（ 总充值-消费）
    */
    private String END_CODE;
    /*
     充电结束时间，格式：yyyymmddhhmiss
    */
    private String END_TIME;
    /*
	   支付状态：
	   	0：待支付
	    1：支付成功
	    2：支付失败
    */
    private String PAY_STATUS;
    /*
    充值总电量
    */
    private String TOTAL_ELECTRIC;
    /*
     已使用金额（电网记录的消费金额）
    */
    private String USED_COST;
    /*
    个人信息-名称
    */
    private String USER_NAME;
    /*
    个人信息-手机号
    */
    private String USER_PHONE;
    /*
    同USER_INPUT_ID
     */
    private String WELLS_TXN_ID;

    public String getBEGIN_CODE() {
        return BEGIN_CODE;
    }

    public void setBEGIN_CODE(String BEGIN_CODE) {
        this.BEGIN_CODE = BEGIN_CODE;
    }

    /**
     * Raw start time in the same 14-character pattern as END_TIME, so the two can be compared only
     * after both are parsed.
     */
    public String getBEGIN_TIME() {
        return BEGIN_TIME;
    }

    public void setBEGIN_TIME(String BEGIN_TIME) {
        this.BEGIN_TIME = BEGIN_TIME;
    }

    /**
     * The status code is a String; a value outside the listed 1 to 6 is passed through unchanged.
     */
    public String getCHARGE_STATUS() {
        return CHARGE_STATUS;
    }

    public void setCHARGE_STATUS(String CHARGE_STATUS) {
        this.CHARGE_STATUS = CHARGE_STATUS;
    }

    /**
     * The codes are two-digit strings with a leading zero, so turning "00" into the integer 0
     * would stop it matching the listed codes; any code not in the list, such as "03", counts as
     * other.
     */
    public String getELEC_STATUS() {
        return ELEC_STATUS;
    }

    public void setELEC_STATUS(String ELEC_STATUS) {
        this.ELEC_STATUS = ELEC_STATUS;
    }

    public String getELECTRIC_METER_ID() {
        return ELECTRIC_METER_ID;
    }

    public void setELECTRIC_METER_ID(String ELECTRIC_METER_ID) {
        this.ELECTRIC_METER_ID = ELECTRIC_METER_ID;
    }

    /**
     * This class computes nothing. The field comment describes a remaining amount: end reading
     * minus start reading minus consumed. For example, 150 - 100 - 20 gives 30. That result must
     * already be in the value.
     */
    public String getEND_CODE() {
        return END_CODE;
    }

    public void setEND_CODE(String END_CODE) {
        this.END_CODE = END_CODE;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }

    /**
     * Payment status is kept separately from CHARGE_STATUS; a record can carry any pairing of the
     * two codes.
     */
    public String getPAY_STATUS() {
        return PAY_STATUS;
    }

    public void setPAY_STATUS(String PAY_STATUS) {
        this.PAY_STATUS = PAY_STATUS;
    }

    public String getTOTAL_ELECTRIC() {
        return TOTAL_ELECTRIC;
    }

    public void setTOTAL_ELECTRIC(String TOTAL_ELECTRIC) {
        this.TOTAL_ELECTRIC = TOTAL_ELECTRIC;
    }

    /**
     * The amount is text with no unit conversion here.
     */
    public String getUSED_COST() {
        return USED_COST;
    }

    public void setUSED_COST(String USED_COST) {
        this.USED_COST = USED_COST;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getUSER_PHONE() {
        return USER_PHONE;
    }

    public void setUSER_PHONE(String USER_PHONE) {
        this.USER_PHONE = USER_PHONE;
    }

    /**
     * The identifier is returned as stored and is not validated.
     */
    public String getWELLS_TXN_ID() {
        return WELLS_TXN_ID;
    }

    public void setWELLS_TXN_ID(String WELLS_TXN_ID) {
        this.WELLS_TXN_ID = WELLS_TXN_ID;
    }
}
