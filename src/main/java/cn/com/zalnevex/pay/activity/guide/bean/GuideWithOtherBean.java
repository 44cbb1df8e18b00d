/*
 * Holds the login result that HttpApiCompileSource.useDEBlogin2 decodes with Gson and that
 * GuideBiz.useDEBlogin delivers inside ApiResponse. Because it extends BaseEntity, Gson also fills
 * the inherited fields from keys of the same names. Gson matches keys to field names exactly and
 * reads private and package-private fields alike, so the upper-case names here must stay as they
 * are. A key that is absent leaves its field null, and an unknown key is ignored.
 */
package cn.com.zalnevex.pay.activity.guide.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class GuideWithOtherBean extends BaseEntity {

    String   LOGNM;

    /**
     * SESSIONID, USERID, USERIDMD5 and MBLNO are also declared in LoginIdentityBean. The classes
     * share no code, so a change to one does not reach the other.
     */
    String  SESSIONID;
    String  USERID;
    String  USERIDMD5;
    String  MBLNO;
    private String ACCESS_CODE_LIST;
    private String ACCESS_UNIFY_FLAG;
    private String RELFLG;
    private String PAY_ACC_STS;
    /**
     * DRW_BAL is kept as a String and never parsed here. Any arithmetic on it needs an explicit
     * parse by the caller, which must handle a null or non-numeric value.
     */
    private String DRW_BAL;
    private String USRCNM;


    private String MBL_AUTH_FLG;
    private String DISABLEDDATE;
    private String PWD_TIME_UPRT;
    private String PWD_TIME_UPMSG;

    /**
     * Getters and setters pass values through unchanged, with no trimming or validation.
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

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getUSERIDMD5() {
        return USERIDMD5;
    }

    public void setUSERIDMD5(String USERIDMD5) {
        this.USERIDMD5 = USERIDMD5;
    }

    public String getMBLNO() {
        return MBLNO;
    }

    public void setMBLNO(String MBLNO) {
        this.MBLNO = MBLNO;
    }

    public String getACCESS_CODE_LIST() {
        return ACCESS_CODE_LIST;
    }

    public void setACCESS_CODE_LIST(String ACCESS_CODE_LIST) {
        this.ACCESS_CODE_LIST = ACCESS_CODE_LIST;
    }

    public String getACCESS_UNIFY_FLAG() {
        return ACCESS_UNIFY_FLAG;
    }

    public void setACCESS_UNIFY_FLAG(String ACCESS_UNIFY_FLAG) {
        this.ACCESS_UNIFY_FLAG = ACCESS_UNIFY_FLAG;
    }

    public String getRELFLG() {
        return RELFLG;
    }

    public void setRELFLG(String RELFLG) {
        this.RELFLG = RELFLG;
    }

    public String getPAY_ACC_STS() {
        return PAY_ACC_STS;
    }

    public void setPAY_ACC_STS(String PAY_ACC_STS) {
        this.PAY_ACC_STS = PAY_ACC_STS;
    }

    public String getDRW_BAL() {
        return DRW_BAL;
    }

    public void setDRW_BAL(String DRW_BAL) {
        this.DRW_BAL = DRW_BAL;
    }

    public String getUSRCNM() {
        return USRCNM;
    }

    public void setUSRCNM(String USRCNM) {
        this.USRCNM = USRCNM;
    }

    public String getMBL_AUTH_FLG() {
        return MBL_AUTH_FLG;
    }

    public void setMBL_AUTH_FLG(String MBL_AUTH_FLG) {
        this.MBL_AUTH_FLG = MBL_AUTH_FLG;
    }

    public String getDISABLEDDATE() {
        return DISABLEDDATE;
    }

    public void setDISABLEDDATE(String DISABLEDDATE) {
        this.DISABLEDDATE = DISABLEDDATE;
    }

    public String getPWD_TIME_UPRT() {
        return PWD_TIME_UPRT;
    }

    public void setPWD_TIME_UPRT(String PWD_TIME_UPRT) {
        this.PWD_TIME_UPRT = PWD_TIME_UPRT;
    }

    public String getPWD_TIME_UPMSG() {
        return PWD_TIME_UPMSG;
    }

    public void setPWD_TIME_UPMSG(String PWD_TIME_UPMSG) {
        this.PWD_TIME_UPMSG = PWD_TIME_UPMSG;
    }
}
