/*
 * Carries fourteen string fields from a payment result, each with a getter and setter that store
 * and return the value with no checks or conversion. Every field is a String, amounts included, so
 * callers must parse amounts themselves. Callers must also handle null, because a field stays null
 * until its setter runs. It extends the networkcore BaseEntity.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QueryPayResultBean extends BaseEntity {
    private String STATUS;
    /**
     * TOTAL_AMOUNT, PAY_AMOUNT, MINUS_AMOUNT, POINT_AMOUNT, WALDUC_AMOUNT and COUPON_AMOUNT are
     * held separately. Nothing here checks that they are numeric or that they add up, so any
     * relation between them must be enforced by callers.
     */
    private String TOTAL_AMOUNT;
    private String PAY_AMOUNT;
    private String MINUS_AMOUNT;
    private String POINT_AMOUNT;
    private String WALDUC_AMOUNT;
    private String COUPON_AMOUNT;
    private String TITLE_TIME;
    /**
     * SALE_ORDER_ID is kept as text, so leading zeros and non-digit characters survive unchanged.
     */
    private String SALE_ORDER_ID;
    private String POWER_USER_ID;
    private String POWER_USER_TYPE;
    private String PROVINCE_CODE;
    private String USER_NAME;
    private String USER_ADDR;

    /**
     * Returns the stored STATUS as it was set, or null if setSTATUS never ran.
     */
    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String value) {
        this.STATUS = value;
    }

    public String getTOTAL_AMOUNT() {
        return TOTAL_AMOUNT;
    }

    public void setTOTAL_AMOUNT(String value) {
        this.TOTAL_AMOUNT = value;
    }

    public String getPAY_AMOUNT() {
        return PAY_AMOUNT;
    }

    public void setPAY_AMOUNT(String value) {
        this.PAY_AMOUNT = value;
    }

    public String getMINUS_AMOUNT() {
        return MINUS_AMOUNT;
    }

    public void setMINUS_AMOUNT(String value) {
        this.MINUS_AMOUNT = value;
    }

    public String getPOINT_AMOUNT() {
        return POINT_AMOUNT;
    }

    public void setPOINT_AMOUNT(String value) {
        this.POINT_AMOUNT = value;
    }

    public String getWALDUC_AMOUNT() {
        return WALDUC_AMOUNT;
    }

    public void setWALDUC_AMOUNT(String value) {
        this.WALDUC_AMOUNT = value;
    }

    public String getCOUPON_AMOUNT() {
        return COUPON_AMOUNT;
    }

    public void setCOUPON_AMOUNT(String value) {
        this.COUPON_AMOUNT = value;
    }

    public String getTITLE_TIME() {
        return TITLE_TIME;
    }

    public void setTITLE_TIME(String value) {
        this.TITLE_TIME = value;
    }

    public String getSALE_ORDER_ID() {
        return SALE_ORDER_ID;
    }

    public void setSALE_ORDER_ID(String value) {
        this.SALE_ORDER_ID = value;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String value) {
        this.POWER_USER_ID = value;
    }

    public String getPOWER_USER_TYPE() {
        return POWER_USER_TYPE;
    }

    public void setPOWER_USER_TYPE(String value) {
        this.POWER_USER_TYPE = value;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String value) {
        this.PROVINCE_CODE = value;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String value) {
        this.USER_NAME = value;
    }

    public String getUSER_ADDR() {
        return USER_ADDR;
    }

    /**
     * Stores the value without trimming or validation, so an empty string and null are both kept
     * as given.
     */
    public void setUSER_ADDR(String value) {
        this.USER_ADDR = value;
    }
}
