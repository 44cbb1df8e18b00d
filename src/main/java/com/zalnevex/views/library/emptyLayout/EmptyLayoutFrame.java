/*
 * A FrameLayout that shows one status panel at a time, centred over its own background. Every
 * public show method funnels into showDealView. That method detaches all cached panels, then gets
 * the panel for the requested type from viewMaps or inflates it through DealViewFactory. It
 * re-adds the panel and pushes the icon, texts and listener into it. Panels are cached and reused
 * per type, so values from an earlier show stay on screen when a setter skips its input.
 * setIdealView lets a caller replace the panel used for a type.
 */
package com.zalnevex.views.library.emptyLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalnevex.views.library.R;
import com.zalnevex.views.library.emptyLayout.DealViewFactory.DealViewType;

import java.util.HashMap;

/**
 * 一个FrameLayout布局，用于显示加载中、空数据、加载失败等状态界面；新建控件，只需要加入到对应细分上
 */
public class EmptyLayoutFrame extends FrameLayout {
    /**
     * Holds one panel per type, created lazily; entries survive setGone and are only replaced
     * through setIdealView.
     */
    private HashMap<DealViewType,IDealView> viewMaps ;
    private Context mContext;
    /**
     * One shared instance, WRAP_CONTENT and centred, is passed to every addView call.
     */
    private LayoutParams params;
    public EmptyLayoutFrame(Context context) {
        this(context,null);
    }

    public EmptyLayoutFrame(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EmptyLayoutFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewMaps = new HashMap<>();
        mContext=context;
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.gravity=Gravity.CENTER;
        // The grey fallback applies only when no background came from XML attributes or style.
        if (getBackground()==null){
            setBackgroundColor(Color.parseColor("#f0f0f0"));
        }
    }

    /**
     * 加载中
     */
    public void showLoading() {
        // LoadingView ignores the empty button text, the empty content and the null listener.
        showDealView(DealViewType.Loading, R.drawable.img_loading, "加载中", "", "", null);
    }

    /**
     * 空数据
     */
    public void showEmpty(int iconRes,String tipText) {
        showDealView(DealViewType.Empty,iconRes,tipText, "", "", null);
    }

    /**
     * 加载失败,带刷新按钮
     *  @param iconRes 图标
     *  @param tipText 提示文字
     *  @param btnText 按钮文字
     *  @param onClickListener 按钮点击事件
     */
    public void showError(int iconRes,String tipText,String btnText, OnClickListener onClickListener) {
        showDealView(DealViewType.Error,iconRes,tipText, btnText, "", onClickListener);
    }



    /**
     * 加载失败带详情
     */
    public void showError(int iconRes,String tipText, String btnText, String content,  OnClickListener onClickListener) {
        showDealView(DealViewType.ErrorDetail,iconRes,tipText,  btnText, content, onClickListener);
    }

    /**
     * 加载失败带详情（白色风格）
     * @param iconRes 图标
     * @param tipText 提示文字
     * @param btnText 按钮文字
     * @param content 详细描述
     * @param onClickListener 按钮点击事件
     */
    public void showErrorForWhiteStyle(int iconRes, String tipText, String btnText, String content,  OnClickListener onClickListener) {
        showDealView(DealViewType.ErrorDetailWhite,iconRes,tipText,  btnText, content, onClickListener);
    }


    /**
     * 显示不同的界面
     *
     * @param dealViewType 界面类型
     * @param iconRes      图标
     * @param tipText      中文描述
     * @param btnText      按钮文字
     * @param content      详细描述
     * @param onClickListener  按钮事件
     */
    private EmptyLayoutFrame showDealView(DealViewType dealViewType, int iconRes,String tipText, String btnText, String content, OnClickListener onClickListener) {
        // Detaching every panel first keeps a single panel on screen. It also lets the chosen
        // panel be added again without it still having a parent.
        setGoneNoClear();
        IDealView idealView = getIdealViewByType(dealViewType);
        if (idealView!=null){
            // The cast requires every panel, including one passed to setIdealView, to be a
            // LinearLayout.
            addView((LinearLayout)idealView, params);
            idealView.setVisibility(true);
            idealView.setIconResource(iconRes);
            idealView.setTipText(tipText);
            idealView.setBtnText(btnText);
            idealView.setContent(content);
            idealView.setClickLister(onClickListener);
        }
        return this;
    }

    /**
     * Detaches all panels but keeps the cache, so the next show reuses the same instances with
     * their old state.
     */
    public void setGone() {
        for (IDealView mIViews : viewMaps.values()) {
            if (mIViews!=null){
                removeView((View)mIViews);
            }
        }
    }


    /**
     * Has the same body as setGone.
     */
    private void setGoneNoClear() {
        for (IDealView mIViews : viewMaps.values()) {
            if (mIViews!=null){
                removeView((View)mIViews);
            }
        }
    }

    /**
     * The first request for a type inflates a panel, and later requests return the cached one.
     */
    private IDealView getIdealViewByType(DealViewType dealViewType){

        if (viewMaps.containsKey(dealViewType)){
            return viewMaps.get(dealViewType);
        }
        IDealView idealView = DealViewFactory.createIDealView(dealViewType, mContext);
        viewMaps.put(dealViewType,idealView);
        return idealView;
    }

    /**
     * Replaces the cached view for a type; it takes effect on the next show and a null argument is
     * ignored. An old view still on screen is detached when it is replaced.
     */
    public void setIdealView(DealViewType dealViewType,IDealView idealView){
        if (idealView!=null){
            IDealView idealViewByType = viewMaps.get(dealViewType);
            if (idealViewByType!=null){
                removeView((View)idealViewByType);
                viewMaps.remove(dealViewType);
            }
            viewMaps.put(dealViewType,idealView);
        }

    }
}
