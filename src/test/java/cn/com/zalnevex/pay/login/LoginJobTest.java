/*
 * Robolectric tests of the login screen's ways in: phone with password, the SMS code, and a bound
 * household number through the province picker. They also cover the wrong-password and
 * empty-account refusals and the TestApp.login helper. fill and session are shared helpers;
 * HouseholdLoginJobTest and others call into this package's helpers in the same way. Success is
 * judged from the session that SharePreStore saves and the user that the backend store links to
 * it.
 */
package cn.com.zalnevex.pay.login;

import cn.com.zalnevex.pay.SecureKeys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.view.WidgetEditText;

/** Log in with phone and password on the login screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class LoginJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    /**
     * Builds a fresh login screen, types the phone and optionally the password, and presses login.
     * It returns without waiting, so callers wait for whatever answer they expect. Toasts are
     * reset first, so a later read sees only this screen's toast.
     */
    static LoginActivity fill(String phone, String password) {
        TestApp.resetToasts();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApp.assertShown("widget_login_account", ((WidgetEditText) screen.findViewById(R.id.widget_login_account)).getEdit());
        assertFalse(screen.findViewById(R.id.tv_login_switch).isShown()); // the household tab's 切换用电地址 stays with its tab
        ((WidgetEditText) screen.findViewById(R.id.widget_login_account)).getEdit().setText(phone);
        // An empty password is not typed at all, which lets emptyAccountShowsItsToast press login
        // with both fields blank.
        if (!password.isEmpty()) {
            SecureKeys.type(((WidgetEditText) screen.findViewById(R.id.widget_login_password)).getEncryptEdit(), password);
        }
        screen.findViewById(R.id.btn_login_confirm).performClick();
        return screen;
    }

    /**
     * Empty while no one is signed in, so the tests use its emptiness as the signed-out check.
     */
    private static String session() {
        return SharePreStore.get(RuntimeEnvironment.getApplication(), "tempSessionId");
    }

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity screen = fill(TestApp.PHONE, TestApp.PASSWORD);
        // Login answers asynchronously; a saved session marks it done.
        TestApp.waitFor("the session", () -> !session().isEmpty());
        assertEquals(TestApp.PHONE, SharePreStore.get(screen, "tempUserId"));
        assertEquals("U20240001", SharePreStore.get(screen, "USERID"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity screen = fill(TestApp.PHONE, "Wrong999");
        TestApp.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(session().isEmpty());
        // After a refusal, the close button still finishes the screen.
        TestApp.assertShown("temp_right", screen.findViewById(R.id.temp_right));
        screen.findViewById(R.id.temp_right).performClick(); // 关闭
        assertTrue(screen.isFinishing());
    }

    /** A bound household through the province picker: a wrong query password is refused even with the right SMS code. */
    @Test
    public void boundHouseholdNeedsQueryPasswordAndCode() {
        TestApp.resetToasts();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Picking the province switches the screen to the household tab that the checks below
        // inspect.
        HouseholdLoginJobTest.pickProvince(screen, "测试省");
        // Child 1 of the tab row is the household tab and child 0 the other tab.
        TextView chosen = (TextView) ((LinearLayout) screen.findViewById(R.id.tl_login)).getChildAt(1); // the household tab
        TextView other = (TextView) ((LinearLayout) screen.findViewById(R.id.tl_login)).getChildAt(0);
        // Both tabs must reach a contrast of 4.5 to read, and their colours must differ so that
        // the chosen one stands out.
        assertTrue(TestApp.contrast(chosen) >= 4.5 && TestApp.contrast(other) >= 4.5);
        assertNotEquals(chosen.getCurrentTextColor(), other.getCurrentTextColor());
        TestApp.assertShown("tv_household_forgetpwd", screen.findViewById(R.id.tv_household_forgetpwd));
        assertFalse(screen.findViewById(R.id.tv_login_forgetpwd).isShown()); // the login password's 忘记密码 and 立即注册 hide with lyt_register
        assertFalse(screen.findViewById(R.id.tv_login_register).isShown());
        TestApp.assertShown("rightMost", ((WidgetEditText) screen.findViewById(R.id.widget_login_account)).getRightMost());
        ((WidgetEditText) screen.findViewById(R.id.widget_login_account)).getRightMost().performClick(); // the household number's help
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestApp.assertShown("household help's button", ShadowDialog.getLatestDialog().findViewById(R.id.tv_payforele_first_dialog_know));
        assertTrue("我知道了 reads on the help's panel", TestApp.contrast(ShadowDialog.getLatestDialog().findViewById(R.id.tv_payforele_first_dialog_know)) >= 4.5);
        // The help text is found by its opening words, since it has no id.
        TextView help = (TextView) TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("户号是"));
        android.graphics.Rect shown = new android.graphics.Rect();
        help.getGlobalVisibleRect(shown);
        // The visible part must be as tall as the laid-out text; a shorter rect means the dialog
        // clips it.
        assertTrue("the help's whole text shows: " + shown.height() + " of " + help.getLayout().getHeight() + " px", shown.height() >= help.getLayout().getHeight());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_payforele_first_dialog_know).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((WidgetEditText) screen.findViewById(R.id.widget_login_account)).getEdit().setText("3500000001");
        ((WidgetEditText) screen.findViewById(R.id.widget_login_account)).getEdit().requestFocus(); // the user taps each field
        // 654320 is one digit off the query password 654321 used below, to show that the right SMS
        // code does not let a wrong password through.
        SecureKeys.type(((WidgetEditText) screen.findViewById(R.id.widget_login_password)).getEncryptEdit(), "654320");
        // The SMS code button appears only after the first press moves the login to its SMS step.
        assertFalse(screen.findViewById(R.id.tv_login_twovalidation).isShown()); // the SMS step's code button shows with its step only
        screen.findViewById(R.id.btn_login_confirm).performClick();
        TestApp.waitFor("the SMS step", () -> screen.findViewById(R.id.tv_login_twovalidation).isShown());
        screen.findViewById(R.id.tv_login_twovalidation).performClick();
        // Sending starts a countdown that disables the button; a contrast of 3 keeps its counting
        // text readable.
        TestApp.waitFor("the countdown", () -> !screen.findViewById(R.id.tv_login_twovalidation).isEnabled());
        assertTrue("countdown readable", TestApp.contrast(screen.findViewById(R.id.tv_login_twovalidation)) >= 3);
        TestApp.assertShown("et_login_twovalidation", screen.findViewById(R.id.et_login_twovalidation));
        ((android.widget.EditText) screen.findViewById(R.id.et_login_twovalidation)).setText("123456");
        TestApp.resetToasts();
        ShadowToast.reset();
        screen.findViewById(R.id.btn_login_confirm).performClick();
        // The refusal names the query password, although the SMS code is right.
        TestApp.waitFor("the refusal", () -> "查询密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(session().isEmpty());
        ((WidgetEditText) screen.findViewById(R.id.widget_login_account)).getEdit().requestFocus();
        // Only the query password is retyped; the SMS code from before stays in its field.
        SecureKeys.type(((WidgetEditText) screen.findViewById(R.id.widget_login_password)).getEncryptEdit(), "654321");
        screen.findViewById(R.id.btn_login_confirm).performClick();
        TestApp.waitFor("the session", () -> !session().isEmpty());
        // The household 3500000001 signs in as U20240001, the user that the phone-and-password
        // login also reaches.
        assertEquals("U20240001", TestApp.backend().store.userBySession(session()).get("USER_ID").getAsString());
    }

    /** SMS login: the switch to it, the phone, the code sent and typed sign the second user in. */
    @Test
    public void logInWithPhoneAndSmsCode() {
        TestApp.resetToasts();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApp.assertShown("tv_login_msg", screen.findViewById(R.id.tv_login_msg));
        // Switches the screen from password login to SMS login.
        screen.findViewById(R.id.tv_login_msg).performClick();
        ((WidgetEditText) screen.findViewById(R.id.widget_phone_num)).getEdit().setText("13800000002");
        screen.findViewById(R.id.tv_send_msg).performClick();
        TestApp.waitFor("the code sent", () -> "校验码发送成功，请在1分钟内输入".equals(ShadowToast.getTextOfLatestToast()));
        ((WidgetEditText) screen.findViewById(R.id.widget_msg_check)).getEdit().setText("123456");
        screen.findViewById(R.id.btn_login_confirm).performClick();
        TestApp.waitFor("the session", () -> !session().isEmpty());
        // Phone 13800000002 belongs to U20240002, the second user.
        assertEquals("U20240002", TestApp.backend().store.userBySession(session()).get("USER_ID").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyAccountShowsItsToast() {
        // There is no wait here: the empty-account check runs on the click itself, before any
        // request, so its toast is already shown.
        fill("", "");
        assertEquals("请输入手机号或邮箱", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testAppLogin() {
        // The shared sign-in helper that other tests use must leave a session behind.
        TestApp.login();
        assertTrue(!session().isEmpty());
    }
}
