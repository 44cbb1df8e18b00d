package cn.com.zalnevex.pay.elecpay;

import static cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click;
import static cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalnevex.networkcomponent.ApiRequestParam;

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

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.SecureKeys;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.AddBillActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.AddBillFixActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.AddBillNetActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.SelfTelephoneReplyInfoInputActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.SelfTelephoneReplyInfoSrueActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleRechangeActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleRechangeFullDeductHavePwdActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleRechangeFullDeductSetPwdActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleResultSuccessActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondBJActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondBaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondHNActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondNoIntelligentActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondSCActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTJActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QCustRechargeBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.RechangeActivityBean;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.PayHavePwdActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Electricity pay: the legacy pay page with a full red-packet deduction and the province pay pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ElecPayProvincePagesTest {

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    private static JsonObject household(String id) {
        return TestApp.backend().store.find("households", "POWER_USER_ID", id);
    }

    private static BigDecimal owed(String id) {
        return new BigDecimal(household(id).get("OWED").getAsString());
    }

    /** The user's unused red packets, in yuan. */
    private static BigDecimal wallet() {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (com.google.gson.JsonElement e : TestApp.backend().store.list("packets")) {
            JsonObject p = e.getAsJsonObject();
            if ("U20240001".equals(p.get("USER_ID").getAsString()) && "0".equals(p.get("STATUS").getAsString())) {
                sum = sum.add(new BigDecimal(p.get("AMOUNT").getAsString()));
            }
        }
        return sum;
    }

    /** The household and its rechargeable activities as the app's own query (qCustRecharge) answers them. */
    private static QCustRechargeBean custRecharge(String id) {
        QCustRechargeBean[] got = new QCustRechargeBean[1];
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(RuntimeEnvironment.getApplication(), "tempSessionId"));
        param.addBody("CUSTOME_ID", id);
        NetworkData.qCustRecharge(param, new Observer<QCustRechargeBean>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(QCustRechargeBean b) {
                got[0] = b;
            }

            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            public void onComplete() {
            }
        });
        TestApp.waitFor("the household", () -> got[0] != null);
        return got[0];
    }

    /** 50 yuan paid whole with red packets on the legacy page: password page, then the result; owed and packets go down. */
    @Test
    public void legacyPageFullDeduction() {
        BigDecimal before = owed("3500000001");
        EleRechangeFullDeductHavePwdActivity pwd = fullDeduction("50", EleRechangeFullDeductHavePwdActivity.class);
        BigDecimal wallet = wallet();
        SecureKeys.type(pwd.findViewById(R.id.cedt_paypwd), "123456");
        click(pwd.findViewById(R.id.btn_submit));
        EleResultSuccessActivity done = follow(pwd, EleResultSuccessActivity.class);
        assertEquals("3500000001", TestApp.text(done, R.id.tv_result_success_customernumber));
        assertEquals("50.00 元", TestApp.text(done, R.id.tv_payforele_result_inputmoney));
        assertEquals(before.subtract(new BigDecimal("50")).toPlainString(), household("3500000001").get("OWED").getAsString());
        assertEquals(wallet.subtract(new BigDecimal("50")), wallet());
    }

    /** Rule: a wrong pay password pays nothing; the server's message is shown and no packet is used. */
    @Test
    public void wrongPayPasswordPaysNothing() {
        BigDecimal before = owed("3500000001");
        EleRechangeFullDeductHavePwdActivity pwd = fullDeduction("50", EleRechangeFullDeductHavePwdActivity.class);
        BigDecimal wallet = wallet();
        SecureKeys.type(pwd.findViewById(R.id.cedt_paypwd), "999999");
        click(pwd.findViewById(R.id.btn_submit));
        TestApp.waitFor("the refusal", () -> "支付密码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(before, owed("3500000001"));
        assertEquals(wallet, wallet());
    }

    /** A user without a pay password sets one on the legacy page's full deduction with the SMS code: paid, the password is set. */
    @Test
    public void fullDeductionSetsThePayPasswordWithTheSmsCode() {
        JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        String pwd = user.get("PAY_PWD").getAsString();
        user.addProperty("PAY_PWD", "");
        try {
            EleRechangeFullDeductSetPwdActivity page = fullDeduction("50", EleRechangeFullDeductSetPwdActivity.class); // PAY_MARK 3
            TestApp.assertShown("短信校验码", page.findViewById(R.id.edt_smsCode));
            ((EditText) page.findViewById(R.id.edt_smsCode)).setText("123456");
            SecureKeys.type(page.findViewById(R.id.cedt_paypwd), "112233");
            click(page.findViewById(R.id.btn_submit));
            follow(page, EleResultSuccessActivity.class);
            assertEquals("112233", user.get("PAY_PWD").getAsString());
        } finally {
            user.addProperty("PAY_PWD", pwd);
        }
    }

    /** An activity of a type with no reward tiers leaves the chosen amount to pay: 50 yuan ordered, the cashier opens. */
    @Test
    public void activityOfAnotherTypeStillOrders() {
        TestApp.login();
        QCustRechargeBean bean = custRecharge("3500000001");
        bean.setACTIVITY_CODE("HD01");
        bean.setACTIVITY_TYPE("10602");
        EleRechangeActivity page = Robolectric.buildActivity(EleRechangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EleRechangeActivity.class).putExtra("qCustRechargeBean", bean)).setup().get();
        ((android.widget.GridView) page.findViewById(R.id.gv_rechange_money)).performItemClick(null, 0, 0); // 50 yuan
        click(page.findViewById(R.id.btn_rechange_now));
        assertEquals("5000", follow(page, PayChooseActivity.class).getIntent().getStringExtra("ORDERAMOUNT"));
    }

    /** An activity rewarding only the part beyond the arrears: 200 yuan against 100 owed gets its 5 yuan packet off, then 50 yuan, short of the arrears, is paid whole. */
    @Test
    public void arrearsActivityRewardLeavesWithAnAmountBelowTheArrears() {
        TestApp.login();
        QCustRechargeBean bean = custRecharge("3500000001");
        bean.setACTIVITY_CODE("HD01");
        bean.setACTIVITY_TYPE("10601");
        bean.setTOTAL_PAY_BREACH("10000");
        RechangeActivityBean tier = new RechangeActivityBean();
        tier.setMONEY_MIN("5000");
        tier.setWALLET_VALUE("500");
        bean.setREC(java.util.Collections.singletonList(tier));
        EleRechangeActivity page = Robolectric.buildActivity(EleRechangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EleRechangeActivity.class).putExtra("qCustRechargeBean", bean)).setup().get();
        android.widget.GridView amounts = page.findViewById(R.id.gv_rechange_money);
        amounts.performItemClick(null, 2, 0); // 200 yuan
        assertEquals("195.00", TestApp.text(page, R.id.tv_pay_amount));
        amounts.performItemClick(null, 0, 0); // 50 yuan
        assertEquals("50.00", TestApp.text(page, R.id.tv_pay_amount));
    }

    /** Points at a rate of 300 points to 1 yuan: 1000 points make three tiers, up to 900 points for 3 yuan. */
    @Test
    public void pointsRateNotDividingThemEvenly() {
        TestApp.login();
        EleRechangeActivity page = Robolectric.buildActivity(EleRechangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EleRechangeActivity.class).putExtra("qCustRechargeBean", custRecharge("3500000001"))).setup().get();
        cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfo asset = new cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfo();
        asset.setWALLET_BALANCE("0");
        asset.setPOINTS("1000");
        asset.setPOINTS_EXCHANGE_RATIO("300:100");
        asset.setPOINTS_USE_UPPER_LIMIT("10000");
        page.queryAssetInfo(cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools.wrapCorrectResponse(asset));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_have_integral).getVisibility());
        assertTrue(TestApp.text(page, R.id.tv_integral_desc).endsWith("抵3.00元"));
    }

    /** A red packet of `yuan` for the test user, unused. */
    private static void addRedPacket(String yuan) {
        JsonObject packet = new JsonObject();
        packet.addProperty("USER_ID", "U20240001");
        packet.addProperty("PACKET_ID", "P-" + System.nanoTime());
        packet.addProperty("AMOUNT", yuan);
        packet.addProperty("STATUS", "0");
        packet.addProperty("EXPIRE", "20301231");
        TestApp.backend().store.list("packets").add(packet);
    }

    /** Red packets bought while the legacy pay page is open: the purchase's success screen refreshes the page, and the whole new balance can be used. */
    @Test
    public void redPacketsBoughtMeanwhileCanBeUsed() {
        TestApp.login();
        EleRechangeActivity page = Robolectric.buildActivity(EleRechangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EleRechangeActivity.class).putExtra("qCustRechargeBean", custRecharge("3500000001"))).setup().get();
        String before = wallet().toPlainString();
        TestApp.waitFor("the red packets", () -> TestApp.text(page, R.id.tv_red_detail).contains(before));
        addRedPacket("10.00");
        Robolectric.buildActivity(cn.com.zalnevex.pay.activity.redsmallpackge.SmallRedBuySuccessActivity.class).setup();
        String all = wallet().toPlainString();
        TestApp.waitFor("the new balance", () -> TestApp.text(page, R.id.tv_red_detail).contains(all));
        TestApp.assertShown("red packets to use", page.findViewById(R.id.et_use_red_count));
        ((EditText) page.findViewById(R.id.et_use_red_count)).setText(all);
        assertEquals(all, TestApp.text(page, R.id.et_use_red_count));
    }

    /**
     * The full deduction's way in: the legacy pay page (nothing in the app opens it: started with the household query's
     * answer, as its intent asks); the user, holding 50 yuan of red packets, picks 50 yuan and uses as much
     * in packets, which the page sends to the full-deduction password page of `type`.
     */
    private static <T extends EleRechangeFullDeductHavePwdActivity> T fullDeduction(String packets, Class<T> type) {
        TestApp.login();
        addRedPacket("50.00");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), EleRechangeActivity.class)
                .putExtra("qCustRechargeBean", custRecharge("3500000001"));
        EleRechangeActivity page = Robolectric.buildActivity(EleRechangeActivity.class, in).setup().get();
        assertEquals(owed("3500000001").toPlainString() + "元", TestApp.text(page, R.id.tv_money));
        TestApp.waitFor("the red packets", () -> page.findViewById(R.id.ll_have_red).getVisibility() == View.VISIBLE);
        org.junit.Assert.assertFalse(page.findViewById(R.id.et_phone_no).isShown()); // the invoice fields wait for its switch
        ((android.widget.GridView) page.findViewById(R.id.gv_rechange_money)).performItemClick(null, 0, 0); // 50 yuan
        ((EditText) page.findViewById(R.id.et_use_red_count)).setText(packets);
        click(page.findViewById(R.id.btn_rechange_now));
        return follow(page, type);
    }

    /** The Fujian household's details page opens its unpaid months from the owed row; the list shows each month's sum. */
    @Test
    public void fujianArrearsBill() {
        TestApp.login();
        JsonObject h = household("3500000001");
        JsonObject bill = new JsonObject(); // a month left unpaid whatever the other tests paid
        bill.addProperty("BILL_MONTH", "202412");
        bill.addProperty("AMOUNT", "10.00");
        bill.addProperty("PAID", "0");
        h.getAsJsonArray("bills").add(bill);
        h.addProperty("OWED", owed("3500000001").add(BigDecimal.TEN).toPlainString());
        try {
            cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity second = ElecPayJobsTest.secondPage();
            androidx.recyclerview.widget.RecyclerView rows = second.findViewById(R.id.rv_charge_header);
            int owedRow = 0;
            while (!"03".equals(second.getEleNewUserInfoResponseBean().FORM.get(owedRow).getROW_TYPE())) {
                owedRow++;
            }
            rows.scrollToPosition(owedRow);
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            View open = rows.findViewHolderForAdapterPosition(owedRow).itemView.findViewById(R.id.imv_yue_yinjiao_new_page);
            assertEquals(View.VISIBLE, open.getVisibility());
            click(open);
            cn.com.zalnevex.pay.business.lifepay.elec.OrderAmountAccountActivity months =
                    follow(second, cn.com.zalnevex.pay.business.lifepay.elec.OrderAmountAccountActivity.class);
            assertEquals("应交金额账单", TestApp.text(months, R.id.tv_title));
            android.widget.ListView list = months.findViewById(R.id.lv_statment_account);
            int unpaid = 0;
            for (com.google.gson.JsonElement b : h.getAsJsonArray("bills")) {
                unpaid += "1".equals(b.getAsJsonObject().get("PAID").getAsString()) ? 0 : 1;
            }
            assertEquals(unpaid, list.getAdapter().getCount());
            View last = list.getAdapter().getView(unpaid - 1, null, list);
            assertEquals("202412", ((android.widget.TextView) last.findViewById(R.id.tv_statement_account_time)).getText().toString());
            assertEquals("10.00元", ((android.widget.TextView) last.findViewById(R.id.tv_statement_account_electricity)).getText().toString());
        } finally {
            h.getAsJsonArray("bills").remove(bill);
            h.addProperty("OWED", owed("3500000001").subtract(BigDecimal.TEN).max(BigDecimal.ZERO.setScale(2)).toPlainString());
        }
    }

    /**
     * The farmer-electrician order page (opened with the household query's bean, as FEQueryActivity.successQuery
     * does; nothing calls that now): 20 yuan bought with 20 yuan of red packets goes to the full-deduction password
     * page; paid, the order page shows the result; the packets are used and the household is paid.
     */
    @Test
    public void farmerElectricianFullDeduction() {
        TestApp.login();
        addRedPacket("20.00");
        BigDecimal wallet = wallet();
        JsonObject h = household("3500000002");
        cn.com.zalnevex.pay.business.farmerelectrician.bean.FEQueryBean bean = new cn.com.zalnevex.pay.business.farmerelectrician.bean.FEQueryBean();
        bean.setCUSTOME_ID("3500000002");
        bean.setCUSTOME_NAME(h.get("POWER_USER_NAME").getAsString());
        bean.setUSE_ADDR(h.get("POWER_USER_ADDRESS").getAsString());
        bean.setTOTAL_PAY_BREACH(owed("3500000002").movePointRight(2).toBigInteger().toString());
        bean.setPROVINCE_CODE("35101");
        bean.setORG_NO("35101");
        bean.setPOWERUSERTYPE("01");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), cn.com.zalnevex.pay.business.farmerelectrician.FEOrderActivity.class)
                .putExtra("FEQueryBean", bean);
        cn.com.zalnevex.pay.business.farmerelectrician.FEOrderActivity order =
                Robolectric.buildActivity(cn.com.zalnevex.pay.business.farmerelectrician.FEOrderActivity.class, in).setup().get();
        TestApp.waitFor("the red packets", () -> order.findViewById(R.id.et_red_package_count).isEnabled()
                && !TestApp.text(order, R.id.tv_red_had_count).isEmpty());
        ((EditText) order.findViewById(R.id.et_red_package_count)).setText("20");
        assertEquals("20.00", TestApp.text(order, R.id.et_purchasemoney));
        assertEquals("0.00", TestApp.text(order, R.id.tv_pay_count));
        click(order.findViewById(R.id.btn_confirm));
        cn.com.zalnevex.pay.business.lifepay.elec.EleFullDeductHavePwdActivity pwd =
                follow(order, cn.com.zalnevex.pay.business.lifepay.elec.EleFullDeductHavePwdActivity.class);
        SecureKeys.type(pwd.findViewById(R.id.cedt_paypwd), "123456");
        click(pwd.findViewById(R.id.btn_submit));
        TestApp.waitFor("the payment", pwd::isFinishing);
        org.robolectric.Shadows.shadowOf(order).receiveResult(pwd.getIntent(), org.robolectric.Shadows.shadowOf(pwd).getResultCode(),
                org.robolectric.Shadows.shadowOf(pwd).getResultIntent());
        cn.com.zalnevex.pay.business.farmerelectrician.FEResultSuccessActivity done =
                follow(order, cn.com.zalnevex.pay.business.farmerelectrician.FEResultSuccessActivity.class);
        assertEquals("20.00 元", TestApp.text(done, R.id.tv_purchasemoney));
        assertEquals(h.get("POWER_USER_NAME").getAsString(), TestApp.text(done, R.id.tv_customername));
        assertEquals(wallet.subtract(new BigDecimal("20")), wallet());
        assertEquals("0.00", household("3500000002").get("OWED").getAsString());
    }

    /**
     * The way the app opens the province pages: self-service power restore of a household that owes, entered on the restore form
     * (its area picked by code in the form's chooser, which names its province); its prompt's "去交费" queries the household,
     * whose province and meter type pick the page.
     */
    private static <T extends Activity> T fromRestore(String id, Class<T> type) {
        TestApp.login();
        JsonObject h = household(id);
        SelfTelephoneReplyInfoInputActivity form = Robolectric.buildActivity(SelfTelephoneReplyInfoInputActivity.class).setup().get();
        String area = h.get("AREA_CODE").getAsString();
        cn.com.zalnevex.pay.packet.Joins.pickArea(form, form.findViewById(R.id.add_account_area), area);
        assertEquals(TestApp.backend().store.find("provinces", "AREA_CODE", area.substring(0, 2)).get("AREA_NAME").getAsString(),
                TestApp.text(form, R.id.add_account_area)); // the province's name, not its code
        TestApp.assertShown("restore-household", form.findViewById(R.id.add_account_number));
        ((EditText) form.findViewById(R.id.add_account_number)).setText(id);
        ((EditText) form.findViewById(R.id.add_account_password)).setText(h.get("QUERY_PWD").getAsString());
        TestApp.resetToasts();
        TestApp.assertShown("restore-send-code", form.findViewById(R.id.tv_btn_sendmsg));
        click(form.findViewById(R.id.tv_btn_sendmsg));
        TestApp.waitFor("the code sent", () -> "校验码发送成功，请在1分钟内输入".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.et_checkmsg)).setText("123456");
        click(form.findViewById(R.id.btn_confirm));
        SelfTelephoneReplyInfoSrueActivity sure = follow(form, SelfTelephoneReplyInfoSrueActivity.class);
        Dialog shown = ShadowDialog.getLatestDialog();
        click(sure.findViewById(R.id.btn_confirm));
        TestApp.waitFor("the arrears prompt", () -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您目前的电费还未缴清，请先进行交费后再申请自助复电。", ((android.widget.TextView) prompt.findViewById(R.id.dialog_content)).getText().toString());
        prompt.findViewById(R.id.btn_ok).performClick();
        return follow(sure, type);
    }

    /** Household 3300000005 checked on the add screen (its query password), then bound on the SMS screen with the code sent to the user's phone: it joins the family bill. */
    @Test
    public void householdAddedToTheBillBySms() {
        TestApp.login();
        try {
            AddBillNetActivity add = Robolectric.buildActivity(AddBillNetActivity.class).setup().get();
            View help = ((cn.com.zalnevex.pay.view.EncryptEditText) add.findViewById(R.id.add_account_number)).getRightIcon();
            TestApp.assertShown("bill-household-help", help);
            click(help); // the household's help
            assertEquals("户号为电费账单或缴费凭证上的用户编号", ((android.widget.TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getText().toString());
            AddBillFixActivity fix = ElecPayJobsTest.open(AddBillFixActivity.class,
                    cn.com.zalnevex.pay.enterprise.EnterpriseJobsTest.addBillHousehold(add, "示例省", "3300000005", "555555"));
            assertEquals("陈浙", TestApp.text(fix, R.id.tv_name));
            assertFalse(fix.findViewById(R.id.cbox_if_subscr).isShown()); // the subscription box goes with its row (Shanghai only)
            TestApp.resetToasts();
            TestApp.assertShown("bill-get-code", fix.findViewById(R.id.tv_login_twovalidation));
            click(fix.findViewById(R.id.tv_login_twovalidation));
            TestApp.waitFor("the code sent", () -> "校验码发送成功，请在1分钟内输入".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            TestApp.assertShown("bill-code", fix.findViewById(R.id.et_login_twovalidation));
            ((EditText) fix.findViewById(R.id.et_login_twovalidation)).setText("123456");
            TestApp.assertShown("bill-bind", fix.findViewById(R.id.btn_confirm_transfer));
            click(fix.findViewById(R.id.btn_confirm_transfer));
            cn.com.zalnevex.pay.packet.Joins.started(fix, AddBillActivity.class);
            assertEquals("U20240001", household("3300000005").get("OWNER_USER_ID").getAsString());
        } finally {
            household("3300000005").addProperty("OWNER_USER_ID", "");
        }
    }

    /** Types the amount, orders it and pays it at the cashier from the balance with the pay password. */
    private static void payAtCashier(EleSecondBaseActivity page, String id, String yuan) {
        ((EditText) page.findViewById(R.id.et_money)).setText(yuan);
        click(page.findViewById(R.id.tv_apply));
        // the pay sheet shows the order's amount: the cashier is handed fen
        assertEquals("￥ " + new BigDecimal(yuan).setScale(2).toPlainString(), TestApp.text(paidAndShown(page, id, yuan), R.id.tv_payforele_pay_money));
    }

    /** The cashier the page opened, paid from the balance: the page opens the result, which shows household id and the yuan
     *  paid; its button returns (1001) and closes the page. Returns the password screen. */
    private static PayHavePwdActivity paidAndShown(EleSecondBaseActivity page, String id, String yuan) {
        PayChooseActivity cashier = follow(page, PayChooseActivity.class);
        PayHavePwdActivity pwd = ElecPayJobsTest.payFromBalance(cashier);
        shadowOf(cashier).receiveResult(pwd.getIntent(), shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        shadowOf(page).receiveResult(cashier.getIntent(), shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        EleResultSuccessActivity done = follow(page, EleResultSuccessActivity.class);
        assertEquals(id, TestApp.text(done, R.id.tv_result_success_customernumber));
        assertEquals(new BigDecimal(yuan).setScale(2).toPlainString() + " 元", TestApp.text(done, R.id.tv_payforele_result_paymoney));
        // the order's reduction (none) is found, not refused as 订单不存在: its answer hides the empty reduction row
        TestApp.waitFor("the reduction", () -> done.findViewById(R.id.ll_ninus).getVisibility() == View.GONE);
        TestApp.assertShown("the result's 确定", done.findViewById(R.id.btn_payforele_result_confirm));
        click(done.findViewById(R.id.btn_payforele_result_confirm));
        shadowOf(page).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        assertEquals(true, page.isFinishing());
        assertEquals(1001, shadowOf(page).getResultCode());
        return pwd;
    }

    /** The province page of household id shows it; 20 yuan ordered there and paid at the cashier lower what it owes. */
    private static void payOnPage(String id, Class<? extends EleSecondBaseActivity> type) {
        payOnPage(id, fromRestore(id, type));
    }

    private static void payOnPage(String id, EleSecondBaseActivity page) {
        assertEquals(id, TestApp.text(page, R.id.tv_usernumber));
        BigDecimal before = owed(id);
        payAtCashier(page, id, "20");
        assertEquals(before.subtract(new BigDecimal("20")).toPlainString(), household(id).get("OWED").getAsString());
        assertNotNull(TestApp.backend().store.find("records", "TARGET", id));
    }

    /** Beijing (11102, smart meter): the Beijing page, whose order always goes to the cashier. */
    @Test
    public void beijingPage() {
        payOnPage("1100000001", EleSecondBJActivity.class);
    }

    /** Henan (41101, smart meter): a scanned Henan pay code queries the household; the Henan page pays it. */
    @Test
    public void henanPage() {
        payOnPage("4100000001", scanned("http://qr.guodupay.net/pay?consNo=4100000001", EleSecondHNActivity.class));
    }

    /** Signed in, scans code from the home screen; the page of type that the scan opens. */
    private static <T extends EleSecondBaseActivity> T scanned(String code, Class<T> type) {
        TestApp.login();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        main.findViewById(R.id.img_scan_status).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent scanner = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        org.robolectric.Shadows.shadowOf(main).receiveResult(scanner, 4097, new Intent().putExtra("scan_result", code));
        Intent[] next = new Intent[1]; // the main screen also asks for its permissions (HelpActivity): passed over
        TestApp.waitFor("the " + type.getSimpleName(), () -> {
            Intent i = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            if (i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return ElecPayJobsTest.open(type, next[0]);
    }

    /** Henan by the user QR code: the non-smart page's prompt; 只交当月 pays that month's bill (02, 54.40), then the next
     *  visit, with only 01 owed, asks nothing and shows that amount (41.20), which pays it; both paid, it owes 0.00. */
    @Test
    public void henanUserQrPaysTheMonthThenAllOwed() {
        EleSecondNoIntelligentActivity page = henanPrompt("02", "95.60", R.id.tv_pay_no, "只交当月");
        assertEquals("54.40", TestApp.text(page, R.id.et_money));
        click(page.findViewById(R.id.tv_apply));
        paidAndShown(page, "4100000537", "54.40");
        assertEquals("41.20", household("4100000537").get("OWED").getAsString());
        EleSecondNoIntelligentActivity last = scanned("sbt=ELECTRIC&4100000537", EleSecondNoIntelligentActivity.class);
        page = last;
        TestApp.waitFor("the household", () -> "41.20".equals(TestApp.text(last, R.id.tv_yingjiao)));
        assertNull("one month owed: no pay prompt", payPrompt());
        ((EditText) page.findViewById(R.id.et_money)).setText(TestApp.text(page, R.id.tv_yingjiao));
        click(page.findViewById(R.id.tv_apply));
        ElecPayJobsTest.payFromBalance(follow(page, PayChooseActivity.class));
        assertEquals("0.00", household("4100000537").get("OWED").getAsString());
    }

    /** Scans household 4100000537's user QR: its page shows owed, its pay prompt names month; the button `id` (label) pressed. */
    private static EleSecondNoIntelligentActivity henanPrompt(String month, String owed, int id, String label) {
        EleSecondNoIntelligentActivity page = scanned("sbt=ELECTRIC&4100000537", EleSecondNoIntelligentActivity.class);
        Dialog[] prompt = new Dialog[1];
        TestApp.waitFor("the pay prompt", () -> (prompt[0] = payPrompt()) != null);
        assertEquals(owed, TestApp.text(page, R.id.tv_yingjiao));
        assertEquals("除" + month + "月份的账单，您还有其他月份的应交账单，是否一起交纳？",
                ((android.widget.TextView) prompt[0].findViewById(R.id.tv_pay_details)).getText().toString());
        assertNull("no 清除 on the prompt", TestApp.find(prompt[0].getWindow().getDecorView(),
                v -> v instanceof android.widget.TextView && "清除".contentEquals(((android.widget.TextView) v).getText())));
        View button = prompt[0].findViewById(id);
        assertEquals(label, ((android.widget.TextView) button).getText().toString());
        TestApp.assertShown(label, button);
        click(button);
        return page;
    }

    /** The pay prompt shown, or null. */
    private static Dialog payPrompt() {
        Dialog prompt = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            prompt = d.isShowing() && d.findViewById(R.id.tv_pay_yes) != null ? d : prompt;
        }
        return prompt;
    }

    /** Sichuan (51101): a household's prepaid balance (11.60 yuan) shows in yuan on its page. */
    @Test
    public void sichuanPrepaidBalance() {
        household("5100000001").addProperty("BALANCE", "11.60");
        try {
            EleSecondSCActivity page = fromRestore("5100000001", EleSecondSCActivity.class);
            TestApp.assertShown("the balance", page.findViewById(R.id.tv_yue_balance));
            assertEquals("11.60 元", TestApp.text(page, R.id.tv_yue_balance));
        } finally {
            household("5100000001").addProperty("BALANCE", "0.00");
        }
    }

    /**
     * Tianjin (12101): the Tianjin page; an order to pay online (PAY_STATUS 01) goes to the cashier. Not yet subscribed, the
     * household tapped on the pay page (EleFirstActivity) is offered the subscription, its address shown; 确认订阅 subscribes it
     * and its details page opens, the subscription not offered again.
     */
    @Test
    public void tianjinPage() {
        JsonObject h = household("1200000001");
        h.addProperty("OWNER_USER_ID", "U20240001");
        com.google.gson.JsonElement stored = h.get("POWER_USER_ADDRESS");
        h.addProperty("POWER_USER_ADDRESS", "天津市河西区友谊路海河东路63号院3号楼3门1102室"); // two lines in the offer
        try {
            TestApp.login();
            cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity first =
                    Robolectric.buildActivity(cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity.class).setup().get();
            androidx.recyclerview.widget.RecyclerView list = ElecPayJobsTest.households(first);
            View row = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                row = "用电户号：1200000001".contentEquals(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_household_number)).getText())
                        ? list.getChildAt(i) : row;
            }
            click(row.findViewById(R.id.rl_content));
            TestApp.waitFor("the subscription", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_address) != null);
            Dialog subscribe = ShadowDialog.getLatestDialog();
            android.widget.TextView address = subscribe.findViewById(R.id.tv_address);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            org.junit.Assert.assertTrue("the address has room", address.getWidth() > 0);
            assertEquals(h.get("POWER_USER_ADDRESS").getAsString(), address.getText().toString());
            org.junit.Assert.assertTrue("the address shows whole", address.getLayout().getHeight()
                    <= address.getHeight() - address.getCompoundPaddingTop() - address.getCompoundPaddingBottom());
            click(subscribe.findViewById(R.id.tv_submit));
            follow(first, cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity.class);
            assertEquals(TestApp.PHONE, h.get("SUBSCRIBE_PHONE").getAsString());
            assertFalse(subscribe.isShowing());
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse("not offered again", d != subscribe && d.findViewById(R.id.tv_address) != null);
            }
        } finally {
            h.addProperty("OWNER_USER_ID", "");
            h.add("POWER_USER_ADDRESS", stored);
            h.remove("SUBSCRIBE_PHONE");
        }
        payOnPage("1200000001", EleSecondTJActivity.class);
    }

    /** Sichuan (51101): the Sichuan page. */
    @Test
    public void sichuanPage() {
        payOnPage("5100000001", EleSecondSCActivity.class);
    }

    /** Rule: a province page refuses an empty amount with its own message and orders nothing. */
    @Test
    public void emptyAmountIsRefused() {
        EleSecondSCActivity page = fromRestore("5100000001", EleSecondSCActivity.class);
        ((EditText) page.findViewById(R.id.et_money)).setText("");
        click(page.findViewById(R.id.tv_apply));
        assertEquals("请输入正确的金额", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity());
    }

    /** Rule: the Beijing page refuses a malformed amount (a lone point) with its own message and orders nothing. */
    @Test
    public void malformedAmountIsRefused() {
        EleSecondBJActivity page = fromRestore("1100000001", EleSecondBJActivity.class);
        ((EditText) page.findViewById(R.id.et_money)).setText(".");
        click(page.findViewById(R.id.tv_apply));
        assertEquals("请输入正确的金额", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity());
    }

    /** Non-smart meter (POWERUSERTYPE 00, any province): the non-smart page. */
    @Test
    public void nonSmartMeterPage() {
        payOnPage("3700000001", EleSecondNoIntelligentActivity.class);
    }
}
