package com.zalnevex.networkcomponent;

import java.util.HashMap;

/**
 * Options for the risk SDK's device token (CONSTID header).
 */
public class GetTokenUtil {

    /** No extra options: the SDK's defaults. */
    public static HashMap<String, String> getParma() {
        return new HashMap<String, String>();
    }
}
