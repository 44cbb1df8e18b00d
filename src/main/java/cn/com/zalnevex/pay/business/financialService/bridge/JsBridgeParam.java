/*
 * Carries the host WebView activity and its CallbackNeededFunction together, so
 * JSBridgeCallBackObj takes both from one object in its constructor.
 */
package cn.com.zalnevex.pay.business.financialService.bridge;

import android.app.Activity;

import cn.com.zalnevex.pay.base.AbsControlWebViewActivity;

public class JsBridgeParam {
    private AbsControlWebViewActivity activity;

    private CallbackNeededFunction callbackNeededFunction;

    public JsBridgeParam(AbsControlWebViewActivity activity, CallbackNeededFunction callbackNeededFunction) {
        this.activity = activity;
        this.callbackNeededFunction = callbackNeededFunction;
    }

    /**
     * Returns the stored AbsControlWebViewActivity typed as a plain Activity, which is all the
     * bridge uses.
     */
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(AbsControlWebViewActivity activity) {
        this.activity = activity;
    }

    public CallbackNeededFunction getCallbackNeededFunction() {
        return callbackNeededFunction;
    }

    public void setCallbackNeededFunction(CallbackNeededFunction callbackNeededFunction) {
        this.callbackNeededFunction = callbackNeededFunction;
    }
}
