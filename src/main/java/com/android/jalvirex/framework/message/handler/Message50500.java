/*
 * Forwards a call from one native module to another: the message content names the source and
 * target modules, a numeric action, a msgNo and a param string, which are passed to
 * TkMoudleMsgHelper. The target's asynchronous reply is normalised into an object with error_no,
 * error_info and results before being handed to the message callback.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.ICallBack;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.framework.support.message.OnMoudleCallBack;
import com.jalvirex.framework.support.message.TkMoudleMsgHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 原生模块之间交互协议
 *
 */
public class Message50500 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage appMessage) {
		String result = "";
		JSONObject contentObj = appMessage.getContent();
		// 源模块，调用方模块名称
		String sourceModule = contentObj.optString("sourceModule");
		// 目标模块，被调用方模块名称
		String targetModule = contentObj.optString("targetModule");
		// 服务类别
		String action = contentObj.optString("action");
		// 方法索引标识
		String msgNo = contentObj.optString("msgNo");
		// 其他参数说明:JSON内容参数
		String param = contentObj.optString("param");
		// Integer.parseInt(action) throws before any call is made when action is empty or not an
		// integer, for example "abc", which yields code -1 instead of 1.
		try {
			sendModuleMessage(sourceModule, targetModule, action, msgNo, param, appMessage.getCallBack()
					);
		} catch (NumberFormatException e) {
			return MessageManager.getInstance().buildMessageReturn(-1, "action参数格式错误", null);
		}
		result = MessageManager.getInstance().buildMessageReturn(1, null, null);
		return result;
	}

	private void sendModuleMessage(String sourceModuleName, String targetModuleName, String action, String msgNo,
			String param, ICallBack callBack){
		TkMoudleMsgHelper.getInstance()
		.setPublicParams(sourceModuleName, targetModuleName, Integer.parseInt(action)).setAsyncCallBackStr(new OnMoudleCallBack<String>() {
			@Override
			public void onCallBack(String result) {
				try {
					// A reply that is a JSON array such as [1,2] becomes a new object with
					// error_no 0, empty error_info and results [1,2].
					JSONTokener tokener = new JSONTokener(result);
					Object jsonObj = tokener.nextValue();
					if (jsonObj instanceof JSONArray) {
						JSONObject returnObj = new JSONObject();
						returnObj.put("error_no", 0);
						returnObj.put("error_info", "");
						returnObj.put("results", jsonObj);
						result = returnObj.toString();		
					}else{
					  // An object without error_no, such as {"a":1}, gains error_no 0, empty
					  // error_info and a results array holding the separately parsed original, so
					  // results is [{"a":1}]; an object that already has error_no is passed on
					  // unchanged.
					  JSONObject JsonObj = new JSONObject(result);
					  if(!JsonObj.has("error_no")){
						JsonObj.put("error_no", 0);
						JsonObj.put("error_info", "");
						
						JSONArray result_jsonarray = new JSONArray();
						result_jsonarray.put(jsonObj);
						
						JsonObj.put("results", result_jsonarray);
						result = JsonObj.toString();
					   }	
					  }
				} catch (Exception e) {
					// A reply that is not valid JSON lands here and is forwarded unchanged.
					e.printStackTrace();
				}
				if (callBack != null) {
					callBack.callback(result);
				}  
			}
		}).call(msgNo, param);
	}

}
