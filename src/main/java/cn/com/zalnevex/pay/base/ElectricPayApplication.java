/*
 * Bootstraps each app process: a static block loads a native library when the class loads, then
 * onCreate sets up networking, push, risk control, analytics, routing, the ad SDK, certificate
 * support and another framework in a fixed order. Some steps depend on which process is starting.
 * A secondary process gets its own WebView data directory. Only the main process sets up skinning
 * and fetches a risk-control token on a background thread. Two helpers find the current process
 * name by matching this pid against the running-process list, and isMainProcess compares that name
 * with the package name.
 */
package cn.com.zalnevex.pay.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.business.fingerdevices.FingerDevicesContact;
import cn.com.zalnevex.pay.utils.GetTokenUtil;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.skin.CustomZipSDCardLoader;
import cn.galsara.topesa.CertApiException;
import cn.galsara.topesa.TCA;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jalvirex.framework.JalvirexInitializer;
import com.dx.mobile.risk.DXRisk;
import com.zalnevex.core.BaseApplication;
import com.zalnevex.core.utils.android.SharePreferenceStorageService;
import com.zalnevex.htjcadsdk.AdSdk;
import com.zalnevex.networkcomponent.ApiClient;
import com.zalnevex.networkcomponent.logInterceptor.OkHttpLogUtil;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.utils.Slog;

/**
 * <b>类名称：</b>：ElectricPayApplication<br/>
 * <b>类描述：</b> 全局application<br/>
 */
public class ElectricPayApplication extends BaseApplication {

    /**
     * A single LayoutParams created with the application; getWindowParams returns this same object
     * to every caller.
     */
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    private final String TAB = "ElectricPayApplication";

    /**
     * 神策数据采集 后台地址
     */
    private final String SA_SERVER_URL = "https://analytics.example/sa?project=deb_production";

    //加载 native 库
    static {
        // Runs once when the class loads, before onCreate; if the library is missing,
        // System.loadLibrary throws UnsatisfiedLinkError and the application cannot start.
        loadNativeLibrary();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //网络初始化
        ApiClient.init(this);
        if (PropertiesUtil.isReleaseMode()){
            OkHttpLogUtil.init(false);//正式环境关闭日志
        }else {
            OkHttpLogUtil.init(true);
        }
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        //非主进程的 WebView 使用单独的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P a WebView data directory cannot be shared between processes, so every
            // process whose name differs from the package name gets a suffix named after it; this
            // must run before that process creates any WebView.
            String processName = getProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        SharePreferenceStorageService.newInstance(this);
        //注册风控
        DXRisk.setup(this);
        initSCAnalysis(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        //HTJCAD 在Application 的 onCreate 中初始化。
        AdSdk.init(this, "1000000002", false);
        // The route cache is filled before ARouter.init, and the business route group is added
        // right after init, so its routes are registered before onCreate returns.
        com.alibaba.android.arouter.routes.RouteCache.fill(this);
        ARouter.init(this);
        ARouter.getInstance().addRouteGroup(new com.alibaba.android.arouter.routes.ARouter$$Group$$business());
        if (isMainProcess()) {
            initSkinSupport(this);

            // Fetches a risk-control device token on an io thread and saves it under "CONST_ID" in
            // SharePreStore; the subscriber ignores the value and only prints errors, so other
            // code must read the token from storage, where it may not exist yet.
            Observable.create(emitter -> {
                String tokenId = DXRisk.getToken(FingerDevicesContact.APP_ID, GetTokenUtil.getParma());
                SharePreStore.save("CONST_ID", tokenId);
                emitter.onNext(tokenId);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(tokenId -> {
                }, Throwable::printStackTrace);
        }
        this.initTopESA();
        JalvirexInitializer.getInstance().initialze(this);

    }

    private void initTopESA() {
        // The licence JSON depends on release mode; Config.isSuccessCA records whether TCA.config
        // accepted it or threw CertApiException, so other code can check it.
        String licence = PropertiesUtil.isReleaseMode() ? "{\"license\":\"YOUR_RELEASE_LICENSE\"}" : "{\"license\":\"YOUR_TEST_LICENSE\"}";
        try {
            TCA.config(licence, this);
            Config.isSuccessCA = true;//成功
        } catch (CertApiException e) {
            Config.isSuccessCA = false;//失败
            e.printStackTrace();
        }
    }

    /**
     * Returns the first running process whose pid equals this one, or null for a null context or
     * no match; onCreate uses it to pick the WebView suffix.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * sharedInstance(context, options) must run first, because the no-argument sharedInstance
     * calls after it use the instance it creates; the three super properties are then attached to
     * events tracked from here on.
     */
    private void initSCAnalysis(Context context) {
        // 配置分析 SDK 的基本信息
        SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL);

        // 打开自动采集, 并指定追踪哪些 AutoTrack 事件
        saConfigOptions.setAutoTrackEventType(15);
        // 打开 $AppCrashed 功能，并设置收集项
        saConfigOptions.enableTrackAppCrash();

        //配置 SDK 热图开关
        saConfigOptions.enableHeatMap(true);
        // 初始化 SDK
        SensorsDataAPI.sharedInstance(context, saConfigOptions);
        // 启用全埋点 fragment 自动采集功能
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        //设置 App 全局属性
        try {
            JSONObject properties = new JSONObject();
            properties.put("AppName", "电e宝Android");
            properties.put("platform_type", "android");
            properties.put("product_name", "电e宝");
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //初始化皮肤功能
    private void initSkinSupport(ElectricPayApplication electricApplication) {
        // Enables the skin library's debug logging regardless of release mode.
        Slog.DEBUG = true;
        SkinCompatManager.withoutActivity(this)
                .addStrategy(new CustomZipSDCardLoader())//皮肤存储在SD卡 自定义自适应主题初始化策略
                .addInflater(new SkinAppCompatViewInflater())           // 基础控件换肤初始化
                .setSkinAllActivityEnable(false)// 关闭默认开启的系统 Activity 换肤功能（默认开启）
                .setSkinWindowBackgroundEnable(false)
        ;

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    //获取当前进程名
    private String getCurrentProcessName() {
        // Unlike getProcessName, this keeps the last matching entry and yields an empty string
        // rather than null when none matches, which makes isMainProcess return false.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }


    /**
     * 判断是否是主进程
     */
    public boolean isMainProcess() {
        // 获取当前包名
        String packageName = getApplicationContext().getPackageName();
        // 获取当前进程名
        String processName = getCurrentProcessName();
        // The main process is named exactly after the package, so a secondary process, such as one
        // named after the package plus ":push", returns false here.
        return packageName.equals(processName);
    }

    /**
     * 加载 native 库
     */
    public static void loadNativeLibrary() {
        System.loadLibrary("geiri-v");
    }
}
