package com.zalnevex.htjcadsdk;

/**
 * What the SDK tells its listener about one ad: id, name, link type and link.
 */
public class adDataInfo {
    private String adId;
    private String adName;
    private String adType;
    private String adUri;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdUri() {
        return adUri;
    }

    public void setAdUri(String adUri) {
        this.adUri = adUri;
    }
}
