/*
 * Holds one repayment detail record as private String fields, with a plain getter and setter each,
 * extending BaseEntity and adding no logic.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 还款详情
 */
public class RepaymentDetailBean extends BaseEntity {
    private String PRODUCT_NAME;    //产品名称
    /**
     * AMOUNT and TOTAL_AMOUNT are set independently, and this class neither sums nor compares
     * them, so any total shown is whatever was set rather than a value computed from the parts.
     */
    private String AMOUNT;          //交易金额
    private String ORDERNO;         //还款订单号
    /**
     * TXNTIME stays as unparsed text.
     */
    private String TXNTIME;         //交易时间
    private String REMARK;          //备注信息
    private String TOTAL_AMOUNT;    //交易总金额

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public String getTXNTIME() {
        return TXNTIME;
    }

    public void setTXNTIME(String TXNTIME) {
        this.TXNTIME = TXNTIME;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getTOTAL_AMOUNT() {
        return TOTAL_AMOUNT;
    }

    public void setTOTAL_AMOUNT(String TOTAL_AMOUNT) {
        this.TOTAL_AMOUNT = TOTAL_AMOUNT;
    }
}
