/*
 * Holds one contact entry for a power-user account: a user type, a name and a phone number, all
 * plain strings that are null until set and never format-checked.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * 用电户号的联系人列表
 */
public class AccountContactsListBean extends BaseEntity {
	/**
	 * Free text here; no set of allowed values is enforced.
	 */
	private String USER_TYPE;
	private String POWER_USER_NAME;
	private String POWER_USER_PHONE;

	public String getUSER_TYPE() {
		return USER_TYPE;
	}

	public void setUSER_TYPE(String USER_TYPE) {
		this.USER_TYPE = USER_TYPE;
	}

	public String getPOWER_USER_NAME() {
		return POWER_USER_NAME;
	}

	public void setPOWER_USER_NAME(String POWER_USER_NAME) {
		this.POWER_USER_NAME = POWER_USER_NAME;
	}

	public String getPOWER_USER_PHONE() {
		return POWER_USER_PHONE;
	}

	public void setPOWER_USER_PHONE(String POWER_USER_PHONE) {
		this.POWER_USER_PHONE = POWER_USER_PHONE;
	}
}
