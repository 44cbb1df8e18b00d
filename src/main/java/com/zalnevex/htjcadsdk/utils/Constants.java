/*
 * Holds the shared key LINK_URL, whose value equals its own name.
 */
package com.zalnevex.htjcadsdk.utils;

public class Constants {
    public static final String LINK_URL = "LINK_URL";
}
