/*
 * Holds the fields of an order payment result as plain strings. Each field has a matching getter
 * and setter that store and return the value unchanged, with no validation or conversion. The
 * class extends BaseEntity from the network core library. Amounts and balances such as PAYAMOUNT
 * and DRW_BAL are kept as text, so callers must parse them before any arithmetic or comparison.
 */
package cn.com.zalnevex.pay.sdk;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**	
 *订单支付结果model
 */  

public class OrderResultModel extends BaseEntity{
    /**
     * Each field stays null until its setter is called, and its getter returns exactly what was
     * last stored.
     */
    private String ORDNO;

    private String AUTHBINDFLAG;

    private String SESSIONID;

    private String SHOPLOGINACCOUNT;

    private String ACCESSMERCHANTNO;

    /**
     * Kept as text. An empty or non-numeric value is stored as given and fails only when a caller
     * parses it.
     */
    private String PAYAMOUNT;

    private String LOG_ACC_STS;

    private String PAY_ACC_STS;

    private String DRW_BAL;

    private String PAY_TXN_NO;

    private String BUSI_TYPE;

    private String TOKEN;

    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String ORDNO) {
        this.ORDNO = ORDNO;
    }

    public String getAUTHBINDFLAG() {
        return AUTHBINDFLAG;
    }

    public void setAUTHBINDFLAG(String AUTHBINDFLAG) {
        this.AUTHBINDFLAG = AUTHBINDFLAG;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    public String getSHOPLOGINACCOUNT() {
        return SHOPLOGINACCOUNT;
    }

    public void setSHOPLOGINACCOUNT(String SHOPLOGINACCOUNT) {
        this.SHOPLOGINACCOUNT = SHOPLOGINACCOUNT;
    }

    public String getACCESSMERCHANTNO() {
        return ACCESSMERCHANTNO;
    }

    public void setACCESSMERCHANTNO(String ACCESSMERCHANTNO) {
        this.ACCESSMERCHANTNO = ACCESSMERCHANTNO;
    }

    public String getPAYAMOUNT() {
        return PAYAMOUNT;
    }

    public void setPAYAMOUNT(String PAYAMOUNT) {
        this.PAYAMOUNT = PAYAMOUNT;
    }

    public String getLOG_ACC_STS() {
        return LOG_ACC_STS;
    }


    public void setLOG_ACC_STS(String LOG_ACC_STS) {
        this.LOG_ACC_STS = LOG_ACC_STS;
    }

    public String getPAY_ACC_STS() {
        return PAY_ACC_STS;
    }

    public void setPAY_ACC_STS(String PAY_ACC_STS) {
        this.PAY_ACC_STS = PAY_ACC_STS;
    }

    public String getDRW_BAL() {
        return DRW_BAL;
    }

    public void setDRW_BAL(String DRW_BAL) {
        this.DRW_BAL = DRW_BAL;
    }

    public String getPAY_TXN_NO() {
        return PAY_TXN_NO;
    }

    public void setPAY_TXN_NO(String PAY_TXN_NO) {
        this.PAY_TXN_NO = PAY_TXN_NO;
    }

    public String getBUSI_TYPE() {
        return BUSI_TYPE;
    }

    public void setBUSI_TYPE(String BUSI_TYPE) {
        this.BUSI_TYPE = BUSI_TYPE;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }
}
