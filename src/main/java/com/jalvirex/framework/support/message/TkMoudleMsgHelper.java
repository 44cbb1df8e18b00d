/*
 * Builds one module message, sends it through ModuleManager and passes the asynchronous reply to
 * up to three optional listeners. Each instance owns its own ModuleMessage, created in the
 * constructor with a default source, target and action. The init and setter methods change that
 * same message before call. call stores the function number and parameter, installs a reply
 * handler and sends. The handler gives the raw reply string first, then normalizes it into an
 * object with error_no, error_info and results for the bean and JSONObject listeners.
 */
package com.jalvirex.framework.support.message;

import com.android.jalvirex.framework.module.ModuleCallback;
import com.android.jalvirex.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.JsonParseUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TkMoudleMsgHelper {

    private OnMoudleCallBack<String> mStrCallBack;
    private OnMoudleCallBack<MessageResultBean> mBeanCallBack;
    private OnMoudleCallBack<JSONObject> mJsonObjectCallBack;
    private ModuleMessage moduleMessage;

    /**
     * Returns a fresh helper on every call, not a shared one, so settings made on one instance
     * never reach a message sent through another.
     */
    public static TkMoudleMsgHelper getInstance() {
        return new TkMoudleMsgHelper();
    }

    public TkMoudleMsgHelper() {
        getMoudleMessage();
    }

    private ModuleMessage getMoudleMessage() {
        if (moduleMessage == null) {
            moduleMessage = new ModuleMessage();
            // Every new message starts with source "TKDefault", target "*" and action 4 until
            // callers override them.
            setPublicParams("TKDefault", "*", 4);
        }
        return moduleMessage;
    }

    public TkMoudleMsgHelper initSourceModule(String sourceModule) {
        getMoudleMessage().setFromModule(sourceModule);
        return this;
    }

    public TkMoudleMsgHelper initTargetModule(String targetModule) {
        getMoudleMessage().setToModule(targetModule);
        return this;
    }

    public TkMoudleMsgHelper initAction(int action) {
        getMoudleMessage().setAction(action);
        return this;
    }

    /**
     * Sets all three routing fields in one chain by delegating to the single-field init methods.
     */
    public TkMoudleMsgHelper setPublicParams(String sourceModule, String targetModule, int action) {
        initSourceModule(sourceModule);
        initTargetModule(targetModule);
        initAction(action);
        return this;
    }

    public TkMoudleMsgHelper setAsyncCallBackStr(OnMoudleCallBack<String> callBack) {
        this.mStrCallBack = callBack;
        return this;
    }

    public TkMoudleMsgHelper setAsyncCallBackBean(OnMoudleCallBack<MessageResultBean> callBack) {
        this.mBeanCallBack = callBack;
        return this;
    }

    public TkMoudleMsgHelper setAsyncCallBackJsonObject(OnMoudleCallBack<JSONObject> callBack) {
        this.mJsonObjectCallBack = callBack;
        return this;
    }

    public void call(String func, String param) {
        getMoudleMessage().setMsgNo(func);
        getMoudleMessage().setParam(param);
        try {
            // The listener fields are read when the reply arrives, not when call runs, so a
            // listener set after call but before the reply is still invoked.
            getMoudleMessage().setModuleCallback(new ModuleCallback() {
                @Override
                public void onModuleMessageCallback(String s) {
                    try {
                        //第一步，返回字符串
                        if (mStrCallBack != null) {
                            mStrCallBack.onCallBack(s);
                        }

                        //第二步，标准化
                        String bStr = toStandardJsonStr(s);
                        //第三步，返回实体对象
                        if (mBeanCallBack != null) {
                            MessageResultBean bean = JsonParseUtil.parseJsonToObject(bStr, MessageResultBean.class);
                            mBeanCallBack.onCallBack(bean);
                        }

                        //第四步，返回JSON对象
                        if (mJsonObjectCallBack != null) {
                            mJsonObjectCallBack.onCallBack(new JSONObject(bStr));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ModuleManager.getInstance().sendModuleMessage(getMoudleMessage());
    }

    /**
     * @param func      对应的页面func
     * @param jsonParam 需要传递的参数
     */
    public void call(String func, JSONObject jsonParam) {
        try {
            if (jsonParam == null) {
                // A null parameter object is sent as "{}".
                jsonParam = new JSONObject();
            }
            call(func, jsonParam.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // The reply is returned unchanged when it is neither an array nor an object: a bare string
        // or number makes new JSONObject throw, and the catch keeps rspStr.
        String rspStr = responseStr;
        try {
            JSONTokener jsonTokener = new JSONTokener(responseStr);
            Object jsonObject = jsonTokener.nextValue();
            // An array reply such as [1,2] is wrapped as
            // {"error_no":0,"error_info":"","results":[1,2]}.
            if (jsonObject instanceof JSONArray) {
                JSONArray array = (JSONArray) jsonObject;
                JSONObject object = new JSONObject();
                object.put("error_no", 0);
                object.put("error_info", "");
                object.put("results", array);
                rspStr = object.toString();
            } else {
                JSONObject jsonObject1 = new JSONObject(rspStr);
                // An object that already has error_no is returned as is. One without it, say
                // {"a":1}, gains error_no 0, an empty error_info and results [{"a":1}], which
                // holds the parsed original next to its own fields.
                if (!jsonObject1.has("error_no")) {
                    jsonObject1.put("error_no", 0);
                    jsonObject1.put("error_info", "");
                    JSONArray array = new JSONArray();
                    array.put(jsonObject);
                    jsonObject1.put("results", array);
                    rspStr = jsonObject1.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rspStr;
    }
}
