/*
 * Keeps one shared SnackDialog behind a lazily created static manager. make() builds the manager
 * only on its first call, so later calls ignore their context, adapter and listener until
 * destroyDialog clears the manager. The static dialog field itself is never cleared, so isShow
 * reports false for a destroyed dialog rather than failing.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.adapter.AbstractorAdapter;

public class SnackDialogManager {


    /**
     * The public constructor overwrites this field, so a direct construction replaces the dialog
     * seen by an existing manager.
     */
    private static SnackDialog snackDialog;
    private static SnackDialogManager snackDialogManager;

    public SnackDialogManager(Context context, AbstractorAdapter adapter, SnackCallBackListner listner) {
        snackDialog = new SnackDialog(context, adapter, listner);
    }
    public static SnackDialogManager make(Context context, AbstractorAdapter adapter, SnackCallBackListner listner) {
        if (snackDialogManager == null) {
            snackDialogManager = new SnackDialogManager(context, adapter, listner);
        }
        return snackDialogManager;
    }

    public void show() {
        snackDialog.show();
    }

    public void dismiss() {
        snackDialog.dismiss();
    }

    public boolean isShow() {
        if (snackDialog == null)
            return false;

        return snackDialog.isShow();
    }

    public void destroyDialog() {
        snackDialog.destroyDialog();
        // Clearing the singleton lets the next make() build a fresh dialog with new arguments.
        snackDialogManager = null;
    }

    public interface SnackCallBackListner {
        public void callBack(AdapterView<?> adapterView, View view, int position, long id);
    }
}
