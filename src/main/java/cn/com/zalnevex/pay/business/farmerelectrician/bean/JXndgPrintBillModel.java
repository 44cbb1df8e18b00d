/*
 * Holds the material printed for a rural electricity payment. It covers reading and posting dates,
 * a return code and message, customer identity and address, receivable quantity and amount,
 * tiered-rate flag, balances, current-period values, payment amount and time, customer manager
 * contact, operator, and REC, a list of BillDetailBean payment records. Fields are public and also
 * have getters and setters, so both routes reach the same value. In FEBillInfoPresenter the 2.0
 * call delivers this model directly, and the presenter wraps it in a JXndgPrintBillResponse before
 * handing it to the view.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * 农电材料打印
 */

public class JXndgPrintBillModel extends BaseEntity {

    // "RENDER_DATE":"抄表时间",
    public String RENDER_DATE;

    // "ENTI_DATE":"入账日期",
    public String ENTI_DATE;

    // "RETURN_CODE":"返回代码",
    public String RETURN_CODE;

    // "RETURN_MESSAGE":"返回消息",
    public String RETURN_MESSAGE;

    // "CUSTOME_ID":"用户编号",
    public String CUSTOME_ID;

    // "CUSTOME_NAME":"用户名称",
    public String CUSTOME_NAME;
    // "USE_ADDR":"用电地址",
    public String USE_ADDR;
    // "RCVBL_PQ":"应收电量",
    public String RCVBL_PQ;
    // "RCVBL_AMT":"应收电费",
    public String RCVBL_AMT;
    // "LADDER_FALG":"阶梯标志",
    public String LADDER_FALG;
    // "ACCT_BAL":"户结余额",
    public String ACCT_BAL;
    // "CURRENT_AMT":"当期电量“,
    public String CURRENT_AMT;
    // "CURRENT_BAL":"当期电费",
    public String CURRENT_BAL;
    // "PAY_AMOUNT":"缴费金额",
    public String PAY_AMOUNT;
    // "BALANCE":"账户余额",
    public String BALANCE;
    // "CUST_MANAGER":"客户经理",
    public String CUST_MANAGER;
    // "MANAGER_PHONE":"客户经理电话",
    public String MANAGER_PHONE;
    // "PAYMENT_TIME":"缴费时间",
    public String PAYMENT_TIME;
    // "OPERATION":"操作员"
    public String OPERATION;

    /**
     * Dates stay as unparsed strings, so display code receives them in whatever format was set.
     */
    public String getRENDER_DATE() {
        return RENDER_DATE;
    }

    public void setRENDER_DATE(String RENDER_DATE) {
        this.RENDER_DATE = RENDER_DATE;
    }

    public String getENTI_DATE() {
        return ENTI_DATE;
    }

    public void setENTI_DATE(String ENTI_DATE) {
        this.ENTI_DATE = ENTI_DATE;
    }

    /**
     * This return code and message sit inside the data object itself, separate from the response
     * header that FEBillInfoPresenter attaches when wrapping the model.
     */
    public String getRETURN_CODE() {
        return RETURN_CODE;
    }

    public void setRETURN_CODE(String RETURN_CODE) {
        this.RETURN_CODE = RETURN_CODE;
    }

    public String getRETURN_MESSAGE() {
        return RETURN_MESSAGE;
    }

    public void setRETURN_MESSAGE(String RETURN_MESSAGE) {
        this.RETURN_MESSAGE = RETURN_MESSAGE;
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

    /**
     * Quantities and amounts are strings; they must be parsed before any arithmetic or comparison.
     */
    public String getRCVBL_PQ() {
        return RCVBL_PQ;
    }

    public void setRCVBL_PQ(String RCVBL_PQ) {
        this.RCVBL_PQ = RCVBL_PQ;
    }

    public String getRCVBL_AMT() {
        return RCVBL_AMT;
    }

    public void setRCVBL_AMT(String RCVBL_AMT) {
        this.RCVBL_AMT = RCVBL_AMT;
    }

    /**
     * The getter and setter keep the field's LADDER_FALG spelling, so callers must use that exact
     * name.
     */
    public String getLADDER_FALG() {
        return LADDER_FALG;
    }

    public void setLADDER_FALG(String LADDER_FALG) {
        this.LADDER_FALG = LADDER_FALG;
    }

    public String getACCT_BAL() {
        return ACCT_BAL;
    }

    public void setACCT_BAL(String ACCT_BAL) {
        this.ACCT_BAL = ACCT_BAL;
    }

    public String getCURRENT_AMT() {
        return CURRENT_AMT;
    }

    public void setCURRENT_AMT(String CURRENT_AMT) {
        this.CURRENT_AMT = CURRENT_AMT;
    }

    public String getCURRENT_BAL() {
        return CURRENT_BAL;
    }

    public void setCURRENT_BAL(String CURRENT_BAL) {
        this.CURRENT_BAL = CURRENT_BAL;
    }

    /**
     * Returns the payment amount as received; nothing here relates it to RCVBL_AMT or BALANCE.
     */
    public String getPAY_AMOUNT() {
        return PAY_AMOUNT;
    }

    public void setPAY_AMOUNT(String PAY_AMOUNT) {
        this.PAY_AMOUNT = PAY_AMOUNT;
    }

    public String getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }

    public String getCUST_MANAGER() {
        return CUST_MANAGER;
    }

    public void setCUST_MANAGER(String CUST_MANAGER) {
        this.CUST_MANAGER = CUST_MANAGER;
    }

    public String getMANAGER_PHONE() {
        return MANAGER_PHONE;
    }

    public void setMANAGER_PHONE(String MANAGER_PHONE) {
        this.MANAGER_PHONE = MANAGER_PHONE;
    }

    public String getPAYMENT_TIME() {
        return PAYMENT_TIME;
    }

    public void setPAYMENT_TIME(String PAYMENT_TIME) {
        this.PAYMENT_TIME = PAYMENT_TIME;
    }

    public String getOPERATION() {
        return OPERATION;
    }

    public void setOPERATION(String OPERATION) {
        this.OPERATION = OPERATION;
    }

    // 缴费记录REC
    public List<BillDetailBean> REC;

    /**
     * Returns the list reference that was set, or null if REC was never set, so callers check for
     * null before iterating.
     */
    public List<BillDetailBean> getREC() {
        return REC;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show through
     * this model.
     */
    public void setREC(List<BillDetailBean> REC) {
        this.REC = REC;
    }
}
