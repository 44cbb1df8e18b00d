/*
 * Holds the session ID, account ID and status strings carried as the delete-account response
 * payload, with plain getters and setters and no checks.
 */
package cn.com.zalnevex.pay.business.enterprisepay.bean;

public class DeleteAccountList {
    String SESSIONID;//会话ID

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    String ACC_ID;//对公账户

    public String getACC_ID() {
        return ACC_ID;
    }

    public void setACC_ID(String ACC_ID) {
        this.ACC_ID = ACC_ID;
    }

    String STATUS;//状态

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
