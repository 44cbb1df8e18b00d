/*
 * Robolectric tests of the cashier's pay-choice screen. Each test logs in, creates an order
 * through CashierSteps, then starts the screen with the order number, the sale order id and the
 * amount in cents, and waits for the pay ways to load. Balance payments go through the password
 * screen and are typed with SecureKeys. Outcomes are read back from the backend data: the order's
 * STATUS is "02" once paid and stays "00" when refused, and the user's DRW_BAL is compared as a
 * string. One test switches flash-credit flags in the shared backend data and resets them in a
 * finally block.
 */
package cn.com.zalnevex.pay.cashier;

import cn.com.zalnevex.pay.SecureKeys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.business.payment.PayByOtherActivity;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.PayHavePwdActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.UpdataUserMsg;

/** The cashier pays an order from the balance with the pay password from the secure keyboard. */
@RunWith(RobolectricTestRunner.class)
public class CashierPayTest {

    @BeforeClass
    public static void up() {
        // Runs once for the class, so all tests share one backend and its orders, balance and
        // flags.
        TestApp.backend();
    }

    private PayChooseActivity cashier(JsonObject order) {
        // The amount is passed in cents: "45.20" moved two places right gives 4520, and
        // toBigInteger drops any digits beyond that.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayChooseActivity.class)
                .putExtra("ORDNO", CashierSteps.str(order, "ORDNO"))
                .putExtra("SALE_ORDER_ID", CashierSteps.str(order, "SALE_ORDER_ID"))
                .putExtra("ORDERAMOUNT", new java.math.BigDecimal(CashierSteps.str(order, "ORDERAMOUNT")).movePointRight(2)
                        .toBigInteger().toString());
        PayChooseActivity a = Robolectric.buildActivity(PayChooseActivity.class, i).setup().get();
        // The balance text stays empty until the pay ways arrive, so its being filled marks the
        // screen as ready.
        TestApp.waitFor("the pay ways", () -> !TestApp.text(a, R.id.tv_account_balance).isEmpty());
        return a;
    }

    private PayHavePwdActivity passwordScreen(PayChooseActivity cashier) {
        CashierSteps.click(cashier, R.id.rl_account_balance);
        // Clicking the balance row starts the password screen asynchronously, and the wait has to
        // come before follow can find it.
        TestApp.waitFor("the password screen", () -> org.robolectric.Shadows.shadowOf(cashier).peekNextStartedActivity() != null);
        return CashierSteps.follow(cashier, PayHavePwdActivity.class);
    }

    @Test
    public void paysFromBalanceWithPayPassword() {
        CashierSteps.login();
        JsonObject order = CashierSteps.order("45.20");
        String before = CashierSteps.str(CashierSteps.user(), "DRW_BAL");
        PayChooseActivity cashier = cashier(order);
        android.widget.ListView cards = cashier.findViewById(R.id.lv_quickbank); // the open card's row, no 删除 or 去开通 on it
        // Exactly one row is expected, which is the single bound card.
        TestApp.waitFor("the bound card", () -> cards.getChildCount() == 1);
        assertTrue(cards.getChildAt(0).isShown());
        assertFalse(CashierSteps.find(cards.getChildAt(0), "删除").isShown());
        assertFalse(CashierSteps.find(cards.getChildAt(0), "去开通").isShown());
        PayHavePwdActivity pwd = passwordScreen(cashier);
        assertFalse(pwd.findViewById(R.id.pwd_edt_new_style).isShown()); // the classic field alone
        // For the default user the classic password field is the one shown, so the password is
        // typed into it.
        SecureKeys.type(pwd.findViewById(R.id.cedt_paypwd), "123456");
        CashierSteps.click(pwd, R.id.btn_submit);
        // The password screen finishing is the signal that the payment request returned, and only
        // then are the order and balance read.
        TestApp.waitFor("the payment", pwd::isFinishing);
        assertEquals("02", CashierSteps.str(order, "STATUS"));
        // The comparison is between strings, so scale matters: a balance of "100.00" minus 45.20
        // gives "54.80", and toPlainString avoids exponent notation.
        assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("45.20")).toPlainString(),
                CashierSteps.str(CashierSteps.user(), "DRW_BAL"));
    }

    /** A six-digit-password user (PAY_PWD_LV 1, as the app reads the profile) pays on the keypad alone. */
    @Test
    public void keypadUserPaysOnTheKeypadAlone() {
        CashierSteps.login();
        // Refreshes the stored profile, and the wait below holds until PAY_PWD_LV is saved as "1",
        // so the password screen opens in keypad mode.
        UpdataUserMsg.updataUserMsg2(RuntimeEnvironment.getApplication());
        TestApp.waitFor("the profile", () -> "1".equals(SharePreStore.get(RuntimeEnvironment.getApplication(), "PAY_PWD_LV")));
        JsonObject order = CashierSteps.order("12.30");
        String before = CashierSteps.str(CashierSteps.user(), "DRW_BAL");
        PayHavePwdActivity pwd = passwordScreen(cashier(order));
        assertTrue(pwd.findViewById(R.id.pwd_edt_new_style).isShown());
        assertFalse(pwd.findViewById(R.id.cedt_paypwd).isShown());
        // The submit and cancel buttons are hidden, and the wait at the end needs no click:
        // entering the sixth digit has to send the payment by itself.
        assertFalse(pwd.findViewById(R.id.btn_submit).isShown());
        assertFalse(pwd.findViewById(R.id.btn_cancel).isShown());
        SecureKeys.typeDigits(pwd.findViewById(R.id.pwd_edt_new_style), "123456");
        TestApp.waitFor("the payment", pwd::isFinishing);
        assertEquals("02", CashierSteps.str(order, "STATUS"));
        assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("12.30")).toPlainString(),
                CashierSteps.str(CashierSteps.user(), "DRW_BAL"));
    }

    /** A wrong pay password: the stand-in refuses, the order stays unpaid, the balance unchanged. */
    @Test
    public void wrongPayPasswordLeavesOrderUnpaid() {
        CashierSteps.login();
        JsonObject order = CashierSteps.order("10.00");
        String before = CashierSteps.str(CashierSteps.user(), "DRW_BAL");
        PayHavePwdActivity pwd = passwordScreen(cashier(order));
        SecureKeys.type(pwd.findViewById(R.id.cedt_paypwd), "654321");
        CashierSteps.click(pwd, R.id.btn_submit);
        // The refusal arrives after a request, so the toast is awaited before its text is checked.
        TestApp.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("00", CashierSteps.str(order, "STATUS"));
        // The balance is compared with the exact string read before the attempt, so even a change
        // in its format would fail the test.
        assertEquals(before, CashierSteps.str(CashierSteps.user(), "DRW_BAL"));
    }

    /** An order over the balance shows only the "not enough" balance row. */
    @Test
    public void orderOverBalanceShowsOnlyTheShortBalance() {
        CashierSteps.login();
        // The amount is the balance plus 88.88, which always puts the order above what the user
        // can pay.
        JsonObject order = CashierSteps.order(new java.math.BigDecimal(CashierSteps.str(CashierSteps.user(), "DRW_BAL")).add(new java.math.BigDecimal("88.88")).toPlainString());
        // The intent is built inline rather than through cashier(), because that helper waits for
        // tv_account_balance text, and this case hides that row.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayChooseActivity.class)
                .putExtra("ORDNO", CashierSteps.str(order, "ORDNO")).putExtra("SALE_ORDER_ID", CashierSteps.str(order, "SALE_ORDER_ID"))
                .putExtra("ORDERAMOUNT", new java.math.BigDecimal(CashierSteps.str(order, "ORDERAMOUNT")).movePointRight(2).toBigInteger().toString());
        PayChooseActivity a = Robolectric.buildActivity(PayChooseActivity.class, i).setup().get();
        TestApp.waitFor("the pay ways", () -> a.findViewById(R.id.tv_balance_notenough).isShown());
        assertEquals(false, a.findViewById(R.id.tv_account_balance).isShown());
    }

    /** Flash credit (闪电融, for a customer of sort 01) offered to a user who has not signed it: its row offers 获取额度. */
    @Test
    public void flashCreditNotSignedOffersToGetCredit() {
        CashierSteps.login();
        // These objects belong to the shared backend data, so the changes would reach later tests
        // unless the finally block resets them.
        JsonObject ways = TestApp.backend().store.data.getAsJsonObject("payWays");
        ways.getAsJsonObject("PAY_WAY").addProperty("SDR", "1");
        ways.addProperty("SDR_STATUS", "1");
        try {
            JsonObject order = CashierSteps.order("20.00");
            PayChooseActivity cashier = Robolectric.buildActivity(PayChooseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    PayChooseActivity.class).putExtra("ORDNO", CashierSteps.str(order, "ORDNO")).putExtra("SALE_ORDER_ID", CashierSteps.str(order, "SALE_ORDER_ID"))
                    .putExtra("ORDERAMOUNT", "2000").putExtra("CONS_SORT_CODE", "01")).setup().get();
            View row = cashier.findViewById(R.id.rl_payment_flash_pay_for_ele);
            android.widget.TextView desc = row.findViewById(R.id.txt_flash_pay_desc);
            TestApp.waitFor("the flash credit row", () -> "获取额度".equals(desc.getText().toString()));
            assertTrue(desc.isShown());
        } finally {
            // Both flags are written back as "0" whether or not the assertions passed.
            ways.getAsJsonObject("PAY_WAY").addProperty("SDR", "0");
            ways.addProperty("SDR_STATUS", "0");
        }
    }

    /** "pay by other" from the cashier shows the order's amount to share. */
    @Test
    public void payByOtherShowsTheOrder() {
        CashierSteps.login();
        JsonObject order = CashierSteps.order("45.20");
        PayChooseActivity cashier = cashier(order);
        CashierSteps.click(cashier, R.id.rl_pay_by_other);
        PayByOtherActivity other = CashierSteps.follow(cashier, PayByOtherActivity.class);
        // The amount loads after the screen opens, so the test waits for it to become non-empty
        // before comparing it.
        TestApp.waitFor("the order", () -> !TestApp.text(other, R.id.txt_pay_money).isEmpty());
        assertEquals("45.20", TestApp.text(other, R.id.txt_pay_money));
        // The countdown is disabled text, so it is held to the lower contrast ratio of 3.
        assertTrue("countdown readable", !other.findViewById(R.id.txt_time_count_down).isEnabled() && TestApp.contrast(other.findViewById(R.id.txt_time_count_down)) >= 3);
    }
}
