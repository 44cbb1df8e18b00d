/*
 * Shows a web page built from JSON arguments and also acts as a module that opens its own host
 * screen. newInstance stores a JSON string, and onCreate reads its "url" and "ext" fields. The
 * "ext" pairs are joined into a query string and appended to the URL, and a URL starting with
 * "www" is pointed at the app's assets. onViewCreated then loads the result. onModuleMessage
 * records the module name and starts H5ModuleActivity, which looks the module up by that name and
 * hosts it. onMessageReceive re-sends messages addressed to that name.
 */
package com.android.thinkive.framework.module;

import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.module.IModule;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.MessageManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：
 * 1：H5模块，即直接加载HTML页面的模块
 * 2：以Fragment的形式依附于H5ModuleActivity中
 */

public class H5FragmentModule extends BaseWebFragment implements IModule {
    String mUrl;
    //模块Id
    private String moduleName;

    /**
     * The JSON text is stored in the fragment arguments so it survives fragment recreation, and
     * onCreate parses it again each time it runs.
     */
    public static H5FragmentModule newInstance(String extra) {
        Bundle bundle = new Bundle();
        bundle.putString("param", extra);
        H5FragmentModule webFragment = new H5FragmentModule();
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects a JSON object such as {"url":"a.html","ext":{"k":"v"}}, which onCreate turns
        // into a.html?k=v.
        String param = getArguments().getString("param");

        try {
            JSONObject jsonObject = new JSONObject(param);
            // optString gives an empty string when "url" is absent, so the URL checks below see ""
            // instead of null.
            mUrl = jsonObject.optString("url");
            String extraParam = buildParam(jsonObject.optJSONObject("ext"));
            //是否有其他参数需要拼接
            if (!TextUtils.isEmpty(extraParam)) {
                //url已经有其他参数
                if (mUrl.contains("?")) {
                    //最后一个字符是否为?
                    if (mUrl.endsWith("?")) {
                        // A URL that already ends in "?" takes the parameters directly. For
                        // example, a.html? becomes a.html?k=v.
                        mUrl += extraParam;
                    } else {
                        // A URL that already has a query such as a.html?x=1 becomes
                        // a.html?x=1&k=v.
                        mUrl += "&" + extraParam;
                    }
                } else { //没有其他动态参数
                    mUrl += "?" + extraParam;
                }
            }
        } catch (JSONException e) {
            // If parsing fails, mUrl keeps its earlier value, which is null on a first parse, and
            // that value is what onViewCreated loads.
            e.printStackTrace();
        }
        //加载本地文件target
        if (!TextUtils.isEmpty(mUrl)&&mUrl.startsWith("www")) {
            mUrl = "file:///android_asset/" + mUrl ;
        }
    }

    /**
     * 构建动态url上的参数
     * @param jsonObject 参数对象
     * @return 以&连接的key=value字符串
     */
    private String buildParam(JSONObject jsonObject) {
        if (jsonObject == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Keys come in the JSONObject's iteration order. Values are read with optString and
        // appended as raw text.
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = jsonObject.optString(key);

            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("&");
        }
        if (sb.length() > 0) {
            // Removes the trailing "&" left after the last pair, so {"a":1,"b":2} yields a=1&b=2.
            // An empty object leaves the builder empty and returns "".
            return sb.substring(0, sb.length() - 1);
        }
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The URL is final by now, because onCreate always runs before onViewCreated.
        loadUrl(mUrl);
    }

    /**
     * 作为WebView名称
     *
     * @return 模块名
     */
    @Override
    public String returnWebViewName() {
        // Null until onModuleMessage has set the name.
        return moduleName;
    }

    /**
     * 处理交给本Module的消息
     *
     * @param appMessage 消息
     * @return 始终为null
     */
    @Override
    public String onMessageReceive(AppMessage appMessage) {
        //判断目标模块是否为本模块
        if (appMessage.getTargetModule() != null &&
                appMessage.getTargetModule().equals(moduleName)) {
            // The target is cleared before the message is re-sent, so the re-sent copy is no
            // longer addressed to this module's name.
            appMessage.setTargetModule("");
            MessageManager.getInstance().sendMessage(appMessage);
        }
        return null;
    }

    /**
     * 模块消息调度的入口
     *
     * @param moduleMessage 模块消息
     */
    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {
        // The name is stored on this instance before the activity starts, so both
        // returnWebViewName and the target check in onMessageReceive can use it.
        moduleName = moduleMessage.getToModule();
        Intent intent = new Intent(H5ModuleActivity.INTENT_ACTION);
        ComponentName componentName = new ComponentName(JalvirexInitializer
                .getInstance().getContext().getPackageName(), H5ModuleActivity.class
                .getCanonicalName());
        intent.putExtra("moduleName", moduleMessage.getToModule());
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
        // application-level context rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        JalvirexInitializer.getInstance().getContext().startActivity(intent);

    }
}
