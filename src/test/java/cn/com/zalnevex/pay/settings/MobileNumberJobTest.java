/*
 * Tests the mobile-number change: the pay-password check screen, then the new-number screen with
 * an SMS code, then the success screen. At the end the backend store is looked up by the new
 * number. It also checks that the old-number screen asks for the pay password when none is typed,
 * and that a wrong pay password stops the flow with no screen started. restore() puts the
 * account's number back after each test.
 */
package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;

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
import cn.com.zalnevex.pay.moudle.setings.safe.ModifyMobileNumberActivity;
import cn.com.zalnevex.pay.moudle.setings.safe.modifynumber.ModifyNumberSuccessActivity;
import cn.com.zalnevex.pay.moudle.setings.safe.modifynumber.ValideOldNumberActivity;
import cn.com.zalnevex.pay.moudle.setings.safe.modifynumber.VarifyNewNumberActivity;

/** Pay password -> new number + SMS code: the user's mobile number changes (screen started by its intent). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class MobileNumberJobTest {
    /**
     * The number the account moves to; afterwards the store is looked up by it.
     */
    private static final String NEW = "13600000007";

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @After
    public void restore() {
        // Null when no record moved to the new number, as in the failing tests, so there is
        // nothing to put back.
        com.google.gson.JsonObject u = TestApp.backend().store.user(NEW);
        if (u != null) {
            u.addProperty("MBLNO", TestApp.PHONE);
        }
    }

    @Test
    public void testChangeMobileNumber() {
        TestApp.login();
        ModifyMobileNumberActivity check = Robolectric.buildActivity(ModifyMobileNumberActivity.class).setup().get();
        TestApp.assertShown("cedt_paypwd", check.findViewById(R.id.cedt_paypwd));
        assertEquals(false, check.findViewById(R.id.pwd_edt_new_style).isShown()); // the classic field alone
        SecureKeys.type(check.findViewById(R.id.cedt_paypwd), "123456");
        TestApp.assertShown("btn_confirm", check.findViewById(R.id.btn_confirm));
        check.findViewById(R.id.btn_confirm).performClick();
        VarifyNewNumberActivity number = Flow.next(check, VarifyNewNumberActivity.class);
        ((EditText) number.findViewById(R.id.et_new_num)).setText(NEW);
        ((EditText) number.findViewById(R.id.et_send_msg)).setText("123456");
        number.findViewById(R.id.btn_confirm).performClick();
        ModifyNumberSuccessActivity done = Flow.next(number, ModifyNumberSuccessActivity.class);
        assertEquals(NEW, done.getIntent().getStringExtra("new_number"));
        // Shows that the store now finds a user record under the new number.
        assertEquals("U20240001", TestApp.backend().store.user(NEW).get("USER_ID").getAsString());
    }

    /** The old number's check (its screen by its intent: nothing in the app starts it): 下一步 without the pay password asks for it. */
    @Test
    public void oldNumberCheckAsksForThePayPassword() {
        ValideOldNumberActivity check = Robolectric.buildActivity(ValideOldNumberActivity.class).setup().get();
        // Clears any toast left from building the screen so that only the click's toast is
        // checked.
        TestApp.resetToasts();
        TestApp.assertShown("old-btn_confirm", check.findViewById(R.id.btn_confirm));
        check.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testWrongPayPasswordStops() {
        TestApp.login();
        ModifyMobileNumberActivity check = Robolectric.buildActivity(ModifyMobileNumberActivity.class).setup().get();
        // Not the account's pay password 123456, so the backend refuses it.
        SecureKeys.type(check.findViewById(R.id.cedt_paypwd), "654321");
        TestApp.resetToasts();
        check.findViewById(R.id.btn_confirm).performClick();
        TestApp.waitFor("the refusal", () -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        // nextStarted returns null when no screen was started.
        assertEquals(null, TestApp.nextStarted(check));
    }
}
