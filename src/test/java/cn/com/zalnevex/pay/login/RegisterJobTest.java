/*
 * Robolectric tests of registration, which runs from the login screen across four activities in
 * order. The first takes the phone and picture code, the second the SMS code and the third the
 * login password; the fourth is the success page. next waits for each screen to start the
 * following one and checks its class. pictureCode reads the code the screen holds, in place of
 * reading the image. A second test checks that a wrong picture code is refused on the spot.
 */
package cn.com.zalnevex.pay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import cn.com.zalnevex.pay.activity.register.RegistInputPhoneActivity;
import cn.com.zalnevex.pay.activity.register.RegistInputSmsAcitivty;
import cn.com.zalnevex.pay.activity.register.RegistSetLoginPwdActivity;
import cn.com.zalnevex.pay.activity.register.RegisterSuccessActivity;

/** Register from the login screen: phone + picture code, SMS code, login password, success page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RegisterJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    /** The picture code the screen got from the stand-in (what the user reads off the image). */
    static String pictureCode(Activity screen) {
        String[] code = new String[1];
        TestApp.waitFor("the picture code", () -> {
            try {
                java.lang.reflect.Field f = screen.getClass().getDeclaredField("resultCode");
                f.setAccessible(true);
                code[0] = (String) f.get(screen);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return code[0] != null && !code[0].isEmpty();
        });
        return code[0];
    }

    /**
     * Waits for the next intent that from starts and fails unless it targets expected; the
     * assignment inside the lambda keeps the intent for the caller.
     */
    static Intent next(Activity from, Class<?> expected) {
        Intent[] i = new Intent[1];
        TestApp.waitFor(expected.getSimpleName(), () -> (i[0] = TestApp.nextStarted(from)) != null);
        assertEquals(expected.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    @Test
    public void registerNewPhone() {
        // A phone that no stored user has yet, so the backend accepts it as new.
        String phone = "13900000077";
        TestApp.resetToasts();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        RegistInputPhoneActivity input = Robolectric.buildActivity(RegistInputPhoneActivity.class,
                next(login, RegistInputPhoneActivity.class)).setup().get();
        TestApp.assertShown("et_set_mobile", input.findViewById(R.id.et_set_mobile));
        ((EditText) input.findViewById(R.id.et_set_mobile)).setText(phone);
        TestApp.assertShown("ac_regeit_content_et", input.findViewById(R.id.ac_regeit_content_et));
        ((EditText) input.findViewById(R.id.ac_regeit_content_et)).setText(pictureCode(input));
        input.findViewById(R.id.next_step).performClick();

        RegistInputSmsAcitivty sms = Robolectric.buildActivity(RegistInputSmsAcitivty.class,
                next(input, RegistInputSmsAcitivty.class)).setup().get();
        sms.findViewById(R.id.btn_set_verify).performClick();
        TestApp.waitFor("the code sent", () -> "校验码发送成功，请在1分钟内输入".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.assertShown("et_set_verifyCode", sms.findViewById(R.id.et_set_verifyCode));
        ((EditText) sms.findViewById(R.id.et_set_verifyCode)).setText("123456");
        sms.findViewById(R.id.next_step).performClick();

        RegistSetLoginPwdActivity pwd = Robolectric.buildActivity(RegistSetLoginPwdActivity.class,
                next(sms, RegistSetLoginPwdActivity.class)).setup().get();
        TestApp.assertShown("input_newpwd_one", pwd.findViewById(R.id.input_newpwd_one));
        ((EditText) pwd.findViewById(R.id.input_newpwd_one)).setText("Abcd1234");
        // No second field is needed here; a single password is enough to submit.
        assertFalse(pwd.findViewById(R.id.input_newpwd_two).isShown()); // no confirmation while the password shows
        pwd.findViewById(R.id.subbut).performClick();
        Intent done = next(pwd, RegisterSuccessActivity.class);
        // The phone is carried through all three steps to the success page.
        assertEquals(phone, done.getStringExtra("MBLNO"));
        // The backend store now holds a user for the new phone.
        assertNotNull(TestApp.backend().store.user(phone));
        RegisterSuccessActivity success = Robolectric.buildActivity(RegisterSuccessActivity.class, done).setup().get();
        assertEquals(true, TestApp.text(success, R.id.success_tv).contains(phone));
    }

    @Test
    public void wrongPictureCodeShowsItsToast() {
        RegistInputPhoneActivity input = Robolectric.buildActivity(RegistInputPhoneActivity.class).setup().get();
        String first = pictureCode(input);
        ((EditText) input.findViewById(R.id.et_set_mobile)).setText("13900000078");
        ((EditText) input.findViewById(R.id.ac_regeit_content_et)).setText("xxxx");
        input.findViewById(R.id.next_step).performClick();
        // There is no wait: the wrong picture code is refused on the click itself.
        assertEquals("校验码输入不正确", ShadowToast.getTextOfLatestToast());
        // the screen asks for a new picture code: wait for it so that no answer is left for the next test
        TestApp.waitFor("a new picture code", () -> !first.equals(pictureCode(input)));
        // After the refusal no next screen was started.
        assertNull(shadowOf(input).getNextStartedActivity());
    }
}
