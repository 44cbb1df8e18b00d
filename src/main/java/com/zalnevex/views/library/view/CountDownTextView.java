/*
 * A text view that counts down. startCountDown cancels any running timer and shows the full time
 * at once. A CountDownTimer then rewrites the text on each tick, and when it ends it restores the
 * normal text, re-enables the view and calls the finish listener. The setters return this, so they
 * can be chained; prefix, suffix and format are read on every tick. cancel and detaching from the
 * window both stop the timer and re-enable the view.
 */
package com.zalnevex.views.library.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * TextView that counts down: shows prefix + time left + suffix each interval, then the normal
 * text and tells its listener when the time is up.
 */
public class CountDownTextView extends AppCompatTextView {
    public interface OnCountDownFinishListener {
        void onFinish();
    }

    /**
     * Restored by onFinish only; cancel leaves the last countdown text in place.
     */
    private String normalText = "";
    private String countDownPrefix = "";
    private String countDownSuffix = "";
    private boolean countDownClickable = true;
    private boolean showFormatTime;
    private String timeFormat = "%02d:%02d:%02d";
    private TimeUnit intervalUnit = TimeUnit.SECONDS;
    private OnCountDownFinishListener finishListener;
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView setNormalText(String text) {
        normalText = text;
        setText(text);
        return this;
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        countDownPrefix = prefix;
        countDownSuffix = suffix;
        return this;
    }

    public CountDownTextView setCountDownClickable(boolean clickable) {
        countDownClickable = clickable;
        return this;
    }

    /** format: hours, minutes, seconds, e.g. "%02d:%02d:%02d"; without it whole seconds are shown. */
    public CountDownTextView setShowFormatTime(boolean show, String format) {
        showFormatTime = show;
        if (format != null) timeFormat = format;
        return this;
    }

    public CountDownTextView setIntervalUnit(TimeUnit unit) {
        intervalUnit = unit;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        finishListener = listener;
        return this;
    }

    public void startCountDown(long time, TimeUnit unit) {
        // Cancelling first keeps a single timer writing to the text.
        cancel();
        long millis = unit.toMillis(time);
        // The interval is at least one second; the default SECONDS unit gives exactly 1000 ms, and
        // a smaller unit such as MILLISECONDS is raised to 1000.
        long interval = Math.max(1000L, intervalUnit.toMillis(1));
        // A view that is not clickable is disabled for the countdown and enabled again by onFinish
        // or cancel.
        if (!countDownClickable) setEnabled(false);
        // Shown at once, so the first text does not wait a whole interval.
        show(millis);
        timer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(normalText);
                if (finishListener != null) finishListener.onFinish();
            }
        };
        timer.start();
    }

    private void show(long millis) {
        // Rounds up to whole seconds, so 1500 ms shows 2 and 1 ms shows 1; the max keeps a
        // negative remainder at 0.
        long seconds = Math.max(0, (millis + 999) / 1000);
        // With the default format, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as
        // "01:02:05".
        String time = showFormatTime
                ? String.format(Locale.getDefault(), timeFormat, seconds / 3600, seconds % 3600 / 60, seconds % 60)
                : String.valueOf(seconds);
        setText(countDownPrefix + time + countDownSuffix);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Re-enables the view even when no timer was running.
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so that it no longer updates a view that has left the screen.
        cancel();
        super.onDetachedFromWindow();
    }
}
