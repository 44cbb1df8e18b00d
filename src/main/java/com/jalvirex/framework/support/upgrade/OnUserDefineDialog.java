/*
 * Lets the app replace the upgrade dialogs at three stages (version info, download progress and
 * install), each call getting the state and actions for its stage.
 */
package com.jalvirex.framework.support.upgrade;

/**
 * 自定义升级对话框；返回 true 时再显示默认对话框
 */
public interface OnUserDefineDialog {

    boolean onShowInfoDialog(VersionBaseInfo version, NewUpgradeManager.UpgradeMode upgradeMode, UpgradeAction upgradeAction);

    boolean onDownloadDialog(ProgressInfo progressInfo, NewUpgradeManager.DownLoadState downloadState,
                             NewUpgradeManager.UpgradeMode upgradeMode, UpgradeAction upgradeAction);

    boolean onInstallDialog(NewUpgradeManager.InstallState installState);
}
