package cn.com.zalnevex.pay.activity.treasure.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Watches its own height: when the window shrinks (soft keyboard shown with adjustResize) it
 * reports the lost height, when it grows back it reports the keyboard gone.
 */
public class SoftKeyBoardSatusView extends LinearLayout {

    public interface SoftkeyBoardListener {
        void keyBoardVisable(int height);

        void keyBoardInvisable(int height);
    }

    private SoftkeyBoardListener listener;

    public SoftKeyBoardSatusView(Context context) {
        super(context);
    }

    public SoftKeyBoardSatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoftKeyBoardListener(SoftkeyBoardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (oldh 0) is not a keyboard change.
        if (listener == null || oldh == 0 || oldw != w) {
            return;
        }
        if (h < oldh) {
            listener.keyBoardVisable(oldh - h);
        } else if (h > oldh) {
            listener.keyBoardInvisable(h - oldh);
        }
    }
}
