/*
 * Starts a location lookup and answers at once, delivering the coordinates later. handlerMessage
 * returns error -6001001 when neither network nor GPS location is enabled. Otherwise it prefers
 * the network provider and sends its last known fix straight away, or registers a listener that
 * unregisters itself after the first fix. The synchronous reply is then code 1 with no data,
 * whether or not a location was delivered. returnToH5 posts the result to the message's web view
 * as message 50026, or to its ICallBack when there is no web view.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.framework.support.message.TkSendH5MsgHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取位置
 * 
 */
public class Message50025 implements IMessageHandler {

    /**
     * Reassigned on every call and read later by the listener when it unregisters itself.
     */
    private LocationManager locationManager;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 验证GPS及基站 是否开启
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            MessageManager manager = MessageManager.getInstance(context);
            return manager.buildMessageReturn(-6001001, "定位失败，请检查网络或GPS是否可用", null);
        }
        LocationListener locationListener = new LocationListener() {
            // Provider的状态改变时触发此函数
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.e("asos", "onStatusChanged");

            }

            // Provider被enable时触发此函数，比如GPS被打开
            @Override
            public void onProviderEnabled(String provider) {
                Log.e("asos", "onProviderEnabled");
            }

            // Provider被disable时触发此函数，比如GPS被关闭
            @Override
            public void onProviderDisabled(String provider) {
                Log.e("asos", "onProviderDisabled");
            }

            // 当坐标改变时触发此函数，取得位置后停止监听并回传
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    // Stops updates on the first non-null fix so the result is delivered once.
                    locationManager.removeUpdates(this);
                    returnToH5(location, context, appMessage);
                }
            }
        };
        // 首先尝试网络定位,以网络定位优先
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Location tmpLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // 没有定位记录时，动态获取定位
            if (tmpLocation != null) {
                returnToH5(tmpLocation, context, appMessage);
            } else {
                // Zero minimum time and distance ask for a fix as soon as the provider has one.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            }
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location tmpLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (tmpLocation != null) {
                returnToH5(tmpLocation, context, appMessage);
            } else {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);

            }
        }
        MessageManager manager = MessageManager.getInstance(context);
        // Code 1 tells the caller the lookup started; the coordinates arrive through returnToH5.
        return manager.buildMessageReturn(1, null, null);
    }

    private void returnToH5(Location location, Context context, final AppMessage appMessage) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lat", latitude);
            jsonObject.put("lng", longitude);
            // Only latitude and longitude are filled; the address fields are sent empty and
            // paramExt as an empty object.
            jsonObject.put("province", "");
            jsonObject.put("city", "");
            jsonObject.put("address", "");
            jsonObject.put("paramExt", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Delivery is posted as a Runnable to the handler from JalvirexInitializer and runs when
        // that handler's looper processes it; if the message has neither a web view nor a
        // callback, the location is dropped.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (appMessage.getWebView() != null) {
                    TkSendH5MsgHelper.getInstance().sendTo(appMessage.getWebView(), 50026, jsonObject);
                } else if (appMessage.getCallBack() != null) {
                    appMessage.getCallBack().callback(jsonObject.toString());
                }
            }
        });

    }
}
