// Stand-in for the DingXiang captcha view (com.dx.mobile.captcha.DXCaptchaView), a WebView.
// No captcha server here: startToLoad shows a local slider page; dragging it to the end (or a tap
// on the view, e.g. performClick in a test) passes the check and reports DXCAPTCHA_SUCCESS with a
// "token". Usage as in the SDK: init(appId), initConfig(config), startToLoad(listener).
package com.dx.mobile.captcha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Unlike the real SDK, it never fires DXCAPTCHA_FAIL or DXCAPTCHA_HIDE, and its token is a local
 * random value joined to the app id, not one issued by a captcha server.
 */
public class DXCaptchaView extends WebView {
    private String appId;
    private Map<String, Object> config = new HashMap<>();
    private DXCaptchaListener listener;
    private boolean passed;

    public DXCaptchaView(Context context) {
        this(context, null);
    }

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> pass());
    }

    public void init(String appId) {
        this.appId = appId;
    }

    public void initConfig(Map<String, Object> config) {
        if (config != null) {
            this.config = config;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void startToLoad(DXCaptchaListener listener) {
        this.listener = listener;
        passed = false;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "dxCaptcha");
        boolean english = "en".equals(config.get("language"));
        String hint = english ? "Drag the slider to the end" : "\u5411\u53f3\u62d6\u52a8\u6ed1\u5757\u5b8c\u6210\u9a8c\u8bc1";
        String html = "<html><body style='margin:16px;font-family:sans-serif'><p>" + hint + "</p>"
                + "<input id='s' type='range' min='0' max='100' value='0' style='width:100%'"
                + " onchange=\"if(this.value>=100)dxCaptcha.pass();\"/></body></html>";
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        fire(DXCaptchaEvent.DXCAPTCHA_DID_SHOW, new HashMap<>());
    }

    public void destroy() {
        listener = null;
        super.destroy();
    }

    private void pass() {
        if (passed || listener == null) {
            return;
        }
        passed = true;
        Map<String, String> args = new HashMap<>();
        args.put("token", UUID.randomUUID().toString().replace("-", "") + ":" + appId);
        fire(DXCaptchaEvent.DXCAPTCHA_SUCCESS, args);
    }

    private void fire(DXCaptchaEvent event, Map<String, String> args) {
        if (listener != null) {
            listener.handleEvent(this, event, args);
        }
    }

    private class Bridge {
        @JavascriptInterface
        public void pass() {
            post(DXCaptchaView.this::pass);
        }
    }
}
