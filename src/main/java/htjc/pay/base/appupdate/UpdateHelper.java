/*
 * Runs a patch-based app update in UpdateService and relays its progress to a caller's callback.
 * update stores the callback in a static field, registers a local broadcast receiver and starts
 * the service. The receiver maps each state broadcast to a callback method and unregisters itself
 * on the finish state. Because the callback is static, a later update call replaces the callback
 * for any run already in progress.
 */
package htjc.pay.base.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import htjc.pay.base.appupdate.model.AppPatch;

public class UpdateHelper {

    static {
        // Runs once when the class is first initialised, so the native library is loaded before
        // update can start the service.
        System.loadLibrary("ApkPatchLibrary");
    }

    private static CallBack mCallBack;

    public static void update(Context context, AppPatch appPatch, CallBack callBack) {
        mCallBack = callBack;
        // Registered before the service starts so the start broadcast cannot be sent before anyone
        // listens.
        registerReceiver(context);
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra(UpdateService.APPUPDATE_EXTRA, appPatch);
        context.startService(intent);
    }

    private static BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (mCallBack != null) {
                if (intent.getAction().equals(UpdateService.ACTION_STATE)) {
                    int state = intent.getIntExtra(UpdateService.STATE, -1);
                    if (state == UpdateService.STATE_START) {
                        mCallBack.onStart();
                    } else if (state == UpdateService.STATE_SUCCESS) {
                        mCallBack.onSuccess();
                    } else if (state == UpdateService.STATE_FAILED) {
                        // No detail is passed on failure; the message is always empty.
                        mCallBack.onFailed("");
                    } else if (state == UpdateService.STATE_FINISH) {
                        // Unregisters before onFinish, since finish is the last state the service
                        // sends for a run.
                        unregisterReceiver(context);
                        mCallBack.onFinish();
                    }
                }
            }

        }
    };

    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UpdateService.ACTION_STATE);
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
    }

    private static void unregisterReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }


    public interface CallBack {
        void onStart();

        void onSuccess();

        void onFailed(String message);

        void onFinish();
    }
}
