/*
 * Holds four independent text values for one entry, each read and written only through its
 * matching getter and setter; nothing is validated or derived, so a field reads null until its
 * setter runs.
 */
package com.zalnevex.homepage.bean;

public class DiscoverBean {
    private String THUMB_NAIL_URL;
    private String ICON_SUBTITLE;
    private String TEXT_PLAIN;
    private String ITEM_CLICK_URL;

    public String getTHUMB_NAIL_URL() {
        return THUMB_NAIL_URL;
    }

    public void setTHUMB_NAIL_URL(String THUMB_NAIL_URL) {
        this.THUMB_NAIL_URL = THUMB_NAIL_URL;
    }

    public String getICON_SUBTITLE() {
        return ICON_SUBTITLE;
    }

    public void setICON_SUBTITLE(String ICON_SUBTITLE) {
        this.ICON_SUBTITLE = ICON_SUBTITLE;
    }

    public String getTEXT_PLAIN() {
        return TEXT_PLAIN;
    }

    public void setTEXT_PLAIN(String TEXT_PLAIN) {
        this.TEXT_PLAIN = TEXT_PLAIN;
    }

    public String getITEM_CLICK_URL() {
        return ITEM_CLICK_URL;
    }

    public void setITEM_CLICK_URL(String ITEM_CLICK_URL) {
        this.ITEM_CLICK_URL = ITEM_CLICK_URL;
    }

}
