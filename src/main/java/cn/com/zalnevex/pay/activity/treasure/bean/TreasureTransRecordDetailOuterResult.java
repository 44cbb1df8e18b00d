/*
 * Copies one transaction-record detail out of the nested type
 * TreasureTransRecordDetailResult.TreasureTransRecordDetailOuterResult into a standalone object
 * with eleven String fields and plain accessors. The copying constructor is the only one declared,
 * so each instance starts as a snapshot of a source record. Later setters change only this copy.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class TreasureTransRecordDetailOuterResult {

    //订单号
    private String ORDER_ID;
    /**
     * Amount as text, never parsed here.
     */
    private String AMOUNT;
    //操作时间
    private String CREATE_TIME;
    private String BUSS_TYPE;
    private String BUSS_TYPE_NAME;
    //起息日期
    private String EARNINGS_START_DATE;
    //记账起始日期
    private String EARNINGS_ACCOUNT_DATE;
    /**
     * SHORT_NAME and OTHER_BANK_ACC_NO are copied and returned unchanged, with no masking or
     * formatting.
     */
    private String SHORT_NAME;
    private String OTHER_BANK_ACC_NO;
    //预计时间
    private String ESTIMATED_TIME;
    //标记状态  为 T 或 null  表示为新
    private String TIME_STATUE;

    /**
     * The source type shares this class's simple name, so it must be written fully qualified; a
     * null argument throws NullPointerException at the first getter call, before any field is set.
     */
    public TreasureTransRecordDetailOuterResult(TreasureTransRecordDetailResult.TreasureTransRecordDetailOuterResult result) {
        // Strings are immutable, so copying the references gives an independent snapshot; later
        // setters on this object never alter the source.
        this.ORDER_ID = result.getORDER_ID();
        this.AMOUNT = result.getAMOUNT();
        this.CREATE_TIME = result.getCREATE_TIME();
        this.BUSS_TYPE = result.getBUSS_TYPE();
        this.BUSS_TYPE_NAME = result.getBUSS_TYPE_NAME();
        this.EARNINGS_START_DATE = result.getEARNINGS_START_DATE();
        this.EARNINGS_ACCOUNT_DATE = result.getEARNINGS_ACCOUNT_DATE();
        this.SHORT_NAME = result.getSHORT_NAME();
        this.OTHER_BANK_ACC_NO = result.getOTHER_BANK_ACC_NO();
        this.ESTIMATED_TIME = result.getESTIMATED_TIME();
        // Copied as is, including null, so the null case described in the field comment survives
        // the copy.
        this.TIME_STATUE = result.getTIME_STATUE();
    }

    public String getTIME_STATUE() {
        return TIME_STATUE;
    }

    public void setTIME_STATUE(String TIME_STATUE) {
        this.TIME_STATUE = TIME_STATUE;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getBUSS_TYPE() {
        return BUSS_TYPE;
    }

    public void setBUSS_TYPE(String BUSS_TYPE) {
        this.BUSS_TYPE = BUSS_TYPE;
    }

    public String getBUSS_TYPE_NAME() {
        return BUSS_TYPE_NAME;
    }

    public void setBUSS_TYPE_NAME(String BUSS_TYPE_NAME) {
        this.BUSS_TYPE_NAME = BUSS_TYPE_NAME;
    }

    public String getEARNINGS_START_DATE() {
        return EARNINGS_START_DATE;
    }

    public void setEARNINGS_START_DATE(String EARNINGS_START_DATE) {
        this.EARNINGS_START_DATE = EARNINGS_START_DATE;
    }

    public String getEARNINGS_ACCOUNT_DATE() {
        return EARNINGS_ACCOUNT_DATE;
    }

    public void setEARNINGS_ACCOUNT_DATE(String EARNINGS_ACCOUNT_DATE) {
        this.EARNINGS_ACCOUNT_DATE = EARNINGS_ACCOUNT_DATE;
    }

    public String getSHORT_NAME() {
        return SHORT_NAME;
    }

    public void setSHORT_NAME(String SHORT_NAME) {
        this.SHORT_NAME = SHORT_NAME;
    }

    public String getOTHER_BANK_ACC_NO() {
        return OTHER_BANK_ACC_NO;
    }

    public void setOTHER_BANK_ACC_NO(String OTHER_BANK_ACC_NO) {
        this.OTHER_BANK_ACC_NO = OTHER_BANK_ACC_NO;
    }

    /**
     * Returns the copied text as is, or null if the source had none.
     */
    public String getESTIMATED_TIME() {
        return ESTIMATED_TIME;
    }

    public void setESTIMATED_TIME(String ESTIMATED_TIME) {
        this.ESTIMATED_TIME = ESTIMATED_TIME;
    }
}
