/*
 * Data holder for the list of payment ways that the presenter receives from scanPaywayListNet and
 * passes, wrapped in an ApiResponse, to the choose view. It carries the bank entries in REC, the
 * user's name and card number, one flag per payment way, and the balances or points that go with
 * some of them. Every scalar is kept as a String, including amounts and flags, and the class has
 * no logic beyond getters and setters.
 */
package cn.com.zalnevex.pay.business.terminalpayment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;
import cn.com.zalnevex.pay.moudle.pay.bank.BankInfoModel;

import java.util.List;

public class PaymentOrderList extends  BaseEntity{

    /**
     * Bank entries as BankInfoModel objects; getREC hands back this same list, not a copy, so
     * changes made through it are seen here.
     */
    private List<BankInfoModel> REC;
    private String USER_NAME;
    private String USER_CARDNO;
    /**
     * Each *_FLAG marks one payment way; this class fixes no accepted values, so it can store any
     * text, or null when the field is unset.
     */
    private String BANK_QUICK_FLAG;
    private String BANK_FLAG;
    private String WX_FLAG;
    private String ZFB_FLAG;
    private String JFYTWO_FLAG;
    private String JFYTWO_BLA;//当前积分
    private String JFYONE_FLAG;
    private String JFYONE_BLA;//当前积分
    private String BALANCE_FLAG;
    /**
     * Held as text like the points fields above, so any arithmetic needs parsing first, and null
     * means the value was never set.
     */
    private String BALANCE;
    private String HQB_DAY_AVAILABLE_AMT;
    public String getHQB_DAY_AVAILABLE_AMT() {
        return HQB_DAY_AVAILABLE_AMT;
    }
    public void setHQB_DAY_AVAILABLE_AMT(String HQB_DAY_AVAILABLE_AMT) {
        this.HQB_DAY_AVAILABLE_AMT = HQB_DAY_AVAILABLE_AMT;
    }

    public String getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }

    public String getBALANCE_FLAG() {
        return BALANCE_FLAG;
    }

    public void setBALANCE_FLAG(String BALANCE_FLAG) {
        this.BALANCE_FLAG = BALANCE_FLAG;
    }

    public String getJFYTWO_FLAG() {
        return JFYTWO_FLAG;
    }

    public void setJFYTWO_FLAG(String JFYTWO_FLAG) {
        this.JFYTWO_FLAG = JFYTWO_FLAG;
    }

    public String getJFYTWO_BLA() {
        return JFYTWO_BLA;
    }

    public void setJFYTWO_BLA(String JFYTWO_BLA) {
        this.JFYTWO_BLA = JFYTWO_BLA;
    }

    public String getJFYONE_FLAG() {
        return JFYONE_FLAG;
    }

    public void setJFYONE_FLAG(String JFYONE_FLAG) {
        this.JFYONE_FLAG = JFYONE_FLAG;
    }

    public String getJFYONE_BLA() {
        return JFYONE_BLA;
    }

    public void setJFYONE_BLA(String JFYONE_BLA) {
        this.JFYONE_BLA = JFYONE_BLA;
    }

    public String getBANK_QUICK_FLAG() {
        return BANK_QUICK_FLAG;
    }

    public void setBANK_QUICK_FLAG(String BANK_QUICK_FLAG) {
        this.BANK_QUICK_FLAG = BANK_QUICK_FLAG;
    }

    public String getBANK_FLAG() {
        return BANK_FLAG;
    }

    public void setBANK_FLAG(String BANK_FLAG) {
        this.BANK_FLAG = BANK_FLAG;
    }

    public String getWX_FLAG() {
        return WX_FLAG;
    }

    public void setWX_FLAG(String WX_FLAG) {
        this.WX_FLAG = WX_FLAG;
    }

    public String getZFB_FLAG() {
        return ZFB_FLAG;
    }

    public void setZFB_FLAG(String ZFB_FLAG) {
        this.ZFB_FLAG = ZFB_FLAG;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getUSER_CARDNO() {
        return USER_CARDNO;
    }

    public void setUSER_CARDNO(String USER_CARDNO) {
        this.USER_CARDNO = USER_CARDNO;
    }

    public List<BankInfoModel> getREC() {
        return REC;
    }

    public void setREC(List<BankInfoModel> REC) {
        this.REC = REC;
    }
}
