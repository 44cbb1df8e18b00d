/*
 * A plain mutable holder for one message passed between modules: source and target module names,
 * an int action code, a string parameter, a callback, and numbering fields. Nothing is validated
 * or defaulted, so the strings and callback stay null, and action and flowNo stay 0, until their
 * setters run.
 */
package com.android.jalvirex.framework.module;

/**
 * 封装模块间消息传递参数的类。
 */

public class ModuleMessage {
	/** 消息所属的模块 */
	private String fromModule;
	/** 消息要传递的目标模块 */
	private String toModule;
	/** 模块传递消息的唯一标示符 */
	private int action;
	/** 从上个模块传递过来的参数 */
	private String param;
	/** 从上个模块传递过来的回调接口 */
	private ModuleCallback moduleCallback;
	/** 消息编号 */
	private String msgNo;
	/** 操作的唯一标示，模块间的操作 可以出现成对，每一次的操作认为是一个流程 */
	private long flowNo;

	/**
	 * The callback is only held here; nothing in this class invokes it.
	 */
	public ModuleCallback getModuleCallback() {
		return moduleCallback;
	}

	public void setModuleCallback(ModuleCallback moduleCallback) {
		this.moduleCallback = moduleCallback;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getFromModule() {
		return fromModule;
	}

	public void setFromModule(String fromModule) {
		this.fromModule = fromModule;
	}

	public String getToModule() {
		return toModule;
	}

	public void setToModule(String toModule) {
		this.toModule = toModule;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getMsgNo() {
		return msgNo;
	}

	public void setMsgNo(String msgNo) {
		this.msgNo = msgNo;
	}

	public long getFlowNo() {
		return flowNo;
	}

	public void setFlowNo(long flowNo) {
		this.flowNo = flowNo;
	}
}
