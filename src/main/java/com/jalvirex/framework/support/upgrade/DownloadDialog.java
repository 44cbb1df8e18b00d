/*
 * Builds a download-progress dialog in code: a vertical layout with the title, a horizontal
 * progress bar, the finished-size and percent texts, and a bottom bar holding one button. Callers
 * push progress through the setters and can hide or show the bottom bar. The button cancels the
 * download through UpgradeAction only while progress is below the bar's maximum, and it closes the
 * dialog in every case.
 */
package com.jalvirex.framework.support.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下载进度对话框：标题、进度条、已完成大小与百分比；底部按钮（取消下载 / 我知道了）
 */
public class DownloadDialog extends Dialog {
    private final TextView mTitle;
    private final ProgressBar mProgressBar;
    private final TextView mFinishedSize;
    private final TextView mPercent;
    private final LinearLayout mBottomLayout;
    private final Button mRightButton;
    /**
     * Optional; when it is null the button only dismisses the dialog.
     */
    private UpgradeAction mUpgradeAction;

    public DownloadDialog(Context context, String title, boolean isForce) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        mTitle = new TextView(context);
        mTitle.setText(title);
        root.addView(mTitle);
        // The horizontal style makes the bar determinate. Its maximum stays at the ProgressBar
        // default of 100 unless setProgressBarMax is called.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(mProgressBar);
        mFinishedSize = new TextView(context);
        root.addView(mFinishedSize);
        mPercent = new TextView(context);
        root.addView(mPercent);
        mBottomLayout = new LinearLayout(context);
        mRightButton = new Button(context);
        mRightButton.setText("取消下载");
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress at the maximum means the download is done, so the button then only
                // closes the dialog. For example, with a max of 100, a progress of 100 skips
                // cancelDownload.
                if (mUpgradeAction != null && mProgressBar.getProgress() < mProgressBar.getMax()) {
                    mUpgradeAction.cancelDownload();
                }
                dismiss();
            }
        });
        mBottomLayout.addView(mRightButton);
        root.addView(mBottomLayout);
        setContentView(root);
        // A forced upgrade blocks dismissal by the back key, but the button can still close the
        // dialog.
        setCancelable(!isForce);
    }

    public void setUpgradeAction(UpgradeAction upgradeAction) {
        mUpgradeAction = upgradeAction;
    }

    public void setTitleContent(String title) {
        mTitle.setText(title);
    }

    /**
     * Set this before feeding progress values, because the button compares progress with this
     * maximum.
     */
    public void setProgressBarMax(int max) {
        mProgressBar.setMax(max);
    }

    public void setProgressBarVaule(int value) {
        mProgressBar.setProgress(value);
    }

    public void setDownLoadFinishedSize(String text) {
        mFinishedSize.setText(text);
    }

    public void setDownloadPercent(String text) {
        mPercent.setText(text);
    }

    public void setRightButtonContent(String text) {
        mRightButton.setText(text);
    }

    /**
     * Hiding the bar also removes the only way to cancel from the dialog itself.
     */
    public void hideBottomLayout() {
        mBottomLayout.setVisibility(View.GONE);
    }

    public void showBottomLayout() {
        mBottomLayout.setVisibility(View.VISIBLE);
    }
}
