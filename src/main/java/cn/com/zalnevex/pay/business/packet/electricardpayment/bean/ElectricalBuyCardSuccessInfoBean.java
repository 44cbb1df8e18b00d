/*
 * Plain holder of five String fields, each with a getter and a setter that store and return the
 * value unchanged. It is the element type of EletricalCardPaySuccess's list. No field is parsed or
 * checked, so every field starts null and keeps any text it is given.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class ElectricalBuyCardSuccessInfoBean extends BaseEntity {

    /**
     * Kept as Strings, so any numeric or date use needs conversion by the caller.
     */
    private String PRODUCT_CODE;
    private String DENOMINATION;
    private String CARD_NO;
    private String STATE;
    private String VALIDITY;

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getDENOMINATION() {
        return DENOMINATION;
    }

    public void setDENOMINATION(String DENOMINATION) {
        this.DENOMINATION = DENOMINATION;
    }

    public String getCARD_NO() {
        return CARD_NO;
    }

    public void setCARD_NO(String CARD_NO) {
        this.CARD_NO = CARD_NO;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getVALIDITY() {
        return VALIDITY;
    }

    public void setVALIDITY(String VALIDITY) {
        this.VALIDITY = VALIDITY;
    }


}
