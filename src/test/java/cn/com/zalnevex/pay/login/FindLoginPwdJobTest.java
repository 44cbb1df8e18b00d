/*
 * Covers the forgot-password path from the login screen: phone and picture code, then an SMS code,
 * then a new password, ending on the success screen with the backend user's LOGIN_PWD changed; a
 * second test checks that a wrong SMS code is refused. Each following screen is built from the
 * intent the previous one started, found with RegisterJobTest.next, so extras such as MODE carry
 * over as they would in the app.
 */
package cn.com.zalnevex.pay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.register.FindLoginPwdSuccessActivity;
import cn.com.zalnevex.pay.activity.register.RegisterInputPhoneActivity;
import cn.com.zalnevex.pay.activity.register.RegisterSetLoginPwdActivity;

/** "forgot password" on the login screen: phone + picture code, SMS code, new login password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class FindLoginPwdJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void resetLoginPassword() {
        // The store returns the live user record, which is why the new password can be read from
        // it after the flow and why the finally block must put the old one back.
        JsonObject user = TestApp.backend().store.user(TestApp.PHONE);
        try {
            // Clears earlier toasts so that the waits below can't be satisfied by a message left
            // over from another test.
            TestApp.resetToasts();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.tv_login_forgetpwd).performClick();
            RegisterInputPhoneActivity input = Robolectric.buildActivity(RegisterInputPhoneActivity.class,
                    RegisterJobTest.next(login, RegisterInputPhoneActivity.class)).setup().get();
            TestApp.assertShown("et_set_mobile", input.findViewById(R.id.et_set_mobile));
            ((EditText) input.findViewById(R.id.et_set_mobile)).setText(TestApp.PHONE);
            ((EditText) input.findViewById(R.id.ac_regeiter_content_et)).setText(RegisterJobTest.pictureCode(input));
            input.findViewById(R.id.get_telCode).performClick();
            // Only this exact toast ends the wait, so a failed send stops the test here instead of
            // at the next step.
            TestApp.waitFor("the code sent", () -> "校验码已发送，请在1分钟内输入".equals(ShadowToast.getTextOfLatestToast()));
            TestApp.assertShown("et_set_verifyCode", input.findViewById(R.id.et_set_verifyCode));
            ((EditText) input.findViewById(R.id.et_set_verifyCode)).setText("123456");
            input.findViewById(R.id.next_step).performClick();

            Intent i = RegisterJobTest.next(input, RegisterSetLoginPwdActivity.class);
            // FINDPWD is the mode the password screen receives on this path; wrongSmsCodeIsRefused
            // passes the same extra so that its screen starts in that mode.
            assertEquals("FINDPWD", i.getStringExtra("MODE"));
            RegisterSetLoginPwdActivity pwd = Robolectric.buildActivity(RegisterSetLoginPwdActivity.class, i).setup().get();
            TestApp.assertShown("input_newpwd_one", pwd.findViewById(R.id.input_newpwd_one));
            ((EditText) pwd.findViewById(R.id.input_newpwd_one)).setText("Newpass88");
            assertFalse(pwd.findViewById(R.id.input_newpwd_two).isShown()); // no confirmation while the password shows
            pwd.findViewById(R.id.subbut).performClick();
            RegisterJobTest.next(pwd, FindLoginPwdSuccessActivity.class);
            assertEquals("Newpass88", user.get("LOGIN_PWD").getAsString());
        } finally {
            user.addProperty("LOGIN_PWD", TestApp.PASSWORD);
        }
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        TestApp.resetToasts();
        // The input screen is started directly in FINDPWD mode, skipping the login screen, the
        // picture code and the code request, so the step under test is the check of the typed code
        // 000000.
        Intent start = new Intent().putExtra("MODE", "FINDPWD");
        RegisterInputPhoneActivity input = Robolectric.buildActivity(RegisterInputPhoneActivity.class, start).setup().get();
        ((EditText) input.findViewById(R.id.et_set_mobile)).setText(TestApp.PHONE);
        ((EditText) input.findViewById(R.id.et_set_verifyCode)).setText("000000");
        input.findViewById(R.id.next_step).performClick();
        // Waiting for any toast before comparing makes a different message fail with its own text
        // shown, rather than as a timeout.
        TestApp.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
