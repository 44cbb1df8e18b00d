package com.jalvirex.account.support.v3.account.base;

import android.content.Context;

/**
 * 登录状态监听器
 *
 */
public interface TKOpenLoginStateListener {

	/**
	 * 登录超时时回调
	 * @param context
	 * @param message 消息体
	 * @return true 表示已处理
	 */
	boolean onLoginTimeout(Context context,String message);
}
