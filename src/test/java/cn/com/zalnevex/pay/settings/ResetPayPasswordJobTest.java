/*
 * Robolectric tests of resetting a forgotten pay password from the password management screen.
 * findPayPassword waits for the forgot item and taps it, and open logs in first and expects the
 * name-and-ID check. smsThenNewPassword ends every successful path: it enters the SMS code, types
 * the new password twice, reaches the success screen, and compares PAY_PWD in the store. A wrong
 * ID number is shown to stay on the first screen. @After puts PAY_PWD and PAY_PWD_LV back after
 * every test.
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
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDQuickCardActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDQuickCardCheckActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDResetActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDSuccessActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDWithRealNameActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDWithSMSActivity;

/** Forgotten pay password: name + ID number -> SMS code -> new password; the store keeps it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ResetPayPasswordJobTest {
    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @org.junit.Before
    public void quiet() {
        // Without clearing, a toast from an earlier test could satisfy the refusal check.
        TestApp.resetToasts();
    }

    @After
    public void restore() {
        // Both keys go back to fixed values, because the successful resets overwrite PAY_PWD.
        TestApp.backend().store.user(TestApp.PHONE).addProperty("PAY_PWD", "123456");
        TestApp.backend().store.user(TestApp.PHONE).addProperty("PAY_PWD_LV", "1");
    }

    /** Password management with its "forgot pay password" item tapped. */
    private static PwdManageActivity findPayPassword() {
        PwdManageActivity manage = Robolectric.buildActivity(PwdManageActivity.class).setup().get();
        // The item is hidden until the password flags load, so the test waits for VISIBLE before
        // clicking.
        TestApp.waitFor("the password flags",
                () -> manage.findViewById(R.id.find_paypwd).getVisibility() == View.VISIBLE);
        manage.findViewById(R.id.find_paypwd).performClick();
        return manage;
    }

    private static RevisePayPWDWithRealNameActivity open() {
        TestApp.login();
        // Flow.next demands this class, so with the default login the forgot item must lead to the
        // name-and-ID check.
        return Flow.next(findPayPassword(), RevisePayPWDWithRealNameActivity.class);
    }

    /** From a proof of identity that leads to the SMS screen: the code, then the new password twice; the store keeps it. */
    private static void smsThenNewPassword(android.app.Activity proof, String password) {
        RevisePayPWDWithSMSActivity sms = Flow.next(proof, RevisePayPWDWithSMSActivity.class);
        ((EditText) sms.findViewById(R.id.et_verifyCode)).setText("123456");
        TestApp.assertShown("revisepaypwd_sms-btn_commit", sms.findViewById(R.id.btn_commit));
        sms.findViewById(R.id.btn_commit).performClick();
        RevisePayPWDResetActivity reset = Flow.next(sms, RevisePayPWDResetActivity.class);
        // The same password goes into both the entry field and the confirmation field.
        SecureKeys.type(reset.findViewById(R.id.cet_household_revise_querypwd), password);
        SecureKeys.type(reset.findViewById(R.id.cet_set_verifypwd), password);
        reset.findViewById(R.id.reset).performClick();
        Flow.next(reset, RevisePayPWDSuccessActivity.class);
        // Reaching the success screen is not enough: the stored PAY_PWD must equal the password
        // typed.
        assertEquals(password, TestApp.backend().store.user(TestApp.PHONE).get("PAY_PWD").getAsString());
    }

    @Test
    public void testResetPayPassword() {
        RevisePayPWDWithRealNameActivity identity = open();
        ((EditText) identity.findViewById(R.id.et_name)).setText("测试用户");
        ((EditText) identity.findViewById(R.id.et_ID_number)).setText("110101199001011237");
        TestApp.assertShown("revisepaypwd_realname-btn_commit", identity.findViewById(R.id.btn_commit));
        identity.findViewById(R.id.btn_commit).performClick();
        smsThenNewPassword(identity, "258036");
    }

    /** The bank-card path: the bound card's number and the ID number prove the user; the new password is stored. */
    @Test
    public void testResetByBankCard() {
        TestApp.login();
        com.zalnevex.core.utils.config.UserConfigPreference.saveRELFLG("1"); // real name verified
        com.zalnevex.core.utils.config.UserConfigPreference.saveCARD_NUM("1"); // one bound card
        // With these two flags set, the forgot item must lead to the bank-card screen instead of
        // the name-and-ID check.
        RevisePayPWDQuickCardActivity cards = Flow.next(findPayPassword(), RevisePayPWDQuickCardActivity.class);
        android.widget.LinearLayout list = cards.findViewById(R.id.bankcard_list);
        // The card list fills asynchronously; once it has rows, the first bound card is picked.
        TestApp.waitFor("the bound cards", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        cards.findViewById(R.id.btn_commit).performClick();
        RevisePayPWDQuickCardCheckActivity check = Flow.next(cards, RevisePayPWDQuickCardCheckActivity.class);
        // CommonItem exposes its input through getMinorText; each input is checked as shown before
        // it is typed into.
        EditText card = ((cn.com.zalnevex.pay.view.CommonItem) check.findViewById(R.id.bankNumber)).getMinorText();
        EditText id = ((cn.com.zalnevex.pay.view.CommonItem) check.findViewById(R.id.accountId)).getMinorText();
        TestApp.assertShown("bankNumber", card);
        card.setText("6222000000000001");
        TestApp.assertShown("accountId", id);
        id.setText("110101199001011237");
        TestApp.assertShown("btn_commit", check.findViewById(R.id.btn_commit));
        check.findViewById(R.id.btn_commit).performClick();
        // The card check leads to the same SMS and reset screens as the name-and-ID path.
        smsThenNewPassword(check, "613580");
    }

    @Test
    public void testWrongIdNumberShowsMessage() {
        RevisePayPWDWithRealNameActivity identity = open();
        ((EditText) identity.findViewById(R.id.et_name)).setText("测试用户");
        ((EditText) identity.findViewById(R.id.et_ID_number)).setText("110101199001011245");
        identity.findViewById(R.id.btn_commit).performClick();
        // The refusal comes back asynchronously as a toast, so the test polls for its text.
        TestApp.waitFor("the refusal", () -> "身份信息不一致".equals(ShadowToast.getTextOfLatestToast()));
        // A null from nextStarted shows that no next screen was started after the refusal.
        assertEquals(null, TestApp.nextStarted(identity));
    }
}
