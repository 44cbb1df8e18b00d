/*
 * Holds the app's shared settings as static fields. Some are fixed asset paths, property key names
 * and identifiers. Others are read through PropertiesUtil once, when the class is first
 * initialized. Static initializers run in declaration order, so a field that is derived from
 * another field only sees it if that field is declared above it.
 */
package cn.com.zalnevex.pay.app;

import android.os.Environment;

import cn.com.zalnevex.pay.utils.PropertiesUtil;

import java.io.File;

/**
 * 配置信息
 */
public class Config {
    // 配置文件名称
    public static String CONFIG_PROPERTIES = "/assets/config.properties";
    public static String CONFIG_PROPERTIES_DEV = "/assets/config_dev.properties";
    public static String CONFIG_PROPERTIES_BETA = "/assets/config_beta.properties";
    public static String CONFIG_PROPERTIES_SANDBOX = "/assets/config_sandbox.properties";
    public static String CONFIG_PROPERTIES_DEBUG = "/assets/config_debug.properties";
    public static String CONFIG_BANK_PROPERTIES = "banks.properties";
    // 配置条目
    public static String CONFIG_PROTOCOL_QUICK_URL = "CONFIG_PROTOCOL_QUICK_URL";
    public static String CONFIG_PROTOCOL_PAY_URL = "CONFIG_PROTOCOL_PAY_URL";
    public static String CONFIG_PROTOCOL_REGISTER_URL = "CONFIG_PROTOCOL_REGISTER_URL";
    public static String CONFIG_URL_INFO_SHOW = "CONFIG_URL_INFO_SHOW";
    public static String CONFIG_URL_MOBRESOURCE = "CONFIG_URL_MOBRESOURCE";
    public static String CONFIG_URL_WEB_BASE = "CONFIG_URL_WEB_BASE";// BASE路径
    public static String CONFIG_URL_WINDOWSUPPLY_BASE = "CONFIG_URL_WINDOWSUPPLY_BASE";// 服务器下载地址
    public static String CONFIG_URL_WINDOWSUPPLY_IMAGE_BASE = "CONFIG_URL_WINDOWSUPPLY_IMAGE_BASE";// 服务器图片路径
    // 程序目录包名称
    public static String CONFIG_PACKAGE_NAME = "cn.com.zalnevex.pay";
    /**
     * Has no initializer, so it is null until something assigns it.
     */
    public static String CONFIG_PHOTO_PATH;
    // SD卡目录
    public static File CONFIG_FILE_SDCARD = Environment.getExternalStorageDirectory();

    // 控制版本更新文件名称
    public static String CONFIG_VER_FILE = "ver.cfg";
    public static String CONFIG_NO_NET_URL = "cn.com.zalnevex.pay"; // 没有联网的通知
    /**
     * These flags are mutable statics, so any assignment is seen by every reader in the process.
     */
    public static boolean isChangeSkining = false;
    public static boolean isSuccessCA = false;

    public static final String RECEIVER_ACTION = "cn.zalreria.iprotect.plugin.ckbd";

    // 银行卡分类对应图片等信息
    public static String BANK_LOG = "bank/newimg/";

    /**
     * Looks up the property whose key is the value of CONFIG_URL_WEB_BASE. This works only because
     * that key field is declared, and so initialized, above this line.
     */
    public static String url = PropertiesUtil.getConfigProperties(CONFIG_URL_WEB_BASE);// 当前地址

    public static String redpackage_url = PropertiesUtil.getConfigProperties("DLB_REDPACKAGE_URL");

    public static String jfy_url = PropertiesUtil.getConfigProperties("JFY_URL");

    /**
     * Copies url once during class initialization. Because this field is final, a later assignment
     * to url does not change it.
     */
    public static final String CONFIG_PAY_BILLS = url;// 缴费账单查询h5

    /**
     * Holds the key name itself, not a value read from the properties.
     */
    public static String STEP_URL = "STEP_URL";

    public static String WISDOM=PropertiesUtil.getConfigProperties("WISDOM");// URL

    public static String SWEEP_BILL_URL = PropertiesUtil.getConfigProperties("SWEEP_BILL_URL");//扫码缴费　　URL

    //=================================== 指静脉相关参数 ===========================

    // 各项指静脉接口地址
    public static String FINGER_DEVICES_URL = PropertiesUtil.getConfigProperties("FINGER_DEVICES_URL");//指静脉地址

    /**
     * Like the other lookups here, this is read once at class load and stays fixed unless
     * reassigned.
     */
    public static String FINGER_DEVICES_APP_ID = PropertiesUtil.getConfigProperties("FINGER_DEVICES_APP_ID");//指静脉App_Id
    public static String FINGER_DEVICES_APP_SECRET = PropertiesUtil.getConfigProperties("FINGER_DEVICES_APP_SECRET");//指静脉  Secret
}
