/*
 * Widens a small view's tap area by giving its parent a TouchDelegate that covers the view's
 * bounds plus 15dp on each side.
 */
package cn.com.zalnevex.pay.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大小图标的点击区域
 */
public class TouchUtils {

    private static final int EXPAND_DP = 15;

    /** 在父控件上把 view 的可点区域四边各扩大 15dp */
    public static void expandClickRect(final View view) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted so the hit rect is read after layout. Before layout it would be empty.
        parent.post(new Runnable() {
            @Override
            public void run() {
                int extra = (int) (EXPAND_DP * view.getResources().getDisplayMetrics().density + 0.5f);
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.left -= extra;
                rect.top -= extra;
                rect.right += extra;
                rect.bottom += extra;
                // A parent holds only one delegate, so expanding a second child of the same parent
                // replaces the first. At density 3, extra is 45 px.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
