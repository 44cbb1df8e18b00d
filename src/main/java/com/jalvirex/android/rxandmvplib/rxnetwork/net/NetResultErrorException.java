/*
 * Checked exception that carries the server's error_info as its message and error_no as a separate
 * number that callers can branch on.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork.net;

/**
 * 服务端返回的 error_no 非 0
 */
public class NetResultErrorException extends Exception {
    private final int errorNo;

    public NetResultErrorException(String errorInfo, int errorNo) {
        super(errorInfo);
        this.errorNo = errorNo;
    }

    public int getErrorNo() {
        return errorNo;
    }
}
