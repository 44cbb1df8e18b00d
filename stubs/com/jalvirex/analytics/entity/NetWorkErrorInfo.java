// Stand-in for the vendor analytics SDK's com.jalvirex.analytics.entity.NetWorkErrorInfo: a plain holder of one
// network error's fields.
package com.jalvirex.analytics.entity;

public class NetWorkErrorInfo {

    private String funcNo;
    private String requestUrl;
    private long endTime;
    private String errorNo;
    private String errorInfo;
    private String errorState;

    public void setFuncNo(String funcNo) {
        this.funcNo = funcNo;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setErrorNo(String errorNo) {
        this.errorNo = errorNo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setErrorState(String errorState) {
        this.errorState = errorState;
    }

    @Override
    public String toString() {
        return "funcNo=" + funcNo + ", requestUrl=" + requestUrl + ", endTime=" + endTime + ", errorNo=" + errorNo
                + ", errorInfo=" + errorInfo + ", errorState=" + errorState;
    }
}
