/*
 * Read-only common answer fields. BaseResultBean repeats them with setters and adds results,
 * rather than extending this class.
 */
package com.jalvirex.android.rxandmvplib.jsonbean;

/**
 * 应答公共字段
 */
public class BaseJsonbean {
    private int error_no;
    private String error_info;
    private String dsName;

    public int getError_no() {
        return error_no;
    }

    public String getError_info() {
        return error_info;
    }

    public String getDsName() {
        return dsName;
    }
}
