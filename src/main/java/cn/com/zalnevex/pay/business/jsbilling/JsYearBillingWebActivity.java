/*
 * Shows a yearly bill web page in a WebView and joins it to Java through a JS bridge. The
 * overridden hooks find the WebView and extend its user agent, wire the header's back and close
 * buttons, and set a WebViewClient that keeps navigation inside the view and shows a loading
 * dialog while pages load. initData builds the page URL from intent extras and creates the bridge.
 * An event-bus subscription rebuilds the bridge and reloads the page when a callback event with
 * code 9 arrives. Returning from an activity started with JavaInterfaces4JS.JS4RESULTCODE loads
 * the URL again.
 */
package cn.com.zalnevex.pay.business.jsbilling;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.AbstractBaseWebViewActivity;
import cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS;
import cn.com.zalnevex.pay.business.jsbilling.bean.UserListDetailsRec;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.msj.javajsbright.CommonJavaJsBridge;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class JsYearBillingWebActivity extends AbstractBaseWebViewActivity {

    private CommonJavaJsBridge commonJavaJsBridge;
    private TextView tv_title;
    ImageView tv_close;
    /**
     * The default "36" is always overwritten in initData. If the provinceCode extra is absent the
     * value becomes null, and the URL ends with "?provinceCode=null", because string concatenation
     * writes null as that text.
     */
    private String province_code = "36";

    @Override
    public void initData() {
        province_code = getIntent().getStringExtra("provinceCode");//  取省的id
        // For example, a yearbillurl of "base" with provinceCode "36" gives
        // "base?provinceCode=36". The result is the inherited url field that onActivityResult
        // reloads.
        url = getIntent().getStringExtra("yearbillurl") + "?provinceCode=" + province_code;
        JavaInterfaces4JS javaInterfaces4JS = new JavaInterfaces4JS(this);
        // The JS method name and the "msj"/"receive_msg" protocol pair are what the bridge uses to
        // call into the page and to recognize its messages. The rebuild below repeats them, so
        // both places must change together.
        commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                .addJavaInterface4JS(javaInterfaces4JS)
                .setWebView(webview)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        tv_title.setText(title);

                    }
                })
                .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                .setProtocol("msj", "receive_msg")
                .create();
        // Only events whose code is 9 cause any action, and the error action swallows any failure
        // from the bus without a trace.
        EleBusUtils.getInstance().register(EleEvent.JXHDCallBackEvent.class).subscribe(new Action1<EleEvent.JXHDCallBackEvent>() {
            @Override
            public void call(EleEvent.JXHDCallBackEvent jxhdCallBackEvent) {
                if (jxhdCallBackEvent.code == 9) {
                    JavaInterfaces4JS javaInterfaces4JS = new JavaInterfaces4JS(JsYearBillingWebActivity.this);
                    // Builds a fresh bridge with the same settings as above and then reloads, so
                    // the page restarts with the new bridge in place.
                    commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                            .addJavaInterface4JS(javaInterfaces4JS)
                            .setWebView(webview)
                            .setWebChromeClient(new WebChromeClient() {
                                @Override
                                public void onReceivedTitle(WebView view, String title) {
                                    super.onReceivedTitle(view, title);
                                    tv_title.setText(title);

                                }
                            })
                            .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                            .setProtocol("msj", "receive_msg")
                            .create();
                    webview.reload();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }


    @Override
    public void setWebViewClient() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url); // 页面埋点
                return true;
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Both error overloads funnel into netfail: this one unpacks the request and error
                // objects, while the older one passes its values directly.
                netfail(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                netfail(view, errorCode, description, failingUrl);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL error the load is cancelled rather than continued.
                handler.cancel();
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading dialog is shown at each page start and hidden at each page finish,
                // so redirects open and close it again.
                showLoadingDialog();
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                cancelLoadingDialog();
                super.onPageFinished(view, url);
            }
        });
    }
    @Override
    public void initWebView() {
        webview = findViewById(R.id.js_billing);
        WebSettings settings = webview.getSettings();
        // Appends " DLB/DLB" to the default user agent, keeping the default part intact.
        StringBuffer sb = new StringBuffer(settings.getUserAgentString());
        sb.append(" DLB/DLB");
        settings.setUserAgentString(sb.toString());
    }
    @Override
    public void initView() {
        LinearLayout ll_exit = findViewById(R.id.ll_exit);
        tv_title = commWebTitle.getTv_title();
        tv_title.setText("年度账单");
        // Back walks the WebView history first and finishes the activity only when there is
        // nothing left to go back to.
        ll_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_close = commWebTitle.getImSkipOut();
        // The close icon finishes the activity at once, whatever the page history holds.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_js_billing;
    }

    @Override
    public void netfail(WebView view, int errorCode, String description, String failingUrl) {

    }

    /**
     * 按省编码筛选列表
     */
    private List<UserListDetailsRec> getProvinceData(List<UserListDetailsRec> lists, String provinceCode) {
        // Keeps list order. For example, with area codes "36", "11", "36" and provinceCode "36",
        // it returns the first and third items. equals is called on each AREA_CODE, so every
        // element needs a non-null code, and a null provinceCode matches nothing.
        List<UserListDetailsRec> details = new ArrayList<>();
        int size = lists.size();
        for (int i = 0; i < size; i++) {
            UserListDetailsRec userListDetailsRec = lists.get(i);
            if (userListDetailsRec.getAREA_CODE().equals(provinceCode)) {
                details.add(userListDetailsRec);
            }
        }
        return details;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any resultCode, including a cancel, reloads the
        // page.
        if (requestCode == JavaInterfaces4JS.JS4RESULTCODE) {
            webview.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webview, url); // 页面埋点
        }
    }
}
