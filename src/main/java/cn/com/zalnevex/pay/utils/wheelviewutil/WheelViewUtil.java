/*
 * Shows a dialog anchored at the bottom of the screen with cancel and confirm buttons above a
 * NumberPicker that lists the texts of the list's elements. Only the confirm button reports: it
 * passes the clicked view and the wheel's current index into the list. Cancel and the dialog's own
 * cancel report nothing.
 */
package cn.com.zalnevex.pay.utils.wheelviewutil;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * Bottom dialog with a wheel of options. "确定" reports the position shown on the wheel to the
 * listener; "取消" only closes the dialog.
 */
public class WheelViewUtil {

    /**
     * Receives the confirm button and the chosen position, an index into the list that was passed
     * in.
     */
    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    /** Opens on the first option. */
    public static void alertBottomWheelOption(Context context, ArrayList<?> list, OnWheelViewClick click) {
        alertBottomWheelOption(context, list, 0, click);
    }

    /** Opens on option index. */
    public static void alertBottomWheelOption(Context context, ArrayList<?> list, int index, final OnWheelViewClick click) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Each element is shown through String.valueOf, so null shows as "null" and other objects
        // through their toString.
        String[] values = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = String.valueOf(list.get(i));
        }
        final NumberPicker picker = new NumberPicker(context);
        picker.setDisplayedValues(values);
        picker.setMinValue(0);
        // Values run from 0 to size - 1, so the picker value is directly the list index; e.g.
        // three items give the range 0 to 2.
        picker.setMaxValue(values.length - 1);
        picker.setValue(index);
        // Without wrapping, the wheel stops at the first and last options instead of cycling.
        picker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener is told, and the value is read from the
                // picker at click time, so the listener gets the position shown when confirm was
                // pressed.
                dialog.dismiss();
                if (click != null) {
                    click.onClick(v, picker.getValue());
                }
            }
        });

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
