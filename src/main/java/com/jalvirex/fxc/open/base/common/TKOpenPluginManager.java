/*
 * Static bridge between the native app and the H5 account-opening pages. start saves the launch
 * params in MemoryStorage and opens the main activity. setupLoginInfo, logout and changeSkin
 * update storage, then post a 60098 message with an actionType to the web fragment of the module
 * last named by _notifyAction, which defaults to the open module. H5 actions reach the delegate
 * through _notifyAction, and page events and login timeouts are fanned out to the static listener
 * lists.
 */
package com.jalvirex.fxc.open.base.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.jalvirex.framework.util.Log;
import com.jalvirex.fxc.open.base.WebPageEventListener;
import com.jalvirex.account.support.v3.account.base.TKOpenDelegate;
import com.jalvirex.account.support.v3.account.base.TKOpenLoginStateListener;
import com.jalvirex.account.support.v3.account.tools.ModuleManagerCompat;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TKOpenPluginManager {
    /**
     * Copy-on-write lists: each notify loop walks a snapshot, so adding or removing a listener
     * during a loop does not affect that loop. add does not check for duplicates.
     */
    private static List<TKOpenLoginStateListener> loginStateListeners = new CopyOnWriteArrayList<>();
    private static List<WebPageEventListener> pageEventListeners = new CopyOnWriteArrayList<>();
    /**
     * Module that receives 60098 messages. It starts as the open module and is replaced on every
     * _notifyAction, with the empty string when the content has no moduleName.
     */
    private static String s_targetModule = BaseConstant.OPEN_MODEL_NAME;  //目标模块
    public static TKOpenDelegate s_delegate;
    public static final String KEY_ACCOUNT_INFO = "fxcAccountInfo";
    /**
     * Last content received from H5. setupLoginInfo copies it as the base of its login message, so
     * the fields H5 sent come back with actionType set to "1".
     */
    private static JSONObject s_temp_content;

    public static void setDelegate(TKOpenDelegate delegate) {
        s_delegate = delegate;
    }

    public static boolean addLoginStateListeners(TKOpenLoginStateListener listener) {
        return loginStateListeners.add(listener);
    }

    public static boolean removeLoginStateListeners(TKOpenLoginStateListener listener) {
        return loginStateListeners.remove(listener);
    }


    public static boolean addPageEventListeners(WebPageEventListener listener) {
        return pageEventListeners.add(listener);
    }

    public static boolean removePageEventListeners(WebPageEventListener listener) {
        return pageEventListeners.remove(listener);
    }

    public static List<WebPageEventListener> getPageEventListeners() {
        return pageEventListeners;
    }


    /**
     * 启动开户入口
     *
     * @param context
     * @param url    开户地址.
     * @param params url启动参数.
     */
    public static void start(Context context, String url, Map<String, String> params) {
        // Passes a null saveKey, so each param is stored under its own key.
        start(context, url, null, params);
    }


    /**
     * @param context
     * @param url     开户地址
     * @param saveKey 为null时 params 中的每个键值对分别存入缓存;否则 params 转为JSON后以 saveKey 为键存入缓存
     *                { key:value}  -> params{"fxcAccountInfo":"参数内容"}
     *                key : "fxcAccountInfo"  value: "{\"userName\":\"user\",\"pwd\":\"******\"}"
     *                <p>
     *                保存参数到缓存,当启动开户功能时,会获取保存的登录参数传递给H5
     * @param params  url需要的参数
     */
    public static void start(Context context, String url, String saveKey, Map<String, String> params) {
        try {
            if (params != null) {
                //存储到缓存
                MemoryStorage memoryStorage = new MemoryStorage();
                // Example with {"a":"1"}: a null saveKey stores "1" under "a", while saveKey
                // "fxcAccountInfo" stores the JSON string {"a":"1"} under that one key.
                if (saveKey == null) {
                    for (String key : params.keySet()) {
                        memoryStorage.saveData(key, params.get(key));
                    }
                } else
                    memoryStorage.saveData(saveKey, new JSONObject(params).toString());

            }

            //启动界面
            Intent intent = new Intent();
            Class targetCls;

            // The v4 activity is tried first, and the deprecated v3 one only if v4 is absent. If
            // v3 is missing too, its ClassNotFoundException reaches the outer catch, which shows a
            // failure toast.
            try {
                //反射v4
                targetCls = Class.forName(BaseConstant.OPEN_MAIN_ACTIVITY_V4);
            } catch (ClassNotFoundException e) {
                Log.i("cannot fond v4 OpenMainActivity");
                //反射v3
                targetCls = Class.forName(BaseConstant.OPEN_MAIN_ACTIVITY);
            }

            intent.setClass(context, targetCls);
            intent.putExtra(BaseConstant.TARGET_URL, url);
            //如果不是activity，需要设置添加FLAG_ACTIVITY_NEW_TASK标志
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);

        } catch (Exception e) {
            // Any failure while storing or launching ends here with a long toast on the given
            // context.
            Toast.makeText(context, "参数异常，启动开户失败！", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    /**
     * 提供给原生应用调用的接口,保存loginInfo信息,并发送60098消息给H5
     *
     * @param loginInfo
     */
    public static void setupLoginInfo(Map<String, String> loginInfo) {
        Log.d("setup loginInfo");
        // Null or empty loginInfo throws before anything is stored or sent.
        if (loginInfo != null && loginInfo.size() != 0) {
            //存储用户信息
            MemoryStorage memoryStorage = new MemoryStorage();
            memoryStorage.saveData(KEY_ACCOUNT_INFO, new JSONObject(loginInfo).toString());
            Log.d("save loginInfo success");
        } else {
            throw new IllegalArgumentException("loginInfo == null");
        }

        //发送H5
        try {
            JSONObject content;
            // Copying through toString keeps the put of actionType below from changing the stored
            // H5 content.
            if (s_temp_content != null)
                content = new JSONObject(s_temp_content.toString());
            else
                content = new JSONObject();
            /**
             * 登录
             */
            content.put("actionType", "1");

            sendMessageToH5(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 退出登录
     */
    public static void logout() {
        MemoryStorage memoryStorage = new MemoryStorage();

        // Removes the stored login info first, then tells H5 about the logout with actionType "2".
        memoryStorage.removeData(TKOpenPluginManager.KEY_ACCOUNT_INFO);

        JSONObject logoutObj = new JSONObject();
        try {
            logoutObj.put("actionType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageToH5(logoutObj);
    }

    /**
     * 切换皮肤
     *
     * @param skin SKIN_NAME_DAY or SKIN_NAME_NIGHT
     */
    public static void changeSkin(String skin) {
        // The skin is saved before the message is posted, so getSkin already returns the new skin
        // by the time H5 is told about the change.
        TKOpenPluginConfig.setSkin(skin);

        JSONObject changeSkinObj = new JSONObject();
        try {
            /**
             * 切换皮肤
             */
            changeSkinObj.put("actionType", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageToH5(changeSkinObj);
    }


    /**
     * 记录H5发来的内容及目标模块,并交给 delegate 处理
     *
     * @param context
     * @param content
     */
    public static void _notifyAction(Context context, JSONObject content) {
        // Both statics are overwritten on every call, even when no delegate is set. content must
        // not be null, because optString is called on it directly.
        s_temp_content = content;
        s_targetModule = content.optString(BaseConstant.EXTRA_MODULE_NAME);

        if (s_delegate != null) {
            // A missing key gives "" for actionType and null for params.
            String actionType = content.optString("actionType");
            JSONObject params = content.optJSONObject("params");

            s_delegate.onStartAction(context, actionType, params);
        }
    }

    public static boolean _notifyLoginTimeout(Context context, String url) {
        boolean result = false;
        // Every listener is called, even after one has returned true; the result is true if any
        // listener handled the timeout.
        if (loginStateListeners != null && loginStateListeners.size() > 0) {
            for (TKOpenLoginStateListener listener : loginStateListeners) {
                if (listener.onLoginTimeout(context, url)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 60098
     *
     * @param content
     */
    private static void sendMessageToH5(final JSONObject content) {
        // The target is read once into a local, so the posted runnable uses the module that was
        // current at send time.
        final String targetModule = s_targetModule;
        // When no module is registered under the target name, the message is dropped and only an
        // error is logged.
        if (targetModule != null && ModuleManagerCompat.getModule(targetModule) != null) {
            // Posted to the framework handler, so the send happens later on that handler's thread
            // and the calling method returns before H5 receives the message.
            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {

                @Override
                public void run() {
                    // The target module name is taken when posting, so a change made after
                    // posting does not decide where the message goes.
                    AppMessage appMessage = new AppMessage(targetModule, 60098, content);
                    // The module is looked up again when the runnable runs and is cast to
                    // BaseWebFragment to deliver the message.
                    BaseWebFragment targetFragment = (BaseWebFragment) ModuleManagerCompat.getModule(targetModule);
                    targetFragment.sendMessageToH5(appMessage);
                    Log.d("60098 notify H5 =" + appMessage.getContent());
                }
            });
        } else {
            Log.e("targetModule == null");
        }

    }

    /** 页面事件处理**/
    public static void onPageStarted(View view, String url) {
        // Each page-event method forwards to every registered listener in the order they were
        // added; with no listeners it does nothing.
        if (pageEventListeners != null && pageEventListeners.size() > 0) {
            for (WebPageEventListener listener : pageEventListeners) {
                listener.onPageStarted(view, url);
            }
        }
    }

    public static void onPageFinished(View view, String url) {
        if (pageEventListeners != null && pageEventListeners.size() > 0) {
            for (WebPageEventListener listener : pageEventListeners) {
                listener.onPageFinished(view, url);
            }
        }
    }

    public static void onError(View view, int errorCode, String description, String failingUrl) {
        if (pageEventListeners != null && pageEventListeners.size() > 0) {
            for (WebPageEventListener listener : pageEventListeners) {
                listener.onError(view, errorCode, description, failingUrl);
            }
        }
    }

    public static void onErrorPageBack(View view) {
        if (pageEventListeners != null && pageEventListeners.size() > 0) {
            for (WebPageEventListener listener : pageEventListeners) {
                listener.onErrorPageBack(view);
            }
        }
    }

    public static void onReload(View view) {
        if (pageEventListeners != null && pageEventListeners.size() > 0) {
            for (WebPageEventListener listener : pageEventListeners) {
                listener.onReload(view);
            }
        }
    }

    public static void onUrlLoading(View view, String url) {
        if (pageEventListeners != null && pageEventListeners.size() > 0) {
            for (WebPageEventListener listener : pageEventListeners) {
                listener.onUrlLoading(view, url);
            }
        }
    }
}
