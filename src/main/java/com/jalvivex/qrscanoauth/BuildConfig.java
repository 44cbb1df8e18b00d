package com.jalvivex.qrscanoauth;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.jalvivex.qrscanoauth";
    public static final String BUILD_TYPE = "release";
    // Field from the project(s)
    public static final String HostAddress = "https://auth.example/";
  public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    // Deprecated
    @Deprecated
    public static final String APPLICATION_ID = "com.jalvivex.qrscanoauth";
}
