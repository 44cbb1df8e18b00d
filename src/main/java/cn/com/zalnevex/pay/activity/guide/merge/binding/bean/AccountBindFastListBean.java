/*
 * Holds one power-user account entry (an id, a name, an address and a second id value) plus a
 * local checked flag. GetCustomerIdentityListBean uses this type for the items of its CONS_LIST,
 * so each item can be ticked on its own.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class AccountBindFastListBean extends BaseEntity {
	private String POWER_USER_ID;
	private String POWER_USER_NAME;
	private String POWER_USER_ADDRESS;
	/**
	 * POWER_USER_ID_ORIGIN is stored apart from POWER_USER_ID, and nothing here derives one from
	 * the other.
	 */
	private String POWER_USER_ID_ORIGIN;
	/**
	 * Starts false for every new instance, and only setChecked changes it; note the getter is
	 * isChecked() rather than a get-prefixed name.
	 */
	private boolean isChecked= false;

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

	public String getPOWER_USER_ADDRESS() {
		return POWER_USER_ADDRESS;
	}

	public void setPOWER_USER_ADDRESS(String POWER_USER_ADDRESS) {
		this.POWER_USER_ADDRESS = POWER_USER_ADDRESS;
	}

	public String getPOWER_USER_ID_ORIGIN() {
		return POWER_USER_ID_ORIGIN;
	}

	public void setPOWER_USER_ID_ORIGIN(String POWER_USER_ID_ORIGIN) {
		this.POWER_USER_ID_ORIGIN = POWER_USER_ID_ORIGIN;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}
}
