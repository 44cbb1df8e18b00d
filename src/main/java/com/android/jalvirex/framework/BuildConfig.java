package com.android.jalvirex.framework;

/**
 * 框架 BuildConfig 配置类。<br />
 * <br />
 */
public final class BuildConfig {
    /** 是否启用调试模式 */
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.android.jalvirex.framework";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";

    /** 是否输出基础错误日志 */
    public static final boolean LOG_DEBUG = false;

    // ----------------------------
    // 以下内容请勿随意改动
    // ----------------------------

    // 打包框架信息，请勿改动！
    public static final String FRAMWORK_BUILD_TIME = "2019-04-11 16:43:05";
    public static final long FRAMWORK_BUILD_TIME_MILLIS = 1554972185599l;
    public static final String FRAMWORK_VERSION = "1.7.7-rc25";
    public static final int FRAMWORK_VERSION_CODE = 701;
    public static final String FRAMWORK_ARCHIVESBASENAME = "jalvirex-framework";
}
