/*
 * Shows a web page in a screen whose header follows the page. The bridge built in initData exposes
 * JavaInterfaces4JS to the page and copies each reported document title into the header.
 * initWebView wires the back button and loads the page. The client set in initView can then
 * replace that title with a Chinese last URL segment and recompute the home flag. The header text
 * view is fetched in initWebView before the load, so both title callbacks have somewhere to write.
 */
package cn.com.zalnevex.pay.activity.h5;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.AbstractBaseWebViewActivity;
import cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.msj.javajsbright.CommonJavaJsBridge;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class GwtripWebViewActivity extends AbstractBaseWebViewActivity {
    /**
     * Recomputed on every page finish: true only while the last finished URL contains
     * "gwtriphome".
     */
    boolean isHome;

    TextView mTitle;
    private CommonJavaJsBridge commonJavaJsBridge;
    @Override
    public void initData() {
        JavaInterfaces4JS javaInterfaces4JS=new JavaInterfaces4JS(this);
        // The bridge is handed this WebView, the chrome client below, the JavaScript function name
        // it calls to deliver messages from Java, and the protocol pair it recognises.
        commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                .addJavaInterface4JS(javaInterfaces4JS)
                .setWebView(webview)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // Any title set here may later be replaced in onPageFinished by a Chinese
                        // URL segment.
                        mTitle.setText(title);
                    }
                }).setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                .setProtocol("msj", "receive_msg").create();
    }

    @Override
    public void initWebView() {
        webview = findViewById(R.id.ac_customer_service_web);
        // Registers this screen in the shared static activity list.
        ActivityList.activityList.add(this);
        mTitle = commWebTitle.getTv_title();
        commWebTitle.getImSkipOut().setVisibility(View.GONE);
        mTitle.setText("");
        commWebTitle.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through the WebView history first and closes the screen only when
                // there is no earlier page.
                if (webview.canGoBack()) {//是否可以后退
                    webview.goBack();//返回上一页面
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        webview.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webview, url);
    }

    @Override
    public void setWebViewSettings(){
        super.setWebViewSettings();
        WebSettings webSettings = webview.getSettings();

        //设置是否支持变焦
        webSettings.setSupportZoom(true);
        // Single-column layout with overview mode fits content to the screen width, while zoom
        // stays enabled.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

    }

    @Override
    public void initView() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Takes the last path segment, e.g. ".../help/帮助" gives "帮助"; with no slash,
                // lastIndexOf is -1, so the whole URL is used.
                String title = url.substring(url.lastIndexOf("/")+1, url.length());
                // Only a segment made entirely of CJK ideographs replaces the title, so names such
                // as index.html keep the document title.
                if(title.matches("[\u4e00-\u9fa5]+")) {//匹配中文
                    mTitle.setText(title);
                }
                if(url.contains("gwtriphome")) {
                    isHome = true;
                }else {
                    isHome = false;
                }
                super.onPageFinished(view, url);

            }
        });
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.ac_customer_service_gwsl;
    }
    @Override
    public void netfail(WebView view, int errorCode, String description, String failingUrl) {

    }
}
