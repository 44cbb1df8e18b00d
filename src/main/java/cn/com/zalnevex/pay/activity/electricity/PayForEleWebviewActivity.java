/*
 * Runs a bank quick-pay step inside a WebView. It loads a bundled local HTML page and, after each
 * page finishes loading, passes the payment form string from the launch parameters to that page's
 * JavaScript function sub. The page reports back through the bridge object registered as myObj:
 * isOK records the outcome in result, and doOK and Complete close the screen. The on-screen back
 * button, the hardware back key and doOK all branch on result: "success" finishes with result code
 * 1001, "fail" just finishes, and anything else asks for confirmation or steps back through web
 * history. A second start of the local page also closes the activity.
 */
package cn.com.zalnevex.pay.activity.electricity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Type;
import java.util.Map;

public class PayForEleWebviewActivity extends BaseActivity {

    private WebView webView;

    private ImageView back;

    private String form = "";

    /**
     * Counts page starts seen by the WebView client; onPageStarted uses it to tell the first load
     * of the local form page from a later return to it.
     */
    private int handleCount;
    /**
     * Outcome reported by isOK: "success", "fail", or empty until the page reports one; the back
     * controls and doOK read it.
     */
    private String result = "";
    private String reason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payforele_webview);
        handleCount = 0;
        initData();
        initView();
        setSwipeBackEnable(false);
    }

    private void initData() {
        if (paras != null) {
            form = paras.getString("PAYFORM") ;
            // With no form there is nothing to submit, so the screen closes at once. When paras is
            // null, form keeps its empty default but the screen stays open.
            if(form.equals("")){
                finish();
            }
        }
    }


    private void initView() {
        back = (ImageView) findViewById(R.id.ac_payforle_webview_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (result.equals("success")) {
                    payBack();
                } else if (result.equals("fail")) {
                    finish();
                } else {
                    // No outcome has been reported yet, so leaving needs confirmation; cancelling
                    // the dialog keeps the page open.
                    new AlertDialog.Builder(PayForEleWebviewActivity.this).setTitle("提示")
                            .setMessage("您确定退出银行快付吗？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                                }
                            })
                            .show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        webView = (WebView) findViewById(R.id.ac_payforle_webview_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        String str = "file:///android_asset/html/form2.html";
        webView.loadUrl(str);
        SensorsDataAutoTrackHelper.loadUrl2(webView, str);
        // Exposes this activity to page scripts as myObj; JavaScript can call only the methods
        // marked @JavascriptInterface: doOK, isOK and Complete.
        webView.addJavascriptInterface(this, "myObj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // The first start (count 0) only raises the counter to 1; any later start of the
                // local form page finishes the activity.
                if (url.contains("file:///android_asset/html/form2.html") && handleCount > 0) {
                    finish();
                }
                handleCount++;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Gson quotes and escapes form, so it reaches sub as a single JavaScript string
                // literal. This runs after every finished page, not only the local one.
                String str = "javascript:sub(" + new Gson().toJson(form) + ")";
                webView.loadUrl(str);
                SensorsDataAutoTrackHelper.loadUrl2(webView, str);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

        });

    }

    private void payBack() {
        // Result code 1001 is what the caller receives on the success path and from Complete.
        setResult(1001);
        finish();
    }

    @JavascriptInterface
    public void doOK(String msg) {
        if (result.equals("success")) {
            payBack();
        } else if (result.equals("fail")) {
            finish();
        }
    }

    @JavascriptInterface
    public void isOK(String msg) {
        // The page sends key/value pairs without braces. For example,
        // "result":"success","reason":"x" becomes a JSON object that Gson parses into a string
        // map.
        msg = "{" + msg + "}";
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> map = new Gson().fromJson(msg, type);
        // A missing result becomes empty so the equals checks elsewhere never meet null.
        result = map.get("result") != null ? map.get("result") : "";
        reason = map.get("reason");
        // Any value other than the two known outcomes counts as a bad response: show the error
        // toast and close.
        if (!result.equals("success") && !result.equals("fail")) {
            alertToast(R.string.server_field_error);
            finish();
        }
    }

    @JavascriptInterface
    public void Complete() {
        payBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && result.equals("success")) {
            payBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && result.equals("fail")) {
            finish();
        } else {
            // With no outcome, the back key first walks back through web history and is consumed;
            // the default handling runs only when there is no history left.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                // 返回键退回
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
