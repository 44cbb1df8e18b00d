/*
 * A started service that shows a download notification with a custom progress layout. Its download
 * routine streams a URL into a file and refreshes that notification in five-percent steps.
 * onStartCommand reads the app name, builds the notification, then calls createThread, and returns
 * START_NOT_STICKY so the system does not recreate the service after killing it.
 * createNotification must run before downloadUpdateFile, because the download reuses contentView,
 * notification and notificationManager to show progress. Tapping the notification opens
 * AboutUsActivity.
 */
package cn.com.zalnevex.pay.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.aboutus.AboutUsActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

// 下载apk的服务
public class UpdateApkService extends Service {
    /**
     * In milliseconds, applied to both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10 * 1000;// 超时
    private static final int DOWN_OK = 1;
    private static final int DOWN_ERROR = 0;

    /**
     * The same id is used in every notify call, so each progress update replaces the single
     * notification instead of adding a new one.
     */
    private int notification_id = 0;
    private NotificationManager notificationManager;
    private Notification notification;
    private Intent updateIntent;
    private PendingIntent pendingIntent;
    private String mAppName;
    RemoteViews contentView;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mAppName = getResources().getString(R.string.app_name);
        createNotification();
        createThread();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void createThread() {

        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case DOWN_OK:
                    break;

                case DOWN_ERROR:
                    break;

                // Only message codes other than DOWN_OK and DOWN_ERROR reach this branch.
                default:
                    // 关闭服务
                    stopService(updateIntent);
                    break;
                }
            }
        };

        Message msg = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    public void createNotification() {
        // 获取NotificationManager实例
        notificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification(R.drawable.ic_launcher, "电e宝",
                System.currentTimeMillis());
        // FLAG_INSISTENT repeats the notification's alert until it is cancelled or the
        // notification window is opened.
        notification.flags = Notification.FLAG_INSISTENT;

        contentView = new RemoteViews(getPackageName(),
                R.layout.notification_item);
        contentView.setTextViewText(R.id.notificationTitle, "正在下载");
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        // The maximum of 100 lets the percent value be passed straight to the progress bar.
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = contentView;
        updateIntent = new Intent(this, AboutUsActivity.class);
        pendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
        notification.contentIntent = pendingIntent;
        notificationManager.notify(notification_id, notification);
    }

    /**
     * Returns the number of bytes written. The target file is overwritten, not appended. Any
     * exception is printed and the count written so far is returned, so a 404 response yields 0.
     */
    public long  downloadUpdateFile(String down_url, String file) {
        int totalSize = 0;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(down_url);
            conn = (HttpURLConnection) url.openConnection();
            if (conn instanceof HttpsURLConnection) {
                try {
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // The declared response length is the divisor for the percentage shown in the
            // notification.
            int updateTotalSize = conn.getContentLength();

            // Only 404 is treated as failure; any other status code goes on to read the body.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new Exception("fail!");
            }
            is = conn.getInputStream();
            fos = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int readsize = 0;
            int percent = 0;

            while ((readsize = is.read(buffer)) != -1) {

                fos.write(buffer, 0, readsize);
                totalSize += readsize;
                // 每增加5%刷新一次通知栏进度
                if (percent == 0
                        || (int) (totalSize * 100 / updateTotalSize) - 5 >= percent) {
                    percent += 5;
                    contentView.setTextViewText(R.id.notificationPercent,
                            percent + "%");
                    contentView.setProgressBar(R.id.notificationProgress, 100,
                            percent, false);
                    notificationManager.notify(notification_id, notification);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            is.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes both streams on success and on failure. Close errors are
            // printed and swallowed, so the byte count is still returned.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return totalSize;
    }
}
