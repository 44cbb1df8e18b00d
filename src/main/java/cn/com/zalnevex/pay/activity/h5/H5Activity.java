/*
 * Opens an address passed in the intent and loads each link it follows in the same WebView.
 * initData reads and checks the address and closes the screen when it is missing or malformed.
 * initView then does nothing if the screen is closing; otherwise it applies the optional title,
 * wires the close button and loads the page.
 */
package cn.com.zalnevex.pay.activity.h5;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.AbstractBaseWebViewActivity;
import cn.com.zalnevex.pay.utils.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * H5页面
 */

public class H5Activity extends AbstractBaseWebViewActivity {

    /**
     * Intent extra key holding the address to open.
     */
    public static final String EXTRA_URL = "EXTRA_URL";// 地址
    public String url;
    public Bundle extra;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_h5;
    }

    @Override
    public void initData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        extra = getIntent().getExtras();
        url = extra.getString(EXTRA_URL);
        // A null address, or one StringUtils.isUrl rejects, ends the screen without loading
        // anything.
        if (url == null || !StringUtils.isUrl(url)) {
            finish();
        }
    }

    @Override
    public void initWebView() {
        webview = findViewById(R.id.h5_webview);
        commWebTitle.getImSkipOut().setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // Guards against the finish() calls in initData, after which extra or url may be null.
        if (isFinishing()) {
            return;
        }
        if(extra.containsKey("extra_title")){
            // The title is read from the intent, whose extras are the same bundle held in extra.
            commWebTitle.getTv_title().setText(getIntent().getStringExtra("extra_title"));
        }
        // This button closes the screen outright instead of stepping back through the page
        // history.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        webview.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webview, url);
    }
    @Override
    public void setWebViewClient() {
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation is loaded explicitly and reported to analytics, and returning
                // true stops the WebView from starting its own load as well.
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }
        });
    }

    @Override
    public void netfail(WebView view, int errorCode, String description, String failingUrl) {

    }

}
