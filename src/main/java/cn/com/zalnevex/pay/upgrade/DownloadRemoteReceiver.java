/*
 * Handles the broadcast from the download notification's stop button. Intents without an id are
 * ignored. Otherwise the progress notification is cleared, and for the CANCEL action a download
 * still in progress is cancelled, its record deleted, the temp folder emptied and the
 * UPGRADE_TIPED preference removed.
 */
package cn.com.zalnevex.pay.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.zalnevex.pay.utils.FileUtils;

import htjc.pay.base.core.utils.NotificationUtils;
import htjc.pay.base.core.utils.PreferencesUtils;
import htjc.pay.base.download.DownloadInfo;
import htjc.pay.base.download.DownloadManager;

public class DownloadRemoteReceiver extends BroadcastReceiver {
    /**
     * getCancelIntent builds this action, and DownloadService attaches it, with an "id" extra, to
     * the notification's stop button.
     */
    public static final String CANCEL = "com.zalnevex.upgrade.download.cancel";

    public static Intent getCancelIntent() {
        return new Intent(CANCEL);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Integer.MIN_VALUE marks a missing id, and such intents return before even the
        // notification is touched.
        int id = intent.getIntExtra("id", Integer.MIN_VALUE);
        if (id == Integer.MIN_VALUE) {
            return;
        }
        NotificationUtils.cancel(context, DownloadService.NOTIFY_ID);
        if (intent.getAction().equals(CANCEL)) {
            DownloadManager manager =  DownloadManager
                    .getInstance(context);
            DownloadManager downloadManager =  DownloadManager
                    .getInstance(context);
            DownloadInfo info = downloadManager.query(id);
            // 1 = 下载中
            if(info != null && info.getStatus() == DownloadInfo.STATUS_DOWNLOADING){
                manager.cancel(info.getUrl(), null);
                manager.deleteRecord(info.getUrl());

                FileUtils.delAllFile(FileUtils.TEMP);
                PreferencesUtils.remove(context, "UPGRADE_TIPED");
            }

        }

    }
}
