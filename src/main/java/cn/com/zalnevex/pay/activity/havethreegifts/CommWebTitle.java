/*
 * Provides a title bar for web pages. It inflates its layout into itself and hands out the back
 * button, title, right text, right image, share and close views for callers to wire up. Styling
 * goes through the background view, whose alpha and color can be changed. resetTitleView switches
 * icons and text colors between a dark set for a white theme and a white set for anything else.
 */
package cn.com.zalnevex.pay.activity.havethreegifts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

public class CommWebTitle extends RelativeLayout {

    ImageView iv_back;
    TextView tv_right_title;
    TextView tv_title;
    ImageView iv_right_img;
    ImageView img_title_share;
    RelativeLayout rootView;
    View background;
    private ImageView imSkipOut;//关闭页面

    public CommWebTitle(Context context) {
        this(context,null);

    }

    public CommWebTitle(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The other two constructors delegate here with a null attribute set and a defStyleAttr of -1,
     * so init runs once per instance.
     */
    public CommWebTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

    }

    private void init() {
        // With attachToRoot true, inflate returns the root passed in, so rootView is this view and
        // the layout's children become its children.
        rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.comm_webview_title, this,true);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_right_img = (ImageView) findViewById(R.id.iv_title_rightimg);
        // The title id comes from the com.zalnevex.htjcadsdk R class rather than this app's R.
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_right_title = (TextView) findViewById(R.id.title_righttext);
        background = findViewById(R.id.background);
        imSkipOut = findViewById(R.id.skip_out);
        img_title_share = findViewById(R.id.img_title_share);
    }

    public ImageView getIvBack() {
        return iv_back;
    }

    public TextView getTv_right_title(){
        return tv_right_title;
    }

    public ImageView getIv_right_img() {
        return iv_right_img;
    }

    public ImageView getImg_title_share() {
        return img_title_share;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    /**
     * Returns this title bar itself rather than the topmost view of the window that
     * View.getRootView would normally give.
     */
    @Override
    public RelativeLayout getRootView() {
        return rootView;
    }

    public void setTitle(String title){
        tv_title.setText(title);
    }

    public void setRightTitle(String title){
        tv_right_title.setText(title);
    }

    public void setBackgroundAlpha(float alpha){
        background.setAlpha(alpha);
    }

    public ImageView getImSkipOut(){
        return imSkipOut;
    }


    /**
     * @param wv    如果alpha = 0f ，将webView的topMargin重新设置为0
     */
    public void setBackgroundAlpha(float alpha,WebView wv){
        background.setAlpha(alpha);
        if (alpha == 0f){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) wv.getLayoutParams();
            layoutParams.topMargin = 0;
            wv.setLayoutParams(layoutParams);
            //设置back图片为白色
            iv_back.setImageDrawable(getResources().getDrawable(R.drawable.home_navigation_back_white));


        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse.
     */
    public void setCommTitleColor(String color){
        background.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Shows exactly one of the right-hand text and the right-hand image.
     */
    public void isText(boolean isText){
        if (isText){
            tv_right_title.setVisibility(VISIBLE);
            iv_right_img.setVisibility(GONE);
        }else {
            tv_right_title.setVisibility(GONE);
            iv_right_img.setVisibility(VISIBLE);
        }
    }

    /**
     * 根据主题色重新设置控件颜色
     * @param headBmp
     * @param backColor
     */
    public void resetTitleView(Bitmap headBmp,String backColor){
        // 头部背景图片
        if (headBmp != null)
            background.setBackground(new BitmapDrawable(headBmp));
        //头部背景色设置
        if("#ffffff".equals(backColor)){
            // Only the exact lowercase string #ffffff reaches here; #FFFFFF or null use the white
            // icons and text below.
            iv_back.setImageDrawable(getResources().getDrawable(R.drawable.home_navigation_back_text));
            tv_title.setTextColor(getResources().getColor(R.color.text_normal));
            tv_right_title.setTextColor(getResources().getColor(R.color.text_normal));

        }else {
            //设置返回键颜色
            iv_back.setImageDrawable(getResources().getDrawable(R.drawable.home_navigation_back_white));
            tv_title.setTextColor(Color.WHITE);
            tv_right_title.setTextColor(Color.WHITE);
        }

        //设置头部控件的颜色
        if (!TextUtils.isEmpty(backColor))
            setCommTitleColor(backColor);
    }


}
