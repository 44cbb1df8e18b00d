package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * 申请认证结果
 */
public class IdentityverapplyBean extends BaseEntity {
    /**
     * @Description:真实姓名
     */
    private String REALNAME;

    /**
     * @Description:证件号码
     */
    private String CERTNO;
    /**
     * @Description:授权有效期
     */
    private String DISABLEDDATE;
    /**
     * @Description:操作时间
     */
    private String IDENTITY_TIME;
    /**
     * @Description:受权状态
     */
    private String STATUS_VIEW;
    /**
     * @Description:指示申请认证的状态
     */
    private String STATUS;
    /**
     * @Description:申请编号
     */
    private String SMSTOKEN;

    /**
     * @return REALNAME
     */
    public String getREALNAME() {
        return REALNAME;
    }

    /**
     * @param rEALNAME 要设置的 REALNAME
     */
    public void setREALNAME(String rEALNAME) {
        REALNAME = rEALNAME;
    }

    /**
     * @return CERTNO
     */
    public String getCERTNO() {
        return CERTNO;
    }

    /**
     * @param cERTNO 要设置的 CERTNO
     */
    public void setCERTNO(String cERTNO) {
        CERTNO = cERTNO;
    }

    /**
     * @return DISABLEDDATE
     */
    public String getDISABLEDDATE() {
        return DISABLEDDATE;
    }

    /**
     * @param dISABLEDDATE 要设置的 DISABLEDDATE
     */
    public void setDISABLEDDATE(String dISABLEDDATE) {
        DISABLEDDATE = dISABLEDDATE;
    }

    /**
     * @return IDENTITY_TIME
     */
    public String getIDENTITY_TIME() {
        return IDENTITY_TIME;
    }

    /**
     * @param iDENTITY_TIME 要设置的 IDENTITY_TIME
     */
    public void setIDENTITY_TIME(String iDENTITY_TIME) {
        IDENTITY_TIME = iDENTITY_TIME;
    }

    /**
     * @return STATUS_VIEW
     */
    public String getSTATUS_VIEW() {
        return STATUS_VIEW;
    }

    /**
     * @param sTATUS_VIEW 要设置的 STATUS_VIEW
     */
    public void setSTATUS_VIEW(String sTATUS_VIEW) {
        STATUS_VIEW = sTATUS_VIEW;
    }

    /**
     * @return STATUS
     */
    public String getSTATUS() {
        return STATUS;
    }

    /**
     * @param sTATUS 要设置的 STATUS
     */
    public void setSTATUS(String sTATUS) {
        STATUS = sTATUS;
    }

    /**
     * @return SMSTOKEN
     */
    public String getSMSTOKEN() {
        return SMSTOKEN;
    }

    /**
     * @param sMSTOKEN 要设置的 SMSTOKEN
     */
    public void setSMSTOKEN(String sMSTOKEN) {
        SMSTOKEN = sMSTOKEN;
    }
}
