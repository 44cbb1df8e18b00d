/*
 * Provides the settings screen: cache size and clearing, a senior-mode switch, a version check
 * with an upgrade dialog, links to other pages, and account logout. Clicks reach the single
 * onClick dispatcher, which routes them to the version check (after storage permission), the
 * logout confirmation, or other activities. The version check calls the server, runs the returned
 * fields through decrypt, compares versions, and opens showUpgradeDialog with either an existing
 * package file or null to trigger a download. Logout sends the session id, and on success clears
 * stored user keys, push state and notifications before closing. The last check date and the
 * senior-mode flag persist in SharePreStore between visits.
 */
package cn.com.zalnevex.pay.activity.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.HttpApiInterface.bean.LoginOutBean;
import cn.com.zalnevex.pay.activity.setting.aboutus.AboutUsActivity;
import cn.com.zalnevex.pay.activity.setting.message.MessageSettingActivty;
import cn.com.zalnevex.pay.base.BaseFragmentActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.fragment.EnsureDialogFragment;
import cn.com.zalnevex.pay.fragment.ExitDialog;
import cn.com.zalnevex.pay.fragment.biz.FragmentBiz;
import cn.com.zalnevex.pay.moudle.push.NotificationUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.upgrade.DownloadService;
import cn.com.zalnevex.pay.upgrade.bean.Upgrade;
import cn.com.zalnevex.pay.upgrade.bean.UpgradeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.CacheUtil;
import cn.com.zalnevex.pay.utils.FileUtils;
import cn.com.zalnevex.pay.utils.PackageUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.jpush.android.api.JPushInterface;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.appupdate.ApkUtils;
import htjc.pay.base.download.DownloadManager;
import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener
{
    /**
     * Views that initViews binds and that initData and onClick later update, so initViews must run
     * before either of them.
     */
    private TextView tv_cacheDisplay, tv_versionLatest;
    /**
     * Set to this in initData and used as the context for toasts, intents and the forced-update
     * finish.
     */
    private Activity mActivity;
    /**
     * Reflects the stored "is_old_module" flag; clicking it rewrites the flag, so its checked
     * state and the stored value always match after a click.
     */
    private Switch shOldMan;
    /**
     * SharePreStore key shared by initData, which reads it, and refreshVersionDate, which writes
     * it.
     */
    public final String SP_LATEST_CHECK_DATE = "SpLatestCheckDate";
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity in the shared ActivityList; the list is not changed anywhere
        // else in this class.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_setting);
        // Views are bound before initData, because initData writes to tv_cacheDisplay,
        // tv_versionLatest and shOldMan.
        initViews();
        initData();
    }

    private void initViews() {
        tv_cacheDisplay = (TextView) findViewById(R.id.tv_cacheDisplay);
        tv_versionLatest = (TextView) findViewById(R.id.tv_versionLatest);
        findViewById(R.id.rl_cacheClean).setOnClickListener(this);
        findViewById(R.id.rl_versionCheck).setOnClickListener(this);
        findViewById(R.id.rl_aboutUs).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.bt_logout).setOnClickListener(this);
        findViewById(R.id.rl_message).setOnClickListener(this);
        // The senior-mode switch gets its own listener, so it never reaches the shared onClick
        // dispatcher.
        shOldMan = (Switch) findViewById(R.id.sh_old_man);
        shOldMan.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // isChecked already holds the new state here, so checking stores "1" and
                // unchecking removes the key entirely rather than storing another value.
                if(shOldMan.isChecked())
                {
                    SharePreStore.save("is_old_module","1");
                }
                else
                {
                    SharePreStore.clear("is_old_module");
                }
                // Posts a fixed string on the "key" channel so that listeners can return to the
                // first page, then closes settings for the mode change to take effect.
                LiveEventBus.get("key").post("switchToFirstpageFragment");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initData() {
        mActivity = this;
        try {
            // getTotalCacheSize can throw a checked exception; when it does, the trace is printed
            // and the label keeps its layout text.
            tv_cacheDisplay.setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String mSpLatestCheckDate = SharePreStore.get(this, SP_LATEST_CHECK_DATE);
        // Before the first successful check the stored date is empty, so the label keeps its
        // layout text.
        if (!TextUtils.isEmpty(mSpLatestCheckDate)) {
            tv_versionLatest.setText(mSpLatestCheckDate);
        }


        String mSpIsSwitchToOldModuel= SharePreStore.get(this, "is_old_module");
        // Only the exact value "1" turns the switch on; a missing or empty key or any other value
        // turns it off.
        if (!TextUtils.isEmpty(mSpIsSwitchToOldModuel)&&"1".equals(mSpIsSwitchToOldModuel)) {
            shOldMan.setChecked(true);
        }else{
            shOldMan.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Single dispatcher for every view registered in initViews; ids not matched below are only
        // tracked.
        int ii = v.getId();
        if (ii == R.id.ll_back) {
            finish();

        } else if (ii == R.id.rl_cacheClean) {
            // The toast appears before clearing, then the size is re-read so the label shows what
            // is left.
            Toast.makeText(mActivity, "已清理", Toast.LENGTH_LONG).show();
            CacheUtil.clearAllCache(mActivity);
            try {
                tv_cacheDisplay.setText(CacheUtil.getTotalCacheSize(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (ii == R.id.rl_versionCheck) {
            // 版本
            if (!OnClickUtil.isFastDoubleClick(800)) {
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                PermissionUtil.getInstance().request(SettingActivity.this, permissions, new PermissionResultCallBack() {
                    // The rationale, denied and per-permission granted callbacks are empty, so a
                    // refusal ends the flow with no message.
                    @Override
                    public void onRationalShow(String... rationalPermissions) {

                    }

                    @Override
                    public void onPermissionDenied(String... deniedPermissions) {

                    }

                    @Override
                    public void onPermissionGranted(String... grantPermissions) {

                    }

                    @Override
                    public void onPermissionGranted() {
                        // Only the no-argument grant callback starts the version check.
                        checkVersion2();
                    }
                });
            }

        } else if (ii == R.id.rl_aboutUs) {
            startActivity(new Intent(mActivity, AboutUsActivity.class));

        } else if (ii == R.id.bt_logout) {
            showExitDialog3();
        } else if (ii == R.id.rl_message) {
            startActivity(new Intent(mActivity, MessageSettingActivty.class));

        }
        // Every click through this dispatcher is reported to analytics, whatever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 弹出自定义提示框，退出当前账户
     */
    private void showExitDialog3(){
        // Only the confirm button acts; cancel and dismiss leave the account signed in.
        showCustomDialog(this,"您确定要退出当前账户","确认","取消", "提示信息", new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void BtnYesOnClickListener(View view) {
                logOut2();
            }

            @Override
            public void BtnCancleOnClickListener(View view) {

            }

            @Override
            public void dismiss() {

            }

        });
    }

    /**
     * Same confirmation flow as showExitDialog3 but on ExitDialog; both buttons cancel the dialog,
     * and confirm also starts logout.
     */
    private void showExitDialog2(){
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.show();
        exitDialog.setContentText("确定", "您确定要退出当前账户?");
        exitDialog.registerListeners(v -> {
            logOut2();
            exitDialog.cancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }, v -> {
            exitDialog.cancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 弹出副窗，“退出当前账户”
     */
    @Deprecated
    private void showExitDialog() {
        // Older confirmation built on EnsureDialogFragment; confirm starts logout, and no cancel
        // handler is set.
        EnsureDialogFragment ebf = EnsureDialogFragment.getInstance(this);
        ebf.setMessage("您确定要退出当前账户?");
        ebf.setOKtext("确定");
        ebf.setOnBtnOkClickListener(v -> {
            logOut2();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ebf.show();// 开启副窗
    }

    /**
     * Logs out through NetworkData.loginOut2, sending the stored session id as the SESSIONID
     * header.
     */
    public void logOut2() {
        // The loading dialog is closed in both onNext and onError, so each outcome of the request
        // dismisses it.
        showLoadingDialog();

        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(getContext(), "tempSessionId"));
        NetworkData.loginOut2(requestParam, new Observer<LoginOutBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LoginOutBean loginOutBean) {
                cancelLoadingDialog();
                // The LoginOutBean is wrapped into an ApiResponse so the shared success check can
                // judge it.
                ApiResponse res = HttpCompatibleInterfaceTools.wrapCorrectResponse(loginOutBean);
                // When success fails, the loading dialog is already closed and nothing else
                // happens; the user stays signed in on this screen.
                if (success(res)) {
                    // 要清除推送的推送活动通知信息
                    NotificationUtils.cancelAll(ElectricPayApplication.getContext());
                    // Removes every stored user identity and flag key so no screen can read the
                    // old session or account state after logout.
                    SharePreStore.clear("tempUserId");
                    SharePreStore.clear("tempSessionId");
                    SharePreStore.clear("USER_ID");
                    SharePreStore.clear("USERID");
                    SharePreStore.clear("BINDWXFLAG");
                    SharePreStore.clear("IS_PRO_STAFF");
                    SharePreStore.clear("IS_ELE_FAMILY");
                    SharePreStore.clear("PROMOTION_POLITENESS");
                    SharePreStore.clear("JPush_Alias");
                    // 极光注销推送
                    JPushInterface.deleteAlias(context, 100);
                    // Posts a login event with false so subscribers can update for a signed-out
                    // user before this screen closes.
                    EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(false));
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Network failures only show the throwable's message as a short toast; stored data
                // is not touched.
                showSystemShortToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    public void logout() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        ApiRequest request = new ApiRequest(map, getContext());
        FragmentBiz fb = RetrofitClient.getInstance(this).create(FragmentBiz.class);
        RetrofitClient.execute(fb.logout("rest/hxuserinfomob/logout", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse>(this) {
            @Override
            public void onNext(ApiResponse response) {
                // The BaseSubscriber handlers run first, then the loading dialog is closed here
                // and in onError.
                super.onNext(response);
                cancelLoadingDialog();
                // On success it clears the same keys, push alias and notifications as logOut2,
                // then posts the signed-out event and closes.
                if (success(response)) {
                    // 要清除推送的推送活动通知信息
                    NotificationUtils.cancelAll(ElectricPayApplication.getContext());
                    SharePreStore.clear("tempUserId");
                    SharePreStore.clear("tempSessionId");
                    SharePreStore.clear("USER_ID");
                    SharePreStore.clear("USERID");
                    SharePreStore.clear("BINDWXFLAG");
                    SharePreStore.clear("IS_PRO_STAFF");
                    SharePreStore.clear("IS_ELE_FAMILY");
                    SharePreStore.clear("PROMOTION_POLITENESS");
                    SharePreStore.clear("JPush_Alias");
                    // 极光注销推送
                    JPushInterface.deleteAlias(context, 100);
                    EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(false));
                    finish();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Stamps the current day into both the label and SharePreStore, so the date shows again when
     * the screen is reopened.
     */
    private void refreshVersionDate() {
        String mTimeDate = getDateToStringDay(System.currentTimeMillis());
        tv_versionLatest.setText(mTimeDate);
        SharePreStore.save(mActivity, SP_LATEST_CHECK_DATE, mTimeDate);
    }

    /**
     * Asks the server for version details, sending the session id header, APPTYPE "1" and the
     * local version code as the body.
     */
    private void checkVersion2() {
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        requestParam.addBody("APPTYPE", "1");
        requestParam.addBody("APPVERSIONCODE", String.valueOf(PackageUtil.getVersionCode()));
        // The loading dialog opens after the request is built and closes in onNext or onError.
        showLoadingDialog();
        NetworkData.checkVersion2(requestParam, new Observer<Upgrade>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Upgrade upgrade) {
                cancelLoadingDialog();
                // The bare Upgrade is wrapped in a response with a fixed header code so that the
                // shared success(res) check can be applied to it.
                UpgradeResponse res = new UpgradeResponse();
                res.setData(upgrade);
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                res.setHeader(header);

                if (success(res)) {
                    final Upgrade model = res.getData();

                    // 后台返回的版本信息需要做一次解密
                    model.setAPPVERSION(AtbashAndBas64cryptor.decrypt(model.getAPPVERSION()));
                    model.setPATCHFILEPATH(AtbashAndBas64cryptor.decrypt(model.getPATCHFILEPATH()));
                    model.setFILEPATH(AtbashAndBas64cryptor.decrypt(model.getFILEPATH()));
                    String mVersionLocal = PackageUtil.getAppVersionName();// 本地版本号
                    // When either the local or the server version is empty, no comparison is made,
                    // the user sees the up-to-date message, and the check date is not stored.
                    if (TextUtils.isEmpty(mVersionLocal)
                            || TextUtils.isEmpty(model.getAPPVERSION())) {
                        Toast.makeText(mActivity, "已是最新版本", Toast.LENGTH_LONG).show();// 已是最新版本
                        return;
                    }
                    // Only a result of 1 leads to the upgrade dialog; -1 and 0 both store the
                    // check date and show the up-to-date message, and any other value does
                    // nothing.
                    int versionCompare = StringUtils.compareVersionName(mVersionLocal, model.getAPPVERSION());// 版本号 compare

                    if (versionCompare == -1) {
                        refreshVersionDate();
                        Toast.makeText(mActivity, "已是最新版本", Toast.LENGTH_LONG).show();// 已是最新版本
                    } else if (versionCompare == 0) {
                        refreshVersionDate();
                        Toast.makeText(mActivity, "已是最新版本", Toast.LENGTH_LONG).show();// 已是最新版本
                    } else if (versionCompare == 1) {

                        // The full package path is the default; for example UPDATETYPE "2" with a
                        // non-empty PATCHFILEPATH switches to the patch, while "2" with an empty
                        // patch path keeps FILEPATH.
                        String downloadPath = model.getFILEPATH();
                        String updateType = model.getUPDATETYPE();
                        if (!TextUtils.isEmpty(updateType) && updateType.equals("2")) {//使用补丁包
                            String patchPath = model.getPATCHFILEPATH();
                            if (!TextUtils.isEmpty(patchPath)) {
                                downloadPath = patchPath;
                            }
                        }

                        //下载
                        if (DownloadManager.getInstance(getContext()).isDownloading(downloadPath)) {
                            Toast.makeText(mActivity, "文件正在下载，请稍候升级", Toast.LENGTH_LONG).show();// 文件正在下载
                            return;
                        }

                        //判断升级包是否存在，有的话安装
                        File apkNewVerisonFile = new File(FileUtils.UPDATE + FileUtils.getUpgradeApkFile(model.getAPPVERSION()));
                        if (apkNewVerisonFile.exists()) {
                            showUpgradeDialog(model, apkNewVerisonFile);
                        } else {
                            showUpgradeDialog(model, null);//走下载流程
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Failures show the error message and leave the stored check date unchanged.
                alertToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Shows the upgrade prompt; a non-null apkFile means install the saved package, while null
     * means start a download.
     */
    private void showUpgradeDialog(final Upgrade model, final File apkFile) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        // Back presses and outside touches are both disabled, so the dialog can only be closed
        // through its two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update);
        dialog.show();

        TextView tv_appcomment_title = (TextView) dialog.getWindow().findViewById(R.id.tv_appcomment_title);
        // 实际更新内容，内容较多，可滑动
        TextView tv_appcomment = (TextView) dialog.getWindow().findViewById(R.id.tv_appcomment);

        String appcomment = model.getAPPCOMMENT();
        // An empty comment shows only the generic title; otherwise the title is hidden and the
        // possibly long text scrolls inside its own view.
        if (TextUtils.isEmpty(appcomment)) {
            tv_appcomment_title.setVisibility(View.VISIBLE);// 啥都没有，显示 发现新版本
            tv_appcomment.setVisibility(View.GONE);
        } else {
            tv_appcomment_title.setVisibility(View.GONE);
            tv_appcomment.setVisibility(View.VISIBLE);
            tv_appcomment.setText(appcomment);
            tv_appcomment.setMovementMethod(ScrollingMovementMethod.getInstance());
        }


        // Read once when the dialog opens; the cancel button uses it to decide whether the update
        // is forced.
        final String appStatus = model.getAPPSTATUS();

        // 立即更新
        TextView btn_updat = (TextView) dialog.getWindow().findViewById(R.id.btn_updat);

        // A package file already on disk changes the button text to install.
        if (apkFile != null && apkFile.exists()) {
            btn_updat.setText("安装");
        }

        btn_updat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // 判断有无安装包 apkFile
                if (apkFile != null && apkFile.exists()) {
                    // 记录更新时间
                    refreshVersionDate();
                    ApkUtils.installApk(ElectricPayApplication.getContext(), apkFile.getPath());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;

                }

                Toast.makeText(mActivity, "正在下载最新版本，请稍候", Toast.LENGTH_SHORT).show();
                //下载安装包
                DownloadService.launch(context, model, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });


        // 稍后再说
        TextView btn_cancel = (TextView) dialog.getWindow().findViewById(R.id.btn_cancel);
        btn_cancel.setText("稍后再说");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //更新方式：2强制更新-（用户更新才能继续使用，取消更新则关闭当前页面）
                if (appStatus.equals("2")) {
                    Toast.makeText(mActivity, "需要下载最新版本，才可继续使用", Toast.LENGTH_SHORT).show();
                    mActivity.finish();// 如果是强制更新，点击时候退出去了
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 毫秒时间戳转换为日期字符串
     */
    @SuppressLint("SimpleDateFormat")
    private String getDateToStringDay(long time) {
        // Zero returns an empty string, which initData treats as no saved date.
        if (time == 0) {
            return "";
        }
        Date date = new Date(time);
        // Month and day have no zero padding, so the fifth of March comes out as the year followed
        // by ".3.5".
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.M.d");
        return sf.format(date);
    }

}
