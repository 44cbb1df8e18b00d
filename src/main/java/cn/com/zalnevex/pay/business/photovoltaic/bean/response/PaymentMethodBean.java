/*
 * Describes one settlement method entry, with eight private String fields and a getter and setter
 * for each. It is the element type of the REC lists in QuerySetterListResponse and
 * AddPowerGenNoResponse. It extends the BaseEntity from the jicaizhangdan entity package, not the
 * networkcore one that QuerydataResponse uses.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.response;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class PaymentMethodBean extends BaseEntity {
    /**
     * ORDER is held as a String, so comparing two values directly is lexical: "10" sorts before
     * "9" unless both are parsed to numbers first.
     */
    private String ORDER;
    private String CRDNOLAST;// 银行卡尾号
    private String SIGN_ID;
    private String MSG_FIGIN_ON;
    private String BANK_ACC_NAME;
    private String SETTLE_WAY_ID;
    private String OPEN_STATUS;
    private String BANK_CODE;

    public String getCRDNOLAST() {
        return CRDNOLAST;
    }

    public void setCRDNOLAST(String CRDNOLAST) {
        this.CRDNOLAST = CRDNOLAST;
    }

    public String getSETTLE_WAY_ID() {
        return SETTLE_WAY_ID;
    }

    public void setSETTLE_WAY_ID(String SETTLE_WAY_ID) {
        this.SETTLE_WAY_ID = SETTLE_WAY_ID;
    }

    public String getBANK_ACC_NAME() {
        return BANK_ACC_NAME;
    }

    public void setBANK_ACC_NAME(String BANK_ACC_NAME) {
        this.BANK_ACC_NAME = BANK_ACC_NAME;
    }

    public String getBANK_CODE() {
        return BANK_CODE;
    }

    public void setBANK_CODE(String BANK_CODE) {
        this.BANK_CODE = BANK_CODE;
    }

    public String getORDER() {
        return ORDER;
    }

    public void setORDER(String ORDER) {
        this.ORDER = ORDER;
    }

    public String getSIGN_ID() {
        return SIGN_ID;
    }

    public void setSIGN_ID(String SIGN_ID) {
        this.SIGN_ID = SIGN_ID;
    }

    public String getOPEN_STATUS() {
        return OPEN_STATUS;
    }

    public void setOPEN_STATUS(String OPEN_STATUS) {
        this.OPEN_STATUS = OPEN_STATUS;
    }

    public String getMSG_FIGIN_ON() {
        return MSG_FIGIN_ON;
    }

    public void setMSG_FIGIN_ON(String MSG_FIGIN_ON) {
        this.MSG_FIGIN_ON = MSG_FIGIN_ON;
    }
}
