/*
 * One card record: province name and code, denomination, card number, a TYPE string, update time
 * and ZZLQ_USER_ID, all as Strings. Each setter stores its value unchanged and returns this, so
 * calls can chain. For example, new ElectricCardRecordInfo().setCARD_NO(no).setTYPE(t) yields one
 * object with both fields set.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class ElectricCardRecordInfo extends BaseEntity {
    private String PROV_NAME;
    private String PROV_CODE;
    private String DENOMINATION;
    private String CARD_NO;
    private String TYPE;
    private String UPDATE_TIME;
    private String ZZLQ_USER_ID;

    public String getPROV_NAME() {
        return PROV_NAME;
    }

    /**
     * Returning this instead of void is what allows chaining. java.beans introspection only
     * recognises void setters, so bean tools that rely on it will not see these.
     */
    public ElectricCardRecordInfo setPROV_NAME(String PROV_NAME) {
        this.PROV_NAME = PROV_NAME;
        return this;
    }

    public String getPROV_CODE() {
        return PROV_CODE;
    }

    public ElectricCardRecordInfo setPROV_CODE(String PROV_CODE) {
        this.PROV_CODE = PROV_CODE;
        return this;
    }

    public String getDENOMINATION() {
        return DENOMINATION;
    }

    public ElectricCardRecordInfo setDENOMINATION(String DENOMINATION) {
        this.DENOMINATION = DENOMINATION;
        return this;
    }

    public String getCARD_NO() {
        return CARD_NO;
    }

    public ElectricCardRecordInfo setCARD_NO(String CARD_NO) {
        this.CARD_NO = CARD_NO;
        return this;
    }

    /**
     * Like every other setter here, this one neither validates its input nor rejects null.
     */
    public String getZZLQ_USER_ID() {
        return ZZLQ_USER_ID;
    }

    public ElectricCardRecordInfo setZZLQ_USER_ID(String ZZLQ_USER_ID) {
        this.ZZLQ_USER_ID = ZZLQ_USER_ID;
        return this;
    }

    public String getTYPE() {
        return TYPE;
    }

    /**
     * TYPE is free text, and this class puts no limit on its values.
     */
    public ElectricCardRecordInfo setTYPE(String TYPE) {
        this.TYPE = TYPE;
        return this;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    /**
     * UPDATE_TIME stays a String, so any date parsing or ordering is left to the caller.
     */
    public ElectricCardRecordInfo setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
        return this;
    }
}
