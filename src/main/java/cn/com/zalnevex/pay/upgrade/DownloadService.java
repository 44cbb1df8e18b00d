/*
 * Downloads an app update in an IntentService, choosing either a patch or a full package, and
 * shows throttled progress in a notification. launch packs the Upgrade and a Wi-Fi-only flag.
 * onHandleIntent checks the network and permissions, picks the URL and calls startDownload, which
 * enqueues the file on DownloadManager with a listener. On completion, an empty file triggers a
 * fresh launch. A .patch is merged into a full APK through UpdateHelper, and the resulting .apk is
 * copied to the update folder and installed if the app is on top. The listener reads shared state:
 * the static downloadManager set in onCreate and the upgrade, downloadUrl and wifiOnly fields.
 */
package cn.com.zalnevex.pay.upgrade;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.upgrade.bean.Upgrade;
import cn.com.zalnevex.pay.utils.FileUtils;
import cn.com.zalnevex.pay.utils.PackageUtil;
import cn.com.zalnevex.pay.utils.PropertiesUtil;

import htjc.pay.base.appupdate.ApkUtils;
import htjc.pay.base.appupdate.UpdateHelper;
import htjc.pay.base.appupdate.model.AppPatch;
import htjc.pay.base.core.utils.CollectionUtils;
import htjc.pay.base.core.utils.LogUtil;
import htjc.pay.base.core.utils.NetworkUtil;
import htjc.pay.base.core.utils.NotificationUtils;
import htjc.pay.base.download.DownloadError;
import htjc.pay.base.download.DownloadListener;
import htjc.pay.base.download.DownloadManager;
import htjc.pay.base.permission.PermissionInfo;
import htjc.pay.base.permission.PermissionUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class DownloadService extends IntentService {

    public static final String ACTION_START = "action_start";

    public static final String ACTION_STOP = "action_stop";

    /**
     * DownloadRemoteReceiver cancels this same notification id when the stop button is tapped.
     */
    public static final int NOTIFY_ID = 3421;

    /**
     * This is static and replaced on every onCreate. The listener's restart and onComplete use it.
     */
    private static DownloadManager downloadManager;
    Upgrade upgrade;


    String downloadUrl;

    boolean wifiOnly = false;


    /**
     * Both extras are required, because onHandleIntent stops the service when either is missing.
     */
    public static void launch(android.content.Context context, final Upgrade upgrade, final boolean wifiOnly) {
        android.content.Intent intent = new android.content.Intent(context, DownloadService.class);
        intent.putExtra("boolean_extra", wifiOnly);
        intent.putExtra("serializable_extra", upgrade);
        context.startService(intent);
    }

    public DownloadService() {
        super("Download Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = DownloadManager
                .getInstance(this);
        // On Android 8 and later, the "debdownload" channel must exist before notifyProgressNew
        // posts on it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel("debdownload", "更新信息", android.app.NotificationManager.IMPORTANCE_HIGH);
        }
    }

    @android.annotation.TargetApi(android.os.Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra("serializable_extra") || !intent.hasExtra("boolean_extra")) {
            stopSelf();
            return;
        }
        this.upgrade = (Upgrade) intent.getSerializableExtra("serializable_extra");
        // The default of true never applies, because the extra's presence was checked above.
        this.wifiOnly = intent.getBooleanExtra("boolean_extra", true);
        if (!conciderNetCondition()) {
            stopSelf();
            return;
        }

        // If any permission lands in the "rational" or "denied" group, the service stops. An empty
        // result lets the download proceed.
        Map<String, List<PermissionInfo>> permissions = PermissionUtil.getInstance()
                .checkMultiPermissions("android.permission.GET_TASKS",
                        "android.permission.INTERNET",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE");
        if (!CollectionUtils.isEmpty(permissions)
                && (permissions.containsKey("rational") || permissions.containsKey("denied"))) {
            stopSelf();
            return;
        }


        downloadUrl = upgrade.getFILEPATH();

        // UPDATETYPE "2" means an incremental upgrade, which switches to PATCHFILEPATH. An empty
        // patch path keeps the full FILEPATH.
        String upgradeType = upgrade.getUPDATETYPE();
        //如果类型为增量升级，则下载增量包
        if (!TextUtils.isEmpty(upgradeType) && upgradeType.equals("2")) {
            String path = upgrade.getPATCHFILEPATH();
            if (!TextUtils.isEmpty(path)) {
                downloadUrl = path;
            }
        }
        startDownload();

    }

    private boolean conciderNetCondition() {
        // With wifiOnly, a Wi-Fi connection is required; otherwise any connection is enough.
        // onPause rechecks this before retrying.
        if (this.wifiOnly) {
            if (!NetworkUtil.isWifiConnected(this)) {
                return false;
            }
        } else {
            if (!NetworkUtil.isNetworkConnected(this)) {
                return false;
            }
        }
        return true;
    }

    public void startDownload() {

        FileUtils.mkDirs();
        // The cache file sits in TEMP, named from the URL, and is created empty in advance. A
        // creation failure is only printed, and the download is still enqueued.
        final String cachePath = FileUtils.TEMP + FileUtils.getFileName(downloadUrl);
        File file = new File(cachePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        DownloadManager.getInstance(this).enquene(downloadUrl, cachePath, new DownloadListener() {
            long lastTime;
            RemoteViews remoteViews;
            // These fields keep per-download state: lastTime throttles updates, remoteViews is
            // built lazily, and the size values feed the title.
            long mTotalSize = 0;
            String mTotalSizeByM = "";
            Intent cancelIntent = DownloadRemoteReceiver.getCancelIntent();

            // Converts bytes to megabytes with up to two decimals. For example, 5,767,168 bytes
            // becomes 5.5, giving "(5.5M)".
            private String convertM() {
                DecimalFormat df = new DecimalFormat("#.##");
                String str = df.format(mTotalSize / 1024f / 1024f);
                return "(" + str + "M)";
            }

            @Override
            public void onStart(int id, long totalSize) {
                lastTime = System.currentTimeMillis();
                mTotalSize = totalSize;
                mTotalSizeByM = convertM();
            }

            @Override
            public void onRestart(int id, long downLoadSize, long totalSize) {

            }

            @Override
            public void onProgress(int id, long finished, long total) {
                // Progress updates at most once every 500 ms, so progress arriving within 500 ms
                // of onStart is skipped.
                if (System.currentTimeMillis() - lastTime < 500) {
                    return;
                }
                String title = "";
                if (TextUtils.isEmpty(upgrade.getAPPNAME())) {
                    title = "电e宝更新 ";
                } else {
                    title = upgrade.getAPPNAME();
                }
                lastTime = System.currentTimeMillis();
                // The multiplication is done in long before dividing. For example, 2,500,000 of
                // 10,000,000 gives 250,000,000 / 10,000,000 = 25.
                int percent = (int) (finished * 100L / total);
                // The view is built once, with the title and size. The launcher icon is set only
                // when APPNAME is empty.
                if (remoteViews == null) {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.widget_download_remote);
                    if (TextUtils.isEmpty(upgrade.getAPPNAME())) {
                        remoteViews.setImageViewResource(R.id.img_msg, R.drawable.ic_launcher);
                    }
                    remoteViews.setTextViewText(R.id.download_title, title + mTotalSizeByM);
                }
                // The current id is written into the cancel intent on every update.
                // FLAG_CANCEL_CURRENT replaces the previous PendingIntent, so the receiver gets
                // this id.
                cancelIntent.putExtra("id", id);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.btn_stop_update, pendingIntent);
                remoteViews.setTextViewText(R.id.download_percent, percent + "%");
                remoteViews.setProgressBar(R.id.progressbar, (int) total, (int) finished, false);
                NotificationUtils.notifyProgressNew(getApplicationContext(), NOTIFY_ID, null, true, android.R.drawable.stat_sys_download, title + mTotalSizeByM, percent + "%", percent, null, remoteViews, "debdownload");
            }

            @Override
            public void onComplete(int id, String filePath, String fileName) {
                NotificationUtils.cancel(getApplicationContext(), NOTIFY_ID);
                // The record is removed before the file is checked, including on the empty-file
                // path below.
                downloadManager.deleteRecord(downloadUrl);

                File file = new File(cachePath);
                // A missing or zero-length file clears both TEMP and UPDATE and relaunches the
                // service with the same upgrade and wifiOnly, restarting the download from
                // scratch.
                if (!file.exists() || file.length() == 0) {
                    FileUtils.delAllFile(FileUtils.TEMP);
                    FileUtils.delAllFile(FileUtils.UPDATE);
                    DownloadService.launch(getApplicationContext(), upgrade, wifiOnly);
                    return;
                }

                // The next step depends on the suffix. Any suffix other than .patch or .apk leaves
                // the file in place with no further step.
                if (fileName.endsWith(".patch")) {
                    AppPatch appPatch = new AppPatch();
                    // The patch is given the expected old and new MD5s, the installed APK as
                    // source, and a TEMP target named by APPVERSION.
                    appPatch.setOldMd5(upgrade.getOLDMD5());
                    appPatch.setNewMd5(upgrade.getAPPMD5());
                    appPatch.setPkName(getPackageName());
                    appPatch.setPatch(cachePath);
                    String sour = ApkUtils
                            .getSourceApkPath(getApplicationContext(), getPackageName());
                    appPatch.setSource(sour);
                    appPatch.setTarget(FileUtils.TEMP + FileUtils.getUpgradeApkFile(upgrade.getAPPVERSION()));
                    DownloadService.this.patch(getApplicationContext(), appPatch, upgrade);
                } else if (fileName.endsWith(".apk")) {
                    copyFile(getApplicationContext(), cachePath, upgrade);
                }


            }

            @Override
            public void onCancel(int id) {
                NotificationUtils.cancel(getApplicationContext(), NOTIFY_ID);
            }

            @Override
            public void onError(int id, DownloadError error) {
                // HTTP and file errors stop the service. Every other error code retries through
                // restart.
                if (error.getCode() == DownloadError.CODE_HTTP || error.getCode() == DownloadError.CODE_FILE) {
                    NotificationUtils.cancel(getApplicationContext(), NOTIFY_ID);
                    DownloadService.this.stopSelf();
                    LogUtil.e("download error stop self");
                } else {
                    restart();
                }
            }

            @Override
            public void onPause(int id, long downLoadSize) {
                // The retry happens only when fewer bytes than the total have arrived and the
                // network condition still holds. If onStart never set mTotalSize, it stays 0 and
                // no retry happens.
                NotificationUtils.cancel(getApplicationContext(), NOTIFY_ID);
                // 未下载完且网络条件满足时重新下载
                if(mTotalSize > downLoadSize && conciderNetCondition()){
                    LogUtil.e("download onPause restart");

                    restart();
                }
            }
            // Sleeps 3 seconds on the calling thread, then re-enqueues with this same listener,
            // keeping its state. This happens only if the manager still has a record for the URL,
            // so a record deleted by cancel prevents the retry.
            private void restart () {
                try {
                    Thread.sleep(3000L);
                    if (DownloadService.downloadManager.query(downloadUrl) != null) {
                        DownloadService.downloadManager
                                .enquene(downloadUrl, cachePath, this);
                    }
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    private void patch(final Context context, final AppPatch appPatch, final Upgrade upgrade) {
        UpdateHelper.update(context, appPatch, new UpdateHelper.CallBack() {

            @Override
            public void onSuccess() {
                // After a successful merge, the patch file is deleted and the merged APK in TEMP
                // goes to copyFile. A failed merge stops the service.
                File file = new File(appPatch.getPatch());
                file.delete();
                copyFile(context, appPatch.getTarget(), upgrade);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(String error) {
                DownloadService.this.stopSelf();
            }
        });

    }

    private void copyFile(Context context, String cachePath, Upgrade upgrade) {
        File file = new File(cachePath);
        //删除旧的安装文件
        FileUtils.delAllFile(FileUtils.UPDATE);
        // UPDATE is emptied first, so only the new APK for APPVERSION remains there.
        String newPath = FileUtils.UPDATE + FileUtils.getUpgradeApkFile(upgrade.getAPPVERSION());
        //复制到更新文件目录
        boolean reuslt = FileUtils.copyFile(file, new File(newPath));
        // The source is deleted only after a successful copy. The install runs only when the copy
        // succeeded and the app's task is on top. The service stops in every case.
        if (reuslt) {
            file.delete();
        }
        if (reuslt && PackageUtil.isTaskRunningOnTop(context)) {

            ApkUtils.installApk(context, newPath);
        }
        stopSelf();
    }

    /**
     * 初始化apk 文件的下载url
     *
     * @param url
     * @return
     */

    public static String getApkDownLoadPath(String url) {
        // Takes CONFIG_URL_WEB_BASE, replaces every "mobilepay" with "debapi", and appends url.
        // For example, "x/mobilepay/" plus "a.apk" gives "x/debapi/a.apk".
        return PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE").replace("mobilepay", "debapi") + url;
    }
}
