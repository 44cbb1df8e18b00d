/*
 * Plain holder for the result of an auto-payment status query: fourteen string fields, each with a
 * getter and setter, and nothing else. Unlike the other payload beans shown here, it extends no
 * base class. Every value stays exactly as set, with no parsing, and any field that was never set
 * stays null.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

public class QueryStatusResponse {
    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    String STATUS;

    public String getPURCHASE_TYPE() {
        return PURCHASE_TYPE;
    }

    public void setPURCHASE_TYPE(String PURCHASE_TYPE) {
        this.PURCHASE_TYPE = PURCHASE_TYPE;
    }

    String PURCHASE_TYPE;

    public String getMERCHANT_NAME() {
        return MERCHANT_NAME;
    }

    public void setMERCHANT_NAME(String MERCHANT_NAME) {
        this.MERCHANT_NAME = MERCHANT_NAME;
    }

    String MERCHANT_NAME;
    /**
     * These fields are package-private, so classes in this package can read or write them
     * directly; the accessors add no logic either way.
     */
    String POWER_USER_ID;
    String POWER_USER_NAME;
    String POWER_USER_ADDR;
    String SIGN_ID;
    String MSG_TIP;
    String BANK_ACC_NAME;
    String BANK_CODE;

    /**
     * POWER_USER_ID uses the same key that QueryStatusRequest sends.
     */
    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getPOWER_USER_NAME() {
        return POWER_USER_NAME;
    }

    public void setPOWER_USER_NAME(String POWER_USER_NAME) {
        this.POWER_USER_NAME = POWER_USER_NAME;
    }

    public String getPOWER_USER_ADDR() {
        return POWER_USER_ADDR;
    }

    public void setPOWER_USER_ADDR(String POWER_USER_ADDR) {
        this.POWER_USER_ADDR = POWER_USER_ADDR;
    }

    public String getSIGN_ID() {
        return SIGN_ID;
    }

    public void setSIGN_ID(String SIGN_ID) {
        this.SIGN_ID = SIGN_ID;
    }

    /**
     * MSG_TIP has the same name as the field in AutoPyamentBean.
     */
    public String getMSG_TIP() {
        return MSG_TIP;
    }

    public void setMSG_TIP(String MSG_TIP) {
        this.MSG_TIP = MSG_TIP;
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

    public String getMSG_FIGIN_ON() {
        return MSG_FIGIN_ON;
    }

    public void setMSG_FIGIN_ON(String MSG_FIGIN_ON) {
        this.MSG_FIGIN_ON = MSG_FIGIN_ON;
    }

    /**
     * MONEY_MIN and PYA_MOENY use the same keys and string type that AutoPyamentResquest and
     * AutoPaymentCancelSignRequest take, so they can be passed into those requests without
     * conversion.
     */
    public String getMONEY_MIN() {
        return MONEY_MIN;
    }

    public void setMONEY_MIN(String MONEY_MIN) {
        this.MONEY_MIN = MONEY_MIN;
    }

    /**
     * OPEN_DATE is kept as the raw string; no date parsing happens here.
     */
    public String getOPEN_DATE() {
        return OPEN_DATE;
    }

    public void setOPEN_DATE(String OPEN_DATE) {
        this.OPEN_DATE = OPEN_DATE;
    }

    public String getPYA_MOENY() {
        return PYA_MOENY;
    }

    public void setPYA_MOENY(String PYA_MOENY) {
        this.PYA_MOENY = PYA_MOENY;
    }

    String MSG_FIGIN_ON;
    String MONEY_MIN;
    String OPEN_DATE;
    String PYA_MOENY;

}
