/*
 * SendSmsHelper.systemSendSMSForResult starts SmsTempActivity from a host screen. Once built, that
 * screen starts an ACTION_SENDTO composer for the number with the text as sms_body. When the
 * screen is resumed again it finishes with result code -199 and the caller's paramExt extra. The
 * second test saves and rebuilds the screen while the composer is in front, and the rebuilt screen
 * must still finish with the same result.
 */
package cn.com.zalnevex.pay.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.setting.aboutus.AboutUsActivity;
import com.jalvirex.framework.support.sim.SendSmsHelper;
import com.jalvirex.framework.support.sim.SmsTempActivity;

/** The SMS helper screen opens the system composer with the text and hands the text back when the user returns. */
@RunWith(RobolectricTestRunner.class)
public class SmsTempJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void composerOpensAndTheTextComesBack() {
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Arguments are the number, the text and an extra value that is handed back unchanged as
        // paramExt.
        SendSmsHelper.getInstance().systemSendSMSForResult(host, "95598", "KH 1234", "ext-1");
        Intent temp = TestApp.nextStarted(host);
        assertEquals(SmsTempActivity.class.getName(), temp.getComponent().getClassName());

        ActivityController<SmsTempActivity> c = Robolectric.buildActivity(SmsTempActivity.class, temp).setup();
        // The composer's start is read from the application's record, which holds every activity
        // the test has started.
        Intent composer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, composer.getAction());
        assertEquals("smsto:95598", composer.getDataString());
        assertEquals("KH 1234", composer.getStringExtra("sms_body"));

        // Pausing and resuming stands for the user coming back from the composer. The screen
        // finishes on this second resume, not on the first resume during setup.
        c.pause().resume();
        assertTrue(c.get().isFinishing());
        assertEquals(-199, shadowOf(c.get()).getResultCode());
        assertEquals("ext-1", shadowOf(c.get()).getResultIntent().getStringExtra("paramExt"));
    }

    /** The helper screen is recreated (a turn of the phone) while the composer is in front: the text still comes back. */
    @Test
    public void theTextComesBackAfterTheScreenIsRecreated() {
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        SendSmsHelper.getInstance().systemSendSMSForResult(host, "95598", "KH 1234", "ext-1");
        Intent temp = TestApp.nextStarted(host);
        ActivityController<SmsTempActivity> c = Robolectric.buildActivity(SmsTempActivity.class, temp).setup();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // The screen is paused and stopped as it would be while the composer covers it, and its
        // state is saved before it is destroyed.
        c.pause().stop();
        android.os.Bundle saved = new android.os.Bundle();
        c.saveInstanceState(saved).destroy();
        // Rebuilt from the same intent plus the saved bundle, the new instance must finish during
        // setup and return -199 and paramExt without a second return from the composer.
        ActivityController<SmsTempActivity> again = Robolectric.buildActivity(SmsTempActivity.class, temp).setup(saved);
        assertTrue(again.get().isFinishing());
        assertEquals(-199, shadowOf(again.get()).getResultCode());
        assertEquals("ext-1", shadowOf(again.get()).getResultIntent().getStringExtra("paramExt"));
    }
}
