package com.msj.javajsbright;

/**
 * Status sent back to the page with an answer, as "status" (code) and "msg".
 */
public class ResponseStatus {
    public static final ResponseStatus OK = new ResponseStatus(0, "ok");
    public static final ResponseStatus FAILED = new ResponseStatus(1, "failed");

    private final int statusCode;
    private final String statusMsg;

    public ResponseStatus(int statusCode, String statusMsg) {
        this.statusCode = statusCode;
        this.statusMsg = statusMsg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }
}
