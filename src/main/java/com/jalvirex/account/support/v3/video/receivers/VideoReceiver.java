/*
 * Broadcast receiver that passes the "result" extra to the plugin's IVideoCallback, when one is
 * set, and then unregisters itself so it handles only one broadcast.
 */
package com.jalvirex.account.support.v3.video.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvirex.account.support.v3.account.base.IVideoCallback;
import com.jalvirex.account.support.v3.account.base.JalvirexVideoPlugin;

/**
 * Receives "com.jalvirex.mobile.video" (sent by ApplyVideoActivity when the witness ends) and
 * hands its "result" extra to the plugin's IVideoCallback once.
 */
public class VideoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IVideoCallback callback = JalvirexVideoPlugin.getInstance().getVideoCallback();
        // With no callback the result is dropped, but the receiver still unregisters.
        if (callback != null) {
            callback.onVideoFinish(intent.getStringExtra("result"));
        }
        try {
            // Tries the application context first; if the receiver was not registered there,
            // IllegalArgumentException leads to a try on the given context, and a second failure
            // is ignored.
            context.getApplicationContext().unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
