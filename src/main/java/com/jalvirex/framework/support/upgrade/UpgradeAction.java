/*
 * Actions a dialog can trigger: start or cancel the download.
 */
package com.jalvirex.framework.support.upgrade;

/**
 * 升级对话框上的操作
 */
public interface UpgradeAction {

    void startDownload();

    void cancelDownload();
}
