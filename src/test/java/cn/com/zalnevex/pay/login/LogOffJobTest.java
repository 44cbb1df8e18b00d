package cn.com.zalnevex.pay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.logOff.LogOffMainActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;

/** J20: the H5 bridge's checkCancellationStatus opens the log-off page; it shows the server's status and leaving it signs out. */
@RunWith(RobolectricTestRunner.class)
public class LogOffJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void logOffPageShowsStatusAndSignsOut() {
        TestApp.login();
        String session = SharePreStore.get(RuntimeEnvironment.getApplication(), "tempSessionId");
        JsonObject user = TestApp.backend().store.user(TestApp.PHONE);
        user.addProperty("LOG_OFF_STATUS", "3");
        try {
            LogOffMainActivity screen = Robolectric.buildActivity(LogOffMainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LogOffMainActivity.class).putExtra("APPLYNO", "A1")).setup().get();
            TestApp.waitFor("the status", () -> "注销失败".equals(TestApp.text(screen, R.id.top_title_notice)));
            screen.findViewById(R.id.back_style_image).performClick();
            TestApp.waitFor("the sign-out", () -> SharePreStore.get(screen, "tempSessionId").isEmpty());
            assertNull(TestApp.backend().store.userBySession(session));
        } finally {
            user.remove("LOG_OFF_STATUS");
        }
    }
}
