/*
 * A WebView screen with a load-progress bar, a title bar and a tappable network-error tip that
 * reloads the page, bridged to JavaInterfaces4JS through a CommonJavaJsBridge. initWebView finds
 * the web view and progress bar, and initView wires the title and retry tip. initData builds the
 * bridge on both views, so it needs them found first.
 */
package cn.com.zalnevex.pay.base;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS;

import com.zalnevex.core.utils.log.LogUtils;
import com.msj.javajsbright.CommonJavaJsBridge;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@Deprecated
public class ProgressBaseWebViewActivity extends AbstractBaseWebViewActivity {

    public RelativeLayout rl_title;
    private TextView tv_title;
    private TextView tv_tip;
    private ProgressBar progressbar;
    private CommonJavaJsBridge commonJavaJsBridge;

    @Override
    public void initData() {
        JavaInterfaces4JS javaInterfaces4JS = new JavaInterfaces4JS(ProgressBaseWebViewActivity.this);
        // Page calls are dispatched to javaInterfaces4JS, while native-to-page messages go to the
        // page function _JSNativeBridge._handleMessageFromNative, with "msj" and "receive_msg" set
        // as the bridge protocol.
        commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                .addJavaInterface4JS(javaInterfaces4JS)
                .setWebView(webview)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        // Hides the bar at 100; any lower value first reshows a hidden bar, so a
                        // reload that reports 10 after a finished load makes it visible again
                        // before setting 10.
                        if (progress == 100) {
                            progressbar.setVisibility(View.GONE);
                        } else {
                            if (View.GONE == progressbar.getVisibility()) {
                                progressbar.setVisibility(View.VISIBLE);
                            }
                            LogUtils.e("msj", progress + "");
                            progressbar.setProgress(progress);
                        }
                        super.onProgressChanged(view, progress);
                    }
                })
                .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                .setProtocol("msj", "receive_msg")
                .create();
    }

    @Override
    public void initWebView() {
        webview = (WebView) findViewById(R.id.webview);
        // Clears the cache, disk files included, each time the view is set up, so the page is
        // fetched fresh.
        webview.clearCache(true);
        progressbar = (ProgressBar) findViewById(R.id.progressBar);
        progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        //设置页面标题
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_tip.setText("网络错误,请点击重试");
        tv_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url;
                try {
                    // Retries only when the url field is non-empty; with no url the tip stays
                    // visible, and the analytics helper records the click either way.
                    if (!TextUtils.isEmpty(ProgressBaseWebViewActivity.this.url)) {
                        url = ProgressBaseWebViewActivity.this.url;
                        //重新加载
                        webview.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webview, url);
                        tv_tip.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_basewebview;
    }

    /**
     * Only sets the title text, so initView must have found tv_title first.
     */
    public void setResult(String title) {
        tv_title.setText(title);
    }

    @Override
    public void netfail(WebView view, int errorCode, String description, String failingUrl) {
        // Shows the retry tip on a load failure; the click handler hides it again once a reload
        // has started.
        tv_tip.setVisibility(View.VISIBLE);
    }

    public void back(View view) {
        finish();
    }

}
