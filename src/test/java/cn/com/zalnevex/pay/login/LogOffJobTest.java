/*
 * One Robolectric test of the log-off status page. It signs in, gives the stored user a log-off
 * status and two checked items, and opens LogOffMainActivity directly with an APPLYNO extra. It
 * then checks the title and the list of reasons, and taps back to confirm that the session is
 * ended both locally and on the backend. The finally block removes the added fields, so the shared
 * user record is left as it was.
 */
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

/** The H5 bridge's checkCancellationStatus opens the log-off page; it shows the server's status and its reasons, and leaving it signs out. */
@RunWith(RobolectricTestRunner.class)
public class LogOffJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void logOffPageShowsStatusAndSignsOut() {
        TestApp.login();
        // The session is kept before leaving the page, so that afterwards the test can check that
        // the backend no longer knows it.
        String session = SharePreStore.get(RuntimeEnvironment.getApplication(), "tempSessionId");
        JsonObject user = TestApp.backend().store.user(TestApp.PHONE);
        // The page's title comes from this status; the wait below expects 注销失败 for it.
        user.addProperty("LOG_OFF_STATUS", "3");
        user.add("LOG_OFF_ITEMS", com.google.gson.JsonParser.parseString("[{\"itemCode\":\"02\",\"itemName\":\"电费红包\",\"itemVerifiedResult\":\"02\"},"
                + "{\"itemCode\":\"01\",\"itemName\":\"钱包余额\",\"itemVerifiedResult\":\"03\",\"itemSituation\":\"钱包余额未提现\"}]"));
        try {
            LogOffMainActivity screen = Robolectric.buildActivity(LogOffMainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LogOffMainActivity.class).putExtra("APPLYNO", "A1")).setup().get();
            TestApp.waitFor("the status", () -> "注销失败".equals(TestApp.text(screen, R.id.top_title_notice)));
            android.view.ViewGroup reasons = screen.findViewById(R.id.log_off_status);
            // Both items appear as rows, including the one whose result differs from the other.
            assertEquals(2, reasons.getChildCount());
            // "01" comes first although it is second in the JSON, so the rows are ordered by code
            // and not by arrival.
            android.view.View first = reasons.getChildAt(0); // sorted by itemCode
            assertEquals("钱包余额", ((android.widget.TextView) first.findViewById(R.id.item_name)).getText().toString());
            assertEquals("钱包余额未提现", ((android.widget.TextView) first.findViewById(R.id.item_message)).getText().toString());
            screen.findViewById(R.id.back_style_image).performClick();
            TestApp.waitFor("the sign-out", () -> SharePreStore.get(screen, "tempSessionId").isEmpty());
            // Leaving the page ends the session on the backend too, not only in local storage.
            assertNull(TestApp.backend().store.userBySession(session));
        } finally {
            user.remove("LOG_OFF_STATUS");
            user.remove("LOG_OFF_ITEMS");
        }
    }
}
