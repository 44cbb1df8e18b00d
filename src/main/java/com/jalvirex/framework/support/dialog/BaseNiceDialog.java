/*
 * Provides a configurable DialogFragment base whose subclasses supply a layout id and fill the
 * inflated view through convertView. Chained setters record margin, size, dim, bottom placement,
 * cancelability and animation, and onStart applies them to the dialog window. onSaveInstanceState
 * and onCreate carry these settings across recreation. The isDismiss flag and a 300 ms window in
 * show keep one instance from being shown twice or reshown too quickly. The remaining overrides
 * forward lifecycle events to the Sensors Data auto-track helper.
 */
package com.jalvirex.framework.support.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.framework.support.R;
import com.jalvirex.framework.support.util.TKDensityUtil;

/**
 * <pre>
 *     desc   : 原NiceDailog 改造后的 基类
 * </pre>
 */
public abstract class BaseNiceDialog<T extends BaseNiceDialog> extends DialogFragment {

    private float dimAmount = 0.5f;
    private boolean outCancel = true;
    protected int layoutId;
    protected LayoutInflater mInflater;
    private long oldTimeMillis = 0;
    /**
     * True while nothing is on screen; show and dismiss check it, so repeated calls do nothing.
     */
    private boolean isDismiss = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NiceDialog);
        // Taken from the subclass first, then overwritten by the saved value on recreation, so a
        // layout set at runtime survives.
        layoutId = intLayoutId();
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt(MARGIN);
            width = savedInstanceState.getInt(WIDTH);
            height = savedInstanceState.getInt(HEIGHT);
            dimAmount = savedInstanceState.getFloat(DIM);
            showBottom = savedInstanceState.getBoolean(BOTTOM);
            outCancel = savedInstanceState.getBoolean(CANCEL);
            animStyle = savedInstanceState.getInt(ANIM);
            layoutId = savedInstanceState.getInt(LAYOUT);
            // A restored dialog is brought back by the fragment manager, so it counts as showing
            // and dismiss must work on it.
            isDismiss = false;
        }
    }

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, T baseNiceDialog);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View view = inflater.inflate(layoutId, container, false);
        convertView(ViewHolder.create(view), (T) this);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Window settings go here because the dialog window exists by onStart, and they are
        // applied again every time the fragment starts.
        initParams();
    }


    private static final String MARGIN = "margin";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String DIM = "dim_amount";
    private static final String BOTTOM = "show_bottom";
    private static final String CANCEL = "out_cancel";
    private static final String ANIM = "anim_style";
    private static final String LAYOUT = "layout_id";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MARGIN, margin);
        outState.putInt(WIDTH, width);
        outState.putInt(HEIGHT, height);
        outState.putFloat(DIM, dimAmount);
        outState.putBoolean(BOTTOM, showBottom);
        outState.putBoolean(CANCEL, outCancel);
        outState.putInt(ANIM, animStyle);
        outState.putInt(LAYOUT, layoutId);
    }


    private int margin;
    private int width;
    private int height;
    private boolean showBottom;
    private int animStyle;

    /**
     * Zero width or height act as defaults. Width 0 spans the screen width minus dp2px(margin) on
     * each side, so on a 1080 px screen where dp2px(37) is 111 the width is 858 px. Height 0 wraps
     * the content, and any other value passes through dp2px.
     */
    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            if (showBottom) {
                lp.gravity = Gravity.BOTTOM;
                if (animStyle == 0) {
                    // Written back into the field, so a bottom dialog with no chosen animation
                    // saves and restores the default one.
                    animStyle = R.style.DefaultAnimation;
                }
            }
            if (width == 0) {
                lp.width = TKDensityUtil.getScreenWidth() - 2 * TKDensityUtil.dp2px(margin);
            } else {
                lp.width = TKDensityUtil.dp2px(width);
            }
            if (height == 0) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = TKDensityUtil.dp2px(height);
            }
            window.setWindowAnimations(animStyle);
            window.setAttributes(lp);
        }
        setCancelable(outCancel);
    }


    /**
     * Each setter only stores its value, which takes effect in initParams at the next onStart; it
     * returns this as T for chaining.
     */
    public T setMargin(int margin) {
        this.margin = margin;
        return (T) this;
    }

    public T setWidth(int width) {
        this.width = width;
        return (T) this;
    }

    public T setHeight(int height) {
        this.height = height;
        return (T) this;
    }

    public T setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return (T) this;
    }

    public T setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return (T) this;
    }

    public T setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return (T) this;
    }

    public T setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return (T) this;
    }

    public T show(FragmentManager fragmentManager) {
        // The current time in milliseconds serves as the fragment tag.
        show(fragmentManager, String.valueOf(System.currentTimeMillis()));
        return (T) this;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        long sinceLastShow = System.currentTimeMillis() - oldTimeMillis;
        if (isDismiss()) {

            // oldTimeMillis starts at 0, so the first call passes. Later, a show within 300 ms of
            // the previous one is dropped: shown at 1000, dismissed at 1100 and shown again at
            // 1250 gives 250 and returns, while 1400 gives 400 and shows.
            if (sinceLastShow < 300) {
                return;
            }
            oldTimeMillis = System.currentTimeMillis();
            super.show(manager, tag);
            isDismiss = false;
        }
    }

    public boolean isDismiss() {
        return isDismiss;
    }

    @Override
    public void dismiss() {
        if (!isDismiss) {
            super.dismiss();
            isDismiss = true;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also runs when the dialog closes by back key or outside touch, which bypass dismiss(),
        // so isDismiss stays in step.
        isDismiss = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
