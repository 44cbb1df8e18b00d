/*
 * Keeps one process-wide instance holding the access number, ad request address and debug flag.
 * Everything reads and writes it through getInstance, and the values stay null (false for debug)
 * until set.
 */
package com.zalnevex.htjcadsdk;

/**
 * Set-up of the ad SDK made by AdSdk.init: access number and request address.
 */
public class adConfig {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final adConfig INSTANCE = new adConfig();

    private String accessNumber;
    private String adRequestUrl;
    private boolean debug;

    private adConfig() {
    }

    public static adConfig getInstance() {
        return INSTANCE;
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public String getAdRequestUrl() {
        return adRequestUrl;
    }

    public void setAdRequestUrl(String adRequestUrl) {
        this.adRequestUrl = adRequestUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
