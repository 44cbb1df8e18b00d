package cn.com.zalnevex.pay.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.activity.codescan.branding.BrandingScanActivity;
import cn.com.zalnevex.pay.activity.codescan.p2ctransfer.MerchantPaymentActivity;
import cn.com.zalnevex.pay.activity.codescan.p2ctransfer.ScanPaymentQuickCardActivity;
import cn.com.zalnevex.pay.activity.codescan.p2ctransfer.ScanPaymentAccountActivity;
import cn.com.zalnevex.pay.activity.codescan.p2ctransfer.ScanSuccessActivity;
import cn.com.zalnevex.pay.activity.codescan.p2ptransfer.P2PScanSuccessActivity;
import cn.com.zalnevex.pay.activity.codescan.p2ptransfer.P2PTransferDialog;
import cn.com.zalnevex.pay.activity.codescan.p2ptransfer.PersonalToPersonalTransferScanActivity;
import cn.com.zalnevex.pay.activity.electricity.FastPayChoiceBankActivity;
import cn.com.zalnevex.pay.activity.electricity.PayForEleWebviewActivity;
import cn.com.zalnevex.pay.activity.newbill.ElectronicBillingActivity;
import cn.com.zalnevex.pay.business.jsbilling.JsYearBillingWebActivity;
import cn.com.zalnevex.pay.business.terminalpayment.TerminalPayChooseActivity;
import cn.com.zalnevex.pay.business.terminalpayment.TerminalPaymentActivity;
import cn.com.zalnevex.pay.business.terminalpayment.TerminalPaymentScanActivity;
import cn.com.zalnevex.pay.business.terminalpayment.TerminalPaymentSuccessActivity;
import cn.com.zalnevex.pay.business.payment.PayHavePwdActivity;
import cn.com.zalnevex.pay.SecureKeys;
import cn.com.zalnevex.pay.utils.JumperUtils;
import cn.com.zalnevex.pay.utils.StringBase64;
import cn.com.zalnevex.pay.utils.ViewUtil;

/**
 * Bills and scan payments: scanned codes (as Main2Activity routes the scan screen's 4097 result), bills and records,
 * the bill H5 pages and the legacy quick-card pay, each against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // TestApp.assertShown; one sandbox for the class's backend
public class BillsScanPaymentsTest {

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    private static BigDecimal balance(String phone) {
        return new BigDecimal(BillSteps.str(BillSteps.user(phone), "DRW_BAL"));
    }

    /** A scanned receive code (0501#base64 phone) shows the payee; the transfer moves the money. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void scanReceiveCodeAndTransfer() {
        TestApp.login();
        BigDecimal from = balance(TestApp.PHONE), to = balance("13800000002");
        transferScanned("1.50");
        assertEquals(0, from.subtract(new BigDecimal("1.50")).compareTo(balance(TestApp.PHONE)));
        assertEquals(0, to.add(new BigDecimal("1.50")).compareTo(balance("13800000002")));
    }

    /** A remark typed on the transfer screen goes with the transfer, as the name of both sides' records. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void transferCarriesTheTypedRemark() {
        TestApp.login();
        int before = BillSteps.store().list("records").size();
        transferScanned("0.50", "房租");
        com.google.gson.JsonArray records = BillSteps.store().list("records");
        assertEquals(before + 2, records.size());
        assertEquals("房租", BillSteps.str(records.get(records.size() - 1).getAsJsonObject(), "REMARK"));
        assertEquals("房租", BillSteps.str(records.get(records.size() - 2).getAsJsonObject(), "REMARK"));
    }

    private static void transferScanned(String amount) {
        transferScanned(amount, "");
    }

    /** The test user transfers `amount` yuan to 13800000002 from its scanned receive code (with `remark` typed), with the SMS code and pay password. */
    private static void transferScanned(String amount, String remark) {
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), PersonalToPersonalTransferScanActivity.class)
                .putExtra("ScanResult", "0501#" + StringBase64.strToBase64("13800000002"));
        PersonalToPersonalTransferScanActivity a = Robolectric.buildActivity(PersonalToPersonalTransferScanActivity.class, scan).setup().get();
        BillSteps.waitFor("the payee", () -> "138****0002".equals(TestApp.text(a, R.id.tv_p2p_scan_phone)));
        ((EditText) a.findViewById(R.id.et_p2p_scan_transferMoney)).setText(amount);
        if (!remark.isEmpty()) {
            TestApp.assertShown("remark", a.findViewById(R.id.et_p2p_scan_remark));
            ((EditText) a.findViewById(R.id.et_p2p_scan_remark)).setText(remark);
        }
        TestApp.assertShown("transfer", a.findViewById(R.id.btn_confirm_transfer));
        BillSteps.click(a, R.id.btn_confirm_transfer);
        P2PTransferDialog pay = BillSteps.follow(a, P2PTransferDialog.class);
        ((EditText) pay.findViewById(R.id.edt_smsCode)).setText("123456");
        cn.com.zalnevex.pay.SecureKeys.type(pay.findViewById(R.id.cedt_paypwd), "123456");
        TestApp.assertShown("submit", pay.findViewById(R.id.btn_submit));
        BillSteps.click(pay, R.id.btn_submit);
        BillSteps.follow(pay, P2PScanSuccessActivity.class);
    }

    /** Rule: more than the balance is refused with the screen's own message; 转账记录 leaves for the transfer records. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void amountOverBalanceIsRefused() {
        TestApp.login();
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), PersonalToPersonalTransferScanActivity.class)
                .putExtra("ScanResult", "0501#" + StringBase64.strToBase64("13800000002"));
        PersonalToPersonalTransferScanActivity a = Robolectric.buildActivity(PersonalToPersonalTransferScanActivity.class, scan).setup().get();
        BillSteps.waitFor("the payee", () -> "138****0002".equals(TestApp.text(a, R.id.tv_p2p_scan_phone)));
        ((EditText) a.findViewById(R.id.et_p2p_scan_transferMoney)).setText("99999");
        BillSteps.click(a, R.id.btn_confirm_transfer);
        assertEquals("您的账户余额不足，请充值", ShadowToast.getTextOfLatestToast());
        TestApp.assertShown("records", a.findViewById(R.id.tv_record));
        BillSteps.click(a, R.id.tv_record);
        assertEquals(DetailAllActivity.class.getName(), TestApp.nextStarted(a).getComponent().getClassName());
    }

    /** The merchant pay screen for order (its amount as MONEY), once it shows the balance. */
    private static MerchantPaymentActivity merchantPay(JsonObject order) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MerchantPaymentActivity.class)
                .putExtra("MONEY", BillSteps.str(order, "ORDERAMOUNT")).putExtra("ORDNO", BillSteps.str(order, "ORDNO"));
        MerchantPaymentActivity a = Robolectric.buildActivity(MerchantPaymentActivity.class, i).setup().get();
        BillSteps.waitFor("the balance", () -> String.valueOf(TestApp.text(a, R.id.tv_bank_wno)).endsWith("元"));
        return a;
    }

    /** A merchant order paid from the wallet balance (shown in its row) with the pay password. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void merchantOrderPaidFromBalance() {
        TestApp.login();
        BigDecimal before = balance(TestApp.PHONE);
        JsonObject order = BillSteps.order("SHOP", "12.00", "测试商户");
        MerchantPaymentActivity a = merchantPay(order);
        assertEquals(a.findViewById(R.id.rl_payment_item_account), a.findViewById(R.id.tv_bank_wno).getParent());
        TestApp.assertShown("钱包支付", a.findViewById(R.id.rl_payment_item_account));
        assertFalse(a.findViewById(R.id.rl_payment_item_jfy).isShown()); // 聚福源 and its 立即开通: the merchant screen offers neither
        assertFalse(a.findViewById(R.id.item_pay_for_ele_jfy_not_dredge).isShown());
        BillSteps.click(a, R.id.rl_payment_item_account);
        ScanPaymentAccountActivity pay = BillSteps.follow(a, ScanPaymentAccountActivity.class);
        ((EditText) pay.findViewById(R.id.edt_smsCode)).setText("123456");
        cn.com.zalnevex.pay.SecureKeys.type(pay.findViewById(R.id.cedt_paypwd), "123456");
        BillSteps.click(pay, R.id.btn_submit);
        BillSteps.follow(pay, ScanSuccessActivity.class);
        assertEquals("02", BillSteps.str(order, "STATUS"));
        assertEquals(0, before.subtract(new BigDecimal("12.00")).compareTo(balance(TestApp.PHONE)));
    }

    /** A user with password-free pay open (PWD_FREE) is asked no password: 确认 alone pays the merchant order from the balance. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void passwordFreeUserPaysWithoutPassword() {
        TestApp.login();
        JsonObject user = TestApp.backend().store.user(TestApp.PHONE);
        user.addProperty("PWD_FREE", "1");
        try {
            BigDecimal before = balance(TestApp.PHONE);
            JsonObject order = BillSteps.order("SHOP", "9.00", "测试商户三");
            MerchantPaymentActivity a = merchantPay(order);
            TestApp.assertShown("free 钱包支付", a.findViewById(R.id.rl_payment_item_account));
            BillSteps.click(a, R.id.rl_payment_item_account);
            ScanPaymentAccountActivity pay = BillSteps.follow(a, ScanPaymentAccountActivity.class);
            assertFalse(pay.findViewById(R.id.cedt_paypwd).isShown()); // PAY_MARK 0: no password asked
            TestApp.assertShown("free btn_submit", pay.findViewById(R.id.btn_submit));
            BillSteps.click(pay, R.id.btn_submit);
            BillSteps.follow(pay, ScanSuccessActivity.class);
            assertEquals("02", BillSteps.str(order, "STATUS"));
            assertEquals(0, before.subtract(new BigDecimal("9.00")).compareTo(balance(TestApp.PHONE)));
        } finally {
            user.remove("PWD_FREE");
        }
    }

    /** Opened without an amount, the merchant pay screen closes and its balance answer crashes nothing: a proper order then shows its balance. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void merchantPayWithoutAmountCloses() {
        TestApp.login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MerchantPaymentActivity.class).putExtra("ORDNO", "OP1");
        assertTrue(Robolectric.buildActivity(MerchantPaymentActivity.class, i).setup().get().isFinishing());
        merchantPay(BillSteps.order("SHOP", "1.00", "测试商户"));
    }

    /** An order above the balance shows the short-balance row (the balance in it) and is paid by the bound card. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void orderAboveBalancePaidByCard() {
        TestApp.login();
        BigDecimal before = balance(TestApp.PHONE);
        BigDecimal money = before.add(new BigDecimal("37.50"));
        JsonObject card = TestApp.backend().store.find("cards", "CARDID", "C0001");
        BigDecimal cardBefore = new BigDecimal(BillSteps.str(card, "BALANCE"));
        JsonObject order = BillSteps.order("SHOP", money.toPlainString(), "测试商户二");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MerchantPaymentActivity.class) // MONEY in fen, as DRW_BAL
                .putExtra("MONEY", money.movePointRight(2).toBigInteger().toString()).putExtra("ORDNO", BillSteps.str(order, "ORDNO"));
        MerchantPaymentActivity a = Robolectric.buildActivity(MerchantPaymentActivity.class, i).setup().get();
        ListView cards = a.findViewById(R.id.lv_pay_bank_list);
        BillSteps.waitFor("the bound cards", () -> cards.getChildCount() > 0);
        assertEquals(View.GONE, a.findViewById(R.id.rl_payment_item_account).getVisibility());
        assertEquals(a.findViewById(R.id.item_pay_for_ele_new_not_balance), a.findViewById(R.id.tv_bank_wno1).getParent());
        TestApp.assertShown("余额不足", a.findViewById(R.id.tv_bank_wno1));
        TestApp.assertShown("card", cards.getChildAt(0));
        cards.getChildAt(0).performClick();
        ScanPaymentQuickCardActivity pay = BillSteps.follow(a, ScanPaymentQuickCardActivity.class);
        assertEquals(false, pay.findViewById(R.id.edt_smsCode).isShown()); // PAY_MARK 1: the password alone
        TestApp.assertShown("card cedt_paypwd", pay.findViewById(R.id.cedt_paypwd));
        cn.com.zalnevex.pay.SecureKeys.type(pay.findViewById(R.id.cedt_paypwd), "123456");
        BillSteps.click(pay, R.id.btn_submit);
        BillSteps.follow(pay, ScanSuccessActivity.class);
        assertEquals("02", BillSteps.str(order, "STATUS"));
        assertEquals(0, before.compareTo(balance(TestApp.PHONE)));
        assertEquals(0, cardBefore.subtract(money).compareTo(new BigDecimal(BillSteps.str(card, "BALANCE"))));
    }

    /** A promoter's code (0601#phone) shows the staff member; confirming records the promotion. */
    @Test
    public void brandScanBindsPromoter() {
        TestApp.login();
        BillSteps.store().list("promotions").remove(BillSteps.store().find("promotions", "BE_POPULARIZED_USRID", "U20240001"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BrandingScanActivity.class)
                .putExtra("Promotion", "0601#13900000009");
        BrandingScanActivity a = Robolectric.buildActivity(BrandingScanActivity.class, i).setup().get();
        BillSteps.waitFor("the staff member", () -> "S001".equals(TestApp.text(a, R.id.tv_employee_id)));
        assertEquals("13900000009", TestApp.text(a, R.id.tv_account_number));
        BillSteps.click(a, R.id.btn_confirm_transfer);
        BillSteps.waitFor("the promotion", () -> BillSteps.store().find("promotions", "BE_POPULARIZED_USRID", "U20240001") != null);
        BillSteps.waitFor("the success dialog", () -> prompt() != null);
        assertEquals("推广绑定成功，红包已发放到您的账户", dialogMessage(prompt()));
    }

    /** A user already promoted sees the prompt; its button leads home. */
    @Test
    public void promotedUserSeesPrompt() {
        TestApp.login();
        if (BillSteps.store().find("promotions", "BE_POPULARIZED_USRID", "U20240001") == null) {
            JsonObject p = new JsonObject();
            p.addProperty("PROMOTION_USRID", "13900000009");
            p.addProperty("BE_POPULARIZED_USRID", "U20240001");
            BillSteps.store().list("promotions").add(p);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BrandingScanActivity.class)
                .putExtra("Promotion", "0601#13900000009");
        BrandingScanActivity a = Robolectric.buildActivity(BrandingScanActivity.class, i).setup().get();
        BillSteps.waitFor("the prompt", () -> prompt() != null);
        Dialog d = prompt();
        assertEquals("您已参与过推广活动，无需重复扫码", dialogMessage(d));
        assertFalse(a.findViewById(R.id.btn_confirm_transfer).isShown()); // nothing to confirm
        TextView know = d.findViewById(R.id.tv_payforele_first_dialog_know);
        assertEquals("我知道了", know.getText().toString());
        know.performClick();
        BillSteps.started(a, Main2Activity.class);
    }

    /** The promotion dialog showing last, if any. */
    private static Dialog prompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tv_payforele_first_dialog_know) != null ? d : null;
    }

    /** The message line above a promotion dialog's button. */
    private static String dialogMessage(Dialog d) {
        View know = d.findViewById(R.id.tv_payforele_first_dialog_know);
        return ((TextView) ((ViewGroup) know.getParent()).getChildAt(0)).getText().toString();
    }

    /** Rule: a code without the phone part shows the code's own message and asks nothing. */
    @Test
    public void malformedCodeShowsMessage() {
        TestApp.backend();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BrandingScanActivity.class).putExtra("Promotion", "0601");
        Robolectric.buildActivity(BrandingScanActivity.class, i).setup();
        assertEquals("二维码信息不正确", ShadowToast.getTextOfLatestToast());
    }

    /** A terminal code (1201...) opens the order with its amount; it is paid from the balance with the pay password. */
    @Test
    public void terminalCodePaidFromBalance() {
        TestApp.login();
        JsonObject user = BillSteps.user(TestApp.PHONE);
        BigDecimal before = new BigDecimal(BillSteps.str(user, "DRW_BAL"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TerminalPaymentScanActivity.class)
                .putExtra("ScanResult", "1201#T0001");
        TerminalPaymentScanActivity scan = Robolectric.buildActivity(TerminalPaymentScanActivity.class, i).setup().get();
        TerminalPaymentActivity order = BillSteps.follow(scan, TerminalPaymentActivity.class);
        assertEquals("测试商户", TestApp.text(order, R.id.tv_client_id_result));
        assertTrue(TestApp.text(order, R.id.tv_total_pay_result).contains("18.5"));
        // the app ignores a tap within a second of the last one (ViewUtil.isFastClick), as a previous test's may be
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        BillSteps.click(order, R.id.btn_pay);
        TerminalPayChooseActivity choose = BillSteps.follow(order, TerminalPayChooseActivity.class);
        assertEquals("T0001", choose.getIntent().getStringExtra("_ORDNO"));
        BillSteps.waitFor("the balance row", () -> ("余额  " + before.setScale(2) + "元").equals(TestApp.text(choose, R.id.tv_account_balance)));
        assertEquals(View.VISIBLE, choose.findViewById(R.id.rl_account_balance).getVisibility());
        assertEquals(View.GONE, choose.findViewById(R.id.rl_huoqibao).getVisibility()); // 交费盈1号 not held: no 0.00 row, offered to open
        assertEquals("立即开通", TestApp.text(choose, R.id.tv_huoqibao_gotodredge));
        BillSteps.click(choose, R.id.rl_account_balance);
        PayHavePwdActivity pwd = BillSteps.follow(choose, PayHavePwdActivity.class);
        SecureKeys.type(pwd.findViewById(R.id.cedt_paypwd), "123456");
        BillSteps.click(pwd, R.id.btn_submit);
        BillSteps.waitFor("the payment", pwd::isFinishing);
        assertEquals("02", BillSteps.str(BillSteps.store().find("bizOrders", "ORDNO", "T0001"), "STATUS"));
        assertEquals(0, before.subtract(new BigDecimal("18.50")).compareTo(new BigDecimal(BillSteps.str(user, "DRW_BAL"))));
        BillSteps.returnResult(pwd, choose, 1);
        BillSteps.returnResult(choose, order, 1);
        TerminalPaymentSuccessActivity done = BillSteps.follow(order, TerminalPaymentSuccessActivity.class);
        assertEquals("18.50", TestApp.text(done, R.id.tv_pay_money));
    }

    /** Rule: a balance one fen short of the (fen) order amount is offered only as "not enough". */
    @Test
    public void balanceShortOfOrderIsNotOffered() {
        TestApp.login();
        JsonObject user = BillSteps.user(TestApp.PHONE);
        String before = BillSteps.str(user, "DRW_BAL");
        user.addProperty("DRW_BAL", "18.49");
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), TerminalPayChooseActivity.class)
                    .putExtra("_ORDNO", "T0001").putExtra("_ORDERAMOUNT", "1850");
            TerminalPayChooseActivity choose = Robolectric.buildActivity(TerminalPayChooseActivity.class, i).setup().get();
            BillSteps.waitFor("the pay ways", () -> !TestApp.text(choose, R.id.tv_balance_notenough).isEmpty());
            assertEquals("余额  18.49元（余额不足）", TestApp.text(choose, R.id.tv_balance_notenough));
            assertEquals(View.VISIBLE, choose.findViewById(R.id.rl_balance_notenough).getVisibility());
            assertEquals(View.GONE, choose.findViewById(R.id.rl_account_balance).getVisibility());
            assertFalse(choose.findViewById(R.id.tv_account_balance).isShown()); // the hidden row's text goes with it
        } finally {
            user.addProperty("DRW_BAL", before);
        }
    }

    /**
     * The records list shows the user's transactions (a finished one reads as done); each kind's row opens its detail with
     * the user's figures: a consumption, a transfer made in the app, a recharge, a withdrawal, a fund order, a well's use (its
     * readings and kWh) and a business fee made through the stand-in's routes, and a refund and a photovoltaic income (its payee;
     * no route makes them). The recharge, withdrawal and refund show their labels and no order button; the consumption no 获取电子发票;
     * none of the four a 返回 of its own (btn_back_main: nothing answers it).
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void recordsListAndDetail() {
        TestApp.login();
        JsonObject r = BillSteps.record("R", "01", "-45.20", "电费缴纳", "20240301120000");
        JsonObject refund = BillSteps.record("RF", "14", "6.70", "退款", "20240502101500");
        transferScanned("2.35");
        String paid = newest("TRANSFER");
        JsonObject sent = BillSteps.record("T", "TRANSFER", "-4.56", "转账", "20240601080000"), got = sent.deepCopy(); // a transfer to the user
        sent.addProperty("USER_ID", "U20240002");
        got.addProperty("AMOUNT", "4.56");
        got.addProperty("PAYWAY", "13800000002");
        BillSteps.store().list("records").add(got);
        BillSteps.post("mobilepay/rest/rechargemob/rechargepay", "BNKCRDNO", "C0001", "RECHARGE_AMT", "3080", "PAY_PWD", "123456", "MSGPSW", "123456");
        BillSteps.post("mobilepay/rest/cardlistmob/withdrawal", "CARDID", "C0001", "TXNAMT", "1234", "PAYPSW", "123456");
        JsonObject before = BillSteps.store().find("fundAccounts", "USER_ID", "U20240001"), fund = new JsonObject();
        BillSteps.store().list("fundAccounts").remove(before);
        fund.addProperty("USER_ID", "U20240001");
        fund.addProperty("SIGN_OPEN_STATUS", "1");
        fund.addProperty("TOTAL_ASSETS", "0.00");
        BillSteps.store().list("fundAccounts").add(fund);
        String fundOrder = BillSteps.str(BillSteps.post("jfy/rest/elecfund/placeOrder", "ORDERAMOUNT", "1000"), "ORDNO");
        BillSteps.post("mobilepay/rest/consumeunionmob/orderpay", "ORDNO", fundOrder, "PAY_PWD", "123456");
        BillSteps.store().list("fundAccounts").remove(fund);
        if (before != null) {
            BillSteps.store().list("fundAccounts").add(before);
        }
        String well = BillSteps.str(BillSteps.post("mobilepay/rest/wellshn/makeusepower", "ELECTRIC_METER_ID", "M0001", "ESTIMATE_COST", "520"), "WELLS_TXN_ID");
        BillSteps.post("mobilepay/rest/wellshn/setPayPwd", "WELLS_TXN_ID", well, "PAY_PSW", "123456");
        String hourAgo = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(System.currentTimeMillis() - 60 * 60_000));
        BillSteps.store().find("wells", "ELECTRIC_METER_ID", "M0001").addProperty("ZC_TIME", hourAgo); // on for an hour: 3.60 at 0.60 a kWh
        BillSteps.store().find("wellUses", "WELLS_TXN_ID", well).addProperty("ZC_TIME", hourAgo);
        BillSteps.post("mobilepay/rest/wells/finishusepower", "ELECTRIC_METER_ID", "M0001");
        String fee = BillSteps.str(BillSteps.post("wisdom/rest/busifee/createorder", "BUSS_FEE_LIST", "[{\"rcvblId\":\"BF0001\",\"oweAmt\":\"1250\"}]",
                "ORDER_AMOUNT", "1250"), "PAY_ORDER_ID");
        BillSteps.post("wisdom/rest/busifee/orderpay", "ORDNO", fee, "PAY_PWD", "123456");
        JsonObject gf = BillSteps.record("GF", "30", "67.27", "光伏收益", "20240701090000");
        gf.addProperty("INTERNET_TARIFF", "60.00");
        gf.addProperty("PAYWAY", "C0001"); // settled to the user's card
        DetailAllActivity a = Robolectric.buildActivity(DetailAllActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        BillSteps.waitFor("the records", () -> list.getAdapter().getCount() > 10);
        DetailsAllBillingActivity consume = opensDetail(a, BillSteps.str(r, "ORDNO"), "电费缴纳", "-45.20", R.id.tv_threeRight, "2024-03-01  12:00");
        assertFalse("获取电子发票", consume.findViewById(R.id.btn_have_ele_bill).isShown());
        assertFalse("返回", consume.findViewById(R.id.btn_back_main).isShown());
        labelled(opensDetail(a, BillSteps.str(refund, "ORDNO"), "退款", "+6.70", R.id.tv_threeRight, "2024-05-02 10:15:00"), "退款说明", "创建时间");
        opensDetail(a, paid, "转账", "-2.35", R.id.tv_twoRight, "收款人(0002)");
        opensDetail(a, BillSteps.str(got, "ORDNO"), "转账", "4.56", R.id.tv_twoRight, "收款人(0002)");
        labelled(opensDetail(a, newest("RECHARGE"), "余额充值", "30.80", R.id.tv_twoRight, "测试银行(0001)"), "付款账户", "交易时间");
        labelled(opensDetail(a, newest("WITHDRAW"), "余额提现", "-12.34", R.id.tv_twoRight, "测试银行(0001)"), "收款账户", "交易时间");
        opensDetail(a, fundOrder, "电费小金库转入", "10.00", R.id.tv_bank_name, "余额");
        assertTrue("已完成 readable", TestApp.contrast(opensDetail(a, fee, "业务费-增容", "12.50", R.id.tv_coustom_number, "3500000001").findViewById(R.id.tv_status)) >= 4.5);
        assertEquals("测试银行", TestApp.text(opensDetail(a, BillSteps.str(gf, "ORDNO"), "光伏收益", "67.27", R.id.tv_net_money, "60.00元"), R.id.tv_payee));
        DetailsAllBillingActivity w = openDetail(a, well, "机井用电");
        BillSteps.waitFor("the well's cost", () -> "5.20 元".equals(TestApp.text(w, R.id.tv_total_cost)));
        assertEquals("测试村1号井", TestApp.text(w, R.id.tv_electric_address));
        assertEquals("1520.6 度", TestApp.text(w, R.id.tv_begin_num));
        assertEquals("1526.60 度", TestApp.text(w, R.id.tv_end_num));
        assertEquals("6.00 度", TestApp.text(w, R.id.tv_use_powernum));
    }

    /** A consumption not yet given a time opens its detail (from a pay result or message) with the time row empty. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void consumptionWithoutTimeOpensItsDetail() {
        TestApp.login();
        JsonObject r = BillSteps.record("R", "01", "-8.80", "电费缴纳", "");
        try {
            assertEquals("", TestApp.text(consumptionDetail(r), R.id.tv_threeRight));
        } finally {
            BillSteps.store().list("records").remove(r);
        }
    }

    /** A consumption whose detail the server sends without its status opens its detail, and says the status is missing. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void consumptionWithoutStatusOpensItsDetail() {
        TestApp.login();
        java.util.Map<String, backend.Handler> routes = ReflectionHelpers.getField(TestApp.backend(), "handlers");
        backend.Handler detail = routes.get("/debapi/qDetailOrder2");
        routes.put("/debapi/qDetailOrder2", call -> {
            JsonObject d = detail.handle(call).getAsJsonObject();
            d.remove("ORDSTS");
            return d;
        });
        JsonObject r = BillSteps.record("R", "01", "-8.80", "电费缴纳", "20240301120000");
        try {
            consumptionDetail(r);
            assertEquals("订单状态为空，信息异常", ShadowToast.getTextOfLatestToast());
        } finally {
            routes.put("/debapi/qDetailOrder2", detail);
            BillSteps.store().list("records").remove(r);
        }
    }

    /** Consumption record r's detail, opened as a pay result or a message opens it, once it shows r's amount. */
    private static DetailsAllBillingActivity consumptionDetail(JsonObject r) {
        android.os.Bundle b = new android.os.Bundle();
        b.putString("ORDNO", BillSteps.str(r, "ORDNO"));
        b.putString("TXNTYPE", "01");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailsAllBillingActivity.class).putExtra("bundle", b);
        DetailsAllBillingActivity d = Robolectric.buildActivity(DetailsAllBillingActivity.class, i).setup().get();
        BillSteps.waitFor("the detail", () -> BillSteps.str(r, "AMOUNT").equals(TestApp.text(d, R.id.tv_money)));
        return d;
    }

    /** A recharge, withdrawal or refund detail names its order number, `two` and `three` rows, and offers no order button and no 返回. */
    private static void labelled(DetailsAllBillingActivity d, String two, String three) {
        assertEquals("订单编号", TestApp.text(d, R.id.tv_oneLeft));
        assertEquals(two, TestApp.text(d, R.id.tv_twoLeft));
        assertEquals(three, TestApp.text(d, R.id.tv_threeLeft));
        assertFalse(d.findViewById(R.id.btn_cancel).isShown());
        assertFalse(d.findViewById(R.id.pay_money).isShown());
        assertFalse("返回", d.findViewById(R.id.btn_back_main).isShown());
    }

    /** The ORDNO of the test user's newest record of the stand-in's kind. */
    private static String newest(String kind) {
        String no = "";
        for (com.google.gson.JsonElement e : BillSteps.store().list("records")) {
            boolean mine = "U20240001".equals(BillSteps.str(e.getAsJsonObject(), "USER_ID")) && kind.equals(BillSteps.str(e.getAsJsonObject(), "TXNTYPE"));
            no = mine ? BillSteps.str(e.getAsJsonObject(), "ORDNO") : no;
        }
        return no;
    }

    /** The records list's row of ORDNO ordNo tapped opens its detail (returned): `money` in tv_money and `text` in view `id`. */
    private static DetailsAllBillingActivity opensDetail(DetailAllActivity a, String ordNo, String name, String money, int id, String text) {
        DetailsAllBillingActivity d = openDetail(a, ordNo, name);
        BillSteps.waitFor("the detail " + money, () -> money.equals(TestApp.text(d, R.id.tv_money)));
        assertEquals(text, TestApp.text(d, id));
        return d;
    }

    /** The records list's row of ORDNO ordNo (scrolled to, shown, named `name`, done) tapped opens its detail screen, returned. */
    private static DetailsAllBillingActivity openDetail(DetailAllActivity a, String ordNo, String name) {
        ListView list = a.findViewById(R.id.list_view);
        int at = 1;
        while (!ordNo.equals(((java.util.Map<?, ?>) list.getAdapter().getItem(at)).get("ORDNO"))) {
            at++;
        }
        list.setSelection(at);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View row = list.getChildAt(at - list.getFirstVisiblePosition());
        TestApp.assertShown("record " + name, row);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        // the list ignores a tap within 1 s (wall clock) of the last one (ViewUtil.isFastClick)
        BillSteps.pause(1100);
        list.performItemClick(row, at, 0);
        DetailsAllBillingActivity d = BillSteps.follow(a, DetailsAllBillingActivity.class);
        assertEquals(ordNo, d.getIntent().getBundleExtra("bundle").getString("ORDNO"));
        return d;
    }

    /**
     * The filter's 充值账单 leaves only recharges: of a recharge and a consumption of the user's, only the recharge is
     * listed; each other choice is reached from the top bar's 筛选 and titles the list; the back button closes it.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void filterLeavesOnlyTheChosenKind() {
        TestApp.login();
        JsonObject r = BillSteps.record("B", "11", "30.80", "余额充值", "20240412090000");
        BillSteps.record("C", "01", "-12.60", "电费缴纳", "20240412100000");
        DetailAllActivity a = Robolectric.buildActivity(DetailAllActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        BillSteps.waitFor("the records", () -> list.getAdapter().getCount() > 3);
        TestApp.assertShown("title", a.findViewById(R.id.tv_list_all_details_toptitle));
        TestApp.assertShown("筛选", a.findViewById(R.id.screen_detail));
        BillSteps.click(a, R.id.screen_detail);
        TestApp.assertShown("充值", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rb_pay));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rb_pay).performClick();
        BillSteps.waitFor("the recharges", () -> list.getAdapter().getCount() > 2);
        java.util.List<String> types = new java.util.ArrayList<>(), ordNos = new java.util.ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            java.util.Map<?, ?> row = (java.util.Map<?, ?>) list.getAdapter().getItem(i);
            types.add(String.valueOf(row.get("TXNTYPE")));
            ordNos.add(String.valueOf(row.get("ORDNO")));
        }
        assertTrue(ordNos.contains(BillSteps.str(r, "ORDNO")));
        assertTrue(types.toString(), types.stream().allMatch(t -> t.equals("11") || t.equals("RECHARGE")));
        int[] choices = {R.id.rb_all, R.id.rb_cash, R.id.rb_transfer, R.id.rb_consume, R.id.rb_refund, R.id.rb_financing, R.id.rb_withhold};
        String[] titles = {"交易记录", "提现账单", "转账账单", "消费账单", "退款账单", "理财账单", "光伏账单"};
        for (int k = 0; k < choices.length; k++) {
            TestApp.assertShown("筛选", a.findViewById(R.id.screen_detail));
            BillSteps.click(a, R.id.screen_detail);
            View choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choices[k]);
            TestApp.assertShown(titles[k], choice);
            choice.performClick();
            assertEquals(titles[k], TestApp.text(a, R.id.tv_list_all_details_toptitle));
        }
        TestApp.assertShown("back", a.findViewById(R.id.iv_back));
        BillSteps.click(a, R.id.iv_back);
        assertTrue(a.isFinishing());
    }

    /** The electronic bill page (route /business/newbill) loads the bill H5 from the stand-in. */
    @Test
    public void electronicBillLoadsH5() {
        TestApp.backend();
        ElectronicBillingActivity a = Robolectric.buildActivity(ElectronicBillingActivity.class).setup().get();
        WebView w = a.findViewById(R.id.ac_newbill_webview);
        assertEquals(BillSteps.base() + "epowerexportweb/pages/electronicbill/index.html", shadowOf(w).getLastLoadedUrl());
    }

    /** The home link dlbapp://yearBillNew opens the annual bill with the province. */
    @Test
    public void annualBillLoadsWithProvince() {
        TestApp.backend();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JumperUtils.convert("yearBillNew"))
                .putExtra("yearbillurl", BillSteps.base() + "h5/yearbill.html").putExtra("provinceCode", "35");
        JsYearBillingWebActivity a = Robolectric.buildActivity(JsYearBillingWebActivity.class, i).setup().get();
        WebView w = a.findViewById(R.id.js_billing);
        assertEquals(BillSteps.base() + "h5/yearbill.html?provinceCode=35", shadowOf(w).getLastLoadedUrl());
    }

    /** Quick pay by bank: the bank list, then the bank's pay form for the order. */
    @Test
    public void quickPayBankForm() {
        TestApp.login();
        JsonObject order = BillSteps.order("ELEC", "20.00", "电费缴纳");
        PayForEleWebviewActivity web = bankForm(order);
        assertTrue(web.getIntent().getStringExtra("PAYFORM").contains(BillSteps.str(order, "ORDNO")));
    }

    /** The order's quick pay by bank (FastPayChoiceBankActivity): its first bank tapped, the screen of the bank's pay form. */
    private static PayForEleWebviewActivity bankForm(JsonObject order) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FastPayChoiceBankActivity.class)
                .putExtra("ORDNO", BillSteps.str(order, "ORDNO")).putExtra("MONEY", BillSteps.str(order, "ORDERAMOUNT"));
        return firstBank(Robolectric.buildActivity(FastPayChoiceBankActivity.class, i).setup().get());
    }

    /** The bank list's first bank tapped: the screen of the bank's pay form. */
    private static PayForEleWebviewActivity firstBank(FastPayChoiceBankActivity bank) {
        ListView banks = bank.findViewById(R.id.banklistView);
        BillSteps.waitFor("the banks", () -> banks.getAdapter() != null && banks.getAdapter().getCount() > 0);
        TestApp.assertShown("bank row", banks.getChildAt(0));
        banks.performItemClick(banks.getChildAt(0), 0, 0);
        return BillSteps.follow(bank, PayForEleWebviewActivity.class);
    }

    /** The form page (html/form2.html, its sub) posts the bank's form to the bank, whose page (the stand-in's) answers the
     *  order unpaid through the screen's bridge: the screen closes unpaid. No page script runs here: the test posts the form as sub
     *  does and hands the bridge the page's calls. */
    @Test
    public void bankPageAnswersUnpaid() throws Exception {
        TestApp.login();
        JsonObject order = BillSteps.order("ELEC", "63.45", "电费缴纳");
        PayForEleWebviewActivity web = bankForm(order);
        try (java.io.InputStream in = web.getAssets().open("html/form2.html")) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("function sub(form)"));
        }
        String form = web.getIntent().getStringExtra("PAYFORM");
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(form.replaceAll("(?s).*action=\"([^\"]+)\".*", "$1")).openConnection();
        post.setDoOutput(true);
        StringBuilder fields = new StringBuilder();
        for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(form); m.find(); ) {
            fields.append(m.group(1)).append('=').append(m.group(2)).append('&');
        }
        post.getOutputStream().write(fields.toString().getBytes());
        String page = new String(post.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(page, page.contains("订单 " + BillSteps.str(order, "ORDNO") + " 金额 63.45 元"));
        web.isOK(page.replaceAll("(?s).*myObj\\.isOK\\('([^']*)'\\).*", "$1"));
        assertTrue(page.contains("myObj.doOK("));
        web.doOK("");
        assertTrue(web.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
        assertEquals("00", BillSteps.str(order, "STATUS"));
    }

    /** The terminal chooser's "pay by bank" hands the order on to the bank page, whose bank leads to the pay form. */
    @Test
    public void terminalChooserPaysByBank() {
        TestApp.login();
        JsonObject order = BillSteps.order("SHOP", "27.30", "测试终端");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TerminalPayChooseActivity.class)
                .putExtra("_ORDNO", BillSteps.str(order, "ORDNO")).putExtra("_ORDERAMOUNT", "2730");
        TerminalPayChooseActivity choose = Robolectric.buildActivity(TerminalPayChooseActivity.class, i).setup().get();
        BillSteps.click(choose, R.id.rl_payment_fast_pay_for_ele);
        PayForEleWebviewActivity web = firstBank(BillSteps.follow(choose, FastPayChoiceBankActivity.class));
        assertTrue(web.getIntent().getStringExtra("PAYFORM").contains("value=\"" + BillSteps.str(order, "ORDNO") + "\""));
    }
}
