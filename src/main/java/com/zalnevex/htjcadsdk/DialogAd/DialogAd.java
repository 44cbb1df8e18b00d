/*
 * Fetches one ad for a placement from the configured ad server and shows it in a modal dialog over
 * the host activity. loadAD checks the SDK configuration, then builds a request body from the
 * access number, placement code, network type and area code. It passes the body through
 * HttpUtil.EryptHttpContent and posts it asynchronously. Both HTTP callbacks move back to the UI
 * thread before touching the listener, and each outcome after the configuration check, success
 * included, reaches the caller through DialogAdListener.onError with a numeric code. On a usable
 * response showAd inflates a DialogRootView, hands it the listener and ad data, and asks it to
 * load the image.
 */
package com.zalnevex.htjcadsdk.DialogAd;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Holds the activity, placement code and listener for the instance's lifetime, so one instance can
 * call loadAD repeatedly and each call issues a fresh request.
 */
public class DialogAd {
    private static final String TAG = "DialogAd";
    private Activity activity;
    private String AD_PLACE_CODE;
    private ACache mCache;
    private static final String bannerCacheKey = "dialogCacheKey";
    private static final int bannerCacheTime = 60 * 100;

    private DialogAdListener apiAdListener;

    /**
     * The activity is needed, not just a Context, because loadAD uses it for network checks and
     * runOnUiThread and showAd uses it to own the dialog.
     */
    public DialogAd(final Activity activity, String placeCode, final DialogAdListener apiAdListener) {
        this.activity = activity;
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
     * non-success status, a parse error or a destroyed activity. It reports 10003 when the body
     * has no data or an empty REC list, and 10000 once the dialog is shown. An empty request URL
     * or access number throws InitException before any listener call.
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

        // Every addBody call comes before HttpUtil.EryptHttpContent, which receives the finished
        // request; that same object is then posted.
        HttpUtil.asyncPostJson(adConfig.getInstance().getAdRequestUrl(), mApiRequestAd, new HttpGetJsonCallback<OriginalResponse>() {
            @Override
            public void onFailure(final IOException e) {
                // update UI
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // runOnUiThread puts this listener call on the UI thread, whatever thread
                        // the HTTP callback arrives on.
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
                        // success branch tries to read one.
                        if (httpResponse.getCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                            LogUtils.e(TAG,"服务器返回错误" + httpResponse.getCode());
                            apiAdListener.onError(10002, "务器返回错误");
                            return;
                        }
                        // Unsuccessful responses other than 204 are also reported as 10002.
                        if (httpResponse.isSuccessful()) {
                            try {
                                Gson gson = new Gson();
                                adBaseModeInfo adModeInfo = gson.fromJson(httpResponse.getBody(), adBaseModeInfo.class);
                                // A missing data object and a data object whose REC list is null
                                // or empty both end as 10003.
                                if (adModeInfo != null && adModeInfo.getData() != null) {
                                    putInfo2cache(httpResponse.getBody());
                                    if (adModeInfo.getData() != null && adModeInfo.getData().getREC() != null
                                            && adModeInfo.getData().getREC().size() > 0) {
                                        // The activity can be destroyed while the request is in
                                        // flight, and a dialog cannot be attached to it then, so
                                        // 10002 is reported instead of showing anything.
                                        if (activity.isDestroyed()) {
                                            apiAdListener.onError(10002, "页面已销毁");
                                        } else {
                                            showAd(adModeInfo);
                                            // Success is signalled through onError with code 10000
                                            // after showAd returns. The image loads later, and
                                            // DialogRootView reports exposure separately.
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
                                // Exceptions from Gson and from showAd both land here, so an
                                // inflation or cast failure while showing is also reported as
                                // 10002.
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
     * Runs before the network check, so a misconfigured SDK fails at once with InitException
     * rather than with a listener code.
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
        NormalDialog.Builder builder = new NormalDialog.Builder(activity);
        // Both buttons close the dialog the same way: notify onAdClosed, dismiss, then hand the
        // click to the Sensors Data tracker.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                apiAdListener.onAdClosed();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, id);
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                apiAdListener.onAdClosed();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, id);
            }
        });
        // Inflated with a null parent and attached only through setCustomContentView. The layout's
        // root must be a DialogRootView or the cast throws.
        DialogRootView layout = (DialogRootView) LayoutInflater.from(activity).inflate(R.layout.dialog_ad_image_layout, null);
        builder.setCustomContentView(layout);
        NormalDialog dialog = builder.create();
        // Back presses and outside touches cannot dismiss the dialog, which leaves the two buttons
        // as the user's way to close it and trigger onAdClosed.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The listener and data are set before showContent because showContent reads both. Calling
        // it first would find them null.
        layout.setDialogAdListener(apiAdListener);
        layout.setAdModeInfo(adModeInfo.getData());
        layout.showContent();
    }

    private float cornerRadius = 0;

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Pauses every Glide request tied to this activity, not only the ad image, so the host has to
     * resume them if it still needs Glide there.
     */
    public void onDismiss(){
        if(activity != null && !activity.isDestroyed()){
            Glide.with(activity).pauseRequests();
        }
    }

}
