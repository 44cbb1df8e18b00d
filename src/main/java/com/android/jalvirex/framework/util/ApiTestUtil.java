/*
 * Collects one-shot manual triggers for framework features: socket speed tests, installing a
 * bundled APK, a command web page, plugin calls for phone and SMS, a socket request, and plugin
 * and module messaging. Each method builds its request from fixed values, hands it to a framework
 * singleton and returns at once. Results arrive only in callbacks, where they are logged or
 * ignored. Five methods wrap their work in try/catch, so errors there show at most in the log or a
 * stack trace instead of reaching the caller.
 */
package com.android.jalvirex.framework.util;

import android.content.Intent;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.speed.NetworkAddrRouter;
import com.android.jalvirex.framework.speed.SocketSpeedThread;
import com.android.jalvirex.framework.speed.SpeedHelper;
import com.android.jalvirex.framework.speed.SpeedResponseListener;
import com.jalvirex.framework.support.message.MessageResultBean;
import com.jalvirex.framework.support.message.OnMoudleCallBack;
import com.jalvirex.framework.support.message.OnPlugCallBack;
import com.jalvirex.framework.support.message.TkMoudleMsgHelper;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ApiTestUtil
{

    /**
     * Measures socket speed against the single given IP; the listener only logs each result and
     * keeps nothing.
     */
    public static void startSpeedSocket(String ip)
    {
        SpeedHelper.startSpeedSocket(ip, new SpeedResponseListener()
        {
            @Override
            public void onResponseSpeedTime(List<SocketSpeedThread.SocketSpeedResponse> socketSpeedResponse)
            {
                // A raw Iterator is used, so each element is cast back to SocketSpeedResponse
                // before its toString is logged.
                Iterator iterator = socketSpeedResponse.iterator();
                while (iterator.hasNext())
                {
                    Log.d("socket测速，手动测速结果："+((SocketSpeedThread.SocketSpeedResponse) iterator.next()).toString());
                }
            }
        });
    }

    public static void startSpeedAllAddress()
    {
        // Unlike startSpeedSocket, this leaves address choice and result handling to the router
        // singleton; nothing is returned or logged here.
        NetworkAddrRouter.getInstance().routeNetworkAddressSpeed();
    }

    /**
     * 拷贝文件并自动安装文件
     *
     */
    public static void installApkFile()
    {
        try
        {
            // Copies the assets folder apk into files/jalvirex/download, then expects
            // demo_signed.apk among the copied files.
            String downDir = JalvirexInitializer.getInstance().getContext().getFilesDir().getPath()
                    + File.separator + "jalvirex/download";
            FileUtil.copyAssetsFolder(JalvirexInitializer.getInstance().getContext(), "apk", downDir);
            String apkPath = downDir + File.separator + "demo_signed.apk";

            // Any Throwable from copying, building the intent or starting the activity lands in
            // the catch, so a missing APK is reported only by a log line.
            Intent installIntent = AppUtil.getInstallIntent(apkPath);
            JalvirexInitializer.getInstance().getContext().startActivity(installIntent);

        } catch (Throwable throwable)
        {
            Log.e("installApkFile failed: " + throwable.getMessage());


        }
    }

    /**
     * 启动命令插件
     *
     * @param cmdInfos
     */
    public static void startCmdPlugin(String cmdInfos)
    {
        // Opens the bundled cmd.html page in a web view on the current activity, passing cmdInfos
        // as its initial data.
        TkWebViewHelper.builder(JalvirexInitializer.getInstance().getCurActivity())
                .setInitDatas(cmdInfos)
                .loadUrl("file:///android_asset/cmd/cmd.html");
    }


    /**
     * 调用电话拨打插件
     */
    public static void callPhone(String telNo, String callBt)
    {
        try
        {
            // Builds the plugin's JSON parameters with callBt sent as callType; a JSONException or
            // a failing call is swallowed by the empty catch.
            JSONObject param = new JSONObject();
            param.put("telNo", telNo);
            param.put("callType", callBt);
            TkPluginMsgHelper.getInstance().call(50220, param);
        } catch (Exception e)
        {
        }
    }


    /**
     * 调用系统短信模块
     * 参数
     * String sendType; //发送方式
     * String telNo; //收信方号码
     * String content; //短信内容
     * String paramExt; //扩展字段
     */
    public static void autoSendSMS(String telNo, String content)
    {
        try
        {
            // sendType is fixed to "0" and paramExt to a fixed test string; only telNo and content
            // come from the caller.
            JSONObject param = new JSONObject();
            param.put("sendType", "0");
            param.put("telNo", telNo);
            param.put("content", content);
            param.put("paramExt", "paramExt 测试");

            // The async callback is registered on the helper before call runs, and its body is
            // empty, so the plugin's reply is discarded.
            TkPluginMsgHelper.getInstance().setAsyncCallBackStr(new OnPlugCallBack<String>()
            {

                @Override
                public void onCallBack(String s)
                {

                }
            }).call(50221, param);

        } catch (Exception e)
        {
        }
    }


    public static void sm4Debug()
    {
        // The request is addressed by the configured URL name SM_URL_SOCKET and sent over the
        // socket protocol rather than HTTP.
        SocketRequestBean sMsocketRequestBean = new SocketRequestBean();
        sMsocketRequestBean.setUrlName("SM_URL_SOCKET");
        sMsocketRequestBean.setProtocolType(ProtocolType.SOCKET);
        HashMap<String, String> param = new HashMap<>();
        param.put("channel", "0");
        param.put("funcNo", "1144002");
        HashMap<String, String> header = new HashMap<>();
        header.put("companyId", "EXAMPLECO");
        header.put("systemId", "YDSZHYW");
        header.put("msgType", "7");
        // Header and param are separate maps: the header carries the fixed company, system and
        // message type, and param carries the channel and function number.
        sMsocketRequestBean.setHeader(header);
        sMsocketRequestBean.setParam(param);
        // The response arrives asynchronously; success logs the JSON, failure logs only the
        // exception message.
        NetWorkService.getInstance().request(sMsocketRequestBean, new ResponseListener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject result)
            {
                Log.d(result.toString());
            }

            @Override
            public void onErrorResponse(Exception error)
            {
                Log.e(error.getMessage());
            }
        });
    }

    /**
     * 调用插件测试用例
     */
    public static void sendPluginMessage()
    {

        try
        {
            // The envelope names source, target and action, and the nested param object is stored
            // as a JSON string rather than as a nested object.
            JSONObject msg = new JSONObject();
            msg.put("msgNo", "101");
            msg.put("sourceModule", "ygt");
            msg.put("targetModule", "TKFramework");
            msg.put("action", "4");
            JSONObject param = new JSONObject();
            param.put("login_type", "1");
            param.put("account_type", "B");
            param.put("acc_type", "207");
            msg.put("param", param.toString());

            // The whole envelope goes to call 50500; the bean callback is empty, so the result is
            // ignored, while JSON errors print a stack trace.
            TkPluginMsgHelper.getInstance()
                    .setAsyncCallBackBean(new OnPlugCallBack<MessageResultBean>()
                    {
                        @Override
                        public void onCallBack(MessageResultBean bean)
                        {

                        }
                    })
                    .call(50500, msg);

        } catch (Exception ex)
        {
           ex.printStackTrace();
        }
    }

    /**
     * 调用模块接口测试用例
     */
    public static void sendModuleMessage()
    {
        try
        {
            // Unlike sendPluginMessage, the module helper takes source, target and action through
            // its builder, so only the login fields go into the JSON.
            JSONObject param = new JSONObject();
            param.put("login_type", "2");
            param.put("account_type", "c");
            param.put("acc_type", "208");

            // Source, target and action are set through the init methods and again through
            // setPublicParams with the same values; call then sends message number 101 with the
            // parameters, the string callback is empty and errors are swallowed.
            TkMoudleMsgHelper.getInstance()
                    .initSourceModule("Test")
                    .initTargetModule("*")
                    .initAction(4)
                    .setPublicParams("Test", "*", 4)
                    .setAsyncCallBackStr(new OnMoudleCallBack<String>()
                    {
                        @Override
                        public void onCallBack(String linknameStr)
                        {

                        }
                    })
                    .call("101", param);
        } catch (Exception e)
        {
        }
    }


}
