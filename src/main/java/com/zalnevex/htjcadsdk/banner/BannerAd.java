/*
 * Fetches ads for a placement from the configured ad server and shows them as a banner inside a
 * container the host supplies. The request path follows the dialog ad: configuration check,
 * request body with access number, placement code, network type and area code,
 * HttpUtil.EryptHttpContent, asynchronous post, and listener calls moved onto the UI thread. On a
 * usable response showAd inflates a BannerRootView and passes it the corner radius, listener and
 * ad data. It then replaces the container's contents with the view and starts it.
 */
package com.zalnevex.htjcadsdk.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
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

public class BannerAd {
    private static final String TAG = "BannerAd";
    private Activity activity;
    private ViewGroup adContainer;
    private String AD_PLACE_CODE;
    private ACache mCache;
    private static final String bannerCacheKey = "bannerCacheKey";
    private static final int bannerCacheTime = 60 * 100;

    private BannerAdListener apiAdListener;

    /**
     * adContainer is cleared on each successful load, so it should hold nothing but the banner.
     */
    public BannerAd(final Activity activity, ViewGroup adContainer, String placeCode, final BannerAdListener apiAdListener) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.apiAdListener = apiAdListener;
        mCache = ACache.get(activity);
        this.AD_PLACE_CODE = placeCode;
    }

    public void loadAD(){
        // The no-argument overload sends the fixed area code "99999".
        loadAD("99999");
    }

    /**
     * Reports 10001 when there is no network and 10002 for a transport failure, a 204, a
     * non-success status, a parse error or a destroyed activity. It reports 10003 for missing data
     * or an empty REC list, and 10000 once the banner is placed. An empty access number or request
     * URL throws InitException instead.
     */
    public void loadAD(String areaCode) {
        checkSDKSetting();

        if (!NetworkUtils.isNetworkConnected(activity)) {
            apiAdListener.onError(10001, "无网络连接");
            return;
        }
        ApiRequestAd mApiRequestAd = new ApiRequestAd();
        mApiRequestAd.addBody("ACCESS_NO", adConfig.getInstance().getAccessNumber());
        mApiRequestAd.addBody("AD_PLACE_CODE", AD_PLACE_CODE);
        // NETSTATUS is "1" on a mobile connection and "2" for any other connected network.
        if (NetworkUtils.isMobileConnected(activity)) {
            mApiRequestAd.addBody("NETSTATUS", "1");
        } else {
            mApiRequestAd.addBody("NETSTATUS", "2");
        }
        mApiRequestAd.addBody("AREA_CODE", areaCode);
        //加密
        HttpUtil.EryptHttpContent(mApiRequestAd);

        // Every addBody call comes before HttpUtil.EryptHttpContent, and the same request object
        // is then posted.
        HttpUtil.asyncPostJson(adConfig.getInstance().getAdRequestUrl(), mApiRequestAd, new HttpGetJsonCallback<OriginalResponse>() {
            @Override
            public void onFailure(final IOException e) {
                // update UI
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e(TAG,"=======请求失败====IOException==" + e.toString());
                        apiAdListener.onError(10002, "请求失败" + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(final OriginalResponse httpResponse) throws IOException {
                // update UI
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e(TAG,"========返回数据===httpResponse====" + httpResponse.getBody());
                        // 204 No Content has no body to parse, so it is rejected before the
                        // success branch.
                        if (httpResponse.getCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                            LogUtils.e(TAG,"服务器返回错误" + httpResponse.getCode());
                            apiAdListener.onError(10002, "务器返回错误");
                            return;
                        }
                        // Unsuccessful non-204 responses are reported as 10002.
                        if (httpResponse.isSuccessful()) {
                            try {
                                Gson gson = new Gson();
                                adBaseModeInfo adModeInfo = gson.fromJson(httpResponse.getBody(), adBaseModeInfo.class);
                                if (adModeInfo != null && adModeInfo.getData() != null) {
                                    putInfo2cache(httpResponse.getBody());
                                    if (adModeInfo.getData() != null && adModeInfo.getData().getREC() != null
                                            && adModeInfo.getData().getREC().size() > 0) {
                                        // The activity may be destroyed while the request is in
                                        // flight, so the container is not touched and 10002 is
                                        // reported.
                                        if (activity.isDestroyed()) {
                                            apiAdListener.onError(10002, "页面已销毁");
                                        } else {
                                            showAd(adModeInfo);
                                            // Success goes through onError with code 10000.
                                            // Exposure comes later, from the banner's page
                                            // changes.
                                            apiAdListener.onError(10000, "获取数据成功");
                                        }
                                    } else {
                                        apiAdListener.onError(10003, "无广告数据");
                                    }
                                } else {
                                    LogUtils.e(TAG,"服务器返回错误" + httpResponse.getCode());
                                    apiAdListener.onError(10003, "无广告数据");
                                }
                            }catch (Exception e){
                                // Exceptions from parsing and from showAd both end here as 10002.
                                apiAdListener.onError(10002, "数据解析异常");
                            }
                        } else {
                            LogUtils.e(TAG,"服务器返回错误" + httpResponse.getCode());
                            apiAdListener.onError(10002, "服务器返回错误");
                        }
                    }
                });
            }
        });
    }

    private void putInfo2cache(String info) {
    }

    /**
     * Runs before the network check so that missing configuration fails at once with
     * InitException.
     */
    private void checkSDKSetting() {
        if (TextUtils.isEmpty(adConfig.getInstance().getAdRequestUrl())) {
            throw new InitException("广告SDK请求地址错误,请联系厂商");
        }
        if (TextUtils.isEmpty(adConfig.getInstance().getAccessNumber())) {
            throw new InitException("初始化SDK失败，accessNumber不能为空");
        }

    }

    private void showAd(adBaseModeInfo adModeInfo) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        BannerRootView layout = (BannerRootView) LayoutInflater.from(activity).inflate(R.layout.ad_banner_layout, null);
        // The corner radius is copied into the view only here, so setCornerRadius must be called
        // before the response arrives.
        layout.setCornerRadius(cornerRadius);
        layout.setBannerAdListener(apiAdListener);
        layout.setAdModeInfo(adModeInfo.getData());
        // Clearing before adding means a repeated load replaces the previous banner rather than
        // stacking a second one.
        adContainer.removeAllViews();
        adContainer.addView(layout);
        // showContent runs last because it reads the listener and data set just above.
        layout.showContent();
    }

    private float cornerRadius = 0;

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void onDismiss(){
        // Pauses every Glide request tied to this activity, not only the banner images.
        if(activity != null && !activity.isDestroyed()){
            Glide.with(activity).pauseRequests();
        }
    }
}
