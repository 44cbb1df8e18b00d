/*
 * Shared detail model for four IBillBiz lookups: queryTerminalDetail, queryTreasureDetail,
 * qDetailOrder and qWithHoldDetailOrder all return ApiResponse<ConsumeBean>. No field has an
 * initializer, so any field a response leaves unset keeps Java's default null. Every value is a
 * String, including amounts, counts and flags, so callers parse or compare them as text. Several
 * kinds of value appear under more than one field name, and nothing here reconciles them.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 消费详情
 */

public class ConsumeBean extends BaseEntity {
    /**
     * PAY_AMOUNT, TXNAMT and AMOUNT are three separate amount strings, and no relation between
     * them is enforced here; a caller has to pick the one its endpoint fills.
     */
    private String PAY_AMOUNT;
    private String TXNAMT;
    private String ORDSTS;
    /**
     * BNKCRDNO and LAST_BANK_NO are independent fields; neither getter derives one from the other.
     */
    private String BNKCRDNO;
    private String MERNM;
    private String GOODSNUM;
    private String PARVALUE;
    private String ORDSTSNM;
    private String POWERUSERID;
    private String PAYTYP;
    private String RETRUN_STATUS;
    /**
     * BNKNM and BANKNAME are separate fields with no fallback between them, so code that reads one
     * gets null even when the other is set.
     */
    private String BNKNM;
    private String BANKCODE;
    private String AMOUNT;
    /**
     * ORDERID, ORDNO and PAY_RTN_NO are three distinct identifiers; a null in one says nothing
     * about the others.
     */
    private String ORDERID;
    private String BANKNAME;
    private String LAST_BANK_NO;
    /**
     * Flags such as BILL_MKUP_FLAG and IS_WEB are raw Strings with no declared values, so test
     * them with equals on a literal to keep a null flag from throwing.
     */
    private String BILL_MKUP_FLAG;
    private String TXNTIME;
    /**
     * CANCELSTS, STATUS, ORDSTS and RETRUN_STATUS are four status fields set independently; the
     * bean never combines them into one state.
     */
    private String CANCELSTS;
    private String STATUS;
    private String REMARK;
    private String PAY_POWER_TYPE;
    private String IS_WEB;
    private String ORDNO;
    private String CONSNO;
    private String CONS_SORT_CODE;
    private String BUSSTYPE;
    /**
     * COUPON_AMOUNT, POINTAMOUNT and ACTIVITY_AMOUNT are amounts held as text. Summing values like
     * these as doubles can drift, since 0.1 + 0.2 gives 0.30000000000000004, whereas BigDecimal
     * gives 0.3.
     */
    private String COUPON_AMOUNT;//优惠券金额
    private String POINTAMOUNT;//积分对应的钱
    private String ACTIVITY_AMOUNT;//活动优惠的金额

    public String getACTIVITY_AMOUNT() {
        return ACTIVITY_AMOUNT;
    }

    public void setACTIVITY_AMOUNT(String ACTIVITY_AMOUNT) {
        this.ACTIVITY_AMOUNT = ACTIVITY_AMOUNT;
    }

    /**
     * TRANS_NAME is declared further down, after its accessors; Java resolves fields regardless of
     * order, so moving the declaration changes nothing.
     */
    public String getTRANS_NAME() {
        return TRANS_NAME;
    }

    public void setTRANS_NAME(String TRANS_NAME) {
        this.TRANS_NAME = TRANS_NAME;
    }

    private String TRANS_NAME;//交易类型

    private String POINTNUM;//兑换的积分


    /**
     * The ratio is text like the amounts. new BigDecimal throws NullPointerException on null and
     * NumberFormatException on non-numeric text, so check the ratio, POINTNUM and POINTAMOUNT
     * before any arithmetic with them.
     */
    private String POINTS_EXCHANGE_RATIO;//积分兑换率


    private String PAY_RTN_NO;//支付订单号

    public String getPOINTNUM() {
        return POINTNUM;
    }

    public void setPOINTNUM(String POINTNUM) {
        this.POINTNUM = POINTNUM;
    }



    public String getPOINTS_EXCHANGE_RATIO() {
        return POINTS_EXCHANGE_RATIO;
    }

    public void setPOINTS_EXCHANGE_RATIO(String POINTS_EXCHANGE_RATIO) {
        this.POINTS_EXCHANGE_RATIO = POINTS_EXCHANGE_RATIO;
    }

    public String getPAY_RTN_NO() {
        return PAY_RTN_NO;
    }

    public void setPAY_RTN_NO(String PAY_RTN_NO) {
        this.PAY_RTN_NO = PAY_RTN_NO;
    }



    public String getPOINTAMOUNT() {
        return POINTAMOUNT;
    }

    public void setPOINTAMOUNT(String POINTAMOUNT) {
        this.POINTAMOUNT = POINTAMOUNT;
    }




    public String getCOUPON_AMOUNT() {
        return COUPON_AMOUNT;
    }

    public void setCOUPON_AMOUNT(String COUPON_AMOUNT) {
        this.COUPON_AMOUNT = COUPON_AMOUNT;
    }

    public String getBUSSTYPE() {
        return BUSSTYPE;
    }

    public void setBUSSTYPE(String BUSSTYPE) {
        this.BUSSTYPE = BUSSTYPE;
    }

    public String getCONS_SORT_CODE() {
        return CONS_SORT_CODE;
    }

    public void setCONS_SORT_CODE(String CONS_SORT_CODE) {
        this.CONS_SORT_CODE = CONS_SORT_CODE;
    }

    public String getCONSNO() {
        return CONSNO;
    }

    public void setCONSNO(String CONSNO) {
        this.CONSNO = CONSNO;
    }

    public String getIS_WEB() {
        return IS_WEB;
    }

    public void setIS_WEB(String IS_WEB) {
        this.IS_WEB = IS_WEB;
    }


    public String getPAY_POWER_TYPE() {
        return PAY_POWER_TYPE;
    }

    public void setPAY_POWER_TYPE(String PAY_POWER_TYPE) {
        this.PAY_POWER_TYPE = PAY_POWER_TYPE;
    }

    public String getBILL_MKUP_FLAG() {
        return BILL_MKUP_FLAG;
    }

    public void setBILL_MKUP_FLAG(String BILL_MKUP_FLAG) {
        this.BILL_MKUP_FLAG = BILL_MKUP_FLAG;
    }

    public String getLAST_BANK_NO() {
        return LAST_BANK_NO;
    }

    public void setLAST_BANK_NO(String LAST_BANK_NO) {
        this.LAST_BANK_NO = LAST_BANK_NO;
    }

    public String getBANKNAME() {
        return BANKNAME;
    }

    public void setBANKNAME(String BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getBNKCRDNO() {
        return BNKCRDNO;
    }

    public void setBNKCRDNO(String BNKCRDNO) {
        this.BNKCRDNO = BNKCRDNO;
    }

    public String getCANCELSTS() {
        return CANCELSTS;
    }

    public void setCANCELSTS(String CANCELSTS) {
        this.CANCELSTS = CANCELSTS;
    }

    public String getTXNTIME() {
        return TXNTIME;
    }

    public void setTXNTIME(String TXNTIME) {
        this.TXNTIME = TXNTIME;
    }

    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String ORDNO) {
        this.ORDNO = ORDNO;
    }

    /**
     * Setters store the argument as given, so passing null clears a value, and an empty string
     * stays distinct from null.
     */
    public String getPAY_AMOUNT() {
        return PAY_AMOUNT;
    }

    public void setPAY_AMOUNT(String PAY_AMOUNT) {
        this.PAY_AMOUNT = PAY_AMOUNT;
    }

    public String getTXNAMT() {
        return TXNAMT;
    }

    public void setTXNAMT(String TXNAMT) {
        this.TXNAMT = TXNAMT;
    }

    public String getORDSTS() {
        return ORDSTS;
    }

    public void setORDSTS(String ORDSTS) {
        this.ORDSTS = ORDSTS;
    }

    public String getORDSTSNM() {
        return ORDSTSNM;
    }

    public void setORDSTSNM(String ORDSTSNM) {
        this.ORDSTSNM = ORDSTSNM;
    }

    public String getMERNM() {
        return MERNM;
    }

    public void setMERNM(String MERNM) {
        this.MERNM = MERNM;
    }

    public String getPARVALUE() {
        return PARVALUE;
    }

    public void setPARVALUE(String PARVALUE) {
        this.PARVALUE = PARVALUE;
    }

    public String getGOODSNUM() {
        return GOODSNUM;
    }

    public void setGOODSNUM(String GOODSNUM) {
        this.GOODSNUM = GOODSNUM;
    }

    /**
     * POWERUSERID, CONSNO and CONS_SORT_CODE are returned as stored, with no formatting, so any
     * leading zeros survive only while they stay Strings and would be lost by parsing to a number.
     */
    public String getPOWERUSERID() {
        return POWERUSERID;
    }

    public void setPOWERUSERID(String POWERUSERID) {
        this.POWERUSERID = POWERUSERID;
    }

    public String getPAYTYP() {
        return PAYTYP;
    }

    public void setPAYTYP(String PAYTYP) {
        this.PAYTYP = PAYTYP;
    }

    public String getRETRUN_STATUS() {
        return RETRUN_STATUS;
    }

    public void setRETRUN_STATUS(String RETRUN_STATUS) {
        this.RETRUN_STATUS = RETRUN_STATUS;
    }

    public String getBNKNM() {
        return BNKNM;
    }

    public void setBNKNM(String BNKNM) {
        this.BNKNM = BNKNM;
    }

    public String getBANKCODE() {
        return BANKCODE;
    }

    public void setBANKCODE(String BANKCODE) {
        this.BANKCODE = BANKCODE;
    }
}
