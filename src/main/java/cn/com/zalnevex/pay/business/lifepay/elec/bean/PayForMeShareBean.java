/*
 * Holds seven string values that Gson fills from upper-case JSON keys through the SerializedName
 * annotations, which lets the Java fields carry a lower-case leading letter while the keys keep
 * their original spelling. Each value has one getter and one setter that read or replace the field
 * directly. Nothing is checked or defaulted, so a key missing from the JSON leaves its field null.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.google.gson.annotations.SerializedName;
import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Description:  邀他人代付分享 bean
 */

public class PayForMeShareBean extends BaseEntity {
    /**
     * The JSON key comes from the annotation and not from the field name, so renaming a field
     * leaves parsing unchanged, while editing an annotation's string changes the key that is read.
     */
    @SerializedName("WECHAT_APPLET_ID")
    private String wECHAT_APPLET_ID;

    @SerializedName("WECHAT_APPLET_PATH")
    private String wECHAT_APPLET_PATH;


    @SerializedName("WECHAT_SHARE_DESC")
    private String wECHAT_SHARE_DESC;

    @SerializedName("WECHAT_APPLET_TYPE")
    private String wECHAT_APPLET_TYPE;

    @SerializedName("WECHAT_SHARE_NAME")
    private String wECHAT_SHARE_NAME;

    @SerializedName("WECHAT_SHARE_ICON")
    private String wECHAT_SHARE_ICON;

    @SerializedName("WECHAT_APPLET_URL")
    private String wECHAT_APPLET_URL;

    public String getWECHAT_APPLET_ID() {
        return wECHAT_APPLET_ID;
    }

    public void setWECHAT_APPLET_ID(String wECHAT_APPLET_ID) {
        this.wECHAT_APPLET_ID = wECHAT_APPLET_ID;
    }

    public String getWECHAT_APPLET_PATH() {
        return wECHAT_APPLET_PATH;
    }

    public void setWECHAT_APPLET_PATH(String wECHAT_APPLET_PATH) {
        this.wECHAT_APPLET_PATH = wECHAT_APPLET_PATH;
    }

    public String getWECHAT_SHARE_DESC() {
        return wECHAT_SHARE_DESC;
    }

    public void setWECHAT_SHARE_DESC(String wECHAT_SHARE_DESC) {
        this.wECHAT_SHARE_DESC = wECHAT_SHARE_DESC;
    }

    public String getWECHAT_APPLET_TYPE() {
        return wECHAT_APPLET_TYPE;
    }

    public void setWECHAT_APPLET_TYPE(String wECHAT_APPLET_TYPE) {
        this.wECHAT_APPLET_TYPE = wECHAT_APPLET_TYPE;
    }

    public String getWECHAT_SHARE_NAME() {
        return wECHAT_SHARE_NAME;
    }

    public void setWECHAT_SHARE_NAME(String wECHAT_SHARE_NAME) {
        this.wECHAT_SHARE_NAME = wECHAT_SHARE_NAME;
    }

    public String getWECHAT_SHARE_ICON() {
        return wECHAT_SHARE_ICON;
    }

    public void setWECHAT_SHARE_ICON(String wECHAT_SHARE_ICON) {
        this.wECHAT_SHARE_ICON = wECHAT_SHARE_ICON;
    }

    /**
     * This pair is spelled getwECHAT_APPLET_URL and setwECHAT_APPLET_URL, with a lower-case w,
     * unlike the other six pairs, so callers must use this exact spelling.
     */
    public String getwECHAT_APPLET_URL() {
        return wECHAT_APPLET_URL;
    }

    public void setwECHAT_APPLET_URL(String wECHAT_APPLET_URL) {
        this.wECHAT_APPLET_URL = wECHAT_APPLET_URL;
    }
}
