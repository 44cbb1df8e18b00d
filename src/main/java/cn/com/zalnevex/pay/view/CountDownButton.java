/*
 * Counts down on the button itself: start stores the seconds and shows them, and a Runnable that
 * posts itself again lowers the count once a second. While the count is above zero the button is
 * disabled and shows the remaining seconds; at zero the normal label and clickability return.
 */
package cn.com.zalnevex.pay.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import cn.com.zalnevex.pay.R;

/**
 * Button for sending an SMS code: start(seconds) disables it and counts down each second, then
 * it can be pressed again.
 */
public class CountDownButton extends AppCompatButton {
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            show();
            if (remaining > 0) postDelayed(this, 1000);
        }
    };

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(int seconds) {
        // Removing a pending tick first keeps two countdowns from running at once when start is
        // called again.
        removeCallbacks(tick);
        remaining = seconds;
        show();
        // Zero or negative seconds show the ready label at once, and no tick is posted.
        if (remaining > 0) postDelayed(tick, 1000);
    }

    private void show() {
        if (remaining > 0) {
            setClickable(false);
            setEnabled(false);
            setText(getResources().getString(R.string.label_smscode_tip, remaining));
        } else {
            setClickable(true);
            setEnabled(true);
            setText(R.string.label_getSmscode);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticking when the view leaves the window, so it does not keep posting updates
        // to a detached view.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
