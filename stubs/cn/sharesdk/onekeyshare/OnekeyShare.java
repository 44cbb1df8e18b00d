// Stand-in for ShareSDK's OnekeyShare: show() lists the platforms in a dialog; the chosen one gets
// its params through the customize callback and is shared with the system's ACTION_SEND chooser.
// Picking a platform reports onComplete, closing the dialog onCancel, a failed send onError.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Offers only three platforms and shares through the system chooser, not each platform's client as
 * ShareSDK does; title URL, site URL and the SSO flag are stored but never read.
 */
public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String titleUrl;
    private String siteUrl;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() { ssoDisabled = true; }
    public void setImageUrl(String imageUrl) { params.setImageUrl(imageUrl); }
    public void setImagePath(String imagePath) { params.setImagePath(imagePath); }
    public void setTitle(String title) { params.setTitle(title); }
    public void setText(String text) { params.setText(text); }
    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
    public void setUrl(String url) { params.setUrl(url); }
    public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback cb) { customizeCallback = cb; }
    public void setCallback(PlatformActionListener callback) { this.callback = callback; }

    public void show(final Context context) {
        final Platform[] platforms = {new WechatMoments(), new SinaWeibo(), new ShortMessage()};
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        final boolean[] chosen = {false};
        new AlertDialog.Builder(context)
                .setTitle(params.getTitle())
                .setItems(names, (dialog, which) -> {
                    chosen[0] = true;
                    share(context, platforms[which]);
                })
                .setOnDismissListener(dialog -> {
                    if (!chosen[0] && callback != null) {
                        // A closed dialog reports the cancel against the first listed platform,
                        // since none was chosen.
                        callback.onCancel(platforms[0], Platform.ACTION_SHARE);
                    }
                })
                .show();
    }

    private void share(Context context, Platform platform) {
        Platform.ShareParams p = new Platform.ShareParams();
        p.setTitle(params.getTitle());
        p.setText(params.getText());
        p.setImagePath(params.getImagePath());
        p.setImageUrl(params.getImageUrl());
        p.setUrl(params.getUrl());
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, p);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        String text = p.getText() == null ? "" : p.getText();
        if (!ShortMessage.NAME.equals(platform.getName()) && !TextUtils.isEmpty(p.getUrl())
                && !text.contains(p.getUrl())) {
            text = text + " " + p.getUrl();
        }
        send.putExtra(Intent.EXTRA_TEXT, text);
        if (p.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, p.getTitle());
        }
        if (!TextUtils.isEmpty(p.getImagePath()) && new File(p.getImagePath()).exists()) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(p.getImagePath())));
            send.setType("image/*");
        } else {
            send.setType("text/plain");
        }
        try {
            Intent chooser = Intent.createChooser(send, platform.getName());
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            if (callback != null) {
                // Success is reported once the chooser opens, before the user sends anything.
                callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(platform, Platform.ACTION_SHARE, e);
            }
        }
    }
}
