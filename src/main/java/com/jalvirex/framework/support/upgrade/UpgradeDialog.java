/*
 * Builds the new-version prompt in code, with a description and two buttons. The update button
 * closes the dialog and then calls UpgradeAction.startDownload when an action is set; the other
 * button only closes it. setIsForce hides that second button and stops dismissal by the back key,
 * and calling it again with false undoes both.
 */
package com.jalvirex.framework.support.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 版本更新提示：显示更新说明，“立即更新”开始下载；强制更新时没有“以后再说”且不可取消
 */
public class UpgradeDialog extends Dialog {
    private final TextView mDescription;
    private final Button mCancelButton;
    private UpgradeAction mUpgradeAction;

    public UpgradeDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView title = new TextView(context);
        title.setText("发现新版本");
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        mDescription = new TextView(context);
        root.addView(mDescription);
        LinearLayout buttons = new LinearLayout(context);
        mCancelButton = new Button(context);
        mCancelButton.setText("以后再说");
        // Dismisses without telling UpgradeAction, so declining never starts a download.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button okButton = new Button(context);
        okButton.setText("立即更新");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then starts the download. With no action set, the button only
                // closes the dialog.
                dismiss();
                if (mUpgradeAction != null) {
                    mUpgradeAction.startDownload();
                }
            }
        });
        buttons.addView(mCancelButton);
        buttons.addView(okButton);
        root.addView(buttons);
        setContentView(root);
    }

    public void setUpgradeAction(UpgradeAction upgradeAction) {
        mUpgradeAction = upgradeAction;
    }

    /**
     * Both effects follow the flag: true gives GONE and not cancelable, and false restores VISIBLE
     * and cancelable.
     */
    public void setIsForce(boolean isForce) {
        mCancelButton.setVisibility(isForce ? View.GONE : View.VISIBLE);
        setCancelable(!isForce);
    }

    public void setDescription(String description) {
        mDescription.setText(description);
    }
}
