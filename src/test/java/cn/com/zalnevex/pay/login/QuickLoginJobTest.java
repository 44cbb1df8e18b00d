/*
 * Robolectric tests of fingerprint quick login. Before each test, the user is remembered,
 * fingerprint login is switched on, a fingerprint sensor with one enrolled finger is faked, and
 * the backend's TOUCHID is set to the value SecurityUtils.createSecurityIMEI gives for this phone.
 * quickLogin posts a scan event to the home screen and builds the LoginsActivity that it starts;
 * the tests then fire a recognised finger, or change the key store first. @After empties TOUCHID
 * again, since the user record is shared.
 */
package cn.com.zalnevex.pay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalnevex.core.utils.android.SharePreferenceStorageService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.moudle.setings.SetingUtils;
import cn.com.zalnevex.pay.moudle.user.login.LoginsActivity;
import cn.com.zalnevex.pay.utils.CryptoObjectHelper;
import cn.com.zalnevex.pay.utils.SecurityUtils;
import cn.com.zalnevex.pay.utils.SharePreStore;

/**
 * A remembered user with fingerprint login on, signed out, taps scan on the home screen: the quick
 * login opens, asks for the finger at once, and a recognised finger signs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginJobTest {
    private ShadowFingerprintManager finger;

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Before
    public void rememberedUser() {
        TestAndroidKeyStore.install();
        TestApp.resetToasts();
        Application app = RuntimeEnvironment.getApplication();
        // Remembers the user by phone under the last user id and MBLNO, and sets the fingerprint
        // flag under the phone followed by TOUCH_ID_ENABLE; quick login reads this flag.
        SetingUtils.saveLastestUserId(app, TestApp.PHONE);
        SharePreStore.save(app, "MBLNO", TestApp.PHONE);
        SharePreferenceStorageService.newInstance(app).setInfo(TestApp.PHONE + "TOUCH_ID_ENABLE", "true");
        // Permission, detected hardware and one enrolled fingerprint together make the quick login
        // offer the finger.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        // bound before, as the home screen's "open fingerprint login" does (bindTouchId2)
        TestApp.backend().store.user(TestApp.PHONE).addProperty("TOUCHID", SecurityUtils.createSecurityIMEI(app, TestApp.PHONE));
    }

    @After
    public void unbind() {
        // Clears the binding after every test, since one test overwrites it with a value for
        // another phone.
        TestApp.backend().store.user(TestApp.PHONE).addProperty("TOUCHID", "");
    }

    /**
     * Opens the home screen and posts event_scan on the "key" bus. The wait takes each intent the
     * home screen starts and keeps the first one aimed at LoginsActivity; the one-slot array
     * carries it out of the lambda.
     */
    private static LoginsActivity quickLogin() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        LiveEventBus.get("key").post("event_scan");
        Intent[] next = new Intent[1];
        TestApp.waitFor("the quick login", () -> {
            Intent i = TestApp.nextStarted(main);
            if (i != null && LoginsActivity.class.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(LoginsActivity.class, next[0]).setup().get();
    }

    @Test
    public void fingerprintSignsTheRememberedUserIn() {
        LoginsActivity screen = quickLogin();
        // The remembered phone is shown masked, with only its first three and last four digits.
        assertEquals("138****0001", TestApp.text(screen, R.id.tv_phone));
        // The fingerprint prompt is added as soon as the screen opens, without a tap.
        assertNotNull(screen.getFragmentManager().findFragmentByTag("fingerFragment"));
        finger.authenticationSucceeds();
        TestApp.waitFor("the session", () -> !SharePreStore.get(screen, "tempSessionId").isEmpty());
        assertEquals(TestApp.PHONE, SharePreStore.get(screen, "tempUserId"));
        assertEquals("U20240001", SharePreStore.get(screen, "USERID"));
        assertTrue(screen.isFinishing());
    }

    /** The phone's fingerprints changed since fingerprint login was switched on: the quick login says so and switches it off. */
    @Test
    public void changedFingerprintsSwitchFingerprintLoginOff() throws Exception {
        // The key must exist before the change is simulated; otherwise there would be nothing for
        // the change to invalidate.
        new CryptoObjectHelper().buildCryptoObject(); // the key made when fingerprint login was switched on
        TestAndroidKeyStore.fingerprintsChanged();
        LoginsActivity screen = quickLogin();
        assertEquals("手机指纹发生变化，请使用密码验证", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the screen stores "false" under the same key that @Before set to
        // "true".
        assertEquals("false", SharePreferenceStorageService.newInstance(screen).getInfo(TestApp.PHONE + "TOUCH_ID_ENABLE"));
    }

    @Test
    public void fingerNotBoundOnTheServerShowsItsMessage() {
        // A TOUCHID that differs from this phone's value makes the backend refuse the finger,
        // although the device recognised it.
        TestApp.backend().store.user(TestApp.PHONE).addProperty("TOUCHID", "bound-on-another-phone");
        LoginsActivity screen = quickLogin();
        finger.authenticationSucceeds();
        TestApp.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("指纹登录未开通，请使用密码登录", ShadowToast.getTextOfLatestToast());
        assertTrue(SharePreStore.get(screen, "tempSessionId").isEmpty());
    }
}
