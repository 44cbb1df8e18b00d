/*
 * Shows a captcha dialog over the current top activity and, once the user passes it, closes the
 * dialog and passes the returned token with risk type "2" to retTryRequest, inherited from IRisk.
 * show() builds the dialog, attaches the event listener, initializes it with ServerConfig.APPID
 * and the map from getConfig(), then displays it. The request parameters, method name and observer
 * must already be set on the inherited state before show() runs, which is the order RiskManagement
 * uses.
 */
package com.zalnevex.views.library.riskManager;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.zalnevex.views.library.dialog.CaptchaDialog;

import java.util.HashMap;
import java.util.Map;

public class DxCaptcha<T> extends IRisk<T> {

    private  String riskType="2";

    @Override
    public void show() {
        // When there is no top activity, nothing is shown and retTryRequest is never reached from
        // this call.
        Activity activity = AppUtil.getTopActivity();
        if(activity!=null){
            CaptchaDialog mCaptDialog = new CaptchaDialog(activity);
            mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            mCaptDialog.setListener(new DXCaptchaListener() {
                @Override
                public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map param) {
                    switch (dxCaptchaEvent) {
                        case DXCAPTCHA_SUCCESS:
                            // The token is read from the event's param map and cast to String.
                            // Only the success event dismisses the dialog and retries, and every
                            // other event is ignored, leaving the dialog open.
                            String token = (String) param.get("token");
                            //隐藏验证mCaptDialog
                            mCaptDialog.dismiss();
                            retTryRequest(riskType,token);
                            break;
                        default:
                            break;
                    }

                }
            });
            // getConfig() reads ServerConfig at this moment, so ServerConfig.changeConfig must run
            // before show() for its values to reach the captcha.
            mCaptDialog.init(ServerConfig.APPID,getConfig(),80);//设置DXCaptcha   宽度占比（0-100）
            if(!mCaptDialog.isShowing()){
                mCaptDialog.show();
            }
        }

    }


    /**
     * Builds the init map. It always holds empty customLanguage and customStyle maps plus language
     * "cn". Only when ServerConfig.IS_PRIVATE is true does it add each non-empty address under its
     * key, then tpc and isSaaS=false. For example, after changeConfig(false) all five address keys
     * are present, and after changeConfig(true) none are.
     */
    private HashMap<String, Object> getConfig() {
        HashMap customStyle=new HashMap();
        HashMap customLanguage=new HashMap();
        HashMap<String, Object> config = new HashMap<>();
        config.put("customLanguage", customLanguage);
        config.put("customStyle", customStyle);
        config.put("language", "cn");

        if(ServerConfig.IS_PRIVATE) {
            String serverPrivate = ServerConfig.API_SERVER;
            String uaJs = ServerConfig.UA_JS;
            String capJs = ServerConfig.CAP_JS;
            String constIdServer = ServerConfig.CONST_ID_SERVER;
            String constIdJs = ServerConfig.CONST_ID_JS;
            if (!TextUtils.isEmpty(serverPrivate)) {
                config.put("apiServer", serverPrivate);
            }
            if (!TextUtils.isEmpty(uaJs)) {
                config.put("ua_js", uaJs);
            }
            if (!TextUtils.isEmpty(capJs)) {
                config.put("captchaJS", capJs);
            }
            if (!TextUtils.isEmpty(constIdServer)) {
                config.put("constIDServer", constIdServer);
            }
            if (!TextUtils.isEmpty(constIdJs)) {
                config.put("constID_js", constIdJs);
            }
            config.put("tpc", ServerConfig.TPC);
            config.put("isSaaS", false);
        }

        return config;
    }

}
