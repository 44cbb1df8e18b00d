package cn.com.zalnevex.pay.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.LoginOAuthAPPActivity;

/** J18: another app asks for an authorization; without a session the user is sent to log in first. */
@RunWith(RobolectricTestRunner.class)
public class OAuthAppJobTest {

    @BeforeClass
    public static void backend() {
        TestApp.backend();
    }

    @Test
    public void authorizationWithoutSessionAsksForLogin() {
        Intent external = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "oauth://authorize?type=1&user_package_name=com.example.partner&appId=APP01&appSign=SIGN01"));
        external.setClass(org.robolectric.RuntimeEnvironment.getApplication(), LoginOAuthAPPActivity.class);
        LoginOAuthAPPActivity screen = Robolectric.buildActivity(LoginOAuthAPPActivity.class, external).setup().get();
        assertTrue(!screen.isFinishing());
        screen.findViewById(R.id.bt_confirm_login).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Without the caller's data (not started by another app) the screen closes at once. */
    @Test
    public void withoutCallerDataTheScreenCloses() {
        LoginOAuthAPPActivity screen = Robolectric.buildActivity(LoginOAuthAPPActivity.class).setup().get();
        assertTrue(screen.isFinishing());
    }
}
