/*
 * Carries one message through the framework: a numeric message id, a JSON content body, optional
 * source and target module names, and optional reply channels (a web view, or an ICallBack plus a
 * flag string). MessageService reads the target to route the message, and handlers read the
 * content and the reply channels. Each constructor stamps a flow number from the current time so
 * that log lines for one call can be matched.
 */
package com.android.jalvirex.framework.message;

import com.android.jalvirex.framework.view.MyWebView;

import org.json.JSONObject;

/**
 * 应用消息体，用来封装各种参数和数据，进行流转<br>
 * 使用说明：AppMessage是应用层系统流转的实体消息结构，这里目前支持同步消息调用：<br>1. 通过webView从H5发送消息
 * 2. 从Java代码直接发出<br>
 * 
 */
public class AppMessage {

	/**
	 * 发送源模块
	 */
	private String       sourceModule;

	/**
	 * 目标模块
	 */
	private String       targetModule;

	/**
	 * 消息ID
	 */
	private int          msgId;

	/**
	 * 消息体，包括field,value
	 */
	private JSONObject   content;

	/**
	 * H5 webView对象,可选(如果需要)
	 */
	private MyWebView    webView;
	/**
	 * 异步回调方法
	 */
	private ICallBack    callBack;
	/**
	 * js 方法是否为异步回调方法，为"1"时表示回调
	 */
	private String       isJsCallBack;

	/**
	 * 消息流转追踪ID（流水号）
	 */
	private long         flowNo;

	/** 构造方法 */
	public AppMessage(int msgId, JSONObject content) {
		this.msgId = msgId;
		this.content = content;
		// Millisecond timestamp used as the flow number; two messages built in the same
		// millisecond share it.
		flowNo = System.currentTimeMillis();
	}

	public AppMessage(String targetModule, int msgId, JSONObject content) {
		this(msgId, content);
		this.targetModule = targetModule;
	}

	/**
	 * Chains through the three-argument constructor, so the flow number is set only once.
	 */
	public AppMessage(String sourcemodule, String targetModule, int msgId, JSONObject content) {
		this(targetModule, msgId, content);
		this.sourceModule = sourcemodule;
	}

	public String getSourceModule() {
		return sourceModule;
	}

	public void setSourceModule(String sourceModule) {
		this.sourceModule = sourceModule;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public JSONObject getContent() {
		return content;
	}

	public void setContent(JSONObject content) {
		this.content = content;
	}

	public String getTargetModule() {
		return targetModule;
	}

	public void setTargetModule(String targetModule) {
		this.targetModule = targetModule;
	}

	public MyWebView getWebView() {
		return webView;
	}

	public void setWebView(MyWebView webView) {
		this.webView = webView;
	}

	public long getFlowNo() {
		return flowNo;
	}

	public void setFlowNo(long flowNo) {
		this.flowNo = flowNo;
	}

	public ICallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(ICallBack callBack) {
		this.callBack = callBack;
	}

	public String getIsJsCallBack() {
		return isJsCallBack;
	}

	/**
	 * Only the value "1" marks the call as having an asynchronous JS callback; anything else,
	 * including null, does not.
	 */
	public void setIsJsCallBack(String isJsCallBack) {
		this.isJsCallBack = isJsCallBack;
	}

}
