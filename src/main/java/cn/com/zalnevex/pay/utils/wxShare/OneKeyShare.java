/*
 * Holds share content set through setters and hands it to WeiXinShareUtil, either as a webpage
 * share to a chat or the timeline or as a mini-program card to a chat. show opens the choice panel
 * built from this object, and each share call reads the fields' values at that moment.
 */
package cn.com.zalnevex.pay.utils.wxShare;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 一键分享：保存分享内容，弹出分享面板或直接分享到微信（网页或小程序）
 */
public class OneKeyShare {

    private String title;
    private String url;
    private String text;
    private Bitmap bitmap;
    private String userName;
    private String path;
    private String miniProgramType;

    /** 底部弹出“微信好友/朋友圈”面板 */
    public void show(Activity activity) {
        new OneKeySharePopupWindow(activity, this).show(activity);
    }

    /** toFriends: true 微信好友，false 朋友圈 */
    public boolean shareWeiXin(boolean toFriends) {
        // A new WeiXinShareUtil is made per call, and its boolean result is returned unchanged.
        return new WeiXinShareUtil().shareWeiXin(toFriends, url, title, text, bitmap);
    }

    /** 以小程序卡片分享到微信会话 */
    public void shareWXMiniProgram() {
        // Uses userName, path and miniProgramType besides url, title, text and bitmap; those three
        // have setters only and stay null unless set first.
        new WeiXinShareUtil().shareWXMiniProgram(url, userName, path, title, text, bitmap, miniProgramType);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWXMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }
}
