/*
 * Share settings returned by the share-info query and delivered inside QueryShareInfoResponse. All
 * five values are strings read from JSON keys with the same upper-case spelling, including both
 * URLs. Nothing in this class checks or parses them.
 */
package cn.com.zalnevex.pay.activity.codescan.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * Extends the BaseEntity from the jicaizhangdan package, not the networkcore one that
 * CodeScanResultBean and UserInfoByPhoneModel extend.
 */
public class QueryShareInfoBean extends BaseEntity {
    private String PRO_TYPE;//活动类型
    private String PRO_URL;//活动H5
    private String SHARE_TITLE;//分享标题
    private String SHARE_CONTENT;//分享正文
    private String IMG_URL;//分享图标

    public String getPRO_TYPE() {
        return PRO_TYPE;
    }

    public void setPRO_TYPE(String PRO_TYPE) {
        this.PRO_TYPE = PRO_TYPE;
    }

    public String getPRO_URL() {
        return PRO_URL;
    }

    public void setPRO_URL(String PRO_URL) {
        this.PRO_URL = PRO_URL;
    }

    public String getSHARE_TITLE() {
        return SHARE_TITLE;
    }

    public void setSHARE_TITLE(String SHARE_TITLE) {
        this.SHARE_TITLE = SHARE_TITLE;
    }

    public String getSHARE_CONTENT() {
        return SHARE_CONTENT;
    }

    public void setSHARE_CONTENT(String SHARE_CONTENT) {
        this.SHARE_CONTENT = SHARE_CONTENT;
    }

    public String getIMG_URL() {
        return IMG_URL;
    }

    public void setIMG_URL(String IMG_URL) {
        this.IMG_URL = IMG_URL;
    }
}
