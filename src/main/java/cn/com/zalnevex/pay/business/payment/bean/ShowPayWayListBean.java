/*
 * Holds eleven string fields, each with a getter and setter that store and return the value
 * unchanged. Three of them, SESSIONID, PAYWAY_CODE and CHANNEL_RESOURCE, use the same names as the
 * keys ShowPayWayListRequest puts in its data map. It extends the jicaizhangdan BaseEntity.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class ShowPayWayListBean extends BaseEntity {
    /**
     * These fields are package-private, so same-package code can bypass the accessors and set them
     * directly.
     */
    String SESSIONID;//会话ID
    String PAYWAY_CODE;//支付渠道代码
    String CHANNEL_RESOURCE;//渠道
    String BANK_LAST_NO;
    String CARD_TYPE;
    /**
     * IS_CREDIT_CARD is a string rather than a boolean, so checks must compare text and allow for
     * null.
     */
    String IS_CREDIT_CARD;
    String IMG_CODE;//图片编码
    String BNKPHONE;
    String PAY_NAME;//支付名称
    /**
     * QUICKSIGN_SHOW_FLAG is also a string, and its accessors do no interpretation of it.
     */
    String QUICKSIGN_SHOW_FLAG;
    String RECORDS_NAME;

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String value) {
        this.SESSIONID = value;
    }

    public String getPAYWAY_CODE() {
        return PAYWAY_CODE;
    }

    public void setPAYWAY_CODE(String value) {
        this.PAYWAY_CODE = value;
    }

    public String getCHANNEL_RESOURCE() {
        return CHANNEL_RESOURCE;
    }

    public void setCHANNEL_RESOURCE(String value) {
        this.CHANNEL_RESOURCE = value;
    }

    public String getIMG_CODE() {
        return IMG_CODE;
    }

    public void setIMG_CODE(String value) {
        this.IMG_CODE = value;
    }

    public String getPAY_NAME() {
        return PAY_NAME;
    }

    public void setPAY_NAME(String value) {
        this.PAY_NAME = value;
    }

    /**
     * Returns BANK_LAST_NO exactly as set, with no masking or length check.
     */
    public String getBANK_LAST_NO() {
        return BANK_LAST_NO;
    }

    public void setBANK_LAST_NO(String value) {
        this.BANK_LAST_NO = value;
    }

    public String getCARD_TYPE() {
        return CARD_TYPE;
    }

    public void setCARD_TYPE(String value) {
        this.CARD_TYPE = value;
    }

    public String getIS_CREDIT_CARD() {
        return IS_CREDIT_CARD;
    }

    public void setIS_CREDIT_CARD(String value) {
        this.IS_CREDIT_CARD = value;
    }

    public String getQUICKSIGN_SHOW_FLAG() {
        return QUICKSIGN_SHOW_FLAG;
    }

    public void setQUICKSIGN_SHOW_FLAG(String value) {
        this.QUICKSIGN_SHOW_FLAG = value;
    }

    public String getBNKPHONE() {
        return BNKPHONE;
    }

    public void setBNKPHONE(String value) {
        this.BNKPHONE = value;
    }

    public String getRECORDS_NAME() {
        return RECORDS_NAME;
    }

    public void setRECORDS_NAME(String value) {
        this.RECORDS_NAME = value;
    }
}
