/*
 * An IntentService that applies a downloadable skin package described by a QueryThemeResp. launch
 * packs the response and a wifi-only flag into an intent. On its worker thread, onHandleIntent
 * reverts to the default theme and clears the skin directory when the package URL or MD5 is empty.
 * Otherwise it names the local file as the MD5 followed by the URL's file name and tries
 * loadSkinIfNeeded. If no verified file is found, downLoadSkin checks the network and permissions,
 * and startDownLoad queues the file on the shared DownloadManager; on completion the listener runs
 * loadSkinIfNeeded again. The fields set in onHandleIntent are read later by the listener
 * callbacks.
 */
package cn.com.zalnevex.pay.skin;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.utils.FileUtils;
import cn.com.zalnevex.pay.utils.SharePreStore;

import htjc.pay.base.core.utils.CollectionUtils;
import htjc.pay.base.core.utils.LogUtil;
import htjc.pay.base.core.utils.NetworkUtil;
import htjc.pay.base.download.DownloadError;
import htjc.pay.base.download.DownloadListener;
import htjc.pay.base.download.DownloadManager;
import htjc.pay.base.permission.PermissionInfo;
import htjc.pay.base.permission.PermissionUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import skin.support.SkinCompatManager;

public class DownLoadSkinService extends IntentService {

    private DownloadManager downloadManager;

    /**
     * Overwritten from each intent. It decides whether conciderNetCondition demands Wi-Fi or any
     * connection.
     */
    private boolean wifiOnly = false;

    private String downloadUrl;

    private String downloadmd5;

    private QueryThemeResp queryThemeResp;

    public DownLoadSkinService() {
        super("DownloadSkinService");
    }

    /**
     * Both extras are required; onHandleIntent stops the service if either is missing.
     */
    public static void launch(Context context, QueryThemeResp response, boolean wifiOnly) {
        Intent skinIntent = new Intent(context, DownLoadSkinService.class);
        skinIntent.putExtra("boolean_extra", wifiOnly);
        skinIntent.putExtra("serializable_extra", response);
        context.startService(skinIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = DownloadManager.getInstance(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) { // 判断是否为我们传递的参数
            if (intent.hasExtra("serializable_extra")
                    && intent.hasExtra("boolean_extra")) {
                // Both extras have already been checked, so the default of true is never used and
                // the value passed to launch applies.
                wifiOnly = intent.getBooleanExtra("boolean_extra", true);
                queryThemeResp = (QueryThemeResp) intent
                        .getSerializableExtra("serializable_extra");
                //不需要换肤,或者网络请求的response地址为空
                downloadUrl = queryThemeResp.getPACKAGE_PATH();
                if (TextUtils.isEmpty(downloadUrl)) {
                    FileUtils.delAllFile(FileUtils.SIKIN);
                    SkinCompatManager.getInstance().restoreDefaultTheme();
                    stopSelf();
                    return;
                }
                downloadmd5 = queryThemeResp.getPACKAGE_MD5();
                if (TextUtils.isEmpty(downloadmd5)) {
                    FileUtils.delAllFile(FileUtils.SIKIN);
                    SkinCompatManager.getInstance().restoreDefaultTheme();
                    stopSelf();
                    return;
                }
                // The MD5 prefix gives a changed package a new local name. For example, MD5 "ab12"
                // with a URL file name "skin.zip" gives "ab12skin.zip".
                String fileName = downloadmd5 + FileUtils.getFileName(downloadUrl);

                //如果皮肤加载成功
                if (loadSkinIfNeeded(fileName)) {
                    return;
                } else {//如果皮肤加载失败
                    //下载皮肤
                    downLoadSkin(fileName);
                }
            } else {
                stopSelf();
            }
        } else {
            stopSelf();
        }
    }

    private void downLoadSkin(String fileName) {
        if (!conciderNetCondition()) {
            stopSelf();
            return;
        }
        System.out.println("检查权限");
        Map<String, List<PermissionInfo>> map = PermissionUtil.getInstance()
                .checkMultiPermissions(Manifest.permission.GET_TASKS,
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An empty permission map lets the download proceed. Any "rational" or "denied" entry
        // aborts it.
        if (!CollectionUtils.isEmpty(map) && (map.containsKey("rational") || map
                .containsKey("denied"))) {
            stopSelf();
            return;
        }
        startDownLoad(fileName);
    }

    /**
     * Returns true once the file's MD5 matches, whether or not the skin was applied. Returns false
     * when the file is missing, fails the length check, cannot be read, or does not match; a
     * mismatched file is deleted.
     */
    private boolean loadSkinIfNeeded(String fileName) {
        String fullPath = FileUtils.SIKIN + fileName;
        File file = new File(fullPath);
        if (FileUtils.isFileExist(file)) {
            // The MD5 check runs only when isFileHasLength returns false. Otherwise the method
            // returns false and the caller goes on to download.
            if (!FileUtils.isFileHasLength(file)) {
                //判断皮肤文件的MD5是否匹配
                try {
                    String md = FileUtils.getMd5ByFile(file);
                    if (downloadmd5.equals(md)) {
                        String effectiveTime = queryThemeResp.getEFFECTIVE_TIME();
                        String nowTime = initDate();
                        String invalidTime = queryThemeResp.getINVALID_TIME();
                        SharePreStore.save("effective_time", effectiveTime);
                        SharePreStore.save("invalid_time", invalidTime);
                        SharePreStore.save("PACKAGE_MD5", downloadmd5);
                        SharePreStore.save("PACKAGE_PATH", downloadUrl);

                        // If either time is empty, nothing is loaded or reverted, but the method
                        // still returns true, so no download follows.
                        if (!TextUtils.isEmpty(effectiveTime) && !TextUtils
                                .isEmpty(invalidTime)) {
                            // The times are compared as numbers in the yyyyMMddHHmmssSSS form and
                            // both comparisons are strict, so a current time equal to either bound
                            // reverts to the default theme. A non-numeric time throws
                            // NumberFormatException, which this method does not catch.
                            if (Long.parseLong(effectiveTime) < Long.parseLong(nowTime) &&
                                    Long.parseLong(nowTime) < Long.parseLong(invalidTime)) {
                                Config.isChangeSkining = true;
                                SkinCompatManager.getInstance()
                                        .loadSkin(fileName, null, Integer.MAX_VALUE);
                            } else {
                                Config.isChangeSkining = false;

                                SkinCompatManager.getInstance().restoreDefaultTheme();
                            }
                        }
                        return true;
                    } else {
                        // Deleting the mismatched file makes the following download start from an
                        // empty file.
                        FileUtils.deleteFiles(fullPath);
                        return false;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * 根据当前网络环境确定是否继续下载
     *
     * @return 仅限wifi时需连接wifi，否则需有网络连接，满足时返回true
     */
    @SuppressWarnings("deprecation")
    private boolean conciderNetCondition() {
        if (wifiOnly) {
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

    private void startDownLoad(String fileName) {
        FileUtils.mkSkinDirs();
        final String cachePath = FileUtils.SIKIN + fileName;
        File file = new File(cachePath);
        // Creates an empty file before queuing the download. A creation failure is only printed.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DownloadListener mDownloadListener = new DownloadListener() {

            // Captured in onStart so onPause can tell whether the download stopped short of the
            // full size.
            long mTotalSize;

            @Override
            public void onStart(int taskId, long total) {
                mTotalSize = total;
            }

            @Override
            public void onRestart(int taskId, long resumePos, long total) {
            }

            @Override
            public void onProgress(int taskId, long currentSize, long totalSize) {
            }

            @Override
            public void onPause(int taskId, long finishedSize) {
                // Resumes only if the download paused before reaching the total size and the
                // network condition still holds.
                if (mTotalSize > finishedSize) {
                    if (conciderNetCondition()) {
                        LogUtil.e("download onPause restart");
                        restart();
                    }
                }
            }

            @Override
            public void onError(int taskId, DownloadError error) {
            }

            @Override
            public void onCancel(int taskId) {
            }

            @Override
            public void onComplete(int taskId, String url, String path) {
                // Removes the download record for this URL, then verifies and applies the file
                // using the same check that ran before downloading.
                downloadManager.deleteRecord(downloadUrl);
                loadSkinIfNeeded(fileName);
            }

            private void restart() {
                try {
                    // Waits 3 seconds on the callback thread, then re-queues only if the manager
                    // still holds a record for the URL. Passing this listener keeps later pauses
                    // retrying.
                    Thread.sleep(3000);
                    if (downloadManager.query(downloadUrl) != null) {
                        downloadManager.enquene(downloadUrl, cachePath, this);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        DownloadManager.getInstance(this).enquene(downloadUrl, cachePath, mDownloadListener);
    }

    private void reDownLoad() {
        // Clears the skin directory first so the relaunched service downloads a fresh copy;
        // wifiOnly is forced to false.
        FileUtils.delAllFile(FileUtils.SIKIN);
        DownLoadSkinService.launch(getApplicationContext(), queryThemeResp, false);
    }

    /**
     * 获取当前时间
     */
    private String initDate() {
        // Produces a 17-digit string such as the theme times use, so it fits in a long for the
        // window comparison.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }
}
