/*
 * Shared string constants for the account plugin: module names, intent and extra keys, a
 * configuration key, the memory-cache key for the skin name and its night value, and the main
 * activity's class name.
 */
package com.jalvirex.account.support.v3.account.base;

public interface Constant {


    // ygt 模块名称
    String YGT_MODEL_NAME = "ygt";

    //开户 模块名称
    String OPEN_MODEL_NAME = "open";


    // ygt 配置参数
    /**
     * 主界面透传参数的intent key
     */
    String INTENT_TRANS_PARAMS = "intent_trans_params";

    String TARGET_URL = "url";

    String VIDEO_RESULT = "com.jalvirex.action.VIDEORESULT";

    String PHOTO_PARAM = "PHOTO_TYPE";
    /**
     * ssl证书错误时 是否取消请求
     */
    String CONFIG_CANCEL_ON_SSLERROR = "FXC.CancelOnSslError";

    //获取 skinname存入缓存的key值
    String CACHE_KEY_SKIN_NAME = "open_skin_name";

    String SKIN_NAME_DAY = "";
    String SKIN_NAME_NIGHT = "night";


    /*账户插件自封装OpenMainActivity*/
    String OPEN_MAIN_ACTIVITY = "com.jalvirex.android.ui.OpenMainActivity";
}
