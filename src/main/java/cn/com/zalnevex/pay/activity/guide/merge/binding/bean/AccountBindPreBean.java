/*
 * Carries the result of a pre-binding lookup for one power-user account: province, account id,
 * category code, name, address, several flag values, a bind token and a list of contact records.
 * The nested CUST_LIST type describes each contact by name, relation code and message, mobile
 * number, and its own selection and refresh state. Every value is stored as given, with no
 * validation or conversion.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

/**
 * 检查是否已经绑定过用电户号
 */
public class AccountBindPreBean extends BaseEntity {
	private String PROVINCE_CODE;
	private String POWER_USER_ID;
	private String CONS_SORT_CODE;
	private String CONS_NAME;
	private String ELEC_ADDRESS;
	/**
	 * IS_HR, IS_IMPORTANT and IS_AUTO_COMPARE are strings rather than booleans, so any yes or no
	 * meaning is left to callers comparing the text.
	 */
	private String IS_HR;
	private String IS_IMPORTANT;
	private String IS_AUTO_COMPARE;
	/**
	 * Held as an opaque string that this class neither creates nor checks.
	 */
	private String BIND_TOKEN;
	/**
	 * Null until setCUST_LIST is called; the setter keeps the caller's list reference, so later
	 * changes to that list show through getCUST_LIST.
	 */
	private List<CUST_LIST> CUST_LIST;

	public String getPROVINCE_CODE() {
		return PROVINCE_CODE;
	}

	public void setPROVINCE_CODE(String PROVINCE_CODE) {
		this.PROVINCE_CODE = PROVINCE_CODE;
	}

	public String getPOWER_USER_ID() {
		return POWER_USER_ID;
	}

	public void setPOWER_USER_ID(String POWER_USER_ID) {
		this.POWER_USER_ID = POWER_USER_ID;
	}

	public String getCONS_SORT_CODE() {
		return CONS_SORT_CODE;
	}

	public void setCONS_SORT_CODE(String CONS_SORT_CODE) {
		this.CONS_SORT_CODE = CONS_SORT_CODE;
	}

	public String getCONS_NAME() {
		return CONS_NAME;
	}

	public void setCONS_NAME(String CONS_NAME) {
		this.CONS_NAME = CONS_NAME;
	}

	public String getELEC_ADDRESS() {
		return ELEC_ADDRESS;
	}

	public void setELEC_ADDRESS(String ELEC_ADDRESS) {
		this.ELEC_ADDRESS = ELEC_ADDRESS;
	}

	public String getIS_HR() {
		return IS_HR;
	}

	public void setIS_HR(String IS_HR) {
		this.IS_HR = IS_HR;
	}

	public String getIS_IMPORTANT() {
		return IS_IMPORTANT;
	}

	public void setIS_IMPORTANT(String IS_IMPORTANT) {
		this.IS_IMPORTANT = IS_IMPORTANT;
	}

	public String getIS_AUTO_COMPARE() {
		return IS_AUTO_COMPARE;
	}

	public void setIS_AUTO_COMPARE(String IS_AUTO_COMPARE) {
		this.IS_AUTO_COMPARE = IS_AUTO_COMPARE;
	}

	public String getBIND_TOKEN() {
		return BIND_TOKEN;
	}

	public void setBIND_TOKEN(String BIND_TOKEN) {
		this.BIND_TOKEN = BIND_TOKEN;
	}

	public java.util.List<CUST_LIST> getCUST_LIST() {
		return CUST_LIST;
	}

	public void setCUST_LIST(java.util.List<CUST_LIST> CUST_LIST) {
		this.CUST_LIST = CUST_LIST;
	}

	/**
	 * Static nested, so instances can be made without an outer AccountBindPreBean; sharing the
	 * name of the outer field is legal because Java keeps types and fields in separate namespaces.
	 */
	public static class CUST_LIST extends BaseEntity {
		private String CONTACT_NAME;
		private String CUST_RELA;
		private String CUST_RELA_MSG;
		/**
		 * Shares its name with the outer IS_AUTO_COMPARE but is a separate value held for each
		 * contact.
		 */
		private String IS_AUTO_COMPARE;
		private String MOBILE;
		/**
		 * A primitive boolean, so it defaults to false, while SELECTED is a String and stays null
		 * until set.
		 */
		private boolean REFRESH;
		private String SELECTED;

		public boolean isREFRESH() {
			return REFRESH;
		}

		public void setREFRESH(boolean REFRESH) {
			this.REFRESH = REFRESH;
		}

		public String getSELECTED() {
			return SELECTED;
		}

		public void setSELECTED(String SELECTED) {
			this.SELECTED = SELECTED;
		}

		public String getMOBILE() {
			return MOBILE;
		}

		public void setMOBILE(String MOBILE) {
			this.MOBILE = MOBILE;
		}

		public String getCUST_RELA_MSG() {
			return CUST_RELA_MSG;
		}

		public void setCUST_RELA_MSG(String CUST_RELA_MSG) {
			this.CUST_RELA_MSG = CUST_RELA_MSG;
		}

		public String getCUST_RELA() {
			return CUST_RELA;
		}

		public void setCUST_RELA(String CUST_RELA) {
			this.CUST_RELA = CUST_RELA;
		}

		public String getCONTACT_NAME() {
			return CONTACT_NAME;
		}

		public void setCONTACT_NAME(String CONTACT_NAME) {
			this.CONTACT_NAME = CONTACT_NAME;
		}

		public String getIS_AUTO_COMPARE() {
			return IS_AUTO_COMPARE;
		}

		public void setIS_AUTO_COMPARE(String IS_AUTO_COMPARE) {
			this.IS_AUTO_COMPARE = IS_AUTO_COMPARE;
		}
	}
}
