/*
 * The empty-data panel. After inflation it binds its tip text and icon. The button, content and
 * click-listener setters are accepted but do nothing.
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
 * @Description: 空数据布局
 */
public class EmptyView extends LinearLayout implements IDealView {

    /**
     * 提示文字.
     */
    private TextView txtTip;

    private ImageView imgIcon ;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The setters dereference these fields, so they must not be called before inflation
        // finishes.
        txtTip=(TextView)findViewById(R.id.txtTip);
        imgIcon=(ImageView)findViewById(R.id.img_icon);

    }

    @Override
    public void setTipText(String mTipText) {
        // Null or empty text is skipped, so a reused panel keeps its previous tip.
        if (!TextUtils.isEmpty(mTipText)){
            txtTip.setText(mTipText);
        }
    }

    @Override
    public void setClickLister(OnClickListener onClickListener) {

    }

    @Override
    public void setIconResource(int iconResource) {
        // An icon of 0 means no icon. INVISIBLE, unlike GONE, keeps the icon's space so the text
        // does not shift.
        if (iconResource!=0){
            imgIcon.setVisibility(VISIBLE);
            imgIcon.setImageResource(iconResource);
        }else{
            imgIcon.setVisibility(INVISIBLE);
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
