/*
 * Robolectric tests of the protocol consent dialog on the main screen. Each test logs in and edits
 * the user's AGREED_PROTOCOLS entry in the backend store. It then builds Main2Activity, polls
 * consent() until the PrivacyDialog is showing, and clicks its link or OK button. The @After hook
 * removes AGREED_PROTOCOLS again, so every test begins with no stored consent.
 */
package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnevex.core.view.dialog.PrivacyDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;

/** A changed protocol shows the consent dialog on the main screen; its link opens the text, agreeing records it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PrivacyJobTest {
    @BeforeClass
    public static void start() {
        // Called only for its effect, so the backend is available before any test; the returned
        // value is discarded.
        TestApp.backend();
    }

    @After
    public void restore() {
        // The key is removed rather than set to a value, which leaves the user in the same
        // no-consent state that testAgreeChangedProtocols sets up by hand.
        TestApp.backend().store.user(TestApp.PHONE).remove("AGREED_PROTOCOLS");
    }

    /**
     * Scans every dialog Robolectric recorded as shown and returns the first PrivacyDialog still
     * showing, or null when there is none. The isShowing check skips dialogs already dismissed, so
     * waitFor can poll this until the dialog appears.
     */
    private static PrivacyDialog consent() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PrivacyDialog && d.isShowing()) {
                return (PrivacyDialog) d;
            }
        }
        return null;
    }

    @Test
    public void testAgreeChangedProtocols() {
        TestApp.login();
        JsonObject user = TestApp.backend().store.user(TestApp.PHONE);
        // Without this entry the user has agreed to nothing, which gives the main screen a reason
        // to ask for consent.
        user.remove("AGREED_PROTOCOLS");
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // The dialog appears after work that follows setup, so the test polls for it instead of
        // asserting straight away.
        TestApp.waitFor("the consent dialog", () -> consent() != null);
        PrivacyDialog dialog = consent();
        TextView title = dialog.findViewById(R.id.core_dialog_title);
        assertEquals("电e宝用户协议及隐私政策", title.getText().toString());
        // 4.5:1 is the WCAG minimum contrast ratio for normal-size text.
        assertTrue("the title reads on the dialog's panel", TestApp.contrast(title) >= 4.5);

        // The first child of the links container is taken as the first protocol's link.
        TextView link = (TextView) ((ViewGroup) dialog.findViewById(R.id.core_dialog_links)).getChildAt(0);
        assertEquals("用户服务协议", link.getText().toString());
        link.performClick();
        // The click starts AllProtocolActivity rather than showing the text in place; nextStarted
        // reads the next intent the main activity started.
        assertEquals(AllProtocolActivity.class.getName(), TestApp.nextStarted(main).getComponent().getClassName());

        dialog.findViewById(R.id.core_dialog_ok).performClick();
        // The consent is written asynchronously, so the test polls the user object fetched above
        // until the key appears.
        TestApp.waitFor("the consent stored", () -> user.has("AGREED_PROTOCOLS"));
        // P01 is the protocol the dialog listed, so it must be the first agreed entry.
        assertEquals("P01", user.getAsJsonArray("AGREED_PROTOCOLS").get(0).getAsString());
        assertTrue(!dialog.isShowing());
    }

    /** Agreeing stores just the protocols the dialog showed, not one published while it was open. */
    @Test
    public void agreeingStoresOnlyTheShownProtocols() {
        TestApp.login();
        JsonObject user = TestApp.backend().store.user(TestApp.PHONE);
        // The user has already agreed to P01, so adding P21 below leaves exactly one protocol
        // unagreed when the dialog opens.
        user.add("AGREED_PROTOCOLS", com.google.gson.JsonParser.parseString("[\"P01\"]"));
        com.google.gson.JsonArray protocols = TestApp.backend().store.list("protocols");
        protocols.add(com.google.gson.JsonParser.parseString("{\"PROTOCOL_ID\":\"P21\",\"PROTOCOL_NAME\":\"隐私政策\",\"PROTOCOL_URL\":\"/h5/privacy.html\"}"));
        try {
            Robolectric.buildActivity(Main2Activity.class).setup();
            TestApp.waitFor("the consent dialog", () -> consent() != null);
            // P22 is published only after the dialog is up; the final assertion shows that
            // agreeing does not pick it up.
            protocols.add(com.google.gson.JsonParser.parseString("{\"PROTOCOL_ID\":\"P22\",\"PROTOCOL_NAME\":\"支付服务协议\",\"PROTOCOL_URL\":\"/h5/pay.html\"}"));
            consent().findViewById(R.id.core_dialog_ok).performClick();
            // Waits both for the dialog to close and for the list to grow past the single P01
            // entry, so the comparison runs after the store was written.
            TestApp.waitFor("the consent stored", () -> !ShadowDialog.getLatestDialog().isShowing() && user.getAsJsonArray("AGREED_PROTOCOLS").size() > 1);
            // Comparing the whole JSON text checks the order and that P22 is absent.
            assertEquals("[\"P01\",\"P21\"]", user.get("AGREED_PROTOCOLS").toString());
        } finally {
            // Removing index 1 until one entry is left drops P21 and P22 and keeps only the first
            // protocol, even when an assertion above failed.
            while (protocols.size() > 1) {
                protocols.remove(1);
            }
        }
    }
}
