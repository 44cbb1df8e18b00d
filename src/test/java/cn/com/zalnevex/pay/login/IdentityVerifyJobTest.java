/*
 * Robolectric tests for the identity check that a marked household meets at login, run against the
 * shared backend that TestApp holds. verifyScreen starts with a household login through
 * HouseholdLoginJobTest.boundLogin and checks that it opens LoginIdentityVerifyActivity. It fills
 * the ID number, card and bank through identityAndCard, sends and types the SMS code, then presses
 * confirm. Each test then reads the outcome from the dialog, the toasts, SharePreStore and the
 * backend store. The @Before step marks the household again before every test, because a passed
 * check clears the mark.
 */
package cn.com.zalnevex.pay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.guide.merge.login.LoginIdentityVerifyActivity;
import cn.com.zalnevex.pay.activity.wealth.kuaijie.BankListActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;

/**
 * The household login of a household marked for its owner's identity check (3500000006) answers MCA00006
 * until the owner proves their identity (bank card, ID number, SMS code); the check signs the owner in.
 * The household login's MCA00006 leads here (LoginActivity.uniLoginResult) with the household and the RADOMSEQ
 * the login issued.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class IdentityVerifyJobTest {

    @BeforeClass
    public static void start() {
        // Called once before any test, so the backend is in place before the first screen sends a
        // request; the returned object is not kept.
        TestApp.backend();
    }

    @Before
    public void quiet() {
        TestApp.resetToasts();
        // Sets the mark in the stored record itself. The passing test clears it, and the wrong-ID
        // test checks that it stays at "1", so each test must start from the marked state.
        household().addProperty("IDENTITY_CHECK", "1");
    }

    /**
     * Looks up the household record in the backend store by its POWER_USER_ID; the tests change
     * this object in place to steer what the backend answers.
     */
    private static com.google.gson.JsonObject household() {
        return TestApp.backend().store.find("households", "POWER_USER_ID", "3500000006");
    }

    /**
     * Returns the screen right after confirm is pressed, without waiting for the answer. Each
     * caller waits for its own sign of success or refusal, so the same path serves both outcomes.
     */
    private static LoginIdentityVerifyActivity verifyScreen(String idNo) {
        cn.com.zalnevex.pay.activity.LoginActivity login = HouseholdLoginJobTest.boundLogin("测试省", "3500000006", "606060");
        // The household login answers asynchronously, so the test waits until it has started the
        // next screen.
        TestApp.waitFor("the identity screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = TestApp.nextStarted(login);
        assertEquals(LoginIdentityVerifyActivity.class.getName(), intent.getComponent().getClassName());
        // The verify screen must carry the RADOMSEQ that the backend stored for the household when
        // it answered the login, or the check could not be tied to that login.
        assertEquals(household().get("RADOMSEQ").getAsString(), intent.getStringExtra("RADOMSEQ"));
        LoginIdentityVerifyActivity screen = Robolectric.buildActivity(LoginIdentityVerifyActivity.class, intent).setup().get();
        // The owner's name arrives filled in from the household, so only the ID number, card, bank
        // and SMS code are typed.
        assertEquals("褚六", TestApp.text(screen, R.id.et_accountName));
        identityAndCard(screen, "identity check", idNo);
        assertFalse(screen.findViewById(R.id.et_cvn2).isShown()); // a debit card asks no security code
        // the SMS code
        ((EditText) screen.findViewById(R.id.et_mobilePhone)).setText(OWNER_PHONE);
        screen.findViewById(R.id.btn_verify).performClick();
        // The code is typed only after the toast confirming it was sent; typing it earlier would
        // race the send request.
        TestApp.waitFor("the SMS code sent", () -> "校验码发送成功，请在1分钟内输入".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_verifyCode)).setText("123456");
        // Both toast records are cleared, so the waits that follow see only toasts raised by
        // confirm, not the earlier SMS-sent toast.
        TestApp.resetToasts();
        ShadowToast.reset();
        TestApp.assertShown("btn_confirm", screen.findViewById(R.id.btn_confirm));
        screen.findViewById(R.id.btn_confirm).performClick();
        return screen;
    }

    /** The identification forms (the household login's identity check's, the household binding's): ID number `idNo`, a card number and its bank, picked from the bank list. */
    static void identityAndCard(android.app.Activity screen, String form, String idNo) {
        // Each assertShown label starts with the form's name, so a failure says which of the two
        // forms broke.
        TestApp.assertShown(form + "-et_identityCode", screen.findViewById(R.id.et_identityCode));
        ((EditText) screen.findViewById(R.id.et_identityCode)).setText(idNo);
        TestApp.assertShown(form + "-et_bankCardNumber", screen.findViewById(R.id.et_bankCardNumber));
        ((EditText) screen.findViewById(R.id.et_bankCardNumber)).setText("6222000000000001");
        // the bank comes from the bank list
        TestApp.assertShown(form + "-ly_bankName", screen.findViewById(R.id.ly_bankName));
        // The bank is picked in a separate activity: this click starts BankListActivity, and the
        // test builds it from the very intent that was started.
        screen.findViewById(R.id.ly_bankName).performClick();
        Intent toList = TestApp.nextStarted(screen);
        assertEquals(BankListActivity.class.getName(), toList.getComponent().getClassName());
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class, toList).setup().get();
        ListView banks = list.findViewById(R.id.banklistView);
        // The bank list fills its adapter asynchronously; clicking before it has rows would pick
        // nothing.
        TestApp.waitFor("the bank list", () -> banks.getAdapter() != null && banks.getAdapter().getCount() > 0);
        // Picks position 0, the first bank, which the check below expects to read 测试银行.
        banks.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        // Hands the list's result code and intent back to the form as its activity result, so the
        // form fills et_bankName.
        shadowOf(screen).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("测试银行", TestApp.text(screen, R.id.et_bankName));
    }

    /**
     * Typed as the SMS phone, and expected back in the success dialog's message; the test that
     * clears the login password also looks the user up by it.
     */
    private static final String OWNER_PHONE = "13800000006";

    /** The check passed clears the mark: the household login signs in. */
    @Test
    public void identityCheckSignsTheOwnerIn() {
        // An ID number that the backend accepts for this household.
        LoginIdentityVerifyActivity screen = verifyScreen("350102199206061234");
        // A stored USERID is taken as the sign that the check passed and the dialog is up.
        TestApp.waitFor("the verified dialog", () -> !SharePreStore.get(screen, "USERID").isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("实名认证成功", shadowOf(dialog).getTitle().toString());
        assertEquals("已将户号绑定到您已有的电e宝账号" + OWNER_PHONE + "也可以用手机号登录哦！",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("U20240006", SharePreStore.get(screen, "USERID"));
        // The saved session maps, on the backend, to the same user as the local USERID, so both
        // sides agree on who signed in.
        assertEquals("U20240006", TestApp.backend().store.userBySession(SharePreStore.get(screen, "tempSessionId")).get("USER_ID").getAsString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the button posted to the main looper, which starts the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Main2Activity.class.getName(), TestApp.nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The same household login now goes straight to Main2Activity, which shows that the mark
        // is gone.
        GuideCentreJobTest.next(HouseholdLoginJobTest.boundLogin("测试省", "3500000006", "606060"), Main2Activity.class);
    }

    /** Without login password: the dialog's "去设置" leads to setting one (setPoweruserLogin2); the store keeps it. */
    @Test
    public void ownerWithoutLoginPasswordSetsOne() {
        com.google.gson.JsonObject owner = TestApp.backend().store.user(OWNER_PHONE);
        // An empty login password makes the success dialog offer to set one instead of entering
        // the app.
        owner.addProperty("LOGIN_PWD", "");
        try {
            LoginIdentityVerifyActivity screen = verifyScreen("350102199206061234");
            TestApp.waitFor("the verified dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = TestApp.nextStarted(screen);
            assertEquals(cn.com.zalnevex.pay.activity.guide.merge.login.GuideSetLoginPasswordActivity.class.getName(),
                    next.getComponent().getClassName());
            cn.com.zalnevex.pay.activity.guide.merge.login.GuideSetLoginPasswordActivity set = Robolectric
                    .buildActivity(cn.com.zalnevex.pay.activity.guide.merge.login.GuideSetLoginPasswordActivity.class, next).setup().get();
            TestApp.assertShown("et_set_verifyCode", set.findViewById(R.id.et_set_verifyCode));
            ((EditText) set.findViewById(R.id.et_set_verifyCode)).setText("123456");
            TestApp.assertShown("et_set_loginpwd", set.findViewById(R.id.et_set_loginpwd));
            cn.com.zalnevex.pay.SecureKeys.type(set.findViewById(R.id.et_set_loginpwd), "Kite7391");
            TestApp.assertShown("et_set_verifypwd", set.findViewById(R.id.et_set_verifypwd));
            // The confirmation differs from the password in its last two digits, to check the
            // mismatch toast before the real submit.
            cn.com.zalnevex.pay.SecureKeys.type(set.findViewById(R.id.et_set_verifypwd), "Kite7319");
            TestApp.resetToasts();
            set.findViewById(R.id.btn_next).performClick();
            assertEquals("登录密码两次输入不一致", ShadowToast.getTextOfLatestToast());
            // Retyping a matching confirmation lets the same form submit; the SMS code typed
            // earlier stays in its field.
            cn.com.zalnevex.pay.SecureKeys.type(set.findViewById(R.id.et_set_verifypwd), "Kite7391");
            set.findViewById(R.id.btn_next).performClick();
            TestApp.waitFor("the main screen", () -> shadowOf(set).peekNextStartedActivity() != null);
            assertEquals(Main2Activity.class.getName(), TestApp.nextStarted(set).getComponent().getClassName());
            // The new password reached the backend's user record.
            assertEquals("Kite7391", owner.get("LOGIN_PWD").getAsString());
        } finally {
            // Puts the password back whatever the outcome, because the user record is shared with
            // every later test.
            owner.addProperty("LOGIN_PWD", "Test6060");
        }
    }

    /** A wrong ID number is refused; the household stays marked. */
    @Test
    public void wrongIdNumberShowsTheServersMessage() {
        // An ID number that does not match the household, so the backend refuses it.
        LoginIdentityVerifyActivity screen = verifyScreen("110101199001019999");
        TestApp.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("身份信息验证不通过", ShadowToast.getTextOfLatestToast());
        // No session is saved on refusal.
        assertTrue(SharePreStore.get(screen, "tempSessionId").isEmpty());
        // The household keeps its mark, so its next login asks for the check again.
        assertEquals("1", household().get("IDENTITY_CHECK").getAsString());
    }
}
