package cn.com.zalnevex.pay.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import cn.com.zalnevex.pay.activity.PayResultActivity;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateActivity;
import cn.com.zalnevex.pay.activity.recharge.RechargeInputMsgActivity;
import cn.com.zalnevex.pay.activity.withdraw.WithdrawHaveBindingListActivity;
import cn.com.zalnevex.pay.dialog.RechargeDialogActivity;
import cn.com.zalnevex.pay.dialog.WithdrawDialog;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.UpdataUserMsg;

/** J39 upgrade a card's details, J40 recharge the balance from a card, J41 withdraw the balance to a card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WalletTest {

    @BeforeClass
    public static void up() {
        TestApp.backend();
    }

    private static JsonObject card() {
        return P08.store().list("cards").get(0).getAsJsonObject();
    }

    private static BigDecimal amount(JsonObject o, String key) {
        return new BigDecimal(P08.str(o, key)).setScale(2);
    }

    /** J39: the card named by the recharge screen's upgrade answer gets its reserved phone (SMS code checked). */
    @Test
    public void upgradesCardInfo() {
        P08.login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CardUpdateActivity.class)
                .putExtra("CRDTYP", "130001").putExtra("CARDID", P08.str(card(), "CARDID"))
                .putExtra("BNKCRDNO", P08.str(card(), "CARD_NO")).putExtra("BNKNM", P08.str(card(), "BANK_NAME"))
                .putExtra("CRDHOLDERNM", P08.str(P08.user(), "USRCNM")).putExtra("ID_NO", P08.str(P08.user(), "ID_NO"));
        CardUpdateActivity a = Robolectric.buildActivity(CardUpdateActivity.class, i).setup().get();
        assertEquals(P08.str(card(), "CARD_NO"), TestApp.text(a, R.id.et_banknumber));
        assertFalse(a.findViewById(R.id.et_cvn2).isShown()); // a debit card asks no CVN2
        ((EditText) a.findViewById(R.id.et_mobilePhone)).setText("13900000009");
        ((EditText) a.findViewById(R.id.et_verifyCode)).setText("123456");
        P08.click(a, R.id.btn_confirm);
        TestApp.waitFor("the upgrade", a::isFinishing);
        assertEquals("13900000009", P08.str(card(), "PHONE"));
    }

    /** J40: recharge 47.25 from the newest card with pay password and SMS code; the balance grows and the result screen shows the amount. */
    @Test
    public void rechargesBalanceFromCard() {
        P08.login();
        BigDecimal before = amount(P08.user(), "DRW_BAL");
        RechargeInputMsgActivity a = Robolectric.buildActivity(RechargeInputMsgActivity.class).setup().get();
        TestApp.waitFor("the card", () -> !TestApp.text(a, R.id.tv_bank_name).isEmpty());
        assertFalse(a.findViewById(R.id.rlg_add_layout).isShown()); // with a card, 添加充值卡 gives way to the amount
        ((EditText) a.findViewById(R.id.edt_moeny_amt)).setText("47.25");
        TestApp.resetToasts();
        P08.click(a, R.id.next_btn_pay);
        TestApp.waitFor("the pay dialog", () -> shadowOf(a).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        RechargeDialogActivity d = P08.follow(a, RechargeDialogActivity.class);
        pay(d);
        TestApp.waitFor("the result", () -> shadowOf(d).peekNextStartedActivity() != null);
        PayResultActivity r = P08.follow(d, PayResultActivity.class);
        assertEquals("充值成功", TestApp.text(r, R.id.text_pay_result));
        assertEquals("47.25 元", TestApp.text(r, R.id.text_row_value1));
        assertEquals(before.add(new BigDecimal("47.25")), amount(P08.user(), "DRW_BAL"));
    }

    /** J41: withdraw 12.34 to the debit card; the balance drops and the result screen shows the amount. */
    @Test
    public void withdrawsToCard() {
        P08.login();
        BigDecimal before = amount(P08.user(), "DRW_BAL");
        WithdrawDialog d = withdrawDialog(before, "12.34");
        pay(d);
        PayResultActivity r = result(d);
        assertEquals("12.34 元", TestApp.text(r, R.id.text_row_value1));
        assertEquals(before.subtract(new BigDecimal("12.34")), amount(P08.user(), "DRW_BAL"));
    }

    /** J41: a wrong pay password, on the classic field and on the keypad (PAY_PWD_LV 1): the failure page shows the refusal and its date; the balance stays. */
    @Test
    public void wrongPasswordShowsTheFailurePage() {
        P08.login();
        for (boolean keypad : new boolean[] {false, true}) {
            if (keypad) {
                UpdataUserMsg.updataUserMsg2(RuntimeEnvironment.getApplication());
                TestApp.waitFor("the profile", () -> "1".equals(SharePreStore.get(RuntimeEnvironment.getApplication(), "PAY_PWD_LV")));
            }
            BigDecimal before = amount(P08.user(), "DRW_BAL");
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
                P08.click(d, R.id.btn_submit);
            }
            PayResultActivity r = result(d);
            assertEquals("提现失败", TestApp.text(r, R.id.text_pay_result));
            assertEquals("支付密码错误", TestApp.text(r, R.id.text_row_value1));
            assertEquals(new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date()), TestApp.text(r, R.id.tv_time));
            assertEquals(before, amount(P08.user(), "DRW_BAL"));
        }
    }

    /** The withdraw screen (the balance kept as the home screen keeps it, in fen) with the amount typed, and the pay dialog it opens. */
    private static WithdrawDialog withdrawDialog(BigDecimal balance, String amount) {
        SharePreStore.save(RuntimeEnvironment.getApplication(), "DRW_BAL_Y", balance.movePointRight(2).toBigInteger().toString());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WithdrawHaveBindingListActivity.class)
                .putExtra("DRW_BAL", balance.toPlainString());
        WithdrawHaveBindingListActivity a = Robolectric.buildActivity(WithdrawHaveBindingListActivity.class, i).setup().get();
        TestApp.waitFor("the cards", () -> field(a, "mBnkMap_Debit") != null);
        TestApp.assertShown("withdraw amount", (EditText) field(a, "edt_moeny"));
        ((EditText) field(a, "edt_moeny")).setText(amount);
        TestApp.assertShown("withdraw next", (android.view.View) field(a, "next_btn"));
        clickField(a, "next_btn");
        TestApp.waitFor("the pay dialog", () -> shadowOf(a).peekNextStartedActivity() != null);
        return P08.follow(a, WithdrawDialog.class);
    }

    private static PayResultActivity result(Activity d) {
        TestApp.waitFor("the result", () -> shadowOf(d).peekNextStartedActivity() != null);
        return P08.follow(d, PayResultActivity.class);
    }

    /** An amount over the balance: the withdraw screen's own message, nothing sent. */
    @Test
    public void withdrawOverBalanceIsRefused() {
        P08.login();
        SharePreStore.save(RuntimeEnvironment.getApplication(), "DRW_BAL_Y", "1000");
        WithdrawHaveBindingListActivity a = Robolectric.buildActivity(WithdrawHaveBindingListActivity.class).setup().get();
        TestApp.waitFor("the cards", () -> field(a, "mBnkMap_Debit") != null);
        ((EditText) field(a, "edt_moeny")).setText("10.01");
        clickField(a, "next_btn");
        assertEquals("提现金额不能大于账户余额", ShadowToast.getTextOfLatestToast());
    }

    /** The pay dialog: pay password on the secure keyboard and the SMS code, then confirm. */
    private static void pay(Activity d) {
        SecureKeys.type(d.findViewById(R.id.cedt_paypwd), P08.str(P08.user(), "PAY_PWD"));
        ((EditText) d.findViewById(R.id.edt_smsCode)).setText("123456");
        P08.click(d, R.id.btn_submit);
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
