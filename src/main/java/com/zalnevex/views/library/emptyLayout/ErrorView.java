/*
 * The error panel with a reset button. After inflation it binds the tip text, icon and button, and
 * the setters write straight into them. The content setter does nothing.
 */
package com.zalnevex.views.library.emptyLayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevex.views.library.R;

/**
 *  @Description: 异常加载布局
 */
public class ErrorView extends LinearLayout implements IDealView {


    /**
     * 提示文字.
     */
    private TextView txtTip;

    private ImageView imgIcon ;


    private Button btnRest;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        txtTip=(TextView)findViewById(R.id.txtTip);
        imgIcon=(ImageView)findViewById(R.id.img_icon);
        // The setters dereference btnRest and the other fields, so the layout must contain these
        // ids.
        btnRest=(Button) findViewById(R.id.btnReset);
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
        // A null listener leaves any earlier listener attached, so a reused panel can still run an
        // older handler.
        if (onClickListener!=null){
            btnRest.setOnClickListener(onClickListener);
        }

    }

    @Override
    public void setIconResource(int iconResource) {
        // Unlike EmptyView, this has no zero check and never changes the icon's visibility.
        imgIcon.setImageResource(iconResource);
    }


    @Override
    public void setBtnText(String btnText) {
        // Empty text is applied as given, unlike the tip text.
        btnRest.setText(btnText);
    }

    @Override
    public void setContent(String content) {

    }

    @Override
    public void setVisibility(boolean visibility) {
        setVisibility(visibility ? VISIBLE : GONE);
    }
}
