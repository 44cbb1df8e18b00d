/*
 * Signs in through TestApp.login and builds Main2Activity, then waits until SharePreStore holds a
 * non-empty SERCOD. It then opens a QR confirmation screen with a scanned code and presses
 * confirm. QRScanLoginActivity must add a record to the store's qrLogins list with the code's UUID
 * and BUSI_TYPE A01. QRScanOAuthActivity must mark the code's qrScans entry CONFIRMED with the
 * user's id. Each test waits for its screen to finish before checking the toast and the store.
 */
package cn.com.zalnevex.pay.hybrid;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.QRScanOAuth.QRScanLoginActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;

/** A scanned web-login code is confirmed by the signed-in user; the stand-in records the login. */
@RunWith(RobolectricTestRunner.class)
public class QrScanLoginJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void confirmingTheScannedCodeLogsTheWebPageIn() {
        TestApp.login();
        // the main screen reads the user's info after login and keeps the service code the confirmation sends
        Robolectric.buildActivity(cn.com.zalnevex.pay.activity.Main2Activity.class).setup();
        // Confirmation is only pressed once the user info has been saved; the wait polls until
        // SERCOD is non-empty.
        TestApp.waitFor("the user info", () -> !SharePreStore.get(RuntimeEnvironment.getApplication(), "SERCOD").isEmpty());
        // The list size is taken before the confirmation, so the new record is found at that index
        // whatever earlier tests added to the store.
        int before = TestApp.backend().store.list("qrLogins").size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRScanLoginActivity.class).putExtra("UUID", "QR-7788");
        QRScanLoginActivity screen = Robolectric.buildActivity(QRScanLoginActivity.class, intent).setup().get();
        screen.findViewById(R.id.bt_confirm_login).performClick();
        // The confirmation is answered later, and the screen finishes once it has been answered,
        // so its finishing is what the test waits for.
        TestApp.waitFor("the login answer", screen::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The record at index `before` is the first one added after the confirmation.
        JsonObject recorded = TestApp.backend().store.list("qrLogins").get(before).getAsJsonObject();
        assertEquals("QR-7788", recorded.get("UUID").getAsString());
        assertEquals("A01", recorded.get("BUSI_TYPE").getAsString());
    }

    @Test
    public void oauthScreenConfirmsTheWebCodeForTheSignedInUser() {
        TestApp.login();
        Robolectric.buildActivity(cn.com.zalnevex.pay.activity.Main2Activity.class).setup();
        TestApp.waitFor("the user info", () -> !SharePreStore.get(RuntimeEnvironment.getApplication(), "SERCOD").isEmpty());
        // This screen reads lowercase extras (uuid, random, appName, appType), unlike the "UUID"
        // extra of the login screen above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.com.zalnevex.pay.activity.QRScanOAuth.QRScanOAuthActivity.class)
                .putExtra("uuid", "WEB-5521").putExtra("random", "r93").putExtra("appName", "网上营业厅").putExtra("appType", "1");
        android.app.Activity screen = Robolectric.buildActivity(cn.com.zalnevex.pay.activity.QRScanOAuth.QRScanOAuthActivity.class, intent).setup().get();
        android.widget.Button confirm = screen.findViewById(R.id.bt_confirm_login);
        assertEquals("确认登录", confirm.getText().toString());
        confirm.performClick();
        TestApp.waitFor("the confirmation", screen::isFinishing);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        // The scan is looked up by its UUID; its USER_ID must be the signed-in user's id as the
        // backend holds it.
        JsonObject scan = TestApp.backend().store.find("qrScans", "UUID", "WEB-5521");
        assertEquals("CONFIRMED", scan.get("STATUS").getAsString());
        assertEquals("U20240001", scan.get("USER_ID").getAsString());
    }
}
