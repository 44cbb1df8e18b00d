package com.zalnevex.htjcadsdk;

import android.app.Application;

import com.zalnevex.htjcadsdk.utils.GsonFormatter;
import com.zalnevex.htjcadsdk.utils.LogUtils;
import com.zalnevex.htjcadsdk.videocache.HttpProxyCacheServer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Set-up of the ad SDK, made once in Application.onCreate. The ad server is the backend on this
 * machine: http://127.0.0.1 on the app's backend port (system property backend.port, else
 * BACKEND_PORT of assets/config.properties). Requests go to {server}/adsiteinterface/ad/query;
 * media paths of the replies are under {server}/adsiteinterface/.
 */
public class AdSdk {
    private static HttpProxyCacheServer proxy;

    public static void init(Application application, String accessNumber, boolean debug) {
        String server = "http://127.0.0.1:" + backendPort(application);
        adConfig config = adConfig.getInstance();
        config.setAccessNumber(accessNumber);
        config.setDebug(debug);
        config.setAdRequestUrl(server + "/adsiteinterface/ad/query");
        adConstants.mediaDomain = server + "/adsiteinterface/";
        LogUtils.setEnabled(debug);
        LogUtils.setJsonFormatter(new GsonFormatter());
        proxy = new HttpProxyCacheServer(application);
    }

    private static String backendPort(Application application) {
        String port = System.getProperty("backend.port");
        if (port != null) return port.trim();
        Properties props = new Properties();
        try (InputStream in = application.getAssets().open("config.properties")) {
            props.load(in);
        } catch (IOException ignored) {
            // no settings file: the default port
        }
        return props.getProperty("BACKEND_PORT", "18090").trim();
    }

    /** The cache of splash videos; null before init. */
    public static HttpProxyCacheServer getProxy() {
        return proxy;
    }
}
