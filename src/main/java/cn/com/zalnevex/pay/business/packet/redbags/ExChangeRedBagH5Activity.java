/*
 * Hosts a bundled local HTML page in a WebView, with a native title bar and an error panel above
 * it. onCreate sets the start URL, then builds the WebView with a JavaScript bridge backed by
 * JSBridge4ExChangeRedBag, then wires the buttons; the order matters because initView loads the
 * URL that initData sets. The WebViewClient shows a loading dialog for each page load, copies the
 * page title into the native bar and, when the main frame fails, calls netfail, which shows the
 * error panel and sets isNetFalse. The retry button reloads the start page and clears that flag,
 * and back presses step through web history before closing the screen.
 */
package cn.com.zalnevex.pay.business.packet.redbags;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.msj.javajsbright.CommonJavaJsBridge;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ExChangeRedBagH5Activity extends BaseActivity {
    private WebView webview;
    private LinearLayout ll_no_net;
    private ImageView img_no_net;
    private TextView tv_no_net;
    private Button btn_no_net;

    private RelativeLayout rl_title;
    private TextView tv_title;
    private LinearLayout img_back;
    private View view_line;

    private CommonJavaJsBridge commonJavaJsBridge;

    /**
     * Set by netfail when a main-frame load fails and cleared only by the retry button;
     * onPageFinished reads it so that a finished error page does not hide the error panel.
     */
    private boolean isNetFalse;
    /**
     * Start page; the retry button also reloads this page, whatever URL actually failed.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exchange_red_bag);
        ActivityList.activityList.add(this);
        // initData must run before initView, which loads url at its end; if the two were swapped,
        // loadUrl would receive null.
        initData();
        initView();
        setListener();
    }

    public void initData() {
        url = "file:///android_asset/h5/redpacketexchange/index.html";
    }

    public void initView() {
        webview = findViewById(R.id.h5_webview);
        ll_no_net = findViewById(R.id.ll_no_net);
        img_no_net = findViewById(R.id.img_no_net);
        tv_no_net = findViewById(R.id.tv_no_net);
        btn_no_net = findViewById(R.id.btn_no_net);

        rl_title = findViewById(R.id.rl_title);
        tv_title = findViewById(R.id.tv_title);
        img_back = findViewById(R.id.img_back);
        view_line = findViewById(R.id.view_line);
        // Restyles the shared title bar for this page: no divider, an image background and white
        // title text.
        view_line.setVisibility(View.GONE);
        rl_title.setBackground(getResources().getDrawable(R.drawable.img_exchange_red_title));
        tv_title.setTextColor(getResources().getColor(R.color.white));

        // Drops cached resources so the bundled page is read fresh; the LOAD_NO_CACHE setting
        // below keeps later loads off the cache as well.
        webview.clearCache(true);
        // The bridge object casts its constructor argument to this activity type, so it must be
        // given this activity.
        JSBridge4ExChangeRedBag commonJSBridge4HtmlContent = new JSBridge4ExChangeRedBag(this);
        commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                .addJavaInterface4JS(commonJSBridge4HtmlContent)
                .setWebView(webview)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // A title that contains http is treated as a URL rather than a real page
                        // title and is blanked. The two browser error-page titles are blanked as
                        // well, and any other title is shown unchanged.
                        if (view.getTitle().contains("http")) {
                            tv_title.setText("");
                        } else {
                            if (title.contains("网页无法打开") || title.contains("找不到网页")) {
                                tv_title.setText("");
                            } else {
                                tv_title.setText(title);
                            }
                        }
                    }
                })
                .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                .setProtocol("msj", "receive_msg")
                .create();

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation stays inside this WebView; returning true tells WebView that
                // the host has already handled the URL.
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Paired with cancelLoadingDialog in onPageFinished, so one dialog covers each
                // page load.
                showLoadingDialog(true, getResources().getString(R.string.loading), false);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Failed images, scripts and other sub-resources are ignored, so only a failed
                // page brings up the error panel.
                if (!webResourceRequest.isForMainFrame()) {
                    return;
                }
                int errorCode = webResourceError.getErrorCode();
                String description = webResourceError.getDescription().toString();
                String urlOnError = webResourceRequest.getUrl().toString();
                netfail(view, errorCode, description, urlOnError);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String urlOnError) {
                // Legacy overload that carries a plain error code; it passes the code straight to
                // netfail without the main-frame check.
                netfail(view, errorCode, description, urlOnError);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                cancelLoadingDialog();
                // After every load, hides the page element whose id is top, leaving the native bar
                // as the only header; if the page has no such element, the script throws inside
                // the page and nothing changes.
                view.loadUrl("javascript:(function() { document.getElementById('top').style.display='none'; })()");
                SensorsDataAutoTrackHelper.loadUrl2(view,"javascript:(function() { document.getElementById('top').style.display='none'; })()");
                // Applies the same title rules as onReceivedTitle once more, now that the page has
                // finished loading.
                if (view.getTitle().contains("http")) {
                    tv_title.setText("");
                } else {
                    if (view.getTitle().toString().trim().contains("网页无法打开") ||
                            view.getTitle().toString().trim().contains("找不到网页")) {
                        tv_title.setText("");
                    } else {
                        tv_title.setText(view.getTitle());
                    }
                }
                // Runs when a load finishes with the flag cleared but the panel still visible. The
                // panel is hidden after a 500 ms pause that sleeps on a worker thread, and the
                // change is posted back to the UI thread because views may only change there.
                // After a failed load isNetFalse is still true, so the panel stays.
                if (!isNetFalse && ll_no_net.getVisibility() == View.VISIBLE) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ll_no_net.setVisibility(View.GONE);
                                }
                            });
                        }
                    }).start();
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base WebViewClient cancels the load on a certificate error, so such a page
                // does not load.
                super.onReceivedSslError(view, handler, error);
            }
        });
        // Both settings are gated by API level: no HTTP cache from KitKat on, and no HTTP content
        // inside HTTPS pages from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Both the bridge and the script injected in onPageFinished depend on JavaScript being
        // enabled.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setBuiltInZoomControls(false);

        // A wide viewport together with overview mode fits the page width to the screen, and zoom
        // is turned off.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Also exposes this activity itself to page scripts under the name JSNative, alongside the
        // bridge object.
        webview.addJavascriptInterface(this, "JSNative");

        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consumes every long press, so the WebView shows no selection or context menu.
                return true;
            }
        });
        webview.loadUrl(url);
        // Each loadUrl call in this class is followed by the same call on
        // SensorsDataAutoTrackHelper with the same arguments, which reports the load to the
        // analytics SDK.
        SensorsDataAutoTrackHelper.loadUrl2(webview, url);
    }

    private void setListener() {

        btn_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reloads the start page, not the URL that failed, and hides the panel and
                    // clears the flag at once rather than waiting for the load to finish.
                    if (!TextUtils.isEmpty(url)) {
                        webview.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webview, url);
                        ll_no_net.setVisibility(View.GONE);
                        isNetFalse = false;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button steps through web history first and closes the screen
                // only when no history is left, matching onKeyDown.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the error panel and picks its wording from the code. WebView error constants are
     * negative, e.g. ERROR_HOST_LOOKUP is -2, so they fail the 400 <= code < 500 test and get the
     * network-error image with a refresh button; a code of 404 would get the system-error image
     * with a try-again button.
     */
    public void netfail(WebView view, int errorCode, String description, String urlOnError) {
        ll_no_net.setVisibility(View.VISIBLE);
        isNetFalse = true;
        if (errorCode >= 400 && errorCode < 500) {
            img_no_net.setImageResource(R.drawable.web_system_error);
            tv_no_net.setText("系统出错了");
            btn_no_net.setText("再试一次");
        } else {
            img_no_net.setImageResource(R.drawable.web_network_error);
            tv_no_net.setText("网络不给力");
            btn_no_net.setText("刷新");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys, and a back press with no web history, fall through to the activity's normal
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
