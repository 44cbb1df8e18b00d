/*
 * Loads images into ImageView widgets through Glide, and produces single bitmaps from a video or a
 * URL. The three ImageView loaders and setReduceImg all branch the same way: an empty URL, a URL
 * that StringUtils.isStartWithHttp accepts (loaded as a string), and anything else (loaded as a
 * local File). They differ only in sizing and cropping. getFirstBitmap and getBitMapFromUrl
 * instead return a Bitmap on the calling thread, returning null for an empty URL, a missing local
 * file or a failed Glide request, and no state is kept between calls.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public class ImageLoaderUtils {
    private static final String TAG = "ImageLoaderUtil";

    /**
     * 此方法适用于小尺寸的图片加载
     * 加载普通图
     *
     * @param context
     * @param imageView
     * @param url
     * @param defImg    默认图片
     */
    public static void setNormalImage(Context context, ImageView imageView, String url, int errorImg, int defImg) {
        // An empty URL still sends a File request to Glide with the same placeholder and error
        // images, so the view is handed to Glide in every branch.
        if (StringUtils.isEmpty(url)) {
            Log.i(TAG, "setNormalImg->图片URL为空");
            url = "file://" + url;
            Glide.with(context)
                    .load(new File(url))
                    .placeholder(defImg)
                    .error(errorImg)
                    .into(imageView);
        } else {
            // Remote URLs are decoded at 100 x 100 pixels and center-cropped, so a 1000 x 800
            // source ends up as a 100 x 100 crop, which keeps memory low for small thumbnails.
            if (StringUtils.isStartWithHttp(url)) {
                Glide.with(context)
                        .load(url)
                        .placeholder(defImg)
                        .error(errorImg)
                        .override(100, 100)
                        .centerCrop()
                        .into(imageView);
            } else {
                // Anything else is treated as a local file path; this branch keeps the source
                // size, with no override or crop.
                Log.i(TAG, "setNormalImg->URL格式不正确");
                Glide.with(context)
                        .load(new File(url))
                        .placeholder(defImg)
                        .error(errorImg)
                        .into(imageView);
            }
        }
    }

    /**
     * 此方法适用于高清大图的加载,加载url高清图片，原图
     * @param context
     * @param imageView
     * @param url
     * @param errorImg
     * @param defImg
     */
    public static void setHDImage(Context context, ImageView imageView, String url, int errorImg, int defImg) {
        // Unlike setNormalImage, no branch here sets override or centerCrop, so remote images are
        // loaded without a fixed size too.
        if (StringUtils.isEmpty(url)) {
            Log.i(TAG, "setHDImg->图片URL为空");
            url = "file://" + url;
            Glide.with(context)
                    .load(new File(url))
                    .placeholder(defImg)
                    .error(errorImg)
                    .into(imageView);
        } else {
            if (StringUtils.isStartWithHttp(url)) {
                Glide.with(context)
                        .load(url)
                        .placeholder(defImg)
                        .error(errorImg)
                        .into(imageView);
            } else {
                Log.i(TAG, "setHDImg->URL格式不正确");
                Glide.with(context)
                        .load(new File(url))
                        .placeholder(defImg)
                        .error(errorImg)
                        .into(imageView);
            }
        }
    }
    /**
     * 适用于高清大图,直接获取原图展示加载出来
     * @param context
     * @param imageView
     * @param url
     * @param errorImg
     * @param defImg
     */
    public static void setHDBigImage(Context context, ImageView imageView, String url, int errorImg, int defImg) {
        // Same branching and Glide calls as setHDImage, including its setHDImg log messages.
        if (StringUtils.isEmpty(url)) {
            Log.i(TAG, "setHDImg->图片URL为空");
            url = "file://" + url;
            Glide.with(context)
                    .load(new File(url))
                    .placeholder(defImg)
                    .error(errorImg)
                    .into(imageView);
        } else {
            if (StringUtils.isStartWithHttp(url)) {
                Glide.with(context)
                        .load(url)
                        .placeholder(defImg)
                        .error(errorImg)
                        .into(imageView);
            } else {
                Log.i(TAG, "setHDImg->URL格式不正确");
                Glide.with(context)
                        .load(new File(url))
                        .placeholder(defImg)
                        .error(errorImg)
                        .into(imageView);
            }
        }
    }

    /**
     * 此方法适用于大尺寸的图片加载，主要用于内存较紧张的情况
     * 加载缩略图
     *
     * @param context
     * @param imageView
     * @param url
     * @param width
     * @param height
     * @param defImg    默认图片
     */
    public static void setReduceImg(Context context, ImageView imageView, String url,
                                    int width, int height, int defImg) {
        // For an empty URL the string itself goes to load rather than a File, still with the
        // override and crop; defImg serves as both placeholder and error image in every branch of
        // this method.
        if (StringUtils.isEmpty(url)) {
            Log.i(TAG, "setNormalImg->图片URL为空");
            Glide.with(context)
                    .load(url)
                    .override(width, height)
                    .centerCrop()
                    .placeholder(defImg)
                    .error(defImg)
                    .into(imageView);
        } else {
            // width and height go to override and then centerCrop, e.g. 200 x 120 yields a 200 x
            // 120 crop whatever the source dimensions.
            if (StringUtils.isStartWithHttp(url)) {
                Glide.with(context)
                        .load(url)
                        .override(width, height)
                        .centerCrop()
                        .placeholder(defImg)
                        .error(defImg)
                        .into(imageView);
            } else {
                // Non-HTTP input is read as a local file with the same size and crop as the remote
                // case.
                Log.i(TAG, "setNormalImg->URL格式不正确,使用File加载");
                Glide.with(context)
                        .load(new File(url))
                        .override(width, height)
                        .placeholder(defImg)
                        .error(defImg)
                        .centerCrop()
                        .into(imageView);
            }
        }
    }

    /**
     * 获取视频的缩略图（取1毫秒处的帧）
     *
     * @param videoPath 视频的路径
     * @param isRemote  true 远程连接，false 本地连接
     * @return
     */
    public static Bitmap getFirstBitmap(String videoPath, boolean isRemote) {
        // Extraction runs synchronously on the calling thread; the retriever is released in
        // finally, which includes the early null return for a missing file.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (isRemote) {
                // Remote sources use the overload that takes a header map, here passed empty.
                retriever.setDataSource(videoPath, new HashMap());
            } else {
                File file = new File(videoPath);
                // A missing local file returns null without touching setDataSource; any exception
                // from setDataSource itself propagates out of this method.
                if (file.exists()) {
                    retriever.setDataSource(videoPath);
                } else {
                    return null;
                }
            }
            // getFrameAtTime takes microseconds, so 1000 * 1 asks for a frame near 1 ms into the
            // video; it can return null if no frame is extracted.
            return retriever.getFrameAtTime(1000 * 1);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // A failed release is only logged, so it does not replace the returned bitmap or
                // an exception already thrown from the try block.
                Log.w(TAG, "getFirstBitmap->release", e);
            }
        }
    }

    public static Bitmap getBitMapFromUrl(Context context, String url) {
        if (StringUtils.isEmpty(url)) {
            Log.i("TAG", "ImageLoaderUtils->URL为空");
        } else {
            // asBitmap with into(500, 500) builds a FutureTarget decoded at 500 x 500 instead of
            // attaching the result to a view.
            FutureTarget<Bitmap> target = Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(500, 500);
            try {
                // get blocks the calling thread until Glide finishes; an interruption or a failed
                // load is printed and falls through to return null.
                return target.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        // null is also the result for an empty URL, so callers must check for it.
        return null;
    }
}
