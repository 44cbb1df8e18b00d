/*
 * One bill detail entry, held in UserInfoModel's BILL_DETAIL list. Every value, amounts and
 * statuses included, is a String with a plain getter and setter, so callers parse the amounts
 * before doing arithmetic.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 账单信息详情
 *
 */
public class BillDetailModel extends BaseEntity {

    private String BILL_DETAIL_ID;

    private String BUSS_TYPE;

    private String USE_COUNT;

    /**
     * ACC_AMOUNT, REAL_ACC_AMOUNT and PENALTY_AMOUNT are separate strings. Nothing here derives
     * one from another or checks their format.
     */
    private String ACC_AMOUNT;

    private String REAL_ACC_AMOUNT;

    /**
     * Shares its field name with UserInfoModel, but it holds whatever was set here; nothing ties
     * the two values together.
     */
    private String POWER_USER_ID;

    private String PENALTY_AMOUNT;

    private String STATUS;
    /**
     * SELECTED_STATUS is kept apart from STATUS, and setting one never changes the other. Neither
     * has fixed values here.
     */
    private String SELECTED_STATUS;


    public String getBILL_DETAIL_ID() {
        return BILL_DETAIL_ID;
    }

    public void setBILL_DETAIL_ID(String BILL_DETAIL_ID) {
        this.BILL_DETAIL_ID = BILL_DETAIL_ID;
    }

    public String getBUSS_TYPE() {
        return BUSS_TYPE;
    }

    public void setBUSS_TYPE(String BUSS_TYPE) {
        this.BUSS_TYPE = BUSS_TYPE;
    }

    public String getUSE_COUNT() {
        return USE_COUNT;
    }

    public void setUSE_COUNT(String USE_COUNT) {
        this.USE_COUNT = USE_COUNT;
    }

    public String getACC_AMOUNT() {
        return ACC_AMOUNT;
    }

    public void setACC_AMOUNT(String ACC_AMOUNT) {
        this.ACC_AMOUNT = ACC_AMOUNT;
    }

    public String getREAL_ACC_AMOUNT() {
        return REAL_ACC_AMOUNT;
    }

    public void setREAL_ACC_AMOUNT(String REAL_ACC_AMOUNT) {
        this.REAL_ACC_AMOUNT = REAL_ACC_AMOUNT;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getPENALTY_AMOUNT() {
        return PENALTY_AMOUNT;
    }

    public void setPENALTY_AMOUNT(String PENALTY_AMOUNT) {
        this.PENALTY_AMOUNT = PENALTY_AMOUNT;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getSELECTED_STATUS() {
        return SELECTED_STATUS;
    }

    public void setSELECTED_STATUS(String SELECTED_STATUS) {
        this.SELECTED_STATUS = SELECTED_STATUS;
    }
}
