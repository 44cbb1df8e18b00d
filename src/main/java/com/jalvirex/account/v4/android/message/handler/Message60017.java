/*
 * Saves an image sent by the web page to external storage. The "base64" field is split on commas
 * and the segment after the first comma is kept; that segment and fileName must both be non-empty,
 * or the handler returns an error reply. It then asks for write-storage permission. On grant, a
 * Runnable posted to the framework handler decodes the bitmap, finds the SD card directory, checks
 * that the file name stays inside it, writes a PNG, adds it to the media store and broadcasts a
 * media scan. The success reply goes back as soon as the request is made, so the page hears
 * nothing of how the save ends; the user sees that only as tips.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.fxc.open.base.common.Common;
import com.jalvirex.fxc.open.base.grand.PermissionsManager;
import com.jalvirex.fxc.open.base.grand.PermissionsResultAction;
import com.jalvirex.fxc.open.base.grand.PermissionsUtil;
import com.jalvirex.fxc.open.base.tools.BitmapUtils;
import com.jalvirex.fxc.open.base.tools.DirectoryLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public class Message60017 implements IMessageHandler {

    @Override
    public String handlerMessage(final Context context, AppMessage appMessage) {
        JSONObject jsonObject = appMessage.getContent();
        String[] base64Parts = jsonObject.optString("base64").split(",");
        // For a value such as "prefix,payload", the kept part is "payload". With no comma the
        // array has one element, so base64 becomes "" and the check below rejects it with
        // -6001401.
        final String base64 = base64Parts.length > 1 ? base64Parts[1] : "";
        final String fileName = jsonObject.optString("fileName");
        if (base64.isEmpty()) {
            Common.tips(context, "图片数据不能为空！");
            return MessageManager.getInstance(context).buildMessageReturn(-6001401, "图片数据不能为空", null);
        }
        if (fileName.isEmpty()) {
            Common.tips(context, "图片名称不能为空！");
            return MessageManager.getInstance(context).buildMessageReturn(-6001402, "图片名称不能为空", null);
        }
        // 处理存储权限
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) context,new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE},new PermissionsResultAction(){
            @Override
            public void onGranted() {
                // 在主线程保存图片
                JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The fields captured here are final locals, so the deferred save uses the
                        // values checked above.
                        saveBitmap(context, base64,fileName);
                    }
                });
            }

            @Override
            public void onDenied(String permission) {
                // The denied permission's display name is put into the tip; the page still gets
                // the reply of 1 sent below.
                String tip = String.format(Locale.getDefault(),"%s权限已被禁用，无法保存图片", PermissionsUtil.getOpenNeedPermissionsName(permission));
                Common.tips(context, tip);
            }
        });
        // This reply is built before any permission result arrives, so 1 only means the request
        // was accepted, not that the image was saved.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);

    }

    /**
     * Only onGranted calls this. Any failure ends here with a tip or toast and is never reported
     * back to the page.
     */
    private void saveBitmap(Context context, String base64,String fileName) {
        Bitmap bitmap = BitmapUtils.base64ToBitmap(base64);
        String path;
        try {
            path = DirectoryLoader.getExtSDCardPath();
        }catch (IOException e) {
            Toast.makeText(context, "保存图片失败，请检查是否开启SD卡读写权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // fileName comes from the page message. A name such as "../x" would resolve outside the SD
        // card directory, so the canonical-path check stops the write.
        if (!isInsideDirectory(path, fileName + ".png")) {
            Common.tips(context, "图片保存失败！");
            return;
        }
        String savePath = BitmapUtils.saveBitmap(bitmap, path, fileName + ".png");
        if (!TextUtils.isEmpty(savePath)) {
            File file = new File(savePath);
            try {
                // A FileNotFoundException from insertImage is only logged. The scan broadcast and
                // the success tip still follow, because the file was already written.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
            Common.tips(context, "图片保存成功");
        } else {
            Common.tips(context, "图片保存失败！");
        }
    }

    /**
     * Both paths are made canonical, which resolves ".." and links before they are compared. For
     * example, dir "/sdcard/pics" with name "../a.png" gives "/sdcard/a.png", which does not start
     * with "/sdcard/pics/", so the result is false. The second branch covers a base whose path
     * already ends in a separator, such as "/", and rejects a target equal to the base itself.
     */
    private static boolean isInsideDirectory(String dir, String name) {
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator)
                    || (base.getPath().endsWith(File.separator) && target.getPath().startsWith(base.getPath())
                    && !target.equals(base));
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside, so the save is refused.
            return false;
        }
    }



}
