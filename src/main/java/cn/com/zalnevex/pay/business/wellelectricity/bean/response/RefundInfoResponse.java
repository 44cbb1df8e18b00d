/*
 * Holds refund details as eight String fields with plain getters and setters. Amounts, status and
 * time stay as unparsed text, and unset fields return null. Unlike several sibling beans, it does
 * not extend BaseEntity.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

public class RefundInfoResponse {
    /**
     * Order number returned as stored, with no format check.
     */
    private String ORDER_NO;
    //交易状态
    private String REFUND_STATUS;
    //交易金额
    private String REFUND_INFO;
    //交易时间
    private String CREATE_TIME;
    //交易退款金额
    private String REFUND_MONEY;
    private String BANK_CODE;
    private String BANK_NAME;
    private String CRDNOLAST;

    public String getORDER_NO() {
        return ORDER_NO;
    }

    public void setORDER_NO(String ORDER_NO) {
        this.ORDER_NO = ORDER_NO;
    }

    public String getREFUND_STATUS() {
        return REFUND_STATUS;
    }

    public void setREFUND_STATUS(String REFUND_STATUS) {
        this.REFUND_STATUS = REFUND_STATUS;
    }

    public String getREFUND_INFO() {
        return REFUND_INFO;
    }

    public void setREFUND_INFO(String REFUND_INFO) {
        this.REFUND_INFO = REFUND_INFO;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    /**
     * The refund amount is text; the code has no numeric type and does not compare it with
     * REFUND_INFO.
     */
    public String getREFUND_MONEY() {
        return REFUND_MONEY;
    }

    public void setREFUND_MONEY(String REFUND_MONEY) {
        this.REFUND_MONEY = REFUND_MONEY;
    }

    public String getBANK_CODE() {
        return BANK_CODE;
    }

    public void setBANK_CODE(String BANK_CODE) {
        this.BANK_CODE = BANK_CODE;
    }

    /**
     * Bank name and BANK_CODE are set independently, so nothing keeps the two consistent.
     */
    public String getBANK_NAME() {
        return BANK_NAME;
    }

    public void setBANK_NAME(String BANK_NAME) {
        this.BANK_NAME = BANK_NAME;
    }

    public String getCRDNOLAST() {
        return CRDNOLAST;
    }

    public void setCRDNOLAST(String CRDNOLAST) {
        this.CRDNOLAST = CRDNOLAST;
    }
}
