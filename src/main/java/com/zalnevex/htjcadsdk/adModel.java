package com.zalnevex.htjcadsdk;

/**
 * One ad of the server's REC list. SOURCE_URL, VIDEO_URL and THUMBNAIL_URL are paths under
 * adConstants.mediaDomain; AD_SOURCE_TYPE is a SplashMediaType value.
 */
public class adModel {
    private String AD_SOURCE_ID;
    private String SOURCE_NAME;
    private String AD_SOURCE_TYPE;
    private String SOURCE_URL;
    private String VIDEO_URL;
    private String THUMBNAIL_URL;
    private String LINK_TYPE;
    private String LINK_URL;

    public String getAD_SOURCE_ID() {
        return AD_SOURCE_ID;
    }

    public String getSOURCE_NAME() {
        return SOURCE_NAME;
    }

    public String getAD_SOURCE_TYPE() {
        return AD_SOURCE_TYPE;
    }

    public String getSOURCE_URL() {
        return SOURCE_URL;
    }

    public String getVIDEO_URL() {
        return VIDEO_URL;
    }

    public String getTHUMBNAIL_URL() {
        return THUMBNAIL_URL;
    }

    public String getLINK_TYPE() {
        return LINK_TYPE;
    }

    public String getLINK_URL() {
        return LINK_URL;
    }
}
