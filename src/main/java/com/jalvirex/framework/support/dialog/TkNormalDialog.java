/*
 * Builds a configurable confirmation dialog on top of BaseNiceDialog. Callers chain setters that
 * only store values in fields, and the views read those values when convertView and then
 * refreshAll run. convertView picks and inflates the content layout into the content container and
 * keeps the ViewHolder that refreshAll later uses to find the title, content, close and button
 * views. Each clickable area dismisses the dialog first and then calls the matching listener, if
 * one is set. The right button calls the single-button or right-button listener depending on the
 * button mode at click time.
 */
package com.jalvirex.framework.support.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.framework.support.R;

/**
 * 标准Dialog样式的封装
 *
 */

public class TkNormalDialog extends BaseNiceDialog {


    /*----------------------------内容布局----------------------------*/
    public static final int TEXT_LEYOUT_CENTER = 0x0001;
    /**
     * Values accepted by setContentLayoutType; they only choose between the two built-in content
     * layouts, and only when no custom layout id has been set.
     */
    public static final int TEXT_LEYOUT_NORMAL = 0x0000;


    /*----------------------------上下文------------------------------*/
    private ViewHolder holder;


    /*----------------------------内容区域------------------------------*/
    private RelativeLayout mContentParent;
    /**
     * These references are reassigned from the holder on every refreshAll, so they are only valid
     * after convertView has stored the holder.
     */
    private ImageView mTitleImage;
    private TextView mTitleTv;
    private TextView mContentTv;
    private ImageView mCloseImv;


    /*---------------------------数据源-------------------------------*/
    private String mLeftText, mRightText;


    /**
     * 内容布局的样式
     */
    private int contentType = TEXT_LEYOUT_NORMAL;


    /**
     * 主要的变量
     */
    private int contentLayoutResId = 0,//内容区域布局ID
            titleImageResId = 0,//标题区域左边图标ID,不设置为默认图标
            titleIconVisibility = View.GONE,//标题区域左边图标可见性
            titleTextVisibility = View.VISIBLE,//标题的可见性
            titleTextColor = Color.BLACK,//标题字体颜色
            mCloseVisibility = View.GONE;//关闭按钮的显示与隐藏

    /**
     * The defaults are empty strings, so an unset title or content replaces any text the layout
     * had.
     */
    private String titleText = "",//标题数据源
            contentText = "";//内容字符串

    /**
     * Defaults to two buttons; SINGLE hides the left button and sends right-button clicks to the
     * single-button listener.
     */
    private ButtonMode mBtnMode = ButtonMode.DOUBLE;//按钮模式:双按钮,单按钮


    /**
     * 位置上相关的变量
     */
    private int mTopCloseBtnVisibility = View.GONE,//右上角的关闭按钮显示与隐藏
            mLeftTextColor = 0,//左边按钮的字体颜色
            mRightTextColor = 0xFF2277CC;//右边按钮或者单独按钮的字体颜色


    /**
     * 监听器
     */
    private OnTopCloseBtnClickListener mOnTopCloseBtnClickListener;//右上角关闭按钮的监听
    /**
     * Each listener is optional; when one is null, its click only dismisses the dialog and is
     * tracked.
     */
    private OnLeftBtnClickListener mOnLeftBtnClickListener;//左边按钮的监听
    private OnRightBtnClickListener mOnRightBtnClickListener;//右边按钮的监听
    private OnSingleBtnClickListener mOnSingleBtnClickListener;//单按钮的监听
    /**
     * Called at the end of every refreshAll with the content container, after the content layout
     * was inflated, so it can fill in a custom layout's views.
     */
    private OnContentLayoutProcessor mOnContentLayoutProcessor;//内容布局的监听


    /**
     * Creates the dialog with a non-empty arguments bundle, passes 37 to setMargin and false to
     * setOutCancel, and returns it for the chained setters.
     */
    public static TkNormalDialog with() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "type");

        TkNormalDialog fragment = new TkNormalDialog();
        fragment.setArguments(bundle);

        //设置左右间隔
        fragment.setMargin(37);

        //默认为false
        fragment.setOutCancel(false);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments;
        if ((arguments = getArguments()) == null) {
            return;
        }
    }


    @Override
    public int intLayoutId() {
        return R.layout.tk_framework_support_dialog_normal_layout;
    }


    /**
     * Called with the holder of the inflated dialog; it must run before refreshAll, which reads
     * the stored holder.
     */
    @Override
    public void convertView(ViewHolder viewHolder, final BaseNiceDialog dialog) {

        //上下文
        holder = viewHolder;

        //内容布局
        mContentParent = holder.getView(R.id.rl_contentParent);
        // A layout id set through setContentLayoutResId wins, and contentType picks a built-in
        // text layout only while the id is still 0. That choice is written back to the field, so a
        // later contentType change has no effect once the dialog has been built.
        if (onContentLayoutResId() == 0) {
            if (contentType == TEXT_LEYOUT_CENTER) {
                setContentLayoutResId(R.layout.tk_framework_support_dialog_content_textcenter_layout);
            } else if (contentType == TEXT_LEYOUT_NORMAL) {
                setContentLayoutResId(R.layout.tk_framework_support_dialog_content_textnormal_layout);
            }
        }
        // With attachToRoot true, the inflated content becomes a child of rl_contentParent, which
        // is the view the content processor later receives.
        LayoutInflater.from(getContext()).inflate(onContentLayoutResId(), mContentParent, true);

        //更新视图
        refreshAll();
    }


    /**
     * 更新全部
     */
    public void refreshAll() {

        /**---------------------------各部分的Dialog布局------------------**/

        //中部内容区域
        mContentTv = holder.getView(R.id.tv_content);
        // The null check lets a custom content layout omit tv_content; the title, close and button
        // views below are looked up without such a check, so the outer layout must provide them.
        if (mContentTv != null) {
            mContentTv.setText(contentText);
        }


        //主题左边的标识
        mTitleImage = holder.getView(R.id.iv_titleIcon);
        // Visibility is applied before the image, so a hidden icon never loads a drawable; an id
        // of 0 falls back to the default title icon.
        mTitleImage.setVisibility(titleIconVisibility);
        if (mTitleImage.getVisibility() == View.VISIBLE) {
            mTitleImage.setImageResource(titleImageResId == 0 ? R.drawable.tk_framework_support_dialog_title_icon : titleImageResId);
        }


        //主题的字体
        mTitleTv = holder.getView(R.id.tv_title);
        // Text and color are applied only while the title is visible, so a hidden title keeps its
        // old text until it is shown and refreshed.
        mTitleTv.setVisibility(titleTextVisibility);
        if (mTitleTv.getVisibility() == View.VISIBLE) {
            mTitleTv.setText(titleText);
            mTitleTv.setTextColor(titleTextColor);
        }


        /*--------------------------------关闭按钮-------------------------------*/
        mCloseImv = (ImageView) holder.getView(R.id.iv_close_icon);
        mCloseImv.setVisibility(mTopCloseBtnVisibility);
        // Each refreshAll registers the listeners again, and View.setOnClickListener replaces the
        // previous one, so repeated refreshes never stack handlers.
        holder.setOnClickListener(R.id.iv_close_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For every button in this dialog, dismiss runs before the optional listener is
                // called.
                dismiss();
                if (null != mOnTopCloseBtnClickListener) {
                    mOnTopCloseBtnClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        /*------------------------------底部按钮区域----------------------------*/
        //左边按钮
        TextView leftTv = (TextView) holder.getView(R.id.tv_cancelBtn);
        // Empty or null text keeps the label from the layout, and a color of 0 keeps the layout's
        // color; e.g. setLeftBtnTextOrColor("Cancel", 0) changes only the label.
        if (!TextUtils.isEmpty(mLeftText)) {
            leftTv.setText(mLeftText);
        }
        if (mLeftTextColor != 0) {
            leftTv.setTextColor(mLeftTextColor);
        }

        //右边按钮或者单独按钮
        TextView rightTv = (TextView) holder.getView(R.id.tv_sureBtn);
        if (!TextUtils.isEmpty(mRightText)) {
            rightTv.setText(mRightText);
        }
        // mRightTextColor starts non-zero, so the right button gets that default color unless a
        // setter changes it; passing 0 leaves the layout color instead.
        if (mRightTextColor != 0) {
            rightTv.setTextColor(mRightTextColor);
        }

        holder.setOnClickListener(R.id.tv_cancelBtn, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mOnLeftBtnClickListener) {
                    mOnLeftBtnClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.setOnClickListener(R.id.tv_sureBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The mode is read when the button is clicked, so a mode change reaches this
                // branch without a refresh, while the left button's visibility only updates in
                // refreshAll.
                if (mBtnMode == ButtonMode.SINGLE) {
                    if (null != mOnSingleBtnClickListener) {
                        mOnSingleBtnClickListener.onClick(v);
                    }
                } else {
                    if (null != mOnRightBtnClickListener) {
                        mOnRightBtnClickListener.onClick(v);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        //自定义内容的处理
        if (null != mOnContentLayoutProcessor) {
            // Runs after contentText was written to tv_content, so changes the processor makes to
            // that view override contentText.
            mOnContentLayoutProcessor.onProcessor(mContentParent);
        }


        // SINGLE hides the left button with GONE, so it takes no space and the right button is the
        // only one left.
        if (mBtnMode == ButtonMode.DOUBLE) {
            //双按钮
            leftTv.setVisibility(View.VISIBLE);
        } else {
            //单按钮
            leftTv.setVisibility(View.GONE);
        }


        /**------------------添加关闭按钮------------------------*/
        LinearLayout closeLin = holder.getView(R.id.ll_close);
        // ll_close is a close area separate from the top-right icon; its click only dismisses and
        // has no listener hook.
        closeLin.setVisibility(mCloseVisibility);
        holder.setOnClickListener(R.id.ll_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 被外部自定义布局,调用的方法
     *
     * @param contentLayoutResId 新的布局的ID
     */
    public TkNormalDialog setContentLayoutResId(int contentLayoutResId) {
        // Only convertView reads this id, so it must be set before the dialog is built to replace
        // the built-in content layouts.
        this.contentLayoutResId = contentLayoutResId;
        return this;
    }


    /**
     * Stays 0 until a caller sets a layout or convertView stores one of the built-in ones.
     */
    public int onContentLayoutResId() {
        return contentLayoutResId;
    }


    /**
     * 设置内容布局的样式
     */
    public TkNormalDialog setContentLayoutType(int startLinearLayoutType) {
        // Expects TEXT_LEYOUT_CENTER or TEXT_LEYOUT_NORMAL; it is read only by convertView and
        // only when no custom layout id is set.
        this.contentType = startLinearLayoutType;
        return this;
    }


    /**
     * 设置标题左边的资源
     */
    public TkNormalDialog setTitleImageResource(int titleImageResId) {
        // 0 selects the default title icon; the icon starts GONE and shows only after
        // setTitleIconVisibility makes it VISIBLE.
        this.titleImageResId = titleImageResId;
        return this;
    }


    /**
     * 设置标题左边的资源的是否显示
     */
    public TkNormalDialog setTitleIconVisibility(int titleIconVisibility) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        this.titleIconVisibility = titleIconVisibility;
        return this;
    }


    /**
     * 设置标题的内容
     */
    public TkNormalDialog setTitleText(String titleText) {
        // On refresh, the text is applied only while the title is visible.
        this.titleText = titleText;
        return this;
    }


    /**
     * 设置标题的字体颜色
     */
    public TkNormalDialog setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }


    /**
     * 设置按钮模式
     */
    public TkNormalDialog setButtonMode(ButtonMode btnMode) {
        // Also decides which listener the right button calls and whether the left button is shown.
        this.mBtnMode = btnMode;
        return this;
    }


    /**
     * 关闭按钮的显示与隐藏
     */
    public TkNormalDialog setCloseVisibility(int closeVisibility) {
        // Controls ll_close, which starts GONE.
        this.mCloseVisibility = closeVisibility;
        return this;
    }


    /**
     * 标题的显示隐藏
     */
    public TkNormalDialog setTitleTextVisibility(int titleTextVisibility) {
        this.titleTextVisibility = titleTextVisibility;
        return this;
    }


    /**
     * 设置内容区域的文字的信息
     */
    public TkNormalDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }


    /**
     * 设置右上角关闭按钮的显示与隐藏
     */
    public TkNormalDialog setTopCloseBtnVisibility(int topCloseIcon) {
        // Controls the top-right iv_close_icon, which starts GONE; its clicks also reach the
        // top-close listener.
        this.mTopCloseBtnVisibility = topCloseIcon;
        return this;
    }


    /**
     * 重新设置左边按钮的文字和颜色
     */
    public TkNormalDialog setLeftBtnTextOrColor(String leftText, int leftTextColor) {
        // Empty text or a color of 0 leaves that part of the layout's button unchanged.
        this.mLeftText = leftText;
        this.mLeftTextColor = leftTextColor;
        return this;
    }


    /**
     * 重新设置右边按钮的文字和颜色
     */
    public TkNormalDialog setRightBtnTextOrColor(String rightText, int rightTextColor) {
        this.mRightText = rightText;
        this.mRightTextColor = rightTextColor;
        return this;
    }


    /**
     * 重新设置单独按钮的文字和颜色
     */
    public TkNormalDialog setSingleBtnTextOrColor(String rightText, int rightTextColor) {
        // Shares the right button's fields, so whichever of this and setRightBtnTextOrColor is
        // called last wins.
        return setRightBtnTextOrColor(rightText, rightTextColor);
    }


    /**
     * 右上角的关闭按钮的点击事件
     */
    public TkNormalDialog setOnTopCloseBtnClickListener(OnTopCloseBtnClickListener onTopCloseBtnClickListener) {
        this.mOnTopCloseBtnClickListener = onTopCloseBtnClickListener;
        return this;
    }


    /**
     * 设置左侧按钮的点击事件
     */
    public TkNormalDialog setOnLeftBtnClickListener(OnLeftBtnClickListener onLeftBtnClickListener) {
        this.mOnLeftBtnClickListener = onLeftBtnClickListener;
        return this;
    }


    /**
     * 设置右侧按钮的点击事件
     */
    public TkNormalDialog setOnRightBtnClickListener(OnRightBtnClickListener onRightBtnClickListener) {
        this.mOnRightBtnClickListener = onRightBtnClickListener;
        return this;
    }


    /**
     * 设置单按钮的点击事件
     */
    public TkNormalDialog setOnSingleBtnClickListener(OnSingleBtnClickListener onSingleBtnClickListener) {
        // Used only while the mode is SINGLE; in DOUBLE mode the right-button listener is called
        // instead.
        this.mOnSingleBtnClickListener = onSingleBtnClickListener;
        return this;
    }


    /**
     * 自定义内容布局的处理
     */
    public TkNormalDialog setOnContentLayoutProcessor(OnContentLayoutProcessor onContentLayoutProcessor) {
        // The processor runs on every refreshAll, not just once, so its work must be safe to
        // repeat.
        this.mOnContentLayoutProcessor = onContentLayoutProcessor;
        return this;
    }


    /**
     * 按钮的模式枚举类
     */
    public enum ButtonMode {

        SINGLE,//单按钮模式
        DOUBLE,//双按钮模式
    }


    public interface OnTopCloseBtnClickListener {
        void onClick(View view);
    }


    public interface OnLeftBtnClickListener {
        void onClick(View view);
    }


    public interface OnRightBtnClickListener {
        void onClick(View view);
    }


    public interface OnSingleBtnClickListener {
        void onClick(View view);
    }


    public interface OnContentLayoutProcessor {
        /**
         * Receives the content container, not the inflated child layout itself.
         */
        void onProcessor(View view);
    }
}
