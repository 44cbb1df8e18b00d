package com.jalvirex.fxc.open.base.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view for a taken photo; PhotoViewAttacher adds zoom, pan and taps.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Turns the shown image by the given degrees more. */
    public void setRotationBy(float rotationDegree) {
        setRotation((getRotation() + rotationDegree) % 360);
    }
}
