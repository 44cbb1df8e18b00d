/*
 * Icon cell holding an image, a title and a badge image inflated from a layout resource. Display
 * values are collected through chainable setters and take effect only when apply runs, which picks
 * the icon source, sets title text and colour, and shows or hides the badge. The function number,
 * schema and link fields are only stored for click handlers to read, as ProxyListener does with
 * the function number.
 */
package com.zalnevex.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnevex.core.utils.ContextUtils;
import com.zalnevex.homepage.R;

public class TiconView extends LinearLayout {
    private String functionNo; // 功能编号
    private ImageView tIcon;
    private TextView tvTitle;
    private ImageView tBadge;
    private boolean enableLoadFromUrl;
    private String url; // enableLoadFromUrl为true则生效
    /**
     * Defaults to 0 rather than -1; only -1 makes apply leave the icon image untouched.
     */
    private int resourceId;
    private String title;
    private String bgUrl;
    private String tvTitleColor;
    private String schema; // 记录一次点击传递的标识

    private String LOGIN_WAY; //登录方式
    private String LINK_TYPE;//链接类型
    private String WEB_VIEW_ID;//webView页面id
    private String CHANNEL_CODE;
    private String bgColor;

    public TiconView(Context context) {
        this(context, null);
    }

    public TiconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TiconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initView();
    }

    private void initView() {
        // With attachToRoot true the inflated views are added to this cell and root is this cell
        // itself.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.t_icon, this, true);
        tIcon = root.findViewById(R.id.t_imge_icon);
        tvTitle = root.findViewById(R.id.t_tv_title);
        tBadge = root.findViewById(R.id.t_badge);

    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView gettIcon() {
        return tIcon;
    }

    public String getFunctionNo() {
        return functionNo;
    }

    public void setFunctionNo(String functionNo) {
        this.functionNo = functionNo;
    }

    public String getTitle() {
        // Reads the text on screen, not the title field, so it reflects the last apply or the
        // layout's own text.
        return tvTitle.getText().toString();
    }

    public String getSchema() {
        return schema;
    }

    public boolean isEnableLoadFromUrl() {
        return enableLoadFromUrl;
    }

    public void setEnableLoadFromUrl(boolean enableLoadFromUrl) {
        this.enableLoadFromUrl = enableLoadFromUrl;
    }

    public TiconView TIconUrl(String url) { // 链式设置
        // Chained setters only store values; nothing on screen changes until apply.
        this.url = url;
        return this;
    }

    public TiconView TResourceId(int id) {
        this.resourceId = id;
        return this;
    }

    public TiconView TIconTitle(String title) {
        this.title = title;
        return this;
    }

    public void showBage() {
        this.tBadge.setVisibility(View.VISIBLE);
    }

    public void hideBage() {
        tBadge.setVisibility(View.GONE);
    }

    public TiconView TBadgeView(String url) {
        this.bgUrl = url;
        return this;
    }

    public TiconView schema(String url) {
        this.schema = url;
        return this;
    }

    public TiconView titleColor(String color) {
        this.tvTitleColor = color;
        return this;
    }


    public String getLOGIN_WAY() {
        return LOGIN_WAY;
    }

    public void setLOGIN_WAY(String LOGIN_WAY) {
        this.LOGIN_WAY = LOGIN_WAY;
    }

    public String getLINK_TYPE() {
        return LINK_TYPE;
    }

    public void setLINK_TYPE(String LINK_TYPE) {
        this.LINK_TYPE = LINK_TYPE;
    }

    public String getCHANNEL_CODE() {
        return CHANNEL_CODE;
    }

    public void setCHANNEL_CODE(String CHANNEL_CODE) {
        this.CHANNEL_CODE = CHANNEL_CODE;
    }


    public String getWEB_VIEW_ID() {
        return WEB_VIEW_ID;
    }

    public void setWEB_VIEW_ID(String WEB_VIEW_ID) {
        this.WEB_VIEW_ID = WEB_VIEW_ID;
    }

    public void apply() { // 统一应用已设置的属性
        // In URL mode a non-empty url is loaded with Glide and the resource id is ignored; an
        // empty url, or resource mode, falls back to the resource id unless it is -1.
        if (enableLoadFromUrl) {
            if (!TextUtils.isEmpty(url)) {
                // The load is skipped, leaving the current image, when the context is reported
                // destroyed.
                if (!ContextUtils.isDestroyed(tIcon.getContext())) {
                    Glide.with(tIcon.getContext()).load(url).into(tIcon);
                }
            } else {
                if (resourceId != -1) {
                    tIcon.setImageResource(resourceId);
                }
            }
        } else {
            if (resourceId != -1) {
                tIcon.setImageResource(resourceId);
            }
        }

        // An empty title leaves the current text in place rather than clearing it.
        if (!TextUtils.isEmpty(title)) { // 标题不为空
            tvTitle.setText(this.title);
        }

        if (!TextUtils.isEmpty(tvTitleColor)) { // 字色不为空
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything it cannot parse.
            tvTitle.setTextColor(Color.parseColor(this.tvTitleColor));
        }

        if (!TextUtils.isEmpty(bgUrl)) {
            // The badge is shown before loading, so it stays visible even when the load is skipped
            // for a destroyed context.
            showBage();
            if (!ContextUtils.isDestroyed(tBadge.getContext())) {
                Glide.with(tBadge.getContext()).load(bgUrl).into(tBadge);
            }
        } else {
            hideBage();
        }
    }

}
