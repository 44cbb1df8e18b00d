/*
 * Robolectric tests that drive the app's regional screens: the farmer-electrician fee query, its
 * payment and printed receipts; pump-well and night-market power use from amount to power-on,
 * in-use figures, power-off and records; Hunan exception orders; and the winter-heating and
 * coal-to-electric lookups. Each test builds one screen with Robolectric, reads the intent that
 * screen starts (mostly through Joins.started) and builds the next screen from it. Tests assert on
 * views, toasts, dialogs and the JSON records in the backend's store. Every test in the class
 * shares that store, so a test that adds wells, uses or orders, or edits the test user, undoes it
 * in a finally block. The backend is reached once before the class runs, and the user logs in
 * before each test.
 */
package cn.com.zalnevex.pay.regional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.com.zalnevex.pay.R;

import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.packet.Joins;

/** Regional power: pump-well (Henan, Hunan exception orders) and night-market power, against the backend stand-in (on a phone screen in native graphics, for TestApp.assertShown: one sandbox, one stand-in). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RegionalJobsTest {

    /**
     * Runs once before any test, so TestApp.backend() has been called before the first login
     * below; its store then lives across all tests, which is why tests restore what they change.
     */
    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    /**
     * Logs the test user in before every test, after the class-level backend call; tests that edit
     * the user record rely on this sign-in and put the record back afterwards.
     */
    @Before
    public void signIn() {
        TestApp.login();
    }

    /** A farmer-electrician user's Mine tab opens the fee query; a household number opens its details. */
    @Test
    public void farmerElectricianFeeQueryOpensTheHousehold() {
        // The record returned is the object the backend's store holds, so setting IS_AGRICULE_ELEC
        // to "1" here is what the Mine tab sees. The finally block must put "0" back, or later
        // tests would run as a farmer-electrician user.
        com.google.gson.JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        user.addProperty("IS_AGRICULE_ELEC", "1");
        try {
            Intent in = farmerElectricianQuery();
            // Province 35 comes from the profile kept at sign-in, which farmerElectricianQuery
            // waits for before tapping Mine; the fee query receives it as an extra.
            assertEquals("35", in.getStringExtra("PROVINCE_CODE"));
            // Builds the fee query from the intent the Mine tab started; household then types the
            // number and returns the intent of the details screen it opens.
            Intent details = household(Robolectric.buildActivity(cn.com.zalnevex.pay.business.farmerelectrician.FEQueryActivity.class, in).setup().get(), "3500000001");
            // The details screen is the electricity second-total page, the same class the ordinary
            // electricity payment uses.
            assertEquals(cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity.class.getName(), details.getComponent().getClassName());
            // The household's details travel as a Serializable eleInfoNew bean, and its CUSTOME_ID
            // must equal the number typed, so the query passed the household on unchanged.
            assertEquals("3500000001", ((cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean)
                    details.getSerializableExtra("eleInfoNew")).CUSTOME_ID);
        } finally {
            // Restores the flag even when an assertion above failed.
            user.addProperty("IS_AGRICULE_ELEC", "0");
        }
    }

    /** The details page that the fee query `a` opens for household `id` typed in. */
    private static Intent household(Activity a, String id) {
        // Clears the intents the screen started so far, so the one returned below comes from the
        // confirm tap and not from the screen's own startup.
        shadowOf(a).clearNextStartedActivities();
        // Checks that the household field is visible with its 户号 label before typing, so a hidden
        // field fails here rather than as a missing intent.
        TestApp.assertShown("户号", a.findViewById(R.id.et_customernumber));
        ((EditText) a.findViewById(R.id.et_customernumber)).setText(id);
        TestApp.assertShown("确定", a.findViewById(R.id.btn_confirm));
        cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(a.findViewById(R.id.btn_confirm));
        // The confirm goes through the backend, so the details screen is started later and for a
        // result; the wait polls until the shadow records that start.
        TestApp.waitFor("the household", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return TestApp.nextStarted(a);
    }

    /** The fee query that a farmer-electrician user's Mine tab opens. */
    private static Intent farmerElectricianQuery() {
        // Builds the full home screen, whose startup fetches the profile that the Mine entry
        // passes on.
        cn.com.zalnevex.pay.activity.Main2Activity main =
                Robolectric.buildActivity(cn.com.zalnevex.pay.activity.Main2Activity.class).setup().get();
        // the home screen keeps the farmer-electrician user's province and phone cipher, which the Mine entry passes on
        TestApp.waitFor("the profile", () -> !cn.com.zalnevex.pay.utils.SharePreStore.get(main, "PROVINCE_CODE").isEmpty());
        // Switches to the Mine tab, which holds the rl_elec_charge entry tapped below.
        main.findViewById(R.id.ll_mine).performClick();
        // Advances the main looper one second so that work posted by the tab switch runs and the
        // entry's click comes a second after the tab tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Drops whatever the home screen started so far, so getNextStartedActivity returns the
        // entry's start.
        shadowOf(main).clearNextStartedActivities();
        cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(main.findViewById(R.id.rl_elec_charge)); // a second after the last tap
        Intent in = shadowOf(main).getNextStartedActivity();
        // For a user with the farmer-electrician flag, the entry opens FEQueryActivity; without
        // the flag set above, this assertion would fail.
        assertEquals(cn.com.zalnevex.pay.business.farmerelectrician.FEQueryActivity.class.getName(), in.getComponent().getClassName());
        return in;
    }

    /** A Jiangxi farmer-electrician pays a household's fee from the fee query (the electricity pay page, 50 yuan from the balance);
     *  the fee, picked in 收费记录 (the fee query's), shows its bill: the household and the amount paid. */
    @Test
    public void farmerElectricianPaidOrderShowsItsBill() {
        // The user becomes a Jiangxi farmer-electrician (province 36101) in the store; the finally
        // block resets both fields to "0" and "35", the values the other tests expect.
        com.google.gson.JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        user.addProperty("IS_AGRICULE_ELEC", "1");
        user.addProperty("PROVINCE_CODE", "36101");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH); // the printer's, as the user allows it
        try {
            // Builds the fee query from the Mine tab's intent; a stays alive through the payment
            // so that its 收费记录 link can be tapped afterwards.
            Activity a = Robolectric.buildActivity(cn.com.zalnevex.pay.business.farmerelectrician.FEQueryActivity.class, farmerElectricianQuery()).setup().get();
            // ElecPayJobsTest.open builds the details screen from the intent that household
            // returns for the Jiangxi number.
            Activity second = cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.open(cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity.class, household(a, "3600000001"));
            TestApp.assertShown("交费", second.findViewById(R.id.tv_apply));
            cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(second.findViewById(R.id.tv_apply));
            // follow builds the screen that second started and checks that it is the recharge
            // page.
            Activity pay = cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.follow(second, cn.com.zalnevex.pay.business.lifepay.elec.EleRechange2Activity.class);
            ((android.widget.GridView) pay.findViewById(R.id.gv_rechange_money)).performItemClick(null, 0, 0); // 50 yuan
            // Item 0 of the amount grid is the 50-yuan choice; the pay button must be visible
            // before it is tapped.
            TestApp.assertShown("立即交费", pay.findViewById(R.id.btn_rechange_now));
            cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(pay.findViewById(R.id.btn_rechange_now));
            // The pay button leads to PayChooseActivity, where ElecPayJobsTest.payFromBalance pays
            // the 50 yuan from the balance, creating the paid fee order that the records list
            // shows below.
            cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.payFromBalance(cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.follow(pay, cn.com.zalnevex.pay.business.payment.PayChooseActivity.class));
            // The records link is on the fee query a, not on any of the pay screens.
            TestApp.assertShown("fee records", a.findViewById(R.id.tv_record));
            cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(a.findViewById(R.id.tv_record));
            Class<cn.com.zalnevex.pay.business.farmerelectrician.FEChargeAnnalActivity> recordsScreen =
                    cn.com.zalnevex.pay.business.farmerelectrician.FEChargeAnnalActivity.class;
            // Joins.started returns the intent that a started for the records screen, and the
            // screen is built from it so it queries the backend as it would in the app.
            Activity records = Robolectric.buildActivity(recordsScreen, Joins.started(a, recordsScreen)).setup().get();
            // A one-slot array lets the lambda below store the print button it finds, since Java
            // lambdas can capture only effectively final locals.
            View[] print = new View[1];
            // Polls until the records list shows a visible print button; the list fills only after
            // a backend answer, so a single look right after setup could find none.
            TestApp.waitFor("the paid order", () -> (print[0] = TestApp.find(records.findViewById(R.id.list_view), v -> v.getId() == R.id.but_print && v.isShown())) != null);
            // The print button's parent is its row, whose tv_id shows that order's household
            // number; it must be the Jiangxi household paid above.
            assertEquals("3600000001", ((android.widget.TextView) ((View) print[0].getParent()).findViewById(R.id.tv_id)).getText().toString());
            TestApp.assertShown("the fee order's bill", print[0]);
            cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(print[0]);
            Class<cn.com.zalnevex.pay.business.farmerelectrician.BluetoothPrintActivity> billScreen =
                    cn.com.zalnevex.pay.business.farmerelectrician.BluetoothPrintActivity.class;
            // The bill screen is built from the intent that records started when print was tapped.
            Activity bill = Robolectric.buildActivity(billScreen, Joins.started(records, billScreen)).setup().get();
            String shown = TestApp.text(bill, R.id.tv_print_content);
            // This receipt writes 用电户号: with no space after the colon and the amount with two
            // decimals, so 50 yuan reads 50.00元; on failure the message is the whole receipt text.
            assertTrue(shown, shown.contains("用电户号:3600000001") && shown.contains("本次实收:50.00元"));
        } finally {
            // Restores both fields of the shared user even if an assertion failed.
            user.addProperty("IS_AGRICULE_ELEC", "0");
            user.addProperty("PROVINCE_CODE", "35");
        }
    }

    /** A paid fee order printed from 收费记录 in a province without its own receipt (35), with no operator name kept on the phone:
     *  the name is asked of the user info, and the receipt's 操作人员 is that name, read as the app reads it. */
    @Test
    public void farmerElectricianReceiptNamesTheOperatorFetched() {
        // Builds a paid order directly in the store, so this test needs no payment flow; ORDNO and
        // SALE_ORDER_ID carry the same id, and TARGET is the household the receipt names.
        com.google.gson.JsonObject order = new com.google.gson.JsonObject();
        order.addProperty("ORDNO", "OFE20240001");
        order.addProperty("SALE_ORDER_ID", "OFE20240001");
        order.addProperty("USER_ID", "U20240001");
        order.addProperty("TYPE", "AGRI");
        order.addProperty("TARGET", "3500000001");
        order.addProperty("NAME", "农电工费用");
        order.addProperty("ORDERAMOUNT", "20.00");
        String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()); // the screen asks for today's records
        order.addProperty("ORDERTIME", now);
        order.addProperty("PAYTIME", now);
        order.addProperty("STATUS", "02"); // paid
        // Added to the shared bizOrders list; the finally block removes this very object.
        TestApp.backend().store.list("bizOrders").add(order);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Province 35 and an empty USRCNM are saved where the app reads them on the phone, so the
        // records screen uses the default receipt and has to fetch the operator name.
        cn.com.zalnevex.pay.utils.SharePreStore.save(app, "PROVINCE_CODE", "35");
        cn.com.zalnevex.pay.utils.SharePreStore.save(app, "USRCNM", ""); // no operator name kept
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH);
        try {
            // Built with no intent, the records screen still finds the order because the order
            // carries today's time.
            Activity records = Robolectric.buildActivity(cn.com.zalnevex.pay.business.farmerelectrician.FEChargeAnnalActivity.class).setup().get();
            View[] print = new View[1];
            // Same polling as the Jiangxi test: the list fills only after the backend answers.
            TestApp.waitFor("the paid order", () -> (print[0] = TestApp.find(records.findViewById(R.id.list_view), v -> v.getId() == R.id.but_print && v.isShown())) != null);
            TestApp.assertShown("the fee order's receipt", print[0]);
            cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(print[0]);
            Class<cn.com.zalnevex.pay.business.farmerelectrician.BluetoothPrintActivity> billScreen =
                    cn.com.zalnevex.pay.business.farmerelectrician.BluetoothPrintActivity.class;
            Activity bill = Robolectric.buildActivity(billScreen, Joins.started(records, billScreen)).setup().get();
            String shown = TestApp.text(bill, R.id.tv_print_content);
            // This receipt puts a space after each colon, unlike the Jiangxi one; 操作人员 must hold
            // the name that the user info returned, since none was kept on the phone.
            assertTrue(shown, shown.contains("用电户号: 3500000001") && shown.contains("操作人员: 测试用户"));
        } finally {
            // Only the added order is removed.
            TestApp.backend().store.list("bizOrders").remove(order);
        }
    }

    /** The well list that the home menu's /wellelec item reaches (through the control screen). */
    private static Activity wellList() {
        // Joins.homeMenu builds the intent that the home menu gives for the /wellelec link, so the
        // control screen starts as it would from a user's tap.
        Activity control = Robolectric.buildActivity(cn.com.zalnevex.pay.business.wellelectricity.WellElectricityControlActivity.class,
                Joins.homeMenu("deb://links.example/wellelec")).setup().get();
        // The control screen starts the well list itself; the list is built from that intent,
        // which carries the user's wells as the LIST extra.
        Class<? extends Activity> list = cn.com.zalnevex.pay.business.wellelectricity.WellElectricityActivity.class;
        return Robolectric.buildActivity(list, Joins.started(control, list)).setup().get();
    }

    /** The well list with its last row (the well added last) tapped. */
    private static Activity lastWellTapped() {
        Activity list = wellList();
        ListView rows = list.findViewById(R.id.listview_wellec_detail);
        // The adapter's last index is its count minus one, so three wells give index 2; addWell
        // appends to the store's list, so this row is the newest well.
        int last = rows.getAdapter().getCount() - 1;
        // getView builds the row so that performItemClick can pass it; the position and the id are
        // both the index.
        rows.performItemClick(rows.getAdapter().getView(last, null, rows), last, last);
        return list;
    }

    /** A well of the test user's, off and with nothing left on it, added to the store. */
    private static com.google.gson.JsonObject addWell(String meter, String province) {
        // Every well made here belongs to user U20240001, starts off (ELECTRIC_STATUS "0") with
        // 0.00 left. Callers add the fields their flow needs, such as an hourly rate or a price
        // per kWh, and remove the well in their finally block.
        com.google.gson.JsonObject w = new com.google.gson.JsonObject();
        w.addProperty("USER_ID", "U20240001");
        w.addProperty("ELECTRIC_METER_ID", meter);
        w.addProperty("PROV_CODE", province);
        w.addProperty("ELECTRIC_STATUS", "0");
        w.addProperty("SURPLUS_MONEY", "0.00");
        // The stored object is also the one returned, so later assertions on it see what the
        // backend wrote.
        TestApp.backend().store.list("wells").add(w);
        return w;
    }

    /** An open well use (wellUses) of the test user's: its order WELLS_TXN_ID on meter `meter`, added to the store. */
    private static com.google.gson.JsonObject addUse(String txnId, String meter) {
        // The use is stored and returned as the same object, like addWell's well, and callers
        // remove it in their finally block.
        com.google.gson.JsonObject use = new com.google.gson.JsonObject();
        use.addProperty("USER_ID", "U20240001");
        use.addProperty("WELLS_TXN_ID", txnId);
        use.addProperty("ELECTRIC_METER_ID", meter);
        TestApp.backend().store.list("wellUses").add(use);
        return use;
    }

    /** The use screen's order goes to payScreen in `yuan`; paid there with the pay password and SMS code, dealScreen starts. */
    private static void payTheOrder(Activity detail, String yuan, Class<? extends Activity> payScreen, Class<? extends Activity> dealScreen) {
        // The order id reaches the pay screen as WELLS_TXN_ID, which is the ORDNO of the order in
        // bizOrders; its ORDERAMOUNT must equal yuan, for example "50.00" when the hint's 50 was
        // used.
        Intent toPay = Joins.started(detail, payScreen);
        assertEquals(yuan, TestApp.backend().store.find("bizOrders", "ORDNO", toPay.getStringExtra("WELLS_TXN_ID")).get("ORDERAMOUNT").getAsString());
        Activity pay = Robolectric.buildActivity(payScreen, toPay).setup().get();
        // SecureKeys.type enters the pay password into the secure field; 123456 is the password
        // that the Shandong test puts back on the user.
        cn.com.zalnevex.pay.SecureKeys.type(pay.findViewById(R.id.cedt_paypwd), "123456");
        ((EditText) pay.findViewById(R.id.edt_smsCode)).setText("123456");
        // Submitting pays the order; Joins.started then asserts that the pay screen went on to
        // dealScreen, and the returned intent is not used.
        pay.findViewById(R.id.btn_submit).performClick();
        Joins.started(pay, dealScreen);
    }

    /** The use screen's amount field: shown across its row, the default amount 50 its hint; `yuan` typed into it. */
    private static void amount(Activity detail, int id, String yuan) {
        EditText field = detail.findViewById(id);
        // The field must be visible before anything is typed into it.
        TestApp.assertShown("amount " + detail.getClass().getName(), field);
        // Compares pixel widths after layout: the field must fill its parent row, with no width
        // taken by a sibling.
        assertEquals("the amount takes the row's width", ((View) field.getParent()).getWidth(), field.getWidth());
        // The hint is also the amount ordered when nothing is typed, as the night-market default
        // test shows.
        assertEquals("50", field.getHint().toString());
        field.setText(yuan);
    }

    /** A Henan well in the list opens the Henan use screen; 10 yuan paid with the pay password starts the well. */
    @Test
    public void henanWellUsePaidStartsTheWell() {
        // A Henan well, province 41101, appended to the list so that lastWellTapped opens it.
        com.google.gson.JsonObject w = addWell("4110000000000000000001", "41101");
        com.google.gson.JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        // The balance before the flow, read from the store as a BigDecimal so that yuan amounts
        // subtract exactly.
        java.math.BigDecimal bal = new java.math.BigDecimal(user.get("DRW_BAL").getAsString());
        try {
            Activity list = lastWellTapped();
            Class<? extends Activity> hnScreen = cn.com.zalnevex.pay.business.wellelectricity.heNan.WellElectricityDetailHN.class;
            Activity hn = Robolectric.buildActivity(hnScreen, Joins.started(list, hnScreen)).setup().get();
            // 10 yuan is above the Henan floor of 5 yuan that henanUseBelowFiveYuanIsRefused
            // checks.
            amount(hn, R.id.et_charge_hn, "10");
            hn.findViewById(R.id.btn_well_elec_confirm).performClick();
            Class<? extends Activity> payScreen = cn.com.zalnevex.pay.business.wellelectricity.pay.PayHavaPWDActivity.class;
            Activity pay = Robolectric.buildActivity(payScreen, Joins.started(hn, payScreen)).setup().get();
            // Unlike payTheOrder, only the pay password is typed here, with no SMS code.
            cn.com.zalnevex.pay.SecureKeys.type(pay.findViewById(R.id.cedt_paypwd), "123456");
            pay.findViewById(R.id.btn_submit).performClick();
            // Asserts that the pay screen starts the deal screen; the checks below read the store
            // and don't need that screen built.
            Joins.started(pay, cn.com.zalnevex.pay.business.wellelectricity.DealWellectricityActivity.class);
            // The backend turned the stored well on.
            assertEquals("1", w.get("ELECTRIC_STATUS").getAsString());
            // The balance fell by exactly 10; toPlainString on both sides compares digits and
            // scale, so a balance of 100.00 must now read "90.00".
            assertEquals(bal.subtract(java.math.BigDecimal.TEN).toPlainString(), new java.math.BigDecimal(user.get("DRW_BAL").getAsString()).toPlainString());
        } finally {
            // Only the well is removed; the balance change stays.
            TestApp.backend().store.list("wells").remove(w);
        }
    }

    /** A Henan use of 10.50 yuan is ordered at 10.50, and the pay screen asks for the same 10.50, its jiao kept. */
    @Test
    public void henanUseWithJiaoIsPaidInTheTypedAmount() {
        // A meter number different from the previous test's, so the two wells cannot be confused.
        com.google.gson.JsonObject w = addWell("4110000000000000000002", "41101");
        try {
            Activity list = lastWellTapped();
            Class<? extends Activity> hnScreen = cn.com.zalnevex.pay.business.wellelectricity.heNan.WellElectricityDetailHN.class;
            Activity hn = Robolectric.buildActivity(hnScreen, Joins.started(list, hnScreen)).setup().get();
            // 10.50 is above 5 yuan and has a jiao digit, which the order must not round away.
            amount(hn, R.id.et_charge_hn, "10.50");
            hn.findViewById(R.id.btn_well_elec_confirm).performClick();
            Class<? extends Activity> payScreen = cn.com.zalnevex.pay.business.wellelectricity.pay.PayHavaPWDActivity.class;
            Intent toPay = Joins.started(hn, payScreen);
            // The order in the store holds exactly 10.50.
            assertEquals("10.50", TestApp.backend().store.find("bizOrders", "ORDNO", toPay.getStringExtra("WELLS_TXN_ID")).get("ORDERAMOUNT").getAsString());
            // The pay screen shows the amount after a ￥ sign and a space, still 10.50.
            assertEquals("￥ 10.50", TestApp.text(Robolectric.buildActivity(payScreen, toPay).setup().get(), R.id.tv_payforele_pay_money));
        } finally {
            TestApp.backend().store.list("wells").remove(w);
        }
    }

    /** Rule: a well code scanned from the home screen without its fields ("0801", no '#') opens the well screen, which says it knows no such number. */
    @Test
    public void scannedWellCodeWithoutFieldsIsRefused() {
        // Clears the toasts so that the latest one read below comes from this screen.
        TestApp.resetToasts();
        // Starts the well list directly with a scan result and scanFlag true, as the home scanner
        // would; the string 0801 contains no '#'.
        Intent scan = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cn.com.zalnevex.pay.business.wellelectricity.WellElectricityActivity.class)
                .putExtra("ScanResult", "0801").putExtra("scanFlag", true);
        Robolectric.buildActivity(cn.com.zalnevex.pay.business.wellelectricity.WellElectricityActivity.class, scan).setup();
        // The refusal is a toast carrying the screen's own message.
        assertEquals("不存在该用户号或电表资产号！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A Shandong well row opens its detail; 75 yuan typed is ordered; a user with no pay password sets one on 设置并支付 with the SMS code and pays;
     *  the well starts and the use shows on the in-use screen; the well's records list and the record's detail show that use. */
    @Test
    public void wellUseIsOrderedInTheTypedAmountAndStarts() {
        // A Shandong well (province 37101) with an hourly cost of 5.00.
        com.google.gson.JsonObject w = addWell("370000000000007", "37101");
        w.addProperty("HOUR_COST", "5.00");
        com.google.gson.JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        java.math.BigDecimal bal = new java.math.BigDecimal(user.get("DRW_BAL").getAsString());
        // An empty PAY_PWD sends the order to the set-and-pay screen instead of the
        // pay-with-password one; the finally block restores 123456.
        user.addProperty("PAY_PWD", "");
        try {
            Activity list = lastWellTapped();
            assertFalse(((List<?>) list.getIntent().getSerializableExtra("LIST")).isEmpty()); // the control screen passed the user's wells
            Class<? extends Activity> detailScreen = cn.com.zalnevex.pay.business.wellelectricity.WellElectricityDetailActivity.class;
            Activity detail = Robolectric.buildActivity(detailScreen, Joins.started(list, detailScreen)).setup().get();
            // Typing 75 replaces the default of 50.
            amount(detail, R.id.et_charge, "75");
            detail.findViewById(R.id.btn_well_elec_confirm).performClick();
            Class<? extends Activity> setScreen = cn.com.zalnevex.pay.business.wellelectricity.pay.PaySetPWDActivity.class;
            Intent toSet = Joins.started(detail, setScreen);
            // The order holds 75 with two decimals, 75.00.
            assertEquals("75.00", TestApp.backend().store.find("bizOrders", "ORDNO", toSet.getStringExtra("WELLS_TXN_ID")).get("ORDERAMOUNT").getAsString());
            Activity set = Robolectric.buildActivity(setScreen, toSet).setup().get();
            // All three inputs of the set-and-pay screen must be visible.
            for (int id : new int[]{R.id.cet_paypwd1, R.id.cet_paypwd2, R.id.edt_smsCode}) {
                TestApp.assertShown("the set-and-pay fields", set.findViewById(id));
            }
            // The same new password goes in both fields, then the SMS code.
            cn.com.zalnevex.pay.SecureKeys.type(set.findViewById(R.id.cet_paypwd1), "246810");
            cn.com.zalnevex.pay.SecureKeys.type(set.findViewById(R.id.cet_paypwd2), "246810");
            ((EditText) set.findViewById(R.id.edt_smsCode)).setText("123456");
            TestApp.assertShown("设置并支付", set.findViewById(R.id.btn_submit));
            set.findViewById(R.id.btn_submit).performClick();
            Class<? extends Activity> dealScreen = cn.com.zalnevex.pay.business.wellelectricity.DealWellectricityActivity.class;
            // Building the deal screen runs its power-on poll, which starts the in-use screen read
            // below.
            Activity deal = Robolectric.buildActivity(dealScreen, Joins.started(set, dealScreen)).setup().get();
            // Setting the password and paying happen in one submit: the store now holds the new
            // password.
            assertEquals("246810", user.get("PAY_PWD").getAsString());
            assertEquals("1", w.get("ELECTRIC_STATUS").getAsString());
            // BigDecimal.equals also compares scale, so the balance minus 75 must match the
            // store's text in scale too: 200.00 − 75 gives 125.00, which equals a stored "125.00"
            // but not "125".
            assertEquals(bal.subtract(new java.math.BigDecimal("75")), new java.math.BigDecimal(user.get("DRW_BAL").getAsString()));
            Class<? extends Activity> useScreen = cn.com.zalnevex.pay.business.wellelectricity.WellElectricityUsingActivity.class;
            Activity use = Robolectric.buildActivity(useScreen, Joins.started(deal, useScreen)).setup().get(); // the power-on poll: in use, not 通电失败
            // The remaining amount on the in-use screen is the 75.00 paid.
            assertEquals("75.00", TestApp.text(use, R.id.tv_wellelec_remaind));
            assertTrue(TestApp.text(use, R.id.tv_wellelec_time).matches(SHOWN)); // its start as a person reads it
            TestApp.assertShown("the records", detail.findViewById(R.id.img_right));
            // At xxhdpi the density is 3, so 24 dp is 72 px, and the icon's height must reach it.
            assertTrue("the records icon is 24 dp, not 8", detail.findViewById(R.id.img_right).getHeight() >= 24 * detail.getResources().getDisplayMetrics().density);
            // The detail screen built before the payment is still alive, so its records icon can
            // be tapped now.
            detail.findViewById(R.id.img_right).performClick();
            Class<? extends Activity> recordsScreen = cn.com.zalnevex.pay.business.wellelectricity.WellHistoryDetail.class;
            Activity records = Robolectric.buildActivity(recordsScreen, Joins.started(detail, recordsScreen)).setup().get();
            // Polls until the records screen counts one record, the use just started.
            TestApp.waitFor("the use's record", () -> "共1条记录".equals(TestApp.text(records, R.id.tv_well_notes_amount)));
            ListView rows = records.findViewById(R.id.listview_well_historydetail);
            View row = rows.getAdapter().getView(1, null, rows); // below the list's header
            // The row names the user by the name the store holds.
            assertEquals("测试用户", ((android.widget.TextView) row.findViewById(R.id.tv_query_username)).getText().toString());
            assertEquals("用电中", ((android.widget.TextView) row.findViewById(R.id.tv_well_query_status)).getText().toString());
            assertTrue(((android.widget.TextView) row.findViewById(R.id.tv_query_begin_time)).getText().toString().matches(SHOWN));
            // Tapped at position 1 because row 0 is the header.
            rows.performItemClick(row, 1, 1);
            Class<? extends Activity> recordScreen = cn.com.zalnevex.pay.business.wellelectricity.WellHistoryDeatailDisplay.class;
            Activity record = Robolectric.buildActivity(recordScreen, Joins.started(records, recordScreen)).setup().get();
            // The record's detail shows this well's meter and that the use is still running (用电中).
            assertEquals("370000000000007", TestApp.text(record, R.id.tv_electric_meter_id));
            assertEquals("用电中", TestApp.text(record, R.id.tv_use_status));
            assertTrue(TestApp.text(record, R.id.tv_well_starttime).matches(SHOWN));
        } finally {
            // Restores the pay password, then removes the well and the use the backend created for
            // this meter; the use is found by meter because the test never held it.
            user.addProperty("PAY_PWD", "123456");
            TestApp.backend().store.list("wells").remove(w);
            TestApp.backend().store.list("wellUses").remove(TestApp.backend().store.find("wellUses", "ELECTRIC_METER_ID", "370000000000007"));
        }
    }

    /**
     * Matches a full time of the form yyyy-MM-dd HH:mm:ss, 19 characters; String.matches needs the
     * whole text to match, so a time with anything before or after it fails.
     */
    private static final String SHOWN = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"; // a time as records show it

    /** A Tianjin night-market meter number typed opens its detail; the default amount (the field's hint) is ordered, paid, and the power starts;
     *  its records icon lists the use beside an earlier finished one (已结束), whose detail shows its end time. */
    @Test
    public void nightMarketUseOfTheDefaultAmountStarts() {
        // A Tianjin night-market meter (province 12101) priced at 0.50 per kWh.
        com.google.gson.JsonObject w = addWell("1200000000000000000012", "12101");
        w.addProperty("KWH_PRC", "0.50");
        // Today's date as yyyyMMdd, the prefix of the past use's times.
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        // An earlier use on the same meter, so that the records list counts two.
        com.google.gson.JsonObject past = addUse("N120012", "1200000000000000000012");
        // Started at 00:01:00 today and cut at 00:02:00, with a cost of 1.00 and a start reading
        // of 10; having a cut time, it shows as 已结束.
        for (String[] f : new String[][]{{"ZC_TIME", today + "000100"}, {"POWERCUT_TIME", today + "000200"}, {"TOTAL_COST", "1.00"}, {"BEGIN_CODE", "10"}}) {
            past.addProperty(f[0], f[1]);
        }
        try {
            // The night-market control screen is built with no intent.
            Activity control = Robolectric.buildActivity(cn.com.zalnevex.pay.business.nightmarket.WellElectricityControlActivity.class).setup().get();
            Class<? extends Activity> listScreen = cn.com.zalnevex.pay.business.nightmarket.WellElectricityActivity.class;
            Activity list = Robolectric.buildActivity(listScreen, Joins.started(control, listScreen)).setup().get(); // the control screen opens its own list
            ((EditText) list.findViewById(R.id.et_wellelec_number)).setText("1200000000000000000012");
            // Confirms the typed meter number, which opens its detail.
            list.findViewById(R.id.btn_well_elec_confirm).performClick();
            Class<? extends Activity> detailScreen = cn.com.zalnevex.pay.business.nightmarket.WellElectricityDetailActivity.class;
            Activity detail = Robolectric.buildActivity(detailScreen, Joins.started(list, detailScreen)).setup().get();
            // Empty text leaves the hint as the amount.
            amount(detail, R.id.et_charge, ""); // nothing typed: the hint's amount
            detail.findViewById(R.id.btn_well_elec_confirm).performClick();
            // The order must hold 50.00, the hint's 50 with two decimals; payTheOrder then pays it
            // with the password and SMS code.
            payTheOrder(detail, "50.00", cn.com.zalnevex.pay.business.nightmarket.PayHavaPWDActivity.class,
                    cn.com.zalnevex.pay.business.nightmarket.DealWellectricityActivity.class);
            assertEquals("1", w.get("ELECTRIC_STATUS").getAsString());
            TestApp.assertShown("the records", detail.findViewById(R.id.img_right));
            detail.findViewById(R.id.img_right).performClick();
            Class<? extends Activity> recordsScreen = cn.com.zalnevex.pay.business.nightmarket.WellHistoryDetail.class;
            Activity records = Robolectric.buildActivity(recordsScreen, Joins.started(detail, recordsScreen)).setup().get();
            // Polls until the screen counts both uses, the past one and the one just started.
            TestApp.waitFor("the uses' records", () -> "共2条记录".equals(TestApp.text(records, R.id.tv_well_notes_amount)));
            ListView rows = records.findViewById(R.id.listview_well_historydetail);
            // Row 1, just below the header, is the finished past use.
            View row = rows.getAdapter().getView(1, null, rows);
            assertEquals("已结束", ((android.widget.TextView) row.findViewById(R.id.tv_well_query_status)).getText().toString());
            rows.performItemClick(row, 1, 1);
            Class<? extends Activity> recordScreen = cn.com.zalnevex.pay.business.nightmarket.WellHistoryDeatailDisplay.class;
            Activity record = Robolectric.buildActivity(recordScreen, Joins.started(records, recordScreen)).setup().get();
            // Regroups today's eight digits yyyyMMdd into yyyy-MM-dd and adds the cut time, the
            // form in which the detail shows the stop time.
            assertEquals(today.replaceAll("(....)(..)(..)", "$1-$2-$3") + " 00:02:00", TestApp.text(record, R.id.tv_well_stoptime));
        } finally {
            // Removes the well, the past use and the use the backend created for this meter during
            // the test.
            TestApp.backend().store.list("wells").remove(w);
            TestApp.backend().store.list("wellUses").remove(past);
            TestApp.backend().store.list("wellUses").remove(TestApp.backend().store.find("wellUses", "ELECTRIC_METER_ID", "1200000000000000000012"));
        }
    }

    /** The amount confirmed on a night-market meter is the one the pay screen gets, though the field is changed while the order is made. */
    @Test
    public void nightMarketPaysTheAmountConfirmed() {
        // Meter 13, apart from the other night-market test's meter.
        com.google.gson.JsonObject w = addWell("1200000000000000000013", "12101");
        w.addProperty("KWH_PRC", "0.50");
        try {
            Activity control = Robolectric.buildActivity(cn.com.zalnevex.pay.business.nightmarket.WellElectricityControlActivity.class).setup().get();
            Class<? extends Activity> listScreen = cn.com.zalnevex.pay.business.nightmarket.WellElectricityActivity.class;
            Activity list = Robolectric.buildActivity(listScreen, Joins.started(control, listScreen)).setup().get();
            ((EditText) list.findViewById(R.id.et_wellelec_number)).setText("1200000000000000000013");
            list.findViewById(R.id.btn_well_elec_confirm).performClick();
            Class<? extends Activity> detailScreen = cn.com.zalnevex.pay.business.nightmarket.WellElectricityDetailActivity.class;
            Activity detail = Robolectric.buildActivity(detailScreen, Joins.started(list, detailScreen)).setup().get();
            amount(detail, R.id.et_charge, "60");
            // The confirm places the order with 60 in the field.
            detail.findViewById(R.id.btn_well_elec_confirm).performClick();
            ((EditText) detail.findViewById(R.id.et_charge)).setText("80"); // typed on while the order is made
            Class<? extends Activity> payScreen = cn.com.zalnevex.pay.business.nightmarket.PayHavaPWDActivity.class;
            Intent toPay = Joins.started(detail, payScreen);
            // The order holds 60.00, the amount at the confirm tap, not the 80 typed afterwards.
            assertEquals("60.00", TestApp.backend().store.find("bizOrders", "ORDNO", toPay.getStringExtra("WELLS_TXN_ID")).get("ORDERAMOUNT").getAsString());
            // ET_CHARGE carries the amount in hundredths of a yuan: 60.00 × 100 = 6000.
            assertEquals("6000", toPay.getStringExtra("ET_CHARGE"));
            // The pay screen shows ￥ 60.00, matching the order.
            assertEquals("￥ 60.00", TestApp.text(Robolectric.buildActivity(payScreen, toPay).setup().get(), R.id.tv_payforele_pay_money));
        } finally {
            TestApp.backend().store.list("wells").remove(w);
        }
    }

    /** The seeded Henan well's row opens its screen; the seeded Shandong well (its list row) and Tianjin night-market meter (typed) show their multiplier (and the well its reading) on their detail screens. */
    @Test
    public void wellDetailsShowTheMultiplier() {
        // Uses only the wells already seeded in the store; none are added here.
        Activity list = wellList();
        ListView rows = list.findViewById(R.id.listview_wellec_detail);
        // Row 0 is the seeded Henan well: only its intent is checked, carrying meter M0001, and
        // its screen is not built.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertEquals("M0001", Joins.started(list, cn.com.zalnevex.pay.business.wellelectricity.heNan.WellElectricityDetailHN.class).getStringExtra("ELECTRIC_METER_ID"));
        // Row 1 is the seeded Shandong well, which opens the general detail screen.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Class<? extends Activity> detailScreen = cn.com.zalnevex.pay.business.wellelectricity.WellElectricityDetailActivity.class;
        Activity detail = Robolectric.buildActivity(detailScreen, Joins.started(list, detailScreen)).setup().get();
        // The multiplier shows with 倍 after the number.
        assertEquals("40倍", TestApp.text(detail, R.id.well_elec_Comprehensive));
        assertEquals("836.2", TestApp.text(detail, R.id.well_elec_tablecode)); // the well's reading
        Activity control = Robolectric.buildActivity(cn.com.zalnevex.pay.business.nightmarket.WellElectricityControlActivity.class).setup().get();
        Class<? extends Activity> nightList = cn.com.zalnevex.pay.business.nightmarket.WellElectricityActivity.class;
        Activity night = Robolectric.buildActivity(nightList, Joins.started(control, nightList)).setup().get();
        ((EditText) night.findViewById(R.id.et_wellelec_number)).setText("1200000000000000000001");
        // The typed meter is the seeded Tianjin night-market meter.
        night.findViewById(R.id.btn_well_elec_confirm).performClick();
        Class<? extends Activity> nightDetail = cn.com.zalnevex.pay.business.nightmarket.WellElectricityDetailActivity.class;
        // Its detail shows a multiplier of 30倍.
        assertEquals("30倍", TestApp.text(Robolectric.buildActivity(nightDetail, Joins.started(night, nightDetail)).setup().get(), R.id.well_elec_Comprehensive));
    }

    /** Hunan chosen (after Shandong) in the well screen's province chooser shows the exception-order entry for the user's open use there; the Hunan meter typed and 开始用电 open its detail. */
    @Test
    public void hunanWellChosenOpens() {
        // An open use on a Hunan meter, the use the exception-order entry is expected to find.
        com.google.gson.JsonObject use = addUse("WHN2", "4300000000000000000001");
        use.addProperty("METER_ENDCODE_STATUS", "2");
        try {
            Activity well = wellList();
            // Picks Shandong and then Hunan, so the entry has to appear after a change of
            // province.
            for (String name : new String[]{"山东", "湖南"}) {
                Joins.pickArea(well, well.findViewById(R.id.ll_wellelec_province), name);
            }
            // The entry becomes visible only after the backend answers, hence the wait.
            TestApp.waitFor("the exception-order entry", () -> well.findViewById(R.id.tv_stop_in).getVisibility() == View.VISIBLE);
            ((EditText) well.findViewById(R.id.et_wellelec_number)).setText("4300000000000000000001");
            TestApp.assertShown("开始用电", well.findViewById(R.id.tv_start_well));
            well.findViewById(R.id.tv_start_well).performClick();
            // The meter plus 开始用电 open the detail screen, whose address extra must match what the
            // backend holds for that meter.
            Intent detail = Joins.started(well, cn.com.zalnevex.pay.business.wellelectricity.WellElectricityDetailActivity.class);
            assertEquals("测试村4号井", detail.getStringExtra("ELECTRIC_ADDRESS"));
        } finally {
            // Removes the use even if an assertion failed.
            TestApp.backend().store.list("wellUses").remove(use);
        }
    }

    /** A Shandong well in use for 90 minutes, its meter typed, shows its use: time, cost at its hourly rate, the balance left and its reading; 结束用电 ends it, the result shows what it cost, and the well opened again reads on from its end. */
    @Test
    public void wellInUseShowsItsFiguresAndEnds() {
        // A Shandong well that is already on, with 40.00 left, 4.00 an hour, 0.50 per kWh and a
        // reading of 2048.7.
        com.google.gson.JsonObject w = addWell("370000000000009", "37101");
        w.addProperty("ELECTRIC_STATUS", "1");
        w.addProperty("SURPLUS_MONEY", "40.00");
        w.addProperty("HOUR_COST", "4.00");
        w.addProperty("KWH_PRC", "0.50");
        w.addProperty("CURRENT_CODE", "2048.7");
        // Links the well to the use record added below under the same id, W370009.
        w.addProperty("WELLS_TXN_ID", "W370009");
        // Started 90 × 60,000 = 5,400,000 ms ago, that is 90 minutes.
        w.addProperty("ZC_TIME", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(System.currentTimeMillis() - 90 * 60_000)));
        com.google.gson.JsonObject record = addUse("W370009", "370000000000009");
        try {
            Activity well = wellList();
            // Picks Shandong so that the meter number is looked up there.
            Joins.pickArea(well, well.findViewById(R.id.ll_wellelec_province), "山东");
            TestApp.assertShown("the meter number", well.findViewById(R.id.et_wellelec_number));
            ((EditText) well.findViewById(R.id.et_wellelec_number)).setText("370000000000009");
            TestApp.assertShown("the well confirm", well.findViewById(R.id.btn_well_elec_confirm));
            well.findViewById(R.id.btn_well_elec_confirm).performClick();
            // Waits until the latest dialog exists and has its content view; the prompt comes only
            // after the backend reports the well as on.
            TestApp.waitFor("the in-use prompt", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
            android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("机井正在使用中", ((android.widget.TextView) prompt.findViewById(R.id.dialog_content)).getText().toString());
            TestApp.assertShown("去查看", prompt.findViewById(R.id.btn_ok));
            // 去查看 opens the in-use screen instead of a new order.
            prompt.findViewById(R.id.btn_ok).performClick();
            Class<? extends Activity> useScreen = cn.com.zalnevex.pay.business.wellelectricity.WellElectricityUsingActivity.class;
            Activity use = Robolectric.buildActivity(useScreen, Joins.started(well, useScreen)).setup().get();
            // 90 minutes reads 1小时30分钟.
            assertEquals("1小时30分钟", TestApp.text(use, R.id.tv_wellelec_elecusing));
            // Cost at the hourly rate: 1.5 h × 4.00 = 6.00.
            assertEquals("6.00", TestApp.text(use, R.id.tv_wellelec_forprice));
            // Left: 40.00 − 6.00 = 34.00.
            assertEquals("34.00", TestApp.text(use, R.id.tv_wellelec_remaind));
            // The reading is the well's stored CURRENT_CODE.
            assertEquals("2048.7", TestApp.text(use, R.id.tv_wellelec_new));
            assertTrue(TestApp.text(use, R.id.tv_wellelec_time).matches(SHOWN));
            TestApp.assertShown("结束用电", use.findViewById(R.id.btn_well_elec_stopuse));
            use.findViewById(R.id.btn_well_elec_stopuse).performClick();
            // The end-of-use confirm is the latest dialog right after the tap, with no wait.
            android.app.Dialog sure = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("您是否确定结束用电?", ((android.widget.TextView) sure.findViewById(R.id.dialog_content)).getText().toString());
            // The prompt's text, cancel and OK must each reach a contrast ratio of at least 4.5
            // against the panel behind them, the usual minimum for body text.
            for (int word : new int[] {R.id.dialog_content, R.id.btn_cancel, R.id.btn_ok}) {
                assertTrue("the end-of-use prompt's words read on its panel", TestApp.contrast(sure.findViewById(word)) >= 4.5);
            }
            TestApp.assertShown("确定", sure.findViewById(R.id.btn_ok));
            sure.findViewById(R.id.btn_ok).performClick();
            Class<? extends Activity> dealScreen = cn.com.zalnevex.pay.business.wellelectricity.DealWellectricityActivity.class;
            // Building the deal screen lets it finish the power-off, which starts the result
            // screen.
            Activity deal = Robolectric.buildActivity(dealScreen, Joins.started(use, dealScreen)).setup().get();
            Class<? extends Activity> resultScreen = cn.com.zalnevex.pay.business.wellelectricity.FinalChargingEleResultActivity.class;
            Activity result = Robolectric.buildActivity(resultScreen, Joins.started(deal, resultScreen)).setup().get();
            // The result repeats the 6.00 cost and turns it into energy at 0.50 per kWh: 6.00 /
            // 0.50 = 12.00度.
            assertEquals("6.00", TestApp.text(result, R.id.tv_ele_charge));
            assertEquals("12.00度", TestApp.text(result, R.id.tv_ele_count));
            assertTrue(TestApp.text(result, R.id.tv_ele_timefu).matches(SHOWN));
            assertTrue(TestApp.text(result, R.id.tv_power_timestop).matches(SHOWN));
            // The stored well is now off and keeps 34.00.
            assertEquals("0", w.get("ELECTRIC_STATUS").getAsString());
            assertEquals("34.00", w.get("SURPLUS_MONEY").getAsString());
            // The well list built at the start is still alive, with the same meter still in its
            // field.
            TestApp.assertShown("the well confirm", well.findViewById(R.id.btn_well_elec_confirm));
            well.findViewById(R.id.btn_well_elec_confirm).performClick(); // the same well again: its next use starts from this one's end reading
            Class<? extends Activity> detailScreen = cn.com.zalnevex.pay.business.wellelectricity.WellElectricityDetailActivity.class;
            // The next start reading is the old reading plus the energy used: 2048.7 + 12.00 =
            // 2060.70, shown with two decimals.
            assertEquals("2060.70", TestApp.text(Robolectric.buildActivity(detailScreen, Joins.started(well, detailScreen)).setup().get(), R.id.well_elec_tablecode));
        } finally {
            // Removes the well and its use record.
            TestApp.backend().store.list("wells").remove(w);
            TestApp.backend().store.list("wellUses").remove(record);
        }
    }

    /** A Henan use that its in-use poll finds ended for want of money (06) shows on the result page the energy used beside the cost, on the well screen and the night-market one alike. */
    @Test
    public void endedHenanUseShowsItsEnergy() {
        // A Henan well already in status "06", with a TOTAL_COST of 520 and TOTAL_ELECTRIC of
        // 8.67, so the first poll finds its use ended.
        com.google.gson.JsonObject w = addWell("4110000000000000000003", "41101");
        for (String[] f : new String[][]{{"ELECTRIC_STATUS", "06"}, {"TOTAL_COST", "520"}, {"TOTAL_ELECTRIC", "8.67"}}) {
            w.addProperty(f[0], f[1]);
        }
        try {
            // The same checks run on the pump-well pair and then on the night-market pair, each an
            // in-use screen followed by its result screen.
            for (Class<?>[] screens : new Class<?>[][]{
                    {cn.com.zalnevex.pay.business.wellelectricity.WellElectricityUsingActivity.class, cn.com.zalnevex.pay.business.wellelectricity.FinalChargingEleResultActivity.class},
                    {cn.com.zalnevex.pay.business.nightmarket.WellElectricityUsingActivity.class, cn.com.zalnevex.pay.business.nightmarket.FinalChargingEleResultActivity.class}}) {
                // The in-use screen is built from meter and province extras only; the presenter in
                // its usingPowerInfoPre field is read by reflection and queried at once, instead
                // of waiting for the timer.
                Activity use = Robolectric.buildActivity(screens[0].asSubclass(Activity.class), new Intent()
                        .putExtra("ELECTRIC_METER_ID", "4110000000000000000003").putExtra("PROV_CODE", "41101")).setup().get();
                ((cn.com.zalnevex.pay.business.wellelectricity.presenter.UsingPowerInfoPre) org.robolectric.util.ReflectionHelpers.getField(use, "usingPowerInfoPre"))
                        .queryInElectricity("4110000000000000000003", ""); // the screen's ten-minute poll
                // asSubclass turns the row's Class<?> back into an Activity class for
                // buildActivity.
                Class<? extends Activity> resultScreen = screens[1].asSubclass(Activity.class);
                Activity result = Robolectric.buildActivity(resultScreen, Joins.started(use, resultScreen)).setup().get();
                // The stored cost of 520 shows as 5.20, that is, divided by 100.
                assertEquals("5.20", TestApp.text(result, R.id.tv_ele_charge));
                // The energy shows as stored, followed by 度.
                assertEquals("8.67度", TestApp.text(result, R.id.tv_ele_count));
            }
        } finally {
            // Removes the well after both passes.
            TestApp.backend().store.list("wells").remove(w);
        }
    }

    /** The well screen's exception orders list an open use; its end reading uploaded, it shows in the processing records. */
    @Test
    public void hunanExceptionOrderUploadsEndReading() {
        // An open use on the seeded meter M0001, read at 10.00 at its start and 12.00 now, with
        // the status fields set here.
        com.google.gson.JsonObject use = addUse("WHN1", "M0001");
        use.addProperty("BEGIN_TIME", "20240101");
        use.addProperty("BEGIN_CODE", "10.00");
        use.addProperty("CRURRENT_CODE", "12.00");
        use.addProperty("CALLGATE_STATUS", "0001");
        use.addProperty("METER_ENDCODE_STATUS", "0");
        Activity well = wellList();
        // tv_stop_in on the well list opens the exception orders.
        well.findViewById(R.id.tv_stop_in).performClick();
        Class<? extends Activity> ordersScreen = cn.com.zalnevex.pay.business.wellelectricity.hunan.ExceptionOrdersListActivity.class;
        Activity orders = Robolectric.buildActivity(ordersScreen, Joins.started(well, ordersScreen)).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = orders.findViewById(R.id.rv_orders);
        // Waits until the list holds exactly one order, this use.
        TestApp.waitFor("the orders", () -> rv.getAdapter().getItemCount() == 1);
        // Idles the looper 100 ms so that the rows are laid out before their colours are measured.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The row's status text must reach a contrast of 4.5.
        assertTrue("召测成功 readable", TestApp.contrast(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_status_faile)) >= 4.5);
        // Tapping the row's container opens the input screen for the end reading.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_container).performClick();
        Class<? extends Activity> inputScreen = cn.com.zalnevex.pay.business.wellelectricity.hunan.ExceptionOrderInputActivity.class;
        Activity input = Robolectric.buildActivity(inputScreen, Joins.started(orders, inputScreen)).setup().get();
        ((EditText) input.findViewById(R.id.ed_end_num_input)).setText("15.00");
        // Confirms an end reading of 15.00, above the current 12.00.
        input.findViewById(R.id.btn_well_elec_confirm).performClick();
        Joins.started(input, cn.com.zalnevex.pay.business.wellelectricity.hunan.ExceptionOrderResultActivity.class);
        // The backend wrote the end reading onto the stored use.
        assertEquals("15.00", use.get("END_CODE").getAsString());
        // The processing-records link on the orders screen lists the orders already handled.
        orders.findViewById(R.id.tv_deal_record).performClick();
        Class<? extends Activity> recordsScreen = cn.com.zalnevex.pay.business.wellelectricity.hunan.ExceptionOrderDealActivity.class;
        Activity records = Robolectric.buildActivity(recordsScreen, Joins.started(orders, recordsScreen)).setup().get();
        ListView list = records.findViewById(R.id.lv_deal);
        // Row 0 is the use just handled, with its upload time.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((android.widget.TextView) row.findViewById(R.id.tv_well_time)).getText().toString().matches(SHOWN)); // its upload time
        list.performItemClick(row, 0, 0);
        // Tapping it opens its detail; only that start is checked.
        Joins.started(records, cn.com.zalnevex.pay.business.wellelectricity.hunan.ExceptionOrderDetailActivity.class);
    }

    /** Rule: a Henan use below 5 yuan is refused with the screen's prompt. */
    @Test
    public void henanUseBelowFiveYuanIsRefused() {
        // Built with no intent; the floor is checked against the typed amount before any order is
        // placed.
        Activity hn = Robolectric.buildActivity(cn.com.zalnevex.pay.business.wellelectricity.heNan.WellElectricityDetailHN.class).setup().get();
        ((EditText) hn.findViewById(R.id.et_charge_hn)).setText("3");
        hn.findViewById(R.id.btn_well_elec_confirm).performClick();
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The refusal is a dialog carrying the screen's message, not a toast.
        assertEquals("预计使用电费金额应不低于5元", ((android.widget.TextView) prompt.findViewById(R.id.dialog_content)).getText().toString());
    }

    /** Rule: a power-on poll that finds the well still off ends on 通电失败, whose 人工结束用电 (a Hunan power-off failure's) stays hidden. */
    @Test
    public void powerOnFailureHidesManualFinish() {
        Class<? extends Activity> dealScreen = cn.com.zalnevex.pay.business.wellelectricity.DealWellectricityActivity.class;
        // Flag "11" with a Shandong meter and province; the poll's answer sends the deal screen to
        // the failure screen.
        Activity deal = Robolectric.buildActivity(dealScreen, new Intent().putExtra("flag", "11")
                .putExtra("ELECTRIC_METER_ID", "370000000000001").putExtra("PROV_CODE", "37101")).setup().get();
        Class<? extends Activity> failedScreen = cn.com.zalnevex.pay.business.wellelectricity.WellElectricityFailedActivity.class;
        Activity failed = Robolectric.buildActivity(failedScreen, Joins.started(deal, failedScreen)).setup().get();
        // The title includes the full-width exclamation mark.
        assertEquals("通电失败！", TestApp.text(failed, R.id.tv_failed_title));
        // GONE rather than INVISIBLE, so the manual-finish button takes no space.
        assertEquals(View.GONE, failed.findViewById(R.id.btn_refinish).getVisibility());
    }

    /** A Henan power-on poll on the wells' new path still unanswered when its screen closes: the late answer is dropped and opens nothing. */
    @Test
    public void closedPowerOnScreenDropsTheLateAnswer() {
        // Switches the wells to the new path for this test; the finally block sets it back to "0"
        // for the others.
        com.zalnevex.core.utils.config.SysConfigPreference.saveWellsSwitch("1");
        try {
            // Only create() runs before destroy(): the poll starts during create, and the screen
            // is gone before its answer arrives.
            org.robolectric.android.controller.ActivityController<cn.com.zalnevex.pay.business.wellelectricity.DealWellectricityActivity> deal =
                    Robolectric.buildActivity(cn.com.zalnevex.pay.business.wellelectricity.DealWellectricityActivity.class, new Intent().putExtra("flag", "11")
                            .putExtra("ELECTRIC_METER_ID", "M0001").putExtra("PROV_CODE", "41101")).create().destroy();
            // settle lets the pending answer arrive after the destroy.
            cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.settle(deal.get()); // the answer arrives
            // The late answer started nothing.
            assertEquals(null, shadowOf(deal.get()).peekNextStartedActivity());
        } finally {
            com.zalnevex.core.utils.config.SysConfigPreference.saveWellsSwitch("0");
        }
    }

    /** A poll on the wells' new path that the server refuses (a meter it does not know) shows its refusal while the screen waits: the Henan power-on poll, the power-off poll and the Henan one. */
    @Test
    public void refusedNewPathPollIsShown() {
        // The same switch to the new path, restored to "0" in the finally block.
        com.zalnevex.core.utils.config.SysConfigPreference.saveWellsSwitch("1");
        try {
            // Each case is a flag and a province, run in turn on meter M9999, which the backend
            // does not know.
            for (String[] poll : new String[][]{{"11", "41101"}, {"12", "37101"}, {"12", "41101"}}) { // flag, province
                // Resets the toasts so that the wait sees this case's refusal and not the previous
                // case's.
                org.robolectric.shadows.ShadowToast.reset();
                org.robolectric.android.controller.ActivityController<cn.com.zalnevex.pay.business.wellelectricity.DealWellectricityActivity> deal =
                        Robolectric.buildActivity(cn.com.zalnevex.pay.business.wellelectricity.DealWellectricityActivity.class, new Intent().putExtra("flag", poll[0])
                                .putExtra("ELECTRIC_METER_ID", "M9999").putExtra("PROV_CODE", poll[1])).setup();
                // The refusal appears as a toast while the screen is still open.
                TestApp.waitFor("the refusal", () -> "机井不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
                // Destroys each screen before the next case builds its own.
                deal.destroy();
            }
        } finally {
            com.zalnevex.core.utils.config.SysConfigPreference.saveWellsSwitch("0");
        }
    }

    /** Rule: an empty end reading is refused with the screen's message. */
    @Test
    public void emptyEndReadingIsRefused() {
        // Built with no intent and with nothing typed.
        Activity input = Robolectric.buildActivity(cn.com.zalnevex.pay.business.wellelectricity.hunan.ExceptionOrderInputActivity.class).setup().get();
        input.findViewById(R.id.btn_well_elec_confirm).performClick();
        // Refused with a toast before any upload.
        assertEquals("请输入止码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The heating screen opened from coal-to-electric's link; the household typed on its custom query and confirmed. */
    private static Activity heatingQuery(String household) {
        // The heating screen is reached through the coal-to-electric screen's query_jiti link, as
        // a user would reach it.
        Activity coal = Robolectric.buildActivity(cn.com.zalnevex.pay.business.coalmodification.CoalModificationActivity.class).setup().get();
        coal.findViewById(R.id.query_jiti).performClick();
        // The intent that the link started, used to build the heating screen.
        Intent in = shadowOf(coal).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.HeatingWinterActivity.class, in).setup().get();
        // Switches to the custom query, where the household field is.
        a.findViewById(R.id.tv_custom_query).performClick();
        ((EditText) a.findViewById(R.id.et_heating_winter_usernumber)).setText(household);
        // Confirms, and the screen looks the household up.
        a.findViewById(R.id.btn_heating_winter_confirm).performClick();
        return a;
    }

    /** Household 3500000002's heating application, with name, ID card, phone and SMS code, shows its number, name and date on the success page. */
    @Test
    public void winterHeatingApplicationShowsItsSuccessPage() {
        Activity a = heatingQuery("3500000002");
        Class<? extends Activity> applyScreen = cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.CustomApplyActivity.class;
        Activity apply = Robolectric.buildActivity(applyScreen, Joins.started(a, applyScreen)).setup().get(); // the household opens the application
        ((EditText) apply.findViewById(R.id.customer_customername)).setText("王二");
        ((EditText) apply.findViewById(R.id.customer_idcardnum)).setText("350102199203034512");
        ((EditText) apply.findViewById(R.id.customer_telphone)).setText("13900000035");
        // The send-code link must be visible before it is tapped.
        TestApp.assertShown("heating-send-code", apply.findViewById(R.id.tv_custom_apply_queycode));
        cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(apply.findViewById(R.id.tv_custom_apply_queycode));
        // The backend sends the code; the wait ends when the success toast appears.
        TestApp.waitFor("the code sent", () -> "校验码发送成功，请在1分钟内输入".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        ((EditText) apply.findViewById(R.id.et_custom_apply_code)).setText("123456");
        // Submits the name, ID card, phone and code.
        apply.findViewById(R.id.btn_confirm).performClick();
        Class<? extends Activity> doneScreen = cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.HeatingWinterApplySuccessActivity.class;
        Activity done = Robolectric.buildActivity(doneScreen, Joins.started(apply, doneScreen)).setup().get();
        assertEquals("3500000002", ((android.widget.TextView) done.findViewById(R.id.tv_result_success_customernumber)).getText().toString());
        assertEquals("王二", ((android.widget.TextView) done.findViewById(R.id.tv_result_success_customername)).getText().toString());
        // The success page dates the application today in the yyyy年MM月dd日 form, so the expected
        // text is built from today's date here.
        String today = new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date());
        assertEquals(today, ((android.widget.TextView) done.findViewById(R.id.tv_payforele_result_date)).getText().toString());
    }

    /** The user's household with no application (3500000001) offers 去申请 in the heating list; pressing it opens its application. */
    @Test
    public void householdNotAppliedOffersApplication() {
        // Built with no intent; the list shows the user's households.
        Activity a = Robolectric.buildActivity(cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.HeatingWinterActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listview_heating_winter_common);
        // The ListView has children only after the backend answers and the list lays out, hence
        // the wait.
        TestApp.waitFor("the households", () -> list.getChildCount() > 0);
        // tv_heat_type in the first row is the action for household 3500000001.
        View apply = list.getChildAt(0).findViewById(R.id.tv_heat_type);
        assertEquals("3500000001", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.item_heat_usernumber)).getText().toString());
        TestApp.assertShown("去申请", apply);
        apply.performClick();
        Class<? extends Activity> applyScreen = cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.CustomApplyActivity.class;
        // The application opens with the household number as custom_num.
        assertEquals("3500000001", Joins.started(a, applyScreen).getStringExtra("custom_num"));
    }

    /** Business handling in province 35 shows the store's 冬季采暖 tile, which opens the heating screen. */
    @Test
    public void businessHandlingTileOpensHeating() {
        // The saved location 35 decides which tiles the business-handling screen shows.
        cn.com.zalnevex.pay.utils.SharePreStore.save(org.robolectric.RuntimeEnvironment.getApplication(), "Province_CodeNum_Location", "35");
        // The control screen starts the business-handling screen, which is built from that intent.
        Activity control = Robolectric.buildActivity(cn.com.zalnevex.pay.business.processingbusiness.HeatingControlActivity.class).setup().get();
        Class<? extends Activity> screen = cn.com.zalnevex.pay.business.processingbusiness.BussinessProcessingActivity.class;
        Activity b = Robolectric.buildActivity(screen, Joins.started(control, screen)).setup().get();
        android.view.View tile = b.findViewById(R.id.til_heat_winter);
        // The tile's label must read 冬季采暖.
        assertEquals("冬季采暖", ((android.widget.TextView) tile.findViewById(R.id.id_textview)).getText().toString());
        cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(tile);
        // Asserts that the tile started the heating screen.
        Joins.started(b, cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.HeatingWinterActivity.class);
    }

    /** Coal-to-electric looks the household up in the chosen province and shows the result screen. */
    @Test
    public void coalToElectricShowsHousehold() {
        Activity a = Robolectric.buildActivity(cn.com.zalnevex.pay.business.coalmodification.CoalModificationActivity.class).setup().get();
        // The province row opens the chooser for a result.
        a.findViewById(R.id.ll_coal_modification_province).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        // Delivers the chooser's answer by hand, province code 35 with a test name, as if it had
        // been picked.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("Province", "测试省").putExtra("ProvinceNumber", "35"));
        // Clears the chooser's start so that the wait below sees only the lookup's result screen.
        shadowOf(a).clearNextStartedActivities();
        ((EditText) a.findViewById(R.id.et_coal_usernumber)).setText("3500000001");
        a.findViewById(R.id.btn_coalt_confirm).performClick();
        // The lookup waits on the backend, so the wait polls until something is started.
        TestApp.waitFor("the result screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(cn.com.zalnevex.pay.business.coalmodification.CoalModificationResultActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
