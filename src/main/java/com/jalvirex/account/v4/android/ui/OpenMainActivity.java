/*
 * Hosts the account-opening web page in an OpenWebFragment built from the "url" intent extra. It
 * sets the status bar to match the skin and asks for storage and phone-state permissions at start.
 * onCreate pushes the activity onto the framework's activity stack and registers it as a module;
 * onDestroy pops and unregisters it. Each onStart copies the WebView cookie for the stored
 * serverUrl into the network service. Page messages reach onMessageReceive, which picks a handler
 * by id. The back key first closes the custom keyboard, then passes the event to the page, and
 * otherwise takes two presses within two seconds to exit.
 */
package com.jalvirex.account.v4.android.ui;

import android.Manifest;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.thinkive.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.jalvirex.account.v4.android.message.handler.*;
import com.jalvirex.fxc.open.base.common.BaseConstant;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.jalvirex.framework.util.Log;
import com.jalvirex.fxc.open.base.common.Common;
import com.jalvirex.fxc.open.base.common.TKOpenPluginConfig;
import com.jalvirex.fxc.open.base.grand.PermissionsManager;
import com.jalvirex.fxc.open.base.grand.PermissionsResultAction;
import com.jalvirex.fxc.open.base.grand.PermissionsUtil;
import com.jalvirex.fxc.open.base.tools.MyLogger;
import com.jalvirex.fxc.open.base.tools.StatusBarUtil;
import com.jalvirex.fxc.open.base.tools.WebViewCompat;
import com.jalvirex.mobile.account.R;

import java.util.Locale;

import org.json.JSONObject;

public class OpenMainActivity extends AppCompatActivity implements IModule {

    public final static String TARGET_URL = "url";
    /**
     * Window in milliseconds in which a second back press exits the screen.
     */
    private final static int INTERVAL_TIME = 2000;
    OpenWebFragment openWebFragment;
    /**
     * Time of the last back press that showed the exit toast; 0 means no press is pending.
     */
    private long mFirstPressedBackKeyTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fxc_kh_activity_main);
        // WebView remote debugging is switched on only in debug builds and on KitKat or later.
        if (Log.isDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebViewCompat.setWebContentsDebuggingEnabled(true);
        }
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.colorPrimaryDark));
        // The "night" skin darkens the content background and asks for light status-bar icons; any
        // other skin gets dark icons.
        if ("night".equals(TKOpenPluginConfig.getSkin())) {
            findViewById(R.id.fxc_kh_content_main).setBackgroundResource(android.R.color.background_dark);
            StatusBarUtil.setStatusBarDarkTheme(this, false);
        } else {
            StatusBarUtil.setStatusBarDarkTheme(this, true);
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initViews();
        // This is paired with popActivity in onDestroy and uses the same class-name key.
        JalvirexInitializer.getInstance().pushActivity(this.getClass().getName(), this);
        // The page's messages reach the account SDK's handlers through this module, with this screen as their context.
        ModuleManager.getInstance().registerModule(this, BaseConstant.OPEN_MODEL_NAME);

    }

    /**
     * 同步cookie
     */
    @Override
    protected void onStart() {
        super.onStart();
        syncMyCookies();
    }

    /**
     * 将WebView中服务器地址的cookie同步到网络服务
     */
    private void syncMyCookies() {
        // The legacy CookieSyncManager sync runs first, so that cookies the WebView has set are
        // flushed before they are read.
        CookieSyncManager.createInstance(this).sync();
        CookieManager cookieManager = CookieManager.getInstance();
        MemoryStorage storage = new MemoryStorage();
        String serverUrl = storage.loadData("serverUrl");
        // With no serverUrl stored there is no URL to read cookies for, so nothing is synced.
        if(TextUtils.isEmpty(serverUrl)){
            return;
        }
        String cookie = cookieManager.getCookie(serverUrl);
        android.util.Log.e("asos","serverUrl == " + serverUrl);
        if(!TextUtils.isEmpty(cookie)){
            NetWorkService.getInstance().setCookie(serverUrl,cookie);
        }
    }

    protected void initViews() {
        openWebFragment = new OpenWebFragment();
        Bundle bundle = new Bundle();
        // The "url" extra is handed to the fragment under the same key; a missing extra passes
        // null.
        bundle.putString(TARGET_URL, getIntent().getStringExtra(TARGET_URL));
        openWebFragment.setArguments(bundle);

        // commit() is asynchronous, so the fragment and its WebView may not exist yet when this
        // method returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fxc_kh_content_main, openWebFragment).commit();

        // 处理存储权限、电话状态权限
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, new PermissionsResultAction() {
            // Nothing is needed on grant; only a denial gets a tip.
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
                String permissionName = PermissionsUtil.getOpenNeedPermissionsName(permission);
                String permissionHint = String.format(Locale.getDefault(),"%s权限已被禁止，部分功能将无法正常使用", permissionName);
                Common.tips(OpenMainActivity.this, permissionHint);
            }
        });

    }

    /**
     * Every permission result is forwarded to PermissionsManager, so the pending requests made
     * here and by handlers using this activity as context can get their callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MyLogger.w("Activity-onRequestPermissionsResult() PermissionsManager.notifyPermissionsChange()");
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onBackPressed() {

        // An open custom keyboard takes the first back press, and nothing else happens on that
        // press.
        if (KeyboardManager.getInstance() != null && KeyboardManager.getInstance().isShowing()) {
            KeyboardManager.getInstance().dismiss();
            return;
        }
        // While the WebView exists, back is left to the page through message 50107. When the
        // H5-complete setting is on, this waits until the page has finished loading, and until
        // then the double-press exit below applies.
        if (openWebFragment instanceof BaseWebFragment && openWebFragment.getWebView() != null
                && (!TKOpenPluginConfig.isUseH5Complete() || openWebFragment.getWebView().isLoadComplete())) {
           sendMessage50107(openWebFragment);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // For example, the first press at 10000 ms with the field at 0 gives a gap above 2000, so
        // the toast shows and 10000 is stored. A press at 11500 gives a gap of 1500, so the
        // activity finishes.
        if ((currentTime - mFirstPressedBackKeyTime) > INTERVAL_TIME) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mFirstPressedBackKeyTime = currentTime;
        } else {
            this.finish();
            mFirstPressedBackKeyTime = 0;
        }
    }


    /**
     * 返回键按下时向h5发送50107消息，由h5处理
     *
     * @param optionFragment 接收消息的页面
     */
    private void sendMessage50107(BaseWebFragment optionFragment) {
        // The 50107 message carries an empty JSON body; the page decides what back does.
        AppMessage appMessage = new AppMessage(50107, new JSONObject());
        optionFragment.sendMessageToH5(appMessage);
    }

    @Override
    protected void onDestroy() {
        // This reverses both registrations from onCreate, so the framework no longer reaches this
        // finished activity.
        super.onDestroy();
        JalvirexInitializer.getInstance().popActivity(this.getClass().getName());
        ModuleManager.getInstance().unRegisterModule(BaseConstant.OPEN_MODEL_NAME, this);
    }

    /**
     * A new handler is built for each message and run with this activity as its Context, which the
     * permission-requesting handlers cast to Activity. An unknown id returns null.
     */
    @Override
    public String onMessageReceive(AppMessage appMessage) {
        IMessageHandler handler = null;
        switch (appMessage.getMsgId()) {
            case 50101: handler = new Message50101(); break;
            case 50114: handler = new Message50114(); break;
            case 50115: handler = new Message50115(); break;
            case 50119: handler = new Message50119(); break;
            case 50230: handler = new Message50230(); break;
            case 50271: handler = new Message50271(); break;
            case 50275: handler = new Message50275(); break;
            case 60002: handler = new Message60002(); break;
            case 60003: handler = new Message60003(); break;
            case 60010: handler = new Message60010(); break;
            case 60016: handler = new Message60016(); break;
            case 60017: handler = new Message60017(); break;
            case 60018: handler = new Message60018(); break;
            case 60026: handler = new Message60026(); break;
            case 60099: handler = new Message60099(); break;
            default: break;
        }
        return handler == null ? null : handler.handlerMessage(this, appMessage);
    }

    /**
     * Module-to-module messages are ignored.
     */
    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {
    }

}
