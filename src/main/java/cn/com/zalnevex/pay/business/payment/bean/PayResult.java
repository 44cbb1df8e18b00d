/*
 * Carries the result of a payment call as the payload of PayResponse. It holds order and merchant
 * identifiers, amounts, status and error text, time values, lottery details, and the parts of the
 * payment covered by wallet balance, benefit fund and points. Every value is a string that is
 * exposed both as a public field and through a getter and setter, so a write through either path
 * changes the same state. Nothing is validated or defaulted, so any key missing from the reply
 * leaves its field null.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class PayResult extends BaseEntity{
   /**
    * The fields are public, so callers may read or write them directly as well as through the
    * accessors.
    */
   public String ORDERNO;
   public String PAYAMOUNT;
   public String PAYORDERID;
   public String SIGNDATA;
   public String IS_LOTTERY;
   public String SHAKE_ACT_CODE;
   public String LOTTERY_URL;
   /**
    * ORDERSTATUS and ERRORMESSAGE are kept as raw text. Interpreting the status value is left to
    * the caller.
    */
   public String ORDERSTATUS;
   public String ERRORMESSAGE;
   public String ORDERAMOUNT;
   public String MERCHANTNO;
   public String PAYTIME;
   public String COMP_DATE;
   public String CHANNELSYSNO;
   /**
    * Amounts such as COUPON_AMOUNT, PAYAMOUNT and ORDERAMOUNT are strings. Callers must parse them
    * and handle null or non-numeric text before doing any arithmetic.
    */
   public String COUPON_AMOUNT;
   public  String POINTS;//本次订单支付实际抵扣通用积分数量。
  public  String POINTS_AMOUNT;//本次订单支付实际抵扣通用积分折算成人民币金额

    public String getCOUPON_AMOUNT() {
        return COUPON_AMOUNT;
    }

    public void setCOUPON_AMOUNT(String COUPON_AMOUNT) {
        this.COUPON_AMOUNT = COUPON_AMOUNT;
    }

    public String getCHANNELSYSNO() {
        return CHANNELSYSNO;
    }

    public void setCHANNELSYSNO(String CHANNELSYSNO) {
        this.CHANNELSYSNO = CHANNELSYSNO;
    }

    public String getPAYORDERID() {
        return PAYORDERID;
    }

    public void setPAYORDERID(String PAYORDERID) {
        this.PAYORDERID = PAYORDERID;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public String getMERCHANTNO() {
        return MERCHANTNO;
    }

    public void setMERCHANTNO(String MERCHANTNO) {
        this.MERCHANTNO = MERCHANTNO;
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




//    代表使用钱包余额抵扣金额
    public String WALLET_ACCDUC_AMOUNT;
//    代表使用权益金基金抵扣金额
   public String POWER_WALDUC_AMOUNT;
//    订单总金额

    public String TOTAL_AMOUNT;

    /**
     * These three fields are declared after the first block of accessors but behave like the
     * others. Declaration order has no effect on reflective parsing.
     */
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

    public String getORDERSTATUS() {
        return ORDERSTATUS;
    }

    public void setORDERSTATUS(String ORDERSTATUS) {
        this.ORDERSTATUS = ORDERSTATUS;
    }

    public String getERRORMESSAGE() {
        return ERRORMESSAGE;
    }

    public void setERRORMESSAGE(String ERRORMESSAGE) {
        this.ERRORMESSAGE = ERRORMESSAGE;
    }

    public String getPAYAMOUNT() {
        return PAYAMOUNT;
    }

    public void setPAYAMOUNT(String PAYAMOUNT) {
        this.PAYAMOUNT = PAYAMOUNT;
    }

    public String getSIGNDATA() {
        return SIGNDATA;
    }

    public void setSIGNDATA(String SIGNDATA) {
        this.SIGNDATA = SIGNDATA;
    }

    /**
     * IS_LOTTERY is a string flag, not a boolean, so a check must compare its text and allow for
     * null.
     */
    public String getIS_LOTTERY() {
        return IS_LOTTERY;
    }

    public void setIS_LOTTERY(String IS_LOTTERY) {
        this.IS_LOTTERY = IS_LOTTERY;
    }

    public String getSHAKE_ACT_CODE() {
        return SHAKE_ACT_CODE;
    }

    public void setSHAKE_ACT_CODE(String SHAKE_ACT_CODE) {
        this.SHAKE_ACT_CODE = SHAKE_ACT_CODE;
    }

    public String getLOTTERY_URL() {
        return LOTTERY_URL;
    }

    public void setLOTTERY_URL(String LOTTERY_URL) {
        this.LOTTERY_URL = LOTTERY_URL;
    }

    public String getPOINTS() {
        return POINTS;
    }

    public void setPOINTS(String POINTS) {
        this.POINTS = POINTS;
    }

    public String getPOINTS_AMOUNT() {
        return POINTS_AMOUNT;
    }

    public void setPOINTS_AMOUNT(String POINTS_AMOUNT) {
        this.POINTS_AMOUNT = POINTS_AMOUNT;
    }
}
