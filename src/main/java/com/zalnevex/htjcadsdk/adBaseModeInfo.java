/*
 * Holds an ad reply's return code, message and data part; no setter or constructor in the class
 * assigns them.
 */
package com.zalnevex.htjcadsdk;

/**
 * An ad reply: {"RTNCODE":"MCA00000","RTNMSG":"...","data":{"REC":[...]}}.
 */
public class adBaseModeInfo {
    private String RTNCODE;
    private String RTNMSG;
    private adModeInfo data;

    public String getRTNCODE() {
        return RTNCODE;
    }

    public String getRTNMSG() {
        return RTNMSG;
    }

    public adModeInfo getData() {
        return data;
    }
}
