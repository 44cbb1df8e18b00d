/*
 * Adapts a response that reports its status in RTNCODE and RTNMSG to the ApiResult contract.
 * Success is decided by the code alone, the message joins code and text, and the numeric code is
 * unused.
 */
package com.zalnevex.networkcomponent.model;

import com.zhouyou.http.model.ApiResult;

public class ApiResultBase<T> extends ApiResult<T> {

    private String RTNCODE;
    private String RTNMSG;

    @Override
    public boolean isOk() {
        // Calling equals on the literal means a null RTNCODE counts as failure instead of
        // throwing.
        return "MCA00000".equals(RTNCODE);
    }

    @Override
    public String getMsg() {
        // For example, code "E1" and message "timeout" give "E1|timeout".
        return RTNCODE + "|" + RTNMSG;
    }

    @Override
    public int getCode() {
        return 0;
    }

    public String getRTNCODE() {
        return RTNCODE;
    }

    public void setRTNCODE(String RTNCODE) {
        this.RTNCODE = RTNCODE;
    }

    public String getRTNMSG() {
        return RTNMSG;
    }

    public void setRTNMSG(String RTNMSG) {
        this.RTNMSG = RTNMSG;
    }
}
