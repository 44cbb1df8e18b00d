/*
 * One payment record from the payment-record query, with customer, order and status fields all
 * stored as strings. FMChargeRecordAdapter reads the name, id, address, amount, time and the two
 * status codes to draw a row. The other fields are plain carriers here and are not read by the
 * code shown.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class FEChargeAnnalRec extends BaseEntity {
    private String PROVINCE_CODE;
    private String SALE_ORDER_ID;
    private String ORDNO;
    /**
     * Shown by the adapter through MoneyUtil.getBalanceDisplay(..., 2) with "元" appended.
     */
    private String AMOUNT;
    private String CUSTOME_ID;
    private String CUSTOME_NAME;
    private String USE_ADDR;
    /**
     * The adapter reads characters 0 to 13 as four, then five pairs of digits. A value shorter
     * than 14 characters makes it throw.
     */
    private String TXNTIME;
    private String ORG_NO;
    private String POWERCOMPANYNM;
    /**
     * In the adapter: "01" is unpaid with a pay button, "02" is paid with a print button, "03" is
     * failed, "05" is processing and "99" is closed. Other codes show no text. A null value
     * throws.
     */
    private String STATUS;
    /**
     * In the adapter, "01" and "02" show a refund label; any other value, null included, hides it.
     */
    private String RTN_STS;

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    /**
     * The parameter name differs from the field, but it sets PROVINCE_CODE.
     */
    public void setPROVINCE_CODE(String pROVINCECODE) {
        this.PROVINCE_CODE = pROVINCECODE;
    }

    public String getSALE_ORDER_ID() {
        return SALE_ORDER_ID;
    }

    public void setSALE_ORDER_ID(String SALE_ORDER_ID) {
        this.SALE_ORDER_ID = SALE_ORDER_ID;
    }

    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String ORDNO) {
        this.ORDNO = ORDNO;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getCUSTOME_ID() {
        return CUSTOME_ID;
    }

    public void setCUSTOME_ID(String CUSTOME_ID) {
        this.CUSTOME_ID = CUSTOME_ID;
    }

    public String getCUSTOME_NAME() {
        return CUSTOME_NAME;
    }

    public void setCUSTOME_NAME(String CUSTOME_NAME) {
        this.CUSTOME_NAME = CUSTOME_NAME;
    }

    public String getUSE_ADDR() {
        return USE_ADDR;
    }

    public void setUSE_ADDR(String USE_ADDR) {
        this.USE_ADDR = USE_ADDR;
    }

    public String getTXNTIME() {
        return TXNTIME;
    }

    public void setTXNTIME(String TXNTIME) {
        this.TXNTIME = TXNTIME;
    }

    public String getORG_NO() {
        return ORG_NO;
    }

    public void setORG_NO(String ORG_NO) {
        this.ORG_NO = ORG_NO;
    }

    public String getPOWERCOMPANYNM() {
        return POWERCOMPANYNM;
    }

    public void setPOWERCOMPANYNM(String POWERCOMPANYNM) {
        this.POWERCOMPANYNM = POWERCOMPANYNM;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getRTN_STS() {
        return RTN_STS;
    }

    public void setRTN_STS(String RTN_STS) {
        this.RTN_STS = RTN_STS;
    }
}
