/*
 * Holds the SDK version header value and the server base address taken from the build
 * configuration.
 */
package com.zalnevex.authorizationLogin;

public class Constants {
    public static final String SDK_VERSION = "1.0.0";
    public static final String HTTP_DOMAIN = BuildConfig.HostAddress;
}
