/*
 * Builds and at once shows a dialog holding a MaterialCalendarView above a cancel button. Picking
 * a day goes straight to the OnDateSelectedListener and leaves the dialog open. Both the cancel
 * button and the system cancel (back press or outside tap) reach the OnCancledListener, but only
 * the system cancel closes the dialog, so the caller closes it otherwise through cancleDialog.
 */
package cn.com.zalnevex.pay.utils.calendarutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Shows a calendar in a dialog and reports the picked day; the dialog stays open until the
 * caller calls cancleDialog(). fromToday limits the choice to today and later.
 */
public class MaterialCalendarUtil {
    private final Dialog dialog;

    private MaterialCalendarUtil(Activity activity, OnDateSelectedListener listener, final OnCancledListener cancledListener, boolean fromToday) {
        MaterialCalendarView calendarView = new MaterialCalendarView(activity);
        if (fromToday) {
            // Days before today become unselectable; the minimum sits one second before the
            // current time.
            calendarView.setMinDate(System.currentTimeMillis() - 1000);
        }
        calendarView.setOnDateSelectedListener(listener);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only notifies and does not dismiss, so the listener or a later
                // cancleDialog call must close the dialog.
                if (cancledListener != null) {
                    cancledListener.onCancled();
                }
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(calendarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancledListener != null) {
                    cancledListener.onCancled();
                }
            }
        });
        // Showing is skipped while the activity is finishing; the instance is still returned, and
        // cancleDialog then does nothing because the dialog is not showing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public static MaterialCalendarUtil getInstance(Activity activity, OnDateSelectedListener listener, OnCancledListener cancledListener, boolean fromToday) {
        return new MaterialCalendarUtil(activity, listener, cancledListener, fromToday);
    }

    public void cancleDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
