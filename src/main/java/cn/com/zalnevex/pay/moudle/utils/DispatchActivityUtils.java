/*
 * Starts the app's screens and opens a customer-service chat. The launch overloads build an Intent
 * or take one from the caller, add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity,
 * optionally attach string extras, and then call startActivity. The launchForResult overloads go
 * through startActivityForResult, so the caller's onActivityResult receives the request code.
 * launchCustomService sets up the JXImManager chat client, starts JXService and then opens
 * JXInitActivity.
 */
package cn.com.zalnevex.pay.moudle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.utils.jxccp.JXService;

import com.jxccp.im.chat.common.entity.JXTraderConfig;
import com.jxccp.im.chat.manager.JXImManager;
import com.jxccp.ui.view.JXInitActivity;

import java.util.Locale;

/**
 * Activity跳转工具类
 *
 */
public class DispatchActivityUtils {

    /**
     * 页面跳转
     *
     * @param activity
     * @param cls
     */
    public static void launchForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * 页面跳转
     *
     * @param activity
     * @param intent
     */
    public static void launchForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 页面跳转
     *
     * @param activity
     * @param cls
     */
    public static void launchForResult(Activity activity, Class<?> cls) {
        // Uses the fixed request code 10086, so the caller must match that value in
        // onActivityResult to tell this result apart from others.
        activity.startActivityForResult(new Intent(activity, cls), 10086);
    }

    /**
     * 页面跳转
     *
     * @param context
     * @param cls
     */
    public static void launch(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Android needs a new task when an activity is started from a non-Activity context such as
        // the application context; an Activity context starts the target in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * @param context 跳转
     * @param cls     跳转目标activity
     * @param key     传递key
     * @param value   传递value
     */
    public static void launch(Context context, Class<?> cls, String key, String value) {
        Intent intent = new Intent(context, cls);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The extra is added only when both key and value are non-empty; otherwise the target
        // still starts, just without the extra.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }

        context.startActivity(intent);
    }

    public static void launch(Context context, Class<?> cls, String key, String value, String key1, String value1) {
        Intent intent = new Intent(context, cls);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // All four strings must be non-empty; if any one is empty, neither pair is attached. For
        // example, key "id", value "7" and an empty key1 add nothing.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(key1) && !TextUtils.isEmpty(value1)) {
            intent.putExtra(key, value);
            intent.putExtra(key1, value1);
        }

        context.startActivity(intent);
    }

    /**
     * 页面跳转
     *
     * @param context
     * @param intent
     */
    public static void launch(Context context, Intent intent) {
        // The flag is added to the caller's own Intent object, so a reused Intent keeps it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * 页面跳转
     *
     * @param context
     * @param cls
     * @param intent
     */
    public static void launch(Context context, Class<?> cls, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // setClass replaces any component already set on the Intent, while its extras, action and
        // flags are kept.
        intent.setClass(context, cls);

        context.startActivity(intent);
    }

    public static void launchCustomService(Activity activity) {
        // The setup runs on every call in this order: init with the application context, then
        // debug mode, language and auto-login off, then the service start and the trader config.
        JXImManager.getInstance().init(ElectricPayApplication.getContext(), "YOUR_JX_APP_KEY");
        JXImManager.getInstance().setDebugMode(true);

        JXImManager.Config.getInstance().setLanguage(Locale.CHINESE);

        JXImManager.Login.getInstance().setAutoLogin(false);
        activity.startService(new Intent(activity, JXService.class));
        JXTraderConfig config = new JXTraderConfig();
        config.setName("电e宝");
        config.setPid("10001");
        config.setLogoUrl("https://mobres.epay.example/mobresource/bank/newimg/deb.png");
        config.setSuborgId("YOUR_JX_SUBORG_ID");

        JXImManager.Config.getInstance().setTraderConfig(config);

        // JXInitActivity is started only after the trader config has been set on
        // JXImManager.Config.
        activity.startActivity(new Intent(activity, JXInitActivity.class));
    }
}
