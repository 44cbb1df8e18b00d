/*
 * Background service that, while alive, listens for chat SDK message events and shows a system
 * notification for each new message unless the chat page for its suborg id is showing. The
 * listener is added in onCreate and removed in onDestroy, so registration matches the service's
 * lifetime.
 */
package cn.com.zalnevex.pay.utils.jxccp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jxccp.im.callback.JXEventListner;
import com.jxccp.im.chat.common.message.JXMessage;
import com.jxccp.im.chat.manager.JXEventNotifier;
import com.jxccp.im.chat.manager.JXImManager;
import com.jxccp.im.util.log.JXLog;
import com.jxccp.ui.JXUiHelper;
import com.jxccp.ui.utils.JXNotificationUtils;

public class JXService extends Service {

    JXEventListner messageEventListner = new JXEventListner() {
        @Override
        public void onEvent(JXEventNotifier event) {
            JXMessage message = (JXMessage) event.getData();
            switch (event.getEvent()) {
                case MESSAGE_NEW:
                    // Notifies when no chat page is open, or when the open page is for a different
                    // suborg id than the message's.
                    if(!JXUiHelper.getInstance().isChatPage() ||
                            !JXUiHelper.getInstance().getSuborgId().equals(message.getSuborgId())) {
                        JXNotificationUtils.showIncomingMessageNotify(getApplicationContext(), message);
                    }
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        JXLog.d("JXService onCreate");
        JXImManager.Message.getInstance().registerEventListener(messageEventListner);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it is killed, which
        // re-registers the listener through onCreate.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JXImManager.Message.getInstance().removeEventListener(messageEventListner);
        JXLog.d("JXService onDestroy");
    }
}
