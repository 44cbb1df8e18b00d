package cn.com.zalnevex.pay.cashier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.SecureKeys;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.h5.DCPayH5Activity;
import cn.com.zalnevex.pay.business.payment.DCPayHavePwdActivity;
import cn.com.zalnevex.pay.business.payment.DCPaySetPwdActivity;
import cn.com.zalnevex.pay.business.payment.PayDCListActivity;
import cn.com.zalnevex.pay.mca.Province;

/** Digital-currency payment of an order from a bank's sub-wallet with the pay password, or on the bank's page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // TestApp.assertShown
public class DigitalCurrencyPayTest {

    @BeforeClass
    public static void up() {
        TestApp.backend();
    }

    /** The digital-currency pay list for an order of fen. */
    private static PayDCListActivity walletList(JsonObject order, String fen) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayDCListActivity.class)
                .putExtra("ORDNO", CashierSteps.str(order, "ORDNO")).putExtra("ORDERAMOUNT", fen);
        return Robolectric.buildActivity(PayDCListActivity.class, i).setup().get();
    }

    /** Presses the list's row of the wallet named name once it shows (after the row's fast-click window). */
    private static void press(PayDCListActivity list, String name) throws ReflectiveOperationException {
        TestApp.waitFor(name, () -> CashierSteps.find(list.getWindow().getDecorView(), name) != null);
        View row = CashierSteps.find(list.getWindow().getDecorView(), name);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        TestApp.assertShown(name, row);
        java.lang.reflect.Field lastClick = cn.com.zalnevex.pay.utils.ViewUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        row.performClick();
    }

    /** Cards of two banks: the list shows the sub-wallet of each, rows one under the other. */
    @Test
    public void listsTheSubWalletOfEveryBank() {
        CashierSteps.login();
        Province.adCode = "350100";
        JsonArray cards = CashierSteps.store().list("cards");
        JsonObject first = cards.get(0).getAsJsonObject(), second = first.deepCopy();
        second.addProperty("CARDID", "C" + System.nanoTime());
        second.addProperty("BANK_NO", "9999");
        second.addProperty("BANK_NAME", "第二银行");
        cards.add(second);
        try {
            PayDCListActivity list = walletList(CashierSteps.order("8.80"), "880");
            View root = list.getWindow().getDecorView();
            TestApp.waitFor("both wallets", () -> CashierSteps.find(root, CashierSteps.str(first, "BANK_NAME") + "数字钱包") != null
                    && CashierSteps.find(root, "第二银行数字钱包") != null);
        } finally {
            cards.remove(second);
        }
    }

    /** A user holding a digital-currency wallet (data.json dcWallets) sees it listed; pressed, it opens the bank's page for the order, which the stand-in serves. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void walletOpensTheBanksPageForTheOrder() throws Exception {
        CashierSteps.login();
        Province.adCode = "350100";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        JsonObject order = CashierSteps.order("6.60");
        PayDCListActivity list = walletList(order, "660");
        androidx.recyclerview.widget.RecyclerView groups = list.findViewById(R.id.rv_dc_container);
        TestApp.waitFor("the groups", () -> groups.getAdapter().getItemCount() == 2);
        groups.scrollToPosition(1); // the user scrolls to the second group, under the card sub-wallets
        press(list, "示例银行数字人民币钱包");
        TestApp.waitFor("the bank's page", () -> shadowOf(list).peekNextStartedActivityForResult() != null);
        DCPayH5Activity page = CashierSteps.follow(list, DCPayH5Activity.class);
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.ac_threegift_webview)).getLastLoadedUrl();
        assertEquals(true, url.endsWith("/h5/dcpay/index.html?ORDER_ID=" + CashierSteps.str(order, "ORDNO")));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertEquals(true, new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("getResultJsonData"));
        }
        TestApp.assertShown("page back", page.findViewById(R.id.iv_back));
        page.findViewById(R.id.iv_back).performClick();
        assertEquals(true, page.isFinishing());
    }

    /** A user without a pay password is sent from the sub-wallet to set one; 取消 there closes it. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void setPasswordScreenCancels() throws Exception {
        CashierSteps.login();
        Province.adCode = "350100";
        com.google.gson.JsonElement pwd = CashierSteps.user().remove("PAY_PWD");
        try {
            PayDCListActivity list = walletList(CashierSteps.order("3.30"), "330");
            press(list, CashierSteps.str(CashierSteps.store().list("cards").get(0).getAsJsonObject(), "BANK_NAME") + "数字钱包");
            TestApp.waitFor("the set-password screen", () -> shadowOf(list).peekNextStartedActivity() != null);
            DCPaySetPwdActivity set = CashierSteps.follow(list, DCPaySetPwdActivity.class);
            TestApp.assertShown("取消", set.findViewById(R.id.btn_cancel));
            set.findViewById(R.id.btn_cancel).performClick();
            assertEquals(true, set.isFinishing());
        } finally {
            CashierSteps.user().add("PAY_PWD", pwd);
        }
    }

    /** With a second card of the same bank the bank lists one sub-wallet, and paying from it debits the card it lists. */
    @Test
    public void paysOrderFromSubWallet() {
        CashierSteps.login();
        Province.adCode = "350100"; // the location the home screen found
        JsonObject order = CashierSteps.order("12.30");
        JsonObject card = CashierSteps.store().list("cards").get(0).getAsJsonObject();
        JsonObject second = card.deepCopy();
        second.addProperty("CARDID", "C0002");
        second.addProperty("CARD_NO", "6222000000000027");
        CashierSteps.store().list("cards").add(second);
        BigDecimal before = new BigDecimal(CashierSteps.str(card, "BALANCE"));
        PayDCListActivity list = walletList(order, "1230");
        String wallet = CashierSteps.str(card, "BANK_NAME") + "数字钱包";
        TestApp.waitFor("the wallets", () -> CashierSteps.find(list.getWindow().getDecorView(), wallet) != null);
        try {
            Thread.sleep(1100); // the row's fast-click window
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View row = CashierSteps.find(list.getWindow().getDecorView(), wallet);
        androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) row.getParent().getParent();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(null, CashierSteps.find(list.getWindow().getDecorView(), "| null"));
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        TestApp.waitFor("the password screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        DCPayHavePwdActivity pwd = CashierSteps.follow(list, DCPayHavePwdActivity.class);
        assertEquals(false, pwd.findViewById(R.id.pwd_edt_new_style).isShown()); // the classic field alone
        SecureKeys.type(pwd.findViewById(R.id.cedt_paypwd), CashierSteps.str(CashierSteps.user(), "PAY_PWD"));
        CashierSteps.click(pwd, R.id.btn_submit);
        TestApp.waitFor("the payment", pwd::isFinishing);
        assertEquals("02", CashierSteps.str(order, "STATUS"));
        assertEquals(before.subtract(new BigDecimal("12.30")), new BigDecimal(CashierSteps.str(card, "BALANCE")));
        assertEquals(before, new BigDecimal(CashierSteps.str(second, "BALANCE")));
        // the list hands the paid order on under ORDNO, which the province page's result page reads
        shadowOf(list).receiveResult(pwd.getIntent(), shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        TestApp.waitFor("the result handed on", list::isFinishing);
        assertEquals(CashierSteps.str(order, "ORDNO"), shadowOf(list).getResultIntent().getStringExtra("ORDNO"));
    }
}
