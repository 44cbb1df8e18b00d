/*
 * Robolectric tests of the add-card flow. Each test logs in through CashierSteps, opens the
 * number-entry screen with the extras the cashier passes, acts on its views, and follows whatever
 * activity it starts. Asynchronous steps are awaited with TestApp.waitFor until a loaded list, a
 * started activity, a toast or a finishing screen appears. Results are checked in the views and in
 * the backend data that CashierSteps.user() and store() read.
 */
package cn.com.zalnevex.pay.cashier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
import cn.com.zalnevex.pay.activity.wealth.kuaijie.AddDebitCardActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.moudle.thirdsdk.bankcard.BankCardScanActivity;

/** Adding a bank card starts with its number; the stand-in names its bank by the BIN. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class BankCardTest {

    @BeforeClass
    public static void up() {
        // Runs once before any test in the class, so every test here shares the same backend and
        // sees the data earlier tests left in it.
        TestApp.backend();
    }

    private InputBankCardNumberActivity open() {
        // as the cashier's "add a new card" row starts it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InputBankCardNumberActivity.class)
                .putExtra("BUS_TYPE", "01").putExtra("goal", "BD").putExtra("AGREEMENT_SOURCE_TYPE", "01");
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked as soon as it is returned.
        return Robolectric.buildActivity(InputBankCardNumberActivity.class, i).setup().get();
    }

    /** 支持的银行卡 lists the banks of the card type chosen: 储蓄卡 on opening, then 信用卡, checked on a fill that reads its white word. */
    @Test
    public void supportedBanksFollowTheCardType() {
        CashierSteps.login();
        InputBankCardNumberActivity a = open();
        CashierSteps.click(a, R.id.tv_bank_list);
        // The banks screen is reached only through the intent the number screen started, so this
        // checks the row's navigation as well as the list.
        cn.com.zalnevex.pay.business.bankcard.SupportBankActivity banks = CashierSteps.follow(a, cn.com.zalnevex.pay.business.bankcard.SupportBankActivity.class);
        android.widget.ListView list = banks.findViewById(R.id.banklistView);
        // The list fills asynchronously, and the radio checks below are only meaningful on a
        // loaded screen.
        TestApp.waitFor("the banks", () -> list.getAdapter().getCount() > 0);
        TestApp.assertShown("creditCard", banks.findViewById(R.id.creditCard));
        CashierSteps.click(banks, R.id.creditCard);
        // Clicking the credit button has to uncheck the debit one, so the two buttons act as a
        // single choice.
        assertEquals(false, ((android.widget.RadioButton) banks.findViewById(R.id.debitCard)).isChecked());
        android.widget.RadioButton credit = banks.findViewById(R.id.creditCard);
        // A ratio of 4.5 is the common minimum contrast for normal-size text.
        org.junit.Assert.assertTrue("信用卡 readable", credit.isChecked() && TestApp.contrast(credit) >= 4.5);
    }

    @Test
    public void cardNumberLeadsToTheBanksCardForm() {
        CashierSteps.login();
        InputBankCardNumberActivity a = open();
        ((EditText) a.findViewById(R.id.et_banknumber)).setText("6217000000000009");
        CashierSteps.click(a, R.id.btn_submit);
        // Submitting starts a lookup before the form opens, so the started activity has to be
        // awaited and cannot be asserted at once.
        TestApp.waitFor("the card form", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = TestApp.nextStarted(a);
        assertEquals(AddDebitCardActivity.class.getName(), next.getComponent().getClassName());
        // The bank fields may come nested in a bundle under the empty key or flat in the extras,
        // and the next line accepts either form.
        android.os.Bundle paras = next.getExtras().getBundle("");
        assertEquals("示例银行", paras != null ? paras.getString("BNKNM") : next.getStringExtra("BNKNM"));
    }

    /** The scan screen reads the card number (typed here, no OCR) back into the number field. */
    @Test
    public void scannedNumberFillsTheField() {
        CashierSteps.login();
        // The permission is granted first because the test expects the scan screen to start
        // straight from the click, without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        InputBankCardNumberActivity a = open();
        a.findViewById(R.id.img_ocr_bankno).performClick();
        Intent scan = TestApp.nextStarted(a);
        assertEquals(BankCardScanActivity.class.getName(), scan.getComponent().getClassName());
        BankCardScanActivity s = Robolectric.buildActivity(BankCardScanActivity.class, scan).setup().get();
        ((EditText) s.findViewById(R.id.et_bank_card_no)).setText("6217 0000 0000 0025");
        TestApp.assertShown("bank_card_scan-btn_confirm", s.findViewById(R.id.btn_confirm));
        s.findViewById(R.id.btn_confirm).performClick();
        // Result delivery between two separately built activities is not automatic here, so the
        // scan screen's result code and intent are handed back by hand.
        shadowOf(a).receiveResult(scan, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("6217000000000025", TestApp.text(a, R.id.et_banknumber));
    }

    /** The card form of a user whose ID is on record: holder and ID come filled; phone and SMS code sign the card. */
    @Test
    public void bindsTheCard() {
        CashierSteps.login();
        InputBankCardNumberActivity a = open();
        // Waiting for the holder name from the profile ensures the identity has loaded before the
        // number is submitted.
        TestApp.waitFor("the identity", () -> CashierSteps.str(CashierSteps.user(), "USRCNM").equals(TestApp.text(a, R.id.tv_account)));
        // For a non-negative remainder, adding 10000 keeps the suffix at five digits, so 1234
        // gives 11234 and a 17-digit number that differs from run to run against the same store.
        String no = "621700004444" + (System.nanoTime() % 10000L + 10000L);
        ((EditText) a.findViewById(R.id.et_banknumber)).setText(no);
        CashierSteps.click(a, R.id.btn_submit);
        TestApp.waitFor("the card form", () -> shadowOf(a).peekNextStartedActivity() != null);
        AddDebitCardActivity form = CashierSteps.follow(a, AddDebitCardActivity.class);
        // The wait ends either when the name field is locked because it was filled from the
        // record, or when a toast appears, so a failed load still reaches the assertions below.
        TestApp.waitFor("the sign info", () -> !((EditText) form.findViewById(R.id.accountName)).isEnabled()
                || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(CashierSteps.str(CashierSteps.user(), "USRCNM"), TestApp.text(form, R.id.accountName));
        assertEquals(CashierSteps.str(CashierSteps.user(), "ID_NO"), TestApp.text(form, R.id.personCardNo));
        EditText number = form.findViewById(R.id.accountNo);
        // A disabled field is held to a contrast ratio of 3 rather than the 4.5 used for text
        // above.
        org.junit.Assert.assertTrue("locked card number readable", !number.isEnabled() && TestApp.contrast(number) >= 3);
        ((EditText) form.findViewById(R.id.accountPhone)).setText(TestApp.PHONE);
        ((EditText) form.findViewById(R.id.yanzhengCode)).setText("123456");
        // The count is taken before submitting, because the new card is expected to be appended at
        // index `before`.
        int before = CashierSteps.store().list("cards").size();
        CashierSteps.click(form, R.id.btn_submit);
        TestApp.waitFor("the signing", form::isFinishing);
        assertEquals(before + 1, CashierSteps.store().list("cards").size());
        assertEquals(no, CashierSteps.str(CashierSteps.store().list("cards").get(before).getAsJsonObject(), "CARD_NO"));
    }

    /** A user without an ID on record types holder and ID on the card form: the signing keeps them as the user's. */
    @Test
    public void firstBindingKeepsTheTypedHolderAndId() {
        CashierSteps.login();
        // Blanking the name and ID on the user makes the form leave those fields editable, which
        // the wait below relies on.
        CashierSteps.user().addProperty("USRCNM", "");
        CashierSteps.user().addProperty("ID_NO", "");
        InputBankCardNumberActivity a = open();
        ((EditText) a.findViewById(R.id.et_banknumber)).setText("6217000055556666");
        CashierSteps.click(a, R.id.btn_submit);
        TestApp.waitFor("the card form", () -> shadowOf(a).peekNextStartedActivity() != null);
        AddDebitCardActivity form = CashierSteps.follow(a, AddDebitCardActivity.class);
        // This is the opposite of the locked-field wait in bindsTheCard: an enabled name field
        // shows that no identity is on record.
        TestApp.waitFor("the sign info", () -> form.findViewById(R.id.accountName).isEnabled());
        ((EditText) form.findViewById(R.id.accountName)).setText("林小雨");
        ((EditText) form.findViewById(R.id.personCardNo)).setText("350102199203154512");
        ((EditText) form.findViewById(R.id.accountPhone)).setText(TestApp.PHONE);
        ((EditText) form.findViewById(R.id.yanzhengCode)).setText("123456");
        CashierSteps.click(form, R.id.btn_submit);
        TestApp.waitFor("the signing", form::isFinishing);
        assertEquals("林小雨", CashierSteps.str(CashierSteps.user(), "USRCNM"));
        assertEquals("350102199203154512", CashierSteps.str(CashierSteps.user(), "ID_NO"));
    }

    @Test
    public void emptyCardNumberIsRefused() {
        CashierSteps.login();
        InputBankCardNumberActivity a = open();
        CashierSteps.click(a, R.id.btn_submit);
        // No wait is needed, because the empty-number refusal shows on the click itself, before
        // any request is made.
        assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());
    }
}
