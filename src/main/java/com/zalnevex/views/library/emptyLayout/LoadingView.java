/*
 * The loading panel, with an image and a text. After inflation it binds both views. The button,
 * content and click-listener setters do nothing. When detached, it clears any animation on the
 * image.
 */
package com.zalnevex.views.library.emptyLayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevex.views.library.R;

/**
 * @Description: 加载中布局
 */
public class LoadingView extends LinearLayout implements IDealView {

    private ImageView mImageViewLoading;

    private TextView tvLoadingText;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageViewLoading = (ImageView) findViewById(R.id.loadingImageView);
        tvLoadingText = (TextView) findViewById(R.id.tvLoadingText);
    }

    /**
     * EmptyLayoutFrame detaches this panel whenever another panel is shown or setGone runs, so any
     * animation on the image is cleared then.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // findViewById returns null when the id is absent, so this check keeps detach from
        // throwing.
        if(mImageViewLoading!=null){
            mImageViewLoading.clearAnimation();
        }

    }

    @Override
    public void setTipText(String mTipText) {
        // Null or empty text is skipped, so the previous loading text stays.
        if (!TextUtils.isEmpty(mTipText)){
            tvLoadingText.setText(mTipText);
        }
    }

    @Override
    public void setClickLister(OnClickListener onClickListener) {

    }

    @Override
    public void setIconResource(int iconResource) {
        // An icon of 0 hides the image but keeps its space, because INVISIBLE does not collapse
        // it.
        if (iconResource!=0){
            mImageViewLoading.setVisibility(VISIBLE);
            mImageViewLoading.setImageResource(iconResource);
        }else{
            mImageViewLoading.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setBtnText(String btnText) {

    }

    @Override
    public void setContent(String content) {

    }

    @Override
    public void setVisibility(boolean visibility) {
        // Maps true to VISIBLE and false to GONE through the platform's int overload.
        setVisibility(visibility ? VISIBLE : GONE);

    }
}
