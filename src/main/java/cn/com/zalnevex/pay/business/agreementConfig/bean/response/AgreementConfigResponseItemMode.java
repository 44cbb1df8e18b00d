/*
 * Holds one entry of the agreement configuration list. Gson fills its upper-case fields from JSON
 * keys of the same names when it decodes the REC array. Every value stays a String, including ones
 * that look numeric. The two int index fields start at 0 unless they are set.
 */
package cn.com.zalnevex.pay.business.agreementConfig.bean.response;

public class AgreementConfigResponseItemMode {
    private String BUSSINESS_ID;
    /**
     * Starts as "1" through the field initializer. Gson uses the implicit no-argument constructor,
     * so the value stays "1" when the JSON has no AVAIL_CHECK key, while an explicit JSON null
     * replaces it with null.
     */
    private String AVAIL_CHECK = "1";
    private String PROTOCOL_ID;
    /**
     * Kept as text, so comparing two of these with compareTo orders them as strings, for example
     * "10" before "9".
     */
    private String SEQUENCE_NUM;
    private String CREATE_TIME;
    private String PROTOCOL_NAME;
    private String SEQUENCE_LINE;
    private String UPDATE_TIME;
    private String PROTOCOL_PATH;
    private String UUID;
    private String PROTOCOL_FULL_NAME;
    private String CHANNEL_ID;//渠道标识
    private String FILE_URL;
    private String PROTOCOL_TITLE;
    private String IS_SEL;
    /**
     * Defaults to 0; nothing in this class checks it against finalIndexEnd or against any string
     * length.
     */
    private int finalIndexStart;//最终获得的协议点开字符串的下标（起始位置）
    private int finalIndexEnd;//最终获得的协议点开字符串的下标(结束位置)
    private String PROTOCOL_PREFIX;

    public String getBUSSINESS_ID() {
        return BUSSINESS_ID;
    }

    public void setBUSSINESS_ID(String BUSSINESS_ID) {
        this.BUSSINESS_ID = BUSSINESS_ID;
    }

    /**
     * A fresh instance returns "1" here rather than null.
     */
    public String getAVAIL_CHECK() {
        return AVAIL_CHECK;
    }

    public void setAVAIL_CHECK(String AVAIL_CHECK) {
        this.AVAIL_CHECK = AVAIL_CHECK;
    }

    public String getPROTOCOL_ID() {
        return PROTOCOL_ID;
    }

    public void setPROTOCOL_ID(String PROTOCOL_ID) {
        this.PROTOCOL_ID = PROTOCOL_ID;
    }

    public String getSEQUENCE_NUM() {
        return SEQUENCE_NUM;
    }

    public void setSEQUENCE_NUM(String SEQUENCE_NUM) {
        this.SEQUENCE_NUM = SEQUENCE_NUM;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getPROTOCOL_NAME() {
        return PROTOCOL_NAME;
    }

    public void setPROTOCOL_NAME(String PROTOCOL_NAME) {
        this.PROTOCOL_NAME = PROTOCOL_NAME;
    }

    public String getSEQUENCE_LINE() {
        return SEQUENCE_LINE;
    }

    public void setSEQUENCE_LINE(String SEQUENCE_LINE) {
        this.SEQUENCE_LINE = SEQUENCE_LINE;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    public String getPROTOCOL_PATH() {
        return PROTOCOL_PATH;
    }

    public void setPROTOCOL_PATH(String PROTOCOL_PATH) {
        this.PROTOCOL_PATH = PROTOCOL_PATH;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getPROTOCOL_FULL_NAME() {
        return PROTOCOL_FULL_NAME;
    }

    public void setPROTOCOL_FULL_NAME(String PROTOCOL_FULL_NAME) {
        this.PROTOCOL_FULL_NAME = PROTOCOL_FULL_NAME;
    }

    public String getCHANNEL_ID() {
        return CHANNEL_ID;
    }

    public void setCHANNEL_ID(String CHANNEL_ID) {
        this.CHANNEL_ID = CHANNEL_ID;
    }

    public String getFILE_URL() {
        return FILE_URL;
    }

    public void setFILE_URL(String FILE_URL) {
        this.FILE_URL = FILE_URL;
    }

    public String getPROTOCOL_TITLE() {
        return PROTOCOL_TITLE;
    }

    public void setPROTOCOL_TITLE(String PROTOCOL_TITLE) {
        this.PROTOCOL_TITLE = PROTOCOL_TITLE;
    }

    public String getIS_SEL() {
        return IS_SEL;
    }

    public void setIS_SEL(String IS_SEL) {
        this.IS_SEL = IS_SEL;
    }

    /**
     * Returns 0 until setFinalIndexStart is called or the decoded JSON carries a finalIndexStart
     * key.
     */
    public int getFinalIndexStart() {
        return finalIndexStart;
    }

    public void setFinalIndexStart(int finalIndexStart) {
        this.finalIndexStart = finalIndexStart;
    }

    /**
     * Returns 0 until set. No check ties it to finalIndexStart, so callers must keep start <= end
     * before using the pair as a substring range.
     */
    public int getFinalIndexEnd() {
        return finalIndexEnd;
    }

    public void setFinalIndexEnd(int finalIndexEnd) {
        this.finalIndexEnd = finalIndexEnd;
    }

    public String getPROTOCOL_PREFIX() {
        return PROTOCOL_PREFIX;
    }

    public void setPROTOCOL_PREFIX(String PROTOCOL_PREFIX) {
        this.PROTOCOL_PREFIX = PROTOCOL_PREFIX;
    }
}
