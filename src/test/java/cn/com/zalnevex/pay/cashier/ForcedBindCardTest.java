/*
 * Tests the forced card-binding screen against the shared test backend, with each test signing in
 * first. The helper opens the screen with a bare intent and waits until the bank name has loaded.
 * One test fills in the phone, requests a code, waits for the countdown, submits, and then looks
 * for the user's JFY_CARD number among the store's cards. The other test submits with no code and
 * expects a refusal toast.
 */
package cn.com.zalnevex.pay.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.business.jfybindcard.ConstraintBindCardActivity;

/** The JFY page's forced binding makes the JFY account's card a quick-pay card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // TestApp.assertShown; one sandbox for the class's backend
public class ForcedBindCardTest {

    @BeforeClass
    public static void up() {
        TestApp.backend();
    }

    /**
     * Returns only after tv_bank_name is non-empty, so callers act on a screen whose card details
     * have already arrived.
     */
    private ConstraintBindCardActivity open() {
        // as TressureWebActivity.goToForceBindCard starts it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ConstraintBindCardActivity.class);
        ConstraintBindCardActivity a = Robolectric.buildActivity(ConstraintBindCardActivity.class, i).setup().get();
        TestApp.waitFor("the JFY card", () -> !TestApp.text(a, R.id.tv_bank_name).isEmpty());
        return a;
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void bindsTheJfyCard() {
        CashierSteps.login();
        ConstraintBindCardActivity a = open();
        assertEquals(CashierSteps.str(CashierSteps.user(), "USRCNM"), TestApp.text(a, R.id.accountName));
        // The prefilled name must be locked (disabled) yet still have a contrast of at least 3, so
        // a disabled style does not make it unreadable.
        org.junit.Assert.assertTrue("locked name readable", !a.findViewById(R.id.accountName).isEnabled() && TestApp.contrast(a.findViewById(R.id.accountName)) >= 3);
        TestApp.assertShown("accountPhone", a.findViewById(R.id.accountPhone));
        ((EditText) a.findViewById(R.id.accountPhone)).setText(TestApp.PHONE);
        TestApp.assertShown("yanzhengButton", a.findViewById(R.id.yanzhengButton));
        CashierSteps.click(a, R.id.yanzhengButton);
        // Button text ending in 秒 shows the resend countdown has started, which means the code
        // request was accepted.
        TestApp.waitFor("the code sent", () -> TestApp.text(a, R.id.yanzhengButton).endsWith("秒"));
        ((EditText) a.findViewById(R.id.yanzhengCode)).setText("123456");
        CashierSteps.click(a, R.id.btn_submit);
        TestApp.waitFor("the binding", a::isFinishing);
        String no = CashierSteps.str(CashierSteps.user(), "JFY_CARD");
        JsonElement bound = null;
        // Scans every card and keeps the last whose CARD_NO matches; if none matches, bound stays
        // null and the assertion below fails.
        for (JsonElement e : CashierSteps.store().list("cards")) {
            if (no.equals(CashierSteps.str(e.getAsJsonObject(), "CARD_NO"))) {
                bound = e;
            }
        }
        assertNotNull("the JFY card among the user's cards", bound);
    }

    @Test
    public void missingSmsCodeIsRefused() {
        CashierSteps.login();
        // Clears earlier toasts so the latest toast checked below can only come from this test's
        // submit.
        TestApp.resetToasts();
        ConstraintBindCardActivity a = open();
        ((EditText) a.findViewById(R.id.accountPhone)).setText(TestApp.PHONE);
        CashierSteps.click(a, R.id.btn_submit);
        // Checked right after the click with no wait, so the refusal must be raised synchronously
        // by the submit handler.
        assertEquals("请填写校验码！", ShadowToast.getTextOfLatestToast());
    }
}
