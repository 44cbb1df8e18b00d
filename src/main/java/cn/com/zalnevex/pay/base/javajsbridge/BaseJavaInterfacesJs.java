/*
 * Handlers the web page can call through the JS bridge, each exposed under its
 * @InvokeJavaInterface name with arguments read from the named @Param fields. Most act on the
 * hosting AbsControlWebViewActivity: they toggle the share icon and title, open bank-card binding
 * or real-name screens, and launch or download another app. The rest route to the
 * electricity-payment path, reply with the stored province name, or encrypt or decrypt each value
 * of a JSON object and answer through the callback.
 */
package cn.com.zalnevex.pay.base.javajsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.base.AbsControlWebViewActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.upgrade.DownloadService;
import cn.com.zalnevex.pay.upgrade.bean.Upgrade;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.FileUtils;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.homepage.SchemerProcessor;
import com.msj.javajsbright.ResponseStatus;
import com.msj.javajsbright.annotation.InvokeJavaInterface;
import com.msj.javajsbright.annotation.Param;
import com.msj.javajsbright.annotation.ParamCallback;

import htjc.pay.base.appupdate.ApkUtils;
import htjc.pay.base.download.DownloadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class BaseJavaInterfacesJs {
    private AbsControlWebViewActivity absControlWebViewActivity;

    public BaseJavaInterfacesJs(Activity absControlWebViewActivity) {
        // The activity is kept only when it is an AbsControlWebViewActivity; otherwise the field
        // stays null, and every handler that uses it (all but payElectricRates,
        // getLocationProvinceName, dataEncryption and dataDecryption) would throw
        // NullPointerException.
        if (absControlWebViewActivity instanceof AbsControlWebViewActivity) {
            this.absControlWebViewActivity = (AbsControlWebViewActivity) absControlWebViewActivity;
        }
    }


    @InvokeJavaInterface("shareConfig")
    protected void shareConfig(@Param("show") boolean show) {
        //显示或关闭分享图标
        absControlWebViewActivity.showShareImage(show);

    }

    /**
     * 展示标题
     */
    @InvokeJavaInterface("ShowNativeTitle")
    public void ShowNativeTitle(@Param("isShow") boolean isShow, @ParamCallback JavaInterfaces4JS.IResponseStatusCallback callback) {
        absControlWebViewActivity.isShowTitle(isShow);
    }

    /**
     * 绑卡
     */
    @InvokeJavaInterface("bindBankCard")
    public void bindBankCard(@ParamCallback JavaInterfaces4JS.IResponseStatusCallback callback) {
        // Opens bank-card entry in bind mode (BUS_TYPE "01", goal "BD", agreement source "01");
        // the outcome comes back to the hosting activity under request code 2017.
        Intent intent = new Intent(absControlWebViewActivity, InputBankCardNumberActivity.class);
        intent.putExtra("BUS_TYPE", "01");//绑卡
        intent.putExtra("goal", "BD");//绑卡
        intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");//协议来源类型
        absControlWebViewActivity.startActivityForResult(intent, 2017);
    }

    /**
     * 缴纳电费
     */
    @InvokeJavaInterface("payElectricRates")
    public void payElectricRates(@ParamCallback JavaInterfaces4JS.IResponseStatusCallback callback) {
        // Navigates by path through SchemerProcessor and never touches the activity field, so it
        // works even when the host is not an AbsControlWebViewActivity.
        SchemerProcessor.processSchemeWithoutHost("/business/elec");
    }

    /**
     * 去实名
     */
    @InvokeJavaInterface("realNameMain")
    public void RealNameMain(@ParamCallback JavaInterfaces4JS.IResponseStatusCallback callback) {
        //跳转到实名认证界面
        Intent intent = new Intent(absControlWebViewActivity, RealNameMainActivity.class);
        absControlWebViewActivity.startActivity(intent);
    }

    /**
     * 打开已安装的 App，未安装则打开下载地址
     */

    @InvokeJavaInterface("jump2App")
    public void jump2App(@Param("downloadUrl") String downloadUrl, @Param("scheme") String scheme, @ParamCallback JavaInterfaces4JS.IResponseStatusCallback callback) {
        // scheme is used as a package name here; an installed app is started in a new task through
        // its launch intent, and if it has none nothing happens.
        if (ApkUtils.isInstalled(absControlWebViewActivity, scheme)) {
            Intent intent = absControlWebViewActivity.getPackageManager().getLaunchIntentForPackage(scheme);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                absControlWebViewActivity.startActivity(intent);
            }
        } else {
            // When the app is not installed, downloadUrl is opened with ACTION_VIEW so whichever
            // app handles that URI takes over.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(downloadUrl);
            intent.setData(uri);
            absControlWebViewActivity.startActivity(intent);
        }

    }

    /**
     * 安装已下载的 APP，否则开始下载
     */
    @InvokeJavaInterface("downloadApp")
    public void downloadAPP(@Param("downloadUrl") String downloadUrl, @Param("appName") String appName, @Param("version") String version, @ParamCallback JavaInterfaces4JS.IResponseStatusCallback callback) {
        // The local file name comes from appName joined directly with version, so appName "pay"
        // with version "2.1" gives the key "pay2.1" under FileUtils.UPDATE; a file already there
        // is installed without downloading.
        File file = new File(FileUtils.UPDATE + FileUtils.getUpgradeApkFile(appName+version));
        Upgrade upgrade = new Upgrade();
        upgrade.setFILEPATH(downloadUrl);
        upgrade.setAPPNAME(appName);
        upgrade.setUPDATETYPE("");
        if (file.exists()) {
            ApkUtils.installApk(absControlWebViewActivity, file.getPath());
        } else {
            // The toast appears on every call, but DownloadService is launched only when
            // DownloadManager is not already downloading this URL, so repeated taps do not start
            // duplicate downloads.
            Toast.makeText(absControlWebViewActivity, "正在下载,请在状态栏查看进度。", Toast.LENGTH_SHORT).show();
            if (!DownloadManager.getInstance(absControlWebViewActivity).isDownloading(downloadUrl)) {
                DownloadService.launch(absControlWebViewActivity, upgrade, false);
            }
        }
    }

    /**
     * 获取保存的定位省份名称
     */
    @InvokeJavaInterface("getLocationProvinceName")
    public void getLocationProvinceName(@ParamCallback JavaInterfaces4JS.IGWJRJSCallback callback) {

        // Replies with {"provinceName": value} read from key "Province_cityName"; if the stored
        // value is null, Gson writes the field as null.
        String provinceName = SharePreStore.get(ElectricPayApplication.getContext(), "Province_cityName");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("provinceName", provinceName);
        callback.callback(ResponseStatus.OK, jsonObject.toString());

    }

    /**
     * 加密参数中的每个值
     */
    @InvokeJavaInterface("dataEncryption")
    public void dataEncryption(@Param("params") JSONObject params, @ParamCallback JavaInterfaces4JS.IGWJRJSCallback callback) {
        // Flattens params to a String map through GsonUtils, replaces each value with its
        // AtbashAndBas64cryptor.encryptor result while keeping keys, and returns JSON, so
        // {"a":"x"} becomes {"a": encryptor("x")}; key order may change because the result is a
        // HashMap.
        Map<String, String> map = GsonUtils.gsonToMapsString(params.toString());
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        HashMap<String, String> returnHashMap = new HashMap<>();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            returnHashMap.put((String) key, AtbashAndBas64cryptor.encryptor((String) val));
        }
        String returnJsonStr = new Gson().toJson(returnHashMap);

        callback.callback(ResponseStatus.OK, returnJsonStr);
    }

    /**
     * 解密参数中的每个值
     */
    @InvokeJavaInterface("dataDecryption")
    public void dataDecryption(@Param("params") JSONObject params, @ParamCallback JavaInterfaces4JS.IGWJRJSCallback callback) {
        // Same walk as dataEncryption, but each value goes through AtbashAndBas64cryptor.decrypt
        // instead.
        Map<String, String> map = GsonUtils.gsonToMapsString(params.toString());
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        HashMap<String, String> returnHashMap = new HashMap<>();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            returnHashMap.put((String) key, AtbashAndBas64cryptor.decrypt((String) val));
        }
        String returnJsonStr = new Gson().toJson(returnHashMap);

        callback.callback(ResponseStatus.OK, returnJsonStr);
    }
}
