/*
 * Shows the default upgrade UI: a prompt offering the new version, a download progress dialog and
 * an indeterminate install progress dialog. getDefaultDialog returns a callback whose three
 * methods forward to showDefaultInfoDialog, downloadDialog and installDialog. Each dialog is
 * attached to the current activity when there is one, otherwise to the stored context, and if that
 * context is not an Activity its window is typed as a system alert. The download and install
 * dialogs are kept in fields and reused across state callbacks, so events are expected in order:
 * STARTED before DOWNLOADING, INSTALLING before SUCCEED or FAILED.
 */
package com.jalvirex.framework.support.upgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.jalvirex.framework.JalvirexInitializer;

/**
 * <pre>
 *      描述：默认的UI管理类
 * </pre>
 */

class UpgradeDefaultDialogManager {
	private Context mContext;
	private DownloadDialog mDownloadDialog; // 下载进度条对话框
	private ProgressDialog mProgressDialog; // 安装提示对话框
	/**
	 * When true, the download dialog's bottom layout is hidden at start and shown again on
	 * failure, so the acknowledge button only appears once the download has failed.
	 */
	boolean isHideBottomLayout = false;

	UpgradeDefaultDialogManager(Context context) {
		mContext = context;
	}

	OnUserDefineDialog getDefaultDialog() {

		return new OnUserDefineDialog() {

			@Override
			public boolean onShowInfoDialog(VersionBaseInfo version, NewUpgradeManager.UpgradeMode upgradeMode, UpgradeAction upgradeAction) {
				showDefaultInfoDialog(version, upgradeMode, upgradeAction);
				return false;
			}

			@Override
			public boolean onDownloadDialog(ProgressInfo progressInfo, NewUpgradeManager.DownLoadState downloadState, NewUpgradeManager.UpgradeMode upgradeMode, UpgradeAction upgradeAction) {
				downloadDialog(progressInfo, downloadState, upgradeMode, upgradeAction);
				return false;
			}

			@Override
			public boolean onInstallDialog(NewUpgradeManager.InstallState installState) {
				installDialog(installState);
				return false;
			}

		};

	}

	/**
	 * 显示默认的升级提醒对话框
	 */
	void showDefaultInfoDialog(VersionBaseInfo version, NewUpgradeManager.UpgradeMode upgradeMode, UpgradeAction upgradeAction) {
		// A new prompt dialog is built on every call and is not cached; the current foreground
		// activity is preferred over the stored context.
		Activity activity = JalvirexInitializer.getInstance().getCurActivity();
		UpgradeDialog upgradeDialog;
		if (activity != null) {
			upgradeDialog = new UpgradeDialog(activity);
		} else {
			if (mContext instanceof Activity) {
				upgradeDialog = (new UpgradeDialog(mContext));
			} else {
				upgradeDialog = new UpgradeDialog(mContext);
				if (upgradeDialog.getWindow() != null)
					upgradeDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}
		}

		upgradeDialog.setUpgradeAction(upgradeAction);
		// Only FORCE mode marks the prompt as forced; any other mode leaves it optional.
		upgradeDialog.setIsForce(upgradeMode == NewUpgradeManager.UpgradeMode.FORCE);
		upgradeDialog.setDescription(version.getDescription());
		upgradeDialog.show();
	}

	/**
	 * 显示默认的下载提醒对话框
	 */
	void downloadDialog(ProgressInfo progressInfo,
	                    NewUpgradeManager.DownLoadState downloadState, NewUpgradeManager.UpgradeMode upgradeMode,
	                    UpgradeAction upgradeAction) {

		// Built only on the first call, so the force flag is fixed by that call's mode and later
		// calls with a different mode do not change it.
		if (mDownloadDialog == null) {
			Activity activity = JalvirexInitializer.getInstance().getCurActivity();
			if (activity != null) {
				mDownloadDialog = new DownloadDialog(activity,
						"", upgradeMode == NewUpgradeManager.UpgradeMode.FORCE);
			} else {
				if (mContext instanceof Activity) {
					mDownloadDialog = new DownloadDialog(mContext, "",
							upgradeMode == NewUpgradeManager.UpgradeMode.FORCE);
				} else {
					mDownloadDialog = new DownloadDialog(mContext, "",
							upgradeMode == NewUpgradeManager.UpgradeMode.FORCE);
					if (mDownloadDialog.getWindow() != null)
						mDownloadDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				}
			}
		}

		// 开始下载
		if (downloadState == NewUpgradeManager.DownLoadState.STARTED) {
			// A repeated STARTED while the dialog is visible does nothing, so a running download
			// is not reset.
			if (mDownloadDialog != null && !mDownloadDialog.isShowing()) {
				if(isHideBottomLayout) {
					mDownloadDialog.hideBottomLayout();
				}
				// The dialog object is reused, so text left by an earlier failed attempt must be
				// reset before showing it again.
				clearDownloadInfo();
				mDownloadDialog.setUpgradeAction(upgradeAction);
				// The maximum of 100 means progressValue from DOWNLOADING updates is read on a 0
				// to 100 scale.
				mDownloadDialog.setProgressBarMax(100);
				mDownloadDialog.setProgressBarVaule(0);		mDownloadDialog.show();
			}
		} else if (downloadState == NewUpgradeManager.DownLoadState.DOWNLOADING) { // 下载中

			showDownloading(progressInfo);
		} else if (downloadState == NewUpgradeManager.DownLoadState.SUCCEED
				|| downloadState == NewUpgradeManager.DownLoadState.CANCEL) {

			// Fields are reset before dismissal, but the dialog object is kept for the next
			// download.
			clearDownloadInfo();
			cancelDownloadDialog();
		} else if (downloadState == NewUpgradeManager.DownLoadState.FAILED) {

			// On failure the dialog stays open and only its title and right button change, to
			// "download failed" and "got it", leaving the user to close it.
			if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
				if(isHideBottomLayout) {
					mDownloadDialog.showBottomLayout();
				}
				mDownloadDialog.setTitleContent("下载失败");
				mDownloadDialog.setRightButtonContent("我知道了");
			}
		}
	}

	private void clearDownloadInfo() {
		if (mDownloadDialog != null) {
			mDownloadDialog.setTitleContent("下载中...");
			mDownloadDialog.setProgressBarVaule(0);
			mDownloadDialog
					.setDownLoadFinishedSize("已完成: ");
			mDownloadDialog.setDownloadPercent("0%");
		}
	}

	private void showDownloading(ProgressInfo progressInfo) {
		if (mDownloadDialog != null && mDownloadDialog.isShowing()) {

			// Updates are skipped while totalSize is null. With finishedSize 2 and totalSize 5 the
			// label reads "已完成: 2/5".
			if (progressInfo.totalSize != null) {

				mDownloadDialog.setTitleContent("下载中...");
				mDownloadDialog.setProgressBarVaule(progressInfo.progressValue);
				mDownloadDialog
						.setDownLoadFinishedSize("已完成: "
								+ progressInfo.finishedSize + "/"
								+ progressInfo.totalSize);
				mDownloadDialog.setDownloadPercent(progressInfo.percent);
			}
		}
	}

	private void cancelDownloadDialog() {
		if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
			mDownloadDialog.dismiss();
		}
	}

	/**
	 * 安装对话框提示
	 */
	void installDialog(NewUpgradeManager.InstallState installState) {

		// Created lazily; dismissProgressTipDialog clears the field, so a later install run gets a
		// fresh dialog.
		if (mProgressDialog == null) {
			Activity activity = JalvirexInitializer.getInstance().getCurActivity();
			if (activity != null) {
				mProgressDialog = new ProgressDialog(activity);
			} else {
				if (mContext instanceof Activity) {
					mProgressDialog = new ProgressDialog(mContext);
				} else {
					mProgressDialog = new ProgressDialog(mContext);
					if (mProgressDialog.getWindow() != null)
						mProgressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				}
			}
		}

		if (installState == NewUpgradeManager.InstallState.INSTALLING) {
			if (mProgressDialog != null && !mProgressDialog.isShowing()) {

				mProgressDialog.setMessage("版本升级中,请稍后...");
				mProgressDialog.setIndeterminate(true);
				// Not cancelable, so the user cannot back out of the dialog while installing.
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
			}
		} else if (installState == NewUpgradeManager.InstallState.SUCCEED
				|| installState == NewUpgradeManager.InstallState.FAILED) {

			dismissProgressTipDialog(installState);
		}
	}

	private void dismissProgressTipDialog(
			NewUpgradeManager.InstallState installState) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			// The field is cleared only when the dialog was showing; a dialog that was never shown
			// is kept.
			mProgressDialog = null;
		}

		// The result toast uses the initializer's context and is shown whether or not a dialog was
		// dismissed.
		if (installState == NewUpgradeManager.InstallState.SUCCEED) {
			Toast.makeText(JalvirexInitializer.getInstance().getContext(), "版本更新成功！",
					Toast.LENGTH_SHORT).show();
		} else if (installState == NewUpgradeManager.InstallState.FAILED) {
			Toast.makeText(JalvirexInitializer.getInstance().getContext(), "版本更新失败！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
