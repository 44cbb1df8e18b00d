/*
 * Asks the configured ad server for a splash ad and shows the first returned record inside the
 * caller's container. loadAD checks the SDK settings and the ad id and throws InitException right
 * away if either is missing. It then builds the request body, passes it through
 * HttpUtil.EryptHttpContent and posts it asynchronously. Both HTTP callbacks move to the UI thread
 * before touching the listener or views. Every failure branch there calls onError and then
 * onAdClosed. A reply with a good return code is cached through ACache before any view is built.
 */
package com.zalnevex.htjcadsdk.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalnevex.htjcadsdk.adBaseModeInfo;
import com.zalnevex.htjcadsdk.adConfig;
import com.zalnevex.htjcadsdk.exception.InitException;
import com.zalnevex.htjcadsdk.utils.ACache;
import com.zalnevex.htjcadsdk.utils.ApiRequestAd;
import com.zalnevex.htjcadsdk.utils.HttpGetJsonCallback;
import com.zalnevex.htjcadsdk.utils.HttpUtil;
import com.zalnevex.htjcadsdk.utils.LogUtils;
import com.zalnevex.htjcadsdk.utils.NetworkUtils;
import com.zalnevex.htjcadsdk.utils.OriginalResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

public class SplashAd {
    private static final String TAG = "SplashAd";
    /**
     * Set once from the constructor; loadAD calls trim() on it, so a null id fails there before
     * the emptiness check.
     */
    private String AD_PLACE_CODE;
    private Activity activity;
    private ViewGroup adContainer;
    private SplashAdListener apiAdListener;
    private ACache mCache;

    public SplashAd(Activity activity, ViewGroup adContainer, String adId, SplashAdListener adListener) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.apiAdListener = adListener;
        mCache = ACache.get(activity);
        AD_PLACE_CODE = adId;
    }

    /**
     * Delegates with a fixed AREA_CODE of "99999".
     */
    public void loadAD() {
        loadAD("99999");
    }

    public void loadAD(String code) {

        // Runs before the ad id check, so a bad SDK configuration is reported first.
        checkSDKSetting();

        if (TextUtils.isEmpty(AD_PLACE_CODE.trim())) {
            throw new InitException("广告id必填");
        }

        ApiRequestAd ApiRequest = new ApiRequestAd();
        ApiRequest.addBody("ACCESS_NO", adConfig.getInstance().getAccessNumber());
        ApiRequest.addBody("AD_PLACE_CODE", AD_PLACE_CODE);
        // NETSTATUS is "1" only while mobile data is connected and "2" in every other case.
        if (NetworkUtils.isMobileConnected(activity)) {
            ApiRequest.addBody("NETSTATUS", "1");
        } else {
            ApiRequest.addBody("NETSTATUS", "2");
        }

        ApiRequest.addBody("AREA_CODE", code);

        // Runs on the finished request, after all body fields have been added.
        HttpUtil.EryptHttpContent(ApiRequest);

        HttpUtil.asyncPostJson(adConfig.getInstance().getAdRequestUrl(), ApiRequest, new HttpGetJsonCallback<OriginalResponse>() {

            @Override
            public void onFailure(final IOException e) {
                // The listener and views are touched only on the UI thread, whatever thread
                // delivers the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e(TAG, "=======请求失败====IOException==" + e.toString());
                        apiAdListener.onError();
                        apiAdListener.onAdClosed();
                    }
                });
            }

            @Override
            public void onResponse(final OriginalResponse httpResponse) throws IOException {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e(TAG, "========返回数据===httpResponse====" + httpResponse.getBody());
                        // Checked first, so an empty 204 reply counts as a failure even though it
                        // is a 2xx status.
                        if (httpResponse.getCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                            LogUtils.e(TAG, "服务器返回错误" + httpResponse.getCode());
                            apiAdListener.onError();
                            apiAdListener.onAdClosed();
                        } else if (httpResponse.isSuccessful()) {
                            try {
                                Gson gson = new Gson();
                                adBaseModeInfo baseInfo = gson.fromJson(httpResponse.getBody(), adBaseModeInfo.class);

                                // Gson returns null for an empty body; a null result, a missing
                                // RTNCODE or any code other than "MCA00000" is a failure.
                                if (baseInfo == null || TextUtils.isEmpty(baseInfo.getRTNCODE()) || !baseInfo.getRTNCODE().equals("MCA00000")) {
                                    LogUtils.e(TAG, "服务器返回错误" + httpResponse.getCode());
                                    apiAdListener.onError();
                                    apiAdListener.onAdClosed();
                                    return;
                                }

                                // Cached after the return-code check but before the record check,
                                // so a valid reply with no records is still stored.
                                putInfo2cache(httpResponse.getBody());

                                // At least one REC entry is needed, because playSplash and the
                                // views read only index 0.
                                if (baseInfo.getData() == null || baseInfo.getData().getREC() == null || baseInfo.getData().getREC().size() <= 0) {
                                    apiAdListener.onError();
                                    apiAdListener.onAdClosed();
                                } else {
                                    playSplash(baseInfo);
                                }
                            } catch (Exception ex) {
                                apiAdListener.onError();
                                apiAdListener.onAdClosed();
                            }
                        } else {
                            LogUtils.e(TAG, "服务器返回错误" + httpResponse.getCode());
                            apiAdListener.onError();
                            apiAdListener.onAdClosed();
                        }
                    }
                });
            }
        });
    }

    private void checkSDKSetting() {
        if (TextUtils.isEmpty(adConfig.getInstance().getAdRequestUrl())) {
            throw new InitException("广告SDK请求地址错误,请联系厂商");
        }
        if (TextUtils.isEmpty(adConfig.getInstance().getAccessNumber())) {
            throw new InitException("初始化SDK失败，accessNumber不能为空");
        }
    }

    /**
     * Empty or null bodies are not cached.
     */
    private void putInfo2cache(String data) {
        if (!TextUtils.isEmpty(data)) {
            mCache.put(splashCacheKey, data, splashCacheTime);
        }
    }

    private final static String splashCacheKey = "splashCacheKey";
    /**
     * Passed as ACache's save-time argument for the cached reply under splashCacheKey.
     */
    private final static int splashCacheTime = 6000;

    /**
     * If the activity is gone it returns without calling any listener method. The first record's
     * AD_SOURCE_TYPE picks the layout. The listener must be set before anything else, because it
     * also wires the skip view. The ad data must be set before showContent, which reads it.
     */
    private void playSplash(adBaseModeInfo mAd) {
        if (activity == null || activity.isDestroyed()) return;
        String type = mAd.getData().getREC().get(0).getAD_SOURCE_TYPE();
        SplashRootView view = SplashRootViewFactory.CreateSplashView(activity, type);
        view.setSplashAdListener(apiAdListener);
        view.setAdModeInfo(mAd.getData());
        adContainer.addView(view);
        view.showContent();
    }

    /**
     * Pauses Glide requests tied to the activity; it does nothing once the activity is destroyed.
     */
    public void onDismiss() {
        if (activity == null || activity.isDestroyed()) return;
        Glide.with(activity).pauseRequests();
    }
}
