/*
 * Carries one customer record as fourteen independent String fields on top of BaseEntity, each
 * read and written through a plain getter and setter with no checks or conversion. Every value,
 * including the numeric status codes and flags, stays text and is null until its setter runs. No
 * method here ties one field to another, so related fields such as the full and masked names can
 * disagree.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class AddElecCustomBean extends BaseEntity {
	private String POWER_USER_ID; //户号
	private String POWER_USER_NAME; //户名
    private String POWER_USER_ADDRESS; //用电地址
    /**
     * Codes arrive as text such as "2", so test them with "2".equals(getIDENTITY_STATUS()), which
     * gives false rather than throwing when the field is still null.
     */
    private String IDENTITY_STATUS; //身份证状态 0：验证未成功 1：未验证 2：验证成功
    private String MOBILE_PHONE; //手机号
    private String CERT_NO; //身份证号码
    private String REAL_NAME; //实名
    private String LOGIN_OPEN_FLAG; //登录时是否要开通缴费 0：不开通 1：开通
    private String BIND_OR_IDENTITY;//1：绑定 0：实名认证
    /**
     * Nothing here derives this from POWER_USER_NAME, so whoever fills the bean must set both or
     * the two names can differ.
     */
    private String POWER_USER_NAME_SUB;//户名 已***格式化
    private String POWER_REAL_NAME;//是否是本人电 1：是 其他 否
    private String RET_CODE;//result_code为000000 还需要后台判断ret_code
    private String RET_MSG;//绑定失败原因
    private String RET_MSG_PHONE;//验证码下发提示
	public String getPOWER_USER_ID() {
		return POWER_USER_ID;
	}

	/**
	 * The parameter's lower-case first letter lets the bare name on the left resolve to the field.
	 * The bean property name stays POWER_USER_ID, because java.beans.Introspector does not
	 * decapitalize a name whose first two letters are upper case.
	 */
	public void setPOWER_USER_ID(String pOWER_USER_ID) {
		POWER_USER_ID = pOWER_USER_ID;
	}

	public String getPOWER_USER_NAME() {
		return POWER_USER_NAME;
	}

	public void setPOWER_USER_NAME(String pOWER_USER_NAME) {
		POWER_USER_NAME = pOWER_USER_NAME;
	}

	public String getPOWER_USER_ADDRESS() {
		return POWER_USER_ADDRESS;
	}

	public void setPOWER_USER_ADDRESS(String pOWER_USER_ADDRESS) {
		POWER_USER_ADDRESS = pOWER_USER_ADDRESS;
	}

	public String getIDENTITY_STATUS() {
		return IDENTITY_STATUS;
	}

	public void setIDENTITY_STATUS(String iDENTITY_STATUS) {
		IDENTITY_STATUS = iDENTITY_STATUS;
	}

	public String getMOBILE_PHONE() {
		return MOBILE_PHONE;
	}

	public void setMOBILE_PHONE(String mOBILE_PHONE) {
		MOBILE_PHONE = mOBILE_PHONE;
	}

	public String getCERT_NO() {
		return CERT_NO;
	}

	public void setCERT_NO(String cERT_NO) {
		CERT_NO = cERT_NO;
	}

	public String getREAL_NAME() {
		return REAL_NAME;
	}

	public void setREAL_NAME(String rEAL_NAME) {
		REAL_NAME = rEAL_NAME;
	}

	public String getLOGIN_OPEN_FLAG() {
		return LOGIN_OPEN_FLAG;
	}

	public void setLOGIN_OPEN_FLAG(String lOGIN_OPEN_FLAG) {
		LOGIN_OPEN_FLAG = lOGIN_OPEN_FLAG;
	}

	public String getBIND_OR_IDENTITY() {
		return BIND_OR_IDENTITY;
	}

	public void setBIND_OR_IDENTITY(String bIND_OR_IDENTITY) {
		BIND_OR_IDENTITY = bIND_OR_IDENTITY;
	}

	public String getPOWER_USER_NAME_SUB() {
		return POWER_USER_NAME_SUB;
	}

	public void setPOWER_USER_NAME_SUB(String pOWER_USER_NAME_SUB) {
		POWER_USER_NAME_SUB = pOWER_USER_NAME_SUB;
	}

	public String getPOWER_REAL_NAME() {
		return POWER_REAL_NAME;
	}

	public void setPOWER_REAL_NAME(String pOWER_REAL_NAME) {
		POWER_REAL_NAME = pOWER_REAL_NAME;
	}

	public String getRET_CODE() {
		return RET_CODE;
	}

	public void setRET_CODE(String rET_CODE) {
		RET_CODE = rET_CODE;
	}

	public String getRET_MSG() {
		return RET_MSG;
	}

	public void setRET_MSG(String rET_MSG) {
		RET_MSG = rET_MSG;
	}

	public String getRET_MSG_PHONE() {
		return RET_MSG_PHONE;
	}

	public void setRET_MSG_PHONE(String rET_MSG_PHONE) {
		RET_MSG_PHONE = rET_MSG_PHONE;
	}
}
