/*
 * Holds the fields of a real-name identity query message as plain strings on top of BaseEntity,
 * with each field paired with a getter and setter that read or assign it unchanged. Eight fields
 * are public and can also be set directly. The five user and view fields are private and can be
 * reached only through their accessors.
 */
package cn.com.zalnevex.pay.activity.user.realname;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 类名：IdentityQuery
 * 类描述：IdentityQuery 描述IdentityQuery请求,响应报文的实体类
 **/
public class IdentityQuery extends BaseEntity{
    /**
     * 快速标识
     */
    public String QUICKFLAG;
	/**
	 * 强制标记
	 */
	public String FORCEFLAG;
	/**
	 * 证件号码
	 */
	public String CERT_NO;
	/**
	 * 姓名
	 */
	public String USER_NAME;

	/**
	 * 身份验证时间
	 */
	public String IDENTITY_TIME;
	/**
	 * 状态码
	 */
	public String STATUS;
	/**
	 * 响应信息
	 */
	public String RETURN_INFO;
	/**
	 * 身份验证次数
	 */
	public String IDENTITY_COUNT;

	/**
	 * 用户号
	 */
	private String USER_ID;
	/**
	 * '用户状态'
	 */
	private String STATUS_VIEW;
	/**
	 * '注销时间'
	 */
	private String DISABLED_DATE;
	/**
	 * '姓名'
	 */
	private String USER_NAME_VIEW;
	/**
	 * '证件号'
	 */
	private String CERT_NO_VIEW;

	/**
	 * Accessors do no checks or conversion: a null or empty string is stored and returned as
	 * given.
	 */
	public String getQUICKFLAG() {
		return QUICKFLAG;
	}

	public void setQUICKFLAG(String QUICKFLAG) {
		this.QUICKFLAG = QUICKFLAG;
	}

	public String getFORCEFLAG() {
		return FORCEFLAG;
	}

	public void setFORCEFLAG(String FORCEFLAG) {
		this.FORCEFLAG = FORCEFLAG;
	}

	public String getCERT_NO() {
		return CERT_NO;
	}

	public void setCERT_NO(String CERT_NO) {
		this.CERT_NO = CERT_NO;
	}

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public void setUSER_NAME(String USER_NAME) {
		this.USER_NAME = USER_NAME;
	}

	public String getIDENTITY_TIME() {
		return IDENTITY_TIME;
	}

	public void setIDENTITY_TIME(String IDENTITY_TIME) {
		this.IDENTITY_TIME = IDENTITY_TIME;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public String getRETURN_INFO() {
		return RETURN_INFO;
	}

	public void setRETURN_INFO(String RETURN_INFO) {
		this.RETURN_INFO = RETURN_INFO;
	}

	/**
	 * The count stays text. The failure screen compares it against the exact string "0", so a
	 * value like "00" would not count as zero there.
	 */
	public String getIDENTITY_COUNT() {
		return IDENTITY_COUNT;
	}

	public void setIDENTITY_COUNT(String IDENTITY_COUNT) {
		this.IDENTITY_COUNT = IDENTITY_COUNT;
	}

	/**
	 * From here on the fields are private, so these getters and setters are the only way to read
	 * or write them from outside the class.
	 */
	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}

	public String getSTATUS_VIEW() {
		return STATUS_VIEW;
	}

	public void setSTATUS_VIEW(String STATUS_VIEW) {
		this.STATUS_VIEW = STATUS_VIEW;
	}

	public String getDISABLED_DATE() {
		return DISABLED_DATE;
	}

	public void setDISABLED_DATE(String DISABLED_DATE) {
		this.DISABLED_DATE = DISABLED_DATE;
	}

	public String getUSER_NAME_VIEW() {
		return USER_NAME_VIEW;
	}

	public void setUSER_NAME_VIEW(String USER_NAME_VIEW) {
		this.USER_NAME_VIEW = USER_NAME_VIEW;
	}

	public String getCERT_NO_VIEW() {
		return CERT_NO_VIEW;
	}

	public void setCERT_NO_VIEW(String CERT_NO_VIEW) {
		this.CERT_NO_VIEW = CERT_NO_VIEW;
	}
}
