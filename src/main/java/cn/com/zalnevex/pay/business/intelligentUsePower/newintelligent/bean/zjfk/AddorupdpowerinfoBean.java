/*
 * Holds the reply to the add-or-update power-user call declared as
 * IIntelligentBiz.addorupdpowerinfo, which returns it wrapped in ApiResponse. The reply carries a
 * return code and a failure reason. It also carries the power user's name, address, plain and
 * encrypted ID, the supplier name, and the sign-up settings: warning threshold, amount per
 * withholding, withholding type, sign date, SMS note and activity URL. The fields are filled from
 * the reply and read back through plain getters and setters, with no checks or derived values.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Every field is a String, including the amounts and the date, so no number or date parsing
 * happens here. Callers must convert WARNING_BALANCE and WITHHOLD_AMT themselves, and any field
 * the reply leaves out stays null.
 */
public class AddorupdpowerinfoBean extends BaseEntity{
	/**
	 *处理失败时返回失败原因
	 */
	private String FAILE_REASON;
	/**
	 *用电户地址
	 */
	private String POWER_USER_ADDRESS;
	/**
	 *用电户ID
	 */
	private String POWER_USER_ID;
	/**
	 *用电户ID加密
	 */
	private String POWER_USER_ID_ENCRYPT;
	/**
	 *用电户姓名
	 */
	private String POWER_USER_NAME;
	/**
	 *供电单位名称
	 */
	private String PROVIDE_ELECTRIC_NAME;
	/**
	 *返回码
	 */
	private String RETURN_CODE;
	/**
	 * Has no label, unlike the other fields. It only holds a URL string returned with the sign
	 * result and exposes it through getSIGN_ACTIVITY_URL.
	 */
	private String SIGN_ACTIVITY_URL;
	/**
	 *短信温馨提示
	 */
	private String SIGN_AFTERWORDS;
	/**
	 *签约日期
	 */
	private String SIGN_DATE;
	/**
	 *预警阈值
	 */
	private String WARNING_BALANCE;
	/**
	 *每次代扣金额
	 */
	private String WITHHOLD_AMT;
	/**
	 *代扣类型
	 */
	private String WITHHOLD_TYPE;

	public String getFAILE_REASON() {
		return FAILE_REASON;
	}

	public void setFAILE_REASON(String FAILE_REASON) {
		this.FAILE_REASON = FAILE_REASON;
	}

	public String getPOWER_USER_ADDRESS() {
		return POWER_USER_ADDRESS;
	}

	public void setPOWER_USER_ADDRESS(String POWER_USER_ADDRESS) {
		this.POWER_USER_ADDRESS = POWER_USER_ADDRESS;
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

	public String getPROVIDE_ELECTRIC_NAME() {
		return PROVIDE_ELECTRIC_NAME;
	}

	public void setPROVIDE_ELECTRIC_NAME(String PROVIDE_ELECTRIC_NAME) {
		this.PROVIDE_ELECTRIC_NAME = PROVIDE_ELECTRIC_NAME;
	}

	public String getRETURN_CODE() {
		return RETURN_CODE;
	}

	public void setRETURN_CODE(String RETURN_CODE) {
		this.RETURN_CODE = RETURN_CODE;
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

	public String getWITHHOLD_TYPE() {
		return WITHHOLD_TYPE;
	}

	public void setWITHHOLD_TYPE(String WITHHOLD_TYPE) {
		this.WITHHOLD_TYPE = WITHHOLD_TYPE;
	}

	public String getSIGN_DATE() {
		return SIGN_DATE;
	}

	public void setSIGN_DATE(String SIGN_DATE) {
		this.SIGN_DATE = SIGN_DATE;
	}

	public String getSIGN_AFTERWORDS() {
		return SIGN_AFTERWORDS;
	}

	public void setSIGN_AFTERWORDS(String SIGN_AFTERWORDS) {
		this.SIGN_AFTERWORDS = SIGN_AFTERWORDS;
	}

	public String getSIGN_ACTIVITY_URL() {
		return SIGN_ACTIVITY_URL;
	}

	public void setSIGN_ACTIVITY_URL(String SIGN_ACTIVITY_URL) {
		this.SIGN_ACTIVITY_URL = SIGN_ACTIVITY_URL;
	}

	/**
	 * Kept beside POWER_USER_ID rather than replacing it, so a caller can read either the plain or
	 * the encrypted form of the same user's ID.
	 */
	public String getPOWER_USER_ID_ENCRYPT() {
		return POWER_USER_ID_ENCRYPT;
	}

	public void setPOWER_USER_ID_ENCRYPT(String POWER_USER_ID_ENCRYPT) {
		this.POWER_USER_ID_ENCRYPT = POWER_USER_ID_ENCRYPT;
	}
}
