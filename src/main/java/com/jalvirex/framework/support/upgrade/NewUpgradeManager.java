/*
 * Checks a server for a new app or H5 package version, then downloads and installs it, with
 * dialogs shown according to the chosen mode. checkUpgradeInfo sends a socket request, and
 * mUpgradeInfoListener parses the first result on the main-thread handler. startUpgradeProcessor,
 * or startUpgradeProcessorFromH5Info for H5-supplied info, stores type, mode and URL in the
 * singleton's fields. It then downloads at once (SILENCE) or shows an info dialog whose user
 * action goes back through the UpgradeAction methods. mDownloadListener reports progress and, when
 * finished, installs the APK through an intent, or hands the zip to a pool thread that unpacks it
 * into the files directory. Forced updates can be deferred a set number of times, and that count
 * is kept in SharedPreferences between checks.
 */
package com.jalvirex.framework.support.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.ThreadManager;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.thinkive.framework.download.DownloadItemBean;
import com.android.thinkive.framework.download.DownloadListener;
import com.android.thinkive.framework.download.DownloadManager;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.jalvirex.framework.util.FileUtil;
import com.android.jalvirex.framework.util.FormatUtil;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.NetWorkUtil;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.framework.support.upgrade.UpgradeInfoBean.VersionInfoBean;
import com.jalvirex.framework.support.util.TKHeaderUtil;
import com.jalvirex.framework.support.util.TKNetReqParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.lingala.zip4j.exception.ZipException;

import org.json.JSONObject;

/**
 * 新版H5升级
 *
 */
public class NewUpgradeManager implements UpgradeAction {
    //SharedPreferences参数key
    private static final String PREFERENCES_NATIVE_VERSION_CODE = "native_version_code";//原生版本code
    private static final String PREFERENCES_NATIVE_VERSION_NAME = "native_version_name";//原生版本name
    private static final String PREFERENCES_H5_VERSION_CODE = "h5_version_code";//H5版本code
    private static final String PREFERENCES_H5_VERSION_NAME = "h5_version_name";//H5版本name
    //广播通知H5升级完成后重载页面
    public static final String BROADCAST_H5_UPGRADE_COMPLETE_NOTIFY_REFRESH = "com.jalvirex.android.h5.upgrade.complete.notify.refresh";
    /**
     * Null when isH5 is neither 0 nor 1; installUpgradeFile then does nothing with the finished
     * download.
     */
    private UpgradeType mUpgradeType; //升级类型
    private UpgradeMode mUpgradeMode;//版本升级模式
    /**
     * Shared by startDownload and cancelDownload, so a cancel targets whatever URL the last
     * processor call stored.
     */
    private String mDownloadUrl;//下载url
    /**
     * Set only from a content-length suffix in startUpgradeProcessorFromH5Info; onProgressUpdate
     * uses it only while the download reports no total size, and zero means there is no fallback.
     */
    private long mDownloadFileTotalSize;//下载文件的总大小
    private VersionInfoBean mVersionInfoBean;//版本升级信息
    /**
     * Every dialog path checks this for null first, so null suppresses all dialogs;
     * checkUpgradeInfo and testUpgrade assign it before the process starts.
     */
    private OnUserDefineDialog mOnUserDefineDialog;
    private UpgradeDefaultDialogManager mDefaultDialogManager; //升级默认的dialog管理
    //H5升级完成后是否需要刷新页面
    private boolean isH5ShouldRefresh = true;
    /**
     * Volatile because H5FileUpgradeThread polls it on a pool thread while other threads set it;
     * while true, the unpack step is held back.
     */
    private volatile boolean isH5UpgradeWaiting = false;

    /**
     * Holder idiom: the JVM creates the instance lazily and once, when getInstance first touches
     * this class.
     */
    private static class HOLDER {
        private static final NewUpgradeManager INSTANCE = new NewUpgradeManager();
    }

    /**
     * SILENCE suppresses every download and install dialog; FORCE may be downgraded to TIP by the
     * batch counter in adjustParamAndReturnCurNum.
     */
    public enum UpgradeMode {
        //提示更新
        TIP,
        //强制更新
        FORCE,
        //无提示静默更新
        SILENCE
    }

    public enum UpgradeType {
        //H5升级
        H5,
        //原生升级
        NATIVE
    }

    /**
     * 下载状态
     *
     */
    public enum DownLoadState {
        //下载开启
        STARTED,
        //下载中
        DOWNLOADING,
        //下载成功
        SUCCEED,
        //下载失败
        FAILED,
        //取消
        CANCEL
    }

    /**
     * 安装状态
     *
     */
    public enum InstallState {
        //安装中
        INSTALLING,
        //安装成功
        SUCCEED,
        //安装失败
        FAILED
    }

    public static NewUpgradeManager getInstance() {
        return HOLDER.INSTANCE;
    }

    /**
     * The currentActivity field initializer runs before this body, so the default dialog manager
     * receives the activity that is current when getInstance is first called.
     */
    private NewUpgradeManager() {
        mDefaultDialogManager = new UpgradeDefaultDialogManager(currentActivity);
    }

    /**
     * A custom dialog returning true asks for the default dialog as well; without a custom dialog
     * nothing is shown.
     */
    private void downloadDialog(ProgressInfo bean, DownLoadState state) {
        if (mUpgradeMode == UpgradeMode.SILENCE) {
            return;
        }
        if (mOnUserDefineDialog != null) {
            boolean isDefault = mOnUserDefineDialog.onDownloadDialog(bean, state, mUpgradeMode, this);
            if (isDefault) {
                mDefaultDialogManager.downloadDialog(bean, state, mUpgradeMode, this);
            }

        }
    }

    private void installH5Dialog(final InstallState state) {
        if (mUpgradeMode == UpgradeMode.SILENCE) {
            return;
        }
        // Callers such as upgradeProcess run on a pool thread, so the dialog call is posted to the
        // main-thread handler in that case.
        if (!isMainThread()) {
            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {

                @Override
                public void run() {
                    if (mOnUserDefineDialog != null) {
                        boolean isDefault = mOnUserDefineDialog.onInstallDialog(state);

                        if (isDefault) {
                            mDefaultDialogManager.installDialog(state);
                        }
                    }
                }
            });
        } else {

            if (mOnUserDefineDialog != null) {
                boolean isDefault = mOnUserDefineDialog.onInstallDialog(state);

                if (isDefault) {

                    mDefaultDialogManager.installDialog(state);
                }
            }
        }
    }

    /**
     * 安装升级文件
     */
    private void installUpgradeFile(String downloadFile) {
        // H5 installation is asynchronous, so INSTALLING is reported after the job is only
        // submitted; SUCCEED or FAILED comes later from the pool thread.
        if (mUpgradeType == UpgradeType.H5) {
            installH5File(downloadFile);
            if (mOnUserDefineDialog != null) {
                installH5Dialog(InstallState.INSTALLING);
            }
        } else if (mUpgradeType == UpgradeType.NATIVE) {
            installApkFile(downloadFile);
        }
    }

    /**
     * 安装H5
     *
     * @param downloadFile
     */
    private void installH5File(String downloadFile) {
        ThreadManager.getInstance().submit(new H5FileUpgradeThread(downloadFile));
    }

    /**
     * 安装APK
     *
     * @param downloadFile
     */
    private void installApkFile(String downloadFile) {
        try {
            Intent intent = AppUtil.getInstallIntent(downloadFile);
            // Re-read right before use, since the field may hold an activity captured when the
            // singleton was created.
            currentActivity = JalvirexInitializer.getInstance().getCurActivity();
            if (currentActivity != null) {
                currentActivity.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (mOnUserDefineDialog != null) {
                // APK install failures are reported through the same install dialog path as H5
                // installs.
                installH5Dialog(InstallState.FAILED);
            }
        }

    }

    /**
     * 解压H5升级包并拷贝到应用文件目录
     *
     * @param downloadFile
     */
    private void upgradeProcess(String downloadFile) {
        File file = new File(downloadFile);
        // A missing file skips extraction and reports FAILED directly.
        if (file.exists()) {
            try {
                // The archive is extracted next to itself, and a top-level www directory is
                // expected in that parent directory.
                String filePath = file.getParent();//获取解压文件的路径
                String unZipPwd = ConfigManager.getInstance().getSystemConfigValue("unZipPwd");
                // An empty unZipPwd config means a plain unzip; otherwise the password-protected
                // unzip is used.
                if (TextUtils.isEmpty(unZipPwd)) {
                    FileUtil.upZipFile(file, filePath);
                } else {
                    FileUtil.unZip(file, filePath, unZipPwd);
                }
                File unzipFile = new File(filePath, "www");
                FileUtil.copyDirectoryToDirectory(unzipFile, JalvirexInitializer.getInstance().getContext().getFilesDir());
                // Runs only after extraction and copying succeed, so a failed install leaves the
                // stored version unchanged.
                saveVersionInfo(mVersionInfoBean);
                if (mOnUserDefineDialog != null) {
                    installH5Dialog(InstallState.SUCCEED);
                }
                initH5Refresh();
                // The refresh broadcast goes out only when isH5ShouldRefresh, just updated from
                // config, is true and an activity is available to send it.
                if (isH5ShouldRefresh) {//发送更新完成广播,刷新WebView
                    Intent intent = new Intent();
                    intent.setAction(BROADCAST_H5_UPGRADE_COMPLETE_NOTIFY_REFRESH);
                    currentActivity = JalvirexInitializer.getInstance().getCurActivity();
                    if (currentActivity != null) {
                        currentActivity.sendBroadcast(intent);
                    }
                }

                // Removes the temporary extracted www folder once its contents have been copied
                // into the files directory.
                FileUtil.deleteFile(unzipFile);

            } catch (IOException e) {
                e.printStackTrace();
                if (mOnUserDefineDialog != null) {
                    installH5Dialog(InstallState.FAILED);
                }

            } catch (ZipException e) {
                e.printStackTrace();
                if (mOnUserDefineDialog != null) {
                    installH5Dialog(InstallState.FAILED);
                }
            }
        } else {
            if (mOnUserDefineDialog != null) {
                installH5Dialog(InstallState.FAILED);
            }
        }
    }

    /**
     * 保存版本信息
     */
    private void saveVersionInfo(VersionInfoBean bean) {
        if (bean == null) {
            return;
        }
        // The same code and name are written under both the native and H5 keys, whatever
        // mUpgradeType is.
        int versionCode = bean.getVersion_code();
        String versionName = bean.getVersion_name();
        Log.d("save versionCode = " + versionCode + " versionName = " + versionName);
        PreferencesUtil.putInt(JalvirexInitializer.getInstance().getContext(), PREFERENCES_NATIVE_VERSION_CODE, versionCode);
        PreferencesUtil.putInt(JalvirexInitializer.getInstance().getContext(), PREFERENCES_H5_VERSION_CODE, versionCode);
        PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), PREFERENCES_NATIVE_VERSION_NAME, versionName);
        PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), PREFERENCES_H5_VERSION_NAME, versionName);

    }

    /**
     * 初始化h5是否刷新
     */
    private void initH5Refresh() {
        String h5Refresh = ConfigManager.getInstance().getSystemConfigValue("h5Refresh");
        if (!TextUtils.isEmpty(h5Refresh)) {
            isH5ShouldRefresh = Boolean.parseBoolean(h5Refresh);
        }

    }

    /**
     * 判断是否是主线程
     *
     * @return
     */
    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public boolean isH5UpgradeWaiting() {
        return isH5UpgradeWaiting;
    }

    public void setH5UpgradeWaiting(boolean isH5UpgradeWaiting) {
        this.isH5UpgradeWaiting = isH5UpgradeWaiting;
    }

    /**
     * Parsing and dispatch are posted to the main-thread handler because startUpgradeProcessor
     * shows dialogs. Only the first entry in results is used, and an empty or missing list resets
     * the batch counters. Error responses are ignored, so a failed check ends silently.
     */
    private ResponseListener<JSONObject> mUpgradeInfoListener = new ResponseListener<JSONObject>() {
        @Override
        public void onResponse(final JSONObject jsonObject) {
            Log.d("upgrade version info = " + jsonObject);
            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    UpgradeInfoBean bean = JsonParseUtil.parseJsonToObject(jsonObject, UpgradeInfoBean.class);
                    if (bean == null) {
                        Log.d("parse upgrage version info json data error !!!");
                        return;
                    }
                    ArrayList<VersionInfoBean> mList = bean.getResults();
                    if (mList != null && mList.size() > 0) {
                        VersionInfoBean versionInfoBean = mList.get(0);
                        startUpgradeProcessor(versionInfoBean);
                    } else {
                        //RESET 当前批量更新次数
                        resetMdUpdateNumDatas();
                    }
                }
            });
        }

        @Override
        public void onErrorResponse(Exception e) {
        }
    };

    /**
     * 版本信息检查升级
     *
     * @param bean
     */
    private void startUpgradeProcessor(VersionInfoBean bean) {
        // These fields must be set before startDownload, which reads mDownloadUrl, and before the
        // listener, which reads type and mode.
        mVersionInfoBean = bean;
        mUpgradeType = initUpgradeType(bean);
        mUpgradeMode = initUpgradeMode(bean);
        mDownloadUrl = initDownloadUrl(bean);
        //判断是否为静默更新
        if (mUpgradeMode == UpgradeMode.SILENCE) {
            // 不提示弹出直接下载
            startDownload();
        } else {
            // The server-checked path shows the bottom layout, while
            // startUpgradeProcessorFromH5Info hides it.
            mDefaultDialogManager.isHideBottomLayout = false;
            int curNum = 0;
            // Example with md_update_num "3" and a stored total of "0": the totals differ, so
            // total becomes "3" and current becomes 3. curNum 3 > 0 turns FORCE into TIP, and 2 is
            // then stored. Later checks give TIP with 2, then TIP with 1. At 0 the mode stays
            // FORCE and the -1 write is skipped.
            if (mUpgradeMode == UpgradeMode.FORCE) { //判断是否分批强制更新
                curNum = adjustParamAndReturnCurNum(bean);
            }
            if (mOnUserDefineDialog != null) {
                VersionBaseInfo versionBaseInfo = new VersionBaseInfo();
                versionBaseInfo.setDescription(bean.getDescription());
                versionBaseInfo.setSoft_name(bean.getSoft_name());
                versionBaseInfo.setSoft_no(bean.getSoft_no());
                versionBaseInfo.setVersion_code(bean.getVersion_code());
                versionBaseInfo.setVersion_name(bean.getVersion_name());
                versionBaseInfo.setmd_update_num(curNum);
                boolean isDefault = mOnUserDefineDialog.onShowInfoDialog(versionBaseInfo, mUpgradeMode, this);
                if (isDefault) {
                    mDefaultDialogManager.showDefaultInfoDialog(versionBaseInfo, mUpgradeMode, this);
                }
                // Stored only when a custom dialog exists; for TIP, curNum 0 becomes -1, and
                // setCurrentMdUpdateNum ignores negative values.
                setCurrentMdUpdateNum(--curNum);//保存当前批量更新次数
            }
        }
    }

    /**
     * perference:
     * sting  "total_md_update_num"
     * int "current_md_update_num"
     *
     * @param bean
     */
    private int adjustParamAndReturnCurNum(VersionInfoBean bean) {
        String totalCount;
        // An empty or null count is treated as "0", which disables deferral.
        if (!TextUtils.isEmpty(bean.getMd_update_num())) {
            totalCount = bean.getMd_update_num();
        } else {
            totalCount = "0";
        }
        //每次判断总更新数是否相同
        if (!PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), "total_md_update_num", "0").equals(totalCount)) {
            //reset
            PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "total_md_update_num", totalCount);
            // A non-numeric total is stored as text, but the counter becomes 0 through strToInt,
            // so no deferral happens.
            PreferencesUtil.putInt(JalvirexInitializer.getInstance().getContext(), "current_md_update_num", strToInt(totalCount));
        }
        int curNum = getCurrentMdUpdateNum();//获取当前强制更新预留量
        if (curNum > 0) {
            mUpgradeMode = UpgradeMode.TIP;
        }
        return curNum;
    }

    private void resetMdUpdateNumDatas() {
        PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "total_md_update_num", "0");
        setCurrentMdUpdateNum(0);
    }

    /**
     * Negative values are never written, which keeps the stored counter at 0 or above.
     */
    private void setCurrentMdUpdateNum(int curNum) {
        if (curNum >= 0) {
            PreferencesUtil.putInt(JalvirexInitializer.getInstance().getContext(), "current_md_update_num", curNum);
        }

    }

    private int getCurrentMdUpdateNum() {
        return PreferencesUtil.getInt(JalvirexInitializer.getInstance().getContext(), "current_md_update_num", 0);
    }

    /**
     * Any parse failure, including null input, yields 0.
     */
    private int strToInt(String num) {
        int result = 0;
        try {
            result = Integer.parseInt(num);
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * h5升级
     *
     * @param bean
     */
    public void startUpgradeProcessorFromH5Info(VersionInfoBean bean) {
        // Entry point for version info supplied by H5; it skips the batch logic and always
        // downloads immediately, while the mode still controls the dialogs.
        mVersionInfoBean = bean;
        mUpgradeType = initUpgradeType(bean);
        mUpgradeMode = initUpgradeMode(bean);
        mDownloadUrl = initDownloadUrl(bean);
        //h5升级隐藏底部布局
        mDefaultDialogManager.isHideBottomLayout = true;
        //解析出下载地址和文件总大小
        if (mDownloadUrl.contains("?content-length=")) {
            String[] split = mDownloadUrl.split("\\?content-length=");
            mDownloadUrl = split[0];
            mDownloadFileTotalSize = Long.parseLong((split[1]));
        }
        startDownload();
    }

    /**
     * 初始化升级类型
     *
     * @param bean
     */
    private UpgradeType initUpgradeType(VersionInfoBean bean) {
        // isH5 0 maps to NATIVE, 1 maps to H5, and any other value returns null.
        if (bean.getIsH5() == 0) {//原生升级
            return UpgradeType.NATIVE;
        } else if (bean.getIsH5() == 1) {//H5升级
            return UpgradeType.H5;
        }
        return null;
    }

    /**
     * Priority order: update_flag 2 always means SILENCE; otherwise a silenceUpdate config of
     * "true" forces SILENCE; otherwise 0 means TIP, 1 means FORCE, and any other flag falls back
     * to TIP.
     */
    private UpgradeMode initUpgradeMode(VersionInfoBean bean) {
        if (2 == bean.getUpdate_flag()) {
            return UpgradeMode.SILENCE;
        } else {
            if (initSilenceUpdate()) {
                return UpgradeMode.SILENCE;
            } else {
                if (bean.getUpdate_flag() == 0) {
                    return UpgradeMode.TIP;
                } else if (1 == bean.getUpdate_flag()) {
                    return UpgradeMode.FORCE;
                }
            }
        }
        return UpgradeMode.TIP;
    }

    private String initDownloadUrl(VersionInfoBean bean) {
        return bean.getDownload_url();
    }

    /**
     * Captured when the singleton is constructed and refreshed before each use that starts an
     * activity or sends a broadcast.
     */
    private Activity currentActivity = JalvirexInitializer.getInstance().getCurActivity();

    /**
     * 更新逻辑测试
     *
     * @param onUserDefineDialog
     */
    public void testUpgrade(OnUserDefineDialog onUserDefineDialog) {
        // Builds a fixed TIP-mode H5 bean and feeds it straight into startUpgradeProcessor, with
        // no network request.
        if (onUserDefineDialog == null) {
            mOnUserDefineDialog = mDefaultDialogManager.getDefaultDialog();
        } else {
            mOnUserDefineDialog = onUserDefineDialog;
        }
        VersionInfoBean bean = new VersionInfoBean();
        bean.setUpdate_flag(0);
        bean.setDownload_url("http://203.0.113.10:8181/download_h5/m.zip");
        bean.setDescription("版本更新测试！");
        bean.setIsH5(1);
        bean.setmd_update_num("0");
        startUpgradeProcessor(bean);
    }

    /**
     * 版本检查
     */
    public void checkUpgradeInfo() {
        checkUpgradeInfo("SOCKET_ZHYW_URL", null);
    }

    public void checkUpgradeInfo(OnUserDefineDialog onUserDefineDialog) {
        checkUpgradeInfo("SOCKET_ZHYW_URL", onUserDefineDialog);
    }

    /**
     * 版本检查
     */
    public void checkUpgradeInfo(String urlName) {
        checkUpgradeInfo(urlName, null);
    }

    public void checkUpgradeInfo(String urlName, OnUserDefineDialog onUserDefineDialog) {
        if (TextUtils.isEmpty(urlName)) {
            Log.d("socket server urlName empty!!!,stop check upgrade info!!!");
            return;
        }
        //socket URL name 解析
        String requestName;
        int nameStart = urlName.contains("://") ? urlName.indexOf("://") + 3 : 0;
        if (urlName.contains("?")) {
            requestName = urlName.substring(nameStart, urlName.indexOf('?'));
        } else {
            requestName = urlName.substring(nameStart);
        }
        SocketRequestBean requestBean = new SocketRequestBean();
        requestBean.setUrlName(requestName);
        requestBean.setProtocolType(ProtocolType.SOCKET);
        requestBean.setHeader(TKHeaderUtil.getZHYWHeader());
        requestBean.setParam(TKNetReqParams.getInstance().initGrayControlParam("funcNo", "1108001").get());
        checkUpgradeInfo(requestBean, onUserDefineDialog);
    }


    public void checkUpgradeInfo(RequestBean requestBean) {
        checkUpgradeInfo(requestBean, null);
    }


    public void checkUpgradeInfo(RequestBean requestBean, OnUserDefineDialog onUserDefineDialog) {
        boolean isNetConnected = NetWorkUtil.isNetworkConnected(JalvirexInitializer.getInstance().getContext());
        // Returns before mOnUserDefineDialog is touched, so an offline check leaves the previous
        // dialog setting in place.
        if (!isNetConnected) {
            Log.d("net work  unavailable!!!,stop check upgrade info!!!");
            return;
        }
        // A null argument selects the default dialog from the manager rather than suppressing
        // dialogs.
        if (onUserDefineDialog == null) {
            mOnUserDefineDialog = mDefaultDialogManager.getDefaultDialog();
        } else {
            mOnUserDefineDialog = onUserDefineDialog;
        }
        NetWorkService.getInstance().request(requestBean, mUpgradeInfoListener);
    }

    /**
     * 开始下载升级文件
     */
    @Override
    public void startDownload() {
        // The task is queued first, and the STARTED dialog is shown afterward.
        DownloadManager.getInstance(JalvirexInitializer.getInstance().getContext()).startDownloadTask(mDownloadUrl, mDownloadListener);
        if (mOnUserDefineDialog != null) {
            downloadDialog(null, DownLoadState.STARTED);
        }
    }

    /**
     * 取消下载
     */
    @Override
    public void cancelDownload() {
        DownloadManager.getInstance(JalvirexInitializer.getInstance().getContext()).cancelDownload(mDownloadUrl);
    }

    /**
     * 下载监听器
     */
    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStarted(DownloadItemBean bean) {

        }

        @Override
        public void onDownLoadFinished(DownloadItemBean bean) {
            String savePath = bean.getSavePath();
            Log.d("upgrade file path = " + savePath);
            // Installation is started before the SUCCEED dialog is shown; for H5 this only submits
            // the unpack job.
            installUpgradeFile(savePath);
            if (mOnUserDefineDialog != null) {
                ProgressInfo info = new ProgressInfo();
                info.progressValue = 100;
                info.percent = "100%";
                downloadDialog(info, DownLoadState.SUCCEED);
            }
        }

        @Override
        public void onProgressUpdate(DownloadItemBean bean) {
            // The fallback size fills in when the server did not report a length.
            if (bean.getTotalSize() <= 0 && mDownloadFileTotalSize > 0) {
                bean.setTotalSize(mDownloadFileTotalSize);
            }
            // Example: 512 finished of 2048 gives 51200 / 2048 = 25. An unknown total yields 0
            // rather than dividing by zero, and the multiplication is done in long.
            int progress = bean.getTotalSize() > 0 ? (int) ((bean.getFinishedSize() * 100) / bean.getTotalSize()) : 0;
            final long finishedSize = bean.getFinishedSize();
            long totalSize = bean.getTotalSize();
            if (mOnUserDefineDialog != null) {
                ProgressInfo info = new ProgressInfo();
                info.totalSize = FormatUtil.getAppSize(totalSize);
                info.finishedSize = FormatUtil.getAppSize(finishedSize);
                info.progressValue = progress;
                info.percent = FormatUtil.getPercent(finishedSize, totalSize);
                downloadDialog(info, DownLoadState.DOWNLOADING);
            }
        }


        @Override
        public void onDownloadPaused(DownloadItemBean bean) {

        }

        @Override
        public void onDownloadCanceled(DownloadItemBean bean) {
            if (mOnUserDefineDialog != null) {
                downloadDialog(null, DownLoadState.CANCEL);
            }
        }

        @Override
        public void onDownloadFailed(DownloadItemBean bean, String error) {
            if (mOnUserDefineDialog != null) {
                downloadDialog(null, NewUpgradeManager.DownLoadState.FAILED);
            }
        }

        @Override
        public void onDownloadResumed(DownloadItemBean bean) {

        }
    };


    /**
     * Only the exact string "true" enables silent mode; "TRUE", "1" or an empty value leave it
     * off.
     */
    private boolean initSilenceUpdate() {
        boolean result = false;
        String silenceUpdate = ConfigManager.getInstance().getSystemConfigValue("silenceUpdate");
        if (!TextUtils.isEmpty(silenceUpdate)) {
            if ("true".equals(silenceUpdate)) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Holds the H5 unpack back until isH5UpgradeWaiting is cleared, polling once a second; an
     * interrupt is only logged, and the loop keeps waiting.
     */
    private class H5FileUpgradeThread implements Runnable {
        private String h5FileDownloadPath;

        private H5FileUpgradeThread(String h5FileDownloadPath) {
            this.h5FileDownloadPath = h5FileDownloadPath;
        }

        @Override
        public void run() {
            while (isH5UpgradeWaiting) {
                try {
                    Thread.sleep(1000);
                    Log.i("H5FileUpgradeThread，正在等待apk中的m.zip解压完成。");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            upgradeProcess(h5FileDownloadPath);
        }
    }
}
