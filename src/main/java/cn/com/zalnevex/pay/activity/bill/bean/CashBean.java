/*
 * Withdrawal detail returned by IBillBiz.withDrawALDetail: eight String fields with matching
 * getters and setters and no logic.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CashBean extends BaseEntity {
    private String ORDNO;
    /**
     * The amount is kept as text. Parse it with BigDecimal, since new BigDecimal("100.10") holds
     * 100.10 exactly while a double cannot represent it exactly.
     */
    private String TXNAMT;
    private String TXNTIME;
    /**
     * ORDSTS and ORDSTSNM are set independently, so a display built from one is never checked
     * against the other.
     */
    private String ORDSTS;
    private String ORDSTSNM;
    private String CRDNOFOUR;
    private String BNKNM;
    //银行编码
    private String BANKCODE;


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

    public String getCRDNOFOUR() {
        return CRDNOFOUR;
    }

    public void setCRDNOFOUR(String CRDNOFOUR) {
        this.CRDNOFOUR = CRDNOFOUR;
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
