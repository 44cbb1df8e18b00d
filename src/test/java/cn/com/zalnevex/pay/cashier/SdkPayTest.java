package cn.com.zalnevex.pay.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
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
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.SecureKeys;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDQuickCardActivity;
import cn.com.zalnevex.pay.sdk.PaySdkChooseActivity;
import cn.com.zalnevex.pay.sdk.SdkStartPageActivity;
import cn.com.zalnevex.pay.sdk.pay.PaySdkHavePwdActivity;
import cn.com.zalnevex.pay.sdk.pay.SdkPayResultActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;

/**
 * A partner app hands an order over by intent; the app's pay chooser pays it from the balance with the
 * SMS code and the pay password from the digit pad, shows the result and tells the partner app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // TestApp.assertShown
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class SdkPayTest {

    @BeforeClass
    public static void up() {
        TestApp.backend();
    }

    /** The intent a partner app sends: the app's package and entry, the order in epay_data. */
    private static Intent partnerIntent(String json) {
        return new Intent().setComponent(new ComponentName("cn.com.zalnevex.pay", SdkStartPageActivity.class.getName()))
                .putExtra("epay_data", json);
    }

    /** The partner's order taken over: the app's pay chooser for it. */
    private static PaySdkChooseActivity chooser(JsonObject order) {
        JsonObject data = new JsonObject();
        data.addProperty("sdk_type", "GUO_WANG_SHANG_CHENG");
        data.addProperty("merchant_name", "示例商城");
        data.addProperty("ORDERXMLSTR", CashierSteps.str(order, "ORDNO"));
        SdkStartPageActivity start = Robolectric.buildActivity(SdkStartPageActivity.class, partnerIntent(data.toString()))
                .setup().get();
        TestApp.waitFor("the order", () -> shadowOf(start).peekNextStartedActivity() != null);
        PaySdkChooseActivity chooser = CashierSteps.follow(start, PaySdkChooseActivity.class);
        assertEquals(CashierSteps.str(order, "ORDNO"), TestApp.text(chooser, R.id.order_num_tv));
        return chooser;
    }

    /** The partner's order taken over, the balance chosen, the pay password screen open (SMS code sent and typed). */
    private static PaySdkHavePwdActivity passwordScreen(JsonObject order) {
        PaySdkChooseActivity chooser = chooser(order);
        String yuan = CashierSteps.str(order, "ORDERAMOUNT");
        assertEquals(yuan + "  元", TestApp.text(chooser, R.id.order_amount_tv));
        assertEquals(yuan + "元", TestApp.text(chooser, R.id.payAmount));
        android.widget.ListView cards = chooser.findViewById(R.id.lv_quickbank); // the open card's row, no 删除 or 去开通 on it
        TestApp.waitFor("the bound card", () -> cards.getChildCount() == 1);
        assertTrue(cards.getChildAt(0).isShown());
        assertFalse(CashierSteps.find(cards.getChildAt(0), "删除").isShown());
        assertFalse(CashierSteps.find(cards.getChildAt(0), "去开通").isShown());
        // the signed-in user's balance, which pays the order (it exceeds the amount)
        String balance = "余额  " + new BigDecimal(CashierSteps.str(CashierSteps.user(), "DRW_BAL")).setScale(2) + "元";
        TestApp.waitFor("the balance", () -> balance.equals(TestApp.text(chooser, R.id.tv_account_balance)));
        CashierSteps.click(chooser, R.id.rl_account_balance);
        CashierSteps.click(chooser, R.id.btn_topay);
        TestApp.waitFor("the password check", () -> shadowOf(chooser).peekNextStartedActivity() != null);
        PaySdkHavePwdActivity pwd = CashierSteps.follow(chooser, PaySdkHavePwdActivity.class);
        assertEquals("￥ " + yuan, TestApp.text(pwd, R.id.tv_payforele_pay_money));
        CashierSteps.click(pwd, R.id.btn_sendCode);
        TestApp.waitFor("the SMS code", () -> TestApp.text(pwd, R.id.btn_sendCode).endsWith("秒重新发送"));
        ((EditText) pwd.findViewById(R.id.edt_smsCode)).setText(CashierSteps.str(CashierSteps.store().data, "SMS_CODE"));
        return pwd;
    }

    @Test
    public void partnerOrderIsPaidFromTheBalance() {
        CashierSteps.login();
        JsonObject order = CashierSteps.order("21.90");
        BigDecimal before = new BigDecimal(CashierSteps.str(CashierSteps.user(), "DRW_BAL"));
        PaySdkHavePwdActivity pwd = passwordScreen(order);
        // a six-digit-password user sees the keypad alone: no classic field, 确认支付 or its 取消; the sheet's own 取消 reads
        assertTrue(pwd.findViewById(R.id.pwd_edt_new_style).isShown());
        assertFalse(pwd.findViewById(R.id.cedt_paypwd).isShown());
        assertFalse(pwd.findViewById(R.id.btn_submit).isShown());
        assertFalse(pwd.findViewById(R.id.btn_cancel).isShown());
        TestApp.assertShown("keypad sheet's 取消", pwd.findViewById(R.id.cancle_btn));
        assertTrue("the keypad sheet's 取消 readable", TestApp.contrast(pwd.findViewById(R.id.cancle_btn)) >= 4.5);
        // six digits on the pad finish the input, which pays at once
        SecureKeys.typeDigits(pwd.findViewById(R.id.pwd_edt_new_style), "123456");
        TestApp.waitFor("the payment", () -> shadowOf(pwd).peekNextStartedActivity() != null);
        SdkPayResultActivity result = CashierSteps.follow(pwd, SdkPayResultActivity.class);
        assertEquals("示例商城", TestApp.text(result, R.id.tv_merchant_name));
        assertEquals(CashierSteps.str(order, "ORDNO"), TestApp.text(result, R.id.tv_order_no));
        assertEquals("21.90元", TestApp.text(result, R.id.tv_pay_money));
        assertEquals("02", CashierSteps.str(order, "STATUS"));
        assertEquals(before.subtract(new BigDecimal("21.90")), new BigDecimal(CashierSteps.str(CashierSteps.user(), "DRW_BAL")));
        // done: the partner app gets the success result
        CashierSteps.click(result, R.id.btn_finish);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("cn.com.zalnevex.pay.result", last.getAction());
        assertTrue(last.getStringExtra("epay_data").contains("\"result_status\":\"SUCCESS\""));
    }

    /** 忘记密码 of a real-name user with a bound card: the quick-card reset opens, and only it. */
    @Test
    public void forgotPasswordWithABoundCardOpensTheReset() {
        CashierSteps.login();
        PaySdkHavePwdActivity pwd = passwordScreen(CashierSteps.order("8.80"));
        SharePreStore.save(pwd, "RELFLG", "1");
        SharePreStore.save(pwd, "CARD_NUM", "1");
        TestApp.assertShown("keypad sheet's 忘记密码", pwd.findViewById(R.id.forget_pwd_tv_new_style));
        CashierSteps.click(pwd, R.id.forget_pwd_tv_new_style);
        Intent next = TestApp.nextStarted(pwd);
        assertEquals(RevisePayPWDQuickCardActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertEquals(null, TestApp.nextStarted(pwd));
    }

    /** A wrong pay password: the server's refusal in the code's dialog, the order unpaid, the balance kept. */
    @Test
    public void wrongPayPasswordIsRefused() {
        CashierSteps.login();
        JsonObject order = CashierSteps.order("45.00");
        String before = CashierSteps.str(CashierSteps.user(), "DRW_BAL");
        PaySdkHavePwdActivity pwd = passwordScreen(order);
        SecureKeys.typeDigits(pwd.findViewById(R.id.pwd_edt_new_style), "654321");
        TestApp.waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && CashierSteps.find(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付密码错误") != null);
        assertEquals("00", CashierSteps.str(order, "STATUS"));
        assertEquals(before, CashierSteps.str(CashierSteps.user(), "DRW_BAL"));
    }

    /** The keypad sheet's 取消: the sheet closes, the order stays unpaid and the balance kept. */
    @Test
    public void keypadSheetIsCancelled() {
        CashierSteps.login();
        JsonObject order = CashierSteps.order("12.30");
        String before = CashierSteps.str(CashierSteps.user(), "DRW_BAL");
        PaySdkHavePwdActivity pwd = passwordScreen(order);
        TestApp.assertShown("keypad sheet's 取消", pwd.findViewById(R.id.cancle_btn));
        CashierSteps.click(pwd, R.id.cancle_btn);
        assertTrue(pwd.isFinishing());
        assertEquals("00", CashierSteps.str(order, "STATUS"));
        assertEquals(before, CashierSteps.str(CashierSteps.user(), "DRW_BAL"));
    }

    /** An order above the balance: only the row marked 余额不足 shows; the plain balance goes with its hidden row. */
    @Test
    public void balanceBelowTheOrderShowsOnlyTheShortRow() {
        CashierSteps.login();
        PaySdkChooseActivity chooser = chooser(CashierSteps.order("888.00"));
        String balance = "余额  " + new BigDecimal(CashierSteps.str(CashierSteps.user(), "DRW_BAL")).setScale(2) + "元";
        TestApp.waitFor("the balance", () -> (balance + "（余额不足）").equals(TestApp.text(chooser, R.id.tv_balance_notenough)));
        assertTrue(chooser.findViewById(R.id.tv_balance_notenough).isShown());
        assertFalse(chooser.findViewById(R.id.tv_account_balance).isShown());
    }

    /** An order without a merchant name: the page closes at once. */
    @Test
    public void missingMerchantNameIsRefused() {
        CashierSteps.login();
        SdkStartPageActivity start = Robolectric.buildActivity(SdkStartPageActivity.class,
                partnerIntent("{\"sdk_type\":\"GUO_WANG_SHANG_CHENG\",\"ORDERXMLSTR\":\"X\"}")).setup().get();
        assertEquals(true, start.isFinishing());
    }
}
