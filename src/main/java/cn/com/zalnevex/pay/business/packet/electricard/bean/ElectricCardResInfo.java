/*
 * Holds one card entry as text fields: purchase and use times, card number and password,
 * denomination, product and province codes and names, status and validity. Each field is a plain
 * string with a getter and setter, so values stay exactly as set and nothing is parsed or checked
 * here. A separate boolean records whether the entry is selected.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class ElectricCardResInfo extends BaseEntity {
    private String BUY_TIME;
    private String CARD_NO;
    private String CARD_PWD;
    private String DENOMINATION;
    private String PRODUCT_CODE;
    private String PROV_CODE;
    private String PROV_NAME;
    private String SHORT_PROV_NAME;
    private String STATUS;
    private String USE_TIME;
    private String VALIDITY;
    /**
     * This flag is not one of the card data fields. It starts false on each new object and changes
     * only through setSelected, so a fresh or rebuilt object always begins unselected.
     */
    private boolean isSelected = false;

    public String getBUY_TIME() {
        return BUY_TIME;
    }

    public void setBUY_TIME(String BUY_TIME) {
        this.BUY_TIME = BUY_TIME;
    }

    public String getCARD_NO() {
        return CARD_NO;
    }

    public void setCARD_NO(String CARD_NO) {
        this.CARD_NO = CARD_NO;
    }

    public String getCARD_PWD() {
        return CARD_PWD;
    }

    public void setCARD_PWD(String CARD_PWD) {
        this.CARD_PWD = CARD_PWD;
    }

    public String getDENOMINATION() {
        return DENOMINATION;
    }

    public void setDENOMINATION(String DENOMINATION) {
        this.DENOMINATION = DENOMINATION;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getPROV_CODE() {
        return PROV_CODE;
    }

    public void setPROV_CODE(String PROV_CODE) {
        this.PROV_CODE = PROV_CODE;
    }

    public String getPROV_NAME() {
        return PROV_NAME;
    }

    public void setPROV_NAME(String PROV_NAME) {
        this.PROV_NAME = PROV_NAME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getUSE_TIME() {
        return USE_TIME;
    }

    public void setUSE_TIME(String USE_TIME) {
        this.USE_TIME = USE_TIME;
    }

    public String getVALIDITY() {
        return VALIDITY;
    }

    public void setVALIDITY(String VALIDITY) {
        this.VALIDITY = VALIDITY;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * These accessors for the short province name come after the selection methods, but they
     * belong to the field declared with the other province fields.
     */
    public String getSHORT_PROV_NAME() {
        return SHORT_PROV_NAME;
    }

    public void setSHORT_PROV_NAME(String SHORT_PROV_NAME) {
        this.SHORT_PROV_NAME = SHORT_PROV_NAME;
    }
}
