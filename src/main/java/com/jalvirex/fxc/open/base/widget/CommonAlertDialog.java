/*
 * Builds and shows two-button dialogs around a caller-supplied view, routing clicks, cancel,
 * dismiss and key events to listeners held in static fields. Callers set those listeners through
 * the static setters before calling showDialog, because showDialog reads them at that moment. With
 * the check flag on, the dialog is remembered in messageDialog and the internal wrapper listeners
 * forward to the user ones, clearing them after use. A second checked call while one is showing
 * closes it instead of opening another. commonListener serves every button, finding its dialog and
 * button id through view tags.
 */
package com.jalvirex.fxc.open.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.fxc.open.base.R;

public class CommonAlertDialog {

    /**
     * Button ids stored as each button's plain tag and passed to OnUserClickListener;
     * commonListener parses them back from that tag.
     */
    public final static int btnConfirmId = 24;
    public final static int btnCancelId = 19;
    /**
     * Cap on dialog width in density-independent pixels, scaled by screen density in showDialog.
     */
    private static final int MAX_WIDTH = 320;

    /**
     * Shared by every dialog built here; the last setter call wins, and each is cleared after it
     * fires or when the tracked dialog is dismissed.
     */
    private static OnUserClickListener userListener;
    private static DialogInterface.OnCancelListener userOnCancelListener;
    private static DialogInterface.OnDismissListener userOnDismissListener;
    private static DialogInterface.OnKeyListener userOnKeyListener;
    /**
     * Holds only dialogs shown with the check flag; onDismissListener resets it to null.
     */
    private static Dialog messageDialog;
    private final static String TAG = "CommonDialog";

    public static void setOnClickListener(OnUserClickListener listener) {
        userListener = listener;
    }

    /**
     * @see Dialog#setOnCancelListener(android.content.DialogInterface.OnCancelListener)
     */
    public static void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        userOnCancelListener = listener;
    }

    /**
     * @see Dialog#setOnDismissListener(android.content.DialogInterface.OnDismissListener)
     */
    public static void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        userOnDismissListener = listener;
    }


    /**
     * @see Dialog#setOnKeyListener(android.content.DialogInterface.OnKeyListener)
     */
    public static void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        userOnKeyListener = listener;
    }

    /**
     * Forwards a cancel once and then drops the user listener, so each setOnCancelListener call
     * covers a single cancel.
     */
    private static DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {


        @Override
        public void onCancel(DialogInterface dialog) {
            if (userOnCancelListener != null) {
                userOnCancelListener.onCancel(dialog);
                userOnCancelListener = null;
            }
        }
    };

    /**
     * Installed only on checked dialogs; it forgets the tracked dialog and the click and cancel
     * listeners, then forwards to the dismiss listener once and drops it.
     */
    private static DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            messageDialog = null;
            userListener = null;
            userOnCancelListener = null;
            if (userOnDismissListener != null) {
                userOnDismissListener.onDismiss(dialog);
                userOnDismissListener = null;
            }
        }
    };

    /**
     * Installed only on checked dialogs; returning false when no key listener is set lets the
     * dialog's default key handling continue.
     */
    private static DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (userOnKeyListener != null) {
                return userOnKeyListener.onKey(dialog, keyCode, event);
            }
            return false;
        }
    };

    /**
     * 按钮点击时回调用户监听器,返回true(或没有监听器)时关闭对话框
     */
    public static View.OnClickListener commonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The plain tag holds the button id set by showDialog, stored as an Integer and read
            // back through its string form.
            int id = Integer.parseInt(v.getTag().toString());
            Object owner = v.getTag(R.id.linear_dialog_panel);
            // The dialog tag set in showDialog ties the button to its own dialog; when it is
            // absent, the tracked messageDialog is used.
            Dialog clicked = owner instanceof Dialog ? (Dialog) owner : messageDialog;
            // With no listener the click always closes; a listener returning false keeps the
            // dialog open and stays set for the next click.
            boolean isClose = true;
            if (userListener != null) {
                isClose = userListener.onClick(clicked, id);
                if (isClose) {
                    userListener = null;
                }
            }
            if (clicked != null && isClose) {
                clicked.dismiss();
            }
            // Reports the click to the analytics SDK after the dialog handling.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 弹出一个Dialog,默认有两个互斥的button供选择
     *
     * @param content     内容
     * @param btnConfirm  确定按钮文本
     * @param btnCancel   取消按钮文本
     * @return 弹出的Dialog对象(该对象已经显示, 无需外部再调用show()方法)
     */
    public static Dialog showDialog(Context context, String content, String btnConfirm, String btnCancel) {
        // Untitled checked dialog, so a tracked dialog already showing is closed instead.
        return showDialog(context, null, content, btnConfirm, btnCancel, true);
    }

    /**
     * @param title         标题
     * @param content       内容(按HTML解析)
     * @param btnConfirm    确定按钮文本
     * @param btnCancel     取消按钮文本
     * @param isAddDialogId 为true时只保留一个消息对话框,已有显示中的对话框则将其关闭
     */
    public static Dialog showDialog(Context context, String title, String content, String btnConfirm, String btnCancel, boolean isAddDialogId) {
        // Returns null with nothing shown when context is null.
        if (context == null) {
            return null;
        }
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Title and content live in their own layout, which the eight-argument overload then
        // places inside the button frame.
        View dialogView = layoutInflater.inflate(R.layout.common_dialog_custom_view, null);

        // The title view is revealed only for a non-empty title; otherwise it keeps the visibility
        // the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            TextView txtTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
        }

        TextView txtContent = (TextView) dialogView.findViewById(R.id.dialog_content);
        // Content is parsed as HTML, so markup such as <br> or <b> is rendered rather than shown
        // as text.
        txtContent.setText(Html.fromHtml(content));
        return showDialog(context, dialogView, title, btnConfirm, btnCancel, isAddDialogId, false, null);
    }


    /**
     * 弹出一个Dialog,默认有两个互斥的button供选择
     *
     * @param context    上下文
     * @param comView    对话框中的所要显示的界面
     * @param title      标题
     * @param btnConfirm 确定按钮文本
     * @param btnCancel  取消按钮文本
     * @param isCheck    如果为true的话表示有多个dialog,需要进行判断,如果false直接显示
     * @param isSystem   是需要设置系统类型对话框
     * @param params     -LayoutParams对象,不为空时将设置跟随的LayoutParams参数(dimAmount)
     * @return 弹出的Dialog对象(该对象已经显示, 无需外部再调用show()方法)
     */
    public static Dialog showDialog(Context context, View comView, String title,
                                    String btnConfirm, String btnCancel, boolean isCheck, boolean isSystem, WindowManager.LayoutParams params) {

        if (context == null) {
            return null;
        }

        // A checked call while the tracked dialog is showing acts as a toggle: it closes that
        // dialog and returns null without building a new one.
        if (isCheck && messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
            messageDialog = null;
            return null;
        }

        Dialog dialog = new Dialog(context);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.common_dialog, null);
        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogView.setLayoutParams(params1);
        Button btnLeft = (Button) dialogView.findViewById(R.id.btn_left);
        Button btnRight = (Button) dialogView.findViewById(R.id.btn_right);
        TextView line = dialogView.findViewById(R.id.dialog_common_line);

        // Confirm goes on the right button; both the id and the owning dialog are stored as tags
        // for commonListener. With empty confirm text, the right button stays as the layout
        // inflates it.
        if (!TextUtils.isEmpty(btnConfirm)) {
            btnRight.setTag(btnConfirmId);
            btnRight.setTag(R.id.linear_dialog_panel, dialog);
            btnRight.setText(btnConfirm);
            btnRight.setOnClickListener(commonListener);
            btnRight.setVisibility(View.VISIBLE);
        }

        // Without cancel text, the left button and the divider are hidden and the right button
        // takes the single-button background.
        if (!TextUtils.isEmpty(btnCancel)) {
            btnLeft.setTag(btnCancelId);
            btnLeft.setTag(R.id.linear_dialog_panel, dialog);
            btnLeft.setText(btnCancel);
            btnLeft.setOnClickListener(commonListener);
            btnLeft.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            btnLeft.setVisibility(View.GONE);
            btnRight.setBackgroundResource(R.drawable.dialog_singlebtn_normal_bg);
        }
        LinearLayout viewContentContainer = (LinearLayout) dialogView.findViewById(R.id.linear_dialog_panel);
        // comView must not already have a parent, since ViewGroup.addView rejects a child that has
        // one.
        viewContentContainer.addView(comView);
        dialog.setContentView(dialogView);
        dialog.setOnCancelListener(onCancelListener);
        // Checked dialogs get the wrappers that clear shared state. Unchecked ones take the user
        // listeners as they are now, so later setter calls do not reach them and nothing is
        // cleared after they fire.
        if (isCheck) {
            dialog.setOnDismissListener(onDismissListener);
        } else {
            dialog.setOnDismissListener(userOnDismissListener);
        }
        if (isCheck) {
            dialog.setOnKeyListener(onKeyListener);
        } else {
            dialog.setOnKeyListener(userOnKeyListener);
        }

        //设置背景透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Width is eight ninths of the shorter screen side, capped at MAX_WIDTH times density;
        // e.g. density 2.0 and 1080 px give 960 against a cap of 640, so 640 is used.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        int max = (int) (MAX_WIDTH * dm.density);
        w = w * 8 / 9;
        Log.i(TAG, " dm.density:" + dm.density + " dm.widthPixels:" + dm.widthPixels + " dm.heightPixels:" + dm.heightPixels + " max:" + max + " w:" + w);
        w = w < max ? w : max;

        dialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getDecorView().requestLayout();
        // A system alert window type, which needs the app to hold the overlay permission.
        if (isSystem) {
            dialog.getWindow().setType(
                    android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // Only dimAmount and alpha are copied from params; its other fields are ignored.
        if (params != null) {
            WindowManager.LayoutParams newLp = dialog.getWindow().getAttributes();
            newLp.dimAmount = params.dimAmount;
            newLp.alpha = params.alpha;
            dialog.getWindow().setAttributes(newLp);
        }
        // A finishing activity cannot show a window, so the dialog is returned unshown and is not
        // tracked.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()
                    || dialog.isShowing()) {
                return dialog;
            }
        }
        // 禁止全屏点击消失
        dialog.setCanceledOnTouchOutside(false);
        // Not cancelable, so the back key does not cancel; onCancelListener then runs only on an
        // explicit cancel() call.
        dialog.setCancelable(false);
        dialog.show();
        // Tracked only after show, which dismissDialog and the toggle check rely on.
        if (isCheck) {
            messageDialog = dialog;
        }
        return dialog;
    }

    /**
     * Closes only the tracked checked dialog; its dismiss listener then clears messageDialog and
     * the shared listeners.
     */
    public static void dismissDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    /**
     * @see android.content.DialogInterface.OnClickListener
     */
    public interface OnUserClickListener {

        /**
         * 点击事件回调
         *
         * @param id 按钮号, 确定为btnConfirmId, 取消为btnCancelId
         * @return true为关闭对话框
         */
        boolean onClick(DialogInterface dialog, int id);
    }


    /**
     * @see android.content.DialogInterface.OnClickListener
     */
    public interface OnUserClickListener2 {

        /**
         * 点击事件回调
         *
         * @param dialog 对话框
         * @param id     按钮号
         * @param v      被点击的视图
         * @return true为关闭对话框
         */
        boolean onClick(DialogInterface dialog, int id, View v);
    }

}
