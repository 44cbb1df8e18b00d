package com.jalvirex.framework.support;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalvirex.framework.support";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // Fields from build type: release
  public static final String FRAMWORK_SUPPORT_ARCHIVESBASENAME = "jalvirex-framework-support";
  public static final String FRAMWORK_SUPPORT_BUILD_TIME = "2019-03-22 12:16:09";
  public static final long FRAMWORK_SUPPORT_BUILD_TIME_MILLIS = 1553228169396L;
  public static final String FRAMWORK_SUPPORT_VERSION = "1.0.6-rc10";
  public static final String FRAMWORK_SUPPORT_VERSION_CODE = "7";
}
