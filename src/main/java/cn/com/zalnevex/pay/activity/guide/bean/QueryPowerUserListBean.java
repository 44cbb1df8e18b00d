/*
 * Holds the payload of GuideBiz.queryPowerUserList: a count string plus a list of Entity records,
 * each a flat set of string fields with accessors. The count and the list are separate values.
 * Nothing here checks that BIND_POWER_USER_NUM agrees with the size of REC, so code that shows a
 * total and also iterates the list may see two different numbers.
 */
package cn.com.zalnevex.pay.activity.guide.bean;

import java.util.List;

public class QueryPowerUserListBean {

	 String BIND_POWER_USER_NUM;
	 /**
	  * Nothing initialises REC, so it stays null until it is set or filled from a response. A
	  * caller iterating it has to handle null separately from an empty list.
	  */
	 List<Entity> REC;
	public String getBIND_POWER_USER_NUM() {
		return BIND_POWER_USER_NUM;
	}
	/**
	 * The parameter name differs from the field only in case, which is why the bare assignment
	 * reaches the field without this.
	 */
	public void setBIND_POWER_USER_NUM(String bIND_POWER_USER_NUM) {
		BIND_POWER_USER_NUM = bIND_POWER_USER_NUM;
	}
	/**
	 * Returns the stored list itself rather than a copy, so changes made through it are seen by
	 * every holder of this bean.
	 */
	public List<Entity> getREC() {
		return REC;
	}
	public void setREC(List<Entity> rEC) {
		REC = rEC;
	}
	/**
	 * Static, so an Entity can be created on its own without an instance of the outer class.
	 */
	public static class Entity {
		 String LOGIN_OPEN_FLAG;
		 String POWER_IDENTITY_STATUS;
		 String POWER_REAL_NAME;
		 String POWER_USER_ADDRESS;
		 String POWER_USER_ID;
		 String POWER_USER_NAME;
		 String POWER_USER_NAME_SUB;
		 String AREA_CODE;
		 String REGISTER_TIME;

		 String AREA_NAME;

		 String BIND_LEVEL;

		 String  IS_YX2;

		 String IS_GROUP;

		 String SUB_STATUS;

		 /**
		  * Unlike the package-private fields, POWER_USER_ID_EN can be reached outside this class
		  * only through its accessors. HouseHoldBoundBean declares a field with the same name.
		  */
		 private String POWER_USER_ID_EN;


		 String CAN_SUB_CANCLE;

		/**
		 * These public fields can be read and written directly as well as through their accessors,
		 * so a direct assignment bypasses the setter. Both routes store the same value with no
		 * checks.
		 */
		public String RENT_BEGIN_TIME;
		public String RENT_END_TIME;
		public String SHARE_ID;
		public String SHARE_COUNT;
		public String TYPE;


		public String IS_AUTHORIZE_INVOICE;
		public String IS_AUTHORIZE_BILL;
		/**
		 * AREA_CODE_FIVE is held apart from AREA_CODE, and nothing here derives either from the
		 * other, so each must be set on its own.
		 */
		String AREA_CODE_FIVE;

		public String getBIND_LEVEL() {
			return BIND_LEVEL;
		}

		public void setBIND_LEVEL(String BIND_LEVEL) {
			this.BIND_LEVEL = BIND_LEVEL;
		}

		public String getIS_YX2() {
			return IS_YX2;
		}

		public void setIS_YX2(String IS_YX2) {
			this.IS_YX2 = IS_YX2;
		}

		public String getPOWER_USER_ID_EN() {
			return POWER_USER_ID_EN;
		}

		public void setPOWER_USER_ID_EN(String POWER_USER_ID_EN) {
			this.POWER_USER_ID_EN = POWER_USER_ID_EN;
		}

		public String getCAN_SUB_CANCLE() {
		return CAN_SUB_CANCLE;
	}

	public void setCAN_SUB_CANCLE(String CAN_SUB_CANCLE) {
		this.CAN_SUB_CANCLE = CAN_SUB_CANCLE;
	}

	public String getSUB_STATUS() {
		return SUB_STATUS;
	}

	public void setSUB_STATUS(String SUB_STATUS) {
		this.SUB_STATUS = SUB_STATUS;
	}

	public String getIS_GROUP() {
		return IS_GROUP;
	}

	public void setIS_GROUP(String IS_GROUP) {
		this.IS_GROUP = IS_GROUP;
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
		public String getLOGIN_OPEN_FLAG() {
			return LOGIN_OPEN_FLAG;
		}
		public void setLOGIN_OPEN_FLAG(String LOGIN_OPEN_FLAG) {
			this.LOGIN_OPEN_FLAG = LOGIN_OPEN_FLAG;
		}
		public String getPOWER_IDENTITY_STATUS() {
			return POWER_IDENTITY_STATUS;
		}
		public void setPOWER_IDENTITY_STATUS(String POWER_IDENTITY_STATUS) {
			this.POWER_IDENTITY_STATUS = POWER_IDENTITY_STATUS;
		}
		public String getPOWER_REAL_NAME() {
			return POWER_REAL_NAME;
		}
		public void setPOWER_REAL_NAME(String POWER_REAL_NAME) {
			this.POWER_REAL_NAME = POWER_REAL_NAME;
		}
		public String getPOWER_USER_ADDRESS() {
			return POWER_USER_ADDRESS;
		}
		public void setPOWER_USER_ADDRESS(String POWER_USER_ADDRESS) {
			this.POWER_USER_ADDRESS = POWER_USER_ADDRESS;
		}
		public String getPOWER_USER_NAME_SUB() {
			return POWER_USER_NAME_SUB;
		}
		public void setPOWER_USER_NAME_SUB(String POWER_USER_NAME_SUB) {
			this.POWER_USER_NAME_SUB = POWER_USER_NAME_SUB;
		}
		public String getREGISTER_TIME() {
			return REGISTER_TIME;
		}
		public void setREGISTER_TIME(String REGISTER_TIME) {
			this.REGISTER_TIME = REGISTER_TIME;
		}

		public String getAREA_CODE() {
			return AREA_CODE;
		}

		public void setAREA_CODE(String AREA_CODE) {
			this.AREA_CODE = AREA_CODE;
		}

		public String getAREA_NAME() {
			return AREA_NAME;
		}

		public void setAREA_NAME(String AREA_NAME) {
			this.AREA_NAME = AREA_NAME;
		}

		public String getRENT_BEGIN_TIME() {
			return RENT_BEGIN_TIME;
		}

		public void setRENT_BEGIN_TIME(String RENT_BEGIN_TIME) {
			this.RENT_BEGIN_TIME = RENT_BEGIN_TIME;
		}

		public String getRENT_END_TIME() {
			return RENT_END_TIME;
		}

		public void setRENT_END_TIME(String RENT_END_TIME) {
			this.RENT_END_TIME = RENT_END_TIME;
		}

		public String getSHARE_ID() {
			return SHARE_ID;
		}

		public void setSHARE_ID(String SHARE_ID) {
			this.SHARE_ID = SHARE_ID;
		}

		public String getSHARE_COUNT() {
			return SHARE_COUNT;
		}

		public void setSHARE_COUNT(String SHARE_COUNT) {
			this.SHARE_COUNT = SHARE_COUNT;
		}

		public String getTYPE() {
			return TYPE;
		}

		public void setTYPE(String TYPE) {
			this.TYPE = TYPE;
		}

		public String getIS_AUTHORIZE_INVOICE() {
			return IS_AUTHORIZE_INVOICE;
		}

		public void setIS_AUTHORIZE_INVOICE(String IS_AUTHORIZE_INVOICE) {
			this.IS_AUTHORIZE_INVOICE = IS_AUTHORIZE_INVOICE;
		}

		public String getIS_AUTHORIZE_BILL() {
			return IS_AUTHORIZE_BILL;
		}

		public void setIS_AUTHORIZE_BILL(String IS_AUTHORIZE_BILL) {
			this.IS_AUTHORIZE_BILL = IS_AUTHORIZE_BILL;
		}

		public String getAREA_CODE_FIVE() {
			return AREA_CODE_FIVE;
		}

		public void setAREA_CODE_FIVE(String AREA_CODE_FIVE) {
			this.AREA_CODE_FIVE = AREA_CODE_FIVE;
		}
	}


}
