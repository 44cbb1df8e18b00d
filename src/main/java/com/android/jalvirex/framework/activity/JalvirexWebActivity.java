/*
 * Shows a web page whose URL, optional title and background color come from the launching intent,
 * and closes at once when no URL is given. The activity registers with ModuleManager under a fixed
 * name in onCreate and unregisters in finish, so the two must stay paired. Incoming app messages
 * can close it, either unconditionally or only when they name its own web view. The back key walks
 * web history through the page, and onDestroy sends a plugin request before tearing down the web
 * view.
 */
package com.android.jalvirex.framework.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jalvirex.framework.R;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.view.MyWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A common activity for H5
 */
public class JalvirexWebActivity extends BaseWebActivity implements IModule {
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cache flag and root color are set, and the extras read, before super.onCreate runs;
        // url and title stay null when there is no intent.
        setDisableWebViewCache(true);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
            setRootBgColor(intent.getStringExtra("bgColor"));
        }
        super.onCreate(savedInstanceState);
        ModuleManager.getInstance().registerModule(this, "JalvirexWebActivityDispatcher");
        showTitle();
        // An empty or missing URL ends the activity through finish, which also drops the
        // registration just made.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else {
            finish();
        }
    }

    private void showTitle() {
        // The custom title bar is built only for a non-empty title; otherwise the base layout is
        // left unchanged.
        if (!TextUtils.isEmpty(title)) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View titleView = inflater.inflate(R.layout.tk_framework_common_web_layout,null);
            setTitleBar(titleView);

            TextView textViewCenter = (TextView) titleView.findViewById(R.id.tv_title_common_web);

            ImageView leftButton = (ImageView) titleView.findViewById(R.id.but_back_common_web);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back icon goes through onBackPressed, so it steps back in web history,
                    // while the close icon beside it ends the activity outright.
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            ImageView finshButton = (ImageView) titleView.findViewById(R.id.but_finsh_web);
            finshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            textViewCenter.setText(title);
        }
    }

    @Override
    public void finish() {
        ModuleManager.getInstance().unRegisterModule("JalvirexWebActivityDispatcher");
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Sends request 50108 with flag "1" before the base teardown and before the web view is
        // released.
        showMainNavigationBar();
        super.onDestroy();
        WebView webview = getWebView();
        if (null != webview) {
            webview.clearCache(true);
            webview.clearHistory();
            webview.removeAllViews();
            webview.removeAllViews();
            webview.destroy();
        }
    }

    private void showMainNavigationBar() {
        final JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("funcNo", "50108");
            requestParams.put("flag", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty target module name is passed here, and the message number is given both in the
        // JSON and as the call argument.
        TkPluginMsgHelper.getInstance().initTargetModule("").call(50108, requestParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onModuleMessage(ModuleMessage msg) {

    }

    /**
     * set the webView default font size
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Each call swaps in a fresh default Configuration, so settings such as a user font scale
        // other than 1 are reset to their defaults before the resources are returned.
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public String onMessageReceive(final AppMessage appMessage) {
        //message ID
        int msgId = appMessage.getMsgId();
        Log.d("home module message = " + appMessage.getContent());
        // Both cases post finish to the UI thread, and null is returned for every message ID,
        // handled or not.
        switch (msgId) {
            case 70008:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                break;
            case 50114:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Compares by reference, so 50114 closes this activity only when the
                        // message carries this exact web view instance.
                        if (appMessage.getWebView() != null &&
                                appMessage.getWebView() == getWebView()) {
                            finish();
                        }
                    }
                });
                break;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // When the web view is a MyWebView that can go back and has finished loading, message
        // 50107 with an empty JSON body goes to the page instead of leaving. A view that cannot go
        // back, one still loading, or any other web view type falls through to the default back
        // behavior.
        if (null != getWebView() && getWebView() instanceof MyWebView) {
            MyWebView webView = (MyWebView) getWebView();
            if (!webView.canGoBack()) {
                super.onBackPressed();
                return;
            }else if(webView.isLoadComplete()){
                final JSONObject requestParams = new JSONObject();
                sendMessageToH5(new AppMessage(50107, requestParams));
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public String returnWebViewName() {
        // Fixed name this activity reports for its web view.
        return "JalvirexWebActivity";
    }
}
