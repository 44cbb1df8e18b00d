package cn.com.zalnevex.pay.elecpay;

import cn.com.zalnevex.pay.SecureKeys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateActivity;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.detial.activity.BillDetailActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.MuchInOnePaymentActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.ScanBillMultiListActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.AddBillActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleBillAskForActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleRechange2Activity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleResultSuccessActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.PayHavePwdActivity;

/** Electricity pay, with the backend stand-in answering from its store. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // TestApp.assertShown
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ElecPayJobsTest {

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    /** The test user signed in through the login screen (TestApp). */
    public static void login() {
        TestApp.login();
    }

    /** A user's tap; taps a second apart, as the screens drop quicker repeats (ViewUtil.isFastClick). */
    public static void click(View v) {
        secondPassed();
        org.robolectric.Shadows.shadowOf(v).checkedPerformClick();
    }

    /** A second since the last tap (ViewUtil.isFastClick's window) has passed. */
    private static void secondPassed() {
        try {
            java.lang.reflect.Field f = cn.com.zalnevex.pay.utils.ViewUtil.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The records list (交易记录) opened, its row of order ordNo (shown, done) tapped: the detail screen it opens. */
    static <T extends Activity> T openRecord(String ordNo, Class<T> type) {
        DetailAllActivity records = Robolectric.buildActivity(DetailAllActivity.class).setup().get();
        ListView list = records.findViewById(R.id.list_view);
        int[] at = {0};
        TestApp.waitFor("the record", () -> {
            for (int i = 1; i < list.getAdapter().getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                at[0] = row instanceof java.util.Map && ordNo.equals(((java.util.Map<?, ?>) row).get("ORDNO")) ? i : at[0];
            }
            return at[0] > 0;
        });
        list.setSelection(at[0]);
        idle();
        View row = list.getChildAt(at[0] - list.getFirstVisiblePosition());
        TestApp.assertShown("record " + ordNo, row);
        assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        secondPassed();
        list.performItemClick(row, at[0], 0);
        return follow(records, type);
    }

    /** Lets the screen's outstanding requests answer (about 2 s). */
    public static void settle(Activity a) {
        long end = System.currentTimeMillis() + 2000;
        TestApp.waitFor("the answers", () -> System.currentTimeMillis() > end);
    }

    public static void idle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** Waits for the screen that `from` starts next and opens it. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        TestApp.waitFor(type.getSimpleName(), () -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return open(type, TestApp.nextStarted(from));
    }

    /** At the cashier: the balance row, then the pay password; the password screen, finished. */
    public static PayHavePwdActivity payFromBalance(PayChooseActivity cashier) {
        TestApp.waitFor("the pay ways", () -> !TestApp.text(cashier, R.id.tv_account_balance).isEmpty());
        click(cashier.findViewById(R.id.rl_account_balance));
        PayHavePwdActivity pwd = follow(cashier, PayHavePwdActivity.class);
        if (pwd.findViewById(R.id.pwd_edt_new_style).isShown()) { // a six-digit-password user: the keypad alone
            assertEquals(false, pwd.findViewById(R.id.btn_submit).isShown());
            assertTrue("the keypad sheet's 取消 readable", TestApp.contrast(pwd.findViewById(R.id.cancle_btn)) >= 4.5);
            SecureKeys.typeDigits(pwd.findViewById(R.id.pwd_edt_new_style), "123456");
        } else {
            SecureKeys.type(pwd.findViewById(R.id.cedt_paypwd), "123456");
            click(pwd.findViewById(R.id.btn_submit));
        }
        TestApp.waitFor("the payment", pwd::isFinishing);
        return pwd;
    }

    /**
     * A tap on the button `word` of the shipped page the shown WebView loaded: its onclick names the bridge call
     * (window.NAME.method()), made on what the screen registered as NAME (a WebView here runs no script).
     */
    public static void pressOnPage(android.webkit.WebView web, String word) throws Exception {
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        String page = new String(web.getContext().getAssets().open(url.replace("file:///android_asset/", "")).readAllBytes(), "UTF-8");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("onclick=\"window\\.(\\w+)\\.(\\w+)\\(\\)\">" + word + "<").matcher(page);
        assertTrue(word + " on the shown " + url, web.isShown() && m.find());
        Object bridge = org.robolectric.Shadows.shadowOf(web).getJavascriptInterface(m.group(1));
        java.lang.reflect.Method call = bridge.getClass().getMethod(m.group(2));
        assertNotNull(call + " is the page's", call.getAnnotation(android.webkit.JavascriptInterface.class));
        call.invoke(bridge);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The electricity pay page: its list of the user's households, the first one tapped, its details page opened. */
    static EleSecondTotalBaseActivity secondPage() {
        EleFirstActivity first = Robolectric.buildActivity(EleFirstActivity.class).setup().get();
        RecyclerView list = households(first);
        assertTrue("the household's 已绑定 readable", TestApp.contrast(list.getChildAt(0).findViewById(R.id.tv_bind_state)) >= 4.5);
        assertTrue("the household's 自动交费 readable", TestApp.contrast(list.getChildAt(0).findViewById(R.id.tv_is_auto_charge)) >= 4.5);
        click(list.getChildAt(0).findViewById(R.id.rl_content));
        return follow(first, EleSecondTotalBaseActivity.class);
    }

    /** The pay page's list of the user's households, loaded and laid out. */
    static RecyclerView households(EleFirstActivity first) {
        RecyclerView list = first.findViewById(R.id.rv_elec_record);
        idle(); // the pull-to-refresh starts the list's load after its animation delay
        TestApp.waitFor("the households", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Pick a household, see what it owes, order an amount and pay it from the balance with the pay password (a resident's order
     * is not offered enterprise pay); the result shows the sum paid; the pay's record offers 账单补办, whose form shows the household
     * and the sum and registers.
     */
    @Test
    public void payElectricityBill() {
        login();
        JsonObject h = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001");
        java.math.BigDecimal owed = new java.math.BigDecimal(h.get("OWED").getAsString());
        EleSecondTotalBaseActivity second = secondPage();
        click(second.findViewById(R.id.tv_apply));
        EleRechange2Activity pay = open(EleRechange2Activity.class, TestApp.nextStarted(second));
        android.widget.GridView amounts = pay.findViewById(R.id.gv_rechange_money);
        amounts.performItemClick(null, 0, 0); // 50 yuan
        click(pay.findViewById(R.id.btn_rechange_now));
        PayChooseActivity cashier = follow(pay, PayChooseActivity.class);
        assertEquals("5000", cashier.getIntent().getStringExtra("ORDERAMOUNT"));
        assertEquals(android.view.View.GONE, cashier.findViewById(R.id.rl_payment_enterprise_for_ele).getVisibility()); // a resident household
        PayHavePwdActivity pwd = payFromBalance(cashier);
        assertEquals(owed.subtract(new java.math.BigDecimal("50")).toPlainString(), h.get("OWED").getAsString());
        assertNotNull(TestApp.backend().store.find("records", "TARGET", "3500000001"));
        // the pay's answer handed back through the cashier to the pay page, which shows the result
        shadowOf(cashier).receiveResult(pwd.getIntent(), shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        org.robolectric.shadows.ShadowToast.reset();
        shadowOf(pay).receiveResult(cashier.getIntent(), shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        EleResultSuccessActivity done = follow(pay, EleResultSuccessActivity.class);
        assertEquals("50.00 元", TestApp.text(done, R.id.tv_payforele_result_paymoney));
        settle(done); // the order's reduction queried
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // 账单补办 from the pay's record: the household and the sum, the form filled in and registered
        JsonObject order = TestApp.backend().store.find("bizOrders", "ORDNO", cashier.getIntent().getStringExtra("ORDNO"));
        DetailsAllBillingActivity detail = openRecord(order.get("ORDNO").getAsString(), DetailsAllBillingActivity.class);
        TestApp.waitFor("账单补办", () -> detail.findViewById(R.id.btn_bill_mkup).hasOnClickListeners()); // the order's details answered
        TestApp.assertShown("账单补办", detail.findViewById(R.id.btn_bill_mkup));
        click(detail.findViewById(R.id.btn_bill_mkup));
        EleBillAskForActivity form = follow(detail, EleBillAskForActivity.class);
        assertEquals("测试供电公司 3500000001 测试用户 测试市测试路1号 50.00", String.join(" ", TestApp.text(form, R.id.tv_powerunit),
                TestApp.text(form, R.id.tv_usernumber), TestApp.text(form, R.id.tv_username), TestApp.text(form, R.id.tv_useraddress),
                TestApp.text(form, R.id.tv_rechange_money)));
        TestApp.assertShown("联系电话", form.findViewById(R.id.et_phone_no));
        ((EditText) form.findViewById(R.id.et_phone_no)).setText("13800000001");
        TestApp.assertShown("证件号码", form.findViewById(R.id.et_credentials_no));
        ((EditText) form.findViewById(R.id.et_credentials_no)).setText("110101199001011237");
        pickFirst(form.findViewById(R.id.ll_credentials_type));
        pickFirst(form.findViewById(R.id.ll_get_address));
        TestApp.assertShown("提交补登", form.findViewById(R.id.btn_submit));
        click(form.findViewById(R.id.btn_submit));
        TestApp.waitFor("补登成功", () -> ShadowDialog.getLatestDialog().isShowing() && TestApp.find(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView(), v -> v instanceof TextView && "补登成功".equals(((TextView) v).getText().toString())) != null);
        assertEquals("01", order.get("CERT_TYPE").getAsString());
        assertTrue(order.get("REG_NO").getAsString().startsWith("R"));
    }

    /** Rule: an amount tapped below what the household owes (150.00) shows the hint with the amount that covers it (200 yuan). */
    @Test
    public void amountBelowWhatIsOwedShowsTheSuggestion() {
        login();
        JsonObject h = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001");
        String owed = h.get("OWED").getAsString();
        h.addProperty("OWED", "150.00");
        try {
            EleSecondTotalBaseActivity second = secondPage();
            click(second.findViewById(R.id.tv_apply));
            EleRechange2Activity pay = open(EleRechange2Activity.class, TestApp.nextStarted(second));
            android.widget.GridView amounts = pay.findViewById(R.id.gv_rechange_money);
            amounts.performItemClick(null, 0, 0); // 50 yuan
            assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_rechange_hint).getVisibility());
            assertEquals("建议至少充值200元", TestApp.text(pay, R.id.tv_suggest_money));
        } finally {
            h.addProperty("OWED", owed);
        }
    }

    /** A wheel chooser opened from `opener` (shown), its first entry taken with 确定. */
    private static void pickFirst(View opener) {
        TestApp.assertShown("chooser", opener);
        click(opener);
        View ok = TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof android.widget.Button && "确定".equals(((TextView) v).getText().toString()));
        TestApp.assertShown("确定", ok);
        click(ok);
    }

    /** Signed in, a scanned combined bill (the scan's text) opened; once its holder's name shows, its bills chosen and the pay button tapped: the payment screen. */
    private static MuchInOnePaymentActivity scannedBillPayment(String scanned, String holder) {
        login();
        Intent scan = new Intent().putExtra("ScanResult", scanned);
        ScanBillMultiListActivity bills = Robolectric.buildActivity(ScanBillMultiListActivity.class,
                scan.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ScanBillMultiListActivity.class)).setup().get();
        TestApp.waitFor("the bills", () -> holder.equals(TestApp.text(bills, R.id.tv_scanBill_userName)));
        TestApp.assertShown("cb_bill", bills.findViewById(R.id.cb_bill));
        assertEquals("全选", TestApp.text(bills, R.id.cb_bill)); // the box says what it picks
        click(bills.findViewById(R.id.cb_bill));
        click(bills.findViewById(R.id.btn_scanbill_pay));
        return follow(bills, MuchInOnePaymentActivity.class);
    }

    /** A scanned bill code without its month is reported as unreadable; the list screen stays open. */
    @Test
    public void scannedCodeWithoutMonthIsReported() {
        login();
        org.robolectric.shadows.ShadowToast.reset();
        Intent scan = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ScanBillMultiListActivity.class)
                .putExtra("ScanResult", "BILL#35&3500000001");
        ScanBillMultiListActivity bills = Robolectric.buildActivity(ScanBillMultiListActivity.class, scan).setup().get();
        assertEquals("解析错误，请重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!bills.isFinishing());
    }

    /** A scanned combined bill lists the household's unpaid bills; paying all of them orders their sum. */
    @Test
    public void multiAccountCombinedPayment() {
        java.math.BigDecimal unpaid = java.math.BigDecimal.ZERO.setScale(2);
        for (com.google.gson.JsonElement b : TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001").getAsJsonArray("bills")) {
            if (!"1".equals(b.getAsJsonObject().get("PAID").getAsString())) {
                unpaid = unpaid.add(new java.math.BigDecimal(b.getAsJsonObject().get("AMOUNT").getAsString()));
            }
        }
        MuchInOnePaymentActivity pay = scannedBillPayment("BILL#35&3500000001&202402", "测试用户"); // 聚福源 not opened yet
        JsonObject order = TestApp.backend().store.find("bizOrders", "ORDNO", pay.getIntent().getStringExtra("ORDNO"));
        assertEquals(unpaid.toPlainString(), order.get("ORDERAMOUNT").getAsString());
        settle(pay); // its pay-way queries answer within this test
        TestApp.assertShown("聚福源 立即开通", pay.findViewById(R.id.tv_goto_dredge_jfy));
    }

    /** The bound card's row (shown) on the combined bill's payment screen `pay`. */
    private static View boundCardRow(MuchInOnePaymentActivity pay) {
        ListView cards = pay.findViewById(R.id.lv_pay_bank_list);
        TestApp.waitFor("the bound card", () -> cards.getChildCount() == 1);
        TestApp.assertShown("the bound card", cards.getChildAt(0));
        return cards.getChildAt(0);
    }

    /** The combined bill's payment screen lists the user's bound card, a debit card, by the last four digits of its number. */
    @Test
    public void combinedPaymentListsTheBoundCard() {
        View row = boundCardRow(scannedBillPayment("BILL#35&3500000001&202402", "测试用户"));
        assertEquals("储蓄卡  尾号(0001)", ((TextView) row.findViewById(R.id.tv_cardNum)).getText().toString());
    }

    /** A bound card that the upgrade check finds newly opened opens the upgrade screen with its own card number. */
    @Test
    public void combinedPaymentCardUpgradeShowsTheCardNumber() {
        MuchInOnePaymentActivity pay = scannedBillPayment("BILL#35&3500000001&202402", "测试用户");
        View row = boundCardRow(pay);
        JsonObject card = TestApp.backend().store.find("cards", "CARDID", "C0001");
        card.addProperty("ISNEWOPEN", "1"); // opened anew since the screen listed it
        try {
            click(row);
            CardUpdateActivity upgrade = follow(pay, CardUpdateActivity.class);
            assertEquals("6222000000000001", TestApp.text(upgrade, R.id.et_banknumber));
        } finally {
            card.remove("ISNEWOPEN");
        }
    }

    /** A scanned combined bill lists only the scanned household's bills up to its month; paying them pays that household; a paid bill opens from the records list in its detail. */
    @Test
    public void scannedBillPaysTheScannedHousehold() {
        JsonObject h = com.google.gson.JsonParser.parseString("{\"POWER_USER_ID\":\"3500000077\",\"AREA_CODE\":\"35\","
                + "\"POWER_USER_NAME\":\"林七\",\"POWER_USER_ADDRESS\":\"测试市测试路77号\",\"OWED\":\"60.50\",\"BALANCE\":\"0.00\","
                + "\"bills\":[{\"BILL_MONTH\":\"202405\",\"AMOUNT\":\"20.00\",\"PAID\":\"0\"},"
                + "{\"BILL_MONTH\":\"202406\",\"AMOUNT\":\"15.50\",\"PAID\":\"0\"},"
                + "{\"BILL_MONTH\":\"202407\",\"AMOUNT\":\"25.00\",\"PAID\":\"0\"}]}").getAsJsonObject();
        TestApp.backend().store.list("households").add(h);
        JsonObject other = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001");
        String otherOwed = other.get("OWED").getAsString();
        JsonObject fund = com.google.gson.JsonParser.parseString("{\"USER_ID\":\"U20240001\",\"SIGN_OPEN_STATUS\":\"1\",\"TOTAL_ASSETS\":\"10000.00\"}").getAsJsonObject();
        TestApp.backend().store.list("fundAccounts").add(fund); // the user's fund (聚福源, WealthRoutes) opened, 10000 yuan in it
        MuchInOnePaymentActivity pay = scannedBillPayment("0201#35&3500000077&202406", "林七");
        JsonObject order = TestApp.backend().store.find("bizOrders", "ORDNO", pay.getIntent().getStringExtra("ORDNO"));
        assertEquals("35.50", order.get("ORDERAMOUNT").getAsString());
        settle(pay);
        TestApp.assertShown("聚福源", pay.findViewById(R.id.rl_payment_item_jfy));
        assertEquals("10000.00 元", TestApp.text(pay, R.id.tv_jiaofei));
        click(pay.findViewById(R.id.rl_payment_item_account));
        cn.com.zalnevex.pay.activity.jicaizhangdan.MuchPaymentAccountActivity pwd =
                follow(pay, cn.com.zalnevex.pay.activity.jicaizhangdan.MuchPaymentAccountActivity.class);
        SecureKeys.type(pwd.findViewById(R.id.cedt_paypwd), "123456");
        click(pwd.findViewById(R.id.btn_submit));
        TestApp.waitFor("the payment", () -> "02".equals(order.get("STATUS").getAsString()));
        assertEquals("25.00", h.get("OWED").getAsString());
        assertEquals("0", h.getAsJsonArray("bills").get(2).getAsJsonObject().get("PAID").getAsString());
        assertEquals(otherOwed, other.get("OWED").getAsString());
        // the last bill by 聚福源: refused while the fund holds too little (spent since the screen read it), then paid from the fund
        follow(pwd, cn.com.zalnevex.pay.activity.jicaizhangdan.MuchSuccessActivity.class);
        pay = scannedBillPayment("0201#35&3500000077&202407", "林七");
        JsonObject last = TestApp.backend().store.find("bizOrders", "ORDNO", pay.getIntent().getStringExtra("ORDNO"));
        settle(pay);
        fund.addProperty("TOTAL_ASSETS", "10.00");
        String wallet = TestApp.backend().store.find("users", "USER_ID", "U20240001").get("DRW_BAL").getAsString();
        TestApp.assertShown("聚福源", pay.findViewById(R.id.rl_payment_item_jfy));
        click(pay.findViewById(R.id.rl_payment_item_jfy));
        cn.com.zalnevex.pay.activity.jicaizhangdan.MuchPaymentTreasureActivity jfy =
                follow(pay, cn.com.zalnevex.pay.activity.jicaizhangdan.MuchPaymentTreasureActivity.class);
        TestApp.assertShown("pay password", jfy.findViewById(R.id.cedt_paypwd));
        SecureKeys.type(jfy.findViewById(R.id.cedt_paypwd), "123456");
        org.robolectric.shadows.ShadowToast.reset();
        click(jfy.findViewById(R.id.btn_submit));
        TestApp.waitFor("the refusal", () -> "余额不足".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        fund.addProperty("TOTAL_ASSETS", "100.00");
        click(jfy.findViewById(R.id.btn_submit));
        TestApp.waitFor("the fund payment", () -> "02".equals(last.get("STATUS").getAsString()));
        TestApp.backend().store.list("fundAccounts").remove(fund);
        assertEquals("75.00", fund.get("TOTAL_ASSETS").getAsString());
        assertEquals(wallet, TestApp.backend().store.find("users", "USER_ID", "U20240001").get("DRW_BAL").getAsString());
        assertEquals("0.00", h.get("OWED").getAsString());
        // the bill paid, opened from the records list: its detail, the bill's household, month and sum
        BillDetailActivity detail = openRecord(last.get("ORDNO").getAsString(), BillDetailActivity.class);
        TestApp.waitFor("the detail", () -> "-25.00".equals(TestApp.text(detail, R.id.jczdDetialMoney)));
        assertEquals("已完成 电费小金库", TestApp.text(detail, R.id.jczdDetialTypeTxt) + " " + TestApp.text(detail, R.id.jczdDetialBankTxt));
        assertTrue("已完成 readable", TestApp.contrast(detail.findViewById(R.id.jczdDetialTypeTxt)) >= 4.5);
        View bill = detail.findViewById(R.id.jczdDetialListView);
        TestApp.waitFor("the bill", () -> TestApp.find(bill, v -> v.getId() == R.id.jczdDetialFirstUserName) != null);
        assertEquals("林七 2024年07月 25.00元", ((TextView) TestApp.find(bill, v -> v.getId() == R.id.jczdDetialFirstUserName)).getText() + " "
                + ((TextView) TestApp.find(bill, v -> v.getId() == R.id.jczdDetialFirstTransMouth)).getText() + " "
                + ((TextView) TestApp.find(bill, v -> v.getId() == R.id.jczdDetialAddViewMoneyTxt)).getText());
    }

    /** The bills page (zd.html, shipped) lists the bills; its 添加账单 opens the add-household screen; its pay call with the chosen bill orders it, the cashier pays it. */
    @Test
    public void addBillAndPay() throws Exception {
        JsonObject h = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001");
        JsonObject bill = com.google.gson.JsonParser.parseString("{\"BILL_MONTH\":\"202403\",\"AMOUNT\":\"50.00\",\"PAID\":\"0\"}").getAsJsonObject();
        h.getAsJsonArray("bills").add(bill); // a bill of its own, the other jobs keep theirs
        h.addProperty("OWED", new java.math.BigDecimal(h.get("OWED").getAsString()).add(new java.math.BigDecimal("50.00")).toPlainString());
        login();
        AddBillActivity page = Robolectric.buildActivity(AddBillActivity.class).setup().get();
        android.webkit.WebView web = page.findViewById(page.getWebViewId());
        // webview_bill_rl starts shown: the bills' answer is in once the page is loaded
        TestApp.waitFor("the bills", () -> org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.webview_bill_rl).getVisibility());
        assertEquals("file:///android_asset/h5/dbhy/html/zd.html", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        pressOnPage(web, "添加账单");
        follow(page, cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAddAccountActivity.class).finish();
        while (TestApp.nextStarted(page) != null) { // what the add screen started (its permission request)
        }
        // what the page hands the bridge for the chosen bill 202403 of 3500000001 (50.00 yuan; older bills stay unpaid)
        page.zdPay("{\"ORDERAMOUNT\":\"5000\",\"RCVBL_YM\":\"202403\",\"COUNT\":\"1\",\"BILL_DETAIL\":\"3500000001-202403_5000\"}");
        PayChooseActivity cashier = follow(page, PayChooseActivity.class);
        JsonObject order = TestApp.backend().store.find("bizOrders", "ORDNO", cashier.getIntent().getStringExtra("ORDNO"));
        assertEquals("50.00", order.get("ORDERAMOUNT").getAsString());
        payFromBalance(cashier);
        assertEquals("02", order.get("STATUS").getAsString());
        assertEquals("1", bill.get("PAID").getAsString());
    }
}
