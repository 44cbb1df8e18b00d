/*
 * Fetches ad data for one placement code and renders it as a Squared2AdRootView inside a
 * caller-supplied container. loadAD checks the SDK configuration and the network, then builds and
 * posts the request. On the UI thread it parses the JSON into adBaseModeInfo and hands the data to
 * showAd. Every outcome, success included, reaches the listener through onError with the status
 * codes listed on Squared2AdListener.
 */
package com.zalnevex.htjcadsdk.squared2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zalnevex.htjcadsdk.R;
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

/**
 * 方形半斤八两广告类
 */

public class Squared2Ad {
    private static final String TAG = "Squared2Ad";
    private Activity activity;
    private static final int bannerCacheTime = 60 * 100;
    private ViewGroup adContainer;//装载广告的ViewGroup
    private Squared2AdListener apiAdListener;
    private static final String bannerCacheKey = "bannerCacheKey";
    private ACache mCache;
    private String AD_PLACE_CODE;

    /**
     * Copied into each root view in showAd, so a change applies only to ads shown after it.
     */
    private float cornerRadius = 10;
    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * The activity is used for network checks, inflation and posting results to the UI thread. The
     * container and listener are used later from the request callbacks.
     */
    public Squared2Ad(Activity activity, ViewGroup adContainer, String ad_placecode, Squared2AdListener apiAdListener) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.apiAdListener = apiAdListener;
        this.mCache = ACache.get(activity);
        this.AD_PLACE_CODE = ad_placecode;
    }


    public void loadAD() {
        // Supplies a fixed default area code when the caller has none.
        loadAD("99999");
    }

    /**
     * 加载广告，只触发网络请求，然后回调结果
     */
    public void loadAD(String areaCode) {

        // A missing setting throws InitException to the caller instead of reaching the listener.
        // Because this check comes before the network check, it fails even when offline.
        checkSDKSetting();

        if (!NetworkUtils.isNetworkConnected(activity)) {
            apiAdListener.onError(10001, "无网络连接");
            return;
        }

        ApiRequestAd requestBody = new ApiRequestAd();
        requestBody.addBody("ACCESS_NO", adConfig.getInstance().getAccessNumber());
        requestBody.addBody("AD_PLACE_CODE", AD_PLACE_CODE);
        // NETSTATUS is 1 on a mobile connection and 2 on any other connection, such as Wi-Fi.
        if (NetworkUtils.isMobileConnected(activity)) {
            requestBody.addBody("NETSTATUS", "1");
        } else {
            requestBody.addBody("NETSTATUS", "2");
        }
        requestBody.addBody("AREA_CODE", areaCode);

        // Called only after every addBody, so it receives the complete request body.
        HttpUtil.EryptHttpContent(requestBody);


        HttpUtil.asyncPostJson(adConfig.getInstance().getAdRequestUrl(), requestBody, new HttpGetJsonCallback<OriginalResponse>() {
            @Override
            public void onFailure(final IOException e) {
                // Both callbacks move to the UI thread because showAd adds views and the listener
                // may touch the UI.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        LogUtils.e(TAG, "=======请求失败====IOException==" + e.toString());
                        apiAdListener.onError(10002, "请求失败" + e.getMessage());

                    }
                });
            }

            @Override
            public void onResponse(final OriginalResponse httpResponse) throws IOException {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        LogUtils.e(TAG, "========返回数据===httpResponse====" + httpResponse.getBody());
                        // A 204 is tested before isSuccessful, so a no-content reply always yields
                        // 10002, whatever isSuccessful reports.
                        if (httpResponse.getCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                            //请求失败
                            LogUtils.e(TAG, "服务器返回错误" + httpResponse.getCode());
                            apiAdListener.onError(10002, "务器返回错误");

                        } else if (httpResponse.isSuccessful()) {
                            // The try covers both parsing and showAd, so a malformed body and a
                            // failure while inflating or showing both surface as 10002.
                            try {
                                adBaseModeInfo adInfo = new Gson().fromJson(httpResponse.getBody(), adBaseModeInfo.class);
                                if (adInfo != null && adInfo.getData() != null) {
                                    putInfo2cache(httpResponse.getBody());
                                    // A null or empty REC list gives 10003. A non-empty list is
                                    // shown first and only then reported as 10000.
                                    if (adInfo.getData() != null && adInfo.getData().getREC() != null && adInfo.getData().getREC().size() > 0) {
                                        showAd(adInfo);

                                        apiAdListener.onError(10000, "获取数据成功");
                                    } else {
                                        //无广告信息回调
                                        apiAdListener.onError(10003, "无广告数据");

                                    }
                                } else {
                                    //请求失败
                                    LogUtils.e(TAG, "服务器返回错误" + httpResponse.getCode());
                                    apiAdListener.onError(10003, "无广告数据");
                                }
                            } catch (Exception e) {
                                apiAdListener.onError(10002, "数据解析异常");
                            }
                        } else {
                            //请求失败
                            LogUtils.e(TAG, "服务器返回错误" + httpResponse.getCode());
                            apiAdListener.onError(10002, "服务器返回错误");
                        }
                    }
                });
            }
        });
    }

    private void putInfo2cache(String interactionInfo) {
    }

    /**
     * Both values come from the adConfig singleton, so the SDK must be configured before any
     * loadAD call.
     */
    private void checkSDKSetting() {
        if (TextUtils.isEmpty(adConfig.getInstance().getAdRequestUrl())) {
            throw new InitException("广告SDK请求地址错误,请联系厂商");
        }
        if (TextUtils.isEmpty(adConfig.getInstance().getAccessNumber())) {
            throw new InitException("初始化SDK失败，accessNumber不能为空");
        }
    }

    /**
     * Inflating with a null parent drops the layout's root params, so MATCH_PARENT params are
     * given explicitly. removeAllViews makes a repeated load replace the previous ad instead of
     * stacking it. The listener, data and radius are set before showContent reads them. The image
     * views are already bound because onFinishInflate runs during inflate.
     */
    private void showAd(adBaseModeInfo adInfo) {
        Squared2AdRootView adView = (Squared2AdRootView) LayoutInflater.from(activity).inflate(R.layout.ad_squared2_image_layout, null);
        adView.setSquared2AdListener(apiAdListener);
        adView.setAdModeInfo(adInfo.getData());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adView.setCornerRadius(cornerRadius);
        adContainer.removeAllViews();
        adContainer.addView(adView, layoutParams);
        adView.showContent();

    }
}
