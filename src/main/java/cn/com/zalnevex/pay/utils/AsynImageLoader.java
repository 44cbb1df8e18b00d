package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a bank's logo by its bank code: the drawable "icon_&lt;code&gt;" when the app has one,
 * else the given default image. Looked-up ids are cached. Images from URLs load through Glide.
 */
public class AsynImageLoader {
    private static AsynImageLoader instance;
    private final Map<String, Integer> cache = new HashMap<>();

    public static synchronized AsynImageLoader getInstance() {
        if (instance == null) {
            instance = new AsynImageLoader();
        }
        return instance;
    }

    public void showBankImageAsyn(ImageView imageView, String bankCode, int defaultRes) {
        if (imageView == null) {
            return;
        }
        int res = defaultRes;
        if (!TextUtils.isEmpty(bankCode)) {
            String name = "icon_" + bankCode.trim().toLowerCase();
            Integer id = cache.get(name);
            if (id == null) {
                Context context = imageView.getContext();
                id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                cache.put(name, id);
            }
            if (id != 0) {
                res = id;
            }
        }
        imageView.setImageResource(res);
    }
    /** Loads url into the view, showing defaultRes (when not -1) until it arrives or on failure. */
    public void showImageAsyn(Context context, ImageView imageView, String url, int defaultRes) {
        if (defaultRes != -1) {
            Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /** Loads url into the view as a circle. */
    public void LoadCircleImage(Context context, String url, final ImageView imageView) {
        loadRounded(context, url, imageView, -1);
    }

    /** Loads url into the view with corners rounded by radiusDp. */
    public void loadImgToCircleCrop(String url, ImageView imageView, int radiusDp) {
        loadRounded(imageView.getContext(), url, imageView,
                radiusDp * imageView.getResources().getDisplayMetrics().density);
    }

    private void loadRounded(final Context context, String url, final ImageView imageView, final float radius) {
        Glide.with(context).load(url).asBitmap().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                if (radius < 0) {
                    drawable.setCircular(true);
                } else {
                    drawable.setCornerRadius(radius);
                }
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
