/*
 * Drives the fingerprint settings screen under Robolectric, with a shadowed fingerprint manager
 * and keyguard. It checks that turning on fingerprint pay or login goes through the fingerprint
 * dialog and onAuthenticated, and that the feature is refused without a secure lock screen. Each
 * test calls device() and keyguard() before it builds the screen, so the screen sees hardware, one
 * enrolled finger and the wanted lock state. The pay test then follows the started Intent into the
 * pay-password check and on to the cashier. There it pays from the balance through a shadowed
 * successful authentication and checks the order and the balance in the backend store.
 */
package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.widget.CheckBox;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.moudle.setings.CheckPayPwdActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import cn.com.zalnevex.pay.moudle.setings.safe.FingerPrintsSettingActivity;

/** Switching on fingerprint pay shows the fingerprint dialog; a recognised finger leads to the pay-password check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class FingerprintJobTest {
    /**
     * Touches TestApp.backend() once before any test runs; the tests later make the same call to
     * reach its store.
     */
    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @org.junit.Before
    public void quiet() {
        // Clears the recorded toasts before each test, so checks on the latest toast, such as the
        // null check in the pay test, see only this test's toasts.
        TestApp.resetToasts();
    }

    /**
     * Makes fingerprint look available: it grants USE_FINGERPRINT to the application, then uses
     * the Robolectric shadow of the system FingerprintManager to report detected hardware and one
     * enrolled fingerprint. Each test calls it before building the settings screen.
     */
    private static void device() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        FingerprintManager fm = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager sfm = Shadow.extract(fm);
        sfm.setIsHardwareDetected(true);
        sfm.setDefaultFingerprints(1);
    }

    /**
     * Sets whether the shadowed KeyguardManager reports a secure lock screen; true lets the screen
     * open fingerprint features, and false is the refusal case tested last.
     */
    private static void keyguard(boolean secure) {
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE))
                .setIsKeyguardSecure(secure);
    }

    @Test
    public void testOpenFingerprintPay() {
        TestApp.login();
        // Lets the main screen fetch and keep the user info, including the pay-password level that
        // the check screen reads later.
        Flow.mainScreen();
        device();
        keyguard(true);
        FingerPrintsSettingActivity screen = Robolectric.buildActivity(FingerPrintsSettingActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.cb_touch_pay)).performClick();
        // Runs pending main-looper tasks so that the dialog fragment committed by the click is
        // added before it is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No toast means the click was not refused, unlike the no-screen-lock case.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertNotNull(screen.getFragmentManager().findFragmentByTag("fingerFragment"));
        // Calls the screen's authentication callback directly, as a recognised finger would,
        // without going through the fingerprint manager.
        screen.onAuthenticated();
        // The start may not be queued when onAuthenticated returns, so the test polls until an
        // Intent is waiting before it takes one.
        TestApp.waitFor("the pay-password check", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = TestApp.nextStarted(screen);
        assertEquals(CheckPayPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("PAY_MARK"));
        // the six-digit pay password (PAY_PWD_LV 1, as the main screen read it) on the keypad alone turns fingerprint pay on
        CheckPayPwdActivity check = Robolectric.buildActivity(CheckPayPwdActivity.class, next).setup().get();
        // With that level, the classic field and its submit button stay hidden, and only the
        // keypad field typed below is used.
        assertEquals(false, check.findViewById(R.id.cedt_paypwd).isShown());
        assertEquals(false, check.findViewById(R.id.btn_submit).isShown());
        cn.com.zalnevex.pay.SecureKeys.typeDigits(check.findViewById(R.id.pwd_edt_new_style), "123456");
        TestApp.waitFor("fingerprint pay on", () -> "指纹支付开通成功".equals(ShadowToast.getTextOfLatestToast()));
        // on a cashier the fingerprint then pays (PAY_MARK 4) without the pay password
        cn.com.zalnevex.pay.login.TestAndroidKeyStore.install();
        com.google.gson.JsonObject user = TestApp.backend().store.user(TestApp.PHONE);
        // A nanoTime-based number keeps the order number unique within the run, and the balance is
        // read first so the expected balance can be derived.
        String no = "OF" + System.nanoTime(), before = user.get("DRW_BAL").getAsString();
        // Builds an unpaid order (STATUS 00) of 7.65 for this user and adds it to the store's
        // bizOrders list, where the cashier can find it by ORDNO.
        com.google.gson.JsonObject order = com.google.gson.JsonParser.parseString("{ORDNO:'" + no + "',SALE_ORDER_ID:'" + no
                + "',USER_ID:'" + user.get("USER_ID").getAsString() + "',TYPE:'ELEC',TARGET:'3500000001',NAME:'电费缴纳',ORDERAMOUNT:'7.65',STATUS:'00'}").getAsJsonObject();
        TestApp.backend().store.list("bizOrders").add(order);
        // The Intent carries the order's 7.65 written in hundredths as 765, and
        // isNeedSuportFingerPay lets the cashier offer fingerprint.
        PayChooseActivity cashier = Robolectric.buildActivity(PayChooseActivity.class, new Intent(screen, PayChooseActivity.class)
                .putExtra("ORDNO", no).putExtra("SALE_ORDER_ID", no).putExtra("ORDERAMOUNT", "765")
                .putExtra("isNeedSuportFingerPay", true)).setup().get();
        // The balance text fills in only once the pay ways are loaded, so the test waits for it
        // before tapping the balance row.
        TestApp.waitFor("the pay ways", () -> !TestApp.text(cashier, R.id.tv_account_balance).isEmpty());
        TestApp.assertShown("cashier-balance", cashier.findViewById(R.id.rl_account_balance));
        cashier.findViewById(R.id.rl_account_balance).performClick();
        TestApp.waitFor("the fingerprint", () -> cashier.getFragmentManager().findFragmentByTag("fingerFragment") != null);
        ((ShadowFingerprintManager) Shadow.extract(cashier.getSystemService(FingerprintManager.class))).authenticationSucceeds();
        TestApp.waitFor("the payment", cashier::isFinishing);
        // The test reads the JsonObject it added, so the payment must update that object in place,
        // moving it from 00 to 02.
        assertEquals("02", order.get("STATUS").getAsString());
        // Worked number: a balance of 100.00 must become 92.35. BigDecimal keeps the subtraction
        // exact, and toPlainString avoids exponent notation in the compared string.
        assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("7.65")).toPlainString(), user.get("DRW_BAL").getAsString());
    }

    /** Fingerprint login: a recognised finger binds the device; the stand-in keeps it. */
    @Test
    public void testOpenFingerprintLogin() {
        TestApp.login();
        device();
        keyguard(true);
        // mainScreen runs after device() and keyguard(true) here, so the main screen finds
        // fingerprint available when it decides whether to offer it.
        Flow.mainScreen();
        // after sign-in the main screen offers fingerprint login once: both its buttons show and read, and it can be declined
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tv_notice_once) != null).findFirst().orElse(null);
        assertNotNull("the fingerprint login offer", offer);
        for (int id : new int[] {R.id.tv_finger_set, R.id.tv_notice_once}) {
            android.widget.TextView button = offer.findViewById(id);
            TestApp.assertShown("offer-" + button.getText(), button);
            // 4.5:1 is the WCAG AA minimum contrast for normal-size text.
            org.junit.Assert.assertTrue(button.getText() + " reads on the offer", TestApp.contrast(button) >= 4.5);
        }
        offer.findViewById(R.id.tv_notice_once).performClick();
        // The dialog closes during the click itself, with no looper idle needed.
        assertFalse("暂不开启 closes the offer", offer.isShowing());
        FingerPrintsSettingActivity screen = Robolectric.buildActivity(FingerPrintsSettingActivity.class).setup().get();
        TestApp.assertShown("fingerprints-cb_touch_login", screen.findViewById(R.id.cb_touch_login));
        screen.findViewById(R.id.cb_touch_login).performClick();
        // As in the pay test, the recognised finger is simulated through the callback.
        screen.onAuthenticated();
        TestApp.waitFor("the device bound", () -> "指纹登录开启成功".equals(ShadowToast.getTextOfLatestToast()));
        // Binding writes a non-empty TOUCHID into the user's record.
        assertFalse(TestApp.backend().store.user(TestApp.PHONE).get("TOUCHID").getAsString().isEmpty());
        // Blanks TOUCHID again so that later tests start with an unbound device.
        TestApp.backend().store.user(TestApp.PHONE).addProperty("TOUCHID", "");
        TestApp.assertShown("fingerprints-ll_finish", screen.findViewById(R.id.ll_finish));
        screen.findViewById(R.id.ll_finish).performClick();
        org.junit.Assert.assertTrue(screen.isFinishing());
    }

    /** After the process was killed, the screen restores without a crash, and its fingerprint dialog closes on 取消. */
    @Test
    public void testRestoredFingerprintDialogCloses() {
        device();
        keyguard(true);
        // Keeps the controller so that the same instance's state can be saved after its dialog is
        // shown.
        ActivityController<FingerPrintsSettingActivity> c = Robolectric.buildActivity(FingerPrintsSettingActivity.class).setup();
        ((CheckBox) c.get().findViewById(R.id.cb_touch_pay)).performClick();
        // Idles so the dialog fragment is added and goes into the saved state.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Bundle state = new Bundle();
        c.saveInstanceState(state);
        // A new activity set up from the saved Bundle recreates its fragments, as after the
        // process was killed.
        FingerPrintsSettingActivity restored = Robolectric.buildActivity(FingerPrintsSettingActivity.class).setup(state).get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Cancel is pressed on the restored fragment's own view, which is there only if the
        // fragment came back with its layout.
        restored.getFragmentManager().findFragmentByTag("fingerFragment").getView().findViewById(R.id.cancel_button).performClick();
        // Idles so that the fragment's removal is committed before the tag lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(restored.getFragmentManager().findFragmentByTag("fingerFragment"));
    }

    @Test
    public void testNoScreenLockRefusesFingerprint() {
        device();
        keyguard(false);
        FingerPrintsSettingActivity screen = Robolectric.buildActivity(FingerPrintsSettingActivity.class).setup().get();
        CheckBox pay = screen.findViewById(R.id.cb_touch_pay);
        pay.performClick();
        // The expected toast is read from the app's string resource, so the test follows any
        // change to its text.
        assertEquals(screen.getString(R.string.fingerprint_screenlocl_noopen), ShadowToast.getTextOfLatestToast());
        // The refusal leaves the checkbox off even though it was clicked.
        assertFalse(pay.isChecked());
    }
}
