/*
 * Holds one entry of the REC list in QbindedCardBean as thirteen String fields on top of
 * BaseEntity, set and read only through plain accessors. Values are stored verbatim, so yes/no
 * markers and card-type codes stay text and default to null.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class BindedCardBean extends BaseEntity {
	private String BNKNO; //银行编号
   private String BIND_CRD_ID;//绑卡ID
   private String RECNUM;//序号
   /**
    * CRD_NUM and CRDNOLAST are separate fields. Setting the full number does not fill the last
    * four digits, so any caller that shows either one must have set it.
    */
   private String CRD_NUM;//银行全卡号**************格式
   private String BNKNM;//标准银行名称
   private String CRDNOLAST;//卡号后4位
   private String OPNBNKCNM;//客户开户行名称
   private String ISQUICK;//是否是快捷卡
   /**
    * Because the type is held as text, a test like "2".equals(getCRDTYP()) returns false instead
    * of throwing when no type was set.
    */
   private String CRDTYP;//卡种 1贷记卡(信用卡) 2借记卡
   private String ISWITHDRAWDEPOSIT;//是否支持取现
   /**
    * ISCASH is its own field, and no code here keeps it in step with ISWITHDRAWDEPOSIT.
    */
   private String ISCASH;
   private String ISNEWOPEN;//是否新开通
   private String BNKCRDNAME;//银行卡名称
   
	public String getBNKNO() {
		return BNKNO;
	}

	public void setBNKNO(String bNKNO) {
		BNKNO = bNKNO;
	}

	public String getBIND_CRD_ID() {
		return BIND_CRD_ID;
	}

	public void setBIND_CRD_ID(String bIND_CRD_ID) {
		BIND_CRD_ID = bIND_CRD_ID;
	}

	public String getRECNUM() {
		return RECNUM;
	}

	public void setRECNUM(String rECNUM) {
		RECNUM = rECNUM;
	}

	public String getCRD_NUM() {
		return CRD_NUM;
	}

	public void setCRD_NUM(String cRD_NUM) {
		CRD_NUM = cRD_NUM;
	}

	public String getBNKNM() {
		return BNKNM;
	}

	public void setBNKNM(String bNKNM) {
		BNKNM = bNKNM;
	}

	public String getCRDNOLAST() {
		return CRDNOLAST;
	}

	public void setCRDNOLAST(String cRDNOLAST) {
		CRDNOLAST = cRDNOLAST;
	}

	public String getOPNBNKCNM() {
		return OPNBNKCNM;
	}

	public void setOPNBNKCNM(String oPNBNKCNM) {
		OPNBNKCNM = oPNBNKCNM;
	}

	public String getISQUICK() {
		return ISQUICK;
	}

	public void setISQUICK(String iSQUICK) {
		ISQUICK = iSQUICK;
	}

	public String getCRDTYP() {
		return CRDTYP;
	}

	public void setCRDTYP(String cRDTYP) {
		CRDTYP = cRDTYP;
	}

	public String getISWITHDRAWDEPOSIT() {
		return ISWITHDRAWDEPOSIT;
	}

	public void setISWITHDRAWDEPOSIT(String iSWITHDRAWDEPOSIT) {
		ISWITHDRAWDEPOSIT = iSWITHDRAWDEPOSIT;
	}

	public String getISCASH() {
		return ISCASH;
	}

	public void setISCASH(String iSCASH) {
		ISCASH = iSCASH;
	}

	public String getISNEWOPEN() {
		return ISNEWOPEN;
	}

	public void setISNEWOPEN(String iSNEWOPEN) {
		ISNEWOPEN = iSNEWOPEN;
	}

	public String getBNKCRDNAME() {
		return BNKCRDNAME;
	}

	public void setBNKCRDNAME(String bNKCRDNAME) {
		BNKCRDNAME = bNKCRDNAME;
	}

   
}
