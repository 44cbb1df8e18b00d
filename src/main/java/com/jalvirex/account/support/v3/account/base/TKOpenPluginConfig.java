/*
 * Static plugin settings: the useH5Complete flag is read once from system configuration, and the
 * skin name is kept in memory storage, where it also selects the error page folder.
 */
package com.jalvirex.account.support.v3.account.base;

import android.text.TextUtils;

import com.android.jalvirex.framework.config.ConfigManager;
import com.android.thinkive.framework.storage.MemoryStorage;

/**
 * 插件配置封装类 <br/>
 *
 */
public class TKOpenPluginConfig {
	
	/**
	 * Read once at class load. parseBoolean returns false for a missing value or any value other
	 * than "true", and later configuration changes are not seen.
	 */
	private static boolean s_use_h5_complete = Boolean.parseBoolean(ConfigManager.getInstance().getSystemConfigValue("FXC.useH5Complete"));

	
	/**
	 * 获取错误页面地址
	 * @return
	 */
	public static String getErrorViewDir(){
		String skin=getSkin();
		return "file:///android_asset/errorview"+(TextUtils.isEmpty(skin)?"":("-"+skin));
	}

	//从内存缓存获取皮肤名称
	private static String getSkin() {
			MemoryStorage storage = new MemoryStorage();
			return storage.loadData(Constant.CACHE_KEY_SKIN_NAME);

	}

	//存用户选择的皮肤到内存缓存
	public static void setSkin(String skin) {
			MemoryStorage storage = new MemoryStorage();
			 storage.saveData(Constant.CACHE_KEY_SKIN_NAME,skin);
	}
	//从配置获取是否重定向到h5
	public static boolean isUseH5Complete(){
		return s_use_h5_complete;
	}
	
	/**
	 * 不修改配置值，仅返回当前值
	 * @param is 未使用
	 */
	public static boolean setUseH5Complete(boolean is){
		return s_use_h5_complete;
	}
}
