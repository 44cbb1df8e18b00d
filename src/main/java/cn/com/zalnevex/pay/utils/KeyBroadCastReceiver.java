package cn.com.zalnevex.pay.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notes that the app went to the background by the home key (or the screen went off), so that the
 * screen being returned to asks for the login again (see BaseActivity.onRestart).
 */
public class KeyBroadCastReceiver extends BroadcastReceiver {
    private static KeyBroadCastReceiver instance;
    private boolean flag;

    public static synchronized KeyBroadCastReceiver getInstance() {
        if (instance == null) {
            instance = new KeyBroadCastReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            flag = true;
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                flag = true;
            }
        }
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
