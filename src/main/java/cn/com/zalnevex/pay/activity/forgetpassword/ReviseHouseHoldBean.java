/*
 * Plain data holder with three string fields, RTNCODE, RESPCODE and RESPDESC, and their getters
 * and setters. ReviseHouseBiz.updateData wraps it in ApiResponse as its response payload.
 */
package cn.com.zalnevex.pay.activity.forgetpassword;

public class ReviseHouseHoldBean {
    String RTNCODE;
    String RESPCODE;
    String RESPDESC;

    public String getRTNCODE() {
        return RTNCODE;
    }

    public void setRTNCODE(String RTNCODE) {
        this.RTNCODE = RTNCODE;
    }

    public String getRESPCODE() {
        return RESPCODE;
    }

    public void setRESPCODE(String RESPCODE) {
        this.RESPCODE = RESPCODE;
    }

    public String getRESPDESC() {
        return RESPDESC;
    }

    public void setRESPDESC(String RESPDESC) {
        this.RESPDESC = RESPDESC;
    }
}
