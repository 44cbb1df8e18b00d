/*
 * Keeps at most one loading dialog in a static field. showDialog closes any showing one before
 * building a new dialog from the layout id TKOpenPluginConfig supplies, and dismssDialog closes
 * and forgets it.
 */
package com.jalvirex.fxc.open.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalvirex.fxc.open.base.R;
import com.jalvirex.fxc.open.base.common.TKOpenPluginConfig;

/**
 * 加载中的等待对话框
 *
 */
public class LoadDialogView {

    private static Dialog dialog;

    /**
     * 显示等待dialog
     *
     * @param context 上下文
     * @param message msg
     */
    public static void showDialog(Context context, String message) {

        if (dialog != null && dialog.isShowing()) {
            dismssDialog();
        }

        int loadingViewId = TKOpenPluginConfig.getLoadingViewId();

        View view = View.inflate(context, loadingViewId, null);

        TextView textView = view.findViewById(R.id.tv_dialog_msg);
        // The message view is optional in the configured layout; an empty message keeps the
        // layout's own text.
        if (textView != null && !TextUtils.isEmpty(message)) {
            textView.setText(message);
        }
        dialog = new AlertDialog.Builder(context, R.style.FXC_LoadingDialog)
                .create();
        // 禁止全屏点击消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Content is set after show() so it replaces what AlertDialog installs when it is first
        // shown.
        dialog.setContentView(view);

    }

    public static void dismssDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when not showing, so the next showDialog starts fresh; does nothing
            // when no dialog exists.
            dialog = null;
        }
    }


}
