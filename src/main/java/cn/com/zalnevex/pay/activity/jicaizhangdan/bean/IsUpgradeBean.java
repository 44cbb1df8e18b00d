/*
 * Holds eight String fields about a cardholder and card on top of BaseEntity, each with a plain
 * getter and setter and no validation.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class IsUpgradeBean extends BaseEntity{
   private String ID_NO;
   private String MBL_NO;
   private String CRDHOLDERNM;//持卡人姓名
   private String BNKCRDNO;//银行卡号
   private String BNKNO;//银行代码
   private String BNKNM;//银行名称
   /**
    * Uses the same 1/2 card-type numbering as BindedCardBean.CRDTYP, but the two beans share no
    * code, so a change in one does not reach the other.
    */
   private String CRDTYP;//卡种 1：信用卡 2：借记卡
   /**
    * Compare with "1".equals(getISNEWOPEN()) so that an unset (null) flag reads as false instead
    * of throwing.
    */
   private String ISNEWOPEN;//0：否 1：是
   
	public String getID_NO() {
		return ID_NO;
	}
	public void setID_NO(String iD_NO) {
		ID_NO = iD_NO;
	}
	public String getMBL_NO() {
		return MBL_NO;
	}
	public void setMBL_NO(String mBL_NO) {
		MBL_NO = mBL_NO;
	}
	public String getCRDHOLDERNM() {
		return CRDHOLDERNM;
	}
	public void setCRDHOLDERNM(String cRDHOLDERNM) {
		CRDHOLDERNM = cRDHOLDERNM;
	}
	public String getBNKCRDNO() {
		return BNKCRDNO;
	}
	public void setBNKCRDNO(String bNKCRDNO) {
		BNKCRDNO = bNKCRDNO;
	}
	public String getBNKNO() {
		return BNKNO;
	}
	public void setBNKNO(String bNKNO) {
		BNKNO = bNKNO;
	}
	public String getBNKNM() {
		return BNKNM;
	}
	public void setBNKNM(String bNKNM) {
		BNKNM = bNKNM;
	}
	public String getCRDTYP() {
		return CRDTYP;
	}
	public void setCRDTYP(String cRDTYP) {
		CRDTYP = cRDTYP;
	}
	public String getISNEWOPEN() {
		return ISNEWOPEN;
	}
	public void setISNEWOPEN(String iSNEWOPEN) {
		ISNEWOPEN = iSNEWOPEN;
	}
	
	
 
}
