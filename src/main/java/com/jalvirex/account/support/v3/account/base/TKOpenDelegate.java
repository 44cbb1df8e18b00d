package com.jalvirex.account.support.v3.account.base;

import android.content.Context;

import org.json.JSONObject;

/**
 * Action codes are strings sent by H5 in the "actionType" field and must match the H5 side
 * exactly.
 */
public interface TKOpenDelegate {
	
	String ACTION_TYPE_LOGIN = "1";				// 进入H5登录

	String ACTION_TYPE_LOGOUT = "2";			// 退出登录
	
	String ACTION_TYPE_OPENACCOUNT_FINISH = "3";// 开户完成
	
	/**
	 * TKAbstractOpenDelegate has no dedicated hook for this code, so it reaches onExtAction.
	 */
	String ACTION_TYPE_SKIN = "4";				// 切换皮肤
	
	String ACTION_TYPE_BIZ_FINISH = "5";		// 业务办理完成
	
	
	/**
	 * 响应H5的动作通知
	 * @param context 
	 * @param actionType	动作类型
	 * @param params		携带参数
	 */
	void onStartAction(Context context, String actionType, JSONObject params);

}
