/*
 * Holds one icon list entry's name, image addresses, background color and click target as text,
 * and supplies the click target to IconListBeanBase through getSchemeInner. The fields are plain
 * values with matching getters and setters. Nothing here converts the color to a number or checks
 * any address.
 */
package com.zalnevex.homepage.bean;

public class IconBean2 extends IconListBeanBase {

    /**
     * ICON_NAME 标题
     * ICON_FOROUND_URL 图标URL
     * ICON_BACKGROUD_COLOR 图标背景色 十进制表示
     * ICON_BADGE_URL 图标角标URL
     * ICON_CLICK_SCHE 点击跳转地址
     *
     */

    private String ICON_NAME;
    private String ICON_FOROUND_URL;
    private String ICON_BACKGROUD_COLOR;
    private String ICON_BADGE_URL;
    private String ICON_CLICK_SCHE;
    /**
     * Returns ICON_CLICK_SCHE through its getter, so code holding only an IconListBeanBase can
     * read the click target; it is null until setICON_CLICK_SCHE runs.
     */
    @Override
    public String getSchemeInner() {
        return getICON_CLICK_SCHE();
    }

    public String getICON_NAME() {
        return ICON_NAME;
    }

    public void setICON_NAME(String ICON_NAME) {
        this.ICON_NAME = ICON_NAME;
    }

    public String getICON_FOROUND_URL() {
        return ICON_FOROUND_URL;
    }

    public void setICON_FOROUND_URL(String ICON_FOROUND_URL) {
        this.ICON_FOROUND_URL = ICON_FOROUND_URL;
    }

    public String getICON_BACKGROUD_COLOR() {
        return ICON_BACKGROUD_COLOR;
    }

    public void setICON_BACKGROUD_COLOR(String ICON_BACKGROUD_COLOR) {
        this.ICON_BACKGROUD_COLOR = ICON_BACKGROUD_COLOR;
    }

    public String getICON_BADGE_URL() {
        return ICON_BADGE_URL;
    }

    public void setICON_BADGE_URL(String ICON_BADGE_URL) {
        this.ICON_BADGE_URL = ICON_BADGE_URL;
    }

    public String getICON_CLICK_SCHE() {
        return ICON_CLICK_SCHE;
    }

    public void setICON_CLICK_SCHE(String ICON_CLICK_SCHE) {
        this.ICON_CLICK_SCHE = ICON_CLICK_SCHE;
    }
}
