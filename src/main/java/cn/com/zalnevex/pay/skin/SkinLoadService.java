/*
 * Receives a skin list through an intent, stores it as JSON in the ACache under
 * SkinManager.SKIN_CACHE_KEY, and downloads each listed skin file that is not already present and
 * verified in the skin directory. launch packs the list and a wifi-only flag into extras, and
 * onHandleIntent reads them back and writes the cache, or an empty string when the list is null or
 * empty. For each item with a link, it checks that the target path stays inside the skin directory
 * and checks any existing file's size and MD5 before calling downLoadSkin. downLoadSkin gates on
 * network type and permissions, and startDownLoad hands the job to DownloadManager, whose listener
 * re-enqueues a paused download.
 */
package cn.com.zalnevex.pay.skin;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.utils.FileUtils;
import cn.com.zalnevex.pay.utils.GsonUtils;

import com.zalnevex.core.utils.cache.ACache;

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

/**
 * 下载皮肤的服务，只在有网络(wifi)的时候可以下载皮肤
 */

public class SkinLoadService extends IntentService {

    /**
     * Set from each handled intent, so it holds the list most recently received.
     */
    private SkinSource skinSource;
    private DownloadManager downloadManager;
    /**
     * Overwritten from each intent before any download; conciderNetCondition reads it, including
     * from the download listener's pause callback.
     */
    private boolean wifiOnly = false;

    public SkinLoadService() {
        super("SkinLoadService");
    }

    /**
     * Both extras must be set, because onHandleIntent stops without handling when either is
     * missing; the list travels as a serializable extra and is cast back there.
     */
    public static void launch(Context c, SkinSource skinSource, boolean wifiOnly) {
        Intent intent = new Intent(c, SkinLoadService.class);
        intent.putExtra("boolean_extra", wifiOnly);
        intent.putExtra("serializable_extra", skinSource);
        c.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched once per service instance; the listener's onComplete and restart use this field.
        downloadManager = DownloadManager.getInstance(SkinLoadService.this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra ends handling with no cache change, so any earlier cached list stays.
        if (intent == null || (!intent.hasExtra("serializable_extra")) || (!intent.hasExtra("boolean_extra"))) {
            stopSelf();
            return;
        }
        wifiOnly = intent.getBooleanExtra("boolean_extra", true);
        skinSource = (SkinSource) intent.getSerializableExtra("serializable_extra");
        ACache cache = ACache.get(SkinLoadService.this);
        if (skinSource != null) {
            List<SkinSource.SKinItem> skinItems = skinSource.getREC();
            if (!CollectionUtils.isEmpty(skinItems)) {
                if (skinItems.size() > 0) {
                    // The whole source is cached as JSON before any download, so
                    // SkinManager.applySKin can read it even when downloads are skipped or fail.
                    cache.put(SkinManager.SKIN_CACHE_KEY, GsonUtils.toJsonString(skinSource));
                    for (int i = 0; i < skinItems.size(); i++) {
                        SkinSource.SKinItem skinItem = skinItems.get(i);
                        String download_link = skinItem.getSKIN_LINK();
                        if (!TextUtils.isEmpty(download_link)) {

                            // The file name is MD5 followed by ID, e.g. MD5 "ab12" and ID "7" give
                            // "ab127"; SkinManager.applySKin builds the same name to find and load
                            // the file.
                            String skin_name = skinItem.getSKIN_MD5() + skinItem.getSKIN_ID();
                            // A name that resolves outside the skin directory, such as one
                            // containing "../", is skipped, so no file outside that directory is
                            // checked, deleted or written.
                            if (!isInSkinDir(skin_name)) {
                                continue;
                            }
                            // A present file whose MD5 matches is kept; otherwise it is fetched
                            // again.
                            if (!loadSkinIfNeeded(skinItem.getSKIN_MD5(), skin_name)) {
                                downLoadSkin(download_link, skin_name);
                            }
                        }
                    }
                } else {
                    // An empty string replaces any earlier cached list, so later reads see no
                    // skins.
                    cache.put(SkinManager.SKIN_CACHE_KEY, "");
                    stopSelf();
                }
            } else {
                cache.put(SkinManager.SKIN_CACHE_KEY, "");
                stopSelf();
            }
        } else {
            cache.put(SkinManager.SKIN_CACHE_KEY, "");
            stopSelf();
        }
    }

    /**
     * Returns without downloading and asks the service to stop when the network does not fit the
     * wifiOnly mode or a permission is not granted.
     */
    private void downLoadSkin(String downLoadUrl, String skin_name) {
        if (!conciderNetCondition()) {
            stopSelf();
            return;
        }
        System.out.println("检查权限");
        // A null or empty result lets the download go ahead; a "rational" or "denied" key in the
        // map stops it.
        Map<String, List<PermissionInfo>> permissions = PermissionUtil.getInstance().checkMultiPermissions
                (
                        Manifest.permission.GET_TASKS
                        , Manifest.permission.INTERNET
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                );
        if (!CollectionUtils.isEmpty(permissions)) {
            if (permissions.containsKey("rational") || permissions.containsKey("denied")) {
                stopSelf();
                return;
            }
        }
        startDownLoad(downLoadUrl, skin_name);
    }

    /**
     * Returns true only when the file exists, FileUtils.isFileHasLength reports false for it, and
     * its MD5 equals md5; on the isFileHasLength and mismatch paths the file is deleted before
     * returning false.
     */
    private boolean loadSkinIfNeeded(String md5, String skin_name) {
        String SKIN_Path = FileUtils.SIKIN + skin_name;
        File skinPathfile = new File(SKIN_Path);
        if (!FileUtils.isFileExist(skinPathfile)) {
            return false;
        }

        if (FileUtils.isFileHasLength(skinPathfile)) {
            FileUtils.deleteFiles(SKIN_Path);
            return false;
        }

        //验证文件完整性
        try {
            // FileNotFoundException returns false without deleting, so the caller downloads to the
            // same path.
            if (!FileUtils.getMd5ByFile(skinPathfile).equals(md5)) {
                FileUtils.deleteFiles(SKIN_Path);
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Canonical paths resolve "..", so "x/../../etc" ends up outside the base and fails
     * startsWith; the added separator keeps a sibling like "skin2" from matching a base "skin". An
     * empty name resolves to the base itself, which lacks the trailing separator and is rejected,
     * and an IOException also counts as outside.
     */
    private static boolean isInSkinDir(String skinName) {
        try {
            String base = new File(FileUtils.SIKIN).getCanonicalPath();
            String target = new File(FileUtils.SIKIN + skinName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True when Wi-Fi is connected in wifi-only mode, or when any network is connected otherwise.
     */
    private boolean conciderNetCondition() {
        if (wifiOnly) {
            if (!NetworkUtil.isWifiConnected(SkinLoadService.this)) {
                return false;
            }
        } else {
            if (!NetworkUtil.isNetworkConnected(SkinLoadService.this)) {
                return false;
            }
        }
        return true;
    }

    private void startDownLoad(String downLoadUrl, String skin_name) {
        // The directory and an empty target file are created before enqueueing; a failed
        // createNewFile is only printed and the download is still enqueued.
        FileUtils.mkSkinDirs();
        final String cachePath = FileUtils.SIKIN + skin_name;
        File file = new File(cachePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DownloadManager.getInstance(SkinLoadService.this)
                .enquene(downLoadUrl, cachePath, new DownloadListener() {

                    // Total size from onStart; it stays 0 until then, so a pause before onStart
                    // never restarts.
                    long mTotalSize;

                    @Override
                    public void onProgress(int id, long downloadedSize, long totalSize) {
                    }

                    @Override
                    public void onPause(int id, long downloadedSize) {
                        // Resumes only while fewer bytes than the total are downloaded and the
                        // network still fits the wifiOnly mode.
                        if (mTotalSize > downloadedSize) {
                            if (conciderNetCondition()) {
                                LogUtil.e("download onPause restart");
                                restart();
                            }
                        }
                    }

                    @Override
                    public void onRestart(int id, long downloadedSize, long totalSize) {

                    }

                    @Override
                    public void onCancel(int id) {

                    }

                    @Override
                    public void onStart(int id, long totalSize) {
                        mTotalSize = totalSize;
                    }

                    @Override
                    public void onComplete(int id, String result, String filePath) {
                        // The manager's record for this URL is removed once the file is complete.
                        downloadManager.deleteRecord(downLoadUrl);
                    }

                    @Override
                    public void onError(int id, DownloadError error) {

                    }

                    // Sleeps 3 seconds on the callback's thread, then re-enqueues with this same
                    // listener only if the manager still has a record for the URL.
                    private void restart() {
                        try {
                            Thread.sleep(3000);
                            if (downloadManager.query(downLoadUrl) != null) {
                                downloadManager.enquene(downLoadUrl, cachePath, this);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void reDownLoad() {
        FileUtils.delAllFile(FileUtils.SIKIN);
        launch(getApplicationContext(), skinSource, false);
    }

    private String initDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return format.format(new Date());
    }
}
