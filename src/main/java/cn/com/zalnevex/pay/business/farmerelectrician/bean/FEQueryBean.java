/*
 * Holds the result of a rural electricity customer query as sixteen string fields. They cover
 * customer identity and address, supply organisation and company, province code, balance flags,
 * balances with their update times, the total late-payment penalty, the meter reading and a
 * voltage-selection flag. Every value, including amounts and times, is kept as text, so callers
 * parse it before computing with it. Each field has a plain getter and setter with no checks, and
 * FEQueryResponse carries an instance of this class as its data payload.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 农电查询实体类
 */

public class FEQueryBean extends BaseEntity {

    /**
     * 是否允许余额支付
     */
    private String IS_AVAILABLE_BALANCE;

    /**
     * 可用余额
     */
    private String AVAILABLE_BALANCE;

    /**
     * 余额更新时间
     */
    private String BALANCE_TIME;

    /**
     * 可用余额更新时间
     */
    private String AVAILABLE_BALANCE_TIME;

    /**
     * 用户编号
     */
    private String CUSTOME_ID;

    /**
     * 用户名称
     */
    private String CUSTOME_NAME;

    /**
     * 用户地址
     */
    private String USE_ADDR;

    /**
     * 总计缴费罚金
     */
    private String TOTAL_PAY_BREACH;

    /**
     * 供电单位编号
     */
    private String ORG_NO;

    /**
     * 供电用户类型
     */
    private String POWERUSERTYPE;

    /**
     * 供电公司名称
     */
    private String POWERCOMPANYNM;

    /**
     * 省份编码
     */
    private String PROVINCE_CODE;

    /**
     * Unlike its neighbours this field has no description; being private, it is read and written
     * only through getIS_BALANCE and setIS_BALANCE, and nothing here checks what values it takes.
     */
    private String IS_BALANCE;

    /**
     * 未用余额
     */
    private String BALANCE;

    /**
     * 是否需要电压选择
     */
    private String IS_DY_NEEDED;

    /**
     * 表底度数
     */
    private String METER_DPQ;


    /**
     * Returns the flag as received, with no conversion to boolean, so callers compare the string
     * themselves; it stays null until the setter runs.
     */
    public String getIS_AVAILABLE_BALANCE() {
        return IS_AVAILABLE_BALANCE;
    }

    public void setIS_AVAILABLE_BALANCE(String IS_AVAILABLE_BALANCE) {
        this.IS_AVAILABLE_BALANCE = IS_AVAILABLE_BALANCE;
    }

    /**
     * Returns the amount as text; callers parse it before any arithmetic, and it is null if
     * nothing was set.
     */
    public String getAVAILABLE_BALANCE() {
        return AVAILABLE_BALANCE;
    }

    public void setAVAILABLE_BALANCE(String AVAILABLE_BALANCE) {
        this.AVAILABLE_BALANCE = AVAILABLE_BALANCE;
    }

    /**
     * The time is kept unparsed, so its format is whatever string the setter received.
     */
    public String getBALANCE_TIME() {
        return BALANCE_TIME;
    }

    public void setBALANCE_TIME(String BALANCE_TIME) {
        this.BALANCE_TIME = BALANCE_TIME;
    }

    public String getAVAILABLE_BALANCE_TIME() {
        return AVAILABLE_BALANCE_TIME;
    }

    public void setAVAILABLE_BALANCE_TIME(String AVAILABLE_BALANCE_TIME) {
        this.AVAILABLE_BALANCE_TIME = AVAILABLE_BALANCE_TIME;
    }

    /**
     * The getter and setter keep the CUSTOME spelling of the field name, so renaming the field
     * means renaming both accessors and their callers.
     */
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

    /**
     * The penalty total is a string too; nothing here derives it from other fields or checks it
     * against them.
     */
    public String getTOTAL_PAY_BREACH() {
        return TOTAL_PAY_BREACH;
    }

    public void setTOTAL_PAY_BREACH(String TOTAL_PAY_BREACH) {
        this.TOTAL_PAY_BREACH = TOTAL_PAY_BREACH;
    }

    public String getORG_NO() {
        return ORG_NO;
    }

    public void setORG_NO(String ORG_NO) {
        this.ORG_NO = ORG_NO;
    }

    public String getPOWERUSERTYPE() {
        return POWERUSERTYPE;
    }

    public void setPOWERUSERTYPE(String POWERUSERTYPE) {
        this.POWERUSERTYPE = POWERUSERTYPE;
    }

    public String getPOWERCOMPANYNM() {
        return POWERCOMPANYNM;
    }

    public void setPOWERCOMPANYNM(String POWERCOMPANYNM) {
        this.POWERCOMPANYNM = POWERCOMPANYNM;
    }

    /**
     * PROVINCE_CODE is also the key FEQueryRequest puts into its request data.
     */
    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String PROVINCE_CODE) {
        this.PROVINCE_CODE = PROVINCE_CODE;
    }

    public String getIS_BALANCE() {
        return IS_BALANCE;
    }

    public void setIS_BALANCE(String IS_BALANCE) {
        this.IS_BALANCE = IS_BALANCE;
    }

    public String getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }

    public String getIS_DY_NEEDED() {
        return IS_DY_NEEDED;
    }

    public void setIS_DY_NEEDED(String IS_DY_NEEDED) {
        this.IS_DY_NEEDED = IS_DY_NEEDED;
    }

    /**
     * Returns the meter reading as text; nothing here checks that it is numeric.
     */
    public String getMETER_DPQ() {
        return METER_DPQ;
    }

    public void setMETER_DPQ(String METER_DPQ) {
        this.METER_DPQ = METER_DPQ;
    }
}
