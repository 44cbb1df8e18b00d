/*
 * Holds the result of an identity verification as plain strings: card binding ID, real name,
 * certificate number, verification time, status, status view, expiry date and SMS token. Every
 * value has a getter and setter. All but BINDCARD_ID are also public fields, so callers can set
 * them either way, while BINDCARD_ID can only be reached through its accessors.
 */
package cn.com.zalnevex.pay.activity.wealth.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class Identityverapply extends BaseEntity {

    /**
     * 绑卡ID
     */
    private String BINDCARD_ID;
    /**
     * 真实姓名
     */
    public String REALNAME;
    /**
     * 身份证号
     */
    public String CERTNO;
    /**
     * 认证时间
     */
    public String IDENTITY_TIME;
    /**
     * Raw status string; nothing here checks its value or converts it.
     */
    public String STATUS;
    /**
     * Kept apart from STATUS, and nothing here keeps the two in step when one of them changes.
     */
    public String STATUS_VIEW;
    /**
     * 失效日期
     */
    public String DISABLEDDATE;
    /**
     * 短信令牌
     */
    public String SMSTOKEN;

    /**
     * The only way to read the binding ID from outside, because its field is private.
     */
    public String getBINDCARD_ID() {
        return BINDCARD_ID;
    }

    public void setBINDCARD_ID(String BINDCARD_ID) {
        this.BINDCARD_ID = BINDCARD_ID;
    }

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

    public String getIDENTITY_TIME() {
        return IDENTITY_TIME;
    }

    public void setIDENTITY_TIME(String IDENTITY_TIME) {
        this.IDENTITY_TIME = IDENTITY_TIME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getSTATUS_VIEW() {
        return STATUS_VIEW;
    }

    public void setSTATUS_VIEW(String STATUS_VIEW) {
        this.STATUS_VIEW = STATUS_VIEW;
    }

    public String getDISABLEDDATE() {
        return DISABLEDDATE;
    }

    public void setDISABLEDDATE(String DISABLEDDATE) {
        this.DISABLEDDATE = DISABLEDDATE;
    }

    public String getSMSTOKEN() {
        return SMSTOKEN;
    }

    public void setSMSTOKEN(String SMSTOKEN) {
        this.SMSTOKEN = SMSTOKEN;
    }
}
