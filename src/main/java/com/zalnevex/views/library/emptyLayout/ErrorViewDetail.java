/*
 * The detailed error panel. It works like ErrorView but has an extra content text. After inflation
 * it binds the tip, icon, reset button and content views, and the setters write into them.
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

public class ErrorViewDetail extends LinearLayout implements IDealView {



    /**
     * 提示文字.
     */
    private TextView txtTip;

    private ImageView imgIcon ;

    private Button btnRest;

    private TextView txtContent;

    public ErrorViewDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        txtTip=(TextView)findViewById(R.id.txtTip);
        imgIcon=(ImageView)findViewById(R.id.img_icon);
        btnRest=(Button) findViewById(R.id.btnReset);
        // A missing id leaves its field null, and the matching setter then throws
        // NullPointerException.
        txtContent=(TextView)findViewById(R.id.txtContent);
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

        // There is no zero check and no visibility change, unlike EmptyView and LoadingView.
        imgIcon.setImageResource(iconResource);
    }

    @Override
    public void setBtnText(String btnText) {

        btnRest.setText(btnText);

    }

    @Override
    public void setContent(String content) {

        // Content is set unconditionally, so an empty string blanks any earlier detail text.
        txtContent.setText(content);
    }

    @Override
    public void setVisibility(boolean visibility) {

        setVisibility(visibility ? VISIBLE : GONE);
    }
}
