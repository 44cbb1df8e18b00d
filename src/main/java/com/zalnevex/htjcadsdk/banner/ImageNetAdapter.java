/*
 * Banner adapter whose pages are full-size, center-cropped ImageViews created in code, each filled
 * by Glide from the media domain joined with the ad's source path.
 */
package com.zalnevex.htjcadsdk.banner;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalnevex.htjcadsdk.adConstants;
import com.zalnevex.htjcadsdk.adModel;
import com.zalnevex.htjcadsdk.banner.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages showing each ad's picture from the media address.
 */
public class ImageNetAdapter extends BannerAdapter<adModel, ImageHolder> {

    public ImageNetAdapter(List<adModel> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, adModel data, int position, int size) {
        // The address is the domain followed directly by the path with no separator added, so one
        // of them must supply the slash. A null path becomes the text "null".
        Glide.with(holder.imageView.getContext()).load(adConstants.mediaDomain + data.getSOURCE_URL()).into(holder.imageView);
    }
}
