/*
 * Handles an H5 share request: it checks that shareTypeList and content are non-empty, opens a
 * ShareSDK OnekeyShare dialog with title, text, link and image, and returns status 1 once the
 * dialog is shown rather than after sharing. The outcome arrives later through shareCallback,
 * which sends message 50232 to module "common" with the platform name and a flag. Because of that,
 * handlerMessage keeps the Activity and source module in instance fields for the callback to use.
 * showShareDialog and initImagePath are static and share TEST_IMAGE: initImagePath writes the path
 * and showShareDialog reads it.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Message50230 implements IMessageHandler {
    /**
     * Path of the JPEG last written by initImagePath; it is null until then, and because it is
     * static it is shared by all instances.
     */
    private static String TEST_IMAGE = null;
    /**
     * Set on each handlerMessage call and read by sendMessage50232 when a share callback fires, so
     * a later request on the same instance replaces it.
     */
    private Activity mActivity;
    /**
     * Module that asked for the share; it becomes the source module of the 50232 result message.
     */
    private String mSourceModule;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        // The context must be an Activity, since the dialog is shown on it and the result is sent
        // through it.
        mActivity = (Activity) context;
        JSONObject json = appMessage.getContent();
        mSourceModule = json.optString("moduleName");
        String shareType = json.optString("shareTypeList");
        String shareTitle = json.optString("title");
        String content = json.optString("content");
        String shareUrl = json.optString("link");
        String imgUrl = json.optString("imgUrl");
        // Platform is checked before content, so a request missing both gets -5023001.
        if (shareType.isEmpty()) {
            return MessageManager.getInstance(context).buildMessageReturn(-5023001, "分享平台不能为空", null);
        } else if (content.isEmpty()) {
            return MessageManager.getInstance(context).buildMessageReturn(-5023002, "分享内容不能为空", null);
        }
        // Title, link and image may be empty here; showShareDialog fills in defaults for title and
        // text.
        showShareDialog((Activity) context, shareTitle, content, shareUrl, imgUrl, shareCallback);
        // Status 1 means the dialog was launched; the share result comes later as message 50232.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    /**
     * Maps each ShareSDK outcome to a flag: "1" for completed, "0" for error and "2" for cancel.
     * It reports the platform name as shareType and always sends an empty info string.
     */
    private PlatformActionListener shareCallback = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // 分享成功后
            sendMessage50232(platform.getName(), "1", "");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // 分享失败
            sendMessage50232(platform.getName(), "0", "");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // 分享取消
            sendMessage50232(platform.getName(), "2", "");
        }
    };

    /**
     * Builds message 50232 from the current module to "common"; if a put fails, the failure is
     * printed and the message is still sent with whatever fields were set.
     */
    private void sendMessage50232(String shareType, String flag, String info) {
        JSONObject object = new JSONObject();
        try {
            object.put("shareType", shareType);
            object.put("flag", flag);
            object.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppMessage appMessages = new AppMessage(50232, object);
        appMessages.setTargetModule("common");
        appMessages.setSourceModule(mSourceModule);
        MessageManager.getInstance(mActivity).sendMessage(appMessages);
    }


    /**
     * Applies defaults, picks either a network or a local image, and customizes the text per
     * platform. downurl is appended to the text for Sina Weibo and short messages, and it is set
     * as the title URL, URL and site URL for every platform.
     */
    public static void showShareDialog(Activity activity, String shareTitle, String sharetext, final String downurl,
                                       String shareImg, PlatformActionListener callback) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // An empty or null title becomes "分享"; the text below gets the same default.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = "分享";
        }
        if (TextUtils.isEmpty(sharetext)) {
            sharetext = "分享";
        }
        // An http or https string is passed as an image URL; anything else is treated as a
        // drawable resource name and rendered to a local file.
        if (URLUtil.isNetworkUrl(shareImg)) {
            oks.setImageUrl(shareImg);
        } else {
            int drawableId = ResourceUtil.getResourceID(activity, "drawable", shareImg);
            try {
                // If writing the file fails, the dialog still receives TEST_IMAGE, which by then
                // may already hold the new path even though the file was not fully rewritten.
                initImagePath(activity, drawableId);
            } catch (IOException e) {
                Log.i("获取本地分享图标失败");
                e.printStackTrace();
            }
            oks.setImagePath(TEST_IMAGE);
        }
        oks.setTitle(shareTitle);
        oks.setText(sharetext);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 适配新浪微博
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    // The link is appended straight after the text with no separator; for example
                    // text "Hi" becomes "Hi" followed by downurl.
                    String finalText = paramsToShare.getText() + downurl;
                    paramsToShare.setText(finalText);
                } else if (ShortMessage.NAME.equals(platform.getName())) {
                    int currentApiVersion = android.os.Build.VERSION.SDK_INT;
                    // From API 28, the SMS text becomes "#title#text" plus the link, with title
                    // and images cleared; for example title "T" and text "Hi" give "#T#Hi"
                    // followed by downurl. Below 28 only the link is appended.
                    if (currentApiVersion >= 28) {
                        String finalText = "#" + paramsToShare.getTitle() + "#" + paramsToShare.getText() + downurl;
                        paramsToShare.setText(finalText);
                        paramsToShare.setTitle(null);
                        paramsToShare.setImagePath(null);
                        paramsToShare.setImageUrl(null);
                    } else {
                        String finalText = paramsToShare.getText() + downurl;
                        paramsToShare.setText(finalText);
                    }
                } else {
                    // Other platforms keep the text unchanged.
                    String finalText = paramsToShare.getText();
                    paramsToShare.setText(finalText);
                }
                // 适配朋友圈分享内容/title不一致
                if (WechatMoments.NAME.equals(platform.getName())) {
                    String finalText = paramsToShare.getText();
                    oks.setTitle(finalText);
                }
            }
        });
        // The same link serves as title URL, content URL and site URL.
        oks.setTitleUrl(downurl);
        oks.setUrl(downurl);
        oks.setSiteUrl(downurl);
        // 设置分享事件回调
        oks.setCallback(callback);
        // Shows the dialog; the callback set above reports the outcome later.
        oks.show(activity);
    }

    /**
     * Writes the drawable as picShare.jpg at JPEG quality 100, in the external storage root when
     * it is mounted and exists, else in the app's internal files directory. Each call overwrites
     * the same file.
     */
    private static void initImagePath(Context contex, int drawableId) throws IOException {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            cachePath = contex.getFilesDir().getAbsolutePath();
        }
        // The path is stored before the file is written, so it is updated even if a later step
        // throws.
        TEST_IMAGE = cachePath + "/picShare.jpg";
        File file = new File(TEST_IMAGE);
        // createNewFile just returns false when the file already exists; the stream below
        // overwrites it either way.
        file.createNewFile();
        // decodeResource returns null for an id that cannot be decoded; that is reported as an
        // IOException, which the caller catches.
        Bitmap pic = BitmapFactory.decodeResource(contex.getResources(), drawableId);
        if (pic == null) {
            throw new IOException("drawable cannot be decoded: " + drawableId);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }
}
