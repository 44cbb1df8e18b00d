/*
 * Static settings for the account-opening plugin, taken from system config, in-memory storage and
 * setters. The skin is kept in MemoryStorage and also selects the error-page asset folder. The
 * loading layout id and the H5-complete flag are static fields that setters overwrite.
 */
package com.jalvirex.fxc.open.base.common;

import android.Manifest;
import android.text.TextUtils;

import com.android.jalvirex.framework.config.ConfigManager;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.jalvirex.fxc.open.base.R;

public class TKOpenPluginConfig {

    /**
     * 默认 init requestPermissions
     */
    public static final String[] DEFAULT_INIT_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    
    private static int loadingViewId;
    /**
     * Read once when the class loads. parseBoolean gives false for a missing value or any value
     * other than "true", and later config changes are not seen unless setUseH5Complete is called.
     */
    private static boolean useH5Complete = Boolean.parseBoolean(
            ConfigManager.getInstance().getSystemConfigValue("FXC.useH5Complete"));

    public static String getErrorViewDir() {
        String skin = getSkin();
        String dir = "file:///android_asset/errorview";
        if (!TextUtils.isEmpty(skin)) {
            dir += "-" + skin;
        }
        return dir;
    }

    /**
     * 获取当前皮肤
     *
     * @return
     */
    public static String getSkin() {
        // Returns the value last saved under the skin key by setSkin, which
        // TKOpenPluginManager.changeSkin also calls.
        MemoryStorage memoryStorage = new MemoryStorage();
        return memoryStorage.loadData(BaseConstant.CACHE_KEY_SKIN_NAME);
    }

    /**
     * 设置当前皮肤
     *
     * @param skin SKIN_NAME_DAY or SKIN_NAME_NIGHT
     */
    public static void setSkin(String skin) {
        MemoryStorage memoryStorage = new MemoryStorage();
        memoryStorage.saveData(BaseConstant.CACHE_KEY_SKIN_NAME, skin);
    }

    public static int getLoadingViewId() {
        // 0 means no custom layout has been set, so the bundled loading dialog layout is returned.
        if (loadingViewId == 0) {
            return R.layout.fxc_kh_load_dialog;
        } else {
            return loadingViewId;
        }
    }

    /**
     * 设置 自定义loading
     *
     * @param id
     */
    public static void setCustomLoadingView(int id) {
        loadingViewId = id;
    }

    public static boolean isUseH5Complete() {
        return useH5Complete;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setUseH5Complete(boolean useH5Complete) {
        TKOpenPluginConfig.useH5Complete = useH5Complete;
        return TKOpenPluginConfig.useH5Complete;
    }

    public static String[] getInitPermissions() {
        String value = ConfigManager.getInstance().getSystemConfigValue("FXC.InitPermissions");
        // There are three cases. A missing key gives the default storage and phone-state
        // permissions. An empty value gives null. Any other value is split on "|", so "a|b" gives
        // {"a","b"}.
        if (value == null) {
            return DEFAULT_INIT_PERMISSIONS;
        } else if (value.length() == 0) {
            return null;
        } else {
            return value.split("\\|");
        }

    }
}
