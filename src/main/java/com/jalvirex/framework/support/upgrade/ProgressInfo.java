/*
 * Plain holder of download progress, passed to OnUserDefineDialog.onDownloadDialog.
 */
package com.jalvirex.framework.support.upgrade;

/**
 * 下载进度：百分比数值、百分比文字、已下载/总大小文字
 */
public class ProgressInfo {
    public int progressValue;
    public String percent;
    public String totalSize;
    public String finishedSize;
}
