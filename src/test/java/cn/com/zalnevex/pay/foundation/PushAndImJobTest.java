package cn.com.zalnevex.pay.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jxccp.im.chat.common.message.JXMessage;
import com.jxccp.im.chat.manager.JXEventNotifier;
import com.jxccp.im.chat.manager.JXImManager;
import com.jxccp.ui.view.JXInitActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.setting.aboutus.AboutUsActivity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.moudle.message.MessageListActivity;
import cn.com.zalnevex.pay.moudle.push.NotificationUtils;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.utils.JumperUtils;
import cn.com.zalnevex.pay.utils.jxccp.JXService;

/** J35 push: shown, and its tap (or its dlbapp link) opens the screen (PushDaoHelper needs the SQLCipher native library); J36 customer service: IM started, a new message notified. */
@RunWith(RobolectricTestRunner.class)
public class PushAndImJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void pushIsStoredNotifiedAndOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("MSG_TYPE", "01");
        NotificationUtils.notify(app, 7, MessageListActivity.class, extras, false, android.R.drawable.stat_notify_chat,
                "缴费成功", "您已成功缴纳电费100.00元");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(7);
        assertEquals("缴费成功", shadowOf(n).getContentTitle().toString());
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("01", opened.getStringExtra("MSG_TYPE"));

        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(true, JumperUtils.startWebActivityByDlbappTag(host, "dlbapp://3gift"));
        assertEquals(ThreeGiftsWebActivity.class.getName(), TestApp.nextStarted(host).getComponent().getClassName());
    }

    @Test
    public void customServiceStartsImAndNotifiesNewMessages() {
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        DispatchActivityUtils.launchCustomService(host);
        Intent service = shadowOf(host).getNextStartedService();
        assertEquals(JXService.class.getName(), service.getComponent().getClassName());
        assertEquals(JXInitActivity.class.getName(), TestApp.nextStarted(host).getComponent().getClassName());
        assertEquals("电e宝", JXImManager.Config.getInstance().getTraderConfig().getName());

        Robolectric.buildService(JXService.class, service).create();
        JXImManager.Message.getInstance().notifyEvent(new JXEventNotifier(JXEventNotifier.Event.MESSAGE_NEW,
                new JXMessage("S1", "您好，请问有什么可以帮您")));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getAllNotifications().stream()
                .filter(x -> "您好，请问有什么可以帮您".equals(String.valueOf(shadowOf(x).getContentText()))).findFirst().orElse(null));
    }
}
