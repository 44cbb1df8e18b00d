/*
 * One payment method or bank card in the list, made of string fields named after the server keys,
 * each with a plain getter and setter. Each field is declared after its accessors. Nothing
 * converts, defaults or validates a value, so status values arrive as raw strings, and a field
 * stays null when no value was set.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

//支付与银行卡
public class PaymentMethodBean extends BaseEntity {
    public String getBANK_ACC_NAME() {
        return BANK_ACC_NAME;
    }

    public void setBANK_ACC_NAME(String BANK_ACC_NAME) {
        this.BANK_ACC_NAME = BANK_ACC_NAME;
    }

    private String BANK_ACC_NAME;

    /**
     * BANK_ACC_NAME and BANK_CODE also exist under the same names in QueryStatusResponse.
     */
    public String getBANK_CODE() {
        return BANK_CODE;
    }

    public void setBANK_CODE(String BANK_CODE) {
        this.BANK_CODE = BANK_CODE;
    }

    private String BANK_CODE;

    /**
     * The value is a string, so checks against the codes noted on the field need string equality,
     * e.g. "1".equals(getORDER()) rather than ==.
     */
    public String getORDER() {
        return ORDER;
    }

    public void setORDER(String ORDER) {
        this.ORDER = ORDER;
    }

    // 1：一网一用和 主用   2副用
    private String ORDER;

    /**
     * SIGN_ID is also a field of QueryStatusResponse under the same name.
     */
    public String getSIGN_ID() {
        return SIGN_ID;
    }

    public void setSIGN_ID(String SIGN_ID) {
        this.SIGN_ID = SIGN_ID;
    }

    private String SIGN_ID;

    /**
     * OPEN_STATUS and OPEN_STATUS_NEW are separate fields; setting one never updates the other.
     */
    public String getOPEN_STATUS() {
        return OPEN_STATUS;
    }

    public void setOPEN_STATUS(String OPEN_STATUS) {
        this.OPEN_STATUS = OPEN_STATUS;
    }

    private String OPEN_STATUS;

    /**
     * MSG_FIGIN_ON shares its key name with the field in QueryStatusResponse.
     */
    public String getMSG_FIGIN_ON() {
        return MSG_FIGIN_ON;
    }

    public void setMSG_FIGIN_ON(String MSG_FIGIN_ON) {
        this.MSG_FIGIN_ON = MSG_FIGIN_ON;
    }

    private String MSG_FIGIN_ON;

    public String getOPEN_STATUS_NEW() {
        return OPEN_STATUS_NEW;
    }

    public void setOPEN_STATUS_NEW(String OPEN_STATUS_NEW) {
        this.OPEN_STATUS_NEW = OPEN_STATUS_NEW;
    }

    private String OPEN_STATUS_NEW;

    /**
     * 为wx/ali时签约跳转
     */
    public String getSIGN_STATUS() {
        return SIGN_STATUS;
    }

    public void setSIGN_STATUS(String SIGN_STATUS) {
        this.SIGN_STATUS = SIGN_STATUS;
    }

    private String SIGN_STATUS;

    public String getOPEN_URL() {
        return OPEN_URL;
    }

    public void setOPEN_URL(String OPEN_URL) {
        this.OPEN_URL = OPEN_URL;
    }

    private String OPEN_URL;

    public String getSIGN_URL() {
        return SIGN_URL;
    }

    public void setSIGN_URL(String SIGN_URL) {
        this.SIGN_URL = SIGN_URL;
    }

    private String SIGN_URL;
}
