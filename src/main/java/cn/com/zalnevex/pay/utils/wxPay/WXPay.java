/*
 * Keeps one process-wide WeChat API handle, registered with the app id by init, which must run
 * before getInstance returns non-null. doPay stores the caller's callback, checks WeChat, builds a
 * PayReq from the JSON and sends it. onResp later maps the answer to one callback method and
 * forgets the callback, so one payment is tracked at a time.
 */
package cn.com.zalnevex.pay.utils.wxPay;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat app payment: doPay turns PAY_PARAM (the server's JSON with appid, partnerid, prepayid,
 * package, noncestr, timestamp, sign) into a PayReq and sends it to WeChat; WXPayEntry hands the
 * answer back through onResp (0 paid, -2 cancelled, else failed).
 */
public class WXPay {

    public static final int NO_OR_LOW_WX = 1;   // WeChat missing or too old
    public static final int ERROR_PAY_PARAM = 2;
    public static final int ERROR_PAY = 3;

    private static WXPay mWXPay;
    private final IWXAPI mWXApi;
    /**
     * Only the latest doPay's callback is kept; a second doPay before the answer replaces it, so
     * the earlier caller hears nothing.
     */
    private WXPayResultCallBack mCallback;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private WXPay(Context context, String wxAppId) {
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        mWXApi.registerApp(wxAppId);
    }

    /**
     * Later calls are ignored, even when they pass a different app id.
     */
    public static void init(Context context, String wxAppId) {
        if (mWXPay == null) {
            mWXPay = new WXPay(context, wxAppId);
        }
    }

    public static WXPay getInstance() {
        return mWXPay;
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    public void doPay(String payParam, WXPayResultCallBack callback) {
        // The callback is stored before the checks, so after an early error it stays set until the
        // next doPay or onResp.
        mCallback = callback;
        if (!mWXApi.isWXAppInstalled() || mWXApi.getWXAppSupportAPI() < 0x21020001) {
            callback.onError(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        try {
            // A null or malformed payParam lands in the catch as ERROR_PAY_PARAM; missing keys do
            // not, because optString yields an empty string for them.
            JSONObject param = new JSONObject(payParam);
            req.appId = param.optString("appid");
            req.partnerId = param.optString("partnerid");
            req.prepayId = param.optString("prepayid");
            req.packageValue = param.optString("package");
            req.nonceStr = param.optString("noncestr");
            req.timeStamp = param.optString("timestamp");
            req.sign = param.optString("sign");
        } catch (JSONException | NullPointerException e) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        // Missing or empty appid, prepayid or sign are rejected here instead; the other fields are
        // sent as they are.
        if (TextUtils.isEmpty(req.appId) || TextUtils.isEmpty(req.prepayId) || TextUtils.isEmpty(req.sign)) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        mWXApi.sendReq(req);
    }

    /** Called with BaseResp.errCode of the payment answer. */
    public void onResp(int errCode) {
        if (mCallback == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            mCallback.onSuccess();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mCallback.onCancel();
        } else {
            mCallback.onError(ERROR_PAY);
        }
        // Clearing makes each callback fire at most once; an answer that arrives with no pending
        // callback is dropped at the null check.
        mCallback = null;
    }
}
