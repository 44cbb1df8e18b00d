/*
 * Keeps a process-wide map from problem addresses to substitute addresses, which SocketSpeedThread
 * reads when it is constructed. Also starts ping or socket speed tests for an address group named
 * in ConfigManager. Ping tests run on a new SpeedPingThread; socket tests go to the group's router
 * along with a new SpeedOptions. Missing config, an empty ping address list or a missing router
 * only returns, and the listener is not called.
 */
package com.android.jalvirex.framework.speed;

import android.text.TextUtils;

import com.android.jalvirex.framework.config.AddressConfigBean;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 测速帮助类
 */
public class SpeedHelper {

    /**
     * Created on the first put, so lookups, removals and clears before then do nothing and lookups
     * return null.
     */
    private static HashMap<String, String> offNetworkSiteMap;

    /**
     * 将下线的站点存入到队列中。
     *
     * key表示连接有问题的地址。
     * value表示友好的替代地址。
     */
    public static void putToSiteOffQueue(String key, String value) {
        if (offNetworkSiteMap == null) {
            offNetworkSiteMap = new HashMap<String, String>();
        }

        // Empty keys and values are ignored, so a lookup never returns an empty substitute; a
        // repeated key replaces the earlier substitute.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            offNetworkSiteMap.put(key, value);
        }
    }

    /**
     * 删除队列中存在的异常站点。
     */
    public static void resetSiteOffQueueValue(String key) {
        if (offNetworkSiteMap != null && !TextUtils.isEmpty(key)) {
            offNetworkSiteMap.remove(key);
        }
    }

    /**
     * 获得替代站点地址。
     */
    public static String getSiteOffQueueValue(String key) {
        String replaceValue = null;

        if (offNetworkSiteMap != null && !TextUtils.isEmpty(key)) {
            replaceValue = offNetworkSiteMap.get(key);
        }

        return replaceValue;
    }

    /**
     * 清除下线站点队列
     */
    public static void resetAllSiteOffQueue() {
        if (offNetworkSiteMap != null) {
            offNetworkSiteMap.clear();
        }
    }

    /**
     * 开始进行ping测速。
     */
    public static void startSpeedPing(String name, SpeedResponseListener listener) {
        AddressConfigBean addressConfigBean = ConfigManager.getInstance().getAddressConfigBean(name);

        if (addressConfigBean == null) {
            Log.w("addressConfigBean == null !!!");
            return;
        }

        ArrayList<String> urlValues = addressConfigBean.getValue();

        if(urlValues == null || urlValues.size() <= 0) {
            Log.w("urlValues is empty !!!");
            return;
        }

        SpeedPingThread pingThread = new SpeedPingThread(urlValues, listener);
        pingThread.start();

    }

    /**
     * 开始进行socket测速。
     */
    public static void startSpeedSocket(String name, SpeedResponseListener listener) {
        // Defaults isShow to true.
        startSpeedSocket(name, listener, true);
    }

    /**
     * 开始进行socket测速。
     */
    public static void startSpeedSocket(String name, SpeedResponseListener listener, boolean isShow) {
        AddressConfigBean addressConfigBean = ConfigManager.getInstance().getAddressConfigBean(name);

        if (addressConfigBean == null) {
            Log.w("addressConfigBean == null !!!");
            return;
        }

        startSpeedSocket(addressConfigBean, listener, isShow);
    }

    /**
     * 开始进行测速
     */
    private static void startSpeedSocket(AddressConfigBean addressConfigBean, SpeedResponseListener listener, boolean isShow) {
        // With no router this does nothing; otherwise the router receives the options, the group
        // and the listener.
        if (addressConfigBean != null && addressConfigBean.getRouter() != null){
            //使用默认参数
            SpeedOptions speedOptions = SpeedOptions.getInstance();
            // A new SpeedOptions is created on each call, so isAutoRoute is always false here and
            // only isOnlyShow varies.
            speedOptions.isOnlyShow = isShow;

            addressConfigBean.getRouter().addOptions(speedOptions).route(addressConfigBean, listener);
        }
    }
}
