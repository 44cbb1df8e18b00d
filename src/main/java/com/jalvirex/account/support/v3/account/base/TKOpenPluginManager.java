/*
 * Static bridge between the host app and the H5 account module. start saves the caller's
 * parameters in memory storage and launches the main activity, while setupLoginInfo, logout and
 * changeSkin update memory storage and push an action message to the H5 module. _notifyAction
 * records the last message from H5 and its module name, then hands the message to the optional
 * delegate; _notifyLoginTimeout asks the registered listeners whether the host handles a timeout.
 * All state is static and shared: the module recorded by _notifyAction decides where later
 * outgoing messages go, and the last content received is merged into the login message.
 */
package com.jalvirex.account.support.v3.account.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.jalvirex.framework.util.Log;
import com.jalvirex.account.support.v3.account.tools.ModuleManagerCompat;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TKOpenPluginManager {

	/**
	 * The memory-storage key under which setupLoginInfo saves the login map as JSON and logout
	 * removes it.
	 */
	public static final String KEY_ACCOUNT_INFO = "fxcAccountInfo";

	/**
	 * H5动作委托对象，用于监听H5行为
	 */
	public static TKOpenDelegate s_delegate;

	//登录超时监听器
	private static List<TKOpenLoginStateListener> loginStateListeners = new CopyOnWriteArrayList<TKOpenLoginStateListener>();
	/**
	 * 接收通知的H5模块名称
	 */
	private static String s_targetModule = Constant.OPEN_MODEL_NAME;
	
	/**
	 * 临时动作对象
	 */
	private static JSONObject s_temp_content;




	/**
	 * Replaces any earlier delegate; passing null turns off forwarding in _notifyAction.
	 */
	public static void setDelegate(TKOpenDelegate delegate) {
		s_delegate = delegate;
	}

	/**
	 * 添加登录超时监听器
	 * 
	 * @param listener
	 * @return 是否添加成功
	 */
	public static boolean addLoginStateListeners(TKOpenLoginStateListener listener) {
		// The list allows duplicates, so a listener added twice is called twice for each timeout.
		return loginStateListeners.add(listener);
	}
	/**
	 * 移除监听器
	 * 
	 * @param listener
	 * @return 是否移除成功
	 */
	public static boolean removeLoginStateListeners(TKOpenLoginStateListener listener) {
		return loginStateListeners.remove(listener);
	}
	
	

	/**
	 * 开始……, 省略Key值直接传值
	 * 
	 * @param context
	 * @param url
	 *            启动后的H5页面地址
	 * @param params
	 *            H5需要 使用的数据，Key值通过协议商定
	 */
	public static void start(Context context, String url, Map<String,String> params) {
		// A null key means each map entry is saved under its own key.
		start(context, url, null, params);
	}

	/**
	 * <code><pre>
	 * 开始……
	 * 
	 * 主要的实现逻辑：
	 * 1、将参数存入内存（指定key时以JSON形式存入该key）
	 * 2、同时启动主Activity
	 * 
	 * </pre></code>
	 * 
	 * @param context
	 * @param url
	 *            启动后的H5页面地址
	 * @param key
	 *            自定义的Key值 用于传递 自定义数据的参数（null则不使用自定义key）
	 * @param params
	 *            H5需要 使用的数据，Key值通过协议商定
	 */
	public static void start(Context context, String url, String key, final Map<String,String> params) {
		try {
			// A null params map skips storage, but the activity is still launched.
			if (null != params) {
				MemoryStorage storage = new MemoryStorage();
				if (null == key) {
					// 直接将Map携带的参数存入内存
					Set<String> keySet = params.keySet();
					// Each entry becomes its own storage key and overwrites any value already
					// stored under that key.
					for (String k : keySet) {
						String value = params.get(k);
						storage.saveData(k, value);
					}
				} else {
					// 将Map中的参数Json化，然后存入内存
					JSONObject jsonObject = new JSONObject(params);
					// Example: key "k" with {a=1} stores the string {"a":"1"} under "k".
					storage.saveData(key, jsonObject.toString());
				}
			}
			
			Intent intent = new Intent();
			// The activity is named by class name from Constant.OPEN_MAIN_ACTIVITY and resolved at
			// runtime, with no compile-time class reference.
			intent.setClassName(context, Constant.OPEN_MAIN_ACTIVITY);
			intent.putExtra("url", url);
			// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
			// non-Activity context.
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			
		} catch (Exception e) {
			// Any failure, including one from storage or startActivity, ends in a long toast and a
			// stack trace; nothing is thrown to the caller.
			Toast.makeText(context, "\u53c2\u6570\u5f02\u5e38\uff0c\u542f\u52a8\u5f00\u6237\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * 保存开户登录信息并通知H5
	 * 
	 * {@link #KEY_ACCOUNT_INFO}
	 * @param loginInfo 开户登录信息
	 */
	public static void setupLoginInfo(Map<String,String> loginInfo) {
		Log.d("setup loginInfo = " + loginInfo);
		// Null or empty input throws IllegalArgumentException before anything is stored or sent.
		if (null == loginInfo || 0 == loginInfo.size()) {
			throw new IllegalArgumentException("loginInfo == null");
		}
		
		MemoryStorage storage = new MemoryStorage();
		JSONObject accountJson = new JSONObject(loginInfo);
		storage.saveData(KEY_ACCOUNT_INFO, accountJson.toString());
		// Reads back the saved value only to write it to the debug log.
		Log.d("save loginInfo success = " + storage.loadData(KEY_ACCOUNT_INFO));
		// 通知 H5 授权信息
		try {
			// 若获取APP缓存的对象为null，则取个新的
			JSONObject json;
			// Copies the last content from H5 by serializing and reparsing it, so adding
			// actionType leaves s_temp_content unchanged while the copy keeps the other fields.
			if (s_temp_content != null) {
				json = new JSONObject(s_temp_content.toString());
			} else {
				json = new JSONObject();
			}
			// 登录成功
			json.put("actionType", TKOpenDelegate.ACTION_TYPE_LOGIN);
			// If no target module is known, sendMessageToH5 logs an error and drops the message.
			sendMessageToH5(json);
		} catch (JSONException e) {
			e.printStackTrace();
			// 出现 JSONException 不再提示错误信息
		}
	}
	
	

	/**
	 * 移除缓存里面的开户信息
	 */
	public static void logout() {
		MemoryStorage storage = new MemoryStorage();
		storage.removeData(KEY_ACCOUNT_INFO);
		//通知H5注销登录
		JSONObject json = new JSONObject();
		// The message is sent even if put fails, and in that case it has no actionType.
		try {
			json.put("actionType", TKOpenDelegate.ACTION_TYPE_LOGOUT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendMessageToH5(json);
	}
	
	/**
	 * 切换皮肤
	 * @param skin 皮肤
	 */
	public static void changeSkin(String skin) {
		// Saved through TKOpenPluginConfig, whose getErrorViewDir reads the same key, before H5 is
		// notified.
		TKOpenPluginConfig.setSkin(skin);
		//通知H5切换皮肤
		JSONObject json = new JSONObject();
		try {
			json.put("actionType", TKOpenDelegate.ACTION_TYPE_SKIN);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendMessageToH5(json);
	}

	/**
	 * 接收H5消息，之后交由上层操作
	 * 
	 * @param context
	 * @param content
	 */
	public static void _notifyAction(Context context, JSONObject content) {
		// Recorded even with no delegate: s_temp_content is merged into the next login message,
		// and moduleName becomes the target of later sends. A missing moduleName becomes an empty
		// string and replaces the default open module name.
		s_temp_content = content;
		s_targetModule = content.optString("moduleName");// 无论有没有代理都要记录
		if (null != s_delegate) {
			// A missing actionType becomes an empty string, which reaches onExtAction in delegates
			// that extend TKAbstractOpenDelegate; missing params arrive as null.
			String actionType = content.optString("actionType");
			JSONObject params = content.optJSONObject("params");
			s_delegate.onStartAction(context,actionType, params);
		}
	}

	/**
	 * 返回值决定是 由插件去处理，还是由上层去处理<br/>
	 * true 不进行 默认的处理 <br/>
	 * false 进行 默认的处理</p>
	 */
	public static boolean _notifyLoginTimeout(Context context, String message){
		// Every listener is called, even after one returns true, and the result is true if any
		// listener returned true. With no listeners it is false, so the default handling runs.
		boolean dele = false;
		if (null != loginStateListeners && loginStateListeners.size() > 0) {
			// 列表不为空再遍历
			for (TKOpenLoginStateListener l : loginStateListeners) {
				if (l.onLoginTimeout(context, message)) {// 只要有一个返回true则结果为true
					dele = true;
				}
			}
		}
		
		return dele;
	}


	/**
	 * 向H5抛出信息
	 * 
	 * @param content
	 */
	private static void sendMessageToH5(final JSONObject content) {
		final String targetModule = s_targetModule;
		// A null name, or a name with no registered module, logs an error and drops the message.
		if (null == targetModule || null == ModuleManagerCompat.getModule(targetModule)) {
			Log.e("targetModule == null");
			return;
		}
		// Posted to the framework handler so the web fragment is touched on its thread; the
		// module checked here is the one the Runnable uses.
		JalvirexInitializer.getInstance().getHandler().post(new Runnable() {

			@Override
			public void run() {

				// Every notification from this class is sent as message 60098, with the JSON
				// content as its payload.
				AppMessage appMessage = new AppMessage(targetModule, 60098, content);
				((BaseWebFragment) ModuleManagerCompat.getModule(targetModule)).sendMessageToH5(appMessage);

				Log.d("60098 notify H5 =" + appMessage.getContent());
			}
		});
	}

}
