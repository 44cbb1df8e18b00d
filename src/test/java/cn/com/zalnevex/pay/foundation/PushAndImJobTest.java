/*
 * Sends JPush broadcasts to the application and checks what follows: the local message store in
 * PushDaoHelper, the notifications posted to the shadowed NotificationManager, and what the open
 * Main2Activity does when a tap's Intent reaches it. jpush builds the broadcast, notification
 * finds a posted Notification by title or fails, tap hands the Intent the main screen last started
 * back to the same screen through newIntent, and shows looks for a TextView with exact text in the
 * message list. The main test must run in order, because each tap reuses one Main2Activity
 * controller and the unread count builds on earlier broadcasts.
 */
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.setting.aboutus.AboutUsActivity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.moudle.message.MessageNewActivity;
import cn.com.zalnevex.pay.moudle.push.NotificationUtils;
import cn.com.zalnevex.pay.moudle.push.PushDaoHelper;
import cn.com.zalnevex.pay.moudle.push.dao.PushInfoModel;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.packet.Joins;
import cn.com.zalnevex.pay.utils.JumperUtils;
import cn.com.zalnevex.pay.utils.jxccp.JXService;
import cn.jpush.android.api.JPushInterface;

/** Push: a JPush message, with extras or without, is stored for the user and notified, the open message centre reloads, and its notification's tap reaches the open main screen, which opens the message centre (a notification JPush showed, of type 0003, the discovery tab); a dlbapp link opens its screen; customer service: IM started, a new message notified. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PushAndImJobTest {

    /**
     * Calls TestApp.backend() once before any test; the main test later adds a message to that
     * backend's store through the same call.
     */
    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void pushIsStoredNotifiedAndOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signs in before the main screen is built and set up, so the screen starts in the
        // signed-in state.
        TestApp.login();
        ActivityController<Main2Activity> home = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity main = home.get();
        // Runs the main-looper work due within the next second, so tasks posted during setup
        // finish before the icon is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestApp.assertShown("img_msg_status", main.findViewById(R.id.img_msg_status));
        main.findViewById(R.id.img_msg_status).performClick();
        // The click only records a started Intent, so the message centre is built by hand from
        // that Intent and gets its extras.
        MessageNewActivity centre = Robolectric.buildActivity(MessageNewActivity.class, TestApp.nextStarted(main)).setup().get();
        // waitFor polls until the condition holds; the kind label appearing in message_list marks
        // the centre's first load as done.
        TestApp.waitFor("the message kinds", () -> shows(centre, "交易消息"));

        // the server keeps the message it pushes: the centre shows its kind once it reloads
        JsonObject notice = new JsonObject();
        // The record the backend returns on the centre's next query: seven fields, with the same
        // type code 0001 and title that the push below carries.
        for (String[] f : new String[][]{{"USER_ID", "U20240001"}, {"MSG_ID", "M035"}, {"TYPE_CODE", "0001"}, {"TYPE_NAME", "系统消息"},
                {"MSG_TITLE", "缴费成功"}, {"SEND_TIME", "20240620100000"}, {"READ_STATUS", "0"}}) {
            notice.addProperty(f[0], f[1]);
        }
        // Added before the broadcast, so the centre, which reloads when the push arrives, finds
        // the message on the backend.
        TestApp.backend().store.list("messages").add(notice);
        // EXTRA_EXTRA holds JSON whose keys match PushInfoModel's fields; MSG_TYPE 0001 is the
        // type the store is queried by below, and the title and text go in JPush's standard
        // extras.
        app.sendBroadcast(jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"MSG_TYPE\":\"0001\",\"TURN_TYPE\":\"3\"}")
                .putExtra(JPushInterface.EXTRA_TITLE, "缴费成功").putExtra(JPushInterface.EXTRA_MESSAGE, "您已成功缴纳电费100.00元"));
        // The reload is done when the new message's kind shows in the list.
        TestApp.waitFor("the centre reloaded", () -> shows(centre, "系统消息"));
        // Exactly one stored record of type 0001 means this broadcast was stored once, with its
        // title from EXTRA_TITLE and its content from EXTRA_MESSAGE.
        List<PushInfoModel> stored = PushDaoHelper.newInstance(app).queryMsgListByMsgType("0001");
        assertEquals(1, stored.size());
        assertEquals("缴费成功", stored.get(0).getMSG_TITLE());
        assertEquals("您已成功缴纳电费100.00元", stored.get(0).getMSG_CONTENT());

        // a message sent without extras is stored and shown with its title and text
        long unread = PushDaoHelper.newInstance(app).queryUnReadMsgCount();
        // The same action with no EXTRA_EXTRA must still be stored and notified; the count taken
        // just before makes earlier messages irrelevant, e.g. 1 unread before must give 2 after.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, "停电通知").putExtra(JPushInterface.EXTRA_MESSAGE, "明日8:00至12:00计划停电"));
        // Robolectric delivers the broadcast through the main looper, so idling runs the receiver
        // before the count and the notification are read.
        ShadowLooper.idleMainLooper();
        assertEquals(unread + 1, PushDaoHelper.newInstance(app).queryUnReadMsgCount());
        assertEquals("明日8:00至12:00计划停电", shadowOf(notification(app, "停电通知")).getContentText().toString());

        Notification n = notification(app, "缴费成功");
        assertEquals("您已成功缴纳电费100.00元", shadowOf(n).getContentText().toString());
        // Sending the PendingIntent only records the start; tap then checks its flags and delivers
        // it to the open main screen.
        n.contentIntent.send();
        tap(home);
        // Once the open screen takes the tap in onNewIntent, it must start the message centre,
        // read from the same screen's started Intents.
        assertEquals(MessageNewActivity.class.getName(), TestApp.nextStarted(main).getComponent().getClassName());

        // a notification that JPush showed, of type 0003, opens the discovery tab
        app.sendBroadcast(jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"MSG_TYPE\":\"0003\"}"));
        // Opening a JPush-shown notification also makes the app start the main screen; tap hands
        // that Intent to the same Main2Activity.
        tap(home);
        // Fragment transactions run on the main looper, so idling commits the tab switch before
        // the fragments are inspected.
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        // Keeps the last fragment that is visible and sits in frame_main; if none does, shown
        // stays null and the check below fails with a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            shown = f.isVisible() && f.getId() == R.id.frame_main ? f : shown;
        }
        assertEquals("DiscoveryMainFragment", shown.getClass().getSimpleName());

        // Any set-up activity can host the link jump; AboutUsActivity is used as a plain host.
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // true means the dlbapp tag was recognised and a screen was started, and that started
        // Intent must name ThreeGiftsWebActivity.
        assertEquals(true, JumperUtils.startWebActivityByDlbappTag(host, "dlbapp://3gift"));
        assertEquals(ThreeGiftsWebActivity.class.getName(), TestApp.nextStarted(host).getComponent().getClassName());
    }

    /** Android 8.0 and later show a notification only on a channel the app made. */
    @Test
    public void pushNotificationHasItsChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // Posts a notification through the same receiver path as the push sent without extras.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, "停电通知").putExtra(JPushInterface.EXTRA_MESSAGE, "明日8:00至12:00计划停电"));
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = notification(app, "停电通知").getChannelId();
        assertNotNull(channel);
        // getNotificationChannel returns null for an id that was never created, so a non-null
        // result shows the app registered the channel the notification names.
        assertNotNull(nm.getNotificationChannel(channel));
    }

    /** Two notifications that open the main screen with different messages: the older one, tapped, opens with its own. */
    @Test
    public void olderNotificationKeepsItsOwnMessage() {
        Application app = RuntimeEnvironment.getApplication();
        for (String id : new String[]{"M101", "M102"}) {
            android.os.Bundle push = new android.os.Bundle();
            push.putString("MSG_ID", id);
            // Each notification gets its own id from the message id's hashCode, and a title of 消息
            // plus that id, which is how notification() finds it below.
            NotificationUtils.notify(app, id.hashCode(), Main2Activity.class, push, false, R.drawable.ic_launcher, "消息" + id, id);
        }
        // getSavedIntents returns the PendingIntent's Intents in order; the last one is the
        // activity the tap opens, so it must still carry M101 after M102 was posted.
        Intent[] tap = shadowOf(notification(app, "消息M101").contentIntent).getSavedIntents();
        assertEquals("M101", tap[tap.length - 1].getStringExtra("MSG_ID"));
    }

    /** Stored messages are paged from page 1, newest first. */
    @Test
    public void storedMessagesArePagedFromPageOne() {
        PushDaoHelper dao = PushDaoHelper.newInstance(RuntimeEnvironment.getApplication());
        for (String title : new String[]{"一", "二", "三"}) {
            PushInfoModel m = new PushInfoModel();
            m.setMSG_TYPE("0009");
            m.setMSG_TITLE(title);
            dao.insertMsg(m);
        }
        // Three messages of type 0009 inserted in order; page 1 of size 2 gives the two newest,
        // newest first (三, 二), and page 2 gives the remaining oldest one (一).
        List<PushInfoModel> first = dao.queryMsgListByMsgType("0009", 1, 2);
        assertEquals("三", first.get(0).getMSG_TITLE());
        assertEquals("二", first.get(1).getMSG_TITLE());
        assertEquals("一", dao.queryMsgListByMsgType("0009", 2, 2).get(0).getMSG_TITLE());
    }

    /** A broadcast as the JPush SDK sends it to the app's receiver, with its extras (named as PushInfoModel's fields). */
    private static Intent jpush(String action, String extras) {
        // Every broadcast this test sends carries the package name as category, including the two
        // built without this helper; extras go in as raw JSON.
        return new Intent(action).addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
    }

    private static Notification notification(Context app, String title) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Matches the title through String.valueOf, so a notification without a title becomes the
        // text null; the first match is returned and the test fails when none exists.
        Notification n = shadowOf(nm).getAllNotifications().stream()
                .filter(x -> title.equals(String.valueOf(shadowOf(x).getContentTitle()))).findFirst().orElse(null);
        assertNotNull(n);
        return n;
    }

    /** What the system does with a tap that starts the main screen: the open one takes it (onNewIntent) when the tap keeps it (CLEAR_TOP with SINGLE_TOP, no CLEAR_TASK). */
    private static void tap(ActivityController<Main2Activity> home) {
        // Takes the Main2Activity Intent that Joins.started finds was started from the open main
        // screen.
        Intent tap = Joins.started(home.get(), Main2Activity.class);
        int keep = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Masking with all three flags leaves exactly CLEAR_TOP|SINGLE_TOP only when both are set
        // and CLEAR_TASK is not; e.g. CLEAR_TOP alone, or with CLEAR_TASK added, fails here.
        assertEquals(keep, tap.getFlags() & (keep | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // newIntent delivers the Intent to onNewIntent of the same activity instance.
        home.newIntent(tap);
    }

    private static boolean shows(Activity a, String text) {
        // Compares whole text, so a view whose text only contains the wanted words does not count.
        return TestApp.find(a.findViewById(R.id.message_list), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null;
    }

    @Test
    public void customServiceStartsImAndNotifiesNewMessages() {
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The launch both starts JXService and opens JXInitActivity; the service Intent is kept to
        // create that service below.
        DispatchActivityUtils.launchCustomService(host);
        Intent service = shadowOf(host).getNextStartedService();
        assertEquals(JXService.class.getName(), service.getComponent().getClassName());
        assertEquals(JXInitActivity.class.getName(), TestApp.nextStarted(host).getComponent().getClassName());
        // The launch also sets the trader name on the IM manager's singleton config.
        assertEquals("电e宝", JXImManager.Config.getInstance().getTraderConfig().getName());

        // The service is created from the very Intent the launch started, before the event is
        // fired, so it exists when the new message is delivered.
        Robolectric.buildService(JXService.class, service).create();
        // Fires MESSAGE_NEW straight on the IM message manager; the notification must carry the
        // message's text as its content text.
        JXImManager.Message.getInstance().notifyEvent(new JXEventNotifier(JXEventNotifier.Event.MESSAGE_NEW,
                new JXMessage("S1", "您好，请问有什么可以帮您")));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getAllNotifications().stream()
                .filter(x -> "您好，请问有什么可以帮您".equals(String.valueOf(shadowOf(x).getContentText()))).findFirst().orElse(null));
    }
}
