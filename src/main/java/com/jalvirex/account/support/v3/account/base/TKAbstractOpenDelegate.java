package com.jalvirex.account.support.v3.account.base;

import android.content.Context;

import org.json.JSONObject;

public class TKAbstractOpenDelegate implements TKOpenDelegate {

	/**
	 * Final so subclasses cannot bypass routing; they override the per-action hooks instead. The
	 * constant is compared first, so a null actionType falls through to onExtAction.
	 */
	@Override
	public final void onStartAction(Context context, String actionType, JSONObject params) {

		if(ACTION_TYPE_LOGIN.equals(actionType)){           //登录
			onStartLogin(context,params);
		} else if(ACTION_TYPE_LOGOUT.equals(actionType)){   //登出
			onLogout(context,params);
		} else if(ACTION_TYPE_OPENACCOUNT_FINISH.equals(actionType)){  //完成
			onOpenAccountFinish(context,params);
		} else if(ACTION_TYPE_BIZ_FINISH.equals(actionType)){  //业务办理完成
			onBizFinish(context,params);
		} else {
			// Unmatched types, including ACTION_TYPE_SKIN, land here; params may be null.
			this.onExtAction(context,actionType,params);
		}
	}
	

	/**
	 * 开启前登录 H5下次跳转
	 * @param params 携带参数
	 */
	public void onStartLogin(Context context,JSONObject params){}
	
	/**
	 * 注销时
	 * @param params
	 */
	public void onLogout(Context context,JSONObject params){}
	
	
	/**
	 * 开户完成时（可能没有参数）
	 * @param context
	 * @param params
	 */
	public void onOpenAccountFinish(Context context,JSONObject params){}
	
	/**
	 * 业务办理完成时
	 * @param context
	 * @param params
	 */
	public void onBizFinish(Context context,JSONObject params){}
	
	/**
	 * 其他情况时统一走这里
	 * @param params
	 */
	protected void onExtAction(Context context,String actionType,JSONObject params){}

}
