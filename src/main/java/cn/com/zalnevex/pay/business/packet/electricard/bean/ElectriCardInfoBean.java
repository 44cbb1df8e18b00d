/*
 * One selectable card product: number, product code and denomination, plus an isChecked flag that
 * setChecked toggles. ElectriCardOrderRequest takes a list of these beans and serializes it as the
 * order.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class ElectriCardInfoBean extends BaseEntity {
    private String CARD_NUM;
    /**
     * Selection flag, which Java's default leaves false until setChecked is called.
     */
    private boolean isChecked;
    private String PRODUCT_CODE;
    private String DENOMINATION;

    public String getCARD_NUM() {
        return CARD_NUM;
    }

    public void setCARD_NUM(String CARD_NUM) {
        this.CARD_NUM = CARD_NUM;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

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
}
