/*
 * Holds a user's profile and account state as fifty-one String fields on top of BaseEntity,
 * covering identity, contact details, verification flags, quick-pay card details, limits and
 * balances. Every field has exactly one getter and one setter, and each stores or returns the
 * value unchanged with no parsing, validation or cross-field logic. Flags, codes, amounts and
 * times all stay text and are null until set. Paired raw and display values, such as the
 * authentication flags and their _VIEW forms, are separate fields that no code here keeps
 * consistent.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class QueryUserInfoBean extends BaseEntity {

	private String RETURN_INFO; // 登录提示信息
	private String QUICKFLAG; // 快捷标志
	private String FORCEFLAG; // 弹框标志
	/**
	 * Each flag and its _VIEW counterpart are independent fields. Setting EMAIL_AUTH_FLG leaves
	 * EMAIL_AUTH_FLG_VIEW untouched, so whoever builds the bean must fill both.
	 */
	private String EMAIL_AUTH_FLG; // 是否认证 @ 0 未认证 1认证
	private String MBL_AUTH_FLG; // 是否认证 @ 0 未认证 1认证
	private String EMAIL_AUTH_FLG_VIEW; // 是否认证 @ 0 未认证 1认证
	private String MBL_AUTH_FLG_VIEW; // 是否认证 @ 0 未认证 1认证
	private String IS_CACERT_USER; // 是否CA升级用户
	private String PAY_ACC_STS_VIEW;
	private String RELFLG_VIEW; // 实名 1 已实名 0未实名
	/**
	 * The field keeps the encoded text as given. Decoding, for example with
	 * java.util.Base64.getDecoder().decode, is left to callers, and null means the setter never
	 * ran.
	 */
	private String IMAGEBASE; // 头像照片的二进制图片文件流，Base64编码后的字符串
	private String EMAIL; // 邮箱
	/**
	 * MBLNO and MBLNO_CIPHER are stored separately and never derived from each other, so updating
	 * one does not update the other.
	 */
	private String MBLNO; // 手机号
	/**
	 * RELFLG_VIEW is not computed from this field, so the two can disagree if only one is set.
	 */
	private String RELFLG; // 实名 1 已实名 0未实名
	private String AC; // 用户名
	private String ALSNM; // 别名
	private String USER_ID; // 用户编号
	private String OAUTH_BIND_TYPE; // 用户当前登录的状态
	private String USRCNM; // 中文姓名
	private String ID_NO; // 证件号码
	private String IS_ELE_FAMILY; // 是否绑定缴费 0不绑定1绑定
	private String TYS_YN;
	private String PROMOTION_POLITENESS;
	private String UN_CODE; // 未成功原因
	private String LOG_ACC_STS; // 登录账户状态
	private String PAY_ACC_STS; // 支付账户状态
	/**
	 * The time is kept as plain text, and no format is enforced here, so any parsing depends on
	 * the caller knowing the sender's format.
	 */
	private String SERTM; // 当前系统时间
	private String PAY_PWD_LV; // 密码强度
	private String CARD_NUM; // 银行卡号
	/**
	 * Amounts are text, so they compare as strings: "9.00".compareTo("10.00") is positive because
	 * '9' sorts after '1'. Parse them with new java.math.BigDecimal(...) before comparing or
	 * adding.
	 */
	private String DRW_BAL; // 可提现额度 单位元
	private String DFB_BLA;
	private String DFB_FLAG;
	private String PROMOTE_NUMS;
	/**
	 * "1".equals(getKJOPNFLGS()) gives false rather than throwing when the field was never set.
	 */
	private String KJOPNFLGS; // 是否开通了快捷 1开通了 0未开通
	private String SERCOD;
	private String KJBNKNO; // 快捷银行代码
	private String KJCRDNO; // 快捷银行卡号
	private String EYES_FLAG;
	private String IS_PRO_STAFF;
	private String IS_AGRICULE_ELEC; // 1是 0 不是
	private String MBLNO_CIPHER; // 手机号密文，要显示在app上用这个字段，上送后台传明文mblno
	private String PROVINCE_CODE; // 用户注册省份
	private String MLYAMT; // 月限额 单位元
	private String UNDOORDFLG; // 是否有正在处理的订单
	private String FACE_ON; // 是否开启人脸登录
	private String LOGIN_ORDER;
	private String NDG_DBDS_PRVINCE;
	private String NDG_DBDS_USER;
	/**
	 * When a setter names its parameter after the field, it needs this. on the left. Without it
	 * the assignment would copy the parameter onto itself and leave the field null.
	 */
	public void  setIS_CACERT_USER(String IS_CACERT_USER){
		this.IS_CACERT_USER = IS_CACERT_USER;
	}
	public String  getIS_CACERT_USER(){
		return this.IS_CACERT_USER;
	}
	public String  getOAUTH_BIND_TYPE(){
		return this.OAUTH_BIND_TYPE;
	}
	public void  setOAUTH_BIND_TYPE(String OAUTH_BIND_TYPE) {
		this.OAUTH_BIND_TYPE = OAUTH_BIND_TYPE;
	}
	public String  getIS_ELE_FAMILY(){
		return this.IS_ELE_FAMILY;
	}
	public void setIS_ELE_FAMILY(String IS_ELE_FAMILY){
		this.IS_ELE_FAMILY = IS_ELE_FAMILY;
	}
	public void  setPAY_PWD_LV(String PAY_PWD_LV){
		this.PAY_PWD_LV = PAY_PWD_LV;
	}
	public String  getPAY_PWD_LV(){
	return this.PAY_PWD_LV ;
}     
public String getUN_CODE() {
	return UN_CODE;
}
public void setUN_CODE(String uN_CODE) {
	UN_CODE = uN_CODE;
}



public String getDFB_FLAG() {
	return DFB_FLAG;
}
public void setDFB_FLAG(String dFB_FLAG) {
	DFB_FLAG = dFB_FLAG;
}
	/**
	 * LOGNM is declared below its accessors. Java field scope covers the whole class body, so the
	 * order compiles, but the field does not appear in the list at the top.
	 */
	public String getLOGNM() {
		return LOGNM;
	}

	public void setLOGNM(String lOGNM) {
		LOGNM = lOGNM;
	}

	private String LOGNM;
	public String getSESSIONID() {
		return SESSIONID;
	}

	public void setSESSIONID(String sESSIONID) {
		SESSIONID = sESSIONID;
	}

	/**
	 * SESSIONID is placed the same way as LOGNM, after the methods that use it.
	 */
	private String SESSIONID;

	/**
	 * A lower-case first letter in parameters such as aC lets the bare name AC resolve to the
	 * field, so no this. is needed.
	 */
	public String getAC() {
		return AC;
	}

	public void setAC(String aC) {
		AC = aC;
	}

	public String getALSNM() {
		return ALSNM;
	}

	public void setALSNM(String aLSNM) {
		ALSNM = aLSNM;
	}

	public String getUSRCNM() {
		return USRCNM;
	}

	public void setUSRCNM(String uSRCNM) {
		USRCNM = uSRCNM;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public String getRELFLG() {
		return RELFLG;
	}

	public void setRELFLG(String rELFLG) {
		RELFLG = rELFLG;
	}

	public String getQUICKFLAG() {
		return QUICKFLAG;
	}

	public void setQUICKFLAG(String qUICKFLAG) {
		QUICKFLAG = qUICKFLAG;
	}

	public String getFORCEFLAG() {
		return FORCEFLAG;
	}

	public void setFORCEFLAG(String fORCEFLAG) {
		FORCEFLAG = fORCEFLAG;
	}

	public String getRETURN_INFO() {
		return RETURN_INFO;
	}

	public void setRETURN_INFO(String rETURN_INFO) {
		RETURN_INFO = rETURN_INFO;
	}

	public String getEMAIL_AUTH_FLG() {
		return EMAIL_AUTH_FLG;
	}

	public void setEMAIL_AUTH_FLG(String eMAIL_AUTH_FLG) {
		EMAIL_AUTH_FLG = eMAIL_AUTH_FLG;
	}

	public String getMBL_AUTH_FLG() {
		return MBL_AUTH_FLG;
	}

	public void setMBL_AUTH_FLG(String mBL_AUTH_FLG) {
		MBL_AUTH_FLG = mBL_AUTH_FLG;
	}

	public String getEMAIL_AUTH_FLG_VIEW() {
		return EMAIL_AUTH_FLG_VIEW;
	}

	public void setEMAIL_AUTH_FLG_VIEW(String eMAIL_AUTH_FLG_VIEW) {
		EMAIL_AUTH_FLG_VIEW = eMAIL_AUTH_FLG_VIEW;
	}

	public String getMBL_AUTH_FLG_VIEW() {
		return MBL_AUTH_FLG_VIEW;
	}

	public void setMBL_AUTH_FLG_VIEW(String mBL_AUTH_FLG_VIEW) {
		MBL_AUTH_FLG_VIEW = mBL_AUTH_FLG_VIEW;
	}

	public String getPAY_ACC_STS_VIEW() {
		return PAY_ACC_STS_VIEW;
	}

	public void setPAY_ACC_STS_VIEW(String pAY_ACC_STS_VIEW) {
		PAY_ACC_STS_VIEW = pAY_ACC_STS_VIEW;
	}

	public String getRELFLG_VIEW() {
		return RELFLG_VIEW;
	}

	public void setRELFLG_VIEW(String rELFLG_VIEW) {
		RELFLG_VIEW = rELFLG_VIEW;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}

	public String getMBLNO() {
		return MBLNO;
	}

	public void setMBLNO(String mBLNO) {
		MBLNO = mBLNO;
	}

	public String getLOG_ACC_STS() {
		return LOG_ACC_STS;
	}

	public void setLOG_ACC_STS(String lOG_ACC_STS) {
		LOG_ACC_STS = lOG_ACC_STS;
	}

	public String getPAY_ACC_STS() {
		return PAY_ACC_STS;
	}

	public void setPAY_ACC_STS(String pAY_ACC_STS) {
		PAY_ACC_STS = pAY_ACC_STS;
	}

	public String getKJOPNFLGS() {
		return KJOPNFLGS;
	}

	public void setKJOPNFLGS(String kJOPNFLGS) {
		KJOPNFLGS = kJOPNFLGS;
	}

	public String getKJBNKNO() {
		return KJBNKNO;
	}

	public void setKJBNKNO(String kJBNKNO) {
		KJBNKNO = kJBNKNO;
	}

	public String getKJCRDNO() {
		return KJCRDNO;
	}

	public void setKJCRDNO(String kJCRDNO) {
		KJCRDNO = kJCRDNO;
	}

	public String getMLYAMT() {
		return MLYAMT;
	}

	public void setMLYAMT(String mLYAMT) {
		MLYAMT = mLYAMT;
	}

	public String getUNDOORDFLG() {
		return UNDOORDFLG;
	}

	public void setUNDOORDFLG(String uNDOORDFLG) {
		UNDOORDFLG = uNDOORDFLG;
	}

	public String getDRW_BAL() {
		return DRW_BAL;
	}

	public void setDRW_BAL(String dRW_BAL) {
		DRW_BAL = dRW_BAL;
	}

	public String getCARD_NUM() {
		return CARD_NUM;
	}

	public void setCARD_NUM(String cARD_NUM) {
		CARD_NUM = cARD_NUM;
	}

	public String getSERTM() {
		return SERTM;
	}

	public void setSERTM(String sERTM) {
		SERTM = sERTM;
	}

	public String getID_NO() {
		return ID_NO;
	}

	public void setID_NO(String iD_NO) {
		ID_NO = iD_NO;
	}

	public String getTYS_YN() {
		return TYS_YN;
	}

	public void setTYS_YN(String tYS_YN) {
		TYS_YN = tYS_YN;
	}

	public String getSERCOD() {
		return SERCOD;
	}

	public void setSERCOD(String sERCOD) {
		SERCOD = sERCOD;
	}

	public String getEYES_FLAG() {
		return EYES_FLAG;
	}

	public void setEYES_FLAG(String eYES_FLAG) {
		EYES_FLAG = eYES_FLAG;
	}

	public String getDFB_BLA() {
		return DFB_BLA;
	}

	public void setDFB_BLA(String dFB_BLA) {
		DFB_BLA = dFB_BLA;
	}

	public String getIS_PRO_STAFF() {
		return IS_PRO_STAFF;
	}

	public void setIS_PRO_STAFF(String iS_PRO_STAFF) {
		IS_PRO_STAFF = iS_PRO_STAFF;
	}

	public String getIS_AGRICULE_ELEC() {
		return IS_AGRICULE_ELEC;
	}

	public void setIS_AGRICULE_ELEC(String iS_AGRICULE_ELEC) {
		IS_AGRICULE_ELEC = iS_AGRICULE_ELEC;
	}

	public String getMBLNO_CIPHER() {
		return MBLNO_CIPHER;
	}

	public void setMBLNO_CIPHER(String mBLNO_CIPHER) {
		MBLNO_CIPHER = mBLNO_CIPHER;
	}

	public String getPROVINCE_CODE() {
		return PROVINCE_CODE;
	}

	public void setPROVINCE_CODE(String pROVINCE_CODE) {
		PROVINCE_CODE = pROVINCE_CODE;
	}

	public String getPROMOTE_NUMS() {
		return PROMOTE_NUMS;
	}

	public void setPROMOTE_NUMS(String pROMOTE_NUMS) {
		PROMOTE_NUMS = pROMOTE_NUMS;
	}

	/**
	 * DISABLEDDATE is also declared after its accessors. Like SERTM, it holds its value as plain
	 * text with no date parsing.
	 */
	public void setDISABLEDDATE(String DISABLEDDATE){
		this.DISABLEDDATE = DISABLEDDATE;
	}
	public String getDISABLEDDATE() {
		return DISABLEDDATE;
	}
	private String DISABLEDDATE;

	public void setIMAGEBASE(String IMAGEBASE){
		this.IMAGEBASE = IMAGEBASE;
	}
	public String getIMAGEBASE() {
		return IMAGEBASE;
	}

	public void setLOGIN_ORDER(String LOGIN_ORDER){
		this.LOGIN_ORDER = LOGIN_ORDER;
	}
	public String getLOGIN_ORDER() {
		return LOGIN_ORDER;
	}

	public void setFACE_ON(String FACE_ON){
		this.FACE_ON = FACE_ON;
	}
	public String getFACE_ON() {
		return FACE_ON;
	}


	public void setPROMOTION_POLITENESS(String PROMOTION_POLITENESS){
		this.PROMOTION_POLITENESS = PROMOTION_POLITENESS;
	}
	public String getPROMOTION_POLITENESS() {
		return PROMOTION_POLITENESS;
	}

/**
 * Property names follow the getters: getNDG_DBDS_USER exposes NDG_DBDS_USER unchanged, since
 * java.beans.Introspector keeps names whose first two letters are upper case.
 */
public String getNDG_DBDS_USER() {
	return NDG_DBDS_USER;
}
public void setNDG_DBDS_USER(String nDG_DBDS_USER) {
	NDG_DBDS_USER = nDG_DBDS_USER;
}
public String getNDG_DBDS_PRVINCE() {
	return NDG_DBDS_PRVINCE;
}
public void setNDG_DBDS_PRVINCE(String nDG_DBDS_PRVINCE) {
	NDG_DBDS_PRVINCE = nDG_DBDS_PRVINCE;
}
}
