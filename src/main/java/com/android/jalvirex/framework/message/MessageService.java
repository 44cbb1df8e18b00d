/*
 * Routes an AppMessage synchronously to registered modules and returns their JSON reply string.
 * handlerMessage sends the message to the named target module. When the target is empty or "*", it
 * broadcasts to every module except the source instead. It then substitutes an error reply when
 * nothing came back and rewrites an error_no of "1" to "0". When the debug and message-log flags
 * are both set, the request and its final result are logged with matching flow numbers.
 */
package com.android.jalvirex.framework.message;

import android.text.TextUtils;

import com.android.jalvirex.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleEntry;
import com.android.jalvirex.framework.module.ModuleManager;
import com.android.jalvirex.framework.util.FlowNoGenerater;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.logger.LogBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Android原生框架消息服务
 * 
 * 框架对外服务接口，主要提供消息的分发，反馈等服务，现在为同步实现
 *
 */
public class MessageService {

    private static MessageService sInstance;

    private MessageService() {
    }

    public static MessageService getInstance() {
        if (sInstance == null) {
            sInstance = new MessageService();
        }
        return sInstance;
    }

    private void outputSendLog(AppMessage appMessage) {
        if (!Log.isTkMessageLog) return;

        final String TKMESSAGE = "Message | ";
        // True only when the isJsCallBack flag is exactly "1".
        boolean isKeepAlive = !TextUtils.isEmpty(appMessage.getIsJsCallBack()) && appMessage.getIsJsCallBack().equals("1");
        LogBuilder lb = new LogBuilder();
        lb.appendln(TKMESSAGE +
                "+ + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + +");
        lb.appendln(TKMESSAGE + "-------发送 AppMessage-Start---------");
        lb.appendln(TKMESSAGE + "-------插件号---------");
        lb.appendln(TKMESSAGE + appMessage.getMsgId());
        lb.appendln(TKMESSAGE + "-------流水号-------");
        lb.appendln(TKMESSAGE + "flowNo:" + appMessage.getFlowNo());
        lb.appendln(TKMESSAGE + "-------是否给H5异步回调数据-------");
        lb.appendln(TKMESSAGE + isKeepAlive);
        lb.appendln(TKMESSAGE + "-------调用插件完整参数--------");
        lb.appendln(TKMESSAGE + appMessage.getContent());
        lb.appendln(TKMESSAGE + "-------发送 AppMessage-End--------");
        lb.appendln(TKMESSAGE +
                "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
        String text = lb.toString().trim();
        // Splits the text after each comma and around each brace so the JSON content prints one
        // field per prefixed line; for example {"a":1,"b":2} becomes "{", "Message | "a":1,",
        // "Message | "b":2" and "Message | }".
        text = text.replace(",", "," + "\n" + TKMESSAGE);
        text = text.replace("{", "{" + "\n" + TKMESSAGE);
        text = text.replace("}", "" + "\n" + TKMESSAGE + "}");
        Log.d(text);
    }

    private void outputSendStatueLog(AppMessage appMessage, String statue) {
        if (!Log.isTkMessageLog) return;

        final String TKMESSAGE = "Message | ";
        LogBuilder lb = new LogBuilder();
        lb.appendln(TKMESSAGE +
                "+ + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + ");
        lb.appendln(TKMESSAGE + "-------发送 AppMessage-结果状态---------");
        lb.appendln(TKMESSAGE + "-------插件号---------");
        lb.appendln(TKMESSAGE + appMessage.getMsgId());
        lb.appendln(TKMESSAGE + "-------流水号-------");
        lb.appendln(TKMESSAGE + "flowNo:" + appMessage.getFlowNo());
        lb.appendln(TKMESSAGE + "-------调用结果状态---------");
        lb.appendln(TKMESSAGE + statue);
        lb.appendln(TKMESSAGE + "-------发送 AppMessage-End--------");
        lb.appendln(TKMESSAGE +
                "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
        String text = lb.toString().trim();
        text = text.replace(",", "," + "\n" + TKMESSAGE);
        text = text.replace("{", "{" + "\n" + TKMESSAGE);
        text = text.replace("}", "" + "\n" + TKMESSAGE + "}");
        Log.d(text);
    }

    /**
     * 处理应用层传递的消息，进行分发，同步返回调用的对象
     */
    protected String handlerMessage(AppMessage appMessage){
        if (Log.isDebug) {
            outputSendLog(appMessage);
        }
        // Constructors stamp the current time, so a zero flow number only appears after
        // setFlowNo(0); it is then replaced with a generated one.
        if (appMessage.getFlowNo() == 0) {
            appMessage.setFlowNo(FlowNoGenerater.getInstance().generaterFlowNo());
        }
        String result    = "";
        String target    = appMessage.getTargetModule();
        String sourceModule    = appMessage.getSourceModule();
        // 对于有指定目标的插件进行直接发送，否则就是广播消息
        if (!TextUtils.isEmpty(target) && !"*".equals(target)) {
            IModule module = ModuleManager.getInstance().getModule(target);
            // A target name with no registered module leaves the result empty, which the next step
            // turns into the code -1 reply.
            if (module != null) {
                result = module.onMessageReceive(appMessage);
            }
        } else {
            result = broadcastMessage(appMessage, sourceModule);
        }

        if (TextUtils.isEmpty(result)) {
            result = MessageManager.getInstance().buildMessageReturn(-1, null, null);
        }

        try {
            JSONObject resultJson = new JSONObject(result);
            String errorNo = resultJson.optString("error_no");
            // A module reply with error_no "1" is handed back with "0"; any other code passes
            // through unchanged.
            if ("1".equals(errorNo)) {
                resultJson.put("error_no", "0");
            }
            result = resultJson.toString();
            if (Log.isDebug) {
                outputSendStatueLog(appMessage, result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 广播消息
     * 
     * @param appMessage
     */
    private String broadcastMessage(AppMessage appMessage, String sourceModule) {
        // Asks every registered module in list order, skipping the one registered under
        // sourceModule, and keeps at most one pending reply.
        ArrayList<ModuleEntry> moduleList = ModuleManager.getInstance().getAllModule();
        String result    = "";

        for (int i = 0; i < moduleList.size(); i++) {
            ModuleEntry entry = moduleList.get(i);
            IModule module = entry.getModule();
            // The source module is looked up again on each iteration and compared by identity with
            // the entry's module.
            IModule sourceModuleItem = ModuleManager.getInstance().getModule(sourceModule);
            if(sourceModuleItem == module){
                continue;
            }
            String tmpResultJSStr = module.onMessageReceive(appMessage);

            // 返回结果不为空时处理；common模块的结果不覆盖已挂起的结果
            if (!TextUtils.isEmpty(tmpResultJSStr) &&
                    !("common".equals(entry.getModuleName()) && !TextUtils.isEmpty(result))) {
                try {
                    JSONObject tmpResultJSON = new JSONObject(tmpResultJSStr);
                    String errorNo = tmpResultJSON.optString("error_no");
                    //插件返回结果是1，直接返回，终止整个调用
                    if ("1".equals(errorNo)) {
                        return tmpResultJSStr;
                        //如果是0挂起结果
                    } else if ("0".equals(errorNo)) {
                        // A later "0" reply overwrites an earlier pending one; replies with any
                        // other code, or ones that fail to parse, are dropped.
                        result = tmpResultJSStr;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Empty when no module answered with "0" or "1"; handlerMessage converts that into the
        // code -1 reply.
        return result;
    }

}
