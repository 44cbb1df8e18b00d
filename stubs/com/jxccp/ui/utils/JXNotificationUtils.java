// Stand-in for the jxccp IM UI's notifications (com.jxccp.ui.utils.JXNotificationUtils): posts a
// system notification for an incoming message.
package com.jxccp.ui.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.jxccp.im.chat.common.message.JXMessage;

public class JXNotificationUtils {
    private static final String CHANNEL = "jx_message";
    private static final int NOTIFY_ID = 0x4A58;

    public static void showIncomingMessageNotify(Context context, JXMessage message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, CHANNEL);
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message.getContent())
                .setAutoCancel(true);
        nm.notify(NOTIFY_ID, b.build());
    }
}
