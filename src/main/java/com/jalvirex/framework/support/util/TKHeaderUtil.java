/*
 * Builds a new mutable header map on each call, so callers can add entries without affecting other
 * requests; the two maps differ only in the systemId value.
 */
package com.jalvirex.framework.support.util;

import java.util.HashMap;

public class TKHeaderUtil {
    public static HashMap<String, String> getZHYWHeader() {
        HashMap<String, String> header = new HashMap<>();
        header.put("companyId", "JALVIREX");
        header.put("systemId", "YDSZHYW");
        header.put("msgType", "3");
        return header;
    }

    public static HashMap<String, String> getIMHeader() {
        HashMap<String, String> header = new HashMap<>();
        header.put("companyId", "JALVIREX");
        header.put("systemId", "BASEIM");
        header.put("msgType", "3");
        return header;
    }
}
