/*
 * Builds its whole layout in code as a vertical column, with a centred title text on top and a web
 * view below it. onCreate reads the three intent extras, builds the views, applies the optional
 * colour and only then starts loading. The web view is kept in a field so that back presses can
 * walk its page history and onDestroy can release it.
 */
package com.jalvirex.account.v4.android.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.fxc.open.base.tools.StatusBarUtil;

/**
 * Shows the "url" extra in a web view under a title bar ("title"); "statusColor" (#RRGGBB)
 * colours the status and title bars. Opened by H5 message 50115.
 */
public class WebViewActivity extends Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any of the three extras may be absent: a missing title shows as empty text, a missing
        // colour keeps the default colours, and a missing url loads nothing.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String statusColor = getIntent().getStringExtra("statusColor");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setPadding(0, 24, 0, 24);
        titleView.setText(title == null ? "" : title);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 makes the web view fill whatever height the title leaves.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // Color.parseColor throws IllegalArgumentException for text it can't parse, and the catch
        // lets the screen still open with default colours.
        if (!TextUtils.isEmpty(statusColor)) {
            try {
                int color = Color.parseColor(statusColor);
                titleView.setBackgroundColor(color);
                StatusBarUtil.setStatusBarColor(this, color);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history, and the activity closes only when there is no
        // earlier page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown so that it is released
        // together with the screen.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
