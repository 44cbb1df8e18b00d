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

import java.math.BigDecimal;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.SecureKeys;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.business.payment.DCPayHavePwdActivity;
import cn.com.zalnevex.pay.business.payment.PayDCListActivity;
import cn.com.zalnevex.pay.mca.Province;

/** J63: digital-currency payment of an order from a bank's sub-wallet with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class DigitalCurrencyPayTest {

    @BeforeClass
    public static void up() {
        TestApp.backend();
    }

    /** The digital-currency pay list for an order of fen. */
    private static PayDCListActivity walletList(JsonObject order, String fen) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayDCListActivity.class)
                .putExtra("ORDNO", P08.str(order, "ORDNO")).putExtra("ORDERAMOUNT", fen);
        return Robolectric.buildActivity(PayDCListActivity.class, i).setup().get();
    }

    /** Cards of two banks: the list shows the sub-wallet of each, rows one under the other. */
    @Test
    public void listsTheSubWalletOfEveryBank() {
        P08.login();
        Province.adCode = "350100";
        JsonArray cards = P08.store().list("cards");
        JsonObject first = cards.get(0).getAsJsonObject(), second = first.deepCopy();
        second.addProperty("CARDID", "C" + System.nanoTime());
        second.addProperty("BANK_NO", "9999");
        second.addProperty("BANK_NAME", "第二银行");
        cards.add(second);
        try {
            PayDCListActivity list = walletList(P08.order("8.80"), "880");
            View root = list.getWindow().getDecorView();
            TestApp.waitFor("both wallets", () -> P08.find(root, P08.str(first, "BANK_NAME") + "数字钱包") != null
                    && P08.find(root, "第二银行数字钱包") != null);
        } finally {
            cards.remove(second);
        }
    }

    /** With a second card of the same bank the bank lists one sub-wallet, and paying from it debits the card it lists. */
    @Test
    public void paysOrderFromSubWallet() {
        P08.login();
        Province.adCode = "350100"; // the location the home screen found
        JsonObject order = P08.order("12.30");
        JsonObject card = P08.store().list("cards").get(0).getAsJsonObject();
        JsonObject second = card.deepCopy();
        second.addProperty("CARDID", "C0002");
        second.addProperty("CARD_NO", "6222000000000027");
        P08.store().list("cards").add(second);
        BigDecimal before = new BigDecimal(P08.str(card, "BALANCE"));
        PayDCListActivity list = walletList(order, "1230");
        String wallet = P08.str(card, "BANK_NAME") + "数字钱包";
        TestApp.waitFor("the wallets", () -> P08.find(list.getWindow().getDecorView(), wallet) != null);
        try {
            Thread.sleep(1100); // the row's fast-click window
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View row = P08.find(list.getWindow().getDecorView(), wallet);
        androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) row.getParent().getParent();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(null, P08.find(list.getWindow().getDecorView(), "| null"));
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        TestApp.waitFor("the password screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        DCPayHavePwdActivity pwd = P08.follow(list, DCPayHavePwdActivity.class);
        assertEquals(false, pwd.findViewById(R.id.pwd_edt_new_style).isShown()); // the classic field alone
        SecureKeys.type(pwd.findViewById(R.id.cedt_paypwd), P08.str(P08.user(), "PAY_PWD"));
        P08.click(pwd, R.id.btn_submit);
        TestApp.waitFor("the payment", pwd::isFinishing);
        assertEquals("02", P08.str(order, "STATUS"));
        assertEquals(before.subtract(new BigDecimal("12.30")), new BigDecimal(P08.str(card, "BALANCE")));
        assertEquals(before, new BigDecimal(P08.str(second, "BALANCE")));
    }
}
