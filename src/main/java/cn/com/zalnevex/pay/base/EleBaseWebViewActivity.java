/*
 * Builds the shell around the subclass's WebView and drives it through one WebViewClient. Page
 * start records loadingUrl and may show a loading dialog; page finish closes the dialog and copies
 * the document title into the title view. A load error shows the no-network view, and SSL errors
 * are decided against the subclass's certificate list. isNetFalse links the error and finish
 * callbacks: after a failure, the no-network view stays until a tap clears the flag and reloads.
 */
package cn.com.zalnevex.pay.base;

import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.havethreegifts.CommWebTitle;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Base of the pages that host one WebView: a CommWebTitle bar, a no-network view, and the
 * subclass layout (getLayoutResId) below them, which holds the WebView (getWebViewId) and the
 * page-title TextView (getTitleViewId).
 */
public abstract class EleBaseWebViewActivity extends BaseActivity {

    protected WebView webView;
    protected CommWebTitle commWebTitle;
    protected TextView topBarTitleTv;
    protected LinearLayout ll_no_net;
    /** true after the last load failed */
    protected boolean isNetFalse;
    /** url of the page being loaded */
    protected String loadingUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ele_base_webview);
        commWebTitle = (CommWebTitle) findViewById(R.id.webview_title);
        ll_no_net = (LinearLayout) findViewById(R.id.ll_no_net);
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_ele_base_webview);
        // The inflated layout gets the container's layout params but is not attached during
        // inflation, so addView attaches it exactly once.
        container.addView(LayoutInflater.from(this).inflate(getLayoutResId(), container, false));
        commWebTitle.setVisibility(needTopTitle() ? View.VISIBLE : View.GONE);
        // The share button starts hidden; only showShareImage makes it visible.
        commWebTitle.getImg_title_share().setVisibility(View.GONE);
        topBarTitleTv = (TextView) findViewById(getTitleViewId());
        // getWebViewId must name a WebView present after inflation, because webView is used below
        // without a null check.
        webView = (WebView) findViewById(getWebViewId());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        initWebViewClient();
    }

    protected abstract int getLayoutResId();

    public abstract int getWebViewId();

    public abstract int getTitleViewId();

    /** Base64 (DER) of the certificates accepted when the SSL check fails; null or empty: none */
    public abstract String[] getX509();

    public abstract boolean needLoadingDialog();

    public abstract boolean needTopTitle();

    public void initWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingUrl = url;
                if (needLoadingDialog()) {
                    showLoadingDialog();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                cancelLoadingDialog();
                String title = view.getTitle();
                // Titles containing "http", such as a bare url, are skipped, so the title view
                // keeps its earlier text.
                if (topBarTitleTv != null && title != null && !title.contains("http")) {
                    topBarTitleTv.setText(title);
                }
                // onPageFinished also fires after a failed load, and the flag keeps the no-network
                // view visible in that case.
                if (!isNetFalse) {
                    ll_no_net.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dealWebViewNetFaild(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load goes on only when the server's certificate matches an entry of getX509;
                // any other certificate cancels it.
                if (isTrusted(error.getCertificate())) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }
        });
    }

    private boolean isTrusted(SslCertificate certificate) {
        String[] x509 = getX509();
        if (x509 == null || certificate == null) {
            return false;
        }
        // The bundle from saveState carries the DER bytes under "x509-certificate"; without those
        // bytes no entry can match.
        byte[] der = SslCertificate.saveState(certificate).getByteArray("x509-certificate");
        if (der == null) {
            return false;
        }
        // NO_WRAP produces a single line, and whitespace is stripped from each configured entry,
        // so an entry stored with line breaks still compares equal to the encoded certificate.
        String encoded = Base64.encodeToString(der, Base64.NO_WRAP);
        for (String cert : x509) {
            if (cert != null && encoded.equals(cert.replaceAll("\\s", ""))) {
                return true;
            }
        }
        return false;
    }

    /** A load failed: show the no-network view; tapping it reloads the failed url. */
    public void dealWebViewNetFaild(WebView view, int errorCode, String description, final String failingUrl) {
        // The flag is set before the view is shown, so the onPageFinished that follows the failed
        // load does not hide the view again.
        isNetFalse = true;
        cancelLoadingDialog();
        ll_no_net.setVisibility(View.VISIBLE);
        // Each failure replaces the click listener, so a tap always reloads the most recent
        // failing url.
        ll_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the reload so that a successful retry hides the view
                // in onPageFinished.
                isNetFalse = false;
                webView.loadUrl(failingUrl);
                SensorsDataAutoTrackHelper.loadUrl2(webView, failingUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /** Shows or hides the share button; sharing sends the current page. May be called from JS. */
    public void showShareImage(final boolean showShare) {
        // Calls arriving from a JavaScript interface run off the main thread, so the view changes
        // are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View share = commWebTitle.getImg_title_share();
                share.setVisibility(showShare ? View.VISIBLE : View.GONE);
                // Hiding the button also removes its listener.
                share.setOnClickListener(!showShare ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OneKeyShare oks = new OneKeyShare();
                        oks.setTitle(webView.getTitle());
                        oks.setUrl(webView.getUrl());
                        oks.setText(webView.getUrl());
                        oks.show(EleBaseWebViewActivity.this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity goes away; the WebView cannot be used
        // afterwards.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
