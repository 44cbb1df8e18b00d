package cn.com.zalnevex.pay.utils.calendarutil;

/**
 * Called when the date dialog is cancelled.
 */
public interface OnCancledListener {
    void onCancled();
}
