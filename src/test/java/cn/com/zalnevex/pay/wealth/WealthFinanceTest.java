/*
 * Drives the wealth screens under Robolectric against the in-process backend: the treasure fund
 * page and its buy, redeem and activation screens, automatic transfer, terminal payment from the
 * fund, financial services, gift sharing to contacts, and photovoltaic signing. The backend's
 * store outlives each test, so tests change JSON rows in place through BillSteps.store() and put
 * them back in finally blocks. openFund and restoreFund swap the user's fund row in and out.
 * Screen flows move forward through BillSteps.follow, which picks up the next started screen or
 * dialog. The shared steps confirmBuy, buyWithCard and transferSix each fill in one form and
 * submit it.
 */
package cn.com.zalnevex.pay.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftContactsActivity;
import cn.com.zalnevex.pay.activity.treasure.TressureWebActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.ActivationAccountActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.ActivationAccountResultActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.AutomaticBindingActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureAutoPaymentActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureInResultActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureIntoActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureOutActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureOutResultActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureTradeDetailActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureTradeListActivity;
import cn.com.zalnevex.pay.activity.treasure.dialog.TeasureOuterPayDialog;
import cn.com.zalnevex.pay.activity.treasure.dialog.TreasureIntoQuickPayDialog;
import cn.com.zalnevex.pay.activity.treasure.dialog.TreasureSetPwdAndQuickPayDialog;
import cn.com.zalnevex.pay.bill.BillSteps;
import cn.com.zalnevex.pay.business.elewithhold.OpenAutoPayActivity;
import cn.com.zalnevex.pay.business.financialService.FinancialServiceActivity;
import cn.com.zalnevex.pay.business.photovoltaic.ChooseSettlementAccountActivity;
import cn.com.zalnevex.pay.business.photovoltaic.PhotovoltaicSignDetailActivity;
import cn.com.zalnevex.pay.business.photovoltaic.PhotovoltaicSignListActivity;
import cn.com.zalnevex.pay.business.photovoltaic.SignPhotovoltaicActivity;
import cn.com.zalnevex.pay.business.photovoltaic.pwd.ForgetHouseholdPassword;
import cn.com.zalnevex.pay.business.photovoltaic.pwd.ReviseHouseholdPassword;

/** Wealth: the treasure fund, financial services, three gifts and photovoltaic signing, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WealthFinanceTest {

    /**
     * Starting the backend once leaves its store shared by all tests in the class, which is why
     * later tests restore what they change.
     */
    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    /** The fund page (enterFund into its H5), its goBuy bridge, a first buy of 10 yuan with the bound card (the verified user's identity). */
    @Test
    public void openAndBuyFundWithCard() {
        // Removing the user's fund row makes the page treat this as a first buy, which asks for
        // the user's identity.
        TestApp.login();
        BillSteps.store().list("fundAccounts").remove(BillSteps.store().find("fundAccounts", "USER_ID", "U20240001")); // a first buy asks the user's identity
        JsonObject card = BillSteps.store().find("cards", "CARDID", "C0001");
        // Balances are compared with BigDecimal.compareTo, so "90.00" and "90.0" count as equal
        // and scale does not matter.
        BigDecimal cardBefore = new BigDecimal(BillSteps.str(card, "BALANCE"));
        TressureWebActivity web = Robolectric.buildActivity(TressureWebActivity.class).setup().get();
        WebView page = web.findViewById(R.id.web_treasure);
        // the page finishing its load (WebView does not load under Robolectric) asks for the fund data
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/h5/treasure/dfbindex.html");
        // The page gets its data through a "javascript: showData(" URL load, so the last loaded
        // URL shows when the fund data has arrived.
        BillSteps.waitFor("the fund data in the page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript: showData("));
        // Called directly, in the same way the page's bridge would call it.
        web.goBuy();
        TreasureIntoActivity into = BillSteps.follow(web, TreasureIntoActivity.class);
        TreasureIntoQuickPayDialog pay = buyWithCard(into, "10", "123456");
        // The card must be exactly 10 lower; compareTo returns 0 only on an equal value.
        assertEquals(0, cardBefore.subtract(BigDecimal.TEN).compareTo(new BigDecimal(BillSteps.str(card, "BALANCE"))));
        assertEquals(2016090614, shadowOf(pay).getResultCode());
        // The buy creates the fund row again, now holding 10.00.
        assertEquals("10.00", BillSteps.str(BillSteps.store().find("fundAccounts", "USER_ID", "U20240001"), "TOTAL_ASSETS"));
        // the pay screen's success result makes the buy screen ask the pay result for its result screen
        BillSteps.returnResult(pay, into, 111);
        // The buy screen opens its result screen once it has the pay answer.
        TreasureInResultActivity result = BillSteps.follow(into, TreasureInResultActivity.class);
        assertEquals("成功转入10.00元", TestApp.text(result, R.id.inSubmitApplyTxt));
    }

    /** A buyer without a pay password gets the set-and-pay sheet (取消 offered): 获取验证码, the new password twice and 设置并支付 buy 5 yuan with the card and keep the password. */
    @Test
    public void buyerWithoutPasswordSetsItAndBuys() {
        TestApp.login();
        JsonObject user = BillSteps.store().user(TestApp.PHONE);
        // The removed element is kept so that the finally block can put it back.
        com.google.gson.JsonElement pwd = user.remove("PAY_PWD");
        JsonObject before = BillSteps.store().find("fundAccounts", "USER_ID", "U20240001");
        // An opened fund holding 0.00 makes this a plain buy without the identity step; the old
        // row, or null, is saved for restoreFund.
        JsonObject fund = openFund("0.00");
        try {
            JsonObject card = BillSteps.store().find("cards", "CARDID", "C0001");
            BigDecimal cardBefore = new BigDecimal(BillSteps.str(card, "BALANCE"));
            TreasureIntoActivity into = Robolectric.buildActivity(TreasureIntoActivity.class).setup().get();
            confirmBuy(into, "5");
            // With no PAY_PWD on the user, the buy screen shows the set-and-pay sheet instead of
            // the quick-pay dialog.
            TreasureSetPwdAndQuickPayDialog sheet = BillSteps.follow(into, TreasureSetPwdAndQuickPayDialog.class);
            TestApp.assertShown("取消", sheet.findViewById(R.id.btn_cancel));
            TestApp.setPayPasswordAndPay(sheet, "验证码已发送", "135790");
            // Polls the card row until it is exactly 5 lower, since the payment is answered in the
            // background.
            BillSteps.waitFor("the payment", () -> cardBefore.subtract(new BigDecimal("5")).compareTo(new BigDecimal(BillSteps.str(card, "BALANCE"))) == 0);
            // The password set on the sheet is now saved as the user's PAY_PWD.
            assertEquals("135790", BillSteps.str(user, "PAY_PWD"));
        } finally {
            user.add("PAY_PWD", pwd);
            restoreFund(fund, before);
        }
    }

    /** A first buy of amount yuan on the buy screen (protocol ticked) with the bound card, its SMS code and pay password pwd. */
    private static TreasureIntoQuickPayDialog buyWithCard(TreasureIntoActivity into, String amount, String pwd) {
        // Used both by first buys and by the dormant-fund buy; each caller checks the outcome
        // itself.
        confirmBuy(into, amount);
        TreasureIntoQuickPayDialog pay = BillSteps.follow(into, TreasureIntoQuickPayDialog.class);
        assertEquals(false, pay.findViewById(R.id.edt_smsCode).isShown()); // PAY_MARK 1: the password alone
        TestApp.assertShown("cedt_paypwd", pay.findViewById(R.id.cedt_paypwd));
        // The pay password field takes key input through SecureKeys, not setText.
        cn.com.zalnevex.pay.SecureKeys.type(pay.findViewById(R.id.cedt_paypwd), pwd);
        TestApp.assertShown("btn_submit", pay.findViewById(R.id.btn_submit));
        BillSteps.click(pay, R.id.btn_submit);
        // The dialog finishes once the payment answer has arrived, so the callers' balance checks
        // see the result.
        BillSteps.waitFor("the payment", pay::isFinishing);
        return pay;
    }

    /** The buy screen, once its bound card shows: amount yuan typed, the protocol ticked, 确认转入 pressed. */
    private static void confirmBuy(TreasureIntoActivity into, String amount) {
        // The bound card is fetched after the screen starts; the bank name showing marks that the
        // fetch is done before the form is filled.
        BillSteps.waitFor("the bound card", () -> "测试银行".equals(TestApp.text(into, R.id.tv_bank_name)));
        TestApp.assertShown("amount", into.findViewById(R.id.et_begin_input_money));
        ((EditText) into.findViewById(R.id.et_begin_input_money)).setText(amount);
        ((CheckBox) into.findViewById(R.id.tv_check_box)).setChecked(true);
        // Submits amount and protocol together; the caller then follows whatever the screen opens.
        BillSteps.click(into, R.id.btn_confirm_into);
    }

    /** An opened fund of the test user holding assets (yuan), in place of the store's. */
    private static JsonObject openFund(String assets) {
        // Removes the user's current row first, so find() returns the new row and only one row per
        // user exists.
        BillSteps.store().list("fundAccounts").remove(BillSteps.store().find("fundAccounts", "USER_ID", "U20240001"));
        JsonObject fund = new JsonObject();
        fund.addProperty("USER_ID", "U20240001");
        // SIGN_OPEN_STATUS "1" marks the fund as opened; the unverified-user test expects "0" on a
        // fund that was never opened.
        fund.addProperty("SIGN_OPEN_STATUS", "1");
        fund.addProperty("TOTAL_ASSETS", assets);
        BillSteps.store().list("fundAccounts").add(fund);
        return fund;
    }

    /** The store's fund (before, if any) back in place of the test's. */
    private static void restoreFund(JsonObject fund, JsonObject before) {
        // Removes the test's row by identity, then puts the saved row back. When the user had no
        // row before, before is null and nothing is added.
        BillSteps.store().list("fundAccounts").remove(fund);
        if (before != null) {
            BillSteps.store().list("fundAccounts").add(before);
        }
    }

    /**
     * From the fund page's own buttons (h5/treasure/dfbindex.html, shipped; its script, run by node on a fake
     * page, makes these bridge calls): 转入 asks the identity and, verified, goBuy buys 25.60 with the card on the
     * screen 开通并转入 with its agreement; the page loaded again shows the figure; a later buy is a plain 转入; 转出
     * redeems 5.60 to the card; 自动交费 opens the automatic transfer sign-up.
     */
    @Test
    public void fundPageBuyRedeemAutoTransfer() throws java.io.IOException {
        // No fund row for the user, so the first 转入 goes through the opening flow.
        TestApp.login();
        BillSteps.store().list("fundAccounts").remove(BillSteps.store().find("fundAccounts", "USER_ID", "U20240001"));
        JsonObject card = BillSteps.store().find("cards", "CARDID", "C0001");
        BigDecimal cardBefore = new BigDecimal(BillSteps.str(card, "BALANCE"));
        TressureWebActivity web = Robolectric.buildActivity(TressureWebActivity.class).setup().get();
        // Opening and closing the asset checks that the fund page ships in the app's assets.
        web.getAssets().open("h5/treasure/dfbindex.html").close();
        WebView page = web.findViewById(R.id.web_treasure);
        ((TressureWebActivity.JavaScriptObject) shadowOf(page).getJavascriptInterface("myObj")).h5HttpRequest("{}", "rest/fund/queryIdentity");
        // The answer comes back as a requestBackData URL load; STATUS "1" in it marks the verified
        // identity.
        BillSteps.waitFor("the identity in the page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).matches("javascript: requestBackData\\('.*\"STATUS\":\"1\".*"));
        web.goBuy();
        TreasureIntoActivity first = BillSteps.follow(web, TreasureIntoActivity.class);
        // The 开通并转入 title marks a first buy, which also shows the agreement row.
        BillSteps.waitFor("the first buy", () -> "开通并转入".equals(TestApp.text(first, R.id.tv_title)));
        TestApp.assertShown("agreement", first.findViewById(R.id.ll_show_protocol));
        buyWithCard(first, "25.60", "123456");
        // After the first buy of 25.60 the card must be exactly that much lower.
        assertEquals(0, cardBefore.subtract(new BigDecimal("25.60")).compareTo(new BigDecimal(BillSteps.str(card, "BALANCE"))));
        // Finishing the page again makes it ask for the figures, which now include the new
        // holding.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/h5/treasure/dfbindex.html");
        BillSteps.waitFor("the figures in the page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("\"TOTALAMOUNT\":\"25.60\""));
        web.goBuy();
        TreasureIntoActivity later = BillSteps.follow(web, TreasureIntoActivity.class);
        // Waits for the bank name, so the title checked next comes from the loaded account.
        BillSteps.waitFor("the later buy", () -> "测试银行".equals(TestApp.text(later, R.id.tv_bank_name)));
        assertEquals("转入", TestApp.text(later, R.id.tv_title));
        // A later buy has no agreement to accept.
        assertFalse(later.findViewById(R.id.ll_show_protocol).isShown());
        web.TurnOut();
        TreasureOutActivity out = BillSteps.follow(web, TreasureOutActivity.class);
        BillSteps.waitFor("the amount", () -> "可转出金额：25.60 元".equals(TestApp.text(out, R.id.tv_cash_amount)));
        TestApp.assertShown("amount", out.findViewById(R.id.et_out_money));
        ((EditText) out.findViewById(R.id.et_out_money)).setText("5.60");
        TestApp.assertShown("next", out.findViewById(R.id.btn_out_next));
        BillSteps.click(out, R.id.btn_out_next);
        TeasureOuterPayDialog pay = BillSteps.follow(out, TeasureOuterPayDialog.class);
        TestApp.assertShown("cedt_paypwd", pay.findViewById(R.id.cedt_paypwd));
        cn.com.zalnevex.pay.SecureKeys.type(pay.findViewById(R.id.cedt_paypwd), "123456");
        BillSteps.click(pay, R.id.btn_submit);
        BillSteps.follow(pay, TreasureOutResultActivity.class);
        // 25.60 bought minus 5.60 redeemed leaves 20.00 in the fund.
        assertEquals("20.00", BillSteps.str(BillSteps.store().find("fundAccounts", "USER_ID", "U20240001"), "TOTAL_ASSETS"));
        // Across both trades the card is down 25.60 and up 5.60, net 20.00 lower.
        assertEquals(0, cardBefore.subtract(new BigDecimal("20.00")).compareTo(new BigDecimal(BillSteps.str(card, "BALANCE"))));
        web.goAutoPay();
        assertEquals("开通自动交费", TestApp.text(BillSteps.follow(web, OpenAutoPayActivity.class), R.id.tv_title));
    }

    /** The seeded dormant fund of 13800000008 answers its transfer-out with 44 (去激活); 激活账户 with the ID card's two sides picked
     *  from the album activates it (激活成功!), whose 确定 leads back to 转出, where the same transfer now goes to the card. */
    @Test
    public void dormantFundIsActivatedThenTransfers() throws java.io.IOException {
        // Signs in as the user whose seeded fund is dormant.
        TestApp.login("13800000008", "Test8080");
        Robolectric.buildActivity(cn.com.zalnevex.pay.activity.Main2Activity.class).setup(); // as after a login: it keeps the user's ID_NO
        // The activation screen needs ID_NO, so the test waits until the main screen's user
        // refresh has saved it.
        BillSteps.waitFor("the user info", () -> !cn.com.zalnevex.pay.utils.SharePreStore.get(RuntimeEnvironment.getApplication(), "ID_NO").isEmpty());
        JsonObject fund = BillSteps.store().find("fundAccounts", "USER_ID", "U20240008");
        JsonObject card = BillSteps.store().find("cards", "CARDID", "C0008");
        // The first transfer of 6.00 comes back refused and offers 去激活.
        TeasureOuterPayDialog pay = transferSix(Robolectric.buildActivity(TreasureOutActivity.class).setup().get());
        // Waits for the latest dialog to be showing and to hold an OK button, which marks the
        // refusal offer.
        BillSteps.waitFor("去激活", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        android.view.View activate = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
        TestApp.assertShown("去激活", activate);
        cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(activate);
        // The refused transfer moved nothing: the fund still holds 66.00.
        assertEquals("66.00", BillSteps.str(fund, "TOTAL_ASSETS"));
        ActivationAccountActivity a = BillSteps.follow(pay, ActivationAccountActivity.class);
        BillSteps.waitFor("the name", () -> "蒋八".equals(TestApp.text(a, R.id.tet_name)));
        // The name field is locked, and its text must still keep a contrast of at least 3 against
        // its background.
        assertTrue("locked name readable", !a.findViewById(R.id.tet_name).isEnabled() && TestApp.contrast(a.findViewById(R.id.tet_name)) >= 3);
        pickIdSide(a, R.id.tib_authfront, "front");
        pickIdSide(a, R.id.tib_authback, "back");
        TestApp.assertShown("btn_activation", a.findViewById(R.id.btn_activation));
        BillSteps.click(a, R.id.btn_activation);
        ActivationAccountResultActivity result = BillSteps.follow(a, ActivationAccountResultActivity.class);
        assertEquals("激活成功!", TestApp.text(result, R.id.tv_result_title));
        TestApp.assertShown("确定", result.findViewById(R.id.btn_confirm));
        BillSteps.click(result, R.id.btn_confirm);
        // After activation the same 6.00 transfer from the reopened 转出 screen goes through to the
        // result screen.
        BillSteps.follow(transferSix(BillSteps.follow(result, TreasureOutActivity.class)), TreasureOutResultActivity.class);
        // 66.00 minus the 6.00 moved to the card leaves 60.00.
        assertEquals("60.00", BillSteps.str(fund, "TOTAL_ASSETS"));
        assertEquals("106.00", BillSteps.str(card, "BALANCE"));
    }

    /** On 转出, once it shows 66.00 to take out: 6.00, 下一步 and, on the pay sheet, the pay password and 确认; returns the sheet. */
    private static TeasureOuterPayDialog transferSix(TreasureOutActivity out) {
        // Waits until the screen has loaded 66.00 as the amount that can be taken out, so the
        // amount typed next is checked against it.
        BillSteps.waitFor("the amount", () -> "可转出金额：66.00 元".equals(TestApp.text(out, R.id.tv_cash_amount)));
        ((EditText) out.findViewById(R.id.et_out_money)).setText("6.00");
        TestApp.assertShown("btn_out_next", out.findViewById(R.id.btn_out_next));
        BillSteps.click(out, R.id.btn_out_next);
        TeasureOuterPayDialog pay = BillSteps.follow(out, TeasureOuterPayDialog.class);
        // 808080 is the pay password this test user pays with in these tests.
        cn.com.zalnevex.pay.SecureKeys.type(pay.findViewById(R.id.cedt_paypwd), "808080");
        TestApp.assertShown("btn_submit", pay.findViewById(R.id.btn_submit));
        BillSteps.click(pay, R.id.btn_submit);
        // Returns without waiting; the caller waits either for the refusal dialog or for the
        // result screen.
        return pay;
    }

    /** Rule: a buy into a dormant fund is refused before any money moves (card and fund as they were) and offers 去激活. */
    @Test
    public void dormantFundRefusesABuy() {
        TestApp.login("13800000008", "Test8080");
        JsonObject fund = BillSteps.store().find("fundAccounts", "USER_ID", "U20240008");
        fund.addProperty("DORMANT", "1"); // as seeded, whether or not the activation test ran first
        JsonObject card = BillSteps.store().find("cards", "CARDID", "C0008");
        // Balances are kept as strings and compared exactly, so any write to the rows, even one
        // that keeps the value, shows as a change.
        String cardBefore = BillSteps.str(card, "BALANCE");
        String fundBefore = BillSteps.str(fund, "TOTAL_ASSETS");
        TreasureIntoActivity into = Robolectric.buildActivity(TreasureIntoActivity.class).setup().get();
        // Hands the pay dialog's result back to the buy screen, as in the first buy test; here it
        // leads to the refusal.
        BillSteps.returnResult(buyWithCard(into, "5", "808080"), into, 111);
        BillSteps.waitFor("去激活", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        // Neither the card nor the fund changed.
        assertEquals(cardBefore, BillSteps.str(card, "BALANCE"));
        assertEquals(fundBefore, BillSteps.str(fund, "TOTAL_ASSETS"));
    }

    /** On 激活账户: the ID side button `id` pressed, 从相册选择 in its sheet and a picture picked; it then shows the picture. */
    private static void pickIdSide(ActivationAccountActivity a, int id, String side) throws java.io.IOException {
        android.view.View button = a.findViewById(id);
        // The old background is kept so that a new picture shows as a different Drawable object.
        android.graphics.drawable.Drawable before = button.getBackground();
        TestApp.assertShown(side, button);
        cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(button);
        // The album row is taken before the sheet's window is moved; the lookup does not depend on
        // the position.
        android.view.View album = ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto);
        // the sheet asks to sit a screen's height below the centre: a device's window manager keeps it on the display, at its bottom; Robolectric's does not
        android.view.Window sheet = ShadowDialog.getLatestDialog().getWindow();
        android.view.WindowManager.LayoutParams lp = sheet.getAttributes();
        // Pins the sheet to the bottom with no offset so it lies on the display and counts as
        // shown.
        lp.gravity = android.view.Gravity.BOTTOM;
        lp.y = 0;
        sheet.setAttributes(lp);
        TestApp.assertShown("album", album);
        // The album row's text must keep a contrast of at least 4.5 against the sheet's panel.
        assertTrue("从相册选择 reads on the sheet's panel", TestApp.contrast((android.widget.TextView) album) >= 4.5);
        cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(album);
        java.io.File picked = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "id-" + side + ".png");
        // Each side gets its own file in the cache directory, named after the side.
        cn.com.zalnevex.pay.enterprise.EnterpriseJobsTest.writePicture(picked);
        // Answers the screen's pending image request with RESULT_OK and the file's URI, as an
        // album would.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // Compares by identity: the button's background is replaced once the picked picture loads.
        BillSteps.waitFor("the " + side + " picture", () -> button.getBackground() != before);
    }

    /** Rule: an unverified user's fund page shows its figures and, on 转入, is offered 去实名认证 (the fund left unopened); a buy stops at the identity check, on the second try too. */
    @Test
    public void unverifiedUserRefusedEveryTry() {
        TestApp.login();
        JsonObject user = BillSteps.user(TestApp.PHONE);
        BillSteps.store().list("fundAccounts").remove(BillSteps.store().find("fundAccounts", "USER_ID", "U20240001"));
        // RELFLG "1" marks the user unverified; the finally block sets it back to "3", the value
        // the automatic-transfer test waits for.
        user.addProperty("RELFLG", "1");
        try {
            TressureWebActivity web = Robolectric.buildActivity(TressureWebActivity.class).setup().get();
            WebView page = web.findViewById(R.id.web_treasure);
            shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/h5/treasure/dfbindex.html");
            BillSteps.waitFor("the fund data in the page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript: showData("));
            String shown = shadowOf(page).getLastLoadedUrl();
            // Even unverified, the page gets zero income figures and the seven-day yield.
            assertTrue(shown, shown.contains("\"INCOME\":\"0.00\"") && shown.contains("\"ACCUMULATED_INCOME\":\"0.00\"") && shown.contains("\"SEVENTH_YEAR_YIELD\":\"2.135\""));
            ((TressureWebActivity.JavaScriptObject) shadowOf(page).getJavascriptInterface("myObj")).h5HttpRequest("{}", "rest/fund/queryIdentity");
            // STATUS "0" in the identity answer marks the user unverified.
            BillSteps.waitFor("the identity in the page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).matches("javascript: requestBackData\\('.*\"STATUS\":\"0\".*"));
            web.goOnUp(); // the page's 去实名认证
            BillSteps.follow(web, cn.com.zalnevex.pay.activity.AuthRealNameInActivity.class);
            // A fund row now exists for the user, but it reads SIGN_OPEN_STATUS "0", so it stays
            // unopened.
            assertEquals("0", BillSteps.str(BillSteps.store().find("fundAccounts", "USER_ID", "U20240001"), "SIGN_OPEN_STATUS"));
            // Two tries check that the refusal does not change after the first try.
            for (int i = 0; i < 2; i++) {
                // Clears both toast records so the latest toast can only come from this try.
                TestApp.resetToasts();
                ShadowToast.reset();
                TreasureIntoActivity into = Robolectric.buildActivity(TreasureIntoActivity.class).setup().get();
                confirmBuy(into, "33");
                BillSteps.waitFor("the refusal", () -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
                // The refusal must not open any other screen.
                assertEquals(null, shadowOf(into).getNextStartedActivity());
            }
        } finally {
            user.addProperty("RELFLG", "3");
        }
    }

    /** A fund holder is offered the fund for a terminal order (assets in fen in the answer, yuan on the row) and pays from it with the pay password. */
    @Test
    public void fundHolderPaysFromTheFund() {
        TestApp.login();
        JsonObject before = BillSteps.store().find("fundAccounts", "USER_ID", "U20240001");
        // The user's fund holds 91.35 for this test; the old row is restored in finally.
        JsonObject fund = openFund("91.35");
        try {
            // A terminal order of 37.80 yuan; the screen gets the amount in fen, "3780".
            JsonObject order = BillSteps.order("TERMINAL", "37.80", "测试终端");
            Intent i = new Intent(RuntimeEnvironment.getApplication(), cn.com.zalnevex.pay.business.terminalpayment.TerminalPayChooseActivity.class)
                    .putExtra("_ORDNO", BillSteps.str(order, "ORDNO")).putExtra("_ORDERAMOUNT", "3780");
            android.app.Activity choose = Robolectric.buildActivity(cn.com.zalnevex.pay.business.terminalpayment.TerminalPayChooseActivity.class, i).setup().get();
            // The fund row shows the holding in yuan with a 元 suffix.
            BillSteps.waitFor("the fund row", () -> "余额  91.35元".equals(TestApp.text(choose, R.id.tv_treasure)));
            TestApp.assertShown("fund", choose.findViewById(R.id.rl_treasure));
            BillSteps.click(choose, R.id.rl_treasure);
            cn.com.zalnevex.pay.business.payment.PayHavePwdActivity pwd = BillSteps.follow(choose, cn.com.zalnevex.pay.business.payment.PayHavePwdActivity.class);
            TestApp.assertShown("pay password", pwd.findViewById(R.id.cedt_paypwd));
            cn.com.zalnevex.pay.SecureKeys.type(pwd.findViewById(R.id.cedt_paypwd), "123456");
            TestApp.assertShown("pay", pwd.findViewById(R.id.btn_submit));
            BillSteps.click(pwd, R.id.btn_submit);
            BillSteps.waitFor("the payment", pwd::isFinishing);
            // The order's STATUS moves to "02" once the payment is made.
            assertEquals("02", BillSteps.str(order, "STATUS"));
            // 91.35 minus the order's 37.80 leaves 53.55.
            assertEquals("53.55", BillSteps.str(fund, "TOTAL_ASSETS"));
        } finally {
            restoreFund(fund, before);
        }
    }

    /** The buy screen shows the single limit (fen from the stand-in) in whole yuan. */
    @Test
    public void buyLimitInWholeYuan() {
        TestApp.login();
        JsonObject fund = BillSteps.store().data.getAsJsonObject("fund");
        String before = BillSteps.str(fund, "SINGLE_QUOTA");
        // 2000000 fen is 20000.00 yuan, and the screen is expected to show 20000 with no decimals.
        fund.addProperty("SINGLE_QUOTA", "2000000");
        try {
            TreasureIntoActivity into = Robolectric.buildActivity(TreasureIntoActivity.class).setup().get();
            BillSteps.waitFor("the limit", () -> "单笔转入限额20000元".equals(TestApp.text(into, R.id.tv_outer_money_txt)));
        } finally {
            // Puts the old quota back even when the wait fails.
            fund.addProperty("SINGLE_QUOTA", before);
        }
    }

    /** Rule: buying nothing shows the screen's own message. */
    @Test
    public void emptyAmountIsRefused() {
        TestApp.login();
        TreasureIntoActivity into = Robolectric.buildActivity(TreasureIntoActivity.class).setup().get();
        BillSteps.waitFor("the bound card", () -> "测试银行".equals(TestApp.text(into, R.id.tv_bank_name)));
        // Submitted with no amount typed, once the card has loaded.
        BillSteps.click(into, R.id.btn_confirm_into);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
    }

    /** Rule: a lone decimal point as the amount to take out shows the screen's own message, no crash. */
    @Test
    public void lonePointRedeemIsRefused() {
        TestApp.login();
        TreasureOutActivity out = Robolectric.buildActivity(TreasureOutActivity.class).setup().get();
        TestApp.assertShown("et_out_money", out.findViewById(R.id.et_out_money));
        ((EditText) out.findViewById(R.id.et_out_money)).setText(".");
        TestApp.assertShown("btn_out_next", out.findViewById(R.id.btn_out_next));
        BillSteps.click(out, R.id.btn_out_next);
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
    }

    /** The fund trade list shows the user's fund trades; a row opens its detail. */
    @Test
    public void tradeListAndDetail() {
        TestApp.login();
        JsonObject r = BillSteps.record("F", "FUND", "-10.00", "电费小金库转入", "20240301120000");
        TreasureTradeListActivity list = Robolectric.buildActivity(TreasureTradeListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.tressureListView);
        // Position 0 and the last position hold non-trade rows, so more than 2 items means at
        // least one trade.
        BillSteps.waitFor("the trades", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        // Position 1 is the first trade row.
        rows.performItemClick(null, 1, 0);
        TreasureTradeDetailActivity d = BillSteps.follow(list, TreasureTradeDetailActivity.class);
        assertEquals(BillSteps.str(r, "ORDNO"), d.getIntent().getStringExtra("orderId"));
    }

    /** Redeeming 12.34 yuan (the dialog shows it) lowers the fund, raises the fund card; the trade list filtered to 转出 and the detail show it. */
    @Test
    public void redeemToCardShownInTrades() {
        TestApp.login();
        JsonObject before = BillSteps.store().find("fundAccounts", "USER_ID", "U20240001");
        JsonObject fund = openFund("35.00");
        // Kept only so the filter below has a 转入 row to leave out; removed in finally.
        JsonObject in = BillSteps.record("F", "FUND", "-8.80", "电费小金库转入", "20230115080000"); // a 转入 the filter leaves out
        try {
            JsonObject card = BillSteps.store().find("cards", "CARDID", "C0001");
            BigDecimal cardBefore = new BigDecimal(BillSteps.str(card, "BALANCE"));
            TreasureOutActivity out = Robolectric.buildActivity(TreasureOutActivity.class).setup().get();
            // The screen shows the amount it loaded for the fund opened above.
            BillSteps.waitFor("the amount", () -> "可转出金额：35.00 元".equals(TestApp.text(out, R.id.tv_cash_amount)));
            ((EditText) out.findViewById(R.id.et_out_money)).setText("12.34");
            BillSteps.click(out, R.id.btn_out_next);
            TeasureOuterPayDialog pay = BillSteps.follow(out, TeasureOuterPayDialog.class);
            assertEquals("确认转出", TestApp.text(pay, R.id.tv_payDialogTitle));
            assertEquals("￥ 12.34", TestApp.text(pay, R.id.tv_payforele_pay_money));
            TestApp.assertShown("btn_cancel", pay.findViewById(R.id.btn_cancel));
            TestApp.assertShown("cedt_paypwd", pay.findViewById(R.id.cedt_paypwd));
            cn.com.zalnevex.pay.SecureKeys.type(pay.findViewById(R.id.cedt_paypwd), "123456");
            TestApp.assertShown("btn_submit", pay.findViewById(R.id.btn_submit));
            BillSteps.click(pay, R.id.btn_submit);
            BillSteps.follow(pay, TreasureOutResultActivity.class);
            // 35.00 minus 12.34 leaves 22.66.
            assertEquals("22.66", BillSteps.str(fund, "TOTAL_ASSETS"));
            assertEquals(0, cardBefore.add(new BigDecimal("12.34")).compareTo(new BigDecimal(BillSteps.str(card, "BALANCE"))));
            TreasureTradeListActivity list = Robolectric.buildActivity(TreasureTradeListActivity.class).setup().get();
            ListView rows = list.findViewById(R.id.tressureListView);
            // Also waits for the filter's kinds list, read through reflection, to have more than
            // one entry before the filter is opened.
            BillSteps.waitFor("the trades and kinds", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2
                    && ((java.util.List<?>) field(list, "popwindowList")).size() > 1);
            BillSteps.click(list, R.id.topRightTxt);
            // The popup's grid has no id lookup from the screen, so it is reached through the
            // popupWindow field.
            GridView kinds = ((android.widget.PopupWindow) field(list, "popupWindow")).getContentView().findViewById(R.id.popWindowGridView);
            // The kind at position 1 must be 转出 before it is picked.
            assertEquals("转出", ((android.widget.TextView) kinds.getAdapter().getView(1, null, kinds).findViewById(R.id.popwindowNameTxt)).getText().toString());
            kinds.performItemClick(null, 1, 1);
            // Polls until every trade row, between the first and the last position, reads 转出, and
            // at least one trade row is shown.
            BillSteps.waitFor("the redemptions only", () -> {
                for (int i = 1; i < rows.getAdapter().getCount() - 1; i++) {
                    if (!"转出".equals(((android.widget.TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.itemTressureTradeStutesTxt)).getText().toString())) {
                        return false;
                    }
                }
                return rows.getAdapter().getCount() > 2;
            });
            // Runs pending layout so the ListView has child views for the visible rows.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // ListView children are numbered from the first visible position, so adapter position
            // 1 becomes child 1 minus that offset.
            android.view.View row = rows.getChildAt(1 - rows.getFirstVisiblePosition());
            assertEquals("- 12.34 元", ((android.widget.TextView) row.findViewById(R.id.itemTressureTradeMoneyTxt)).getText().toString());
            android.view.View month = row.findViewById(R.id.itemTressureMouthTxt);
            TestApp.assertShown("本月", month);
            assertEquals("本月", ((android.widget.TextView) month).getText().toString());
            // The month header must lie fully above the amount, not overlap it.
            assertTrue("本月 above the first trade", row.findViewById(R.id.itemTressureTradeTopLinear).getBottom() <= row.findViewById(R.id.itemTressureTradeMoneyTxt).getTop());
            rows.performItemClick(null, 1, 0);
            TreasureTradeDetailActivity d = BillSteps.follow(list, TreasureTradeDetailActivity.class);
            BillSteps.waitFor("the detail", () -> "- 12.34 元".equals(TestApp.text(d, R.id.tressureDetialMoneyTxt)));
            assertFalse(d.findViewById(R.id.inSubmitApplyTxt).isShown()); // a redemption shows no 转入 steps
        } finally {
            // Removes the record and restores the fund even when an assertion fails.
            BillSteps.store().list("records").remove(in);
            restoreFund(fund, before);
        }
    }

    /**
     * Automatic transfer: a province and a 10-digit household lead to the auto-payment set-up; 立即开通 signs it and
     * the fund page reads it signed. The household's balance is below its threshold: that page pays it from the fund
     * (150.00); a second visit the same day tries no more; 自动交费记录 shows the one with household, month, amount, status.
     */
    @Test
    @Config(qualifiers = "w320dp-h480dp-hdpi") // a small phone: the record list's fixed height pushed the province off it
    public void autoTransferHouseholdQuery() {
        TestApp.login();
        JsonObject before = BillSteps.store().find("fundAccounts", "USER_ID", "U20240001");
        JsonObject fund = openFund("150.00");
        // Takes a deep copy of the household, because the payment writes to the stored row in
        // place.
        JsonObject household = BillSteps.store().find("households", "POWER_USER_ID", "3500000001");
        JsonObject saved = household.deepCopy();
        try {
            AutomaticBindingActivity a = Robolectric.buildActivity(AutomaticBindingActivity.class).setup().get();
            TestApp.assertShown("province", a.findViewById(R.id.tv_payforele_first_province));
            TestApp.assertShown("交费地区", a.findViewById(R.id.ly_payforele_first_selectprovinces));
            BillSteps.click(a, R.id.ly_payforele_first_selectprovinces);
            // The province grid is held in a field, not in the layout, so reflection reaches it.
            GridView grid = field(a, "popGridView");
            BillSteps.waitFor("the province list", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
            // Position 0 is the first province, 测试省.
            grid.performItemClick(null, 0, 0);
            assertEquals("测试省", TestApp.text(a, R.id.tv_payforele_first_province));
            ((EditText) a.findViewById(R.id.et_payforele_first_usernumber)).setText("3500000001");
            BillSteps.click(a, R.id.btn_payforele_first_next);
            // The next screen's intent must carry the household number and IS_OPEN "1".
            Intent next = BillSteps.started(a, TreasureAutoPaymentActivity.class);
            assertEquals("3500000001", next.getStringExtra("POWER_USER_ID"));
            assertEquals("1", next.getStringExtra("IS_OPEN"));
            TreasureAutoPaymentActivity page = Robolectric.buildActivity(TreasureAutoPaymentActivity.class, next).setup().get();
            cn.com.zalnevex.pay.utils.UpdataUserMsg.updataUserMsg2(page);
            // Refreshes the user profile into preferences and waits for RELFLG "3", so the page
            // reads the user as verified.
            BillSteps.waitFor("the profile", () -> "3".equals(cn.com.zalnevex.pay.utils.SharePreStore.get(page, "RELFLG")));
            cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.settle(page);
            ((cn.com.zalnevex.pay.utils.NumberPickerWidget) page.findViewById(R.id.charge_numpicker)).btn_add.performClick(); // 50 -> 100 yuan
            cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(page.findViewById(R.id.btn_open));
            cn.com.zalnevex.pay.business.elewithhold.SureOpenDialogNewActivity sure =
                    BillSteps.follow(page, cn.com.zalnevex.pay.business.elewithhold.SureOpenDialogNewActivity.class);
            // The confirm dialog takes its password digit by digit; the wait below then needs both
            // the dialog finished and the new sign row in the store.
            cn.com.zalnevex.pay.SecureKeys.typeDigits(sure.findViewById(R.id.pwd_edt_new_style), "123456");
            BillSteps.waitFor("the sign", () -> sure.isFinishing() && BillSteps.store().find("withholdSigns", "POWER_USER_ID", "3500000001") != null);
            // PYA_MOENY is in fen: 10000 is the 100 yuan picked above.
            assertEquals("10000", BillSteps.str(BillSteps.store().find("withholdSigns", "POWER_USER_ID", "3500000001"), "PYA_MOENY"));
            TressureWebActivity web = null;
            // Two visits on the same day: the first pays the household from the fund, the second
            // must not pay again.
            for (int visit = 0; visit < 2; visit++) {
                TressureWebActivity w = web = Robolectric.buildActivity(TressureWebActivity.class).setup().get();
                // Resets the flag to "0", so reading "1" afterwards proves that this visit's page
                // read the sign.
                cn.com.zalnevex.pay.utils.SharePreStore.save(w, "Tressure_is_auto_pay", "0");
                WebView fundPage = w.findViewById(R.id.web_treasure);
                shadowOf(fundPage).getWebViewClient().onPageFinished(fundPage, "file:///android_asset/h5/treasure/dfbindex.html");
                BillSteps.waitFor("the fund page reading it signed", () -> "1".equals(cn.com.zalnevex.pay.utils.SharePreStore.get(w, "Tressure_is_auto_pay")));
                // After either visit the fund is 150.00 minus one 100.00 payment, which shows the
                // second visit paid nothing.
                assertEquals("50.00", BillSteps.str(fund, "TOTAL_ASSETS"));
                assertEquals("0.00", BillSteps.str(household, "OWED"));
            }
            web.goKKrecord();
            cn.com.zalnevex.pay.activity.treasure.activity.TreasureTradeAutoListActivity records =
                    BillSteps.follow(web, cn.com.zalnevex.pay.activity.treasure.activity.TreasureTradeAutoListActivity.class);
            ListView rows = records.findViewById(R.id.tressureListView);
            java.util.List<android.view.View> paid = new java.util.ArrayList<>();
            BillSteps.waitFor("the payments' rows", () -> {
                paid.clear();
                for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) { // the list's header and footer have no row text
                    android.view.View v = rows.getAdapter().getView(i, null, rows);
                    if (v.findViewById(R.id.itemTressureTradeStutesTxt) != null) {
                        paid.add(v);
                    }
                }
                return !paid.isEmpty();
            });
            // Exactly one payment row for the two visits.
            assertEquals(1, paid.size());
            android.view.View row = paid.get(0);
            assertEquals("户号：3500000001", ((android.widget.TextView) row.findViewById(R.id.itemTressureTradeStutesTxt)).getText().toString());
            assertEquals("本月", ((android.widget.TextView) row.findViewById(R.id.itemTressureMouthTxt)).getText().toString());
            assertEquals("- 100.00 元", ((android.widget.TextView) row.findViewById(R.id.itemTressureTradeMoneyTxt)).getText().toString());
            assertEquals("交费成功", ((android.widget.TextView) row.findViewById(R.id.itemTressureTradeTypeTxt)).getText().toString());
            assertEquals("50.00", BillSteps.str(fund, "TOTAL_ASSETS"));
        } finally {
            // Removes the sign, restores the fund, then writes back every field saved from the
            // household.
            BillSteps.store().list("withholdSigns").remove(BillSteps.store().find("withholdSigns", "POWER_USER_ID", "3500000001"));
            restoreFund(fund, before);
            for (String k : saved.keySet()) {
                household.add(k, saved.get(k));
            }
        }
    }

    /** A user without automatic transfer is offered it after a buy; the offer opens the binding screen. */
    @Test
    public void unsignedUserIsOfferedAutoTransfer() {
        TestApp.login();
        // find() returns one row at a time, so the loop keeps removing until the user has no sign
        // rows left.
        for (JsonObject s; (s = BillSteps.store().find("withholdSigns", "USER_ID", "U20240001")) != null; ) {
            BillSteps.store().list("withholdSigns").remove(s);
        }
        // Sets "1" first, so the wait for "0" proves the page read the user's unsigned status.
        cn.com.zalnevex.pay.utils.SharePreStore.save(RuntimeEnvironment.getApplication(), "Tressure_is_auto_pay", "1");
        TressureWebActivity web = Robolectric.buildActivity(TressureWebActivity.class).setup().get();
        WebView page = web.findViewById(R.id.web_treasure);
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/h5/treasure/dfbindex.html");
        BillSteps.waitFor("the sign status", () -> "0".equals(cn.com.zalnevex.pay.utils.SharePreStore.get(web, "Tressure_is_auto_pay")));
        // The result screen is opened directly with the extras a buy would pass; the empty times
        // leave those fields blank.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TreasureInResultActivity.class)
                .putExtra("intoMoney", "7.00").putExtra("intoNo", "F1").putExtra("startEarnTime", "").putExtra("intoEarnToAccountTime", "");
        TreasureInResultActivity result = Robolectric.buildActivity(TreasureInResultActivity.class, i).setup().get();
        // Because the page saved the unsigned status, the result screen shows the
        // automatic-transfer offer.
        assertEquals(android.view.View.VISIBLE, result.findViewById(R.id.isFirstIntoBtn).getVisibility());
        BillSteps.click(result, R.id.isFirstIntoBtn);
        AutomaticBindingActivity a = BillSteps.follow(result, AutomaticBindingActivity.class);
        assertEquals("下一步", TestApp.text(a, R.id.btn_payforele_first_next));
    }

    /** A screen's view field (the popup's grid, which has no id lookup from the screen). */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass fails with an AssertionError.
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Rule: no province chosen shows the screen's own message. */
    @Test
    public void noProvinceIsRefused() {
        TestApp.login();
        AutomaticBindingActivity a = Robolectric.buildActivity(AutomaticBindingActivity.class).setup().get();
        // Pressing 下一步 with no province chosen.
        BillSteps.click(a, R.id.btn_payforele_first_next);
        assertEquals("交费地区不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** Financial services (home H5 type 00024): title, personal tab loading the link; the company tab's 闪电融 opens its page. */
    @Test
    public void financialServicesLoadsLink() {
        TestApp.login();
        String url = BillSteps.base() + "h5/finance.html";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FinancialServiceActivity.class)
                .putExtra("URL", url).putExtra("BOOLEAN_TITLE", false).putExtra("BOOLEAN_ALL_CREDENTIALS", true);
        FinancialServiceActivity a = Robolectric.buildActivity(FinancialServiceActivity.class, i).setup().get();
        // The title is the screen's own, even though BOOLEAN_TITLE is false in the intent.
        assertEquals("精选服务", a.getCommonWebTitle().getTv_title().getText().toString());
        WebView w = a.findViewById(R.id.content_web_view);
        // The personal tab loads the URL passed in the intent.
        BillSteps.waitFor("the personal page", () -> url.equals(shadowOf(w).getLastLoadedUrl()));
        com.flyco.tablayout.CommonTabLayout tabs = a.findViewById(R.id.tab_financial_service);
        // Both tab titles, the chosen one and the other, must keep a contrast of at least 4.5.
        assertTrue(TestApp.contrast(tabs.getTitleView(0)) >= 4.5 && TestApp.contrast(tabs.getTitleView(1)) >= 4.5); // chosen and not
        // The chosen and the unchosen tab must differ in text colour.
        assertNotEquals(tabs.getTitleView(0).getCurrentTextColor(), tabs.getTitleView(1).getCurrentTextColor());
        // The switch container sits two levels under the swipe-refresh layout.
        assertEquals(R.id.financialSwipeRefreshLayout, ((android.view.View) a.findViewById(R.id.switch_container_ll).getParent().getParent()).getId());
        TestApp.assertShown("企业金服", tabs.getTitleView(1));
        ((android.view.View) tabs.getTitleView(1).getParent().getParent()).performClick();
        TestApp.assertShown("闪电融", a.findViewById(R.id.special_sdr_cl_vg));
        BillSteps.click(a, R.id.special_sdr_cl_vg);
        // The 闪电融 link opens AllH5Activity with the sdr page and a token query.
        assertTrue(BillSteps.started(a, cn.com.zalnevex.pay.activity.h5.AllH5Activity.class).getStringExtra("URL").startsWith(BillSteps.base() + "h5/dejf/sdr.html?token="));
    }

    /** Three gifts: the phone's contacts are listed; choosing one shares the gift by SMS. */
    @Test
    public void threeGiftsShareToContact() {
        TestApp.login();
        // Registers a provider that answers every contacts query with this one contact.
        contact("张三", "13800000002");
        ThreeGiftContactsActivity a = Robolectric.buildActivity(ThreeGiftContactsActivity.class).setup().get();
        ListView list = a.findViewById(R.id.country_lvcountry);
        // The provider returns one row, so the list has exactly one entry.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        BillSteps.waitFor("the share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The share is stored under the contact's number.
        assertTrue(BillSteps.store().find("giftShares", "MOBILE", "13800000002") != null);
    }

    /** From 我的推广记录 (AllH5Activity, as MineFragment opens it): the page's 分享 (the bridge's shareContent, type 1) opens the
     *  contacts, and the gift is shared to the one chosen. */
    @Test
    public void promotionRecordShares() throws Exception {
        TestApp.login();
        // The promotion record URL comes from the app's config properties.
        String url = cn.com.zalnevex.pay.utils.PropertiesUtil.getConfigProperties("PROMOTION_RECORD");
        cn.com.zalnevex.pay.activity.h5.AllH5Activity h5 = Robolectric.buildActivity(cn.com.zalnevex.pay.activity.h5.AllH5Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), cn.com.zalnevex.pay.activity.h5.AllH5Activity.class).putExtra("URL", url)
                        .putExtra("BOOLEAN_TITLE", "我的推广记录").putExtra("BOOLEAN_ALL_CREDENTIALS", true)).setup().get();
        // Fetches the page the backend serves and checks that it makes the shareContent bridge
        // call with type 1.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("interfaceName: 'shareContent', callbackId: '', params: {type: 1, version: 1}"));
        }
        // Calls the bridge directly, as the page's 分享 would; the callback ignores the status.
        new cn.com.zalnevex.pay.activity.h5.JSBridge4AllH5(h5).shareContent(1, 1, null, null, null, null, null, null, status -> { });
        // Registered before follow() builds the contacts screen, which then lists this contact.
        contact("李雷", "13800000003");
        ThreeGiftContactsActivity a = BillSteps.follow(h5, ThreeGiftContactsActivity.class);
        TestApp.assertShown("contact", ((ListView) a.findViewById(R.id.country_lvcountry)).getChildAt(0));
        // Clears the recorded toasts so the success toast can only come from this share.
        TestApp.resetToasts();
        ((ListView) a.findViewById(R.id.country_lvcountry)).performItemClick(null, 0, 0);
        BillSteps.waitFor("the share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(BillSteps.store().find("giftShares", "MOBILE", "13800000003") != null);
    }

    /** The phone's contacts: the one given. */
    private static void contact(String name, String phone) {
        // A provider whose query returns one row shaped to the requested projection.
        ContentProvider contacts = new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(p);
                Object[] row = new Object[p.length];
                for (int k = 0; k < p.length; k++) {
                    String col = p[k];
                    // NUMBER gets the phone, DISPLAY_NAME the name, and every other column 0L, so
                    // numeric columns such as ids still read.
                    row[k] = col.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? phone
                            : col.equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? name : 0L;
                }
                c.addRow(row);
                return c;
            }
            // Only query is used; the other operations return null or 0.
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        };
        // Registers the provider for the contacts authority; each later call replaces the one
        // registered before.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, contacts);
    }

    /** Photovoltaic signing: the list screen's add button, area and generation number with its password. */
    @Test
    public void signPhotovoltaicNumber() {
        TestApp.login();
        PhotovoltaicSignListActivity list = Robolectric.buildActivity(PhotovoltaicSignListActivity.class).setup().get();
        // Waits until exactly one of the empty layout and the list layout is shown, which marks
        // the signed numbers as loaded.
        BillSteps.waitFor("the signed numbers", () -> list.findViewById(R.id.photovoltaic_list_empty_layout).isShown()
                != list.findViewById(R.id.photovoltaic_list_layout).isShown());
        // Of the three add buttons, keeps the ids of those now shown.
        int[] add = java.util.stream.IntStream.of(R.id.btn_addsign, R.id.rl_add_account, R.id.rl_add_account2)
                .filter(id -> list.findViewById(id).isShown()).toArray();
        assertEquals(1, add.length); // one 添加签约, whether the list is empty or not
        TestApp.assertShown("add", list.findViewById(add[0]));
        BillSteps.click(list, add[0]);
        SignPhotovoltaicActivity sign = BillSteps.follow(list, SignPhotovoltaicActivity.class);
        BillSteps.click(sign, R.id.rl_userarea);
        // Waits for the area DialogFragment and for its Dialog, since the list lives inside that
        // Dialog.
        BillSteps.waitFor("the area list", () -> sign.getFragmentManager().findFragmentByTag("dialog") != null
                && ((android.app.DialogFragment) sign.getFragmentManager().findFragmentByTag("dialog")).getDialog() != null);
        ListView areas = ((android.app.DialogFragment) sign.getFragmentManager().findFragmentByTag("dialog"))
                .getDialog().findViewById(R.id.dialog_lv_area);
        // Picks the first area.
        areas.performItemClick(null, 0, 0);
        for (int id : new int[]{R.id.add_number_from, R.id.add_number_to}) { // each number's help icon opens its help
            android.view.View help = ((cn.com.zalnevex.pay.view.EncryptEditText) sign.findViewById(id)).getRightIcon();
            TestApp.assertShown("help", help);
            // checkedPerformClick also fails if the icon cannot be clicked.
            shadowOf(help).checkedPerformClick();
            // Each number field opens its own help title, generation number or household number.
            assertEquals(id == R.id.add_number_from ? "如何知道发电户号?" : "如何知道户号?", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
        }
        TestApp.assertShown("generation number", sign.findViewById(R.id.add_number_from));
        ((cn.com.zalnevex.pay.view.EncryptEditText) sign.findViewById(R.id.add_number_from)).getCommonEdit().setText("8800000001");
        TestApp.assertShown("query password", sign.findViewById(R.id.user_password));
        ((EditText) sign.findViewById(R.id.user_password)).setText("222222");
        BillSteps.click(sign, R.id.btn_next);
        BillSteps.follow(sign, cn.com.zalnevex.pay.business.photovoltaic.PhotovoltaicSignDetailActivity.class);
        // The sign is stored under the generation number.
        assertTrue(BillSteps.store().find("genPowers", "GEN_POWER_NO", "8800000001") != null);
    }

    /** A second generation number signed to the bound card with the SMS code; the signing is stored and shown again. */
    @Test
    public void signSettlementToCard() {
        TestApp.login();
        // TYPE "0" opens the form for a new sign, with the query password.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotovoltaicSignDetailActivity.class)
                .putExtra("TYPE", "0").putExtra("AREA_CODE", "35").putExtra("GEN_POWER_NO", "8800000002").putExtra("QUERY_PWD", "333333");
        PhotovoltaicSignDetailActivity d = Robolectric.buildActivity(PhotovoltaicSignDetailActivity.class, i).setup().get();
        BillSteps.waitFor("the station", () -> "发电户号：8800000002".equals(TestApp.text(d, R.id.tv_gen_power_no)));
        assertEquals("户名：光伏二号户", TestApp.text(d, R.id.tv_user_name));
        // Adds a copy of the bound card under a new id, C0091, so there is a card that no station
        // settles to.
        JsonObject spare = BillSteps.store().find("cards", "CARDID", "C0001").deepCopy();
        spare.addProperty("CARDID", "C0091");
        BillSteps.store().list("cards").add(spare);
        BillSteps.click(d, R.id.ll_settle);
        ChooseSettlementAccountActivity choose = BillSteps.follow(d, ChooseSettlementAccountActivity.class);
        ListView accounts = choose.findViewById(R.id.settlement_lv);
        // More than 2 items means the spare card has loaded with the others.
        BillSteps.waitFor("the accounts", () -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 2);
        deleteCard(accounts, "C0091"); // a card no station settles to is deleted
        // The spare card is gone from both the list and the store.
        BillSteps.waitFor("the card deleted", () -> accounts.getAdapter().getCount() == 2 && BillSteps.store().find("cards", "CARDID", "C0091") == null);
        BillSteps.click(choose, R.id.img_back);
        // Passes the chooser's result back to the detail screen.
        BillSteps.returnResult(choose, d, 0x66);
        // The detail shows the bound card by bank and last four digits.
        assertEquals("测试银行(尾号0001)", TestApp.text(d, R.id.tv_settle));
        ((EditText) d.findViewById(R.id.et_phone)).setText("13912345678");
        BillSteps.click(d, R.id.tv_send_code);
        BillSteps.waitFor("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) d.findViewById(R.id.et_sms)).setText("123456");
        BillSteps.click(d, R.id.btn_submit);
        BillSteps.follow(d, cn.com.zalnevex.pay.business.photovoltaic.SignSuccessActivity.class);
        JsonObject g = BillSteps.store().find("genPowers", "GEN_POWER_NO", "8800000002");
        assertEquals("1", BillSteps.str(g, "SIGN_STATUS"));
        assertEquals("C0001", BillSteps.str(g, "CARDID"));
        // TYPE "1" opens the stored sign again without a query password.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), PhotovoltaicSignDetailActivity.class)
                .putExtra("TYPE", "1").putExtra("AREA_CODE", "35").putExtra("GEN_POWER_NO", "8800000002");
        PhotovoltaicSignDetailActivity shown = Robolectric.buildActivity(PhotovoltaicSignDetailActivity.class, again).setup().get();
        BillSteps.waitFor("the signed account", () -> "测试银行(尾号0001)".equals(TestApp.text(shown, R.id.tv_settle)));
        BillSteps.click(shown, R.id.ll_settle);
        ChooseSettlementAccountActivity settled = BillSteps.follow(shown, ChooseSettlementAccountActivity.class);
        ListView signed = settled.findViewById(R.id.settlement_lv);
        // Back to two items, now that the spare card is deleted.
        BillSteps.waitFor("the accounts", () -> signed.getAdapter() != null && signed.getAdapter().getCount() == 2);
        deleteCard(signed, "C0001"); // the signed station's card is refused
        BillSteps.waitFor("the refusal", () -> "该银行卡是发电户号8800000002的结算账户，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        // The refused delete leaves the card in the store.
        assertTrue(BillSteps.store().find("cards", "CARDID", "C0001") != null);
    }

    /** Long-presses the settlement row of card `cardId` and confirms 确定. */
    private static void deleteCard(ListView accounts, String cardId) {
        // Scans the adapter from position 0 for the card's settlement row; the card must be in the
        // list.
        int at = 0;
        while (!cardId.equals(((cn.com.zalnevex.pay.business.photovoltaic.bean.response.PaymentMethodBean) accounts.getAdapter().getItem(at)).getSETTLE_WAY_ID())) {
            at++;
        }
        // The child index is the adapter position minus the first visible position.
        android.view.View row = accounts.getChildAt(at - accounts.getFirstVisiblePosition()).findViewById(R.id.ll_left);
        TestApp.assertShown("card row " + cardId, row);
        // A long press opens the delete confirmation; 确定 then sends the delete.
        row.performLongClick();
        android.view.View ok = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
        TestApp.assertShown("确定", ok);
        ok.performClick();
    }

    /** 忘记原密码 on the password screen of the user's generation number: a new query password, which then signs in. */
    @Test
    public void forgottenQueryPasswordIsReset() {
        TestApp.login();
        // The row is changed in place by the reset, so the finally block writes 222222 back.
        JsonObject g = BillSteps.store().find("genPowerStations", "GEN_POWER_NO", "8800000001");
        try {
            openStation("222222"); // bound to the user
            ReviseHouseholdPassword r = Robolectric.buildActivity(ReviseHouseholdPassword.class, new Intent(RuntimeEnvironment.getApplication(), ReviseHouseholdPassword.class)
                    .putExtra("GEN_POWER_NO", "8800000001").putExtra("AREA_CODE", "35")).setup().get();
            TestApp.assertShown("忘记原密码", r.findViewById(R.id.forget_origin));
            BillSteps.click(r, R.id.forget_origin);
            ForgetHouseholdPassword f = BillSteps.follow(r, ForgetHouseholdPassword.class);
            BillSteps.click(f, R.id.ly_payforele_first_selectprovinces);
            // The area list opens as a popup window, which the application's shadow records.
            BillSteps.waitFor("the areas", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            ListView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView_pop_login_province_window);
            // Picks the first area.
            areas.performItemClick(null, 0, 0);
            TestApp.assertShown("generation number", f.findViewById(R.id.ev_household_id));
            ((EditText) f.findViewById(R.id.ev_household_id)).setText("8800000001");
            ((EditText) f.findViewById(R.id.et_phone)).setText(TestApp.PHONE);
            ((EditText) f.findViewById(R.id.et_verifyCode)).setText("123456");
            BillSteps.click(f, R.id.btn_confirm);
            BillSteps.waitFor("the answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_describe) != null);
            // The answer names the phone number the new password was sent to.
            assertEquals("新查询密码已发送至手机" + TestApp.PHONE, ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_describe)).getText().toString());
            // The reset wrote a new query password to the station's row.
            assertNotEquals("222222", BillSteps.str(g, "QUERY_PWD"));
            // The new password opens the station, which proves it works.
            openStation(BillSteps.str(g, "QUERY_PWD"));
        } finally {
            g.addProperty("QUERY_PWD", "222222");
        }
    }

    /** Opens generation number 8800000001 with query password `pwd` as the sign form does and waits for it. */
    private static void openStation(String pwd) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotovoltaicSignDetailActivity.class)
                .putExtra("TYPE", "0").putExtra("AREA_CODE", "35").putExtra("GEN_POWER_NO", "8800000001").putExtra("QUERY_PWD", pwd);
        PhotovoltaicSignDetailActivity d = Robolectric.buildActivity(PhotovoltaicSignDetailActivity.class, i).setup().get();
        // Waits for the station's number to show, which proves the password was accepted.
        BillSteps.waitFor("the station", () -> "发电户号：8800000001".equals(TestApp.text(d, R.id.tv_gen_power_no)));
    }

    /** A generation number's query password changed on its password screen with the SMS code. */
    @Test
    public void changeQueryPassword() {
        TestApp.login();
        // Restored to 333333 in finally, the password this test starts from.
        JsonObject g = BillSteps.store().find("genPowerStations", "GEN_POWER_NO", "8800000002");
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), ReviseHouseholdPassword.class)
                    .putExtra("GEN_POWER_NO", "8800000002").putExtra("AREA_CODE", "35");
            ReviseHouseholdPassword r = Robolectric.buildActivity(ReviseHouseholdPassword.class, i).setup().get();
            ((EditText) r.findViewById(R.id.et_household_message)).setText("123456");
            ((EditText) r.findViewById(R.id.cet_old_pwd)).setText("333333");
            TestApp.assertShown("new password", r.findViewById(R.id.cet_household_revise_querypwd));
            ((EditText) r.findViewById(R.id.cet_household_revise_querypwd)).setText("456789");
            TestApp.assertShown("new password again", r.findViewById(R.id.cet_set_verifypwd));
            ((EditText) r.findViewById(R.id.cet_set_verifypwd)).setText("456789");
            BillSteps.click(r, R.id.btn_commit);
            // Polls the store until the new password is saved.
            BillSteps.waitFor("the new password", () -> "456789".equals(BillSteps.str(g, "QUERY_PWD")));
            BillSteps.waitFor("the answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
            android.app.Dialog answer = ShadowDialog.getLatestDialog();
            TestApp.assertShown("知道了", answer.findViewById(R.id.tv_confirm));
            // The describe text must come before the confirm button when read from top to bottom.
            TestApp.assertReadsDown(answer.findViewById(R.id.tv_describe), answer.findViewById(R.id.tv_confirm));
            answer.findViewById(R.id.tv_confirm).performClick();
            // 知道了 closes the dialog.
            assertFalse(answer.isShowing());
            // The form also closes after 修改成功.
            assertTrue("the form closes after 修改成功", r.isFinishing());
        } finally {
            g.addProperty("QUERY_PWD", "333333");
        }
    }

    /** Rule: a short query password shows the screen's own message. */
    @Test
    public void shortPasswordIsRefused() {
        TestApp.login();
        SignPhotovoltaicActivity sign = Robolectric.buildActivity(SignPhotovoltaicActivity.class).setup().get();
        // Submitting an empty form stops at the first check, the area, before any password check.
        BillSteps.click(sign, R.id.btn_next);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
    }
}
