/*
 * Full-screen web page for an ad link. onCreate reads the LINK_URL extra, configures the WebView
 * and loads the link, and a close button finishes the activity. Link clicks inside the page reach
 * MyWebViewClient, which hands non-web schemes that have a host to an installed app via openApp
 * and isInstall, and loads everything else in the same WebView. Back presses walk the WebView
 * history before leaving the activity.
 */
package com.zalnevex.htjcadsdk.Activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnevex.htjcadsdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AdWebviewActivity extends AppCompatActivity {
    public static final String urlIntent="urlIntent";
    private WebView webview;

    private Button btnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_webview);

        // A missing LINK_URL extra leaves the WebView blank, with only the close button doing
        // anything.
        String url=getIntent().getStringExtra("LINK_URL");

        webview=(WebView) findViewById(R.id.webView);
        btnClose=(Button)findViewById(R.id.btn_close);

        //创建web页面
        createWebView();
        // createWebView has already applied settings and the client, so the first page runs with
        // JavaScript on and caching off.
        if (url!=null){
            webview.loadUrl(url);
            // loadUrl2 reports the load to Sensors analytics; it follows each loadUrl in this
            // class.
            SensorsDataAutoTrackHelper.loadUrl2(webview, url);
        }

        btnClose.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void createWebView(){

        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        //清空缓存
        webview.clearCache(true);
        //设置webview背景  透明
        webview.setBackgroundColor(Color.argb(0,0,0,0));
        webview.requestFocus();
        WebSettings setting=webview.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setUseWideViewPort(true);
        // File access is turned off, along with file-URL cross access below, so pages cannot read
        // local files.
        setting.setAllowFileAccess(false);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        // Together with clearCache(true) above, every visit fetches from the network rather than a
        // stored copy.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content modes exist only from Lollipop on, hence the version check;
            // compatibility mode lets an HTTPS page load some HTTP content.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.setVisibility(View.VISIBLE);
        WebViewClient client = new MyWebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            // The platform default for this overload forwards request.getUrl() to the String
            // overload in MyWebViewClient, so delegating to super keeps the app-scheme handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，
                // 不跳到浏览器那边。这个函数我们可以做很多操作
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            }
        };
        webview.setWebViewClient(client);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true: either openApp launched an app, or the URL is loaded into this
            // same WebView instead of an external browser.
            if (!openApp(url)) {
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
            }
            return true;
        }
    }

    private boolean openApp(String url){
        try {
            if ((!url.startsWith("http")) && (!url.startsWith("https")) && (!url.startsWith("ftp"))) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String scheme = uri.getScheme();//打开app的协议规范
                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)){
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (isInstall(intent)) {
                        startActivity(intent);
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        // Reached for web URLs, URLs without host or scheme, no matching app, or any exception
        // during parsing or launch.
        return false;
    }

    /**
     * 是否安装app
     */
    private boolean isInstall(Intent intent){
        // MATCH_DEFAULT_ONLY counts only activities accepting the default category, the ones
        // startActivity can resolve for this implicit intent.
        return getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's
        // history
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webview.canGoBack()) {
            // Consumes the back press to go back one page; only when there is no history does
            // default handling close the activity.
            webview.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble
        // up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }


}
