/*
 * Wraps the static analytics agent behind one availability flag, so the app keeps running when the
 * analytics library is absent at runtime. init probes for the agent class by name, stores the
 * result in the static flag and initializes the agent only when it was found. Each forwarding
 * method checks that flag first: when it is false, void methods return at once and value-returning
 * methods return null. init must therefore run before anything else (in Application.onCreate);
 * until then every forwarding call is a no-op. getMessageHandler maps a numeric message id to a
 * new handler object from the analytics library.
 */
package com.jalvirex.account.v4.android.common;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.android.jalvirex.framework.message.IMessageHandler;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.message.Message50400;
import com.jalvirex.analytics.message.Message50401;
import com.jalvirex.analytics.message.Message50402;
import com.jalvirex.analytics.message.Message50403;
import com.jalvirex.analytics.message.Message50404;
import com.jalvirex.analytics.message.Message50405;
import com.jalvirex.analytics.message.Message50407;
import com.jalvirex.analytics.message.Message50408;

import java.util.HashMap;

/**
 * 堆栈统计SDK帮助类，注意使用前查看{@link #isAvailable()}
 */
public class TkStatisticAgentHelper {

	private static final String TAG = "TkStatisticAgentHelper";
	/**
	 * Shared gate for every forwarding method; false until init finds the agent class, and only
	 * init writes it.
	 */
	private static boolean available = false;
	
	/**
	 * 堆栈统计SDK可用性检查，避免此工程可以在不包含堆栈统计SDK工程的情况下也可以编译通过
	 * 
	 * @return
	 */
	public static boolean checkTkStatisticAgentAvailable() {
		// This local shadows the static field, so calling this method only reports the probe
		// result and leaves the gate unchanged; init is what stores it.
		boolean available = false;
		try {
			// Class.forName loads and initializes the class by its name; when the class is absent
			// it throws ClassNotFoundException, which is swallowed so the result stays false.
			Class.forName("com.jalvirex.analytics.TkStatisticAgent");
			available = true;
		} catch (ClassNotFoundException e) {
		}
		return available;
	}

	/**
	 * TkStatisticAgentHelper是否可用
	 * 
	 * @return
	 */
	public static boolean isAvailable() {
		// Reports what the last init call stored; before any init it returns false.
		return available;
	}
	
	/**
	 * 堆栈SDK初始化方法，请把此方法写在Application的onCreate方法中
	 * 
	 * @param application
	 */
	public static void init(Application application) {
		// Each call to init probes again and overwrites the gate, so a failed probe turns every
		// later forwarding call into a no-op.
		available = checkTkStatisticAgentAvailable();
		if (!available) {
			Log.e(TAG, "TkStatisticAgent is not available");
			return;
		}
		
		// Only reached after the probe found the class, so the direct reference to the agent runs
		// only when it is loadable.
		TkStatisticAgent.init(application);
	}

	/**
	 * 设置当前采集的页面
	 * 
	 * @param pageName
	 */
	public static void visitPage(String pageName) {
		// Same guard as in every forwarding method below: when the agent is unavailable the call
		// is silently dropped, with no log.
		if (!available)
			return;
		
		TkStatisticAgent.visitPage(pageName);
	}

	/**
	 * 页面调用完成（在最上明的Actvity页面在onPause的时候调用接口）
	 */
	public static void visitPageFinish() {
		if (!available)
			return;
		
		TkStatisticAgent.visitPageFinish();
	}

	/**
	 * 获取当前采集Activity
	 * 
	 * @return
	 */
	public static Activity getActivity() {
		// Returns null when unavailable, so callers must null-check even though the agent itself
		// may never return null.
		if (!available)
			return null;
		
		return TkStatisticAgent.getActivity();
	}

	/**
	 * 用于设置不同用户之间跳转
	 * @param suid
	 */
	public static void setSuid(String suid) {
		if (!available)
			return;
		
		TkStatisticAgent.setSuid(suid);
	}
	
	/**
	 * 账号邦定
	 * @param stampId
	 */
	public static void setStampId(String stampId){
		if (!available)
			return;
		
		TkStatisticAgent.setStampId(stampId);
	}
	
	/**
	 * 获取账号邦定
	 * @return
	 */
	public static String getStampId(){
		// Null here means the agent is unavailable, not that no stamp id has been set.
		if (!available)
			return null;
		
		return TkStatisticAgent.getStampId();
	}
	
	/**
	 * 获取当前设置的Suid
	 * 
	 * @return
	 */
	public static String getSuid() {
		// Null here likewise means unavailable, not that no suid has been set.
		if (!available)
			return null;
		
		return TkStatisticAgent.getSuid();
	}

	/**
	 * 用户登出
	 */
	public static void setUserLogout() {
		if (!available)
			return;
		
		TkStatisticAgent.setUserLogout();
	}

	/**
	 * 用户登录，在登录成功后调用
	 */
	public static void setUserLogin() {
		if (!available)
			return;
		
		TkStatisticAgent.setUserLogin();
	}

	/**
	 * 用于设置当前登录用户的loginName，loginName相当于Android端的用户名
	 */
	public static void setLoginName() {
		if (!available)
			return;
		
		TkStatisticAgent.setLoginName();
	};

	/**
	 * 设置当前用户信息
	 * @deprecated 已经不用了
	 * @param map
	 */
	@Deprecated
	public static void setUserInfo(HashMap<String,String> map) {
		if (!available)
			return;
		
		TkStatisticAgent.setUserInfo(map);
	}

	/**
	 * 设置用户类别
	 * 
	 * @param type
	 */
	public static void setUserType(String type) {
		if (!available)
			return;
		
		TkStatisticAgent.setUserType(type);
	}

	/**
	 * 设置用户id，clientId相当于PC端的用户loginId
	 * 
	 * @param clientId
	 */
	public static void setClientId(String clientId) {
		if (!available)
			return;
		
		TkStatisticAgent.setClientId(clientId);
	};
	
	/**
	 * 设置qqOpenId
	 * @param qqOpenId
	 */
	public static void setQQOpenId(String qqOpenId){
		if (!available)
			return;
		
		TkStatisticAgent.setQQOpenId(qqOpenId);
	}
	
	/**
	 * 设置wxOpenId
	 * @param wxOpenId
	 */
	public static void setWXOPenId(String wxOpenId){
		if (!available)
			return;
		
		TkStatisticAgent.setWXOPenId(wxOpenId);
	}
	
	/**
	 * 设置H5统计版本号
	 * @param version
	 */
	public static void setH5Version(String version){
		if (!available)
			return;
		
		TkStatisticAgent.setH5Version(version);
	}
	
	/**
	 * 事件统计
	 * 
	 * @param eventId
	 *            标示编号
	 * @param pageName
	 *            事件所在的页面编号
	 * @param widgetName
	 *            事件的控件Tag
	 * @param map
	 *            需要统计的参数信息
	 */
	public static void onEvent(String eventId, String pageName,
			String widgetName, HashMap<String, String> map) {
		if (!available)
			return;
		
		TkStatisticAgent.onEvent(eventId, pageName, widgetName, map);
	}

	/**
	 * 切换用户类别专用
	 * @param oldType
	 *        原用户类别
	 * @param newType
	 *        新用户类别		
	 */
	public static void changeUserType(String oldType, String newType) {
		if (!available)
			return;
		
		TkStatisticAgent.changeUserType(oldType, newType);
	}

	/**
	 * Forwards the code unchanged; like the others it is dropped when the agent is unavailable.
	 */
	public static void setBackCode(String code) {
		if (!available)
			return;
		
		TkStatisticAgent.setBackCode(code);
	}
	
	/**
	 * app全部关闭或退出时调用，发送残留数据
	 * 
	 */
	public static void onAppExit(){
		if (!available)
			return;
		
		TkStatisticAgent.onAppExit();
	}
	
	/**
	 * Returns a new handler on each call for eight ids: 50400 to 50405, 50407 and 50408. For
	 * example 50407 yields a new Message50407, while 50406 and any other id fall to default and
	 * yield null; null is also returned when the agent is unavailable.
	 */
	public static IMessageHandler getMessageHandler(int messageId) {
		if (!available)
			return null;
		
		// Stays null unless one of the cases below matches.
		IMessageHandler messageHandler = null;
		switch (messageId) {
		case 50400:
			messageHandler = new Message50400();
			break;

		case 50401:
			messageHandler = new Message50401();
			break;

		case 50402:
			messageHandler = new Message50402();
			break;

		case 50403:
			messageHandler = new Message50403();
			break;

		case 50404:
			messageHandler = new Message50404();
			break;

		case 50405:
			messageHandler = new Message50405();
			break;

		case 50407:
			messageHandler = new Message50407();
			break;

		case 50408:
			messageHandler = new Message50408();
			break;

		// Unmatched ids, 50406 among them, leave the handler null.
		default:
			break;
		}
		return messageHandler;
	}
}
