/*
 * Drives a login for a user whose stored record marks the phone as uncertified, follows the login
 * screen to the phone-certify screen, sends and enters the SMS code, then hands the certify result
 * back to the login screen. The backend store's user record is changed in place, checked after the
 * flow and restored in a finally block, so the test relies on that record being the one the
 * running backend reads and writes.
 */
package cn.com.zalnevex.pay.login;

import cn.com.zalnevex.pay.SecureKeys;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.business.certificationphone.CertificationPhoneActivity;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.view.WidgetEditText;

/** A user whose phone is not certified is sent from the login to certify it by SMS; then the login completes. */
@RunWith(RobolectricTestRunner.class)
public class CertifyPhoneJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void certifyPhoneThenLoggedIn() throws Exception {
        JsonObject user = TestApp.backend().store.user(TestApp.PHONE);
        // "0" is what sends this login to the certify screen instead of completing it; the last
        // assertion expects the certify step to have turned it into "1".
        user.addProperty("MBL_AUTH_FLG", "0");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((WidgetEditText) login.findViewById(R.id.widget_login_account)).getEdit().setText(TestApp.PHONE);
            SecureKeys.type(((WidgetEditText) login.findViewById(R.id.widget_login_password)).getEncryptEdit(), TestApp.PASSWORD);
            login.findViewById(R.id.btn_login_confirm).performClick();
            Intent[] next = new Intent[1];
            // Peeking leaves the started intent queued, so TestApp.nextStarted can take it next;
            // the certify screen is then built from that intent with its extras.
            TestApp.waitFor("the certify screen", () -> shadowOf(login).peekNextStartedActivity() != null);
            next[0] = TestApp.nextStarted(login);
            assertEquals(CertificationPhoneActivity.class.getName(), next[0].getComponent().getClassName());

            CertificationPhoneActivity certify = Robolectric.buildActivity(CertificationPhoneActivity.class, next[0]).setup().get();
            ((EditText) certify.findViewById(R.id.et_mobile)).setText(TestApp.PHONE);
            certify.findViewById(R.id.btn_send_code).performClick();
            TestApp.waitFor("the code sent", () -> RuntimeEnvironment.getApplication().getString(R.string.send_sms_success)
                    .equals(ShadowToast.getTextOfLatestToast()));
            Thread.sleep(1000); // the screen ignores a second click within a second
            ((EditText) certify.findViewById(R.id.et_verifyCode)).setText("123456");
            certify.findViewById(R.id.btn_certification).performClick();
            TestApp.waitFor("the certification", certify::isFinishing);
            assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
            assertEquals(ResultCodeManage.LOGIN_CERTIFICATION_PHONE_SUCCESS, shadowOf(certify).getResultCode());

            // The login and certify screens are built separately, so the certify screen's result
            // code and intent are handed to the login screen by hand, as the system would do on
            // return; the tempUserId check below only holds after this step.
            shadowOf(login).receiveResult(next[0], shadowOf(certify).getResultCode(), shadowOf(certify).getResultIntent());
            assertEquals(TestApp.PHONE, SharePreStore.get(login, "tempUserId"));
            assertEquals("1", user.get("MBL_AUTH_FLG").getAsString());
        } finally {
            // Runs even when an assertion fails, so the uncertified flag does not carry over to
            // later tests that use the same backend.
            user.remove("MBL_AUTH_FLG");
        }
    }
}
