/*
 * Holds the bind-card payload carried by OnCardResponse. It has bank code, account name, account,
 * user name, ID number and phone, and each of the last five also has a counterpart with the _ENC
 * suffix. The class only stores these strings. Nothing here converts between a plain field and its
 * _ENC twin.
 */
package cn.com.zalnevex.pay.business.jfybindcard.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class OnCardModel extends BaseEntity {
    /**
     * Fields are public and also have getters and setters, and both routes read and write the same
     * field. The upper-case names are kept as they stand, so a name-based JSON mapper such as Gson
     * matches them to keys exactly and renaming one would break that match.
     */
    public String BANK_CODE;
    public String BANK_ACC_NAME;
    public String BANK_ACC;
    public String USER_NAME;
    public String ID_NO;
    public String BANK_PHONE;
    public String BANK_ACC_ENC;
    public String USER_NAME_ENC;
    public String ID_NO_ENC;
    public String BANK_PHONE_ENC;

    public String getBANK_CODE() {
        return BANK_CODE;
    }

    /**
     * Parameter names differ from the fields only in the case of the first letter, so each setter
     * assigns the field it is named after.
     */
    public void setBANK_CODE(String bANK_CODE) {
        this.BANK_CODE = bANK_CODE;
    }

    public String getBANK_ACC_NAME() {
        return BANK_ACC_NAME;
    }

    public void setBANK_ACC_NAME(String bANK_ACC_NAME) {
        this.BANK_ACC_NAME = bANK_ACC_NAME;
    }

    public String getBANK_ACC() {
        return BANK_ACC;
    }

    public void setBANK_ACC(String bANK_ACC) {
        this.BANK_ACC = bANK_ACC;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String uSER_NAME) {
        this.USER_NAME = uSER_NAME;
    }

    public String getID_NO() {
        return ID_NO;
    }

    public void setID_NO(String iD_NO) {
        this.ID_NO = iD_NO;
    }

    public String getBANK_PHONE() {
        return BANK_PHONE;
    }

    public void setBANK_PHONE(String bANK_PHONE) {
        this.BANK_PHONE = bANK_PHONE;
    }

    public String getBANK_ACC_ENC() {
        return BANK_ACC_ENC;
    }

    public void setBANK_ACC_ENC(String bANK_ACC_ENC) {
        this.BANK_ACC_ENC = bANK_ACC_ENC;
    }

    public String getUSER_NAME_ENC() {
        return USER_NAME_ENC;
    }

    public void setUSER_NAME_ENC(String uSER_NAME_ENC) {
        this.USER_NAME_ENC = uSER_NAME_ENC;
    }

    public String getID_NO_ENC() {
        return ID_NO_ENC;
    }

    public void setID_NO_ENC(String iD_NO_ENC) {
        this.ID_NO_ENC = iD_NO_ENC;
    }

    public String getBANK_PHONE_ENC() {
        return BANK_PHONE_ENC;
    }

    public void setBANK_PHONE_ENC(String bANK_PHONE_ENC) {
        this.BANK_PHONE_ENC = bANK_PHONE_ENC;
    }
}
