/*
 * Result of a payment order, carried by FEOrderResponse as its ApiResponse type. It holds the
 * transaction and order ids, the payment status, the payment and completion times, and the order
 * total split into wallet and top-up voucher deductions beside the payment amount. It also holds
 * two Y/N flags: one for whether the payment on someone's behalf needs an SMS password, and one
 * for the result of paying on the user's behalf. All values are strings, so amounts need parsing
 * before any arithmetic.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class FEOrderBean extends BaseEntity {
    private String SALE_ORDER_ID; //交易流水号
    private String ORDNO; //订单编号
    private String PAY_STATUS; //支付状态
    /**
     * Kept exactly as received; no date format is applied here.
     */
    private String PAYTIME; //支付时间
    private String COMP_DATE; //完成时间
    /**
     * The four amount fields are independent strings, and nothing here checks that they agree with
     * one another.
     */
    private String ORDERAMOUNT; //订单总金额
    private String WALLET_ACCDUC_AMOUNT; //钱包扣款金额
    private String POWER_WALDUC_AMOUNT; //充值券扣款金额
    private String TOTAL_AMOUNT; //缴费金额
    private String ISMSGPWD; // 代付是否需要输入短信密码,Y-需要,N-不需要
    private String PAY_FOR_ME; //代缴缴费状态 Y:代缴缴费成功  N:代缴缴费失败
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
    public String getPAY_STATUS() {
        return PAY_STATUS;
    }
    public void setPAY_STATUS(String PAY_STATUS) {
        this.PAY_STATUS = PAY_STATUS;
    }
    public String getPAYTIME() {
        return PAYTIME;
    }
    public void setPAYTIME(String PAYTIME) {
        this.PAYTIME = PAYTIME;
    }
    public String getCOMP_DATE() {
        return COMP_DATE;
    }
    public void setCOMP_DATE(String COMP_DATE) {
        this.COMP_DATE = COMP_DATE;
    }
    public String getORDERAMOUNT() {
        return ORDERAMOUNT;
    }
    public void setORDERAMOUNT(String ORDERAMOUNT) {
        this.ORDERAMOUNT = ORDERAMOUNT;
    }
    public String getWALLET_ACCDUC_AMOUNT() {
        return WALLET_ACCDUC_AMOUNT;
    }
    public void setWALLET_ACCDUC_AMOUNT(String WALLET_ACCDUC_AMOUNT) {
        this.WALLET_ACCDUC_AMOUNT = WALLET_ACCDUC_AMOUNT;
    }
    public String getPOWER_WALDUC_AMOUNT() {
        return POWER_WALDUC_AMOUNT;
    }
    public void setPOWER_WALDUC_AMOUNT(String POWER_WALDUC_AMOUNT) {
        this.POWER_WALDUC_AMOUNT = POWER_WALDUC_AMOUNT;
    }
    public String getTOTAL_AMOUNT() {
        return TOTAL_AMOUNT;
    }
    public void setTOTAL_AMOUNT(String TOTAL_AMOUNT) {
        this.TOTAL_AMOUNT = TOTAL_AMOUNT;
    }

    public String getISMSGPWD() {
        return ISMSGPWD;
    }

    public void setISMSGPWD(String ISMSGPWD) {
        this.ISMSGPWD = ISMSGPWD;
    }

    public String getPAY_FOR_ME() {
        return PAY_FOR_ME;
    }

    public void setPAY_FOR_ME(String PAY_FOR_ME) {
        this.PAY_FOR_ME = PAY_FOR_ME;
    }
}
