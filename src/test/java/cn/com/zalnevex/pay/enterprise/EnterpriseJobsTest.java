/*
 * Drives the app's business-fee, multi-table bill, enterprise, e-invoice, group-customer, water
 * and TV payment and activity-alarm screens under Robolectric, checking both what the screens show
 * and what the shared backend store holds afterwards. Most tests seed JSON records into that
 * store, build each activity themselves and keep the seeded objects, because the backend updates
 * those same objects and the tests read the changes from them. Robolectric records the intents a
 * screen starts but never launches them, so each test builds the next screen from that intent and
 * hands results back with receiveResult, innermost screen first. Helpers such as payFromBalance,
 * queriedFees, lifePayments, lifeBill and confirmLifeBill wrap the steps several tests share.
 * Because the store outlives each test, several tests undo their changes in finally blocks.
 */
package cn.com.zalnevex.pay.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.elecpay.ElecPayJobsTest;
import cn.com.zalnevex.pay.packet.Joins;
import cn.com.zalnevex.pay.business.fjbusinesspay.view.BussinessDetailActivity2;
import cn.com.zalnevex.pay.business.fjbusinesspay.view.QueryBusinessActivity3;
import cn.com.zalnevex.pay.business.lifepay.water.activity.LivesChargeActivity;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.PayHavePwdActivity;
import cn.com.zalnevex.pay.business.lifepay.water.activity.LivesChargeCheckActivity;
import cn.com.zalnevex.pay.business.lifepay.water.activity.LivesWaterSuccessActivity;
import cn.com.zalnevex.pay.business.lifepay.water.activity.LivesChargeCitySelectActivity;

/** Enterprise and life payments against the backend stand-in (on a phone screen in native graphics, for TestApp.assertShown: one sandbox, one stand-in). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class EnterpriseJobsTest {

    /**
     * Runs once before any test in the class. Every later TestApp.backend() call is expected to
     * reach this same store, since the tests add JSON objects to it and then read the backend's
     * changes back from those very objects.
     */
    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    /**
     * Runs before each test. The balance checks below read user U20240001, so that is the account
     * the payments here are expected to draw on.
     */
    @Before
    public void signIn() {
        TestApp.login();
    }

    /** The business-fee screen's tabs (looked up by their numeric ids) show the history and other-household pages. */
    @Test
    public void businessFeeTabsShowTheirPages() {
        // setup() takes the activity through create, start and resume, so its views and its first
        // fragment exist before any tab is pressed.
        QueryBusinessActivity3 a = Robolectric.buildActivity(QueryBusinessActivity3.class).setup().get();
        a.findViewById(R.id.left_bt).performClick();
        // left_bt must have put a fragment into qb_fragment_container; a null here means the
        // history tab shows nothing.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.qb_fragment_container) != null);
        // the history page lists the user's households from the stand-in
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.rv_elec_record);
        // waitFor polls until the recycler has an adapter with at least one row. Checking
        // getAdapter() first avoids a null dereference while the households are still loading.
        TestApp.waitFor("the households", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        a.findViewById(R.id.right_bt).performClick();
        // After right_bt the manager must hold exactly two fragments, so the other-household tab
        // has to add its page next to the history page and not replace it.
        assertTrue(a.getSupportFragmentManager().getFragments().size() == 2);
    }

    /** At the cashier that `from` started: paid from the balance with the pay password; the result goes back through the cashier to `from`. */
    private static void payFromBalance(android.app.Activity from, Intent cashier) {
        // The cashier intent that `from` recorded is built into a real PayChooseActivity, because
        // the started intent alone never creates the screen.
        PayChooseActivity pc = Robolectric.buildActivity(PayChooseActivity.class, cashier).setup().get();
        // The shared helper opens the password screen from the cashier and returns it; its result
        // code and intent are forwarded below.
        PayHavePwdActivity pwd = ElecPayJobsTest.payFromBalance(pc);
        // The results travel innermost first. The cashier has to receive the password screen's
        // result before it has a result of its own to hand to `from`. Swapping the two lines would
        // give `from` the cashier's result before the payment reached it.
        shadowOf(pc).receiveResult(pwd.getIntent(), shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        shadowOf(from).receiveResult(cashier, shadowOf(pc).getResultCode(), shadowOf(pc).getResultIntent());
    }

    /** A household's business fee queried on the other-household tab, chosen and paid from the balance, is gone from the next query. */
    @Test
    @Config(qualifiers = "w320dp-h426dp-mdpi") // the smallest phone screen: 立即交费 stays under the fees
    public void businessFeeIsPaidAndGoneFromTheNextQuery() {
        // paid is the fee that row 0 is expected to hold: 48.00 yuan for household 3500000002,
        // which the cashier must receive as the fen string 4800.
        com.google.gson.JsonObject paid = new com.google.gson.JsonObject();
        paid.addProperty("ITEM_ID", "BF9001");
        paid.addProperty("KIND", "BUSIFEE");
        paid.addProperty("POWER_USER_ID", "3500000002");
        paid.addProperty("NAME", "业务费-迁址");
        paid.addProperty("APP_NO", "350000000901");
        paid.addProperty("AMOUNT", "48.00");
        paid.addProperty("STATUS", "0");
        // deepCopy gives left the same household, kind and unpaid status as paid, with only its
        // id, name and amount changed. Changing one object afterwards never touches the other.
        com.google.gson.JsonObject left = paid.deepCopy();
        left.addProperty("ITEM_ID", "BF9002");
        left.addProperty("NAME", "业务费-校验");
        left.addProperty("AMOUNT", "15.50");
        // Both fees go into bizItems before the query screen is built, so the query sees them. The
        // stored objects are the ones the backend later updates, which is how the STATUS check
        // below sees the payment.
        TestApp.backend().store.list("bizItems").add(paid);
        TestApp.backend().store.list("bizItems").add(left);
        QueryBusinessActivity3 a = Robolectric.buildActivity(QueryBusinessActivity3.class).setup().get();
        BussinessDetailActivity2 detail = queriedFees(a, "3500000002").get();
        androidx.recyclerview.widget.RecyclerView rows = detail.findViewById(R.id.bottom_recycler_view);
        // One row for each fee seeded for this household.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Only the first row is ticked, so the order covers 48.00 alone. Ticking both would give
        // 48.00 + 15.50 = 63.50, sent as 6350.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_box_select).performClick();
        TestApp.assertShown("pay-now", detail.findViewById(R.id.submit_pay));
        // Submitting starts the cashier, whose ORDERAMOUNT is the ticked sum with its decimal
        // point dropped: 48.00 becomes "4800".
        detail.findViewById(R.id.submit_pay).performClick();
        Intent cashier = Joins.started(detail, PayChooseActivity.class);
        assertEquals("4800", cashier.getStringExtra("ORDERAMOUNT"));
        payFromBalance(detail, cashier);
        // The backend moves the paid fee's STATUS from "0" to "1" on the very object seeded above,
        // while left stays at "0".
        assertEquals("1", paid.get("STATUS").getAsString());
        // Only the start of the result screen is checked here, so the returned intent is not kept.
        Joins.started(detail, cn.com.zalnevex.pay.business.lifepay.elec.EleResultSuccessActivity.class);
        // the same query again lists only the fee left
        a.findViewById(R.id.btn_query).performClick();
        // The fee screen receives the query's answer as a serialized QueryBussFeeBean2 under
        // "result_data". With BF9001 paid, its list must hold BF9002 alone.
        cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryBussFeeBean2 again = (cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryBussFeeBean2)
                Joins.started(a, BussinessDetailActivity2.class).getSerializableExtra("result_data");
        assertEquals(1, again.getBUSS_FEE_LIST().size());
        assertEquals("BF9002", again.getBUSS_FEE_LIST().get(0).getRcvblId());
    }

    /** The other-household tab of `a` queried for `household` in area 35 (chosen in its chooser): the fee screen it starts, built. */
    private static ActivityController<BussinessDetailActivity2> queriedFees(QueryBusinessActivity3 a, String household) {
        Joins.pickArea(a, a.findViewById(R.id.ll_area), "35");
        ((EditText) a.findViewById(R.id.et_custom_number)).setText(household);
        a.findViewById(R.id.btn_query).performClick();
        // The fee screen is built from the intent the query screen recorded. The controller, not
        // the activity, is returned so that a caller can recreate the screen, as the rebuild test
        // does.
        ActivityController<BussinessDetailActivity2> detail =
                Robolectric.buildActivity(BussinessDetailActivity2.class, Joins.started(a, BussinessDetailActivity2.class)).setup();
        // Idling the main looper for 100 ms runs the work the fee screen posted during setup, so
        // its rows are bound before callers look up view holders.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return detail;
    }

    /** An unpaid business fee `id` of `household`, named `name`, of `amount` yuan, in the stand-in's store. */
    private static com.google.gson.JsonObject unpaidFee(String id, String household, String name, String amount) {
        // These fees carry no KIND or APP_NO, unlike the pair built by hand in the first payment
        // test. They are added straight to bizItems, and the returned object is the one the
        // backend later updates.
        com.google.gson.JsonObject fee = new com.google.gson.JsonObject();
        fee.addProperty("ITEM_ID", id);
        fee.addProperty("POWER_USER_ID", household);
        fee.addProperty("NAME", name);
        fee.addProperty("AMOUNT", amount);
        fee.addProperty("STATUS", "0");
        TestApp.backend().store.list("bizItems").add(fee);
        return fee;
    }

    /** A fee submitted and left unpaid at the cashier orders its own amount again once the fee screen is built anew (the phone turned). */
    @Test
    public void businessFeeOrdersItsAmountAgainAfterTheScreenIsRebuilt() {
        // The household has a single 48.00 fee, so the only row is the one ticked below.
        unpaidFee("BF9004", "3500000003", "业务费-更名", "48.00");
        ActivityController<BussinessDetailActivity2> detail = queriedFees(Robolectric.buildActivity(QueryBusinessActivity3.class).setup().get(), "3500000003");
        androidx.recyclerview.widget.RecyclerView rows = detail.get().findViewById(R.id.bottom_recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_box_select).performClick();
        detail.get().findViewById(R.id.submit_pay).performClick();
        // The first submit sends 4800 to the cashier. The cashier is never built, so the fee stays
        // unpaid and the order can be placed again.
        assertEquals("4800", Joins.started(detail.get(), PayChooseActivity.class).getStringExtra("ORDERAMOUNT"));
        // recreate() destroys and rebuilds the activity the way a configuration change does, using
        // the same controller. The rebuilt screen is then submitted without any row being ticked
        // again.
        detail.recreate();
        detail.get().findViewById(R.id.submit_pay).performClick();
        // The rebuilt screen must still order 4800, so the ticked fee and its amount have to
        // survive the rebuild instead of falling back to an empty selection.
        assertEquals("4800", Joins.started(detail.get(), PayChooseActivity.class).getStringExtra("ORDERAMOUNT"));
    }

    /** The single-fee pay chooser offers, for a fee above the balance, the balance as short and the bound card (its 添加新卡 row
     *  opens the add-card screen); the fee is paid by the card with the pay password. */
    @Test
    public void businessFeeAboveTheBalanceIsPaidByCard() {
        // The fee is set 26.00 above the user's current balance, so the balance can never cover
        // it, whatever the store starts with. For example, a balance of 100.00 gives a fee of
        // 126.00, sent as "12600".
        com.google.gson.JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        java.math.BigDecimal balance = new java.math.BigDecimal(user.get("DRW_BAL").getAsString());
        // setScale(2) without a rounding mode throws ArithmeticException if the stored balance has
        // nonzero digits past the second decimal, so the test expects a balance with at most two
        // decimals.
        String amount = balance.add(new java.math.BigDecimal("26.00")).setScale(2).toPlainString();
        com.google.gson.JsonObject card = TestApp.backend().store.find("cards", "CARDID", "C0001");
        // The card's balance is read before paying, so the last check can subtract exactly the fee
        // from it.
        java.math.BigDecimal cardBalance = new java.math.BigDecimal(card.get("BALANCE").getAsString());
        com.google.gson.JsonObject fee = unpaidFee("BF9082", "3500000002", "业务费-增容", amount);
        // Order BO2026082 is seeded directly in bizOrders instead of being placed through the fee
        // screen. FEES holds a deep copy of the fee, so the backend's later change to the fee
        // object is not mirrored into the order's copy.
        com.google.gson.JsonObject order = new com.google.gson.JsonObject();
        order.addProperty("ORDNO", "BO2026082");
        order.addProperty("USER_ID", "U20240001");
        order.addProperty("TYPE", "BUSIFEE");
        order.addProperty("TARGET", "BF9082");
        order.addProperty("ORDERAMOUNT", amount);
        order.addProperty("STATUS", "00");
        com.google.gson.JsonArray fees = new com.google.gson.JsonArray();
        fees.add(fee.deepCopy());
        order.add("FEES", fees);
        TestApp.backend().store.list("bizOrders").add(order);
        // ORDERAMOUNT is the fen form made by dropping the point, for example 126.00 becomes
        // "12600". This works only because amount always has exactly two decimals after
        // setScale(2).
        Intent in = new Intent().putExtra("ORDERAMOUNT", amount.replace(".", "")).putExtra("ORDNO", "BO2026082");
        cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay.BuniessPayChooseActivity c = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay.BuniessPayChooseActivity.class, in).setup().get();
        ListView cards = c.findViewById(R.id.lv_quickbank);
        // Exactly one bound card, C0001, must be listed before its row is used.
        TestApp.waitFor("the bound cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        // With the fee above the balance, the pay-from-balance row is hidden. Only the
        // short-balance line shows, with the balance at two decimals followed by 元（余额不足）.
        assertEquals(View.GONE, c.findViewById(R.id.rl_account_balance).getVisibility());
        assertEquals("余额  " + balance.setScale(2) + "元（余额不足）", TestApp.text(c, R.id.tv_balance_notenough));
        // Only the start of the add-card screen is checked. The chooser stays in place, so its
        // card row can still be pressed next.
        ElecPayJobsTest.click(c.findViewById(R.id.rl_payment_add_newcard_for_ele));
        Joins.started(c, cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity.class);
        TestApp.assertShown("the bound card", cards.getChildAt(0));
        // getChildAt(0) is the first visible row of the card list, which is the single bound card
        // checked above.
        ElecPayJobsTest.click(cards.getChildAt(0));
        cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay.BusniessPayHavePwdActivity pwd = ElecPayJobsTest.follow(c,
                cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay.BusniessPayHavePwdActivity.class);
        // The password screen must carry the chosen card's id, so the charge goes to C0001 and not
        // to the balance.
        assertEquals("C0001", pwd.getIntent().getStringExtra("CARDID"));
        cn.com.zalnevex.pay.SecureKeys.type(pwd.findViewById(R.id.cedt_paypwd), "123456");
        ElecPayJobsTest.click(pwd.findViewById(R.id.btn_submit));
        // Waiting on isFinishing holds the test until the password screen closes itself after the
        // backend's answer.
        TestApp.waitFor("the payment", pwd::isFinishing);
        assertEquals(1008, shadowOf(pwd).getResultCode());
        assertEquals("1", fee.get("STATUS").getAsString());
        // BigDecimal.equals compares scale as well as value, so the card's stored BALANCE must
        // keep two decimals. For example, 500.00 - 126.00 must be stored as 374.00, not 374.0.
        assertEquals(cardBalance.subtract(new java.math.BigDecimal(amount)), new java.math.BigDecimal(card.get("BALANCE").getAsString()));
    }

    /** The business-fee query (业务费查询, QueryBusinessActivity): household 3500000005, queried on its 用电户号 tab in the area picked, shows its fee due (16.40);
     *  确认支付 orders it, paid from the balance with the pay password; the pay's result screen shows the sum paid and its records picture (24 dp). */
    @Test
    @Config(qualifiers = "w320dp-h480dp-xxhdpi") // a small phone: the tabs and the area chosen stay above the history list
    public void businessFeeQueriedByHouseholdIsPaid() {
        // tv_should_pay_count must show this 16.40 once the fee screen loads.
        com.google.gson.JsonObject fee = unpaidFee("BF9083", "3500000005", "业务费-复电", "16.40");
        cn.com.zalnevex.pay.business.fjbusinesspay.view.QueryBusinessActivity a = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.fjbusinesspay.view.QueryBusinessActivity.class).setup().get();
        // Area 35 is chosen before anything else. The next two checks require the area label and
        // the 用电户号 tab to be visible at this small size.
        Joins.pickArea(a, a.findViewById(R.id.ll_area), "35");
        TestApp.assertShown("tv_show_area", a.findViewById(R.id.tv_show_area));
        TestApp.assertShown("tv_pay_coustom_number", a.findViewById(R.id.tv_pay_coustom_number));
        // The tab is pressed before its contrast is measured, so the colours measured are those of
        // the chosen state.
        ElecPayJobsTest.click(a.findViewById(R.id.tv_pay_coustom_number));
        android.widget.TextView tab = a.findViewById(R.id.tv_pay_coustom_number); // chosen: the white word on btn_background_orange
        // A ratio of at least 4.5 is the usual minimum contrast for normal-size text.
        assertTrue("用电户号 readable", TestApp.contrast(tab) >= 4.5);
        TestApp.assertShown("et_custom_number", a.findViewById(R.id.et_custom_number));
        ((EditText) a.findViewById(R.id.et_custom_number)).setText("3500000005");
        TestApp.assertShown("btn_query", a.findViewById(R.id.btn_query));
        ElecPayJobsTest.click(a.findViewById(R.id.btn_query));
        // toDetail and toChoose are kept because the results below must be handed back against the
        // same intents that started those screens.
        Intent toDetail = Joins.started(a, cn.com.zalnevex.pay.business.fjbusinesspay.view.BusniessDetailActivity.class);
        cn.com.zalnevex.pay.business.fjbusinesspay.view.BusniessDetailActivity detail = ElecPayJobsTest.open(
                cn.com.zalnevex.pay.business.fjbusinesspay.view.BusniessDetailActivity.class, toDetail);
        assertEquals("16.40", TestApp.text(detail, R.id.tv_should_pay_count));
        TestApp.assertShown("btn_sure_pay", detail.findViewById(R.id.btn_sure_pay));
        ElecPayJobsTest.click(detail.findViewById(R.id.btn_sure_pay));
        Intent toChoose = Joins.started(detail, cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay.BuniessPayChooseActivity.class);
        cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay.BuniessPayChooseActivity c = ElecPayJobsTest.open(
                cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay.BuniessPayChooseActivity.class, toChoose);
        // The balance row's text fills in only after the backend answers, so the test waits for it
        // to be non-empty before pressing the row.
        TestApp.waitFor("the balance row", () -> !TestApp.text(c, R.id.tv_account_balance).isEmpty());
        TestApp.assertShown("rl_account_balance", c.findViewById(R.id.rl_account_balance));
        ElecPayJobsTest.click(c.findViewById(R.id.rl_account_balance));
        cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay.BusniessPayHavePwdActivity pwd = ElecPayJobsTest.follow(c,
                cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay.BusniessPayHavePwdActivity.class);
        cn.com.zalnevex.pay.SecureKeys.type(pwd.findViewById(R.id.cedt_paypwd), "123456");
        ElecPayJobsTest.click(pwd.findViewById(R.id.btn_submit));
        TestApp.waitFor("the payment", pwd::isFinishing);
        // The backend has marked the fee paid on the seeded object itself.
        assertEquals("1", fee.get("STATUS").getAsString());
        // the pay's result (1008) goes back through the chooser and the fee screen to 业务费查询, which opens the result screen
        shadowOf(c).receiveResult(pwd.getIntent(), shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        // Each receiveResult must come after the one before it, because a screen has a result to
        // pass on only after it has received its own.
        shadowOf(detail).receiveResult(toChoose, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        shadowOf(a).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        cn.com.zalnevex.pay.business.fjbusinesspay.view.BusniessPaySuccessActivity done = ElecPayJobsTest.open(
                cn.com.zalnevex.pay.business.fjbusinesspay.view.BusniessPaySuccessActivity.class,
                Joins.started(a, cn.com.zalnevex.pay.business.fjbusinesspay.view.BusniessPaySuccessActivity.class));
        assertEquals("支付成功", TestApp.text(done, R.id.tv_order_status));
        assertEquals("16.40元", TestApp.text(done, R.id.tv_pay_count));
        TestApp.assertShown("btn_finish", done.findViewById(R.id.btn_finish));
        TestApp.assertShown("img_right", done.findViewById(R.id.img_right));
        // img_right's height must equal 24 dp in pixels, within one pixel. At this test's xxhdpi
        // density of 3.0 that is 72 px, so any height from 71 to 73 passes.
        assertEquals(24 * done.getResources().getDisplayMetrics().density, done.findViewById(R.id.img_right).getHeight(), 1);
    }

    /** The typed household 3500000002 shows in the multi-table bill; its 12.00 bill paid from the balance shows 12.00 元 on the result page,
     *  and the result's 收费记录 lists the payment (household, 12.00元) whose 打印票据 shows its ticket. */
    @Test
    public void multiTableBillOfTheTypedHouseholdIsPaid() throws ReflectiveOperationException, java.io.IOException {
        // The entry screen receives province "36" in NDG_DBDS_PRVINCE, and then the household
        // typed below.
        cn.com.zalnevex.pay.business.jxmtwithhold.MultiTableWithholdActivity a = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.jxmtwithhold.MultiTableWithholdActivity.class, new Intent().putExtra("NDG_DBDS_PRVINCE", "36")).setup().get();
        ((EditText) a.findViewById(R.id.et_customernumber)).setText("3500000002");
        a.findViewById(R.id.btn_confirm).performClick();
        // The bill screen is started for a result, so its intent comes from
        // getNextStartedActivityForResult. Its component is compared with the bill activity's
        // class name.
        Intent toBill = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(cn.com.zalnevex.pay.business.jxmtwithhold.MultiTableDetialBillActivity.class.getName(),
                toBill.getComponent().getClassName());
        cn.com.zalnevex.pay.business.jxmtwithhold.MultiTableDetialBillActivity bill = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.jxmtwithhold.MultiTableDetialBillActivity.class, toBill).setup().get();
        // Opening and closing the asset only proves the page file exists. If it were missing, open
        // throws IOException and the test fails.
        bill.getAssets().open("h5/jxmultitable/html/jxzd.html").close(); // the bill page it loads is shipped
        // bill_data is private, so it is read by reflection. It stays null until the bill has
        // loaded, which the poll below waits for.
        java.lang.reflect.Field billData = bill.getClass().getDeclaredField("bill_data");
        billData.setAccessible(true);
        // The lambda cannot throw the checked IllegalAccessException, so the exception is wrapped
        // in an AssertionError.
        TestApp.waitFor("the bill", () -> {
            try {
                return billData.get(bill) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        String shown = (String) billData.get(bill);
        // The loaded bill must contain the typed household and must not contain 3500000001,
        // another household in the store.
        assertTrue(shown.contains("3500000002") && !shown.contains("3500000001"));
        // the bill page's pay button hands its chosen bills to zdPay (amount in fen)
        bill.zdPay("{\"ORDERAMOUNT\":\"1200\",\"COUNT\":\"1\",\"RCVBL_YM\":\"202402\",\"BILL_DETAIL\":\"3500000002-202402\"}");
        Intent cashier = Joins.started(bill, PayChooseActivity.class);
        // Paying routes the cashier's result back to the bill screen, which then starts the result
        // screen read next.
        payFromBalance(bill, cashier);
        Class<cn.com.zalnevex.pay.business.jxmtwithhold.MultiTablePayResultActivity> resultScreen =
                cn.com.zalnevex.pay.business.jxmtwithhold.MultiTablePayResultActivity.class;
        cn.com.zalnevex.pay.business.jxmtwithhold.MultiTablePayResultActivity done =
                Robolectric.buildActivity(resultScreen, Joins.started(bill, resultScreen)).setup().get();
        assertEquals("12.00 元", TestApp.text(done, R.id.tv_money));
        // The backend brings the household's OWED to 0.00 once the bill is paid.
        assertEquals("0.00", TestApp.backend().store.find("households", "POWER_USER_ID", "3500000002").get("OWED").getAsString());
        // 收费记录 lists the payment with its household and sum; its 打印票据 shows the ticket
        TestApp.assertShown("multi-table records", done.findViewById(R.id.tv_right));
        ElecPayJobsTest.click(done.findViewById(R.id.tv_right));
        Class<cn.com.zalnevex.pay.business.jxmtwithhold.MultiTableChargeHistoryActivity> recordsScreen =
                cn.com.zalnevex.pay.business.jxmtwithhold.MultiTableChargeHistoryActivity.class;
        android.app.Activity records = Robolectric.buildActivity(recordsScreen, Joins.started(done, recordsScreen)).setup().get();
        // A one-element array lets the polling lambda keep the view it finds, because a lambda can
        // only capture effectively final locals.
        View[] row = new View[1];
        TestApp.waitFor("the payment's row", () -> (row[0] = TestApp.find(records.findViewById(R.id.list_view),
                v -> v.getId() == R.id.tv_id && "3500000002".equals(((android.widget.TextView) v).getText().toString()))) != null);
        // The parent of tv_id holds the row's name and status views, which are read together
        // below.
        View head = (View) row[0].getParent();
        assertEquals("王二 已付款", ((android.widget.TextView) head.findViewById(R.id.tv_name)).getText() + " " + ((android.widget.TextView) head.findViewById(R.id.tv_status)).getText());
        // Only a tv_get_bill that is shown is taken, so hidden print buttons in other rows are
        // skipped. Its parent holds the row's tv_pay_amount.
        View foot = TestApp.find(records.findViewById(R.id.list_view), v -> v.getId() == R.id.tv_get_bill && v.isShown());
        assertEquals("12.00元", ((android.widget.TextView) ((View) foot.getParent()).findViewById(R.id.tv_pay_amount)).getText().toString());
        TestApp.assertShown("multi-table ticket", foot);
        ElecPayJobsTest.click(foot);
        Class<cn.com.zalnevex.pay.business.jxmtwithhold.PrintBillActivity> ticketScreen = cn.com.zalnevex.pay.business.jxmtwithhold.PrintBillActivity.class;
        android.app.Activity ticket = Robolectric.buildActivity(ticketScreen, Joins.started(records, ticketScreen)).setup().get();
        // The ticket repeats the household and the 12.00 total that was paid.
        assertEquals("户号：3500000002", TestApp.text(ticket, R.id.tv_account_no));
        assertEquals("合计交费金额：12.00", TestApp.text(ticket, R.id.tv_sum_money));
    }

    /** The multi-table bill page's 添加账单 opens the add-household screen; the province, a household and its query password, 添加户号 and the slider add it to the user. */
    @Test
    public void multiTableBillAddsATypedHousehold() throws Exception {
        // h is fetched before the try, so the finally block can overwrite its OWNER_USER_ID even
        // when an assertion fails partway.
        com.google.gson.JsonObject h = TestApp.backend().store.find("households", "POWER_USER_ID", "3600000001");
        try {
            cn.com.zalnevex.pay.business.jxmtwithhold.MultiTableWithholdActivity a = Robolectric.buildActivity(
                    cn.com.zalnevex.pay.business.jxmtwithhold.MultiTableWithholdActivity.class, new Intent().putExtra("NDG_DBDS_PRVINCE", "36")).setup().get();
            ((EditText) a.findViewById(R.id.et_customernumber)).setText("3500000002");
            a.findViewById(R.id.btn_confirm).performClick();
            cn.com.zalnevex.pay.business.jxmtwithhold.MultiTableDetialBillActivity bill = Robolectric.buildActivity(
                    cn.com.zalnevex.pay.business.jxmtwithhold.MultiTableDetialBillActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
            // ll_addbill hides once the bill page has loaded for a user who already has
            // households, so its disappearance shows the page is ready.
            TestApp.waitFor("the bill page", () -> !bill.findViewById(R.id.ll_addbill).isShown()); // a user with households
            // pressOnPage presses the 添加账单 control inside the bill WebView, not a native view.
            ElecPayJobsTest.pressOnPage(bill.findViewById(R.id.webview_bill), "添加账单");
            Class<cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.AddBillNetActivity> addScreen =
                    cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.AddBillNetActivity.class;
            cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.AddBillNetActivity add =
                    Robolectric.buildActivity(addScreen, Joins.started(bill, addScreen)).setup().get();
            // The helper is given area 江西省, household 3600000001 and query password 333333.
            Intent fix = addBillHousehold(add, "江西省", "3600000001", "333333");
            // The household reaches AddBillFixActivity in POWER_USER_ID.
            assertEquals("3600000001", fix.getStringExtra("POWER_USER_ID")); // to be bound there by SMS
        } finally {
            h.addProperty("OWNER_USER_ID", "");
        }
    }

    /** The add-bill screen: `area` picked, household `id` and its query password typed, 添加 pressed and the captcha passed; the SMS screen it opens. */
    public static Intent addBillHousehold(android.app.Activity add, String area, String id, String query) {
        // The area chooser is opened through the minor-text view of the add_account_area item.
        Joins.pickArea(add, ((cn.com.zalnevex.pay.view.CommonItem) add.findViewById(R.id.add_account_area)).getMinorText(), area);
        cn.com.zalnevex.pay.view.EncryptEditText number = add.findViewById(R.id.add_account_number);
        TestApp.assertShown("bill-household", number);
        // EncryptEditText wraps a plain edit field reached through getCommonEdit, and the number
        // is typed there.
        number.getCommonEdit().setText(id);
        cn.com.zalnevex.pay.view.EncryptEditText pwd = add.findViewById(R.id.add_account_password);
        TestApp.assertShown("bill-query-password", pwd);
        pwd.getCommonEdit().setText(query);
        TestApp.assertShown("bill-add", add.findViewById(R.id.btn_confirm));
        ElecPayJobsTest.click(add.findViewById(R.id.btn_confirm));
        // The press is expected to raise the captcha as the most recent dialog. The instanceof
        // check fails the test if any other dialog, or none, appeared.
        android.app.Dialog captcha = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(captcha instanceof com.zalnevex.views.library.dialog.CaptchaDialog);
        // The captcha view is found by its class anywhere under the dialog's decor view, not by
        // id. After the press the add screen is expected to start AddBillFixActivity.
        TestApp.find(captcha.getWindow().getDecorView(), com.dx.mobile.captcha.DXCaptchaView.class).performClick(); // the slider passed
        return Joins.started(add, cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.AddBillFixActivity.class);
    }

    /** Rule: a short household number is refused with the screen's message. */
    @Test
    public void multiTableRefusesShortNumber() {
        // Clearing earlier toasts ensures the latest toast checked below comes from this screen.
        TestApp.resetToasts();
        cn.com.zalnevex.pay.business.jxmtwithhold.MultiTableWithholdActivity a = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.jxmtwithhold.MultiTableWithholdActivity.class, new Intent()).setup().get();
        ((EditText) a.findViewById(R.id.et_customernumber)).setText("12345");
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入正确的用电户号", ShadowToast.getTextOfLatestToast());
    }

    /** The e-invoice screen opens its H5 list from the settings' resource base; the stand-in serves that page, which asks the screen for its households. */
    @Test
    public void eInvoiceListLoadsItsPage() throws java.io.IOException {
        // The intent carries flag "0", province 36 and customer 3600000004.
        Intent in = new Intent().putExtra("flag", "0").putExtra("PROVINCE_CODE", "36").putExtra("CUSTOME_ID", "3600000004");
        cn.com.zalnevex.pay.business.electronicinvoice.EleInvonceListH5Activity a = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.electronicinvoice.EleInvonceListH5Activity.class, in).setup().get();
        // The WebView's shadow records the last URL loaded. It must point at the backend's port
        // with the settings' resource path.
        String url = shadowOf((android.webkit.WebView) a.findViewById(R.id.h5_webview)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + TestApp.backend().port() + "/mobresource/webhtml5/intelligence/eleinvoice/invoice.html", url);
        // The page is fetched over plain HTTP from the backend, outside the WebView, and read
        // whole as UTF-8 for the string checks below.
        try (java.io.InputStream page = new java.net.URL(url).openStream()) {
            String text = new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            // call('getBaseData' shows the page calls back into the screen's bridge for its data.
            assertTrue(text.contains("call('getBaseData'"));
            // it asks each household's invoice (requestAysnc to getinvoice) and offers adding a household (BindingAccountEleInvoice)
            assertTrue(text.contains("call('requestAysnc'") && text.contains("/mobilepay/rest/invoicecontrol/getinvoice")
                    && text.contains("'controllerName-android': 'cn.com.zalnevex.pay.business.electronicinvoice.BindingAccountEleInvoice'"));
        }
    }

    /** The enterprise zone lists the user's commercial (CONS_CODE 01) households from the stand-in. */
    @Test
    public void enterpriseZoneListsHouseholds() {
        com.google.gson.JsonObject h = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001");
        // CONS_CODE is set only for this test and removed in finally, because every test shares
        // the store.
        h.addProperty("CONS_CODE", "01");
        try {
            cn.com.zalnevex.pay.business.enterprise.EnterprisePrefectureMainActivity a = Robolectric.buildActivity(
                    cn.com.zalnevex.pay.business.enterprise.EnterprisePrefectureMainActivity.class).setup().get();
            androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.rv_household);
            // The list fills only after the backend answers, so the test waits for a non-empty
            // adapter.
            TestApp.waitFor("the households", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
            // the card shows the one 添加户号 of its state; it opens the add-household screen
            TestApp.waitFor("the card", () -> rv.findViewHolderForAdapterPosition(0) != null);
            View card = rv.findViewHolderForAdapterPosition(0).itemView;
            View add = null;
            int shown = 0;
            // The four add-household views stand for the card's possible states. Counting the
            // visible ones proves exactly one shows, and add keeps that one for the press.
            for (int id : new int[] {R.id.tv_add_account_loading, R.id.tv_add_account_error, R.id.tv_add_account_noraml, R.id.tv_add_account_noraml_shanxi}) {
                if (card.findViewById(id).isShown()) {
                    add = card.findViewById(id);
                    shown++;
                }
            }
            assertEquals(1, shown);
            TestApp.assertShown("enterprise-add-household", add);
            ElecPayJobsTest.click(add);
            // Only the start of BindingAddAccountActivity is checked.
            Joins.started(a, cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAddAccountActivity.class);
        } finally {
            h.remove("CONS_CODE");
        }
    }

    /** Enterprise payment lists the accounts the user paid from before. */
    @Test
    public void enterprisePayListsAccounts() {
        // The account is seeded under the signed-in user and removed in finally, so no other test
        // sees it.
        com.google.gson.JsonObject acc = new com.google.gson.JsonObject();
        acc.addProperty("USER_ID", "U20240001");
        acc.addProperty("A_ID", "A9001");
        acc.addProperty("ACC_NAME", "测试企业");
        acc.addProperty("ACC_NO", "6222000000009001");
        TestApp.backend().store.list("entAccounts").add(acc);
        try {
            cn.com.zalnevex.pay.business.enterprisepay.EnterprisePayActivity a = Robolectric.buildActivity(
                    cn.com.zalnevex.pay.business.enterprisepay.EnterprisePayActivity.class,
                    new Intent().putExtra("ORDNO", "O1")).setup().get();
            ListView list = a.findViewById(R.id.enterprise_pay_list);
            // The list must show at least the seeded account once the backend answers.
            TestApp.waitFor("the accounts", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        } finally {
            TestApp.backend().store.list("entAccounts").remove(acc);
        }
    }

    /** An enterprise household's order at the cashier: its enterprise row opens the payment screen, a new enterprise account typed there freezes
     *  the order, the freezing screen opens the stand-in's bank form and its result query reports the order in process. */
    @Test
    public void enterpriseAccountFreezesTheOrder() {
        // Order OENT84 for 12.00 is seeded unpaid, and it reaches the cashier below as the fen
        // string 1200.
        com.google.gson.JsonObject order = new com.google.gson.JsonObject();
        order.addProperty("ORDNO", "OENT84");
        order.addProperty("USER_ID", "U20240001");
        order.addProperty("TYPE", "ELEC");
        order.addProperty("TARGET", "3500000002");
        order.addProperty("ORDERAMOUNT", "12.00");
        order.addProperty("STATUS", "00");
        TestApp.backend().store.list("bizOrders").add(order);
        PayChooseActivity pc = Robolectric.buildActivity(PayChooseActivity.class, new Intent()
                .putExtra("ORDNO", "OENT84").putExtra("ORDERAMOUNT", "1200").putExtra("CONS_SORT_CODE", "02")).setup().get();
        // The enterprise row's visibility is read only after the cashier has its pay ways from the
        // backend.
        ElecPayJobsTest.settle(pc); // the pay ways answered
        View enterpriseRow = pc.findViewById(R.id.rl_payment_enterprise_for_ele);
        assertEquals(View.VISIBLE, enterpriseRow.getVisibility());
        enterpriseRow.performClick();
        Class<cn.com.zalnevex.pay.business.enterprisepay.EnterprisePayActivity> payScreen =
                cn.com.zalnevex.pay.business.enterprisepay.EnterprisePayActivity.class;
        cn.com.zalnevex.pay.business.enterprisepay.EnterprisePayActivity a = Robolectric.buildActivity(payScreen, Joins.started(pc, payScreen)).setup().get();
        a.findViewById(R.id.rl_add_account).performClick();
        Class<cn.com.zalnevex.pay.business.enterprisepay.EnterpriseBindingAccountActivity> bindScreen =
                cn.com.zalnevex.pay.business.enterprisepay.EnterpriseBindingAccountActivity.class;
        cn.com.zalnevex.pay.business.enterprisepay.EnterpriseBindingAccountActivity b =
                Robolectric.buildActivity(bindScreen, Joins.started(a, bindScreen)).setup().get();
        ((EditText) b.findViewById(R.id.et_bank_name)).setText("闽测贸易有限公司");
        ((EditText) b.findViewById(R.id.et_bank_number)).setText("6222020200112233445");
        // Submitting a new account on the binding screen leads to the freezing screen, built next
        // from the intent it recorded.
        b.findViewById(R.id.btn_submit).performClick();
        Class<cn.com.zalnevex.pay.business.enterprisepay.EnterpriseFreezingAccountActivity> freezeScreen =
                cn.com.zalnevex.pay.business.enterprisepay.EnterpriseFreezingAccountActivity.class;
        cn.com.zalnevex.pay.business.enterprisepay.EnterpriseFreezingAccountActivity f =
                Robolectric.buildActivity(freezeScreen, Joins.started(b, freezeScreen)).setup().get();
        // The order is now frozen: the backend stores the typed account number under FROZEN_ORDNO
        // OENT84.
        assertEquals("6222020200112233445", TestApp.backend().store.find("entAccounts", "FROZEN_ORDNO", "OENT84").get("ACC_NO").getAsString());
        // The freezing screen's next started intent carries the backend's bank form URL, with the
        // order number as a query parameter.
        assertEquals("http://127.0.0.1:" + TestApp.backend().port() + "/h5/entpay/form.html?ORDNO=OENT84", shadowOf(f).getNextStartedActivity().getDataString());
        f.findViewById(R.id.btn_confirm).performClick();
        TestApp.waitFor("the result", f::isFinishing);
        // The result query must end the screen with ELE_ENTERPRISE_PROCESSING as its result code.
        assertEquals(cn.com.zalnevex.pay.business.enterprisepay.EnterpriseBindingAccountActivity.ELE_ENTERPRISE_PROCESSING, shadowOf(f).getResultCode());
    }

    /** The settlement query of a payee account lists the payments to the company in the days chosen; a row opens its details. */
    @Test
    public void enterpriseQueryListsThePaymentsToTheCompany() throws ReflectiveOperationException {
        // These four user fields let the query screen show the company. finally removes them all,
        // so later tests see the user as before.
        com.google.gson.JsonObject u = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        u.addProperty("FACE_COMPARE_STATUS", "02");
        u.addProperty("AUDIT_STATUS", "10");
        u.addProperty("COMPANY_ID", "E35");
        u.addProperty("COMPANY_NAME", "闽测电力服务公司");
        com.google.gson.JsonObject paid = new com.google.gson.JsonObject();
        paid.addProperty("PAYEE_NAME", "闽测电力服务公司");
        paid.addProperty("PAYEE_ACCOUNT", "6222888800001111");
        paid.addProperty("PUR_ORDER_NO", "PO2026001");
        paid.addProperty("PAYER_NAME", "榕城五金店");
        paid.addProperty("PAY_AMT", "318.40");
        // PAY_DATE is formatted from the current clock as yyyyMMddHHmmss, so the payment is dated
        // at test time whatever day the test runs.
        paid.addProperty("PAY_DATE", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        TestApp.backend().store.list("companyPayments").add(paid);
        try {
            cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryMainActivity a = Robolectric.buildActivity(
                    cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryMainActivity.class).setup().get();
            TestApp.waitFor("the company", () -> "闽测电力服务公司".equals(TestApp.text(a, R.id.tv_company_name)));
            assertEquals("结算明细查询", TestApp.text(a, com.zalnevex.htjcadsdk.R.id.tv_title));
            ((EditText) a.findViewById(R.id.et_account_right)).setText("6222888800001111");
            // Resetting ViewUtil's static lastClickTime to 0 keeps the query press from depending
            // on when the last click in this JVM was recorded.
            java.lang.reflect.Field lastClick = cn.com.zalnevex.pay.utils.ViewUtil.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
            a.findViewById(R.id.btn_query).performClick();
            Class<cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryInfoListActivity> listScreen =
                    cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryInfoListActivity.class;
            cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryInfoListActivity list =
                    Robolectric.buildActivity(listScreen, Joins.started(a, listScreen)).setup().get();
            androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rv_enterprise_query_list);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // the list's auto refresh runs after its delay
            TestApp.waitFor("the payments", () -> rows.getAdapter().getItemCount() == 1);
            // A further 100 ms of idling lets the bound rows lay out before row 0 is pressed.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent details = Joins.started(list, cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryInfoListItemDetailsActivity.class);
            // The details screen receives the row as an EnterpriseQueryListDetailBean, and its
            // order number must be the seeded one.
            assertEquals("PO2026001", ((cn.com.zalnevex.pay.business.enterprisequery.bean.EnterpriseQueryListDetailBean)
                    details.getSerializableExtra("EnterpriseQueryListDetailBean")).PUR_ORDER_NO);
        } finally {
            for (String k : new String[]{"FACE_COMPARE_STATUS", "AUDIT_STATUS", "COMPANY_ID", "COMPANY_NAME"}) {
                u.remove(k);
            }
        }
    }

    /** A verified user without a company checks the face at 立即认证 (人脸识别, a face picture given), then adds a company at
     *  立即认证 (its name and code, the licence and the authorization picked from the album); the company, audited, shows whole on
     *  企业信息查看, whose 解绑 unbinds it: the query asks for a company again. */
    @Test
    public void enterpriseIsAddedShownWholeAndUnbound() throws java.io.IOException {
        com.google.gson.JsonObject u = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        // Storage and camera permissions are granted on the application first, so the face and
        // album steps pass their permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        try {
            cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryMainActivity a = Robolectric.buildActivity(
                    cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryMainActivity.class).setup().get();
            // the real-named user's 立即认证 first checks the face: a face picture given and confirmed on 人脸识别
            TestApp.waitFor("e企查", () -> "e企查".equals(TestApp.text(a, com.zalnevex.htjcadsdk.R.id.tv_title)));
            pressCertify(a, "face");
            Class<cn.com.zalnevex.pay.moudle.setings.safe.swipface.LivenessActivity> faceScreen =
                    cn.com.zalnevex.pay.moudle.setings.safe.swipface.LivenessActivity.class;
            cn.com.zalnevex.pay.moudle.setings.safe.swipface.LivenessActivity face = ElecPayJobsTest.open(faceScreen, Joins.started(a, faceScreen));
            // The face picture is written in the cache directory, and its path is typed into
            // et_image_path instead of being captured by the camera.
            java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
            writePicture(picture);
            ((EditText) face.findViewById(R.id.et_image_path)).setText(picture.getPath());
            TestApp.assertShown("face-confirm", face.findViewById(R.id.btn_confirm));
            ElecPayJobsTest.click(face.findViewById(R.id.btn_confirm));
            // Once the face is confirmed, the main screen's title turns to 企业信息添加, and 立即认证 now
            // leads to adding a company.
            TestApp.waitFor("企业信息添加", () -> "企业信息添加".equals(TestApp.text(a, com.zalnevex.htjcadsdk.R.id.tv_title)));
            pressCertify(a, "certify");
            Class<cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryInfoAddActivity> addScreen =
                    cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryInfoAddActivity.class;
            Intent toAdd = Joins.started(a, addScreen);
            cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryInfoAddActivity add = ElecPayJobsTest.open(addScreen, toAdd);
            TestApp.assertShown("et_enterprise_name", add.findViewById(R.id.et_enterprise_name));
            ((EditText) add.findViewById(R.id.et_enterprise_name)).setText("榕城测试电器有限公司");
            ((EditText) add.findViewById(R.id.et_social_credit_code)).setText("91350100MA2Y0TEST8");
            pickFromAlbum(add, R.id.tib_business_license, "BUSINESS_LICENCE.png");
            pickFromAlbum(add, R.id.tib_authorization, "ENT_BAILMENT.png");
            TestApp.assertShown("btn_submit", add.findViewById(R.id.btn_submit));
            ElecPayJobsTest.click(add.findViewById(R.id.btn_submit));
            TestApp.waitFor("the company added", add::isFinishing);
            // The add screen's result is handed to the main screen, which then shows the new
            // company's name.
            shadowOf(a).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
            TestApp.waitFor("the company", () -> "榕城测试电器有限公司".equals(TestApp.text(a, R.id.tv_company_name)));
            TestApp.assertShown("img_right", a.findViewById(R.id.img_right));
            ElecPayJobsTest.click(a.findViewById(R.id.img_right));
            Class<cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryInfoActivity> infoScreen =
                    cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryInfoActivity.class;
            Intent toInfo = Joins.started(a, infoScreen);
            cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryInfoActivity info = ElecPayJobsTest.open(infoScreen, toInfo);
            assertEquals("91350100MA2Y0TEST8", TestApp.text(info, R.id.tv_social_credit_code));
            // The authorized account is shown masked, with only its first three and last four
            // digits visible.
            assertEquals("138****0001", TestApp.text(info, R.id.tv_authorizered_account));
            assertEquals("测试用户", TestApp.text(info, R.id.tv_authorizer_name));
            TestApp.assertShown("tv_right", info.findViewById(R.id.tv_right));
            ElecPayJobsTest.click(info.findViewById(R.id.tv_right));
            // 解绑 raises a confirmation dialog, and the unbinding runs only after its btn_ok is
            // pressed.
            View confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
            TestApp.assertShown("unbind-confirm", confirm);
            ElecPayJobsTest.click(confirm);
            TestApp.waitFor("the unbinding", info::isFinishing);
            // Only the result code is passed back. Afterwards the main screen must return to
            // asking for a company.
            shadowOf(a).receiveResult(toInfo, shadowOf(info).getResultCode(), null);
            TestApp.waitFor("no company", () -> "企业信息添加".equals(TestApp.text(a, com.zalnevex.htjcadsdk.R.id.tv_title)));
        } finally {
            // finally removes every field the flow may have written on the user, including
            // FAIL_REASON and ENT_SOCIAL_CODE, which this test never sets itself.
            for (String k : new String[]{"FACE_COMPARE_STATUS", "AUDIT_STATUS", "FAIL_REASON", "COMPANY_ID", "COMPANY_NAME", "ENT_SOCIAL_CODE"}) {
                u.remove(k);
            }
        }
    }

    /** The enterprise query's 立即认证, once it shows, pressed. */
    private static void pressCertify(cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryMainActivity a, String name) {
        // 立即认证 is found by its text anywhere under empty_vg. It is kept in a one-element array
        // because the polling lambda cannot assign a local.
        View[] certify = new View[1];
        TestApp.waitFor("立即认证", () -> (certify[0] = TestApp.find(a.findViewById(R.id.empty_vg), v -> v instanceof android.widget.TextView
                && "立即认证".equals(((android.widget.TextView) v).getText().toString()))) != null);
        TestApp.assertShown(name, certify[0]);
        ElecPayJobsTest.click(certify[0]);
    }

    /** On the company-add screen: the picture button `id` pressed, 从相册选择 in its sheet, a picture picked and cropped; kept as `file`. */
    private static void pickFromAlbum(cn.com.zalnevex.pay.business.enterprisequery.EnterpriseQueryInfoAddActivity add, int id, String file) throws java.io.IOException {
        // The picture file's name without .png serves as the label for the visibility check.
        TestApp.assertShown(file.replace(".png", ""), add.findViewById(id));
        ElecPayJobsTest.click(add.findViewById(id));
        android.widget.PopupWindow sheet;
        try {
            // The sheet is the activity's private pop field, read by reflection because it is not
            // a view in the activity's layout.
            java.lang.reflect.Field f = add.getClass().getDeclaredField("pop");
            f.setAccessible(true);
            sheet = (android.widget.PopupWindow) f.get(add);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        View album = sheet.getContentView().findViewById(R.id.tv_album);
        TestApp.assertShown("album", album);
        ElecPayJobsTest.click(album);
        // The album press starts the picker for a result. It is answered with RESULT_OK and the
        // file Uri of a freshly written picture.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        java.io.File picked = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + file);
        writePicture(picked);
        shadowOf(add).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked picture leads to a crop request. The test writes a picture where the
        // request's EXTRA_OUTPUT points, then answers the request with RESULT_OK.
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        writePicture(new java.io.File(((Uri) crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(add).receiveResult(crop.intent, android.app.Activity.RESULT_OK, new Intent());
        // The test waits until a file with this name exists in FaceFileUtils.FACE_DIR, where the
        // add screen keeps the cropped picture.
        TestApp.waitFor(file, () -> new java.io.File(cn.com.zalnevex.pay.moudle.setings.safe.swipface.FaceFileUtils.FACE_DIR, file).isFile());
    }

    /** A small white picture (a photo of a document) at `to`, as the album hands it over. */
    public static void writePicture(java.io.File to) throws java.io.IOException {
        // mkdirs creates any missing parent directories and does nothing if they already exist.
        to.getParentFile().mkdirs();
        // The bitmap is 120 by 80 pixels in ARGB_8888 and filled white, small enough to write and
        // decode quickly.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(120, 80, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(android.graphics.Color.WHITE);
        try (java.io.OutputStream out = new java.io.FileOutputStream(to)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The invoice page's 添加户号 opens the binding screen; a household taken there with its query password and SMS code is in the
     *  page's household list again, and the page's invoice question for it answers the e-invoice of its paid order. */
    @Test
    public void eInvoiceHouseholdIsBoundAndListed() throws org.json.JSONException {
        // A paid order for household 3500000002, with a pay order id and a pay time, gives
        // getinvoice something to answer with the 23.40 sum.
        com.google.gson.JsonObject paid = new com.google.gson.JsonObject();
        paid.addProperty("ORDNO", "OINV81");
        paid.addProperty("USER_ID", "U20240001");
        paid.addProperty("TYPE", "ELEC");
        paid.addProperty("TARGET", "3500000002");
        paid.addProperty("ORDERAMOUNT", "23.40");
        paid.addProperty("STATUS", "02");
        paid.addProperty("PAYTIME", "20260301101500");
        paid.addProperty("PAYORDERID", "P81");
        TestApp.backend().store.list("bizOrders").add(paid);
        cn.com.zalnevex.pay.business.electronicinvoice.EleInvonceListH5Activity page = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.electronicinvoice.EleInvonceListH5Activity.class, new Intent().putExtra("flag", "1")).setup().get();
        // The bridge is built directly on the page, so the test calls its methods the way the
        // page's script would.
        cn.com.zalnevex.pay.business.electronicinvoice.JSBridge4EletronicvoiceList bridge =
                new cn.com.zalnevex.pay.business.electronicinvoice.JSBridge4EletronicvoiceList(page);
        // goToActivity starts the binding screen for a result, which is read back from the page's
        // shadow.
        bridge.goToActivity("cn.com.zalnevex.pay.business.electronicinvoice.BindingAccountEleInvoice", null, status -> { });
        Intent toBind = shadowOf(page).getNextStartedActivityForResult().intent;
        cn.com.zalnevex.pay.business.electronicinvoice.BindingAccountEleInvoice b = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.electronicinvoice.BindingAccountEleInvoice.class, toBind).setup().get();
        Joins.pickArea(b, b.findViewById(R.id.ly_ele_address), "35");
        ((EditText) b.findViewById(R.id.et_ele_no)).setText("3500000002");
        ((cn.com.zalnevex.pay.view.EncryptEditText) b.findViewById(R.id.add_account_password)).getCommonEdit().setText("111111");
        TestApp.assertShown("tv_btn_get_msg", b.findViewById(R.id.tv_btn_get_msg));
        b.findViewById(R.id.tv_btn_get_msg).performClick();
        // The code counts as sent once the button's text shows the countdown ending in 秒重新发送.
        TestApp.waitFor("the code sent", () -> TestApp.text(b, R.id.tv_btn_get_msg).endsWith("秒重新发送"));
        ((EditText) b.findViewById(R.id.et_msg_code)).setText("123456");
        b.findViewById(R.id.btn_confirm).performClick();
        TestApp.waitFor("the binding", b::isFinishing);
        assertEquals(1031, shadowOf(b).getResultCode());
        shadowOf(page).receiveResult(toBind, 1031, null); // the screen loads its page again
        String[] listed = new String[2];
        cn.com.zalnevex.pay.business.electronicinvoice.JSBridge4EletronicvoiceList.IContentJSCallback answer =
                new cn.com.zalnevex.pay.business.electronicinvoice.JSBridge4EletronicvoiceList.IContentJSCallback() {
                    @Override
                    public void callback(com.msj.javajsbright.ResponseStatus status, String content) {
                        // The same callback serves both questions. The first answer fills
                        // listed[0] and every later one fills listed[1], keeping the household
                        // list and the invoice apart.
                        listed[listed[0] == null ? 0 : 1] = content;
                    }

                    @Override
                    public void callbackResponse(com.msj.javajsbright.ResponseStatus status) {
                    }
                };
        bridge.getBaseData(answer);
        TestApp.waitFor("the households", () -> listed[0] != null);
        assertTrue(listed[0].contains("\"POWER_USER_ID\":\"3500000002\""));
        // per household the page asks the stand-in's getinvoice (its own server) through requestAysnc
        bridge.requestAysnc("http://127.0.0.1:" + TestApp.backend().port() + "/mobilepay/rest/invoicecontrol/getinvoice",
                new org.json.JSONObject().put("POWER_USER_ID", "3500000002"), answer);
        TestApp.waitFor("the invoice", () -> listed[1] != null);
        // On failure the invoice answer is printed as the assertion message. It must carry
        // INVOICE_FLAG 1 and the order's 23.40.
        assertTrue(listed[1], listed[1].contains("\"INVOICE_FLAG\":\"1\"") && listed[1].contains("\"AMOUNT\":\"23.40\""));
    }

    /** A group number of Fujian with its query password binds; the list shows it and tapping it opens its detail. */
    @Test
    public void groupCustomerIsBoundAndOpensItsDetail() throws ReflectiveOperationException {
        // The group is seeded in area 35 with query password 246810, the same values the binding
        // screen is given below.
        com.google.gson.JsonObject g = new com.google.gson.JsonObject();
        g.addProperty("GROUP_USER_ID", "3590000009");
        g.addProperty("GROUP_USER_NAME", "闽测集团");
        g.addProperty("AREA_CODE", "35");
        g.addProperty("QUERY_PWD", "246810");
        g.addProperty("GROUP_ADDR", "测试市集团路9号");
        TestApp.backend().store.list("groupCustomers").add(g);
        // lastClickTime is fetched once and reset to 0 before each press that depends on click
        // timing.
        java.lang.reflect.Field lastClick = cn.com.zalnevex.pay.utils.ViewUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        cn.com.zalnevex.pay.business.groupcustomermanage.GroupCustomerManageActivity a = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.groupcustomermanage.GroupCustomerManageActivity.class).setup().get();
        // ll_group_have being GONE means no group is bound yet, so the binding button is shown.
        TestApp.waitFor("no group bound yet", () -> a.findViewById(R.id.ll_group_have).getVisibility() == View.GONE);
        TestApp.assertShown("btn_confirm_binding", a.findViewById(R.id.btn_confirm_binding));
        a.findViewById(R.id.btn_confirm_binding).performClick();
        Class<cn.com.zalnevex.pay.business.groupcustomermanage.GroupCustomerManageBindingActivity> bindScreen =
                cn.com.zalnevex.pay.business.groupcustomermanage.GroupCustomerManageBindingActivity.class;
        cn.com.zalnevex.pay.business.groupcustomermanage.GroupCustomerManageBindingActivity b =
                Robolectric.buildActivity(bindScreen, Joins.started(a, bindScreen)).setup().get();
        Joins.pickArea(b, b.findViewById(R.id.add_account_area), "35");
        // ac_binding_add_tv hides once the check code has arrived, so the code field can be
        // filled.
        TestApp.waitFor("the check code", () -> b.findViewById(R.id.ac_binding_add_tv).getVisibility() == View.GONE);
        TestApp.assertShown("et_binding_account_number", b.findViewById(R.id.et_binding_account_number));
        assertEquals("请输入集团户号", ((EditText) b.findViewById(R.id.et_binding_account_number)).getHint().toString()); // it asks for the group number
        ((EditText) b.findViewById(R.id.et_binding_account_number)).setText("3590000009");
        ((EditText) b.findViewById(R.id.et_binding_account_password)).setText("246810");
        ((EditText) b.findViewById(R.id.et_binding_account_tel)).setText("13800000001");
        ((EditText) b.findViewById(R.id.ac_binding_add_et)).setText(TestApp.backend().store.data.get("FEEDBACK_CODE").getAsString());
        lastClick.setLong(null, 0L);
        b.findViewById(R.id.btn_confirm_binding).performClick();
        TestApp.waitFor("the binding", b::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // A fresh list screen is built, so the groups are loaded again after the binding.
        cn.com.zalnevex.pay.business.groupcustomermanage.GroupCustomerManageActivity list = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.groupcustomermanage.GroupCustomerManageActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.slv_binding_account);
        TestApp.waitFor("the group", () -> rows.getAdapter().getCount() == 1);
        // The bound-groups part shows, and the binding button of the none-bound part must be
        // hidden.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_group_have).getVisibility()); // the bound-groups part, not the none-bound one
        org.junit.Assert.assertFalse(list.findViewById(R.id.btn_confirm_binding).isShown());
        lastClick.setLong(null, 0L);
        // performItemClick is given a view made by the adapter for position 0, since the list has
        // not laid out any child rows.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent detail = Joins.started(list, cn.com.zalnevex.pay.business.groupcustomermanage.GroupCustomerManageDetailActivity.class);
        cn.com.zalnevex.pay.business.groupcustomermanage.GroupCustomerManageDetailActivity d = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.groupcustomermanage.GroupCustomerManageDetailActivity.class, detail).setup().get();
        assertEquals("闽测集团", TestApp.text(d, R.id.tv_account_name));
    }

    /** The group binding's check code is measured again for each code it is given: a wider code, as a refresh may bring, widens it. */
    @Test
    public void groupBindingCheckCodeFitsANewCode() {
        cn.com.zalnevex.pay.business.groupcustomermanage.GroupCustomerManageBindingActivity b = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.groupcustomermanage.GroupCustomerManageBindingActivity.class).setup().get();
        TestApp.waitFor("the check code", () -> b.findViewById(R.id.ac_binding_add_tv).getVisibility() == View.GONE);
        cn.com.zalnevex.pay.view.VerifyCode code = b.findViewById(R.id.ac_binding_add_verifycode);
        // Idling the looper lets the code view measure and lay out, so getWidth returns its real
        // width.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        int width = code.getWidth();
        // WMWM uses some of the widest letters, so a relayout must make the view wider than the
        // code it showed before.
        code.getValidationCode("WMWM");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The message shows both widths when the view did not grow.
        assertTrue(width + " then " + code.getWidth(), code.getWidth() > width);
    }

    /** The home menu's water item opens life payments; a city, its water company and an account number show the bill; its order paid from the balance.
     *  An account owing two periods offers them as a choice; the one chosen and paid is gone from the next query. */
    @Test
    public void waterBillIsPaidFromTheBalance() {
        // OVERDUE 3650 must turn into a 36.50 order, so the account's debt is read in fen and the
        // order is placed in yuan.
        com.google.gson.JsonObject acc = new com.google.gson.JsonObject();
        acc.addProperty("ART_NO", "W3501");
        acc.addProperty("CUMSTER_NO", "880001");
        acc.addProperty("CUMSTER_NAME", "水费用户");
        acc.addProperty("CUMSTER_ADDR", "测试市一路1号");
        acc.addProperty("OVERDUE", "3650");
        TestApp.backend().store.list("lifeAccounts").add(acc);
        LivesChargeActivity a = lifePayments("deb://links.example/watercharge");
        LivesChargeCheckActivity bill = lifeBill(a, "880001");
        Intent cashier = confirmLifeBill(bill);
        // The cashier's ORDNO finds the order the bill page placed with the backend.
        com.google.gson.JsonObject order = TestApp.backend().store.find("bizOrders", "ORDNO", cashier.getStringExtra("ORDNO"));
        assertEquals("36.50", order.get("ORDERAMOUNT").getAsString());
        // paid from the balance with the pay password
        com.google.gson.JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        // The balance is read before paying, so the check after payment can subtract exactly
        // 36.50.
        java.math.BigDecimal bal = new java.math.BigDecimal(user.get("DRW_BAL").getAsString());
        payFromBalance(bill, cashier); // the pay result goes back through the cashier to the bill page, which shows the success page
        assertEquals("02", order.get("STATUS").getAsString());
        // BigDecimal.equals also compares scale, so the stored DRW_BAL must keep two decimals,
        // like bal minus 36.50.
        assertEquals(bal.subtract(new java.math.BigDecimal("36.50")), new java.math.BigDecimal(user.get("DRW_BAL").getAsString()));
        LivesWaterSuccessActivity done = Robolectric.buildActivity(LivesWaterSuccessActivity.class,
                Joins.started(bill, LivesWaterSuccessActivity.class)).setup().get();
        assertEquals("36.50 元", ((cn.com.zalnevex.pay.view.CommonItem) done.findViewById(R.id.payAmount)).getMinorText().getText().toString());
        TestApp.assertShown("bt_ok", done.findViewById(R.id.bt_ok));
        // the seeded 880002 owes 202609 (26.00) and 202610 (32.00): 202610 is chosen and paid alone
        LivesChargeCheckActivity two = lifeBill(a, "880002");
        // The bill fragment's root view holds the period choices, found as a RadioGroup anywhere
        // beneath it.
        android.view.ViewGroup rows = (android.view.ViewGroup) two.getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder).getView();
        android.widget.RadioGroup periods = TestApp.find(rows, android.widget.RadioGroup.class);
        TestApp.assertShown("period", periods.getChildAt(1));
        // The second period, 202610 at 32.00, is chosen, so the order must come to 32.00 and not
        // 58.00.
        periods.getChildAt(1).performClick();
        Intent cashier2 = confirmLifeBill(two);
        assertEquals("32.00", TestApp.backend().store.find("bizOrders", "ORDNO", cashier2.getStringExtra("ORDNO")).get("ORDERAMOUNT").getAsString());
        payFromBalance(two, cashier2);
        // After paying, a new query for 880002 must show no choice, because one period is left:
        // 202609 at 26.00.
        android.view.View left = lifeBill(a, "880002").getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder).getView();
        assertEquals(null, TestApp.find(left, android.widget.RadioGroup.class));
        assertTrue(TestApp.find(left, v -> v instanceof android.widget.TextView && "202609".equals(((android.widget.TextView) v).getText().toString())) != null);
        assertTrue(TestApp.find(left, v -> v instanceof android.widget.TextView && "26.00元".equals(((android.widget.TextView) v).getText().toString())) != null);
    }

    /** The home menu's 有线电视 item opens life payments for TV; 测试市's seeded TV unit and account 880003 show its bill, paid from the balance. */
    @Test
    public void tvBillIsPaidFromTheBalance() {
        LivesChargeActivity a = lifePayments("deb://links.example/tvcharge");
        // The title's contrast must reach 4.5.
        assertTrue("有线电视 readable", TestApp.contrast(a.findViewById(R.id.common_title).findViewById(R.id.tv_title)) >= 4.5);
        LivesChargeCheckActivity bill = lifeBill(a, "880003");
        // After the city is chosen, the first unit for it must be the TV unit expected for account
        // 880003.
        assertEquals("测试市有线电视", ((cn.com.zalnevex.pay.view.CommonItem) a.findViewById(R.id.charge_unit)).getMinorText().getText().toString());
        Intent cashier = confirmLifeBill(bill);
        com.google.gson.JsonObject order = TestApp.backend().store.find("bizOrders", "ORDNO", cashier.getStringExtra("ORDNO"));
        // The seeded TV account's bill comes to 25.00.
        assertEquals("25.00", order.get("ORDERAMOUNT").getAsString());
        payFromBalance(bill, cashier);
        assertEquals("02", order.get("STATUS").getAsString());
    }

    /** Opens life payments from the home menu's link and chooses the first city (测试市); the page's first unit for it is then chosen. */
    private static LivesChargeActivity lifePayments(String link) {
        LivesChargeActivity.cityInfo = null; // as on a fresh start: a city kept from an earlier test would load its fields twice, the second time over the typed account
        LivesChargeActivity a = Robolectric.buildActivity(LivesChargeActivity.class, Joins.homeMenu(link)).setup().get();
        TestApp.waitFor("the charge page", () -> a.getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder) != null);
        // Intents the page started while loading are cleared, so the next intent started for a
        // result is the city picker opened below.
        shadowOf(a).clearNextStartedActivities();
        TestApp.assertShown("charge_city", a.findViewById(R.id.charge_city));
        a.findViewById(R.id.charge_city).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        LivesChargeCitySelectActivity cities = Robolectric.buildActivity(LivesChargeCitySelectActivity.class, pick).setup().get();
        ListView list = cities.findViewById(R.id.country_lvcountry);
        TestApp.waitFor("the cities", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The first city is chosen with a view made by the adapter for position 0, because the
        // list may not have laid out rows yet.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The picker's result is handed back to the charge page, which then loads that city's
        // units and account fields.
        shadowOf(a).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        return a;
    }

    /** Presses the bill page's 确认支付 (its last row, its word readable on btn_enable_state) and returns the cashier it starts. */
    private static Intent confirmLifeBill(LivesChargeCheckActivity bill) {
        android.view.ViewGroup check = (android.view.ViewGroup) bill.getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder).getView();
        // 确认支付 is taken to be the fragment root's last child, since it is found by position and
        // not by id.
        android.widget.TextView pay = (android.widget.TextView) check.getChildAt(check.getChildCount() - 1);
        TestApp.assertShown("check-pay", pay);
        assertTrue("确认支付 readable", TestApp.contrast(pay) >= 4.5);
        pay.performClick();
        return Joins.started(bill, PayChooseActivity.class);
    }

    /** Types account consNo on the life-payment page a, queries it and opens the bill page it starts. */
    private static LivesChargeCheckActivity lifeBill(LivesChargeActivity a, String consNo) {
        android.view.ViewGroup fields = a.findViewById(R.id.input_container);
        // The account fields are added only after the city's units load, so the test waits for the
        // first field to exist.
        TestApp.waitFor("the account field", () -> fields.getChildCount() > 0);
        ((cn.com.zalnevex.pay.view.CommonItem) fields.getChildAt(0)).getMinorText().setText(consNo);
        TestApp.assertShown("btn_query", a.findViewById(R.id.btn_query));
        a.findViewById(R.id.btn_query).performClick();
        LivesChargeCheckActivity bill = Robolectric.buildActivity(LivesChargeCheckActivity.class,
                Joins.started(a, LivesChargeCheckActivity.class)).setup().get();
        // The test waits until the bill page's fragment is a LivesChargeCheckFragment, since
        // another fragment may sit there before the bill arrives.
        TestApp.waitFor("the bill page", () -> bill.getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder)
                instanceof cn.com.zalnevex.pay.business.lifepay.water.fragment.LivesChargeCheckFragment);
        return bill;
    }

    /** An activity registered for later sets an alarm; its broadcast posts the notification. */
    @Test
    public void activityAlarmPostsNotification() {
        // The application context is used, so the alarm and the notification go through the same
        // system services the shadows track.
        Context c = RuntimeEnvironment.getApplication();
        Intent broadcast = activityAlarm(c);
        // The receiver is called directly with the broadcast intent the alarm saved, without going
        // through a real broadcast.
        new cn.com.zalnevex.pay.business.Etivities.EtivitiesReceiver().onReceive(c, broadcast);
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted.
        assertEquals(1, shadowOf(nm).size());
    }

    /** The system reads the alarm's extras, without the app's classes, to add its own; the broadcast it passes on still posts the notification. */
    @Test
    public void activityAlarmOutlivesTheSystemAddingExtras() {
        Context c = RuntimeEnvironment.getApplication();
        // ClassLoader(null) has no parent but the bootstrap loader, so it cannot load the app's
        // classes, as in a process without them.
        Intent inSystem = carried(activityAlarm(c), new ClassLoader(null) { });
        // Adding EXTRA_ALARM_COUNT changes the extras as the system does when it delivers an
        // alarm.
        inSystem.putExtra(Intent.EXTRA_ALARM_COUNT, 1);
        inSystem.getExtras().get("parcelable_extra"); // as the system unparcels the extras it adds to
        // The intent is carried a second time with the app's loader before the receiver reads it,
        // so the receiver sees what passed through the class-less step.
        new cn.com.zalnevex.pay.business.Etivities.EtivitiesReceiver().onReceive(c, carried(inSystem, c.getClassLoader()));
        assertEquals(1, shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /** Registers an activity a minute ahead and returns the broadcast its alarm sends. */
    private static Intent activityAlarm(Context c) {
        // The model is filled with id 7, a title, content, the launcher icon and an immutable
        // PendingIntent for an empty intent.
        cn.com.zalnevex.pay.business.Etivities.EtivitiesModel m = new cn.com.zalnevex.pay.business.Etivities.EtivitiesModel();
        m.setId(7);
        m.setUri(Uri.parse("etivities://7"));
        m.setTitle("活动");
        m.setContent("活动开始了");
        m.setIconId(R.drawable.ic_launcher);
        // The activity is set one minute (60,000 ms) ahead, so registering schedules an alarm in
        // the future.
        m.setTimeAtMillion(System.currentTimeMillis() + 60_000);
        // FLAG_IMMUTABLE is needed because apps targeting Android 12 or later must state each
        // PendingIntent's mutability.
        m.setPendingIntent(PendingIntent.getActivity(c, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        cn.com.zalnevex.pay.business.Etivities.EtivitiesManager.registerEtivities(c, m);
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm's operation is a PendingIntent, and its shadow gives back the
        // intent it will broadcast.
        return shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
    }

    /** The intent as another process reads it, with the given class loader. */
    private static Intent carried(Intent intent, ClassLoader loader) {
        // The intent is written to a fresh Parcel and read back as a new Intent, the way it would
        // cross to another process.
        android.os.Parcel p = android.os.Parcel.obtain();
        intent.writeToParcel(p, 0);
        // The position is rewound to 0, so reading starts at the first byte written. Without the
        // rewind createFromParcel would read from the end.
        p.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(p);
        // The extras are not unparcelled yet, so the loader set here is the one used when they are
        // first read.
        read.setExtrasClassLoader(loader);
        return read;
    }
}
