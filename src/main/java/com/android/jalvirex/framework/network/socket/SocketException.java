/*
 * Carries a socket request failure with an optional category and a numeric response code. The
 * message-and-code constructor turns a fixed set of six-digit negative codes into three-digit ones
 * before storing them. The other constructors leave the code at -1 and the type null, unless a
 * type is passed in.
 */
package com.android.jalvirex.framework.network.socket;

/**
 * SocketException
 * <p>
 * socket请求异常
 */
public class SocketException extends Exception {
    private ExceptionType mExceptionType;
    private int responseCode = -1;

    public SocketException(String message) {
        super(message);
    }

    public SocketException(String message, int code) {
        super(message);
        // Both -100004 and -100000 become -995. Codes outside this list are stored unchanged, so
        // -100005 stays -100005.
        switch (code) {
            case -100002:
                code = -993;
                break;
            case -100003:
                code = -992;
                break;
            case -100007:
                code = -990;
                break;
            case -100004:
                code = -995;
                break;
            case -100001:
                code = -991;
                break;
            case -100000:
                code = -995;
                break;
            case -100008:
                code = -994;
                break;
            default:
                break;
        }
        responseCode = code;
    }

    public SocketException(String s, ExceptionType exceptionType) {
        super(s);
        mExceptionType = exceptionType;
    }

    public SocketException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SocketException(Throwable throwable) {
        super(throwable);
    }

    public ExceptionType getExceptionType() {
        return mExceptionType;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Replaces the stored code as given, with none of the constructor's translation.
     */
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * 异常类型
     */
    public enum ExceptionType {
        DATA, //数据异常
        NETWORK, //网络连接异常
        IO, // IO异常
        DEFAULT,  //默认异常
        VERIFY_CERTIFICATE //证书验证异常
    }
}
