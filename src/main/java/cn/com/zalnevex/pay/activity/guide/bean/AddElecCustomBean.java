/*
 * Holds the payload that GuideBiz.addAccount delivers inside its ApiResponse, as plain string
 * fields with a getter and a setter for each. No value is parsed, checked or given a default, so
 * any field left unset stays null, and flags or codes must be compared as text. Unlike
 * GuideWithOtherBean and LoginIdentityBean, it does not extend BaseEntity and carries none of that
 * class's members.
 */
package cn.com.zalnevex.pay.activity.guide.bean;

public class AddElecCustomBean {
    String   POWER_USER_ID;
    String   POWER_USER_NAME;
    String   POWER_USER_ADDRESS;
    String   IDENTITY_STATUS;
    String   MOBILE_PHONE;
    String   CERT_NO;
    String   REAL_NAME;

    /**
     * LOGIN_OPEN_FLAG and POWER_USER_NAME_SUB share their names with fields of
     * QueryPowerUserListBean.Entity. The two classes are separate, and nothing here copies a value
     * between them.
     */
    String   LOGIN_OPEN_FLAG;
    String   POWER_USER_NAME_SUB;

    String  POWER_REAL_NAME;


    String BIND_OR_IDENTITY;


    /**
     * RET_CODE, RET_MSG and RET_MSG_PHONE sit inside the payload itself, apart from the
     * ApiResponse wrapper that delivers this bean, so the two can be read independently.
     */
    String  RET_CODE;

    String RET_MSG;
    String RET_MSG_PHONE;


    /**
     * Accessors return the stored reference, and setters store the argument unchanged, null
     * included.
     */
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

    public String getIDENTITY_STATUS() {
        return IDENTITY_STATUS;
    }

    public void setIDENTITY_STATUS(String IDENTITY_STATUS) {
        this.IDENTITY_STATUS = IDENTITY_STATUS;
    }

    public String getMOBILE_PHONE() {
        return MOBILE_PHONE;
    }

    public void setMOBILE_PHONE(String MOBILE_PHONE) {
        this.MOBILE_PHONE = MOBILE_PHONE;
    }

    public String getCERT_NO() {
        return CERT_NO;
    }

    public void setCERT_NO(String CERT_NO) {
        this.CERT_NO = CERT_NO;
    }

    public String getREAL_NAME() {
        return REAL_NAME;
    }

    public void setREAL_NAME(String REAL_NAME) {
        this.REAL_NAME = REAL_NAME;
    }

    public String getLOGIN_OPEN_FLAG() {
        return LOGIN_OPEN_FLAG;
    }

    public void setLOGIN_OPEN_FLAG(String LOGIN_OPEN_FLAG) {
        this.LOGIN_OPEN_FLAG = LOGIN_OPEN_FLAG;
    }

    public String getPOWER_USER_NAME_SUB() {
        return POWER_USER_NAME_SUB;
    }

    public void setPOWER_USER_NAME_SUB(String POWER_USER_NAME_SUB) {
        this.POWER_USER_NAME_SUB = POWER_USER_NAME_SUB;
    }

    public String getPOWER_REAL_NAME() {
        return POWER_REAL_NAME;
    }

    public void setPOWER_REAL_NAME(String POWER_REAL_NAME) {
        this.POWER_REAL_NAME = POWER_REAL_NAME;
    }

    public String getBIND_OR_IDENTITY() {
        return BIND_OR_IDENTITY;
    }

    public void setBIND_OR_IDENTITY(String BIND_OR_IDENTITY) {
        this.BIND_OR_IDENTITY = BIND_OR_IDENTITY;
    }

    public String getRET_CODE() {
        return RET_CODE;
    }

    public void setRET_CODE(String RET_CODE) {
        this.RET_CODE = RET_CODE;
    }

    public String getRET_MSG() {
        return RET_MSG;
    }

    public void setRET_MSG(String RET_MSG) {
        this.RET_MSG = RET_MSG;
    }

    public String getRET_MSG_PHONE() {
        return RET_MSG_PHONE;
    }

    public void setRET_MSG_PHONE(String RET_MSG_PHONE) {
        this.RET_MSG_PHONE = RET_MSG_PHONE;
    }
}
