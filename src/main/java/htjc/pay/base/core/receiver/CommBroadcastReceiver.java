/*
 * Wraps an Android BroadcastReceiver so that callers register it once for a set of actions and get
 * each matching intent forwarded to a callback. register and unregister share one lock and a
 * registered flag. Repeated register calls therefore only swap the callback, and repeated
 * unregister calls do nothing. onReceive reads the current callback without taking the lock.
 */
package htjc.pay.base.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class CommBroadcastReceiver extends BroadcastReceiver {
    private final String TAG = CommBroadcastReceiver.class.getSimpleName();
    private boolean registered = false;
    private byte[] lock = new byte[0];
    private RecevierCallBack recevierCallBack;

    /**
     * 注册广播.
     */
    public void register(Context context, RecevierCallBack callback, String... action) {
        synchronized (lock) {
            // The callback is replaced even when already registered, so a second call with
            // different actions keeps the first filter but routes intents to the new callback.
            this.recevierCallBack = callback;
            if (registered) {
                return;
            }
            // The flag is set before registerReceiver runs, so if that call throws, the receiver
            // is marked registered without being registered.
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
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Copying the field to a local makes the null check and the call use the same reference,
        // even if register swaps the callback at the same time.
        RecevierCallBack callback = this.recevierCallBack;
        if (callback != null) {
            callback.onReceive(context, intent);
        }
    }

    public interface RecevierCallBack {
        void onReceive(Context context, Intent intent);
    }
}
