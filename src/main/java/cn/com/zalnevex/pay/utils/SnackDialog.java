/*
 * Shows a list in a dialog anchored to the bottom of the screen, full width and half the screen
 * height. The constructor inflates the layout, binds the given adapter to its list, and wires item
 * clicks to the callback and the close image to dismiss(). Item and close clicks are also reported
 * to the Sensors Data auto-track helper. show and dismiss act only when the showing state needs to
 * change. After destroyDialog the Dialog reference is null, so later show, dismiss and isShow
 * calls do nothing or report false.
 */
package cn.com.zalnevex.pay.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.adapter.AbstractorAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SnackDialog {

    private Dialog dialog;

    private ListView listView;
    private ImageView imageVIew;

    public SnackDialog(Context context, AbstractorAdapter adapter, SnackDialogManager.SnackCallBackListner listner) {
        dialog = new Dialog(context, R.style.snackDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's own layout params are not applied. The window
        // attributes set below decide the size.
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.snack_dialog, null);
        initView(linearLayout, adapter, listner);
        dialog.setContentView(linearLayout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        dialog.setCanceledOnTouchOutside(false);

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is half the display height in pixels; a 1920 px tall screen gives a 960 px
        // dialog.
        wlp.height = context.getResources().getDisplayMetrics().heightPixels / 2;
        wlp.alpha = 1.0f;
        wlp.dimAmount = 0.5f;
        window.setAttributes(wlp);
        // Gravity BOTTOM keeps the half-height panel pinned to the lower edge.
        window.setGravity(Gravity.BOTTOM);
    }

    private void initView(LinearLayout linearLayout, AbstractorAdapter adapter, SnackDialogManager.SnackCallBackListner listner){
        listView = (ListView) linearLayout.findViewById(R.id.snack_dialog_listview);
        imageVIew = (ImageView) linearLayout.findViewById(R.id.btnCancel);
        listView.setAdapter(adapter);
        initListener(listner);
    }

    private void initListener(SnackDialogManager.SnackCallBackListner snackCallBackListner){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback is optional; with a null listener the click is still tracked.
                if (snackCallBackListner != null) {
                    snackCallBackListner.callBack(parent, view, position, id);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // The close image only dismisses the dialog, so the same instance can be shown again.
        imageVIew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Unlike dismiss, this also drops the Dialog, so this instance cannot be shown again.
     */
    public void destroyDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
