/*
 * Holds a String reply with a reply code and message, bank details for the receiving account and
 * several amounts, set and read only through plain getters and setters.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class TreasureEnterOutResult {

    //返回码
    private String repcd;
    //银行编码
    private String BNKNO;
    //转入账户
    private String BNKCRDNO;
    //银行名
    private String BNKNM;
    //转入金额
    private String CASH_AMOUNT;
    //历史累计收益
    private String DATE_ACCUMULATED;
    /**
     * Like the other amounts it is text, so callers must parse it before comparing or adding; an
     * absent value stays null.
     */
    private String SINGLE_AMOUNT;
    /**
     * Set independently of repcd; either can be null while the other is filled.
     */
    private String repmsg;


    public String getRepcd() {
        return repcd;
    }

    public void setRepcd(String repcd) {
        this.repcd = repcd;
    }

    public String getSINGLE_AMOUNT() {
        return SINGLE_AMOUNT;
    }

    public void setSINGLE_AMOUNT(String SINGLE_AMOUNT) {
        this.SINGLE_AMOUNT = SINGLE_AMOUNT;
    }

    public String getRepmsg() {
        return repmsg;
    }

    public void setRepmsg(String repmsg) {
        this.repmsg = repmsg;
    }

    public String getBNKNO() {
        return BNKNO;
    }

    public void setBNKNO(String BNKNO) {
        this.BNKNO = BNKNO;
    }

    public String getBNKCRDNO() {
        return BNKCRDNO;
    }

    public void setBNKCRDNO(String BNKCRDNO) {
        this.BNKCRDNO = BNKCRDNO;
    }

    public String getBNKNM() {
        return BNKNM;
    }

    public void setBNKNM(String BNKNM) {
        this.BNKNM = BNKNM;
    }

    /**
     * Returns the stored text as is, with no rounding or currency formatting.
     */
    public String getCASH_AMOUNT() {
        return CASH_AMOUNT;
    }

    public void setCASH_AMOUNT(String CASH_AMOUNT) {
        this.CASH_AMOUNT = CASH_AMOUNT;
    }

    public String getDATE_ACCUMULATED() {
        return DATE_ACCUMULATED;
    }

    public void setDATE_ACCUMULATED(String DATE_ACCUMULATED) {
        this.DATE_ACCUMULATED = DATE_ACCUMULATED;
    }



}
