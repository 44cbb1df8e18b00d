/*
 * Static view helpers. The only shared state is lastClickTime, which isFastClick reads and updates
 * under the class lock. The list-height methods measure rows through the adapter and set layout
 * params directly, so they need the adapter set first and must run on the UI thread. Grey mode
 * parses a start and an end, widens a date-only end to the whole day, and filters the window only
 * when now falls inside. TimeCount drives a button's label and enabled state from a
 * CountDownTimer.
 */
package cn.com.zalnevex.pay.utils;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * View helpers: tap guard, list heights inside scroll views, grey (mourning) mode, the send-code
 * countdown and the account-number hint.
 */
public class ViewUtil {
    private static final int FAST_CLICK_INTERVAL = 1000;
    /**
     * Time of the last tap that was let through. Rejected taps do not move it.
     */
    private static long lastClickTime;

    /** True when the previous accepted tap was less than a second ago. */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        // Taps at 0, 600 and 1100 ms: the second is rejected, and the third is accepted because
        // 1100 ms have passed since the first. A negative diff, from the clock moving back, is
        // accepted and resets the mark.
        if (diff >= 0 && diff < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /** Gives a list inside a scroll view the height of all its rows. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView asks the adapter for a fresh view for each row. measure(0, 0)
            // passes UNSPECIFIED specs, so each row reports its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        setHeight(listView, total, adapter.getCount());
    }

    /** Gives a list the height of the given number of rows (measured on its first row). */
    public static void setListViewHeightBasedOnChildrentimes(ListView listView, int times) {
        // Assumes all rows are as tall as the first. An empty adapter gives height 0 whatever
        // times is.
        setHeight(listView, getListViewItemHeight(listView) * times, times);
    }

    /** Height of the list's first row, 0 when it has none. */
    public static int getListViewItemHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        View item = adapter.getView(0, null, listView);
        item.measure(0, 0);
        return item.getMeasuredHeight();
    }

    private static void setHeight(ListView listView, int rowsHeight, int rows) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Without layout params, for example before the list has a parent, nothing is changed.
        if (params == null) {
            return;
        }
        // Rows plus one divider between each pair: three 100 px rows with 2 px dividers give 304.
        // Zero rows give 0.
        params.height = rowsHeight + listView.getDividerHeight() * Math.max(rows - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * All four views must be non-null; each gets the same visibility value.
     */
    public static void setVisible(int visibility, LinearLayout layout1, LinearLayout layout2, View line1, View line2) {
        layout1.setVisibility(visibility);
        layout2.setVisibility(visibility);
        line1.setVisibility(visibility);
        line2.setVisibility(visibility);
    }

    /**
     * Shows the screen in grey when the switch is "1" and now lies between start and close.
     */
    public static void startBlackWhiteMode(Activity activity, String enable, String start, String close) {
        if (!"1".equals(enable) || TextUtils.isEmpty(start) || TextUtils.isEmpty(close)) {
            return;
        }
        Date begin = parseTime(start);
        Date end = parseTime(close);
        // A close value of 10 characters or fewer is a date without a time. It is moved to the
        // last millisecond of that day so the whole day is included.
        if (end != null && close.trim().length() <= 10) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(end);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            end = new Date(calendar.getTimeInMillis() - 1);
        }
        Date now = new Date();
        // An unparsable start or end leaves the screen in colour rather than throwing.
        if (begin == null || end == null || now.before(begin) || now.after(end)) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The hardware layer on the decor view draws the whole window through the filter. Nothing
        // here removes it, so it lasts as long as the window.
        activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    private static Date parseTime(String text) {
        // parse accepts a prefix of the text, so the longer patterns come first. Otherwise
        // "yyyy-MM-dd" would match a full timestamp and drop its time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMdd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict parsing stops out-of-range fields such as hour 25 from rolling over into
                // the next day, so that pattern fails and the next is tried.
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** Shows, under the account-number field, where the number is found. */
    public static void showPopWindowForAccount(View parent, Activity activity, EditText editText) {
        TextView hint = new TextView(activity);
        hint.setText("户号为电费账单或缴费凭证上的用户编号");
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        hint.setPadding(pad, pad, pad, pad);
        hint.setBackgroundColor(0xFFFFFFFF);
        PopupWindow popupWindow = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The popup drops below the edit text when one is given, otherwise below parent.
        popupWindow.showAsDropDown(editText != null ? editText : parent);
    }

    /** The account-number hint, shown from the business-fee query screen. */
    public static void showPopWindowForQueryBussiness(View parent, Activity activity, EditText editText) {
        showPopWindowForAccount(parent, activity, editText);
    }

    /**
     * Send-code countdown on a button: disabled and counting down, then "重新获取" again.
     */
    public static class TimeCount extends CountDownTimer {
        private final Button button;

        public TimeCount(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick, so a tap cannot restart the countdown while it runs.
            button.setClickable(false);
            button.setEnabled(false);
            // Integer division shows whole seconds: 59,400 ms left reads "59秒".
            button.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            button.setText("重新获取");
            button.setClickable(true);
            button.setEnabled(true);
        }
    }
}
