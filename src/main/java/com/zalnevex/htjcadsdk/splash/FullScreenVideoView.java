/*
 * Makes the video view fill whatever size its parent allows instead of the size the video needs.
 * getDefaultSize(0, spec) returns the spec size under EXACTLY or AT_MOST and 0 under UNSPECIFIED.
 * The stretched video therefore ignores the aspect ratio that VideoView's own measuring keeps.
 */
package com.zalnevex.htjcadsdk.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
