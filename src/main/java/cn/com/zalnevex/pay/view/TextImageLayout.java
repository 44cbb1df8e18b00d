/*
 * Compound LinearLayout that inflates a text-and-icon layout into itself and fills it from XML
 * attributes. The constructors chain to the three-argument one, which inflates and looks up the
 * child views before reading the attributes, so the setters work right after construction. The
 * attribute values are kept in fields and only pushed to the children in onFinishInflate.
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

/**
 * 自定义控件， 集成linearlayout, 内包含textview、imageview
 */
public class TextImageLayout extends LinearLayout {
    String text;
    Drawable icon;

    float textSize;

    ImageView imageView;
    TextView textView;


    LinearLayout rootView;
    LayoutInflater mInflater;

    public TextImageLayout(Context context) {
        this(context, null);
    }

    public TextImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0 );
    }

    public TextImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mInflater = LayoutInflater.from(context);
        init();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextImageLayout, defStyleAttr, 0);
        // 索引1为文字，索引0为图标
        text = typedArray.getString(1);
        icon = typedArray.getDrawable(0);

        typedArray.recycle();

    }

    /**
     * 初始化控件信息
     */
    private void init(){
        // With attachToRoot true, the children are added to this layout and the returned root is
        // this layout itself, so the findViewById calls below resolve inside it.
        rootView = (LinearLayout) mInflater.inflate(R.layout.textimage_layout, this, true);
        imageView = (ImageView) findViewById(R.id.id_imageview);
        textView = (TextView) findViewById(R.id.id_textview);
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // This runs only when the view is inflated from XML; an empty text or a missing icon
        // leaves the child's layout-defined value as it is.
        if (!TextUtils.isEmpty(text)){
            textView.setText(text);
        }
        if (icon!=null){
            imageView.setBackground(icon);
        }
    }

    /**
     * Setters write straight to the children and do not update the text and icon fields.
     */
    public void setText(String text){
        textView.setText(text);
    }

    public void setIcon(Drawable drawable){
        imageView.setBackground(drawable);
    }

    public void setIcon(int resId) {
        imageView.setBackgroundResource(resId);
    }

    @Override
    public boolean isInEditMode(){
        return true;
    }
}
