/*
 * A PopupWindow whose content a subclass builds from data t during construction. show anchors the
 * popup to the bottom of the activity window and dims that window to half alpha; the dismiss
 * listener restores full alpha when the popup closes.
 */
package cn.com.zalnevex.pay.utils.wxShare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 从屏幕底部弹出的窗口，内容由子类按数据 T 生成；弹出时背景变暗
 */
public abstract class BottomPushPopupWindow<T> extends PopupWindow {

    protected Context context;

    public BottomPushPopupWindow(Context context, T t) {
        super(context);
        this.context = context;
        // generateCustomView runs in this class's constructor, before the subclass constructor
        // body and field initialisers, so it can rely only on t and context.
        setContentView(generateCustomView(t));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background, together with setOutsideTouchable, lets a touch outside dismiss
        // the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    protected abstract View generateCustomView(T t);

    public void show(final Activity activity) {
        // The dim is applied before showing, and the dismiss listener set here replaces any one
        // set earlier.
        setBackgroundAlpha(activity, 0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(activity, 1f);
            }
        });
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
