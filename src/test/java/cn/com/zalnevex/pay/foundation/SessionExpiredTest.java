/*
 * Feeds BaseActivity.success hand-built server answers on an AboutUsActivity and checks what each
 * response code does. Before each test the screen is rebuilt and a session id and user id are
 * saved in SharePreStore; answer() wraps a code and message in an ApiResponse header. Each test
 * then checks the boolean returned, whether both ids were emptied, whether LoginActivity was
 * started and which toast text appeared.
 */
package cn.com.zalnevex.pay.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.setting.aboutus.AboutUsActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;

/** BaseActivity.success: MCA00000 passes; MCA00002/MCA00007 end the session and open login; other codes show their message. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiredTest {
    /**
     * Rebuilt before each test, so one test's started Intents and toasts do not carry into the
     * next.
     */
    private AboutUsActivity screen;

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Before
    public void signedIn() {
        screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The ids S1 and U1 give the expiry cases something to clear and the other cases something
        // to keep.
        SharePreStore.save(screen, "tempSessionId", "S1");
        SharePreStore.save(screen, "tempUserId", "U1");
    }

    /**
     * Only the header is filled: repcd holds the code success decides by, repmsg the text it may
     * show.
     */
    private static ApiResponse answer(String code, String msg) {
        ResponseHeader h = new ResponseHeader();
        h.setRepcd(code);
        h.setRepmsg(msg);
        ApiResponse r = new ApiResponse();
        r.setHeader(h);
        return r;
    }

    @Test
    public void okPassesAndKeepsTheSession() {
        assertTrue(screen.success(answer("MCA00000", "")));
        assertEquals("S1", SharePreStore.get(screen, "tempSessionId"));
        assertNull(TestApp.nextStarted(screen));
    }

    @Test
    public void expiredSessionClearsItAndOpensLogin() {
        assertFalse(screen.success(answer("MCA00002", "会话超时")));
        // Cleared keys read back as an empty string, not null.
        assertEquals("", SharePreStore.get(screen, "tempSessionId"));
        assertEquals("", SharePreStore.get(screen, "tempUserId"));
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void loggedInElsewhereAlsoShowsTheMessage() {
        assertFalse(screen.success(answer("MCA00007", "您的账号已在其他设备登录")));
        assertEquals("", SharePreStore.get(screen, "tempSessionId"));
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted(screen).getComponent().getClassName());
        // The toast is shown through the main looper, so it is idled before the latest toast is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherCodeShowsItsMessageAndKeepsTheSession() {
        assertFalse(screen.success(answer("MCA10001", "余额不足")));
        // Idled as above, so the message is on screen before it is read; the session stays S1 and
        // no screen is started.
        ShadowLooper.idleMainLooper();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("S1", SharePreStore.get(screen, "tempSessionId"));
        assertNull(TestApp.nextStarted(screen));
    }
}
