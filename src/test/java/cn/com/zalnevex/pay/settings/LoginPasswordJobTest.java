/*
 * Walks the password-management flows for a logged-in test account against the test backend. It
 * changes the login password after checking the old one, changes the pay password, refuses a wrong
 * old password, and sets a login password when none exists. Each flow taps through the screens by
 * following the Intent each one starts, and types with SecureKeys into keypad fields and with
 * setText elsewhere. It then checks toasts and the values kept in the backend's user record. The
 * tests change LOGIN_PWD and PAY_PWD in the shared store, so restore() writes the account's values
 * back after every test.
 */
package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import cn.com.zalnevex.pay.activity.setting.accountsafety.AccountSafetyActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.ModifyLoginPwdActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.PwdManageActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.PwdSetActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.PwdUpdateActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.PwdWriteOldActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.PwdUpdateSuccessActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.VerifyLoginPwdActivity;

/** Password management -> verify the old login password -> enter the new one; the store keeps it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class LoginPasswordJobTest {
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
        // The pay password goes back to 123456, the value that the other tests type as the old pay
        // password.
        TestApp.backend().store.user(TestApp.PHONE).addProperty("LOGIN_PWD", TestApp.PASSWORD);
        TestApp.backend().store.user(TestApp.PHONE).addProperty("PAY_PWD", "123456");
    }

    /**
     * Polls until the screen has queued a start and then takes it. It is used where the start is
     * not yet queued when the click returns.
     */
    private static Intent waitStarted(Activity from) {
        TestApp.waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return TestApp.nextStarted(from);
    }

    /**
     * Logs in, waits for the modify-login row, taps it and builds the verify screen from the
     * Intent it started.
     */
    private static VerifyLoginPwdActivity openVerify() {
        TestApp.login();
        PwdManageActivity manage = Robolectric.buildActivity(PwdManageActivity.class).setup().get();
        // The rows show only once the password flags arrive, so the click waits until the row is
        // visible.
        TestApp.waitFor("the password flags",
                () -> manage.findViewById(R.id.modify_loginpwd).getVisibility() == View.VISIBLE);
        manage.findViewById(R.id.modify_loginpwd).performClick();
        Intent next = TestApp.nextStarted(manage);
        assertEquals(VerifyLoginPwdActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VerifyLoginPwdActivity.class, next).setup().get();
    }

    @Test
    public void testChangeLoginPassword() {
        VerifyLoginPwdActivity verify = openVerify();
        // Set after the screen is open, so the check must use the store's current value and not
        // the password used to log in.
        TestApp.backend().store.user(TestApp.PHONE).addProperty("LOGIN_PWD", "Old4Pass913"); // another password than the account's
        TestApp.assertShown("input_old_pwd", verify.findViewById(R.id.input_old_pwd));
        ((EditText) verify.findViewById(R.id.input_old_pwd)).setText("Old4Pass913");
        TestApp.assertShown("nextStep", verify.findViewById(R.id.nextStep));
        verify.findViewById(R.id.nextStep).performClick();
        Intent next = waitStarted(verify);
        assertEquals(ModifyLoginPwdActivity.class.getName(), next.getComponent().getClassName());
        ModifyLoginPwdActivity modify = Robolectric.buildActivity(ModifyLoginPwdActivity.class, next).setup().get();
        TestApp.assertShown("modify_login_pwd-input_old_pwd", modify.findViewById(R.id.input_old_pwd));
        ((EditText) modify.findViewById(R.id.input_old_pwd)).setText("NewPass2468");
        assertFalse(modify.findViewById(R.id.input_old_pwd_confirm).isShown()); // asked only once the password is hidden
        TestApp.assertShown("modify_login_pwd-img_show_hide", modify.findViewById(R.id.img_show_hide));
        modify.findViewById(R.id.img_show_hide).performClick();
        TestApp.assertShown("modify_login_pwd-input_old_pwd_confirm", modify.findViewById(R.id.input_old_pwd_confirm));
        ((EditText) modify.findViewById(R.id.input_old_pwd_confirm)).setText("NewPass2486");
        assertEquals("the confirmation masked as the new password", android.text.method.PasswordTransformationMethod.class,
                ((EditText) modify.findViewById(R.id.input_old_pwd_confirm)).getTransformationMethod().getClass());
        TestApp.assertShown("modify_login_pwd-btn_submit", modify.findViewById(R.id.btn_submit));
        modify.findViewById(R.id.btn_submit).performClick();
        assertEquals("登录密码两次输入不一致", ShadowToast.getTextOfLatestToast());
        // The refused submit leaves the stored password unchanged.
        assertEquals("Old4Pass913", TestApp.backend().store.user(TestApp.PHONE).get("LOGIN_PWD").getAsString());
        ((EditText) modify.findViewById(R.id.input_old_pwd_confirm)).setText("NewPass2468");
        modify.findViewById(R.id.btn_submit).performClick();
        assertEquals(PwdUpdateSuccessActivity.class.getName(), waitStarted(modify).getComponent().getClassName());
        assertEquals("NewPass2468", TestApp.backend().store.user(TestApp.PHONE).get("LOGIN_PWD").getAsString());
    }

    /** The pay password: old one checked, a mistyped confirmation refused, the new one stored. */
    @Test
    public void testChangePayPassword() {
        TestApp.login();
        PwdManageActivity manage = Robolectric.buildActivity(PwdManageActivity.class).setup().get();
        TestApp.waitFor("the password flags",
                () -> manage.findViewById(R.id.modify_paypwd).getVisibility() == View.VISIBLE);
        manage.findViewById(R.id.modify_paypwd).performClick();
        PwdWriteOldActivity old = Flow.next(manage, PwdWriteOldActivity.class);
        // The old pay password that restore() puts back after every test.
        SecureKeys.type(old.findViewById(R.id.input_old_pwd), "123456");
        old.findViewById(R.id.nextStep).performClick();
        PwdUpdateActivity update = Flow.next(old, PwdUpdateActivity.class);
        // The two entries differ only in their last two digits, 17 and 71.
        SecureKeys.type(update.findViewById(R.id.input_newpwd_one), "530917");
        SecureKeys.type(update.findViewById(R.id.input_newpwd_two), "530971");
        update.findViewById(R.id.subbut).performClick();
        // The mismatch is refused on the spot, without a wait.
        assertEquals("请填写相同的新密码", ShadowToast.getTextOfLatestToast());
        SecureKeys.type(update.findViewById(R.id.input_newpwd_one), "530917");
        SecureKeys.type(update.findViewById(R.id.input_newpwd_two), "530917");
        update.findViewById(R.id.subbut).performClick();
        assertEquals(PwdUpdateSuccessActivity.class.getName(), waitStarted(update).getComponent().getClassName());
        // The stored pay password is now the new one.
        assertEquals("530917", TestApp.backend().store.user(TestApp.PHONE).get("PAY_PWD").getAsString());
    }

    @Test
    public void testWrongOldPasswordShowsMessage() {
        VerifyLoginPwdActivity verify = openVerify();
        ((EditText) verify.findViewById(R.id.input_old_pwd)).setText("Wrong9999");
        verify.findViewById(R.id.nextStep).performClick();
        // Polls until the refusal toast appears after the check.
        TestApp.waitFor("the check", () -> "旧密码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        // The stored password is still the account's own.
        assertEquals(TestApp.PASSWORD, TestApp.backend().store.user(TestApp.PHONE).get("LOGIN_PWD").getAsString());
    }

    /** No login password yet: account safety -> password management -> set one with the SMS code. */
    @Test
    public void testSetLoginPassword() {
        TestApp.login();
        // The main screen keeps its user info first; only then is LOGIN_PWD blanked in the store,
        // so that the management screen offers set_loginpwd.
        Flow.mainScreen();
        TestApp.backend().store.user(TestApp.PHONE).addProperty("LOGIN_PWD", "");
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        safety.findViewById(R.id.rl_password_mange).performClick();
        PwdManageActivity manage = Flow.next(safety, PwdManageActivity.class);
        TestApp.waitFor("the password flags",
                () -> manage.findViewById(R.id.set_loginpwd).getVisibility() == View.VISIBLE);
        manage.findViewById(R.id.set_loginpwd).performClick();
        PwdSetActivity set = Flow.next(manage, PwdSetActivity.class);
        // The phone field is locked but must still reach 3:1 contrast, the WCAG minimum for large
        // text and interface parts.
        org.junit.Assert.assertTrue("locked phone readable", !set.findViewById(R.id.et_set_mobile).isEnabled() && TestApp.contrast(set.findViewById(R.id.et_set_mobile)) >= 3);
        set.findViewById(R.id.btn_set_verify).performClick();
        TestApp.waitFor("the code", () -> "校验码发送成功，请在1分钟内输入".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) set.findViewById(R.id.et_set_verifyCode)).setText("123456");
        SecureKeys.type(set.findViewById(R.id.et_set_loginpwd), "Safe8642k");
        // Differs from the password only in the last letter, k against m.
        SecureKeys.type(set.findViewById(R.id.et_set_verifypwd), "Safe8642m");
        // Clears the toast from the code step so that only the submit's answer is checked.
        TestApp.resetToasts();
        set.findViewById(R.id.btn_set_submit).performClick();
        assertEquals("登录密码两次输入不一致", ShadowToast.getTextOfLatestToast());
        SecureKeys.type(set.findViewById(R.id.et_set_verifypwd), "Safe8642k");
        set.findViewById(R.id.btn_set_submit).performClick();
        // The screen finishes once the new password is accepted.
        TestApp.waitFor("the new password", set::isFinishing);
        assertEquals("Safe8642k", TestApp.backend().store.user(TestApp.PHONE).get("LOGIN_PWD").getAsString());
    }
}
