/*
 * Walks the transfer flow under Robolectric against the test backend: amount screen, pay sheet,
 * then the balances the backend holds. Each screen is built by hand from the intent the previous
 * one started, read through TestApp.nextStarted, so no screen runs on its own. Balances are read
 * straight from the backend's user records before and after paying and compared with compareTo, so
 * 12.5 and 12.50 count as equal. The pay password goes in either by tapping the secure keyboard at
 * computed key centres or through the keypad helper, depending on which field the sheet shows for
 * the user.
 */
package cn.com.zalnevex.pay.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CKeyBoardView;
import org.robolectric.shadows.ShadowDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.SecureKeys;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.transfer.TransferToFriendActivity;
import cn.com.zalnevex.pay.dialog.TransferDialog;
import cn.com.zalnevex.pay.activity.PayResultActivity;
import cn.com.zalnevex.pay.dialog.TipDialog;
import cn.com.zalnevex.pay.dialog.UniUIDPayDialog;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.UpdataUserMsg;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import android.widget.TextView;

/** Transfer to a friend: the amount is checked against the user's balance, the pay sheet takes the password and SMS code, the money moves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class TransferAndPayDialogJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    private static Intent transferTo() {
        // Builds the amount screen's intent from payer 13800000001 to 13800000002; DRW_BAL is read
        // from the backend on each call, so a later call carries the balance left after an earlier
        // transfer.
        return new Intent(RuntimeEnvironment.getApplication(), TransferToFriendActivity.class)
                .putExtra("DRW_BAL", TestApp.backend().store.user("13800000001").get("DRW_BAL").getAsString()).putExtra("TRANSFERTARGET", "13800000002")
                .putExtra("TRANSFERTAG", "好友").putExtra("RELFLG", "1");
    }

    /** The scanned payee's confirm screen opens the transfer with no balance extra: the amount still goes on to the pay sheet. */
    @Test
    public void transferFromScannedPayeeOpensThePaySheet() {
        // The confirm screen and the transfer need a signed-in user.
        TestApp.login();
        Intent payee = new Intent(RuntimeEnvironment.getApplication(), cn.com.zalnevex.pay.activity.codescan.QrTransferResultActivity.class)
                .putExtra("TRUSRID", "13800000002").putExtra("TRUSRNM", "收款人");
        android.app.Activity confirm = Robolectric.buildActivity(cn.com.zalnevex.pay.activity.codescan.QrTransferResultActivity.class, payee).setup().get();
        TestApp.assertShown("btn_sure", confirm.findViewById(R.id.btn_sure));
        confirm.findViewById(R.id.btn_sure).performClick();
        // The transfer screen is built from the intent the confirm button started, which carries
        // no DRW_BAL extra.
        TransferToFriendActivity screen = Robolectric.buildActivity(TransferToFriendActivity.class, TestApp.nextStarted(confirm)).setup().get();
        ((EditText) screen.findViewById(R.id.input_transfer_money)).setText("12.5");
        TestApp.assertShown("btn_transfer_next", screen.findViewById(R.id.btn_transfer_next));
        screen.findViewById(R.id.btn_transfer_next).performClick();
        // The pay sheet starts asynchronously; peeking does not consume the intent, so nextStarted
        // can still read it below.
        TestApp.waitFor("the pay sheet", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = TestApp.nextStarted(screen);
        assertEquals(TransferDialog.class.getName(), next.getComponent().getClassName());
        // The amount extra is the text as typed, unformatted; two decimals appear only on the
        // result screen.
        assertEquals("12.5", next.getStringExtra("PAYAMT"));
        assertEquals("13800000002", next.getStringExtra("RCVUSRID"));
    }

    @Test
    public void transferChecksBalanceThenOpensThePaySheet() {
        TestApp.login();
        TransferToFriendActivity screen = Robolectric.buildActivity(TransferToFriendActivity.class, transferTo()).setup().get();
        // The payee's phone is shown with its middle digits masked.
        assertEquals("138****0002", TestApp.text(screen, R.id.tv_phoneNum));
        EditText amount = screen.findViewById(R.id.input_transfer_money);

        // 250 is expected to exceed the payer's seeded balance, so the toast shows and no screen
        // starts.
        amount.setText("250");
        screen.findViewById(R.id.btn_transfer_next).performClick();
        // The toast is shown through posted work, so the looper runs before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("您的账户余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertNull(TestApp.nextStarted(screen));

        amount.setText("12.5");
        screen.findViewById(R.id.btn_transfer_next).performClick();
        TestApp.waitFor("the pay sheet", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = TestApp.nextStarted(screen);
        assertEquals(TransferDialog.class.getName(), next.getComponent().getClassName());
        assertEquals("12.5", next.getStringExtra("PAYAMT"));
        assertEquals("13800000002", next.getStringExtra("RCVUSRID"));

        // Both balances are taken before paying so the changes can be checked against the exact
        // amount.
        BigDecimal payerBefore = balance("13800000001");
        BigDecimal payeeBefore = balance("13800000002");
        // the pay sheet: the password on the secure keyboard, the SMS code, confirm
        TransferDialog sheet = Robolectric.buildActivity(TransferDialog.class, next).setup().get();
        CEditTextView pwd = sheet.findViewById(R.id.cedt_paypwd);
        TestApp.assertShown("recharge_account-cedt_paypwd", pwd);
        // For this user the sheet shows the classic password field and hides the new-style one.
        assertFalse(sheet.findViewById(R.id.pwd_edt_new_style).isShown()); // the classic field alone
        type(pwd, "123456");
        TestApp.assertShown("recharge_account-edt_smsCode", sheet.findViewById(R.id.edt_smsCode));
        ((EditText) sheet.findViewById(R.id.edt_smsCode)).setText("123456");
        sheet.findViewById(R.id.btn_submit).performClick();
        // The transfer runs asynchronously; the result screen's start marks its end.
        TestApp.waitFor("the transfer", () -> shadowOf(sheet).peekNextStartedActivity() != null);
        Intent result = TestApp.nextStarted(sheet);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The result carries the amount with two decimals, 12.50 for the typed 12.5.
        assertEquals("12.50", result.getStringExtra("sumMoney"));
        // compareTo returns 0 whatever the scale, so this checks the payer lost exactly 12.50 and
        // the payee gained exactly that.
        assertEquals(0, payerBefore.subtract(new BigDecimal("12.50")).compareTo(balance("13800000001")));
        assertEquals(0, payeeBefore.add(new BigDecimal("12.50")).compareTo(balance("13800000002")));
        // the next transfer's amount screen shows the balance left, in two decimals
        TransferToFriendActivity again = Robolectric.buildActivity(TransferToFriendActivity.class, transferTo()).setup().get();
        // setScale(2) pads the balance left to two decimals: a payer who started at 100 must see
        // 87.50 on tv_wealth.
        assertEquals(payerBefore.subtract(new BigDecimal("12.50")).setScale(2).toPlainString(), TestApp.text(again, R.id.tv_wealth));
    }

    /** The pay sheet for a six-digit-password user (PAY_PWD_LV 1, as the app reads the profile): the keypad alone takes the password. */
    @Test
    public void keypadUserTransfersOnTheKeypadAlone() {
        TestApp.login();
        // The profile is fetched in the background; the wait for PAY_PWD_LV to read 1 must end
        // before the sheet is built, because the test expects the sheet to read that value.
        UpdataUserMsg.updataUserMsg2(RuntimeEnvironment.getApplication());
        TestApp.waitFor("the profile", () -> "1".equals(SharePreStore.get(RuntimeEnvironment.getApplication(), "PAY_PWD_LV")));
        TransferToFriendActivity screen = Robolectric.buildActivity(TransferToFriendActivity.class, transferTo()).setup().get();
        ((EditText) screen.findViewById(R.id.input_transfer_money)).setText("3.5");
        screen.findViewById(R.id.btn_transfer_next).performClick();
        TestApp.waitFor("the pay sheet", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // Taken before the sheet opens, so the later check measures only this transfer.
        BigDecimal payeeBefore = balance("13800000002");
        TransferDialog sheet = Robolectric.buildActivity(TransferDialog.class, TestApp.nextStarted(screen)).setup().get();
        // For this user the classic field and both buttons are hidden.
        assertFalse(sheet.findViewById(R.id.cedt_paypwd).isShown());
        assertFalse(sheet.findViewById(R.id.btn_submit).isShown());
        assertFalse(sheet.findViewById(R.id.btn_cancel).isShown());
        TestApp.assertShown("recharge_account-edt_smsCode-keypad", sheet.findViewById(R.id.edt_smsCode));
        ((EditText) sheet.findViewById(R.id.edt_smsCode)).setText("123456");
        assertTrue(sheet.findViewById(R.id.pwd_edt_new_style).isShown());
        // No submit click follows: the test expects the sheet to send the transfer by itself once
        // the keypad has the six digits.
        SecureKeys.typeDigits(sheet.findViewById(R.id.pwd_edt_new_style), "123456");
        TestApp.waitFor("the transfer", () -> shadowOf(sheet).peekNextStartedActivity() != null);
        // The typed 3.5 comes back with two decimals.
        assertEquals("3.50", TestApp.nextStarted(sheet).getStringExtra("sumMoney"));
        assertEquals(0, payeeBefore.add(new BigDecimal("3.50")).compareTo(balance("13800000002")));
    }

    private static BigDecimal balance(String phone) {
        // Reads DRW_BAL of the backend's record for that phone, keeping whatever scale the store
        // holds.
        return TestApp.backend().store.user(phone).get("DRW_BAL").getAsBigDecimal();
    }

    /** Taps the field, then the digits on the secure keyboard (full layout: the first row is 1..9, 0). */
    private static void type(CEditTextView field, String digits) {
        tap(field, 5, 5);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The latest dialog must be the keyboard the tap just opened.
        CKeyBoardView keys = TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CKeyBoardView.class);
        try {
            // A 1000-pixel-wide surface gives ten 100-pixel columns, one per key of the full
            // layout's first row.
            new CKbdJniLib(field.getCEditTextName()).setSurfaceChanged(1000, 400, 1); // the GL surface's size
        } catch (Throwable noGlHere) {
            // the size is kept before the GL call
        }
        for (char c : digits.toCharArray()) {
            // '1' to '9' map to columns 0 to 8 and '0' to column 9, so '3' is tapped at (250, 50)
            // and '0' at (950, 50); every digit sits on the first row, hence y = 50.
            int col = c == '0' ? 9 : c - '1';
            tap(keys, col * 100 + 50, 50);
        }
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void paySheetRefusesAnEmptyPassword() {
        // No login here: the sheet is opened directly with the payee extras of transferTo() plus
        // an amount, and nothing is typed before submit.
        Intent intent = transferTo().setClass(RuntimeEnvironment.getApplication(), TransferDialog.class)
                .putExtra("PAYAMT", "12.5").putExtra("tig", "zhuanzhang").putExtra("MSMUSETYP", "6");
        TransferDialog sheet = Robolectric.buildActivity(TransferDialog.class, intent).setup().get();
        sheet.findViewById(R.id.btn_submit).performClick();
        // The toast is shown through posted work, so the looper runs before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userWithoutPayPasswordSetsItOnTheSheetAndTransfers() {
        TestApp.login();
        JsonObject payer = TestApp.backend().store.user("13800000001");
        // The backend record is edited in place; remove returns the old value so the finally block
        // can put it back for later tests in the class.
        JsonElement kept = payer.remove("PAY_PWD"); // a user without a pay password
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniUIDPayDialog.class)
                    .putExtra(UniUIDPayDialog.PAY_TYPE, UniUIDPayDialog.TYPE_TRANSFER_CONTACTS).putExtra("MSMUSETYP", "6")
                    .putExtra("PAYAMT", "7.3").putExtra("RCVUSRID", "13800000002").putExtra("TRANSTYP", "1");
            UniUIDPayDialog sheet = Robolectric.buildActivity(UniUIDPayDialog.class, intent).setup().get();
            BigDecimal payeeBefore = balance("13800000002");
            // Sets the new pay password on the sheet and pays, expecting the given text as the SMS
            // toast.
            TestApp.setPayPasswordAndPay(sheet, "校验码发送成功，请在1分钟内输入", "246810");
            TestApp.waitFor("the transfer", () -> shadowOf(sheet).peekNextStartedActivity() != null);
            Intent result = TestApp.nextStarted(sheet);
            assertEquals("7.30", result.getStringExtra("sumMoney"));
            // After the transfer, the backend record holds the password set on the sheet.
            assertEquals("246810", payer.get("PAY_PWD").getAsString());
            assertEquals(0, payeeBefore.add(new BigDecimal("7.30")).compareTo(balance("13800000002")));

            PayResultActivity done = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
            // A tip dialog shown on the result screen uses the given title.
            TipDialog.show(done, "转账提示", "已转出7.30元");
            assertEquals("转账提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
            done.findViewById(R.id.img_back).performClick();
            // The back image finishes the result screen.
            assertTrue(done.isFinishing());
        } finally {
            payer.add("PAY_PWD", kept);
        }
    }
}
