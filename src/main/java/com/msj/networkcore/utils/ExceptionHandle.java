/*
 * Maps any failure of a request to a ResponeThrowable that carries one of the code constants and a
 * message for the user. handleException is the single entry point and tests the cases in a fixed
 * order. ResponeThrowable overrides getMessage, so the message that handleException writes is the
 * text callers read.
 */
package com.msj.networkcore.utils;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

/**
 * Turns any failure of a request into a ResponeThrowable with a code and a message to show.
 */
public class ExceptionHandle {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        // A throwable that is already a ResponeThrowable is returned as it is, so wrapping a
        // failure twice keeps its first code and message.
        if (e instanceof ResponeThrowable) {
            return (ResponeThrowable) e;
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            ex = new ResponeThrowable(e, PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ResponeThrowable(e, NETWORK_ERROR);
            ex.message = "网络连接失败，请检查网络";
        } else if (e != null && "retrofit2.HttpException".equals(e.getClass().getName())) {
            ex = new ResponeThrowable(e, HTTP_ERROR);
            ex.message = "网络错误";
        } else {
            ex = new ResponeThrowable(e, UNKNOWN);
            // For a null input this gives UNKNOWN with the fixed fallback text. For an IOException
            // with the message "reset" it gives UNKNOWN with the message "reset".
            ex.message = e != null && e.getMessage() != null ? e.getMessage() : "未知错误";
        }
        return ex;
    }

    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
            // Defaults to the cause's own message; handleException overwrites it for each case it
            // knows.
            this.message = throwable != null ? throwable.getMessage() : null;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
