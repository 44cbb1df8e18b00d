package cn.com.zalnevex.logger;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import cn.com.zalnevex.logger.config.Configer;

/**
 * Started from the "about" page after five taps: tells the user whether on-device logging is on,
 * then stops.
 */
public class DisPlayService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(getApplicationContext(), Configer.isIsOpenLog() ? "日志已开启" : "日志未开启", Toast.LENGTH_SHORT).show();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
