package cn.com.zalnevex.pay.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.SecureKeys;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.PayResultActivity;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateActivity;
import cn.com.zalnevex.pay.activity.recharge.BindingBankCardActivity;
import cn.com.zalnevex.pay.activity.recharge.HaveBindingBankCardListActivity;
import cn.com.zalnevex.pay.activity.recharge.RechargeInputMsgActivity;
import cn.com.zalnevex.pay.activity.withdraw.WithdrawHaveBindingListActivity;
import cn.com.zalnevex.pay.business.account.presentor.ILoginPre;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.PayHavePwdActivity;
import cn.com.zalnevex.pay.dialog.RechargeDialogActivity;
import cn.com.zalnevex.pay.dialog.WithdrawDialog;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.UpdataUserMsg;

/** Upgrade a card's details, recharge the balance from a card, withdraw the balance to a card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WalletTest {

    @BeforeClass
    public static void up() {
        TestApp.backend();
    }

    private static BigDecimal amount(JsonObject o, String key) {
        return new BigDecimal(CashierSteps.str(o, key)).setScale(2);
    }

    /** 褚六's card C0006 awaits its details: tapped in the cashier it opens the upgrade filled in, whose 获取校验码 sends the code; upgraded, it goes on to the pay password. */
    @Test
    public void upgradesCardInfo() {
        loginAs("13800000006", "Test6060");
        JsonObject owner = CashierSteps.store().user("13800000006"), card = CashierSteps.store().find("cards", "CARDID", "C0006");
        JsonObject order = CashierSteps.order("9.90");
        order.addProperty("USER_ID", CashierSteps.str(owner, "USER_ID"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayChooseActivity.class).putExtra("ORDNO", CashierSteps.str(order, "ORDNO"))
                .putExtra("SALE_ORDER_ID", CashierSteps.str(order, "SALE_ORDER_ID")).putExtra("ORDERAMOUNT", "990");
        PayChooseActivity cashier = Robolectric.buildActivity(PayChooseActivity.class, i).setup().get();
        ListView cards = cashier.findViewById(R.id.lv_quickbank);
        TestApp.waitFor("the card", () -> cards.getChildCount() == 1);
        TestApp.assertShown("card", cards.getChildAt(0));
        cards.getChildAt(0).performClick();
        TestApp.waitFor("the upgrade", () -> shadowOf(cashier).peekNextStartedActivity() != null);
        CardUpdateActivity a = CashierSteps.follow(cashier, CardUpdateActivity.class);
        assertEquals("褚六", TestApp.text(a, R.id.et_cardholder));
        assertEquals("350102199206061234", TestApp.text(a, R.id.et_identityCode));
        assertEquals("6217000000000606", TestApp.text(a, R.id.et_banknumber));
        assertEquals("示例银行", TestApp.text(a, R.id.et_bankName));
        assertFalse(a.findViewById(R.id.et_cvn2).isShown()); // a debit card asks no CVN2
        TestApp.assertShown("phone", a.findViewById(R.id.et_mobilePhone));
        ((EditText) a.findViewById(R.id.et_mobilePhone)).setText("13900000009");
        TestApp.assertShown("get code", a.findViewById(R.id.btn_verify)); // 获取校验码 before any press
        TestApp.resetToasts();
        CashierSteps.click(a, R.id.btn_verify);
        TestApp.waitFor("the code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestApp.text(a, R.id.btn_verify).endsWith("秒")); // the countdown runs
        TestApp.assertShown("code", a.findViewById(R.id.et_verifyCode));
        ((EditText) a.findViewById(R.id.et_verifyCode)).setText("123456");
        TestApp.assertShown("confirm", a.findViewById(R.id.btn_confirm));
        CashierSteps.click(a, R.id.btn_confirm);
        TestApp.waitFor("the upgrade", a::isFinishing);
        assertEquals("13900000009", CashierSteps.str(card, "PHONE"));
        cards.getChildAt(0).performClick(); // upgraded, the card is no longer asked for
        TestApp.waitFor("the pay password", () -> shadowOf(cashier).peekNextStartedActivity() != null);
        CashierSteps.follow(cashier, PayHavePwdActivity.class);
    }

    /** Signs user `phone` in as TestApp.login signs the test user in (the login screen's presenter). */
    private static void loginAs(String phone, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ILoginPre) field(screen, "iLoginPre")).commLogin2(phone, phone, password, "", "", "0", "");
        TestApp.waitFor("a session", () -> !SharePreStore.get(RuntimeEnvironment.getApplication(), "tempSessionId").isEmpty());
    }

    /**
     * 选择银行卡 lists the debit card (no 去开通), which is picked; 47.25 recharged from it with pay password and SMS code
     * leaves the card and grows the balance, and the result screen shows the amount.
     */
    @Test
    public void rechargesBalanceFromCard() {
        CashierSteps.login();
        BigDecimal before = amount(CashierSteps.user(), "DRW_BAL");
        JsonObject card = CashierSteps.store().find("cards", "CARDID", "C0001");
        BigDecimal cardBefore = amount(card, "BALANCE");
        RechargeInputMsgActivity a = Robolectric.buildActivity(RechargeInputMsgActivity.class).setup().get();
        TestApp.waitFor("the card", () -> !TestApp.text(a, R.id.tv_bank_name).isEmpty());
        assertFalse(a.findViewById(R.id.rlg_add_layout).isShown()); // with a card, 添加充值卡 gives way to the amount
        TestApp.assertShown("选择银行卡", a.findViewById(R.id.rlg_click_bank_item));
        CashierSteps.click(a, R.id.rlg_click_bank_item);
        Intent toList = TestApp.nextStarted(a);
        HaveBindingBankCardListActivity list = Robolectric.buildActivity(HaveBindingBankCardListActivity.class, toList).setup().get();
        TestApp.waitFor("the debit cards", () -> list.lv_DebitCard.getChildCount() == 1);
        android.view.View row = list.lv_DebitCard.getChildAt(0);
        assertEquals("测试银行", ((android.widget.TextView) row.findViewById(R.id.text_bank_name)).getText().toString());
        assertFalse(row.findViewById(R.id.open_bank).isShown()); // a bound quick card: no 去开通
        TestApp.assertShown("card row", row);
        list.lv_DebitCard.performItemClick(row, 0, 0);
        shadowOf(a).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("0001", TestApp.text(a, R.id.tv_bank_wno));
        ((EditText) a.findViewById(R.id.edt_moeny_amt)).setText("47.25");
        TestApp.resetToasts();
        CashierSteps.click(a, R.id.next_btn_pay);
        TestApp.waitFor("the pay dialog", () -> shadowOf(a).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        RechargeDialogActivity d = CashierSteps.follow(a, RechargeDialogActivity.class);
        pay(d);
        TestApp.waitFor("the result", () -> shadowOf(d).peekNextStartedActivity() != null);
        PayResultActivity r = CashierSteps.follow(d, PayResultActivity.class);
        assertEquals("充值成功", TestApp.text(r, R.id.text_pay_result));
        assertEquals("47.25 元", TestApp.text(r, R.id.text_row_value1));
        assertEquals(before.add(new BigDecimal("47.25")), amount(CashierSteps.user(), "DRW_BAL"));
        assertEquals(cardBefore.subtract(new BigDecimal("47.25")), amount(card, "BALANCE"));
    }

    /** The withdraw card's 银行卡切换 opens the bank chooser (选择银行); a bank tapped goes back to the card screen. */
    @Test
    public void bankChooserReturnsTheBankPicked() {
        CashierSteps.login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BindingBankCardActivity.class).putExtra("CHAOOSE", "TX").putExtra("back", "change");
        BindingBankCardActivity a = Robolectric.buildActivity(BindingBankCardActivity.class, i).setup().get();
        assertEquals("选择银行", TestApp.text(a, R.id.tv_title));
        android.widget.GridView banks = a.findViewById(R.id.gv_bank_debit);
        TestApp.waitFor("the banks", () -> banks.getChildCount() > 0);
        TestApp.assertShown("bank", banks.getChildAt(0));
        banks.performItemClick(banks.getChildAt(0), 0, 0);
        assertEquals(2233, shadowOf(a).getResultCode());
        assertEquals("测试银行", shadowOf(a).getResultIntent().getStringExtra("bankName"));
    }

    /** Withdraw 12.34 to the debit card (listed without 去开通); the balance drops and the result screen shows the amount. */
    @Test
    public void withdrawsToCard() {
        CashierSteps.login();
        BigDecimal before = amount(CashierSteps.user(), "DRW_BAL");
        WithdrawDialog d = withdrawDialog(before, "12.34");
        pay(d);
        PayResultActivity r = result(d);
        assertEquals("12.34 元", TestApp.text(r, R.id.text_row_value1));
        assertEquals(before.subtract(new BigDecimal("12.34")), amount(CashierSteps.user(), "DRW_BAL"));
    }

    /** 卫七's only card is a credit card, which takes no withdraw: the screen offers 添加提现银行卡, as with no card. */
    @Test
    public void creditCardOnlyOffersToAddACard() {
        loginAs("13800000007", "Test7070");
        WithdrawHaveBindingListActivity a = Robolectric.buildActivity(WithdrawHaveBindingListActivity.class).setup().get();
        TestApp.waitFor("the cards", () -> !a.lv_DebitCard.isShown());
        TestApp.assertShown("add card", a.findViewById(R.id.rlg_add_layout));
    }

    /** A wrong pay password, on the classic field and on the keypad (PAY_PWD_LV 1): the failure page shows the refusal and its date; the balance stays. */
    @Test
    public void wrongPasswordShowsTheFailurePage() {
        CashierSteps.login();
        for (boolean keypad : new boolean[] {false, true}) {
            if (keypad) {
                UpdataUserMsg.updataUserMsg2(RuntimeEnvironment.getApplication());
                TestApp.waitFor("the profile", () -> "1".equals(SharePreStore.get(RuntimeEnvironment.getApplication(), "PAY_PWD_LV")));
            }
            BigDecimal before = amount(CashierSteps.user(), "DRW_BAL");
            WithdrawDialog d = withdrawDialog(before, "8.76");
            TestApp.assertShown("withdraw sms " + keypad, d.findViewById(R.id.edt_smsCode));
            ((EditText) d.findViewById(R.id.edt_smsCode)).setText("123456");
            if (keypad) {
                assertTrue(d.findViewById(R.id.pwd_edt_new_style).isShown()); // six drawn boxes: no word or picture for assertShown
                SecureKeys.typeDigits(d.findViewById(R.id.pwd_edt_new_style), "975310");
            } else {
                TestApp.assertShown("withdraw password", d.findViewById(R.id.cedt_paypwd));
                SecureKeys.type(d.findViewById(R.id.cedt_paypwd), "975310");
                TestApp.assertShown("withdraw submit", d.findViewById(R.id.btn_submit));
                CashierSteps.click(d, R.id.btn_submit);
            }
            PayResultActivity r = result(d);
            assertEquals("提现失败", TestApp.text(r, R.id.text_pay_result));
            assertEquals("支付密码错误", TestApp.text(r, R.id.text_row_value1));
            assertEquals(new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date()), TestApp.text(r, R.id.tv_time));
            assertEquals(before, amount(CashierSteps.user(), "DRW_BAL"));
        }
    }

    /** The withdraw screen (the balance kept as the home screen keeps it, in fen) with the amount typed, and the pay dialog it opens. */
    private static WithdrawDialog withdrawDialog(BigDecimal balance, String amount) {
        SharePreStore.save(RuntimeEnvironment.getApplication(), "DRW_BAL_Y", balance.movePointRight(2).toBigInteger().toString());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WithdrawHaveBindingListActivity.class)
                .putExtra("DRW_BAL", balance.toPlainString());
        WithdrawHaveBindingListActivity a = Robolectric.buildActivity(WithdrawHaveBindingListActivity.class, i).setup().get();
        TestApp.waitFor("the cards", () -> field(a, "mBnkMap_Debit") != null);
        assertFalse(a.lv_DebitCard.getChildAt(0).findViewById(R.id.open_bank).isShown()); // the debit card withdraws: no 去开通
        assertTrue("bank name readable", TestApp.contrast(a.lv_DebitCard.getChildAt(0).findViewById(R.id.text_bank_name)) >= 4.5);
        TestApp.assertShown("withdraw amount", (EditText) field(a, "edt_moeny"));
        ((EditText) field(a, "edt_moeny")).setText(amount);
        TestApp.assertShown("withdraw next", (android.view.View) field(a, "next_btn"));
        clickField(a, "next_btn");
        TestApp.waitFor("the pay dialog", () -> shadowOf(a).peekNextStartedActivity() != null);
        return CashierSteps.follow(a, WithdrawDialog.class);
    }

    private static PayResultActivity result(Activity d) {
        TestApp.waitFor("the result", () -> shadowOf(d).peekNextStartedActivity() != null);
        return CashierSteps.follow(d, PayResultActivity.class);
    }

    /** An amount over the balance: the withdraw screen's own message, nothing sent. */
    @Test
    public void withdrawOverBalanceIsRefused() {
        CashierSteps.login();
        SharePreStore.save(RuntimeEnvironment.getApplication(), "DRW_BAL_Y", "1000");
        WithdrawHaveBindingListActivity a = Robolectric.buildActivity(WithdrawHaveBindingListActivity.class).setup().get();
        TestApp.waitFor("the cards", () -> field(a, "mBnkMap_Debit") != null);
        ((EditText) field(a, "edt_moeny")).setText("10.01");
        clickField(a, "next_btn");
        assertEquals("提现金额不能大于账户余额", ShadowToast.getTextOfLatestToast());
    }

    /** The pay dialog: pay password on the secure keyboard and the SMS code, then confirm. */
    private static void pay(Activity d) {
        SecureKeys.type(d.findViewById(R.id.cedt_paypwd), CashierSteps.str(CashierSteps.user(), "PAY_PWD"));
        ((EditText) d.findViewById(R.id.edt_smsCode)).setText("123456");
        CashierSteps.click(d, R.id.btn_submit);
    }

    private static Object field(Activity a, String name) {
        try {
            java.lang.reflect.Field f = a.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A view of the list's footer (held in a field), clicked after the fast-click window. */
    private static void clickField(Activity a, String name) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ((android.view.View) field(a, name)).performClick();
    }
}
