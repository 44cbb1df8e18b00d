/*
 * Shows the electronic bill web page in a WebView under the shared title bar, and lets the page
 * drive that bar through a JavaScript bridge. onCreate sets up the views, the bridge, the WebView
 * settings, the intent extras and the back arrow, in that order. onResume then builds the page
 * address from the NEW_BILL config property and loads it. The page and chrome callbacks keep the
 * title text, the loading dialog and the no-network error panel in step, and they update the url
 * field as each page starts so the retry button can reload it. The public reset methods and
 * handleBackBySelf restyle the title bar, wire the right-side buttons to named page functions, and
 * let the page take over the back arrow.
 */
package cn.com.zalnevex.pay.activity.newbill;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.AbsControlWebViewActivity;
import cn.com.zalnevex.pay.base.javajsbridge.IInvokeJS;
import cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.PropertiesUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalnevex.core.utils.android.NetWorkUtils;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.msj.javajsbright.CommonJavaJsBridge;
import com.msj.javajsbright.IJavaCallback2JS;
import com.msj.javajsbright.annotation.JavaCallback4JS;
import com.msj.javajsbright.annotation.ParamResponseStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.NetworkUtil;

import java.io.File;

/**
 * 电子账单
 */
public class ElectronicBillingActivity extends AbsControlWebViewActivity {

    /**
     * Intent extra key for a fixed title; when the extra is non-empty it overrides every
     * page-supplied title, in both the page-finished and title-received callbacks.
     */
    public static final String TITLE_NAME = "TITLE_NAME";

    private WebView webView;

    /**
     * Bridge built in initJS; the right-button and back handlers use it to call page functions by
     * name.
     */
    private CommonJavaJsBridge commonJavaJsBridge;

    /**
     * Address used for retries; initData sets it from the intent, onResume replaces it, and
     * onPageStarted replaces it again with each page that begins loading.
     */
    private String url;
    /**
     * Intent extra key read in initData; onResume replaces its value before the first load, so it
     * does not choose the page shown.
     */
    public static final String EXTRA_URL = "EXTRA_URL";

    private String str_title_name;

    private JavaInterfaces4JS javaInterfaces4JS;

    /**
     * Error panel placed over the page when there is no connection; it starts hidden and is hidden
     * again whenever a check finds the network connected.
     */
    private EmptyLayoutFrame emptyLayoutFrame;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_new_bill;
    }


    /**
     * The order matters: initView assigns webView and emptyLayoutFrame, which initJS hands to the
     * bridge builder and initWebSetting configures; running those first would hit a null webView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initJS();
        initWebSetting();
        initData();
        initListener();
    }


    /**
     * Rebuilds and loads the bill address on every resume, including the first one after onCreate,
     * so returning to the activity restarts the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The page path is appended with no separator, so the configured base needs its trailing
        // slash for the path to join correctly.
        url = PropertiesUtil.getConfigProperties("NEW_BILL") + "epowerexportweb/pages/electronicbill/index.html";

        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        // When the view already has back history, the current entry is also reloaded.
        if (webView.canGoBack()) {
            webView.reload();
        }
    }

    /**
     * Shares the page currently shown, with its title and an empty third field.
     */
    @Override
    protected ShareInfo getShareInfo() {
        return new ShareInfo(webView.getUrl(), webView.getTitle(), "");
    }

    /**
     * Default back arrow: step back through web history, or close the activity when there is none;
     * handleBackBySelf replaces this listener.
     */
    private void initListener() {
        commWebTitle.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        str_title_name = intent.getStringExtra(TITLE_NAME);
    }

    private void initWebSetting() {

        // Always fetches from the network and ignores cached copies, so a reload never shows a
        // stale page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // setMixedContentMode exists only from Lollipop on, hence the guard; it blocks http
        // resources on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // A wide viewport with overview mode fits the page width to the screen, while zoom stays
        // disabled.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);

        // Appends a fixed suffix to the default user agent, so every request from this view
        // carries it.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " DLB/DLB");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);

        // The cache directory set here is the same one networkErrorAction empties before a retry.
        String cacheDirPath = getCacheDir().getPath();
        webView.getSettings().setAppCachePath(cacheDirPath);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the loading dialog opened in onPageStarted, then picks the title. A title
                // that contains http (a page shown by its address) or one of the two browser
                // error-page titles is blanked, and any other title is shown. A non-empty intent
                // title replaces the result in every case.
                super.onPageFinished(view, url);
                ElectronicBillingActivity.this.cancelLoadingDialog();
                if (view != null) {
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        if (view.getTitle().contains("http")) {
                            commWebTitle.setTitle("");
                        } else {
                            if (view.getTitle().toString().trim().contains("网页无法打开")
                                    || view.getTitle().toString().trim().contains("找不到网页")) {
                                commWebTitle.setTitle("");
                            } else {
                                commWebTitle.setTitle(view.getTitle());
                            }
                        }
                    } else {
                        commWebTitle.setTitle("");
                    }

                    if (!TextUtils.isEmpty(str_title_name)) {
                        commWebTitle.setTitle(str_title_name);
                    }
                }
                // Runs even when view is null, so the error panel is checked again after every
                // finished load.
                showErrorSituationViewsWhenOccurError();

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时取消加载
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Storing the address here lets the retry button reload the most recently started
                // page rather than the starting address.
                ElectronicBillingActivity.this.url = url;
                // Opens the blocking loading dialog that onPageFinished cancels.
                showLoadingDialog(true, "加载中", false);
                super.onPageStarted(view, url, favicon);
            }


            // Newer error callback; like the older overload below, it only checks connectivity
            // again and shows the error panel if the device is offline.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                showErrorSituationViewsWhenOccurError();
            }

            // Older overload, which the WebView calls on API levels that lack the request-based
            // version.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showErrorSituationViewsWhenOccurError();
            }
        });
    }

    /**
     * 支持js调用
     */
    private void initJS() {

        // Native interface object, given this activity and registered with the bridge below.
        javaInterfaces4JS = new JavaInterfaces4JS(this);

        // Builds the bridge around webView, so initView must already have run. The chrome client
        // supplied here handles titles, progress and prompts. The bridge calls the page through
        // _JSNativeBridge._handleMessageFromNative and is configured with the msj protocol and
        // receive_msg.
        commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                .addJavaInterface4JS(javaInterfaces4JS)
                .setWebView(webView)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // Applies the same title rules as onPageFinished, as soon as the page
                        // reports its title.
                        super.onReceivedTitle(view, title);
                        // title can be null here; a null or empty title is blanked like a URL title.
                        if (TextUtils.isEmpty(title) || title.contains("http")) {
                            commWebTitle.setTitle("");
                        } else {
                            if (title.contains("网页无法打开") || title.contains("找不到网页")) {
                                commWebTitle.setTitle("");
                            } else {
                                commWebTitle.setTitle(title);
                            }
                        }
                        if (!TextUtils.isEmpty(str_title_name)) {
                            commWebTitle.setTitle(str_title_name);
                        }

                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);

                        // At full progress the error panel is checked again, in addition to the
                        // check in onPageFinished.
                        if (newProgress == 100) {
                            ElectronicBillingActivity.this.showErrorSituationViewsWhenOccurError();
                        }
                    }

                    @Override
                    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                        // Cancelling the result and returning true consumes every JS prompt,
                        // which the bridge relies on so the page's prompt calls never show a
                        // dialog.
                        result.cancel();
                        return true;

                    }

                })
                .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                .setProtocol("msj", "receive_msg")
                .create();
    }

    @Override
    /**
     * 不走系统的返回功能（activity有自己的titleview），那么就得自己根据系统的拦截回退按钮来事件来进行相应的逻辑处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps through web history first; only when there is no history
        // does the default handling run. handleBackBySelf does not change this path.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack())) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        webView = findViewById(R.id.ac_newbill_webview);

        emptyLayoutFrame = (EmptyLayoutFrame) findViewById(R.id.empty_vg);
        // The panel starts hidden. The close button on the title bar then finishes the activity
        // directly and skips any web history.
        emptyLayoutFrame.setGone();

        commWebTitle.getImSkipOut().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 无网络时显示错误页，否则隐藏
     */
    void showErrorSituationViewsWhenOccurError() {
        // Only connectivity decides this, not the kind of load error, so a failed load while
        // connected leaves the panel hidden. The panel's button calls networkErrorAction.
        if (!NetworkUtil.isNetworkConnected(this)) {
            emptyLayoutFrame.showError(R.drawable.loading_failed_notice, getString(R.string.error_load_failed_notice),
                    getString(R.string.error_network_failed_bt_text),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            networkErrorAction();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else {
            emptyLayoutFrame.setGone();
        }
    }

    void networkErrorAction() {
        // Retries only when a second network check passes and an address is known. It empties the
        // cache directory and the cookies first, so the reload starts without stored state.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            if (!TextUtils.isEmpty(url)) {
                // The current time is passed as the cutoff, so every cache entry last modified
                // before this call qualifies for deletion.
                clearCacheFolder(getCacheDir(), System.currentTimeMillis());
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
        }
    }

    /**
     * Deletes the entries under dir, recursively, whose lastModified time in milliseconds is below
     * numDays, and returns how many deletions succeeded. Example: with numDays 5000, a file
     * modified at 1000 is deleted and one modified at 6000 is kept.
     */
    private int clearCacheFolder(File dir, long numDays) {
        try {
            // All cookies are removed on each call, including every recursive call; a failure here
            // is ignored so the cache clearing still runs.
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
        }
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                // listFiles returns null when the directory cannot be read; the resulting
                // exception is caught below and the count so far is returned.
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        // A child directory is emptied before its own deletion is tried, since
                        // File.delete fails on a non-empty directory; the count adds files and
                        // directories alike.
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    if (child.lastModified() < numDays) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /**
     * 改变titleview 背景
     */
    public void resetTitleView(String picUrl, final String textColor, final String opaque) {

        // Glide loads the background image asynchronously and applies it only when ready, so the
        // bar keeps its old background until then; an empty picUrl leaves it unchanged.
        if (!TextUtils.isEmpty(picUrl)) {
            Glide.with(this).load(picUrl)
                    .into(new SimpleTarget<GlideDrawable>() {

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            commWebTitle.setBackground(resource);
                        }
                    });
        }

        if (!TextUtils.isEmpty(textColor)) {
            commWebTitle.setCommTitleColor(textColor);
        }

        // Only the exact lowercase string #ffffff selects dark title text and the dark back icon.
        // Any other value, including null or #FFFFFF, selects white text and white icons, and only
        // that branch switches the share icon.
        if ("#ffffff".equals(textColor)) {
            commWebTitle.getTv_title().setTextColor(getResources().getColor(R.color.text_normal));
            commWebTitle.getTv_right_title().setTextColor(getResources().getColor(R.color.text_normal));
            commWebTitle.getIvBack().setImageDrawable(getResources().getDrawable(R.drawable.home_navigation_back_text));
        } else {
            commWebTitle.getTv_title().setTextColor(Color.WHITE);
            commWebTitle.getTv_right_title().setTextColor(Color.WHITE);
            commWebTitle.getIvBack().setImageDrawable(getResources().getDrawable(R.drawable.home_navigation_back_white));
            commWebTitle.getImg_title_share().setImageDrawable(getResources().getDrawable(R.drawable.img_white_share));

        }
        // opaque must be a non-null number string: equals throws on null, and parseFloat below
        // throws on text such as abc. With 0, child drops its BELOW rule and sits under a fully
        // transparent title; any other value places it below the title view.
        if (opaque.equals("0")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.BELOW);
            child.setLayoutParams(layoutParams);
            commWebTitle.getIvBack().setImageDrawable(getResources().getDrawable(R.drawable.home_navigation_back_white));
            commWebTitle.getImg_title_share().setImageDrawable(getResources().getDrawable(R.drawable.img_white_share));
        } else {
            ((RelativeLayout.LayoutParams) child.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.webview_title);
        }
        // The alpha comes straight from opaque, so 0.5 gives a half-transparent bar. bringToFront
        // then keeps the title drawn above the page where the two overlap.
        commWebTitle.setBackgroundAlpha(Float.parseFloat(opaque));

        commWebTitle.bringToFront();

    }

    /**
     * 设置右标题相关
     */
    public void resetRightTitleView(String rightBtn, String rightTitle, String method, String rightColor) {
        // An image URL shows the right image and switches the bar to image mode; a non-empty
        // rightTitle then switches it back to text mode, so text wins when both are given.
        if (!TextUtils.isEmpty(rightBtn)) {
            commWebTitle.getIv_right_img().setVisibility(View.VISIBLE);
            AsynImageLoader.getInstance().showImageAsyn(getApplicationContext(), commWebTitle.getIv_right_img(), rightBtn, -1);
            commWebTitle.isText(false);
        } else {
            commWebTitle.getIv_right_img().setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightTitle)) {
            commWebTitle.isText(true);
            commWebTitle.getTv_right_title().setText(rightTitle);
            if (!TextUtils.isEmpty(rightColor)) {
                // Color.parseColor throws IllegalArgumentException for a color string it cannot
                // parse; the current text colour is then kept.
                try {
                    commWebTitle.getTv_right_title().setTextColor(Color.parseColor(rightColor));
                } catch (IllegalArgumentException e) {
                }
            }
        }

        // method must not be null. Each known name binds the right text, the right image or both
        // to the page function of the same name through the bridge; toSearch binds only the image
        // and sbcgReturnHelp only the text. An unknown name leaves any earlier listeners in place.
        if (method.equals("appClickRight")) {
            commWebTitle.getTv_right_title().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply values from the page are only logged; nothing else here uses them.
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).appClickRight(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status,//@ParamResponseStatus("status")   获取JS 对应key返回的参数值
                                         @ParamResponseStatus("msg") String statusMsg) {

                            Log.e(TAG, "status = " + status + "," + "statusMsg = " + statusMsg);
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            commWebTitle.getIv_right_img().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).appClickRight(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status,//@ParamResponseStatus("status")   获取JS 对应key返回的参数值
                                         @ParamResponseStatus("msg") String statusMsg) {

                            Log.e(TAG, "status = " + status + "," + "statusMsg = " + statusMsg);
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (method.equals("fpReturnHelp")) {
            commWebTitle.getTv_right_title().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).fpReturnHelp(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status,//@ParamResponseStatus("status")   获取JS 对应key返回的参数值
                                         @ParamResponseStatus("msg") String statusMsg) {

                            Log.e(TAG, "status = " + status + "," + "statusMsg = " + statusMsg);
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            commWebTitle.getIv_right_img().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This image handler ignores the page's reply, unlike the text handler above.
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).fpReturnHelp(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status,//@ParamResponseStatus("status")   获取JS 对应key返回的参数值
                                         @ParamResponseStatus("msg") String statusMsg) {
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (method.equals("editCar")) {
            commWebTitle.getIv_right_img().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).editCar(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status,
                                         @ParamResponseStatus("msg") String statusMsg) {
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            commWebTitle.getTv_right_title().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).editCar(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status,
                                         @ParamResponseStatus("msg") String statusMsg) {
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (method.equals("toSearch")) {
            commWebTitle.getIv_right_img().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).toSearch(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status,
                                         @ParamResponseStatus("msg") String statusMsg) {
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (method.equals("sbcgReturnHelp")) {
            commWebTitle.getTv_right_title().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).sbcgReturnHelp(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status,//@ParamResponseStatus("status")   获取JS 对应key返回的参数值
                                         @ParamResponseStatus("msg") String statusMsg) {
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 自己处理返回事件
     */
    public void handleBackBySelf(final String isBackSelf, final String methodName) {
        // Replaces the default back-arrow listener from initListener. The back action goes to the
        // page's h5SelfBack function only when isBackSelf is exactly true and methodName is
        // h5SelfBack; otherwise it falls back to web history or to finishing.
        commWebTitle.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("true".equals(isBackSelf) && !TextUtils.isEmpty(isBackSelf) && !TextUtils.isEmpty(methodName)
                        && "h5SelfBack".equals(methodName)) {
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).h5SelfBack(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status,//@ParamResponseStatus("status")   获取JS 对应key返回的参数值
                                         @ParamResponseStatus("msg") String statusMsg) {

                            Log.e(TAG, "status = " + status + "," + "statusMsg = " + statusMsg);
                        }
                    });
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}
