/*
 * Posts and cancels notifications through the system NotificationManager, keyed by id. Posting
 * again with the same id replaces the shown notification, which is how progress updates work, and
 * cancel removes it. notifyWithPendingIntent creates its default channel before posting, while
 * notifyProgressNew uses whatever channel id it is given.
 */
package htjc.pay.base.core.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * 通知：进度通知、带点击意图的通知、取消
 */
public class NotificationUtils {

    private static final String DEFAULT_CHANNEL_ID = "default";

    public static void cancel(Context context, int notifyId) {
        manager(context).cancel(notifyId);
    }

    public static void notifyWithPendingIntent(Context context, int notifyId, int iconResId, String title,
                                               String content, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later a notification needs an existing channel. Creating one
            // again with the same id keeps the user's settings for that channel.
            manager(context).createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, "默认通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(iconResId)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager(context).notify(notifyId, builder.build());
    }

    /** 进度通知；clsReceiver 不为空时点击打开它，remoteViews 不为空时作为通知布局 */
    public static void notifyProgressNew(Context context, int notifyId, Class clsReceiver, boolean ongoing,
                                         int iconResId, String title, String content, int progress,
                                         Bundle bundle, RemoteViews remoteViews, String channelId) {
        // The progress bar's maximum is 100, so progress is a percentage, and only the first post
        // with this id alerts the user. No channel is created here, so on Android 8.0 and later
        // channelId must name a channel that already exists, or nothing is shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(iconResId)
                .setContentTitle(title)
                .setContentText(content)
                .setOngoing(ongoing)
                .setOnlyAlertOnce(true)
                .setProgress(100, progress, false);
        if (remoteViews != null) {
            builder.setContent(remoteViews);
        }
        if (clsReceiver != null) {
            Intent intent = new Intent(context, clsReceiver);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // The notification id doubles as the request code, so each notification keeps its own
            // PendingIntent. FLAG_UPDATE_CURRENT replaces that intent's extras with the latest
            // bundle.
            builder.setContentIntent(PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        manager(context).notify(notifyId, builder.build());
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
