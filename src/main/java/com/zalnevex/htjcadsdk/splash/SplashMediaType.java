/*
 * Codes compared with a record's AD_SOURCE_TYPE to choose a splash layout.
 */
package com.zalnevex.htjcadsdk.splash;

public class SplashMediaType {

    /*图片广告*/
    public static final String IMAGE = "1";

    /*视频广告*/
    public static final String VIDEO = "2";

}
