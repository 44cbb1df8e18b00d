/*
 * Holds the fields returned by a face-login request as plain strings, each reached through a
 * get/set pair that only reads or assigns the field. No method checks, parses or converts a value,
 * so amounts, counts, flags and times come back exactly as set, and any unset field reads as null.
 */
package cn.com.zalnevex.pay.moudle.user.login;

public class SwipFaceLoginResultModel {
    private String repcd;
    private String repmsg;

    public String getRepcd() {
        return repcd;
    }

    public void setRepcd(String repcd) {
        this.repcd = repcd;
    }

    public String getRepmsg() {
        return repmsg;
    }

    public void setRepmsg(String repmsg) {
        this.repmsg = repmsg;
    }

    /**
     * Unlike repcd and repmsg, these fields have no access modifier, so classes in the same
     * package can read and change them directly, bypassing the setters.
     */
    String LOGNM;// 登录名
    String SESSIONID;// 会话号
    String AC;// 帐号
    String ALSNM;// 帐号别名
    String USRCNM;// 用户中文名
    String RELFLG;// 实名标识
    String EMAIL_AUTH_FLG;// 邮箱认证标识
    String MBL_AUTH_FLG;// 手机认证标识
    String EMAIL;// 邮箱
    String MBLNO;// 手机号
    String LOG_ACC_STS;// 登录账户状态
    String PAY_ACC_STS;// 支付账户状态
    String KJOPNFLG;// 快捷开通状态
    String KJBNKNO;// 开户行
    String KJCRDNO;// 银行卡账号
    /**
     * A monthly amount kept as text; callers must parse it, and nothing here guards against null
     * or a non-numeric value.
     */
    String MLYAMT;// 月交易额度
    String UNDOORDFLG;// 是否有未签收交易
    String DRW_BAL;// 提现余额
    String USRNO;// 用户编号
    /**
     * A card count stored as a String, not an int, so comparing it with a number needs a
     * conversion first.
     */
    String CARD_NUM;// 支付账户信用卡张数
    /**
     * Server time is held as given; no format or time zone is checked or applied here.
     */
    String SERTM;// 服务器时间
    String PWD_TIME_UPRT;// 到期时间
    String PWD_TIME_UPMSG;// 到期时间提示
    /**
     * One string for the whole set; it is not split into codes here, so any separator rules belong
     * to the reader.
     */
    String ACCESS_CODE_LIST;// 交易权限标志集
    String ACCESS_UNIFY_FLAG;// 开通免密
    /**
     * Accessors follow the field names exactly, upper case and underscores included, so renaming a
     * field means renaming its pair too.
     */
    public String getLOGNM() {
        return LOGNM;
    }
    public void setLOGNM(String value) {
        this.LOGNM = value;
    }
    public String getSESSIONID() {
        return SESSIONID;
    }
    public void setSESSIONID(String value) {
        this.SESSIONID = value;
    }
    public String getAC() {
        return AC;
    }
    public void setAC(String value) {
        this.AC = value;
    }
    public String getALSNM() {
        return ALSNM;
    }
    public void setALSNM(String value) {
        this.ALSNM = value;
    }
    public String getUSRCNM() {
        return USRCNM;
    }
    public void setUSRCNM(String value) {
        this.USRCNM = value;
    }
    public String getRELFLG() {
        return RELFLG;
    }
    public void setRELFLG(String value) {
        this.RELFLG = value;
    }
    public String getEMAIL_AUTH_FLG() {
        return EMAIL_AUTH_FLG;
    }
    public void setEMAIL_AUTH_FLG(String value) {
        this.EMAIL_AUTH_FLG = value;
    }
    public String getMBL_AUTH_FLG() {
        return MBL_AUTH_FLG;
    }
    public void setMBL_AUTH_FLG(String value) {
        this.MBL_AUTH_FLG = value;
    }
    public String getEMAIL() {
        return EMAIL;
    }
    public void setEMAIL(String value) {
        this.EMAIL = value;
    }
    public String getMBLNO() {
        return MBLNO;
    }
    public void setMBLNO(String value) {
        this.MBLNO = value;
    }
    public String getLOG_ACC_STS() {
        return LOG_ACC_STS;
    }
    public void setLOG_ACC_STS(String value) {
        this.LOG_ACC_STS = value;
    }
    public String getPAY_ACC_STS() {
        return PAY_ACC_STS;
    }
    public void setPAY_ACC_STS(String value) {
        this.PAY_ACC_STS = value;
    }
    public String getKJOPNFLG() {
        return KJOPNFLG;
    }
    public void setKJOPNFLG(String value) {
        this.KJOPNFLG = value;
    }
    public String getKJBNKNO() {
        return KJBNKNO;
    }
    public void setKJBNKNO(String value) {
        this.KJBNKNO = value;
    }
    public String getKJCRDNO() {
        return KJCRDNO;
    }
    public void setKJCRDNO(String value) {
        this.KJCRDNO = value;
    }
    public String getMLYAMT() {
        return MLYAMT;
    }
    public void setMLYAMT(String value) {
        this.MLYAMT = value;
    }
    public String getUNDOORDFLG() {
        return UNDOORDFLG;
    }
    public void setUNDOORDFLG(String value) {
        this.UNDOORDFLG = value;
    }
    public String getDRW_BAL() {
        return DRW_BAL;
    }
    public void setDRW_BAL(String value) {
        this.DRW_BAL = value;
    }
    public String getUSRNO() {
        return USRNO;
    }
    public void setUSRNO(String value) {
        this.USRNO = value;
    }
    public String getCARD_NUM() {
        return CARD_NUM;
    }
    public void setCARD_NUM(String value) {
        this.CARD_NUM = value;
    }
    public String getSERTM() {
        return SERTM;
    }
    public void setSERTM(String value) {
        this.SERTM = value;
    }
    public String getPWD_TIME_UPRT() {
        return PWD_TIME_UPRT;
    }
    public void setPWD_TIME_UPRT(String value) {
        this.PWD_TIME_UPRT = value;
    }
    public String getPWD_TIME_UPMSG() {
        return PWD_TIME_UPMSG;
    }
    public void setPWD_TIME_UPMSG(String value) {
        this.PWD_TIME_UPMSG = value;
    }
    public String getACCESS_CODE_LIST() {
        return ACCESS_CODE_LIST;
    }
    public void setACCESS_CODE_LIST(String value) {
        this.ACCESS_CODE_LIST = value;
    }

    public String getACCESS_UNIFY_FLAG() {
        return ACCESS_UNIFY_FLAG;
    }

    /**
     * The parameter shares the field's name, so the this qualifier is what makes the assignment
     * reach the field; without it the value would be assigned to itself and lost.
     */
    public void setACCESS_UNIFY_FLAG(String ACCESS_UNIFY_FLAG) {
        this.ACCESS_UNIFY_FLAG = ACCESS_UNIFY_FLAG;
    }
    /**
     * A second group of fields, declared after the first group's accessors; like the first, they
     * are package-private and default to null.
     */
    String USERIDMD5;	// userid md5
    String USERID;// userid
    String FACE_AUTH_FLAG;//人脸认证标识

    public String getUSERIDMD5() {
        return USERIDMD5;
    }

    public void setUSERIDMD5(String USERIDMD5) {
        this.USERIDMD5 = USERIDMD5;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String value) {
        this.USERID = value;
    }

    public String getFACE_AUTH_FLAG() {
        return FACE_AUTH_FLAG;
    }

    /**
     * Same shadowing as setACCESS_UNIFY_FLAG: keep the this qualifier when renaming the parameter.
     */
    public void setFACE_AUTH_FLAG(String FACE_AUTH_FLAG) {
        this.FACE_AUTH_FLAG = FACE_AUTH_FLAG;
    }
}
