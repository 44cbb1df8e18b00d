/*
 * Builds and posts Android notifications on one channel, and cancels them by id. Each public
 * notify, notifyProgress and notifyIndeterminate overload fills in defaults and funnels into one
 * of three builders: a message (with an inbox style when given several lines), a determinate
 * progress bar, or an indeterminate bar. Every builder then attaches a tap target through a
 * buildNextActivity variant and hands the result to doNotify, which creates the channel on Android
 * O and above before posting. notifyId serves as both the notification id and the PendingIntent
 * request code, so reusing an id replaces the earlier notification while distinct ids stack.
 */
package cn.com.zalnevex.pay.moudle.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import cn.com.zalnevex.pay.activity.Main2Activity;

public class NotificationUtils {

    /**
     * Every builder and the channel created in doNotify share this id; on Android O and above a
     * notification posted to a channel that does not exist is not shown, which is why doNotify
     * creates the channel before posting.
     */
    private static final String DEFAULT_CHANNEL_ID = "default";

    /**
     * Removes only the notification posted under this id; an id that was never posted is ignored
     * by NotificationManager.
     */
    public static void cancel(Context context, int notifyId) {
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        notifyMgr.cancel(notifyId);
    }

    /**
     * Removes every notification this app has posted, whichever overload created it.
     */
    public static void cancelAll(Context context) {
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        notifyMgr.cancelAll();
    }

    /**
     * Passes a null class, so buildNextActivity sets no content intent and tapping opens nothing.
     */
    public static void notify(Context context, int notifyId, int iconResId, String title, String
            contextText) {
        notify(context, notifyId, null, null, true, iconResId, title, contextText);
    }

    /**
     * Opens clsReceiver on tap with a back stack built from its declared parents, and with no
     * extras.
     */
    public static void notify(Context context, int notifyId, Class clsReceiver, int iconResId, String title, String contextText) {
        notify(context, notifyId, clsReceiver, null, true, iconResId, title, contextText);
    }

    //根据notifyId是否唯一来判断是否叠加推送消息
    public static void notify(Context context, int notifyId, Class clsReceiver, boolean backStack,
                              int iconResId, String title, String contextText, Bundle bundle) {
        // Only reorders arguments: this overload takes the bundle last, while the one it calls
        // takes it before backStack.
        notify(context, notifyId, clsReceiver, bundle, backStack, iconResId, title, contextText);
    }

    //根据notifyId是否唯一来判断是否叠加推送消息
    public static void notify(Context context, int notifyId, Class clsReceiver, Bundle bundle,
                              boolean backStack,
                              int iconResId, String title, String... contextText) {
        // contextText must hold at least one element, because its first entry becomes the
        // collapsed text; an empty varargs array throws ArrayIndexOutOfBoundsException here,
        // before anything is posted.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(iconResId)//小icon
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat
                        .DEFAULT_SOUND)
                .setContentTitle(title)//标题
                .setAutoCancel(true)//一旦点击了,就消失了
                .setContentText(contextText[0]);//内容

        // With two or more lines, e.g. {"a","b","c"}, the expanded view lists all three under the
        // title while the collapsed view still shows "a".
        buildStyle(context, builder, title, contextText);
        // Must run before build(), because the content intent is taken from the builder when the
        // notification is built.
        buildNextActivity(context, builder, clsReceiver, backStack, bundle, notifyId);
        doNotify(context, notifyId, builder.build());
    }

    /**
     * Posts a progress notification with no tap target and no completion broadcast.
     */
    public static void notifyProgress(Context context, int notifyId, int iconResId, String title,
                                      int progress) {
        notifyProgress(context, notifyId, iconResId, title, "", progress);
    }

    public static void notifyProgress(Context context, Class clsReceiver, int notifyId, int iconResId, String title,
                                      int progress) {
        // clsReceiver is passed on as the tap target, with no broadcast intent.
        notifyProgress(context, notifyId, clsReceiver, iconResId, title, "", progress, null);
    }

    public static void notifyProgress(Context context, int notifyId, int iconResId, String title, String contextText,
                                      int progress) {
        notifyProgress(context, notifyId, iconResId, title, contextText, progress, null);
    }

    /**
     * Without a class the notification opens nothing when tapped, so broadcastIntent is the only
     * hook for reacting when progress reaches 100.
     */
    public static void notifyProgress(Context context, int notifyId, int iconResId, String title, String contextText,
                                      int progress,
                                      Intent broadcastIntent) {
        notifyProgress(context, notifyId, null, iconResId, title, contextText, progress, broadcastIntent);
    }

    public static void notifyProgress(Context context, int notifyId, Class clsReceiver, int iconResId, String title, String contextText,
                                      int progress,
                                      Intent broadcastIntent) {
        notifyProgress(context, notifyId, clsReceiver, true, iconResId, title, contextText, progress, broadcastIntent);
    }

    public static void notifyProgress(Context context, int notifyId, Class clsReceiver, boolean backStack, int
            iconResId, String title, String contextText, int progress, Intent broadcastIntent) {
        // The text comes from progress, e.g. 42 becomes "42%". Unlike the message builders, this
        // one sets no vibration or sound defaults and no auto-cancel, so a tap does not remove it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(iconResId)//小icon
                .setContentTitle(title)
                .setContentText(progress + "%");
        // Max is fixed at 100 with indeterminate false, so progress is read as a percentage; the
        // value is passed through without clamping.
        builder.setProgress(100, progress, false);
        // Passes a null bundle, so the activity opened by a tap receives no extras.
        buildNextActivity(context, builder, clsReceiver, backStack, null, notifyId);
        doNotify(context, notifyId, builder.build());

        // The broadcast is sent only at exactly 100 and only when broadcastIntent is non-null,
        // and values above 100 never send it.
        if (100 == progress && null != broadcastIntent) {
            context.sendBroadcast(broadcastIntent);
        }
    }

    public static void notifyIndeterminate(Context context, int notifyId, Class clsReceiver, boolean backStack, int
            iconResId, String title, String contextText, Bundle bundle) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(iconResId)//小icon
                .setContentTitle(title)
                .setContentText(contextText);
        // Max 0 and progress 0 with indeterminate true show a moving bar with no percentage;
        // posting again under the same notifyId with a determinate bar replaces it.
        builder.setProgress(0, 0, true);
        buildNextActivity(context, builder, clsReceiver, backStack, bundle, notifyId);
        doNotify(context, notifyId, builder.build());
    }

    /**
     * With one line the builder keeps its default style; with more, every line, including the
     * first one already set as content text, goes into an inbox style whose expanded title is
     * title.
     */
    private static void buildStyle(Context context, NotificationCompat.Builder builder, String
            title, String... contextText) {
        if (contextText.length > 1) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.setBigContentTitle(title);
            for (int index = 0; index < contextText.length; index++) {
                inboxStyle.addLine(contextText[index]);
            }
            builder.setStyle(inboxStyle);
        }
    }

    /**
     * Does nothing when clsReceiver is null, leaving the notification without a content intent.
     */
    private static void buildNextActivity(Context context, NotificationCompat.Builder builder,
                                          Class clsReceiver, boolean backStack, Bundle bundle, int notifyId) {
        PendingIntent pendingIntent = null;
        if (null != clsReceiver) {
            Intent intent = new Intent(context, clsReceiver);
            if (null != bundle) {
                // The bundle is attached twice, nested under the key "bundle" and merged as
                // top-level extras, so the target can read it either way.
                intent.putExtra("bundle", bundle);
                intent.putExtras(bundle);
            }
            // 配置返回栈
            if (backStack) {
                // TaskStackBuilder places the parent activities declared for clsReceiver beneath
                // it, so Back from the target goes up to its parent instead of leaving the app.
                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
                // 配置旧的栈顶出现多个同一个activity的问题
                taskStackBuilder.addParentStack(clsReceiver);
                taskStackBuilder.addNextIntent(intent);
                // notifyId is the request code, so notifications with different ids keep separate
                // pending intents; FLAG_UPDATE_CURRENT replaces the extras of an existing matching
                // one.
                pendingIntent = taskStackBuilder.getPendingIntent(notifyId, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                //通过创建虚拟intent（设置两个垫背activity），存于activity栈中
                //这样目标页面再次点击返回时能够返回到上一个activity，而不是直接退出到桌面
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // getActivities launches the array in order, so Main2Activity ends up beneath the
                // target; the first intent needs FLAG_ACTIVITY_NEW_TASK because a PendingIntent
                // starts activities from outside any task.
                Intent mainIntent1 = new Intent();
                mainIntent1.setClass(context.getApplicationContext(), Main2Activity.class);
                mainIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent[] orinTents = new Intent[]{mainIntent1, intent};
                pendingIntent = PendingIntent.getActivities(
                        context,
                        notifyId,
                        orinTents,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.setContentIntent(pendingIntent);
        }
    }


    /**
     * createNotificationChannel with an existing id keeps the user's settings for that channel, so
     * repeating it on every post only ensures the channel exists before notify runs.
     */
    private static void doNotify(Context context, int notifyId, Notification build) {
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyMgr.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, "默认通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        notifyMgr.notify(notifyId, build);
    }

    /**
     * Reorders arguments for the varargs overload below, which differs from the earlier varargs
     * notify only in how its buildNextActivity builds the tap intent.
     */
    public static void notify(Context context, int notifyId, boolean orintNotifyId, Class clsReceiver,
                              boolean backStack,
                              int iconResId, String title, String contextText, Bundle bundle) {
        notify(context, notifyId, true, clsReceiver, bundle, backStack, iconResId, title, contextText);
    }

    //根据notifyId是否唯一来判断是否叠加推送消息
    public static void notify(Context context, int notifyId, boolean orintNotifyId, Class clsReceiver, Bundle bundle,
                              boolean backStack,
                              int iconResId, String title, String... contextText) {
        // Same builder as the first varargs notify, so contextText again needs at least one
        // element.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(iconResId)//小icon
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat
                        .DEFAULT_SOUND)
                .setContentTitle(title)//标题
                .setAutoCancel(true)//一旦点击了,就消失了
                .setContentText(contextText[0]);//内容

        buildStyle(context, builder, title, contextText);
        // The argument order, with notifyId second, selects the second buildNextActivity, which
        // puts no Main2Activity entry under the target when backStack is false.
        buildNextActivity(context, notifyId, builder, clsReceiver, backStack, bundle);
        doNotify(context, notifyId, builder.build());
    }


    /**
     * Matches the first variant except in the non-backStack branch.
     */
    private static void buildNextActivity(Context context, int notifyId, NotificationCompat
            .Builder builder, Class clsReceiver, boolean backStack, Bundle bundle) {
        PendingIntent pendingIntent = null;
        if (null != clsReceiver) {
            Intent intent = new Intent(context, clsReceiver);
            if (null != bundle) {
                intent.putExtra("bundle", bundle);
                intent.putExtras(bundle);
            }
            // 配置返回栈
            if (backStack) {
                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
                // 配置旧的栈顶出现多个同一个activity的问题
                taskStackBuilder.addParentStack(clsReceiver);
                taskStackBuilder.addNextIntent(intent);
                pendingIntent = taskStackBuilder.getPendingIntent(notifyId, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                // No back-stack activity is added under the target here, unlike the other
                // non-backStack branch; an open target takes the tap in onNewIntent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // With CLEAR_TOP and SINGLE_TOP, if the target already runs in the task, the
                // activities above it are finished instead of a second copy being created.
                pendingIntent = PendingIntent.getActivity(
                        context,
                        notifyId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.setContentIntent(pendingIntent);
        }
    }

}
