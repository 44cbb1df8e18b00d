package com.zalnevex.htjcadsdk;

/**
 * Addresses chosen by AdSdk.init: media paths of the replies are under mediaDomain.
 */
public class adConstants {
    public static String mediaDomain = "";
}
