/*
 * Holds one user's account profile as a flat set of String fields, each with a plain getter and
 * setter and no validation, conversion or defaults. Balances, codes and flags all stay as text. An
 * unset field reads back as null, and any check on a flag value has to be a string comparison.
 * UserInfoResponse names this type as the payload of its ApiResponse.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Extends BaseEntity and adds only state. No method here derives one field from another, so
 * setting one value never changes any other.
 */
public class UserInfoBean extends BaseEntity {

    /**
     * Upper-case names with underscores are kept as they stand. A reflection-based JSON mapper
     * such as Gson matches keys to field names exactly, so under such a mapper, renaming a field
     * would leave that key unfilled.
     */
    private String AC;       //登录帐号
    private String ALSNM;    //登录名
    /**
     * Kept apart from ID_NO even though both carry the same note. No code here copies one into the
     * other, so each must be set on its own.
     */
    private String CARD_NUM; //证件号码
    /**
     * This balance and DRW_BAL are raw text. A caller that needs arithmetic must parse them and
     * handle null or non-numeric input itself.
     */
    private String DFB_BLA;  //电费宝余额
    /**
     * With a check such as !"0".equals(value), a null value counts as opened, so callers that need
     * a different reading must test for null first.
     */
    private String DFB_FLAG; //是否开通电费宝 0:未开通，其他：已开通
    private String DRW_BAL;  //活期宝余额
    private String EMAIL;    //邮箱
    private String EMAIL_AUTH_FLG; //1未验证，2待验证，3已验证
    /**
     * Display text paired with the code above. The two are stored separately, and nothing here
     * keeps them consistent.
     */
    private String EMAIL_AUTH_FLG_VIEW; //以上内容说明
    private String EYES_FLAG;
    /**
     * Uses 1 and 2 rather than 0 and non-zero, so the DFB_FLAG style of check does not fit this
     * field.
     */
    private String FORCEFLAG; //是否强制升级，1：非强制升级 2：强制升级
    private String ID_NO;   //证件号码
    /**
     * Follows the same 0-versus-other rule as DFB_FLAG, so under a not-zero test an empty or
     * unexpected value counts as eligible.
     */
    private String IS_AGRICULE_ELEC; //是否具有开通三农电的资格 0：不可开通 其他值可开通
    private String IS_PRO_STAFF;             //是否机构内员工：0：非机构内员工 1:是
    private String KJBNKNO;
    private String KJCRDNO;
    private String KJOPNFLG;
    private String LOGNM;
    private String LOG_ACC_STS;   //活期宝状态 0：未生效 1：已生效
    private String MBLNO;         //手机号
    /**
     * Stored beside MBLNO as a separate value; neither setter touches the other.
     */
    private String MBLNO_CIPHER;
    private String MBL_AUTH_FLG;  //手机认证标志
    private String MBL_AUTH_FLG_VIEW;
    private String MLYAMT;
    private String PAY_ACC_STS;          //服务开通状态 0：未开通款项服务 1：开通款项服务 2：开通账务服务，
    private String PAY_ACC_STS_VIEW;     //简体中文内容
    private String PROVINCE_CODE;
    /**
     * Here 1 means opened and 2 means not, which does not follow the 0/other pattern of the flags
     * above.
     */
    private String QUICKFLAG;               //1：开通快捷 2：未开通快捷
    private String RELFLG;
    private String RELFLG_VIEW;
    private String RETURN_INFO;
    private String SERCOD;
    /**
     * Kept as the text received; no parsing or time-zone handling happens here.
     */
    private String SERTM;                //服务器时间
    /**
     * The preorder request in PayDCPresenter takes its SESSIONID header from SharePreStore, not
     * from this field.
     */
    private String SESSIONID;
    private String TYS_YN;               //1:已经修改 0:未被修改
    private String UNDOORDFLG;              //是否未决苹果订单
    private String USER_ID;                //用户id
    private String USRCNM;                //真实姓名

    /**
     * Every accessor in this class returns the stored reference unchanged, and every setter
     * accepts null or empty text without checks.
     */
    public String getLOGNM() {
        return LOGNM;
    }

    public void setLOGNM(String LOGNM) {
        this.LOGNM = LOGNM;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    public String getAC() {
        return AC;
    }

    public void setAC(String AC) {
        this.AC = AC;
    }

    public String getALSNM() {
        return ALSNM;
    }

    public void setALSNM(String ALSNM) {
        this.ALSNM = ALSNM;
    }

    public String getUSRCNM() {
        return USRCNM;
    }

    public void setUSRCNM(String USRCNM) {
        this.USRCNM = USRCNM;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getRELFLG() {
        return RELFLG;
    }

    public void setRELFLG(String RELFLG) {
        this.RELFLG = RELFLG;
    }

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

    public String getRETURN_INFO() {
        return RETURN_INFO;
    }

    public void setRETURN_INFO(String RETURN_INFO) {
        this.RETURN_INFO = RETURN_INFO;
    }

    public String getEMAIL_AUTH_FLG() {
        return EMAIL_AUTH_FLG;
    }

    public void setEMAIL_AUTH_FLG(String EMAIL_AUTH_FLG) {
        this.EMAIL_AUTH_FLG = EMAIL_AUTH_FLG;
    }

    public String getMBL_AUTH_FLG() {
        return MBL_AUTH_FLG;
    }

    public void setMBL_AUTH_FLG(String MBL_AUTH_FLG) {
        this.MBL_AUTH_FLG = MBL_AUTH_FLG;
    }

    public String getEMAIL_AUTH_FLG_VIEW() {
        return EMAIL_AUTH_FLG_VIEW;
    }

    public void setEMAIL_AUTH_FLG_VIEW(String EMAIL_AUTH_FLG_VIEW) {
        this.EMAIL_AUTH_FLG_VIEW = EMAIL_AUTH_FLG_VIEW;
    }

    public String getMBL_AUTH_FLG_VIEW() {
        return MBL_AUTH_FLG_VIEW;
    }

    public void setMBL_AUTH_FLG_VIEW(String MBL_AUTH_FLG_VIEW) {
        this.MBL_AUTH_FLG_VIEW = MBL_AUTH_FLG_VIEW;
    }

    public String getPAY_ACC_STS_VIEW() {
        return PAY_ACC_STS_VIEW;
    }

    public void setPAY_ACC_STS_VIEW(String PAY_ACC_STS_VIEW) {
        this.PAY_ACC_STS_VIEW = PAY_ACC_STS_VIEW;
    }

    public String getRELFLG_VIEW() {
        return RELFLG_VIEW;
    }

    public void setRELFLG_VIEW(String RELFLG_VIEW) {
        this.RELFLG_VIEW = RELFLG_VIEW;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getMBLNO() {
        return MBLNO;
    }

    public void setMBLNO(String MBLNO) {
        this.MBLNO = MBLNO;
    }

    public String getLOG_ACC_STS() {
        return LOG_ACC_STS;
    }

    public void setLOG_ACC_STS(String LOG_ACC_STS) {
        this.LOG_ACC_STS = LOG_ACC_STS;
    }

    public String getPAY_ACC_STS() {
        return PAY_ACC_STS;
    }

    public void setPAY_ACC_STS(String PAY_ACC_STS) {
        this.PAY_ACC_STS = PAY_ACC_STS;
    }

    public String getKJOPNFLG() {
        return KJOPNFLG;
    }

    public void setKJOPNFLG(String KJOPNFLG) {
        this.KJOPNFLG = KJOPNFLG;
    }

    public String getKJBNKNO() {
        return KJBNKNO;
    }

    public void setKJBNKNO(String KJBNKNO) {
        this.KJBNKNO = KJBNKNO;
    }

    public String getKJCRDNO() {
        return KJCRDNO;
    }

    public void setKJCRDNO(String KJCRDNO) {
        this.KJCRDNO = KJCRDNO;
    }

    public String getMLYAMT() {
        return MLYAMT;
    }

    public void setMLYAMT(String MLYAMT) {
        this.MLYAMT = MLYAMT;
    }

    public String getUNDOORDFLG() {
        return UNDOORDFLG;
    }

    public void setUNDOORDFLG(String UNDOORDFLG) {
        this.UNDOORDFLG = UNDOORDFLG;
    }

    public String getDRW_BAL() {
        return DRW_BAL;
    }

    public void setDRW_BAL(String DRW_BAL) {
        this.DRW_BAL = DRW_BAL;
    }

    public String getCARD_NUM() {
        return CARD_NUM;
    }

    public void setCARD_NUM(String CARD_NUM) {
        this.CARD_NUM = CARD_NUM;
    }

    public String getSERTM() {
        return SERTM;
    }

    public void setSERTM(String SERTM) {
        this.SERTM = SERTM;
    }

    public String getID_NO() {
        return ID_NO;
    }

    public void setID_NO(String ID_NO) {
        this.ID_NO = ID_NO;
    }

    public String getTYS_YN() {
        return TYS_YN;
    }

    public void setTYS_YN(String TYS_YN) {
        this.TYS_YN = TYS_YN;
    }

    public String getSERCOD() {
        return SERCOD;
    }

    public void setSERCOD(String SERCOD) {
        this.SERCOD = SERCOD;
    }

    public String getEYES_FLAG() {
        return EYES_FLAG;
    }

    public void setEYES_FLAG(String EYES_FLAG) {
        this.EYES_FLAG = EYES_FLAG;
    }

    public String getDFB_BLA() {
        return DFB_BLA;
    }

    public void setDFB_BLA(String DFB_BLA) {
        this.DFB_BLA = DFB_BLA;
    }

    public String getIS_PRO_STAFF() {
        return IS_PRO_STAFF;
    }

    public void setIS_PRO_STAFF(String IS_PRO_STAFF) {
        this.IS_PRO_STAFF = IS_PRO_STAFF;
    }

    public String getIS_AGRICULE_ELEC() {
        return IS_AGRICULE_ELEC;
    }

    public void setIS_AGRICULE_ELEC(String IS_AGRICULE_ELEC) {
        this.IS_AGRICULE_ELEC = IS_AGRICULE_ELEC;
    }

    public String getMBLNO_CIPHER() {
        return MBLNO_CIPHER;
    }

    public void setMBLNO_CIPHER(String MBLNO_CIPHER) {
        this.MBLNO_CIPHER = MBLNO_CIPHER;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String PROVINCE_CODE) {
        this.PROVINCE_CODE = PROVINCE_CODE;
    }

    public String getDFB_FLAG() {
        return DFB_FLAG;
    }

    public void setDFB_FLAG(String DFB_FLAG) {
        this.DFB_FLAG = DFB_FLAG;
    }
}
