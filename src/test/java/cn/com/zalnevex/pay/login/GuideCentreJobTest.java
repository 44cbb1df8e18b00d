/*
 * Robolectric tests of the guide shown after login when the shared backend's user record carries
 * ACCESS_UNIFY_FLAG "0". centre signs in through LoginJobTest.fill and builds the guide from the
 * intent the login starts. mergeOption opens the guide's popup and taps one option in it. Each
 * test sets the flag on the live backend record and follows the started screens with next. It then
 * checks preferences and backend state, and in finally removes the flag (and restores the
 * password) so later tests see the original record.
 */
package cn.com.zalnevex.pay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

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
import cn.com.zalnevex.pay.SecureKeys;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.guide.merge.GuideResetLoginPasswordActivity;
import cn.com.zalnevex.pay.activity.guide.merge.GuideSuccessActivity;
import cn.com.zalnevex.pay.activity.guide.merge.GuideWithCentreActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.zalreria.iprotect.view.CEditTextView;

/** A login answered with ACCESS_UNIFY_FLAG "0" leads to the centre guide; resetting the login password there signs in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GuideCentreJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    /**
     * Shared with the other test classes to chain screens. It polls TestApp.waitFor until
     * TestApp.nextStarted gives a non-null intent started by from. The one-element array lets the
     * lambda hand that intent out, since a lambda can only write through an effectively final
     * reference.
     */
    static Intent next(Activity from, Class<?> expected) {
        Intent[] i = new Intent[1];
        TestApp.waitFor(expected.getSimpleName(), () -> (i[0] = TestApp.nextStarted(from)) != null);
        // Fails when a different screen was started first, so a wrong navigation is reported
        // instead of building the expected screen from the wrong intent.
        assertEquals(expected.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    /** Signs in as the given account and opens the centre guide the login leads to. */
    private static GuideWithCentreActivity centre(String phone, String password) {
        LoginActivity login = LoginJobTest.fill(phone, password);
        return Robolectric.buildActivity(GuideWithCentreActivity.class, next(login, GuideWithCentreActivity.class)).setup().get();
    }

    /** Taps the centre guide's merge button and the given option of its popup. */
    private static void mergeOption(GuideWithCentreActivity centre, int option) throws Exception {
        centre.findViewById(R.id.btn_guide_merge_centre_accounts).performClick();
        // The popup is only reachable through the private field popupWindow, which the merge click
        // must have filled; if the field is renamed, getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field f = GuideWithCentreActivity.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        ((PopupWindow) f.get(centre)).getContentView().findViewById(option).performClick();
    }

    /** The centre guide's merge option signs the account in as it is; the guide is then done. */
    @Test
    public void centreGuideMergeSignsIn() throws Exception {
        JsonObject user = TestApp.backend().store.user("13800000002");
        // The flag is written onto the stored JsonObject itself, so the backend's next login
        // answer carries it and routes to the centre guide.
        user.addProperty("ACCESS_UNIFY_FLAG", "0");
        try {
            GuideWithCentreActivity centre = centre("13800000002", "Test5678");
            mergeOption(centre, R.id.tv_guide_merge_dianebao);
            // Choosing the merge option goes straight to the success screen; no reset step comes
            // in between.
            next(centre, GuideSuccessActivity.class);
            assertEquals("13800000002", SharePreStore.get(centre, "tempUserId"));
            assertEquals("U20240002", SharePreStore.get(centre, "USERID"));
            // Merging must clear the flag from the backend record itself, not just move past the
            // guide.
            assertFalse(user.has("ACCESS_UNIFY_FLAG"));
        } finally {
            // Runs even when an assertion fails; Gson's remove on an absent property just returns
            // null, so the cleanup works whether or not the merge cleared it.
            user.remove("ACCESS_UNIFY_FLAG");
        }
    }

    /** The reset screen: a mistyped confirmation is refused; the new password is stored, the old one no longer signs in. */
    @Test
    public void centreGuideResetStoresTheNewPassword() throws Exception {
        JsonObject user = TestApp.backend().store.user(TestApp.PHONE);
        user.addProperty("ACCESS_UNIFY_FLAG", "0");
        try {
            GuideWithCentreActivity centre = centre(TestApp.PHONE, TestApp.PASSWORD);
            mergeOption(centre, R.id.tv_guide_merge_reset);
            GuideResetLoginPasswordActivity reset = Robolectric.buildActivity(GuideResetLoginPasswordActivity.class,
                    next(centre, GuideResetLoginPasswordActivity.class)).setup().get();
            ((EditText) reset.findViewById(R.id.et_set_verifyCode)).setText("123456");
            // The confirmation differs from the new password only in its last two digits, so the
            // first submit must be refused on the mismatch alone.
            SecureKeys.type((CEditTextView) reset.findViewById(R.id.et_set_loginpwd), "Moon5820");
            SecureKeys.type((CEditTextView) reset.findViewById(R.id.et_set_verifypwd), "Moon5802");
            // Clears earlier toasts so the assertion below reads the toast of this click.
            TestApp.resetToasts();
            reset.findViewById(R.id.btn_set_ok).performClick();
            assertEquals("登录密码两次输入不一致", ShadowToast.getTextOfLatestToast());
            // A refused submit must start no screen.
            assertEquals(null, TestApp.nextStarted(reset));
            // Only the confirmation is retyped; the verify code and the new password typed earlier
            // stay in place.
            SecureKeys.type((CEditTextView) reset.findViewById(R.id.et_set_verifypwd), "Moon5820");
            reset.findViewById(R.id.btn_set_ok).performClick();
            next(reset, GuideSuccessActivity.class);
            // The backend keeps the password as typed, so the record can be compared with the
            // plain text.
            assertEquals("Moon5820", user.get("LOGIN_PWD").getAsString());
            ShadowToast.reset();
            // Toasts are reset first, so the wait below only matches a refusal caused by this
            // login with the old password.
            LoginJobTest.fill(TestApp.PHONE, TestApp.PASSWORD);
            TestApp.waitFor("the old password refused", () -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            user.remove("ACCESS_UNIFY_FLAG");
            // Puts back the password the other tests sign in with, since this test changed it on
            // the shared record.
            user.addProperty("LOGIN_PWD", TestApp.PASSWORD);
        }
    }

    @Test
    public void centreGuideResetPasswordThenSignedIn() throws Exception {
        JsonObject user = TestApp.backend().store.user(TestApp.PHONE);
        user.addProperty("ACCESS_UNIFY_FLAG", "0");
        try {
            GuideWithCentreActivity centre = centre(TestApp.PHONE, TestApp.PASSWORD);
            // The guide's account text names the signed-in phone, and the guide stays open until
            // an option is chosen.
            assertEquals(true, TestApp.text(centre, R.id.tv_guide_merge_centre_accounts).contains(TestApp.PHONE));
            assertFalse(centre.isFinishing());
            mergeOption(centre, R.id.tv_guide_merge_reset);

            GuideResetLoginPasswordActivity reset = Robolectric.buildActivity(GuideResetLoginPasswordActivity.class,
                    next(centre, GuideResetLoginPasswordActivity.class)).setup().get();
            // The reset screen comes pre-filled with the signed-in phone.
            assertEquals(TestApp.PHONE, ((EditText) reset.findViewById(R.id.et_set_mobile)).getText().toString());
            reset.findViewById(R.id.btn_set_verify).performClick();
            // The code request is answered asynchronously, so the test waits for the success toast
            // before typing the code.
            TestApp.waitFor("the code sent", () -> "校验码发送成功，请在1分钟内输入".equals(ShadowToast.getTextOfLatestToast()));
            TestApp.assertShown("et_set_verifyCode", reset.findViewById(R.id.et_set_verifyCode));
            ((EditText) reset.findViewById(R.id.et_set_verifyCode)).setText("123456");
            TestApp.assertShown("et_set_loginpwd", reset.findViewById(R.id.et_set_loginpwd));
            SecureKeys.type((CEditTextView) reset.findViewById(R.id.et_set_loginpwd), "Abcd1234");
            TestApp.assertShown("et_set_verifypwd", reset.findViewById(R.id.et_set_verifypwd));
            SecureKeys.type((CEditTextView) reset.findViewById(R.id.et_set_verifypwd), "Abcd1234");
            // Emptying the session id first lets the check below prove the reset signed in and
            // stored a fresh session.
            SharePreStore.save(reset, "tempSessionId", "");
            reset.findViewById(R.id.btn_set_ok).performClick();

            next(reset, GuideSuccessActivity.class);
            assertEquals(TestApp.PHONE, SharePreStore.get(reset, "tempUserId"));
            assertFalse(SharePreStore.get(reset, "tempSessionId").isEmpty());
            assertEquals("U20240001", SharePreStore.get(reset, "USERID"));
        } finally {
            user.remove("ACCESS_UNIFY_FLAG");
            user.addProperty("LOGIN_PWD", TestApp.PASSWORD);
        }
    }
}
