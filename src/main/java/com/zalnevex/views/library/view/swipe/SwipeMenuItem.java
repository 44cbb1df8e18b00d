/*
 * Describes one swipe menu button through chained setters that each return the same item. A button
 * can thus be built in one expression and read back through the getters.
 */
package com.zalnevex.views.library.view.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One swipe menu button: background, image and size (a height of MATCH_PARENT follows the item).
 */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private Drawable image;
    /**
     * Width and height stay 0 until set.
     */
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
        // The context is kept only to resolve drawable resource ids in the setters.
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        // The drawable is loaded when the setter is called, not when the button is drawn.
        background = ContextCompat.getDrawable(context, resId);
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        image = ContextCompat.getDrawable(context, resId);
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public Drawable getBackground() {
        return background;
    }

    public Drawable getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
