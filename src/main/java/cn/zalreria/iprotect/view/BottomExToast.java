/*
 * Shows one view in its own window through WindowManager, full width, wrap-content height and at
 * the bottom by default. The window is not focusable, so key input stays with the window below.
 * show adds the view and hide removes it, and the shown flag makes repeated calls do nothing;
 * nothing hides the window on a timer.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * A toast-like window that stays until hide(): shows one view at a gravity and height, over the
 * whole width, without taking focus.
 */
public class BottomExToast {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View view;
    private boolean shown;
    private int duration;

    public BottomExToast(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.gravity = Gravity.BOTTOM;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setGravity(int gravity) {
        // This changes only params, so a window already shown keeps its old layout until it is
        // hidden and shown again.
        params.gravity = gravity;
    }

    public void setHeight(int height) {
        params.height = height;
    }

    /** Kept for the toast API; the window stays until hide() whatever the duration. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void show() {
        if (shown || view == null) return;
        // A view that still has a parent is removed first, because addView refuses a view that
        // already has one.
        if (view.getParent() != null) {
            windowManager.removeView(view);
        }
        windowManager.addView(view, params);
        view.setVisibility(View.VISIBLE);
        shown = true;
    }

    public void hide() {
        // Calling hide before show, or twice, does nothing.
        if (!shown) return;
        windowManager.removeView(view);
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }
}
