package cn.com.zalnevex.pay.utils;

import java.util.HashMap;

/**
 * Options for the risk SDK's device token (CONST_ID).
 */
public class GetTokenUtil {

    /** No extra options: the SDK's defaults. */
    public static HashMap<String, String> getParma() {
        return new HashMap<String, String>();
    }
}
