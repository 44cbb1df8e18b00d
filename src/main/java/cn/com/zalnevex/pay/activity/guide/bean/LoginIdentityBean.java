/*
 * Holds the result of the checkAndLogin2 call, decoded from JSON by
 * HttpApiCompileSource.checkAndLogin2 and delivered by GuideBiz.checkAndLogin2 inside ApiResponse.
 * Because it extends BaseEntity, Gson also fills the inherited fields. Gson matches every key to a
 * field of exactly the same name, regardless of access modifier.
 */
package cn.com.zalnevex.pay.activity.guide.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class LoginIdentityBean extends BaseEntity {
    /**
     * STATUS and STATUS_VIEW are independent String fields. Nothing here derives one from the
     * other, so both arrive as sent, and either can be null.
     */
    String    REALNAME ;
    String    CERTNO ;
    String  DISABLEDDATE;
    String    IDENTITY_TIME;
    String   STATUS_VIEW;
    String    STATUS;
    String   SMSTOKEN;

    private String LOGPWD_FLAG;

    String   AWARD_VALUE;

    /**
     * MBLNO, SESSIONID, USERIDMD5 and USERID repeat field names of GuideWithOtherBean. The two
     * classes are related only through BaseEntity, so code handling both must read each one
     * separately.
     */
    private String MBLNO;

    private String SESSIONID;

    private String USERIDMD5;

    private String USERID;


    /**
     * Accessors store and return values unchanged.
     */
    public String getREALNAME() {
        return REALNAME;
    }

    public void setREALNAME(String REALNAME) {
        this.REALNAME = REALNAME;
    }

    public String getCERTNO() {
        return CERTNO;
    }

    public void setCERTNO(String CERTNO) {
        this.CERTNO = CERTNO;
    }

    public String getDISABLEDDATE() {
        return DISABLEDDATE;
    }

    public void setDISABLEDDATE(String DISABLEDDATE) {
        this.DISABLEDDATE = DISABLEDDATE;
    }

    public String getIDENTITY_TIME() {
        return IDENTITY_TIME;
    }

    public void setIDENTITY_TIME(String IDENTITY_TIME) {
        this.IDENTITY_TIME = IDENTITY_TIME;
    }

    public String getSTATUS_VIEW() {
        return STATUS_VIEW;
    }

    public void setSTATUS_VIEW(String STATUS_VIEW) {
        this.STATUS_VIEW = STATUS_VIEW;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getSMSTOKEN() {
        return SMSTOKEN;
    }

    public void setSMSTOKEN(String SMSTOKEN) {
        this.SMSTOKEN = SMSTOKEN;
    }

    public String getAWARD_VALUE() {
        return AWARD_VALUE;
    }

    public void setAWARD_VALUE(String AWARD_VALUE) {
        this.AWARD_VALUE = AWARD_VALUE;
    }

    public String getMBLNO() {
        return MBLNO;
    }

    public void setMBLNO(String MBLNO) {
        this.MBLNO = MBLNO;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    public String getLOGPWD_FLAG() {
        return LOGPWD_FLAG;
    }

    public void setLOGPWD_FLAG(String LOGPWD_FLAG) {
        this.LOGPWD_FLAG = LOGPWD_FLAG;
    }

    public String getUSERIDMD5() {
        return USERIDMD5;
    }

    public void setUSERIDMD5(String USERIDMD5) {
        this.USERIDMD5 = USERIDMD5;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }
}
