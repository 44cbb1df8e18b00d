/*
 * Gives a view press feedback as a touch listener: on down it animates the view to 90% of its size
 * over 100 ms, and on up or cancel it animates back to full size.
 */
package cn.com.zalnevex.pay.utils.animation;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时把控件缩小，抬起或取消时恢复；不消费事件，点击照常触发
 */
public class ScaleAnimationCallBack implements View.OnTouchListener {

    private static final float PRESSED_SCALE = 0.9f;
    private static final long DURATION = 100;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the animation starts.
        return false;
    }
}
