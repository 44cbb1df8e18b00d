package cn.com.zalnevex.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.Backend;
import cn.com.zalnevex.pay.utils.SharePreStore;

/**
 * What the job tests share: the backend stand-in (started once per JVM, before the app's settings are
 * read, on the port that backend.port names or a free one), a signed-in test user, and waiting for answers.
 */
public final class TestApp {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "Test1234";
    private static Backend backend;

    private TestApp() {
    }

    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                String port = System.getProperty("backend.port");
                backend = Backend.start(port == null ? 0 : Integer.parseInt(port));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("backend.port", String.valueOf(backend.port()));
        }
        return backend;
    }

    /**
     * Runs the main looper until the condition holds (10 s at most); network answers arrive on other threads.
     * The condition is asked once per turn, so it may consume what it finds (e.g. the next started Activity).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            met = condition.getAsBoolean();
        }
        assertTrue("timed out waiting for " + what, met);
    }

    /**
     * Signs the test user in the way the login screen does: its presenter posts the login and the screen's
     * commLoginResult keeps the session (tempSessionId, tempUserId, USERID) as every later request reads it.
     */
    public static void login() {
        backend();
        cn.com.zalnevex.pay.activity.LoginActivity screen =
                Robolectric.buildActivity(cn.com.zalnevex.pay.activity.LoginActivity.class).setup().get();
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField("iLoginPre");
            f.setAccessible(true);
            ((cn.com.zalnevex.pay.business.account.presentor.ILoginPre) f.get(screen))
                    .commLogin2(PHONE, PHONE, PASSWORD, "", "", "0", "");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor("a session", () -> !SharePreStore.get(RuntimeEnvironment.getApplication(), "tempSessionId").isEmpty());
    }

    /** ToastUtil drops a toast within 3 s (wall clock) of the last one: a test starts with none shown. */
    public static void resetToasts() {
        try {
            java.lang.reflect.Field f = com.zalnevex.core.utils.android.ToastUtil.class.getDeclaredField("lastShowTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next Activity the given one started, as an Intent (null when none). */
    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    public static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
