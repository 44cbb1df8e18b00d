package com.zalnevex.authorizationLogin.networkData.Entity;

/**
 * Common reply of the OAuth SDK server: code (0 = success), msg and data.
 */
public class BaseEntity<T> {
    private int code = -1;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
