package cn.com.zalnevex.pay.activity.h5;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.havethreegifts.CommWebTitle;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftContactsActivity;
import cn.com.zalnevex.pay.base.AbsControlWebViewActivity;
import cn.com.zalnevex.pay.base.javajsbridge.IInvokeJS;
import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryResultMsgResponse;
import cn.com.zalnevex.pay.business.payment.DCBankCodeConfig;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.bean.QueryResultMsgBean;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.JumperUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.wxShare.WeiXinShareUtil;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import java.util.HashMap;

/**
 * Each launch loads one payment page, driven by the EXTRA_URL, ORDER_ID and DC_CODE extras, and
 * reports back through setResult.
 */
public class DCPayH5Activity extends AbsControlWebViewActivity {
    /**
     * 加载地址
     */
    public static final String EXTRA_URL = "EXTRA_URL";

    public static final String TITLE_NAME = "TITLE_NAME";
    /**
     * 订单号
     */
    public static final String ORDER_ID = "ORDER_ID";
    /**
     * Intent key for the bank code, which is compared against DCBankCodeConfig constants to choose
     * the loading mode, the page the close button returns to, and the reload path after a query
     * result.
     */
    public static final String DC_CODE = "dc_code";

    /**
     * Result code sent by goBack when the user leaves the flow; it is public and not final, so the
     * value read at finish time is whatever it holds then.
     */
    public static int DC_PAY_ACT_BACK = 1001;

    /**
     * url starts as EXTRA_URL but onPageStarted overwrites it with every page that begins loading,
     * while url_defult keeps the EXTRA_URL value as received, so reloads that must return to the
     * start use url_defult. A non-empty str_title_name overrides every page title.
     */
    private String dc_code, url, url_defult, orderId, str_title_name;

    private boolean isNetFalse = false;
    private boolean isResume = false;

    /**
     * Bridge target created with this activity; onResume reuses the same instance when it rebuilds
     * the bridge.
     */
    private DCPay4JS dcPay4JS;
    private CommonJavaJsBridge commonJavaJsBridge;

    private WebView webView;
    private EmptyLayoutFrame empty_vg;

    CommWebTitle commWebTitle;

    public  RelativeLayout rl_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity in the shared ActivityList.activityList.
        ActivityList.activityList.add(this);
        // initData must run first, because initView reads url and dc_code to decide whether and
        // how to load.
        initData();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Covers an onResume that finds no bridge target; initView normally created it already.
        if (dcPay4JS == null) {
            dcPay4JS = new DCPay4JS(this);
        }
        // Skipped on the first onResume after onCreate, since initView has just built the bridge;
        // later resumes build a new bridge on the same WebView and dcPay4JS with the same chrome
        // client behaviour.
        if (isResume) {
            commonJavaJsBridge = null;
            commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                    .addJavaInterface4JS(dcPay4JS)
                    .setWebView(webView)
                    .setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                            // Title rules: null or containing http clears the title; containing
                            // either of the two browser error phrases clears it; otherwise the
                            // page title is shown. Example: a title that is a bare address
                            // contains http and leaves the bar empty.
                            if (title == null || title.contains("http"))
                                commWebTitle.setTitle("");
                            else if (!title.contains("网页无法打开") && !title.contains("找不到网页"))
                                commWebTitle.setTitle(title);
                            else commWebTitle.setTitle("");
                            if(!TextUtils.isEmpty(str_title_name)){
                                commWebTitle.setTitle(str_title_name);
                            }
                        }

                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            super.onProgressChanged(view, newProgress);
                            // At full progress only the network check decides whether the error
                            // layout appears.
                            if (newProgress == 100) {
                                showErrorSituationViewsWhenOccurError();
                            }
                        }

                        // result.cancel() answers the page's prompt() as cancelled, so the script
                        // receives null.
                        @Override
                        public boolean onJsPrompt(WebView view, String url, String message, final String defaultValue, final JsPromptResult result) {
                            //必须 return true,此处拦截结束后不再继续弹出系统框
                            result.cancel();
                            return true;
                        }
                    })
                    .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                    .setProtocol("msj", "receive_msg")
                    .create();
        }
        // Set after the check so that only resumes after the first one rebuild the bridge.
        isResume = true;
    }

    /**
     * Shares the page shown now, not the start address.
     */
    @Override
    protected ShareInfo getShareInfo() {
        return new ShareInfo(webView.getUrl(), webView.getTitle(), "");
    }


    /**
     * 当webView在加载网页的时候发生错误
     */
    protected void showErrorSituationViewsWhenOccurError() {
        // Only the connection state decides: with no connection the title is cleared and a retry
        // button calling networkErrorAction is shown; with a connection the error layout is hidden
        // even if the page itself failed.
        if (!NetworkUtil.isNetworkConnected(this)) {
            commWebTitle.setTitle("");
            empty_vg.showError(R.drawable.loading_failed_notice
                    , getString(R.string.error_load_failed_notice)
                    , getString(R.string.error_network_failed_bt_text)
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            networkErrorAction();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else {
            empty_vg.setGone();
        }
    }

    /**
     * 点击重新加载操作
     */
    protected void networkErrorAction() {
        // Retries only when the network is available and a last page address exists; url holds the
        // last started page because onPageStarted updates it.
        if (NetWorkUtils.isNetworkAvailable(DCPayH5Activity.this) && !TextUtils.isEmpty(DCPayH5Activity.this.url)) {
            // Cookies and cache files are removed before the retry, so it starts without the
            // cookies and cached files of the failed attempt.
            clearCacheFolder(getCacheDir(), System.currentTimeMillis());
            // For the ICBCDC_MOBILE_CODE, PSBCDC_MOBILE_CODE and BCMDC_MOBILE_CODE codes the
            // original EXTRA_URL value is loaded again as HTML content rather than the last
            // address; every other code reloads the last started page.
            if (DCBankCodeConfig.ICBCDC_MOBILE_CODE.equals(dc_code) ||
                    DCBankCodeConfig.PSBCDC_MOBILE_CODE.equals(dc_code) ||
                    DCBankCodeConfig.BCMDC_MOBILE_CODE.equals(dc_code)) {
                webView.loadDataWithBaseURL(null, url_defult, "text/html", "utf-8", null);
                SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, url_defult, "text/html", "utf-8", null);
            } else {
                webView.loadUrl(DCPayH5Activity.this.url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, DCPayH5Activity.this.url);
            }
        }
    }

    /**
     * 清除 Cookie，并删除目录下修改时间早于给定时间的文件，返回删除的文件数
     */
    private int clearCacheFolder(File dir, long numDays) {
        // The second argument is compared with File.lastModified, so it works as a cutoff time in
        // milliseconds; passing System.currentTimeMillis() removes nearly every file. Cookie
        // removal comes first and any exception from it is ignored.
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
        } catch (Exception ignored) {

        }
        // Running total of successful deletes, including those made in subfolders.
        int deletedFiles = 0;
        // A null or non-directory argument returns 0. Subfolders are emptied through recursion
        // before their own delete is tried, since a folder can only be deleted once it is empty.
        // Example: a folder holding two files older than the cutoff returns 2 when both deletes
        // succeed.
        if (dir != null && dir.isDirectory()) {
            try {
                // Any exception while listing or deleting, including a null listing, ends the loop
                // and keeps the count reached so far.
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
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
     * Clears cookies and the cache folder so each launch starts without data from earlier
     * sessions, then copies the extras into fields.
     */
    private void initData() {
        clearCacheFolder(getCacheDir(), System.currentTimeMillis());
        // paras ends up as the intent extras, or an empty Bundle when there are none; shareContent
        // later adds to it and passes it on.
        if (getIntent().getExtras() != null) {
            if (paras == null) {
                paras = new Bundle();
            }
            paras = getIntent().getExtras();
        } else {
            paras = new Bundle();
        }
        // Any of these extras may be null; only a null url is handled, in initView, by a toast and
        // finish.
        url = getIntent().getStringExtra(EXTRA_URL);
        orderId = getIntent().getStringExtra(ORDER_ID);
        dc_code = getIntent().getStringExtra(DC_CODE);
        url_defult = getIntent().getStringExtra(EXTRA_URL);
    }

    /**
     * Looks up every view by id, so they must exist in the layout returned by getLayoutResId.
     */
    private void initView() {
        webView = (WebView) findViewById(R.id.ac_threegift_webview);
        commWebTitle = (CommWebTitle) findViewById(R.id.webview_title);
        empty_vg = (EmptyLayoutFrame) findViewById(R.id.empty_vg);
        // The error layout starts hidden; showErrorSituationViewsWhenOccurError shows it later
        // when offline.
        empty_vg.setGone();

        // The close (X) button uses goBack(2), which may jump to a bank start page instead of
        // finishing.
        commWebTitle.getImSkipOut().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dcPay4JS = new DCPay4JS(this);
        // Native-to-page calls go to _JSNativeBridge._handleMessageFromNative, and page messages
        // are recognised by the msj scheme with receive_msg; the page script must use the same
        // names.
        commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                .addJavaInterface4JS(dcPay4JS)
                .setWebView(webView)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        if (title == null || title.contains("http"))
                            commWebTitle.setTitle("");
                        else if (!title.contains("网页无法打开") && !title.contains("找不到网页"))
                            commWebTitle.setTitle(title);
                        else commWebTitle.setTitle("");
                        if(!TextUtils.isEmpty(str_title_name)){
                            commWebTitle.setTitle(str_title_name);
                        }
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        if (newProgress == 100) {
                            showErrorSituationViewsWhenOccurError();
                        }
                    }

                    @Override
                    public boolean onJsPrompt(WebView view, String url, String message, final String defaultValue, final JsPromptResult result) {
                        //必须 return true,此处拦截结束后不再继续弹出系统框
                        result.cancel();
                        return true;
                    }
                })
                .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                .setProtocol("msj", "receive_msg")
                .create();

        // From API 19 pages are always fetched without the WebView cache, and from API 21 HTTP
        // content is never allowed inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //允许js代码
        webView.getSettings().setJavaScriptEnabled(true);
        //禁用放大缩小
        webView.getSettings().setSupportZoom(false);
        //禁用放大缩小按钮
        webView.getSettings().setBuiltInZoomControls(false);
        //自动缩放
        webView.getSettings().setUseWideViewPort(true);
        //适应内容大小
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);
        // Appends a marker to the user agent so pages can detect that they run inside this app.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " DLB/DLB");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // 开启localStorage
        webView.getSettings().setDomStorageEnabled(true);
        // App cache lives in getCacheDir, the folder clearCacheFolder empties on each launch and
        // retry.
        String cacheDirPath = getCacheDir().getPath();
        webView.getSettings().setAppCachePath(cacheDirPath);

        // With no start address there is nothing to load: the activity finishes before the WebView
        // client and back button are set up.
        if (null == url) {
            alertToast("获取加载数据失败，请从新操作。");
            finish();
            return;
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (JumperUtils.startWebActivityByDlbappTag(DCPayH5Activity.this, url)) {
                    return true;
                }
                if (url.startsWith("tel:")) {//拨打电话跳转到拨号界面
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    DCPayH5Activity.this.startActivity(intent);
                    return true;
                }
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        DCPayH5Activity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Addresses loaded directly from here carry a fixed Referer header.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Referer", "https://m.shop.example");
                // startsWith("http") already matches https addresses, so the second test adds
                // nothing new.
                if ((url.startsWith("http") || url.startsWith("https"))) {
                    // payInterceptorWithUrl decides whether the address starts an H5 payment; if
                    // so the SDK takes over and later reports a return address, which is loaded
                    // through runOnUiThread because WebView calls belong on the UI thread.
                    PayTask task = new PayTask(DCPayH5Activity.this);
                    boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            final String url = result.getReturnUrl();

                            if (!TextUtils.isEmpty(url)) {
                                DCPayH5Activity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(url);
                                        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(view, url);
                                    }
                                });
                            }
                        }
                    });

                    // Not a payment address: load it here with the Referer header. The method
                    // returns true in every branch, so the WebView never navigates on its own.
                    if (!isIntercepted) {
                        view.loadUrl(url, headers);
                        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(view, url, headers);

                    }
                } else {
                    // Returning true with no load keeps the current page for unknown schemes.
                    return true;
                }

                // After the first http(s) navigation handled here, the back button switches from
                // the plain history-or-finish handler set in initView to goBack(1), which also
                // sets DC_PAY_ACT_BACK.
                commWebTitle.getIvBack().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack(1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the dialog opened in onPageStarted.
                cancelLoadingDialog();
                if (view != null) {
                    // Same title rules as onReceivedTitle, except that an empty title clears the
                    // bar and the error phrases are checked on the trimmed title.
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        if (view.getTitle().contains("http"))
                            commWebTitle.setTitle("");
                        else if (!view.getTitle().toString().trim().contains("网页无法打开") && !view.getTitle().toString().trim().contains("找不到网页"))
                            commWebTitle.setTitle(view.getTitle());
                        else commWebTitle.setTitle("");
                    } else {
                        commWebTitle.setTitle("");
                    }
                    if(!TextUtils.isEmpty(str_title_name)){
                        commWebTitle.setTitle(str_title_name);
                    }
                }
                // Runs the network check again after every finished page.
                showErrorSituationViewsWhenOccurError();
            }

            // Any certificate error cancels the load instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时取消加载
                handler.cancel();
            }

            // HTTP error statuses are only logged with the response encoding; they do not show the
            // error layout.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                String encoding = errorResponse.getEncoding();
                Log.e("errorResponse:",String.valueOf(encoding));
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Keeps url pointing at the latest page so networkErrorAction retries where the
                // user was.
                DCPayH5Activity.this.url = url;

                showLoadingDialog(true, "加载中", false);

                super.onPageStarted(view, url, favicon);
            }

            // Both error callbacks, the request-based one and the older code-based one, end in
            // netfail.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                netfail(view, error.getErrorCode(), error.getDescription()
                        .toString(), request.getUrl()
                        .toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                netfail(view, errorCode, description, failingUrl);
            }

        });

        // Initial back handler: one step back in history, or finish without a result code when
        // there is no history.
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
        // 判断是否加参数sercod
        if (url.contains("!sercod")) {
            // The !sercod placeholder is replaced by the stored SERCOD value; if nothing is stored
            // the placeholder stays in the address.
            String str_sercod = SharePreStore.get(getContext(), "SERCOD");
            if (!TextUtils.isEmpty(str_sercod)) {
                url = url.replace("!sercod", str_sercod);
            }
            //工行、邮储、交行调用 loadDataWithBaseURL 加载数据
            if (DCBankCodeConfig.ICBCDC_MOBILE_CODE.equals(dc_code) ||
                    DCBankCodeConfig.PSBCDC_MOBILE_CODE.equals(dc_code) ||
                    DCBankCodeConfig.BCMDC_MOBILE_CODE.equals(dc_code)) {
                webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, url, "text/html", "utf-8", null);

            } else {
                webView.loadUrl(url);
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(webView, url);

            }
        } else {
            //工行、邮储、交行调用 loadDataWithBaseURL 加载数据
            if (DCBankCodeConfig.ICBCDC_MOBILE_CODE.equals(dc_code) ||
                    DCBankCodeConfig.PSBCDC_MOBILE_CODE.equals(dc_code) ||
                    DCBankCodeConfig.BCMDC_MOBILE_CODE.equals(dc_code)) {
                webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, url, "text/html", "utf-8", null);
            } else {
                webView.loadUrl(url);
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
        }

    }

    /**
     * Start-page paths of the four bank flows, matched with contains against page addresses.
     */
    private final String urlKry_ccb = "mobresource/webhtml5/bankpay/ccb/index.html";
    private final String urlKry_icbc = "mobresource/webhtml5/bankpay/icbc/index.html";
    private final String urlKry_psbc = "mobresource/webhtml5/bankpay/psbc/index.html";
    private final String urlKry_bcm = "mobresource/webhtml5/bankpay/bocom/index.html";

    /**
     * Matches urlKry_icbc, urlKry_psbc and urlKry_bcm, the paths of the three codes whose start
     * page is inline HTML; urlKry_ccb is not included.
     */
    private boolean isDebH5Web(String url) {
        return url.contains(urlKry_icbc) || url.contains(urlKry_psbc) || url.contains(urlKry_bcm);
    }

    /**
     * 网页返回操作
     *
     * @param flag 1:返回 2:x 关闭按钮操作
     */
    private void goBack(int flag) {
        // Back (flag 1): on any of the four start pages leave at once with DC_PAY_ACT_BACK;
        // elsewhere step back in history and leave with the same result only when no history is
        // left. A flag other than 1 or 2 does nothing.
        if (flag == 1) {
            if (webView.getUrl().contains(urlKry_ccb) ||
                    webView.getUrl().contains(urlKry_icbc) ||
                    webView.getUrl().contains(urlKry_bcm) ||
                    webView.getUrl().contains(urlKry_psbc)) {
                setResult(DC_PAY_ACT_BACK);
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    setResult(DC_PAY_ACT_BACK);
                    finish();
                }
            }
        } else if (flag == 2) {
            // Close (flag 2): on a start page leave with DC_PAY_ACT_BACK; elsewhere jump to the
            // start page for dc_code, built from CONFIG_URL_BASE plus its path. Example: with
            // CCBDC_MOBILE_CODE on a later page, the first close loads CONFIG_URL_BASE +
            // urlKry_ccb and a second close finds that path and finishes.
            if (webView.getUrl() != null &&
                    (webView.getUrl().contains(urlKry_bcm) ||
                            webView.getUrl().contains(urlKry_ccb) ||
                            webView.getUrl().contains(urlKry_icbc) ||
                            webView.getUrl().contains(urlKry_psbc)
                    )) {
                setResult(DC_PAY_ACT_BACK);
                finish();
            } else if (DCBankCodeConfig.ICBCDC_MOBILE_CODE.equals(dc_code)) {
                String urlA = PropertiesUtil.getConfigProperties("CONFIG_URL_BASE") + urlKry_icbc;
                webView.loadUrl(urlA);
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(webView, urlA);

            } else if (DCBankCodeConfig.CCBDC_MOBILE_CODE.equals(dc_code)) {
                String urlA = PropertiesUtil.getConfigProperties("CONFIG_URL_BASE") + urlKry_ccb;
                webView.loadUrl(urlA);
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(webView, urlA);

            } else if (DCBankCodeConfig.PSBCDC_MOBILE_CODE.equals(dc_code)) {
                String urlA = PropertiesUtil.getConfigProperties("CONFIG_URL_BASE") + urlKry_psbc;
                webView.loadUrl(urlA);
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(webView, urlA);
            } else if (DCBankCodeConfig.BCMDC_MOBILE_CODE.equals(dc_code)) {
                String urlA = PropertiesUtil.getConfigProperties("CONFIG_URL_BASE") + urlKry_bcm;
                webView.loadUrl(urlA);
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(webView, urlA);

            } else {
                // An unknown or missing dc_code has no start page to return to, so the flow ends.
                setResult(DC_PAY_ACT_BACK);
                finish();
            }
        }
    }

    /**
     * Ignores the error details and reruns the network check, so the error layout appears only
     * when offline.
     */
    public void netfail(WebView view, int errCode, String desc, String faileUrl) {
        showErrorSituationViewsWhenOccurError();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back only walks history here; when no history is left the key goes to the
        // superclass, and DC_PAY_ACT_BACK is not set on this path.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_threegift_webview;
    }
    /**
     * Restyles the title bar: optional background image, colour, dark or light icons, and whether
     * the content sits below the bar or under it. alpha must be a non-null numeric string, since
     * it is compared with "0" and then passed to Float.parseFloat.
     */
    public void resetTitleView(String backgroundUrl, String   color, String  alpha){
        if(!TextUtils.isEmpty(backgroundUrl)){

            // The background is applied once Glide delivers the image, after this method has
            // returned.
            Glide.with(DCPayH5Activity.this).load(backgroundUrl).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    commWebTitle.setBackground(resource);
                }
            });

        }
        if(!TextUtils.isEmpty(color)){
            commWebTitle.setCommTitleColor(color);
        }
        // Only the exact string "#ffffff" selects dark title text and back icon; any other value,
        // including null or "#FFFFFF", gives white text and white back and share icons.
        if("#ffffff".equals(color)){ //黑色主题
            commWebTitle.getTv_title().setTextColor(getResources().getColor(R.color.text_normal));
            commWebTitle.getTv_right_title().setTextColor(getResources().getColor(R.color.text_normal));
            commWebTitle.getIvBack().setImageDrawable(getResources().getDrawable(R.drawable.home_navigation_back_text));
        }else{//白色主题
            commWebTitle.getTv_title().setTextColor(Color.WHITE);
            commWebTitle.getTv_right_title().setTextColor(Color.WHITE);
            commWebTitle.getIvBack().setImageDrawable(getResources().getDrawable(R.drawable.home_navigation_back_white));
            commWebTitle.getImg_title_share().setImageDrawable(getResources().getDrawable(R.drawable.img_white_share));

        }

        // With alpha "0" the BELOW rule is removed so the view in child extends under the
        // transparent bar; otherwise it is placed below webview_title. The casts require child to
        // sit in a RelativeLayout.
        if(alpha.equals("0")){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
            params.removeRule(RelativeLayout.BELOW);
            child.setLayoutParams(params);

            commWebTitle.getIvBack().setImageDrawable(getResources().getDrawable(R.drawable.home_navigation_back_white));

            commWebTitle.getImg_title_share().setImageDrawable(getResources().getDrawable(R.drawable.img_white_share));
        }else{


            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.webview_title);

        }

        // bringToFront keeps the bar drawn above the content when the two overlap.
        commWebTitle.setBackgroundAlpha(Float.parseFloat(alpha));
        commWebTitle.bringToFront();
    }
    /**
     * An icon shows the right image and calls isText(false); a title then calls isText(true) and
     * sets the label, so when both are given the text state wins. A colour Color.parseColor
     * rejects leaves the current colour. clickAction must be non-null, since equals is called on
     * it.
     */
    public void resetRightTitleView(String rightIcon, String rightTitle, String clickAction,String color){
        if(!TextUtils.isEmpty(rightIcon)){
            commWebTitle.getIv_right_img().setVisibility(View.VISIBLE);

            AsynImageLoader.getInstance().showImageAsyn(context,commWebTitle.getIv_right_img(),rightIcon,-1);
            commWebTitle.isText(false);
        }else{
            commWebTitle.getIv_right_img().setVisibility(View.GONE);

        }
        if(!TextUtils.isEmpty(rightTitle)){
            commWebTitle.isText(true);
            commWebTitle.getTv_right_title().setText(rightTitle);
            if(!TextUtils.isEmpty(color)){
                try {
                    commWebTitle.getTv_right_title().setTextColor(Color.parseColor(color));
                } catch (IllegalArgumentException e) {
                    // Unsupported colour format: keep the current text colour.
                }
            }
        }

        // Both the label and the image forward a tap to the page's appClickRight through the
        // bridge; the reply's status and msg are only logged.
        if(clickAction.equals("appClickRight")){
            commWebTitle.getTv_right_title().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).appClickRight(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status, @ParamResponseStatus("msg") String statusMsg) {
                            Log.e(TAG, "status = " + status + ",statusMsg = " + statusMsg);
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
                        public void test(@ParamResponseStatus("status") String status, @ParamResponseStatus("msg") String statusMsg) {
                            Log.e(TAG, "status = " + status + ",statusMsg = " + statusMsg);
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }
    /**
     * Hands the address to whichever app handles ACTION_VIEW; this WebView does not load it.
     */
    public void openUrlInBrowser(String url){
        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }
    /**
     * type 0 and type 2 follow the same path: link, title, desc and imgUrl must all be non-empty
     * or a toast is shown; the image is fetched as a bitmap with memory and disk caches off, and
     * WeiXinShareUtil.shareWeiXin runs only once the bitmap arrives. type 1 opens
     * ThreeGiftContactsActivity instead; other types do nothing.
     */
    public void shareContent(int type,int sharePattern,  final String link, final String title, final String desc , String imgUrl ) {
        final WeiXinShareUtil weiXinShareUtil = new WeiXinShareUtil();

        if(type == 0) {
            if (TextUtils.isEmpty(link) || TextUtils.isEmpty(title) || TextUtils.isEmpty(desc) || TextUtils.isEmpty(imgUrl)) {
                Toast.makeText(context, getResources().getString(R.string.server_field_error), Toast.LENGTH_SHORT).show();
                return;
            }
            Glide.with(context)
                    .load(imgUrl)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                //微信分享
                                weiXinShareUtil.shareWeiXin(true, link, title, desc, resource);
                        }
                    });
            }else if(type == 1){ //礼品码页面
                if (paras == null) {
                    paras = new Bundle();
                }
                // sharePattern 0 or 1 sets threegitt_version; any other value leaves whatever
                // paras already held, which starts as the launching intent's extras.
                if(sharePattern == 0){
                    paras.putString("threegitt_version", "0");
                }else if(1 == sharePattern){
                    paras.putString("threegitt_version", "1");
                }
                // Request code 13 identifies this launch when ThreeGiftContactsActivity returns.
                invokeActivity(ThreeGiftContactsActivity.class,null,paras,13);
            } else if(type == 2) {
            if (TextUtils.isEmpty(link) || TextUtils.isEmpty(title) || TextUtils.isEmpty(desc) || TextUtils.isEmpty(imgUrl)) {
                Toast.makeText(context, getResources().getString(R.string.server_field_error), Toast.LENGTH_SHORT).show();
                return;
            }
            Glide.with(context)
                    .load(imgUrl)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            //微信分享
                            weiXinShareUtil.shareWeiXin(true, link, title, desc, resource);
                        }
                    });
        }

    }

    /**
     * ORDER_ID extra from launch, or null when it was not supplied.
     */
    public String getOrderId() {
        return orderId;
    }
    /**
     * Parses a query result and, only if success(response) accepts it, chooses from STATUS whether
     * to finish with a result code or reload the start page.
     */
    public void getResultJsonData(final String resultMsg) {
        final QueryResultMsgResponse response = GsonUtils.gsonToBean(resultMsg, QueryResultMsgResponse.class);
        if (success(response)) {
            QueryResultMsgBean queryResultMsgBean = response.getData();
            String status = queryResultMsgBean.getSTATUS();
            // The bean is stamped with this activity's order number before it goes back to the
            // caller under the QueryResultMsgBean key.
            queryResultMsgBean.setORDNO(orderId);
            Intent resultMsgIntent = new Intent();
            resultMsgIntent.putExtra("QueryResultMsgBean", queryResultMsgBean);
            // An empty STATUS, or a code not listed below, does nothing and the activity stays
            // open.
            if (!TextUtils.isEmpty(status)) {
                switch (status) {
                    case "01":
                    case "02":
                    case "09":
                    case "03":
                    case "06":
                    case "04":
                        // For 01, 02, 03, 04, 06 and 09, a type of "1" clears the WebView cache
                        // and reloads the start page instead of finishing. Example: status 04,
                        // type 1, dc_code ICBCDC_MOBILE_CODE and a last page containing
                        // urlKry_icbc loads url_defult as HTML; the same case on any other page
                        // loads url_defult as a URL.
                        if("1".equals(queryResultMsgBean.getType())){
                            DCPayH5Activity.this.webView.clearCache(true);

                            if (DCBankCodeConfig.ICBCDC_MOBILE_CODE.equals(dc_code)
                                    || DCBankCodeConfig.PSBCDC_MOBILE_CODE.equals(dc_code)
                                    || DCBankCodeConfig.BCMDC_MOBILE_CODE.equals(dc_code)) {
                                // isDebH5Web checks url, the last page that started loading, not
                                // the address the WebView reports now.
                                if (isDebH5Web(DCPayH5Activity.this.url)) {
                                    DCPayH5Activity.this.webView.loadDataWithBaseURL(null, url_defult, "text/html", "utf-8", null);
                                    com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadDataWithBaseURL2(DCPayH5Activity.this.webView, null, url_defult, "text/html", "utf-8", null);
                                } else {
                                    DCPayH5Activity.this.webView.loadUrl(url_defult);
                                    com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(DCPayH5Activity.this.webView, url_defult);
                                }
                            } else {
                                DCPayH5Activity.this.webView.loadUrl(url_defult);
                                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(DCPayH5Activity.this.webView, url_defult);
                            }
                            // Returning here skips setResult and finish, so the activity stays
                            // open on the reloaded page.
                            return;
                        }
                        // Any other type returns ELE_ENTERPRISE_PROCESSING with the bean to the
                        // caller.
                        setResult(PayChooseActivity.ELE_ENTERPRISE_PROCESSING, resultMsgIntent);
                        finish();
                        break;
                    // 08 returns ELE_ENTERPRISE_SUCCESSED with the bean.
                    case "08":
                        setResult(PayChooseActivity.ELE_ENTERPRISE_SUCCESSED, resultMsgIntent);
                        finish();
                        break;
                    // 05 and 07 return ELE_ENTERPRISE_TO_PAYCHOOSEACT with the bean.
                    case "05":
                    case "07":
                        setResult(PayChooseActivity.ELE_ENTERPRISE_TO_PAYCHOOSEACT, resultMsgIntent);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
