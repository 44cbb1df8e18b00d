/*
 * Tests setting a pay password from password management for an account whose PAY_PWD has been
 * blanked in the store. open() logs in, blanks PAY_PWD, waits for the set-pay row and follows it
 * into the setting screen. Each test then fills in the SMS code and the password twice, and checks
 * the toast or the stored value. restore() puts PAY_PWD 123456 and PAY_PWD_LV 1 back after each
 * test, the values the other tests type and read.
 */
package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.SecureKeys;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.setting.pwd.PwdManageActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.PwdPaySettingActivity;

/** A user without pay password sets one (SMS code + twice the password); the store keeps it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PayPasswordJobTest {
    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @org.junit.Before
    public void quiet() {
        TestApp.resetToasts();
    }

    @After
    public void restore() {
        TestApp.backend().store.user(TestApp.PHONE).addProperty("PAY_PWD", "123456");
        TestApp.backend().store.user(TestApp.PHONE).addProperty("PAY_PWD_LV", "1");
    }

    private static PwdPaySettingActivity open() {
        TestApp.login();
        // Blanked after login but before the management screen is built, so the screen's flags
        // show set_paypwd instead of a change row.
        TestApp.backend().store.user(TestApp.PHONE).addProperty("PAY_PWD", "");
        PwdManageActivity manage = Robolectric.buildActivity(PwdManageActivity.class).setup().get();
        TestApp.waitFor("the password flags",
                () -> manage.findViewById(R.id.set_paypwd).getVisibility() == View.VISIBLE);
        manage.findViewById(R.id.set_paypwd).performClick();
        return Flow.next(manage, PwdPaySettingActivity.class);
    }

    @Test
    public void testSetPayPassword() {
        PwdPaySettingActivity set = open();
        TestApp.assertShown("btn_set_verify", set.findViewById(R.id.btn_set_verify));
        set.findViewById(R.id.btn_set_verify).performClick();
        // The code request answers with a toast, and the wait polls until that toast appears.
        TestApp.waitFor("the SMS code", () -> "校验码发送成功，请在1分钟内输入".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.assertShown("et_set_verifyCode", set.findViewById(R.id.et_set_verifyCode));
        ((EditText) set.findViewById(R.id.et_set_verifyCode)).setText("123456");
        TestApp.assertShown("et_set_loginpwd", set.findViewById(R.id.et_set_loginpwd));
        SecureKeys.type(set.findViewById(R.id.et_set_loginpwd), "471958");
        TestApp.assertShown("et_set_verifypwd", set.findViewById(R.id.et_set_verifypwd));
        SecureKeys.type(set.findViewById(R.id.et_set_verifypwd), "471958");
        TestApp.assertShown("btn_submit", set.findViewById(R.id.btn_submit));
        // Submitting with a matching six-digit pair and a code finishes the screen and stores the
        // password.
        set.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor("the password set", set::isFinishing);
        assertEquals("471958", TestApp.backend().store.user(TestApp.PHONE).get("PAY_PWD").getAsString());
    }

    /** A 4-digit password breaks the simple (6-digit) rule and a mistyped confirmation is refused; then it is set. */
    @Test
    public void testShortAndMistypedPasswordsRefused() {
        PwdPaySettingActivity set = open();
        ((EditText) set.findViewById(R.id.et_set_verifyCode)).setText("123456");
        SecureKeys.type(set.findViewById(R.id.et_set_loginpwd), "4079");
        SecureKeys.type(set.findViewById(R.id.et_set_verifypwd), "4079");
        set.findViewById(R.id.btn_submit).performClick();
        // Both entries match, so the refusal comes from the length rule alone.
        assertEquals("支付密码只能为6位数字", ShadowToast.getTextOfLatestToast());
        SecureKeys.type(set.findViewById(R.id.et_set_loginpwd), "407913");
        // Six digits this time, but the last two are swapped, 13 against 31.
        SecureKeys.type(set.findViewById(R.id.et_set_verifypwd), "407931");
        // Clears the length toast so that the next check sees only the mismatch toast.
        TestApp.resetToasts();
        set.findViewById(R.id.btn_submit).performClick();
        assertEquals("支付密码两次输入不一致", ShadowToast.getTextOfLatestToast());
        SecureKeys.type(set.findViewById(R.id.et_set_verifypwd), "407913");
        set.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor("the password set", set::isFinishing);
        assertEquals("407913", TestApp.backend().store.user(TestApp.PHONE).get("PAY_PWD").getAsString());
        // Setting the password also stores PAY_PWD_LV 1.
        assertEquals("1", TestApp.backend().store.user(TestApp.PHONE).get("PAY_PWD_LV").getAsString());
    }

    @Test
    public void testMissingSmsCodeRefused() {
        PwdPaySettingActivity set = open();
        // The code field is left empty while the passwords match and have six digits, so only the
        // missing code can be refused.
        SecureKeys.type(set.findViewById(R.id.et_set_loginpwd), "258036");
        SecureKeys.type(set.findViewById(R.id.et_set_verifypwd), "258036");
        TestApp.resetToasts();
        set.findViewById(R.id.btn_submit).performClick();
        assertEquals("短信校验码不能为空", ShadowToast.getTextOfLatestToast());
        // PAY_PWD is still the empty value that open() wrote.
        assertEquals("", TestApp.backend().store.user(TestApp.PHONE).get("PAY_PWD").getAsString());
    }
}
