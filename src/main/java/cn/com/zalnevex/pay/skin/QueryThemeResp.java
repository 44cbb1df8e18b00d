/*
 * A response bean describing a skin theme: a gray switch and gray window, the theme id, the
 * package location, its MD5 and version, and an effective and invalid time, all held as strings.
 * It travels to DownLoadSkinService as an intent extra and is read back with getSerializableExtra.
 * That service treats an empty package path or MD5 as "revert to the default theme". It parses the
 * two times as longs and compares them with the current time in yyyyMMddHHmmssSSS form.
 */
package cn.com.zalnevex.pay.skin;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class QueryThemeResp extends BaseEntity {
    private String GRAY_SWITCH;
    private String GRAY_TIME_START;
    private String GRAY_TIME_CLOSE;
    private String THEME_ID;
    private String PACKAGE_PATH;
    /**
     * DownLoadSkinService compares this with the downloaded file's MD5 and uses it as the local
     * file-name prefix.
     */
    private String PACKAGE_MD5;
    private String PACKAGE_VERSION;
    /**
     * Must be digits only when both times are set, because DownLoadSkinService parses it with
     * Long.parseLong.
     */
    private String EFFECTIVE_TIME;
    private String INVALID_TIME;

    public String getGRAY_SWITCH() {
        return GRAY_SWITCH;
    }

    public void setGRAY_SWITCH(String GRAY_SWITCH) {
        this.GRAY_SWITCH = GRAY_SWITCH;
    }

    public String getGRAY_TIME_START() {
        return GRAY_TIME_START;
    }

    /**
     * Stores into GRAY_TIME_START even though the parameter is named GRAY_TIME.
     */
    public void setGRAY_TIME_START(String GRAY_TIME) {
        this.GRAY_TIME_START = GRAY_TIME;
    }

    public String getGRAY_TIME_CLOSE() {
        return GRAY_TIME_CLOSE;
    }

    public void setGRAY_TIME_CLOSE(String GRAY_TIME_CLOSE) {
        this.GRAY_TIME_CLOSE = GRAY_TIME_CLOSE;
    }

    public String getTHEME_ID() {
        return THEME_ID;
    }

    public void setTHEME_ID(String THEME_ID) {
        this.THEME_ID = THEME_ID;
    }

    public String getPACKAGE_PATH() {
        return PACKAGE_PATH;
    }

    public void setPACKAGE_PATH(String PACKAGE_PATH) {
        this.PACKAGE_PATH = PACKAGE_PATH;
    }

    public String getPACKAGE_MD5() {
        return PACKAGE_MD5;
    }

    public void setPACKAGE_MD5(String PACKAGE_MD5) {
        this.PACKAGE_MD5 = PACKAGE_MD5;
    }

    public String getPACKAGE_VERSION() {
        return PACKAGE_VERSION;
    }

    public void setPACKAGE_VERSION(String PACKAGE_VERSION) {
        this.PACKAGE_VERSION = PACKAGE_VERSION;
    }

    public String getEFFECTIVE_TIME() {
        return EFFECTIVE_TIME;
    }

    public void setEFFECTIVE_TIME(String EFFECTIVE_TIME) {
        this.EFFECTIVE_TIME = EFFECTIVE_TIME;
    }

    public String getINVALID_TIME() {
        return INVALID_TIME;
    }

    public void setINVALID_TIME(String INVALID_TIME) {
        this.INVALID_TIME = INVALID_TIME;
    }
}
