package com.zalnevex.htjcadsdk;

import android.app.Application;

import com.zalnevex.htjcadsdk.utils.GsonFormatter;
import com.zalnevex.htjcadsdk.utils.LogUtils;
import com.zalnevex.htjcadsdk.videocache.HttpProxyCacheServer;

/**
 * Set-up of the ad SDK, made once in Application.onCreate.
 * The ad server is the one given by the setting "ad.server" (default http://127.0.0.1 and the
 * port of "backend.port", 18080 when unset): requests go to {server}/adsiteinterface/ad/query and
 * media paths of the replies are under {server}/adsiteinterface/.
 */
public class AdSdk {
    private static HttpProxyCacheServer proxy;

    public static void init(Application application, String accessNumber, boolean debug) {
        String server = System.getProperty("ad.server",
                "http://127.0.0.1:" + System.getProperty("backend.port", "18080"));
        adConfig config = adConfig.getInstance();
        config.setAccessNumber(accessNumber);
        config.setDebug(debug);
        config.setAdRequestUrl(server + "/adsiteinterface/ad/query");
        adConstants.mediaDomain = server + "/adsiteinterface/";
        LogUtils.setEnabled(debug);
        LogUtils.setJsonFormatter(new GsonFormatter());
        proxy = new HttpProxyCacheServer(application);
    }

    /** The cache of splash videos; null before init. */
    public static HttpProxyCacheServer getProxy() {
        return proxy;
    }
}
