/*
 * Wraps a BroadcastReceiver that can be registered either with the Context for global broadcasts
 * or with LocalBroadcastManager for in-app broadcasts, and forwards each matching intent to one
 * callback. All four register and unregister methods share one lock and one registered flag. Only
 * one registration of either kind can be active at a time. Each register path should be undone by
 * its matching unregister path.
 */
package htjc.pay.base.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * @Description: 动态广播注册，支持全局广播和本地广播
 */
public class DynamicReceiver extends BroadcastReceiver {
    private final String TAG = DynamicReceiver.class.getSimpleName();
    private boolean registered = false;
    private byte[] lock = new byte[0];
    private RecevierCallBack recevierCallBack;

    /**
     * 注册广播.
     */
    public void register(Context context, RecevierCallBack callback, String... action) {
        synchronized (lock) {
            // The callback is swapped even when already registered, so later calls redirect
            // delivery without changing the action filter.
            this.recevierCallBack = callback;
            if (registered) {
                return;
            }
            // The flag is set before registering, so an exception from registerReceiver leaves the
            // object marked registered.
            registered = true;
            IntentFilter intentFilter = new IntentFilter();
            for (String s : action) {
                intentFilter.addAction(s);
            }
            context.registerReceiver(this, intentFilter);
        }
    }

    public void unregister(Context context) {
        synchronized (lock) {
            if (!registered) {
                return;
            }
            registered = false;
            // unregisterReceiver is called on the Context here, so this must follow register
            // rather than registerLocal, which registered with LocalBroadcastManager.
            context.unregisterReceiver(this);
        }
    }

    /***************************************************LocalBroadcastManager******************************************/
    public void registerLocal(Context context, RecevierCallBack callback, String... action) {
        synchronized (lock) {
            this.recevierCallBack = callback;
            // Because the flag is shared, this returns early after a successful global register
            // and never adds the local registration.
            if (registered) {
                return;
            }
            registered = true;
            IntentFilter intentFilter = new IntentFilter();
            for (String s : action) {
                intentFilter.addAction(s);
            }
            // LocalBroadcastManager delivers only intents sent through its own sendBroadcast
            // inside this app process, not system or other-app broadcasts.
            LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
        }
    }

    public void unregisterLocal(Context context) {
        synchronized (lock) {
            if (!registered) {
                return;
            }
            registered = false;
            // This undoes registerLocal. After a global register it would try to remove a receiver
            // that LocalBroadcastManager never held.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reading the field once keeps the null check and the call on the same callback if
        // register swaps it concurrently.
        RecevierCallBack callback = this.recevierCallBack;
        if (callback != null) {
            callback.onReceive(context, intent);
        }
    }

    public interface RecevierCallBack {
        void onReceive(Context context, Intent intent);
    }
}
