/*
 * Sends an AppMessage through MessageManager and returns its synchronous result string. It also
 * passes any asynchronous reply to optional string, bean and JSONObject listeners. Each instance
 * keeps one AppMessage created in the constructor; the init methods set its flow number, web view,
 * JS-callback flag and module names. call then fills in the message id, content and reply handler
 * before sending. callBean and callJsonObject wrap call and convert its returned string, and the
 * listeners set through the async setters still fire on the reply.
 */
package com.jalvirex.framework.support.message;

import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.ICallBack;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.jalvirex.framework.view.MyWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TkPluginMsgHelper {

    private OnPlugCallBack<String> mStrCallBack;
    private OnPlugCallBack<MessageResultBean> mBeanCallBack;
    private OnPlugCallBack<JSONObject> mJsonObjectCallBack;

    private AppMessage appMessage;

    /**
     * Returns a new helper each time, so settings made on one instance do not affect another.
     */
    public static TkPluginMsgHelper getInstance() {
        return new TkPluginMsgHelper();
    }

    public TkPluginMsgHelper() {
        getAppMessage();
    }

    private AppMessage getAppMessage() {
        if (appMessage == null) {
            // Created once per helper, so every setter and every call below edits this same
            // message.
            appMessage = new AppMessage("TKDefault", "", -1, null);
        }
        return appMessage;
    }

    public TkPluginMsgHelper initFlowNo(long flowNo) {
        getAppMessage().setFlowNo(flowNo);
        return this;
    }

    public TkPluginMsgHelper initWebView(MyWebView webView) {
        getAppMessage().setWebView(webView);
        return this;
    }

    public TkPluginMsgHelper initIsJsCallBack(String isJsCallBack) {
        getAppMessage().setIsJsCallBack(isJsCallBack);
        return this;
    }

    public TkPluginMsgHelper initSourceModule(String sourceModule) {
        getAppMessage().setSourceModule(sourceModule);
        return this;
    }

    public TkPluginMsgHelper initTargetModule(String targetModule) {
        getAppMessage().setTargetModule(targetModule);
        return this;
    }

    public TkPluginMsgHelper setAsyncCallBackStr(OnPlugCallBack<String> callBack) {
        this.mStrCallBack = callBack;
        return this;
    }

    public TkPluginMsgHelper setAsyncCallBackBean(OnPlugCallBack<MessageResultBean> callBack) {
        this.mBeanCallBack = callBack;
        return this;
    }

    public TkPluginMsgHelper setAsyncCallBackJsonObject(OnPlugCallBack<JSONObject> callBack) {
        this.mJsonObjectCallBack = callBack;
        return this;
    }

    /**
     * @param msgId   对应的页面func
     * @param jsonObj 需要传递的参数
     */
    public String call(int msgId, JSONObject jsonObj) {
        try {
            if (jsonObj == null) {
                jsonObj = new JSONObject();
            }
            // A second call on the same helper replaces the first message's id, content and reply
            // handler.
            getAppMessage().setMsgId(msgId);
            getAppMessage().setContent(jsonObj);
            getAppMessage().setCallBack(new ICallBack() {
                @Override
                public void callback(Object o) {
                    // Only JSONObject and String replies are handled; any other type, or an empty
                    // string, leaves callBackData empty, and no listener is called.
                    String callBackData = "";
                    if (o instanceof JSONObject) {
                        callBackData = ((JSONObject) o).toString();
                    } else if (o instanceof String) {
                        callBackData = (String) o;
                    }

                    if (!TextUtils.isEmpty(callBackData)) {
                        //第一步，返回字符串
                        if (mStrCallBack != null) {
                            mStrCallBack.onCallBack(callBackData);
                        }

                        //第二步，标准化
                        String bStr = toStandardJsonStr(callBackData);

                        //第三步，返回实体对象
                        try {
                            if (mBeanCallBack != null) {
                                MessageResultBean bean = JsonParseUtil.parseJsonToObject(bStr, MessageResultBean.class);
                                mBeanCallBack.onCallBack(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //第四步，返回JSON对象
                        try {
                            if (mJsonObjectCallBack != null) {
                                mJsonObjectCallBack.onCallBack(new JSONObject(bStr));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Returns whatever MessageManager's sendMessage gives for this message; the async
            // listeners are handled apart from this return value.
            return MessageManager.getInstance(JalvirexInitializer.getInstance().getContext()).sendMessage(getAppMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building or sending throws; the fallback return is built with code -1
        // and null for the other two arguments.
        return MessageManager.getInstance(JalvirexInitializer.getInstance().getContext()).buildMessageReturn(-1, null, null);
    }

    /**
     * return MessageBean
     */
    public MessageResultBean callBean(int msgId, JSONObject jsonObj) {
        // Normalizes the synchronous return string before parsing, so an array return still
        // arrives wrapped under results.
        return JsonParseUtil.parseJsonToObject(toStandardJsonStr(call(msgId, jsonObj)), MessageResultBean.class);
    }

    /**
     * return JsonObject
     */
    public JSONObject callJsonObject(int msgId, JSONObject jsonObj) {
        JSONObject object = new JSONObject();
        try {
            // Unlike callBean, the return string is parsed without normalization, so an array
            // return fails here and the empty object built above is returned.
            String bStr = call(msgId, jsonObj);
            object = new JSONObject(bStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * JSONArray:表示一个有序的值的序列，其内容可以是任何类型的JSON值。
     * JSONObject:表示一个无序【Key/Value】类型，其内容可以是任何类型的JSON值。
     * <p>
     * 把不是JSONObject类型的，标准化成JSONObject类型
     *
     * @param responseStr 回调值
     */
    private String toStandardJsonStr(String responseStr) {
        // Same normalization as in the module helper: an array becomes
        // {"error_no":0,"error_info":"","results":[...]}, an object without error_no gains those
        // two fields plus results holding the original object, and anything else is returned
        // unchanged.
        try {
            JSONTokener jsonTokener = new JSONTokener(responseStr);
            Object jsonObject = jsonTokener.nextValue();
            if (jsonObject instanceof JSONArray) {
                JSONArray array = (JSONArray) jsonObject;
                JSONObject object = new JSONObject();
                object.put("error_no", 0);
                object.put("error_info", "");
                object.put("results", array);
                responseStr = object.toString();
            } else {
                JSONObject jsonObject1 = new JSONObject(responseStr);
                if (!jsonObject1.has("error_no")) {
                    jsonObject1.put("error_no", 0);
                    jsonObject1.put("error_info", "");
                    JSONArray array = new JSONArray();
                    array.put(jsonObject);
                    jsonObject1.put("results", array);
                    responseStr = jsonObject1.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return responseStr;
    }
}
