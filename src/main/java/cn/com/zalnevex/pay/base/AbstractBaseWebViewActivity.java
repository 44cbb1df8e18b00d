/*
 * Hosts a single WebView for subclasses, and onCreate fixes the order of setup. The subclass must
 * assign webview in initWebView: the settings, the client and the first load are all skipped while
 * it is still null. Links clicked in the page stay in the same WebView, each failed load is passed
 * to netfail, and Back walks the page history before it leaves the activity.
 */
package cn.com.zalnevex.pay.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.havethreegifts.CommWebTitle;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Base of the plain web pages: sets the subclass layout, finds the title bar (R.id.webview_title),
 * then runs initWebView, setWebViewSettings, setWebViewClient, initData and initView, and loads
 * url (extra "webview_url") unless the subclass already loaded a page.
 */
public abstract class AbstractBaseWebViewActivity extends BaseActivity {

    public static final String EXTRA_WEBVIEW_URL = "webview_url";

    protected WebView webview;
    protected CommWebTitle commWebTitle;
    protected String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        commWebTitle = (CommWebTitle) findViewById(R.id.webview_title);
        if (getIntent() != null) {
            url = getIntent().getStringExtra(EXTRA_WEBVIEW_URL);
        }
        // initWebView has to run first, since setWebViewSettings and setWebViewClient read webview
        // and return early when it is null.
        initWebView();
        setWebViewSettings();
        setWebViewClient();
        initData();
        initView();
        // Loads the extra only when initData or initView has not already started a page (getUrl is
        // still null) and a url was given; a missing or empty extra leaves the page blank.
        if (webview != null && webview.getUrl() == null && !TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webview, url);
        }
    }

    protected abstract int getLayoutResId();

    /** Finds webview in the layout. */
    public abstract void initWebView();

    public abstract void initView();

    public abstract void initData();

    /** Called when the page fails to load. */
    public abstract void netfail(WebView view, int errorCode, String description, String failingUrl);

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebViewSettings() {
        if (webview == null) {
            return;
        }
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
    }

    public void setWebViewClient() {
        if (webview == null) {
            return;
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The subclass hook runs after the default handling, once for each failed load.
                netfail(view, errorCode, description, failingUrl);
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // While the WebView has history, Back goes to the previous page; the activity's own back
        // handling runs only once there is no page left to go back to.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }
}
