/*
 * Holds one bill record as plain strings, each paired with a getter and setter that read or write
 * the field unchanged. Nothing is parsed, checked or defaulted, so amounts, times and status
 * values stay as text, and a field that was never set reads back as null.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class WithHoldBean extends BaseEntity {
    /**
     * Every field is a String, including the amounts, card number and times, so callers must
     * convert values themselves before doing arithmetic or date handling.
     */
    private String RECEIVER;
    private String REPAYNAME;
    private String REPAYTIME;    // 还款时间
    /**
     * No relation between ORDERAMT, AMOUNT and SUBSIDY_AMOUNT is enforced here; each is stored on
     * its own, so no total is derived from the others.
     */
    private String ORDERAMT;        // 订单总金额
    private String BANK_NAME;        // 银行名称
    private String REMARK;    //备注信息
    private String IMGCODE;
    private String PAY_STATUS;    //支付状态
    private String BANK_CARD_NO;
    private String POWER_USER_ID;
    private String INTERNET_TARIFF;
    private String PAY_TIME;
    private String SUBSIDY_AMOUNT;
    private String FAIL_REASON;
    private String OTHER_ACC_NAME;

    /**
     * Setters store the reference as given, with no trimming or conversion, so an empty string and
     * null remain distinct values.
     */
    public String getOTHER_ACC_NAME() {
        return OTHER_ACC_NAME;
    }

    public void setOTHER_ACC_NAME(String OTHER_ACC_NAME) {
        this.OTHER_ACC_NAME = OTHER_ACC_NAME;
    }

    /**
     * AMOUNT is declared further down, among the other accessors; Java lets methods refer to a
     * field declared later in the class.
     */
    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    private String AMOUNT;

    public String getFAIL_REASON() {
        return FAIL_REASON;
    }

    public void setFAIL_REASON(String FAIL_REASON) {
        this.FAIL_REASON = FAIL_REASON;
    }

    public String getSUBSIDY_AMOUNT() {
        return SUBSIDY_AMOUNT;
    }

    public void setSUBSIDY_AMOUNT(String SUBSIDY_AMOUNT) {
        this.SUBSIDY_AMOUNT = SUBSIDY_AMOUNT;
    }

    public String getPAY_TIME() {
        return PAY_TIME;
    }

    public void setPAY_TIME(String PAY_TIME) {
        this.PAY_TIME = PAY_TIME;
    }

    public String getINTERNET_TARIFF() {
        return INTERNET_TARIFF;
    }

    public void setINTERNET_TARIFF(String INTERNET_TARIFF) {
        this.INTERNET_TARIFF = INTERNET_TARIFF;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getBANK_CARD_NO() {
        return BANK_CARD_NO;
    }

    public void setBANK_CARD_NO(String BANK_CARD_NO) {
        this.BANK_CARD_NO = BANK_CARD_NO;
    }

    public String getPAY_STATUS() {
        return PAY_STATUS;
    }

    public void setPAY_STATUS(String PAY_STATUS) {
        this.PAY_STATUS = PAY_STATUS;
    }

    public String getIMGCODE() {
        return IMGCODE;
    }

    public void setIMGCODE(String IMGCODE) {
        this.IMGCODE = IMGCODE;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getBANK_NAME() {
        return BANK_NAME;
    }

    public void setBANK_NAME(String BANK_NAME) {
        this.BANK_NAME = BANK_NAME;
    }

    public String getORDERAMT() {
        return ORDERAMT;
    }

    public void setORDERAMT(String ORDERAMT) {
        this.ORDERAMT = ORDERAMT;
    }

    public String getREPAYTIME() {
        return REPAYTIME;
    }

    public void setREPAYTIME(String REPAYTIME) {
        this.REPAYTIME = REPAYTIME;
    }

    public String getREPAYNAME() {
        return REPAYNAME;
    }

    public void setREPAYNAME(String REPAYNAME) {
        this.REPAYNAME = REPAYNAME;
    }

    public String getRECEIVER() {
        return RECEIVER;
    }

    public void setRECEIVER(String RECEIVER) {
        this.RECEIVER = RECEIVER;
    }

}
