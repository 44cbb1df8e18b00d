/*
 * Holds the power user details returned by the power-user query, which
 * IIntelligentBiz.querypowerinfo returns wrapped in ApiResponse. Besides the user's name, address,
 * phone, and plain and encrypted ID, it carries the supplier code and name, power and recharge
 * type, sign status and channel, warning mode and threshold, withholding amount and sign date. All
 * of these are strings. Two getter and setter pairs read and write one shared area-code field.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class Querypowerinfo extends BaseEntity {
	private String POWER_USER_ADDRESS;
	/**
	 * Public, unlike most fields, so callers can read it directly as well as through
	 * getFAILE_REASON; both paths see the same value.
	 */
	public String FAILE_REASON;
	private String MOBILE_PHONE;
	private String POWER_USER_ID;
	private String POWER_USER_NAME;
	/**
	 * Backs both getPROV_CODE/setPROV_CODE and getAREA_CODE/setAREA_CODE. For example, after
	 * setPROV_CODE("a"), getAREA_CODE() also returns "a".
	 */
	private String AREA_CODE;
	private String PROVIDE_ELECTRIC_CODE;
	private String PROVIDE_ELECTRIC_NAME;
	private String RECHARGE_TYPE;
	/**
	 * Public like FAILE_REASON, so a direct write skips setRETURN_CODE, which does nothing else
	 * anyway.
	 */
	public String RETURN_CODE;
	private String SIGN_CHANNEL_CODE;
	/**
	 * Spelled SING_STATUS, and its getter and setter use the same spelling, so any code reading
	 * the sign status must use that name.
	 */
	private String SING_STATUS;
	private String WARN_MODE;
	private String WARNING_BALANCE;
	private String WITHHOLD_AMT;
	private String POWER_TYPE;
	private String SIGN_DATE;//签约日期
	private String POWER_USER_ID_ENCRYPT;

	public String getPOWER_USER_ADDRESS() {
		return POWER_USER_ADDRESS;
	}

	public void setPOWER_USER_ADDRESS(String POWER_USER_ADDRESS) {
		this.POWER_USER_ADDRESS = POWER_USER_ADDRESS;
	}

	public String getFAILE_REASON() {
		return FAILE_REASON;
	}

	public void setFAILE_REASON(String FAILE_REASON) {
		this.FAILE_REASON = FAILE_REASON;
	}

	public String getMOBILE_PHONE() {
		return MOBILE_PHONE;
	}

	public void setMOBILE_PHONE(String MOBILE_PHONE) {
		this.MOBILE_PHONE = MOBILE_PHONE;
	}

	public String getPOWER_USER_ID() {
		return POWER_USER_ID;
	}

	public void setPOWER_USER_ID(String POWER_USER_ID) {
		this.POWER_USER_ID = POWER_USER_ID;
	}

	public String getPOWER_USER_NAME() {
		return POWER_USER_NAME;
	}

	public void setPOWER_USER_NAME(String POWER_USER_NAME) {
		this.POWER_USER_NAME = POWER_USER_NAME;
	}

	/**
	 * Returns AREA_CODE; there is no separate province-code field.
	 */
	public String getPROV_CODE() {
		return AREA_CODE;
	}

	public void setPROV_CODE(String PROV_CODE) {
		this.AREA_CODE = PROV_CODE;
	}

	public String getPROVIDE_ELECTRIC_CODE() {
		return PROVIDE_ELECTRIC_CODE;
	}

	public void setPROVIDE_ELECTRIC_CODE(String PROVIDE_ELECTRIC_CODE) {
		this.PROVIDE_ELECTRIC_CODE = PROVIDE_ELECTRIC_CODE;
	}

	public String getPROVIDE_ELECTRIC_NAME() {
		return PROVIDE_ELECTRIC_NAME;
	}

	public void setPROVIDE_ELECTRIC_NAME(String PROVIDE_ELECTRIC_NAME) {
		this.PROVIDE_ELECTRIC_NAME = PROVIDE_ELECTRIC_NAME;
	}

	public String getRECHARGE_TYPE() {
		return RECHARGE_TYPE;
	}

	public void setRECHARGE_TYPE(String RECHARGE_TYPE) {
		this.RECHARGE_TYPE = RECHARGE_TYPE;
	}

	public String getRETURN_CODE() {
		return RETURN_CODE;
	}

	public void setRETURN_CODE(String RETURN_CODE) {
		this.RETURN_CODE = RETURN_CODE;
	}

	public String getSIGN_CHANNEL_CODE() {
		return SIGN_CHANNEL_CODE;
	}

	public void setSIGN_CHANNEL_CODE(String SIGN_CHANNEL_CODE) {
		this.SIGN_CHANNEL_CODE = SIGN_CHANNEL_CODE;
	}

	public String getSING_STATUS() {
		return SING_STATUS;
	}

	public void setSING_STATUS(String SING_STATUS) {
		this.SING_STATUS = SING_STATUS;
	}

	public String getWARN_MODE() {
		return WARN_MODE;
	}

	public void setWARN_MODE(String WARN_MODE) {
		this.WARN_MODE = WARN_MODE;
	}

	public String getWARNING_BALANCE() {
		return WARNING_BALANCE;
	}

	public void setWARNING_BALANCE(String WARNING_BALANCE) {
		this.WARNING_BALANCE = WARNING_BALANCE;
	}

	public String getWITHHOLD_AMT() {
		return WITHHOLD_AMT;
	}

	public void setWITHHOLD_AMT(String WITHHOLD_AMT) {
		this.WITHHOLD_AMT = WITHHOLD_AMT;
	}

	public String getPOWER_TYPE() {
		return POWER_TYPE;
	}

	public void setPOWER_TYPE(String POWER_TYPE) {
		this.POWER_TYPE = POWER_TYPE;
	}

	/**
	 * Reads the same field as getPROV_CODE.
	 */
	public String getAREA_CODE() {
		return AREA_CODE;
	}

	public void setAREA_CODE(String AREA_CODE) {
		this.AREA_CODE = AREA_CODE;
	}

	public String getSIGN_DATE() {
		return SIGN_DATE;
	}

	public void setSIGN_DATE(String SIGN_DATE) {
		this.SIGN_DATE = SIGN_DATE;
	}

	public String getPOWER_USER_ID_ENCRYPT() {
		return POWER_USER_ID_ENCRYPT;
	}

	public void setPOWER_USER_ID_ENCRYPT(String POWER_USER_ID_ENCRYPT) {
		this.POWER_USER_ID_ENCRYPT = POWER_USER_ID_ENCRYPT;
	}
}
