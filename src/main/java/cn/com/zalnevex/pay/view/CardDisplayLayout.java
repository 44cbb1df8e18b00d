/*
 * Compound view that inflates an icon-and-text row into itself and fills it from the
 * TextImageLayout XML attributes. The constructor inflates the children first and only stores the
 * attribute values. onFinishInflate, which runs after XML inflation, pushes them into the views,
 * and the public setters change them afterwards.
 */
package cn.com.zalnevex.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

public class CardDisplayLayout extends LinearLayout {


    LayoutInflater mInflater;
    LinearLayout rootView;
    TextView textView;
    float textSize;
    ImageView imageView;

    String text;
    Drawable icon;

    public CardDisplayLayout(Context context) {
        this(context, null);
    }

    public CardDisplayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardDisplayLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        // Children must exist before onFinishInflate and the setters touch textView and imageView,
        // so inflation comes before reading attributes.
        init();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextImageLayout, defStyle, 0);

        // 索引 1 为文字，索引 0 为图标
        text = a.getString(1);
        icon = a.getDrawable(0);

        a.recycle();

    }

    private void init() {
        // With attachToRoot true the inflater returns this view itself, not the layout file's own
        // root.
        rootView = (LinearLayout) mInflater.inflate(R.layout.card_display_layout, this, true);
        imageView = (ImageView) findViewById(R.id.id_imageview);
        textView = (TextView) findViewById(R.id.id_textview);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if (icon != null) {
            // The icon is set as the image view's background, so it is stretched to the view's
            // bounds instead of being scaled as image content.
            imageView.setBackground(icon);
        }
    }



    public void setText(String text) {
        textView.setText(text);
    }

    public void setIcon(Drawable drawable) {
        imageView.setBackground(drawable);
    }

    public void setIcon(int resId) {
        imageView.setBackgroundResource(resId);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }
}
