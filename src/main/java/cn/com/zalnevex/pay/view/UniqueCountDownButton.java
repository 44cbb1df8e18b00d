/*
 * Counts down once per second on a button, disabling it and showing the remaining seconds, then
 * re-enabling it with its request label at zero. The counter is static, so a button started while
 * time remains resumes from it rather than from the given duration.
 */
package cn.com.zalnevex.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import cn.com.zalnevex.pay.R;

public class UniqueCountDownButton extends AppCompatButton {

    private final int intervalTime = 1000;

    private static long curTime;

    public static void setCurTime(long curTime) {
        UniqueCountDownButton.curTime = curTime;
    }

    public static long getCurTime() {
        return curTime;
    }

    public UniqueCountDownButton(Context context) {
        this(context, null);
    }

    public UniqueCountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniqueCountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setGravity(Gravity.CENTER);
    }

    public void start(int timeInSeconds) {
        if (curTime <= 0) {
            curTime = timeInSeconds;
        }
        countDown(curTime);
    }

    private void countDown(long time){
        // A hidden button schedules no further tick, leaving curTime at its last value.
        if (getVisibility() != VISIBLE) return;
        curTime = time;
        post(() -> {
            if(curTime > 0) {
                setEnabled(false);
                setClickable(false);
                setText(getResources().getString(R.string.label_smscode_tip, time));
            } else {
                setEnabled(true);
                setClickable(true);
                setText(R.string.label_getSmscode);
            }
        });
        // For start(3) the ticks are 3, 2, 1 (disabled), then 0 and -1 (enabled); -1 fails the
        // check below and ends the chain.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(time >= 0) {
                    countDown(time - 1);
                }
            }
        }, intervalTime);
    }

}
