/*
 * Lets a finger drag a view around inside a fixed area by calling layout() with new bounds. Set it
 * up with create(), then from() and dragArea(), then build(), which checks these values and
 * installs itself as the view's touch listener. Down records the touch point. Moves of more than
 * 10 px reposition the view, clamped to the area. Up and cancel end the drag, and each step
 * reports the drag state to the optional listener.
 */
package com.jalvirex.fxc.open.base.widget.util;

import android.view.MotionEvent;
import android.view.View;

public class DragViewHelper implements View.OnTouchListener {

    /**
     * Bounds in the same coordinates as the view's left and top; clamping keeps the view between 0
     * and these values.
     */
    private int areaWidth, areaHeight;

    /**
     * getX is relative to the view, and the view moves under the finger, so each move's dx
     * measures only the new step from the grab point.
     */
    private float downX, downY;

    // 是否允许拖动
    private boolean enable = true;
    // 是否正在拖动
    private boolean isDrag = false;

    private View targetView;

    private DragViewListener listener;

    /**
     * Private; obtain instances through create().
     */
    private DragViewHelper() {
    }

    public DragViewHelper from(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public DragViewHelper dragArea(int areaWidth, int areaHeight) {
        this.areaWidth = areaWidth;
        this.areaHeight = areaHeight;
        return this;
    }

    /**
     * Call this last, after from() and a positive dragArea(); it throws otherwise.
     */
    public DragViewHelper build() {
        if (targetView == null) throw new NullPointerException("targetView is null");
        if (areaWidth <= 0 || areaHeight <= 0) {
            throw new IllegalArgumentException("areaWidth and areaHeight mast be > 0");
        }
        targetView.setOnTouchListener(this);
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isDrag() {
        return isDrag;
    }

    public DragViewHelper setListener(DragViewListener listener) {
        this.listener = listener;
        return this;
    }

    public DragViewHelper setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public static DragViewHelper create() {
        return new DragViewHelper();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When disabled it returns false so the view handles the event normally; when enabled
        // every event is consumed.
        if (isEnable()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    targetView.setPressed(false);
                    isDrag = false;
                    notifyDragState(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    /**获取到距离差*/
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    /**判断是否为拖动操作*/
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {

                        // Reached only after more than 10 px of movement on either axis, so small
                        // jitter does not move the view.
                        int viewWidth = getViewWidth();
                        int viewHeight = getViewHeight();

                        isDrag = true;
                        notifyDragState(true);

                        /**获取到上下左右的坐标*/
                        int l = (int) (getViewLeft() + dx);
                        int r = l + viewWidth;
                        int t = (int) (getViewTop() + dy);
                        int b = t + viewHeight;

                        /**对上下左右进行限定*/
                        if (l < 0) {
                            // Pinned to the left edge while keeping the view's width.
                            l = 0;
                            r = l + viewWidth;
                        } else if (r > areaWidth) {
                            // For example, area width 500, view width 100, left 450 and dx 80 give
                            // l 530 and r 630; r becomes 500 and l becomes 400.
                            r = areaWidth;
                            l = r - viewWidth;
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + viewHeight;
                        } else if (b > areaHeight) {
                            b = areaHeight;
                            t = b - viewHeight;
                        }
                        // Uses the measured size, so the view keeps its size while moving.
                        targetView.layout(l, t, r, b);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Each new touch starts out as a non-drag.
                    isDrag = false;
                    notifyDragState(false);
                    downX = event.getX();
                    downY = event.getY();
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * The listener is called on every move past the threshold, so it can receive true many times
     * in a row.
     */
    private void notifyDragState(boolean isDrag) {
        if (listener != null) {
            listener.onDragChanged(isDrag);
        }
    }

    /**得到该控件的高*/
    private int getViewHeight() {
        return targetView.getMeasuredHeight();
    }

    /**得到该控件的宽*/
    private int getViewWidth() {
        return targetView.getMeasuredWidth();
    }

    /**得到控件的开始横坐标*/
    private float getViewLeft() {
        return targetView.getLeft();
    }

    /**得到控件的开始纵坐标*/
    private float getViewTop() {
        return targetView.getTop();
    }

    public interface DragViewListener {
        void onDragChanged(boolean isDrag);
    }

}
