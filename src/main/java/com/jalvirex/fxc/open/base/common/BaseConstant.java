/*
 * Shared keys and names for the account-opening module. They cover the main activity class names
 * that TKOpenPluginManager.start loads by reflection, skin names and the storage key under which
 * TKOpenPluginConfig keeps the current skin, and config and intent-extra keys.
 */
package com.jalvirex.fxc.open.base.common;

public class BaseConstant {

    @Deprecated
    public static final String OPEN_MAIN_ACTIVITY = "com.jalvirex.android.ui.OpenMainActivity";
    /**
     * TKOpenPluginManager.start tries to load this class first and falls back to
     * OPEN_MAIN_ACTIVITY only when this one cannot be found.
     */
    public static final String OPEN_MAIN_ACTIVITY_V4 = "com.jalvirex.account.v4.android.ui.OpenMainActivity";
    public static String OPEN_MODEL_NAME = "open";
    public static String YGT_MODEL_NAME = "ygt";
    public static String INTENT_TRANS_PARAMS = "intent_trans_params";
    public static final String SKIN_NAME_DAY = "";
    public static final String SKIN_NAME_NIGHT = "night";
    /**
     * MemoryStorage key read by TKOpenPluginConfig.getSkin and written by setSkin.
     */
    public static final String CACHE_KEY_SKIN_NAME = "open_skin_name";

    public static final String IS_TAKE = "IS_TAKE";
    public static final String IS_ALBUM = "IS_ALBUM";

    @Deprecated
    public static final String KEY_UPLOAD_ID_TYPE = "upload_id_type";
    /**
     * Upload types: 1 for native upload, 0 for H5 upload.
     */
    public static final int UPLOAD_ID_TYPE_NATIVE = 1;
    public static final int UPLOAD_ID_TYPE_H5 = 0;

    /**
     * System config key, read in the same way as the FXC.* keys in TKOpenPluginConfig.
     */
    public static final String CONFIG_CANCEL_ON_SSLERROR = "FXC.CancelOnSslError";

    public static String EXTRA_MODULE_NAME = "moduleName";

    public static final String TARGET_URL = "url";
}
