/*
 * Sends WeChat share requests through the open SDK, either a webpage to a chat or the timeline, or
 * a mini program card to a chat. Both paths build a WXMediaMessage, encode a thumbnail bitmap as
 * PNG bytes, tag the request with a time-based transaction id and hand it to the IWXAPI made in
 * the constructor. The image-URL overload stores its arguments in fields and fetches and rescales
 * the image on a background thread. It then posts to a Handler whose handleMessage calls the
 * bitmap overload with those fields, so the real result never reaches its caller.
 */
package cn.com.zalnevex.pay.utils.wxShare;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.utils.BitmapUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信分享工具
 */
public class  WeiXinShareUtil {
    public final String TAG = "WeiXinShareUtil";
    public String APP_ID = "YOUR_WECHAT_APP_ID";// 微信分享ID
    public IWXAPI api;
    private Bitmap bitm;// 压缩后的图标

    public WeiXinShareUtil() {

        api = WXAPIFactory.createWXAPI(ElectricPayApplication.getContext(), APP_ID);

    }

    /**
     * 微信分享
     *
     * @param toFriends   true 微信好友
     *                    false 微信朋友圈
     * @param url         网页地址
     * @param title       分享标题
     * @param description 描述
     * @param bitmap      图片资源
     * @return 分享状态
     */
    public boolean shareWeiXin( boolean toFriends, String url,String title, String description,Bitmap bitmap) {



        //图片是否为空
        if (bitmap == null) {
            Log.d(TAG, "shareWeiXin: bitmap error");
            return  false;
        }

        //图标尺寸
        if (bitmap.getHeight() > 150 || bitmap.getWidth() > 150) {
            Log.d(TAG, "shareWeiXin: bitmap size error" );
            return false;
        }

        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = title;
        message.description = description;
        // The thumbnail is the whole bitmap, encoded as PNG by bmpToByteArray.
        byte[] thumb = bmpToByteArray(bitmap, true);
        message.thumbData = thumb;// 设置缩略图


        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("DEB");// transaction字段用于唯一标识一个请求
        req.message = message;
        req.scene = toFriends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;// 发送到聊天界面||朋友圈

        // Returns the answer from sendReq unchanged.
        if (api.sendReq(req)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that builds the
     * helper, so handleMessage runs there. It ignores the message content and reads the four
     * stored fields and bitm, so all of them must be set before the message is sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            shareWeiXin(toFriends, url, title, description, bitm);
        }
    };

    /**
     * These hold the arguments the image-URL overload saves for the deferred call in handler. A
     * second call before the first message is handled overwrites them.
     */
    private String url;
    private String title;
    private String description;
    private boolean toFriends;

    /**
     * 微信分享
     *
     * @param toFriends   true 微信好友
     *                    false 微信朋友圈
     * @param url         网页地址
     * @param title       分享标题
     * @param description 描述
     * @param image_url 图片url
     */
    public boolean shareWeiXin(final boolean toFriends, final String url, final String title, final String description, final String image_url) {

        // The fields are assigned before the thread starts because the handler reads them only
        // after the worker posts its message.
        WeiXinShareUtil.this.toFriends = toFriends;
        WeiXinShareUtil.this.url = url;
        WeiXinShareUtil.this.title = title;
        WeiXinShareUtil.this.description = description;
        new Thread() {
            @Override
            public void run() {
                // Download and rescale run off the calling thread, and bitm is set before the
                // empty message is posted, which is the only signal the handler waits for.
                Bitmap b = BitmapUtils.getbitmap(image_url);
                WeiXinShareUtil.this.bitm = BitmapUtils.setPic(b, 100, 100);
                handler.sendEmptyMessage(0);
            }
        }.start();

        // Always false, because the share happens later and the bitmap overload's outcome is
        // discarded.
        return false;

    }


    /**
     * 微信分享
     *
     * @param url         网页地址
     * @param userName         要跳转的小程序原始id
     * @param path         要跳转的小程序路径
     * @param title       分享标题
     * @param description 描述
     * @param bitmap      图片资源
     */
    public void shareWXMiniProgram(String url, String userName, String path, String title, String description,Bitmap bitmap,String miniProgramType) {
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        // A null or empty url falls back to the WECHAT_APPLET_URL entry read through
        // PropertiesUtil.getConfigProperties.
        if (TextUtils.isEmpty(url)) {
            miniProgramObject.webpageUrl = PropertiesUtil.getConfigProperties("WECHAT_APPLET_URL");
        } else {
            miniProgramObject.webpageUrl = url;
        }
        // 0 正式版，1 开发版，2 体验版
        if ("RELEASE".equalsIgnoreCase(miniProgramType)) {
            miniProgramObject.miniprogramType = 0;
        } else if ("TEST".equalsIgnoreCase(miniProgramType)) {
            miniProgramObject.miniprogramType = 1;
        } else if ("PREVIEW".equalsIgnoreCase(miniProgramType)) {
            miniProgramObject.miniprogramType = 2;
        }
        miniProgramObject.userName = userName;     // 小程序原始id
        miniProgramObject.path = path;
        WXMediaMessage mediaMessage = new WXMediaMessage(miniProgramObject);
        mediaMessage.title = title;
        mediaMessage.description = description;
        // The bitmap goes to bmpToByteArray without a check, so callers must pass a non-null one.
        byte[] thumb = bmpToByteArray(bitmap,true);
        mediaMessage.thumbData = thumb;// 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = mediaMessage;
        req.scene= SendMessageToWX.Req.WXSceneSession;  //目前支持会话
        // The boolean from sendReq is not passed back, and this method returns nothing.
        api.sendReq(req);
    }


    /**
     * BItmap 转成byte
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the bytes.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the prefix, e.g. "DEB" at 12345 ms gives
        // "DEB12345"; a null prefix yields only the digits. Two calls with one prefix in the same
        // millisecond get the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
