/*
 * Holds a session id, a transfer amount and a payment password as plain Strings for one request.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class TreasureOutConformRequest {
    private String SESSIONID;
    private String TRANSFER_AMOUNT; //转出金额
    /**
     * Held as the caller supplied it; this class applies no hashing or masking.
     */
    private String PAY_PWD;


    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    public String getTRANSFER_AMOUNT() {
        return TRANSFER_AMOUNT;
    }

    public void setTRANSFER_AMOUNT(String TRANSFER_AMOUNT) {
        this.TRANSFER_AMOUNT = TRANSFER_AMOUNT;
    }

    public String getPAY_PWD() {
        return PAY_PWD;
    }

    public void setPAY_PWD(String PAY_PWD) {
        this.PAY_PWD = PAY_PWD;
    }
}
