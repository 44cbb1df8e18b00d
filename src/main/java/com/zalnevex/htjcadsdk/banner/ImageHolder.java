/*
 * Holds one banner page for a RecyclerView. The item view itself must be an ImageView, or the cast
 * in the constructor fails.
 */
package com.zalnevex.htjcadsdk.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public ImageHolder(View view) {
        super(view);
        this.imageView = (ImageView) view;
    }
}
