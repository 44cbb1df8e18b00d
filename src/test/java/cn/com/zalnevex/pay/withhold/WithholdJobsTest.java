package cn.com.zalnevex.pay.withhold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.elewithhold.AutoPaySignListActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.elewithhold.SurrenderDialogPostActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.sh.IntelligentPaymentStatusSHActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.EleWithHoldAddDepositCardActivity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.UpgradeCreditCardActivity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.UpgradeDepositCardActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.IntelligentCommonSignActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.IntelligentInPutInfoActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.IntelligentPaymentServiceActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.ElectricityWithHoldMangerActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.openresult.IntelligentAndWithHoldOPenedResultActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.openresult.ResultDisplayModel;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk.CustomerValidateCardInfo;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk.IntelligentPaymentServiceForZJ;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk.IntelligentPaymentStatusForZJActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk.RealNameAndFaceManager;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.SelfTelephoneReplyInfoInputActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.SelfTelephoneReplyInfoSrueActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity;
import cn.com.zalnevex.pay.elecpay.ElecPayJobsTest;
import cn.com.zalnevex.pay.moudle.setings.safe.swipface.LivenessActivity;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

/** Withholding and smart power use, with the backend stand-in answering from its store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WithholdJobsTest {

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    /** The pay page's "自动交费" opens the sign list; with no household signed it shows the auto-pay help page. */
    @Test
    public void autoPaySignList() {
        ElecPayJobsTest.login();
        EleFirstActivity first = Robolectric.buildActivity(EleFirstActivity.class).setup().get();
        ElecPayJobsTest.click(first.findViewById(R.id.tv_right));
        AutoPaySignListActivity list = ElecPayJobsTest.follow(first, AutoPaySignListActivity.class);
        TestApp.waitFor("the sign list", () -> list.findViewById(R.id.webview_layout).getVisibility() == View.VISIBLE);
        assertEquals("自动交费", TestApp.text(list, R.id.tv_title));
    }

    /** The sign list's "+" lists the user's households; tapping one opens withholding for it. */
    @Test
    public void addHouseholdFromSignList() {
        ElecPayJobsTest.login();
        AutoPaySignListActivity list = Robolectric.buildActivity(AutoPaySignListActivity.class).setup().get();
        View plus = list.findViewById(R.id.img_right);
        TestApp.assertShown("img_right", plus);
        assertTrue("a size a finger can press", Math.min(plus.getWidth(), plus.getHeight()) >= 48 * plus.getResources().getDisplayMetrics().density);
        ElecPayJobsTest.click(plus);
        cn.com.zalnevex.pay.business.elewithhold.AddAcountActivity add =
                ElecPayJobsTest.follow(list, cn.com.zalnevex.pay.business.elewithhold.AddAcountActivity.class);
        androidx.recyclerview.widget.RecyclerView households = add.findViewById(R.id.recyclerView);
        TestApp.waitFor("the households", () -> households.getAdapter().getItemCount() > 0);
        households.measure(0, 0);
        households.layout(0, 0, 1000, 2000);
        ElecPayJobsTest.click(households.getChildAt(0).findViewById(R.id.rl_content));
        AdvancePaymentWithholdNewActivity page = ElecPayJobsTest.follow(add, AdvancePaymentWithholdNewActivity.class);
        assertEquals("3500000001", TestApp.text(page, R.id.tv_usernumber));
        assertEquals("测试用户", TestApp.text(page, R.id.tv_username));
    }

    /** The open screen (as the fund page's 自动交费 opens it): its 帮助说明 opens the auto-pay introduction. */
    @Test
    public void openScreenHelp() {
        ElecPayJobsTest.login();
        cn.com.zalnevex.pay.business.elewithhold.OpenAutoPayActivity open =
                Robolectric.buildActivity(cn.com.zalnevex.pay.business.elewithhold.OpenAutoPayActivity.class).setup().get();
        TestApp.assertShown("img_help", open.findViewById(R.id.img_help));
        ElecPayJobsTest.click(open.findViewById(R.id.img_help));
        ElecPayJobsTest.follow(open, cn.com.zalnevex.pay.business.elewithhold.AutomaticPaymentIntroduceActivity.class);
    }

    private SelfTelephoneReplyInfoInputActivity resetForm(String pwd) {
        return resetForm("3500000001", pwd);
    }

    private SelfTelephoneReplyInfoInputActivity resetForm(String household, String pwd) {
        ElecPayJobsTest.login();
        SelfTelephoneReplyInfoInputActivity form = Robolectric.buildActivity(SelfTelephoneReplyInfoInputActivity.class).setup().get();
        fillHousehold(form, "35", household, pwd, "123456");
        return form;
    }

    /**
     * A household form: the area picked in its chooser, the household and its query
     * password typed, the SMS code asked for (when one is typed) and typed, confirmed; each control shown as it is used.
     */
    private static void fillHousehold(Activity form, String area, String household, String pwd, String sms) {
        cn.com.zalnevex.pay.packet.Joins.pickArea(form, form.findViewById(R.id.add_account_area), area);
        TestApp.assertShown("household", form.findViewById(R.id.add_account_number));
        ((EditText) form.findViewById(R.id.add_account_number)).setText(household);
        ((EditText) form.findViewById(R.id.add_account_password)).setText(pwd);
        if (!sms.isEmpty()) {
            TestApp.assertShown("query-password", form.findViewById(R.id.add_account_password));
            TestApp.resetToasts();
            TestApp.assertShown("send-code", form.findViewById(R.id.tv_btn_sendmsg));
            ElecPayJobsTest.click(form.findViewById(R.id.tv_btn_sendmsg));
            TestApp.waitFor("the code sent", () -> ShadowToast.getTextOfLatestToast() != null
                    && (ShadowToast.getTextOfLatestToast().startsWith("校验码发送成功") || pwd.length() < 6));
            TestApp.assertShown("sms-code", form.findViewById(R.id.et_checkmsg));
        }
        ((EditText) form.findViewById(R.id.et_checkmsg)).setText(sms);
        TestApp.resetToasts();
        TestApp.assertShown("confirm", form.findViewById(R.id.btn_confirm));
        ElecPayJobsTest.click(form.findViewById(R.id.btn_confirm));
    }

    /** A smart-power household whose power is off and that owes nothing asks for it back; it is restored. */
    @Test
    public void restorePowerOfHouseholdOwingNothing() {
        com.google.gson.JsonObject c = new com.google.gson.JsonObject();
        c.addProperty("USER_ID", "U20240001");
        c.addProperty("POWER_USER_ID", "3600000001");
        c.addProperty("POWER_STATUS", "0");
        TestApp.backend().store.list("costControls").add(c);
        SelfTelephoneReplyInfoInputActivity form = resetForm("3600000001", "333333");
        SelfTelephoneReplyInfoSrueActivity sure = ElecPayJobsTest.follow(form, SelfTelephoneReplyInfoSrueActivity.class);
        assertEquals("3600000001", sure.getIntent().getStringExtra("POWER_USER_ID"));
        assertEquals("测试用户", sure.getIntent().getStringExtra("POWER_USER_NAME"));
        ElecPayJobsTest.click(sure.findViewById(R.id.btn_confirm));
        TestApp.waitFor("the answer", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("复电申请已受理，请稍后查看用电状态", ((android.widget.TextView) prompt.findViewById(R.id.dialog_content)).getText().toString());
        prompt.findViewById(R.id.btn_ok).performClick();
        assertEquals(0x3f5, org.robolectric.Shadows.shadowOf(sure).getResultCode());
        assertEquals("1", c.get("POWER_STATUS").getAsString());
    }

    /** A wrong query password is refused though the SMS code is right. */
    @Test
    public void wrongQueryPasswordIsRefused() {
        SelfTelephoneReplyInfoInputActivity form = resetForm("3600000001", "999999");
        TestApp.waitFor("the refusal", () -> "查询密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void shortQueryPasswordIsRefused() {
        resetForm("123");
        assertEquals("密码长度不正确", ShadowToast.getTextOfLatestToast());
    }

    /** The sign list's tap on a household asks the entrance query; its answer opens the withholding screen. */
    private <T extends Activity> T fromEntrance(String household, Class<T> type) {
        ElecPayJobsTest.login();
        AutoPaySignListActivity list = Robolectric.buildActivity(AutoPaySignListActivity.class).setup().get();
        try {
            java.lang.reflect.Field f = AutoPaySignListActivity.class.getDeclaredField("presenter");
            f.setAccessible(true);
            ((cn.com.zalnevex.pay.business.elewithhold.presentor.IAutoPaySignListPresenter) f.get(list))
                    .getStatusCode2(household, "35", "");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return ElecPayJobsTest.follow(list, type);
    }

    /** The open screen's 立即开通 (the profile re-read as the app does) with the pay password on the keypad, to the success screen: the household's stored sign-up. */
    private static com.google.gson.JsonObject open(Activity page, String household) {
        cn.com.zalnevex.pay.utils.UpdataUserMsg.updataUserMsg2(page);
        TestApp.waitFor("the profile", () -> "3".equals(cn.com.zalnevex.pay.utils.SharePreStore.get(page, "RELFLG")));
        TestApp.assertShown("withhold-open-" + household, page.findViewById(R.id.btn_open));
        ElecPayJobsTest.click(page.findViewById(R.id.btn_open));
        cn.com.zalnevex.pay.business.elewithhold.SureOpenDialogNewActivity sure =
                ElecPayJobsTest.follow(page, cn.com.zalnevex.pay.business.elewithhold.SureOpenDialogNewActivity.class);
        assertTrue(sure.findViewById(R.id.pwd_edt_new_style).isShown());
        cn.com.zalnevex.pay.SecureKeys.typeDigits(sure.findViewById(R.id.pwd_edt_new_style), "123456");
        TestApp.waitFor("the sign", () -> sure.isFinishing() && TestApp.backend().store.find("withholdSigns", "POWER_USER_ID", household) != null);
        Activity done = ElecPayJobsTest.follow(sure, cn.com.zalnevex.pay.business.elewithhold.OpenAdavanceAutomaticpaymentSuccessActivity.class);
        assertTrue(TestApp.text(done, R.id.tv_result_detail).contains("收款单位：测试供电公司"));
        return TestApp.backend().store.find("withholdSigns", "POWER_USER_ID", household);
    }

    /** The sign list's tap on a signed household: its manage screen with the opening date (today). */
    private <T extends Activity> T manage(String household, Class<T> type) {
        T page = fromEntrance(household, type);
        assertEquals("自动交费管理", TestApp.text(page, R.id.tv_title));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), TestApp.text(page, R.id.tv_time));
        return page;
    }

    /** The manage screen's 保存修改 (no pay password): the change is saved and the screen closes. */
    private static void saveChange(Activity page) {
        assertEquals("保存修改", TestApp.text(page, R.id.btn_open));
        TestApp.assertShown("withhold-save", page.findViewById(R.id.btn_open));
        ElecPayJobsTest.click(page.findViewById(R.id.btn_open));
        TestApp.waitFor("the change saved", () -> page.isFinishing() && "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An unsigned prepaid household is signed for prepaid withholding with the threshold and amount picked; its manage screen shows them, and changed there, the new ones. */
    @Test
    public void prepaidWithholding() {
        try {
            AdvancePaymentWithholdNewActivity page = fromEntrance("3600000001", AdvancePaymentWithholdNewActivity.class);
            assertEquals("开通自动交费", TestApp.text(page, R.id.tv_title));
            assertEquals("赣区测试路6号", TestApp.text(page, R.id.tv_useraddress));
            ElecPayJobsTest.settle(page);
            cn.com.zalnevex.pay.utils.NumberPickerWidget threshold = page.findViewById(R.id.yue_numpicker);
            cn.com.zalnevex.pay.utils.NumberPickerWidget amount = page.findViewById(R.id.charge_numpicker);
            threshold.btn_add.performClick(); // 20 -> 50 yuan
            amount.btn_add.performClick();
            amount.btn_add.performClick(); // 50 -> 100 -> 200 yuan
            com.google.gson.JsonObject sign = open(page, "3600000001");
            assertEquals("5000", sign.get("MONEY_MIN").getAsString());
            assertEquals("20000", sign.get("PYA_MOENY").getAsString());
            // the sign list shows the household with its opening date
            AutoPaySignListActivity list = Robolectric.buildActivity(AutoPaySignListActivity.class).setup().get();
            android.widget.ListView rows = list.findViewById(R.id.binding_list);
            TestApp.waitFor("the sign list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
            View row = rows.getAdapter().getView(0, null, rows);
            assertEquals("测试用户", ((android.widget.TextView) row.findViewById(R.id.tv_treasure_customerName)).getText().toString());
            assertEquals("开通时间: " + new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date()),
                    ((android.widget.TextView) row.findViewById(R.id.tv_treasure_powerUnit)).getText().toString());
            AdvancePaymentWithholdNewActivity managed = manage("3600000001", AdvancePaymentWithholdNewActivity.class);
            assertEquals("50", ((cn.com.zalnevex.pay.utils.NumberPickerWidget) managed.findViewById(R.id.yue_numpicker)).getValues());
            assertEquals("200", ((cn.com.zalnevex.pay.utils.NumberPickerWidget) managed.findViewById(R.id.charge_numpicker)).getValues());
            ((cn.com.zalnevex.pay.utils.NumberPickerWidget) managed.findViewById(R.id.yue_numpicker)).btn_del.performClick(); // 50 -> 20 yuan
            ((cn.com.zalnevex.pay.utils.NumberPickerWidget) managed.findViewById(R.id.charge_numpicker)).btn_del.performClick(); // 200 -> 100 yuan
            saveChange(managed);
            AdvancePaymentWithholdNewActivity again = manage("3600000001", AdvancePaymentWithholdNewActivity.class);
            assertEquals("20", ((cn.com.zalnevex.pay.utils.NumberPickerWidget) again.findViewById(R.id.yue_numpicker)).getValues());
            assertEquals("100", ((cn.com.zalnevex.pay.utils.NumberPickerWidget) again.findViewById(R.id.charge_numpicker)).getValues());
        } finally {
            backend.Store store = TestApp.backend().store; // the other jobs start with no household signed
            store.list("withholdSigns").remove(store.find("withholdSigns", "POWER_USER_ID", "3600000001"));
        }
    }

    /** An unsigned postpaid household opens the postpaid withholding screen and is signed; its manage screen shows the opening date and saves; 解约 in the sign list ends it with the pay password. */
    @Test
    public void postpaidWithholding() {
        try {
            PostPaymentWithholdNewActivity page = fromEntrance("3500000002", PostPaymentWithholdNewActivity.class);
            assertEquals("开通自动交费", TestApp.text(page, R.id.tv_title));
            assertEquals("3500000002", TestApp.text(page, R.id.tv_usernumber));
            assertFalse(page.findViewById(R.id.tv_time).isShown()); // a new sign-up has no open-date row
            ElecPayJobsTest.settle(page);
            open(page, "3500000002");
            saveChange(manage("3500000002", PostPaymentWithholdNewActivity.class));
            AutoPaySignListActivity list = Robolectric.buildActivity(AutoPaySignListActivity.class).setup().get();
            android.widget.ListView rows = list.findViewById(R.id.binding_list);
            TestApp.waitFor("the sign list", () -> rows.getChildCount() > 0);
            ElecPayJobsTest.settle(list); // the list is asked for twice (onCreate, onResume): the second answer rebuilds the rows
            TestApp.assertShown("item_right", rows.getChildAt(0).findViewById(R.id.item_right));
            ElecPayJobsTest.click(rows.getChildAt(0).findViewById(R.id.item_right));
            SurrenderDialogPostActivity sheet = ElecPayJobsTest.follow(list, SurrenderDialogPostActivity.class);
            cn.com.zalnevex.pay.SecureKeys.typeDigits(sheet.findViewById(R.id.pwd_edt_new_style), "123456");
            TestApp.waitFor("the sign-up ended", () -> TestApp.backend().store.find("withholdSigns", "POWER_USER_ID", "3500000002") == null);
        } finally {
            backend.Store store = TestApp.backend().store;
            store.list("withholdSigns").remove(store.find("withholdSigns", "POWER_USER_ID", "3500000002"));
        }
    }

    /** 解约 in the sign list of a household signed without the pay password (SIG_TYPE 0) ends it at once: 提示, 解约成功 and 确定 read down a panel, and 确定 closes it. */
    @Test
    public void unsignShowsItsPanel() {
        com.google.gson.JsonObject s = new com.google.gson.JsonObject();
        s.addProperty("USER_ID", "U20240001");
        s.addProperty("SIG_ID", "S72");
        s.addProperty("POWER_USER_ID", "3500000002");
        s.addProperty("SIG_TYPE", "0");
        TestApp.backend().store.list("withholdSigns").add(s);
        try {
            ElecPayJobsTest.login();
            AutoPaySignListActivity list = Robolectric.buildActivity(AutoPaySignListActivity.class).setup().get();
            android.widget.ListView rows = list.findViewById(R.id.binding_list);
            TestApp.waitFor("the sign list", () -> rows.getChildCount() > 0);
            ElecPayJobsTest.settle(list);
            TestApp.assertShown("item_right", rows.getChildAt(0).findViewById(R.id.item_right));
            ElecPayJobsTest.click(rows.getChildAt(0).findViewById(R.id.item_right));
            TestApp.waitFor("解约成功", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_details) != null);
            android.app.Dialog done = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("解约成功", ((android.widget.TextView) done.findViewById(R.id.tv_dialog_details)).getText().toString());
            View ok = done.findViewById(R.id.tv_dialog_cancel);
            TestApp.assertShown("解约成功-确定", ok);
            TestApp.assertReadsDown(done.findViewById(R.id.tv_dialog_prompt), done.findViewById(R.id.tv_dialog_details), ok);
            View panel = done.getWindow().getDecorView();
            float dp = panel.getResources().getDisplayMetrics().density;
            assertTrue("a panel, not a strip: " + panel.getWidth() / dp + " x " + panel.getHeight() / dp + " dp",
                    panel.getWidth() >= 200 * dp && panel.getHeight() < 300 * dp);
            ElecPayJobsTest.click(ok);
            TestApp.waitFor("the list refreshed", () -> !done.isShowing());
            assertEquals(null, TestApp.backend().store.find("withholdSigns", "SIG_ID", "S72"));
        } finally {
            TestApp.backend().store.list("withholdSigns").remove(s);
        }
    }

    /** A Shanghai household's sign-up in review, tapped on the smart power list, shows its status page with its amounts in yuan. */
    @Test
    public void shanghaiStatus() {
        backend.Store store = TestApp.backend().store;
        com.google.gson.JsonObject h = new com.google.gson.JsonObject();
        h.addProperty("POWER_USER_ID", "3100000009");
        h.addProperty("AREA_CODE", "31102");
        h.addProperty("POWER_USER_NAME", "沪用户");
        h.addProperty("POWER_USER_ADDRESS", "沪区测试路9号");
        store.list("households").add(h);
        com.google.gson.JsonObject c = new com.google.gson.JsonObject();
        c.addProperty("USER_ID", "U20240001");
        c.addProperty("POWER_USER_ID", "3100000009");
        c.addProperty("AREA_CODE", "31102");
        c.addProperty("SIGN_APPLY_FLAG", "5"); // in review
        c.addProperty("WARNING_BALANCE", "8000");
        c.addProperty("WITHHOLD_AMT", "6500"); // fen, as the sign-up keeps it
        c.addProperty("CREATE_TIME", "20240305101500");
        store.list("costControls").add(c);
        ElecPayJobsTest.login();
        IntelligentCommonSignActivity start = Robolectric.buildActivity(IntelligentCommonSignActivity.class).setup().get();
        android.widget.ListView list = start.findViewById(R.id.listview_common_content);
        TestApp.waitFor("the households", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        int row = 0;
        while (!"3100000009".equals(((cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryPowerBean)
                list.getAdapter().getItem(row)).getPOWER_USER_ID())) {
            row++;
        }
        list.setSelection(row);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View shown = list.getChildAt(row - list.getFirstVisiblePosition());
        TestApp.assertShown("shanghai-application-row", shown); // an application not yet signed has no sign date
        list.performItemClick(shown, row, row);
        IntelligentPaymentStatusSHActivity page = ElecPayJobsTest.follow(start, IntelligentPaymentStatusSHActivity.class);
        assertEquals("3100000009", TestApp.text(page, R.id.tv_sh_client_id_result));
        assertEquals("80元", TestApp.text(page, R.id.tv_sh_client_alert_amount_result));
        assertEquals("65元", TestApp.text(page, R.id.tv_sh_client_alert_method_result));
        assertEquals("您的申请正在审批中，请耐心等待。\n如果审批未通过，您可重新申请签约，并可联系当地电力公司或电e宝客服咨询原因",
                TestApp.text(page, R.id.tv_sh_intell_detail));
        assertEquals(1, ((android.widget.LinearLayout) page.findViewById(R.id.ll_sh_status_container)).getChildCount());
    }

    /** A Shanghai application whose details carry no contacts: 查看全部 (still offered) opens the contacts part and the page stays. */
    @Test
    public void shanghaiStatusWithoutContactsShowsAll() {
        cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.UnauditdetailsSHResp d =
                new cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.UnauditdetailsSHResp();
        d.setPOWER_USER_ID("3100000009");
        d.setSIGN_APPLY_FLAG("08");
        d.setREC_NODE(new java.util.ArrayList<>());
        IntelligentPaymentStatusSHActivity page = Robolectric.buildActivity(IntelligentPaymentStatusSHActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), IntelligentPaymentStatusSHActivity.class)
                        .putExtra("data", d)).setup().get();
        TestApp.assertShown("tv_sh_client_showall", page.findViewById(R.id.tv_sh_client_showall));
        ElecPayJobsTest.click(page.findViewById(R.id.tv_sh_client_showall));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_sh_status_container_contacts).getVisibility());
        assertFalse(page.isFinishing());
    }

    /** The prepaid withholding screen's card that is not yet signed for withholding: its button opens the signing form. */
    private <T extends Activity> T upgradeForm(Class<T> type) {
        TestApp.backend().store.find("cards", "CARDID", "C0001").remove("WITHHOLD"); // whatever ran before: not signed yet
        AdvancePaymentWithholdNewActivity page = fromEntrance("3500000001", AdvancePaymentWithholdNewActivity.class);
        android.widget.ListView notOpen = page.findViewById(R.id.my_account_myListView);
        TestApp.waitFor("the payment methods", () -> notOpen.getAdapter() != null && notOpen.getAdapter().getCount() > 0);
        View row = notOpen.getAdapter().getView(0, null, notOpen);
        assertEquals("测试银行(0001)", ((android.widget.TextView) row.findViewById(R.id.tv_payment_name)).getText().toString());
        row.findViewById(R.id.tv_not_open).performClick(); // the row's button (the list is not laid out here)
        return ElecPayJobsTest.follow(page, type);
    }

    /** The card form's code button sends the SMS code. */
    private static void sendSmsCode(Activity form) {
        TestApp.resetToasts();
        TestApp.assertShown("get-code-" + form.getClass().getSimpleName(), form.findViewById(R.id.yanzhengButton));
        ElecPayJobsTest.click(form.findViewById(R.id.yanzhengButton));
        TestApp.waitFor("the code sent", () -> "校验码已发送，请在1分钟内输入".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The card form's SMS code is sent and typed; submitted, the form closes with the card signed (result 12). */
    private static void signWithSmsCode(Activity form) {
        sendSmsCode(form);
        ((EditText) form.findViewById(R.id.yanzhengCode)).setText("123456");
        ElecPayJobsTest.click(form.findViewById(R.id.btn_submit));
        TestApp.waitFor("the card signed", form::isFinishing);
        assertEquals(12, org.robolectric.Shadows.shadowOf(form).getResultCode());
    }

    /** A bound card is signed for withholding with an SMS code; it becomes a withholding payment method. */
    @Test
    public void upgradeCardForWithholding() {
        UpgradeDepositCardActivity form = upgradeForm(UpgradeDepositCardActivity.class);
        assertEquals("6222000000000001", TestApp.text(form, R.id.accountNo));
        signWithSmsCode(form);
        assertEquals("1", TestApp.backend().store.find("cards", "CARDID", "C0001").get("WITHHOLD").getAsString());
    }

    /** A bound credit card (CARD_TYPE 02) opens the credit-card form; with CVN2, validity date and code it is signed. */
    @Test
    public void upgradeCreditCardForWithholding() {
        com.google.gson.JsonObject card = TestApp.backend().store.find("cards", "CARDID", "C0001");
        card.addProperty("CARD_TYPE", "02");
        try {
            UpgradeCreditCardActivity form = upgradeForm(UpgradeCreditCardActivity.class);
            ((EditText) form.findViewById(R.id.cvn2)).setText("123");
            ((android.widget.TextView) form.findViewById(R.id.validityDate)).setText("1230"); // as its date prompt writes it
            ((EditText) form.findViewById(R.id.yanzhengCode)).setText("123456"); // its check wants the code before sending it
            signWithSmsCode(form);
            assertEquals("1", card.get("WITHHOLD").getAsString());
        } finally {
            card.addProperty("CARD_TYPE", "01");
        }
    }

    /** On the credit-card signing form, the code button sends the SMS code once CVN2 and validity date are filled, before any code is typed. */
    @Test
    public void upgradeCreditCardSendsCodeBeforeItIsTyped() {
        com.google.gson.JsonObject card = TestApp.backend().store.find("cards", "CARDID", "C0001");
        card.addProperty("CARD_TYPE", "02");
        try {
            UpgradeCreditCardActivity form = upgradeForm(UpgradeCreditCardActivity.class);
            ((EditText) form.findViewById(R.id.cvn2)).setText("123");
            ((android.widget.TextView) form.findViewById(R.id.validityDate)).setText("1230"); // as its date prompt writes it
            sendSmsCode(form);
        } finally {
            card.addProperty("CARD_TYPE", "01");
        }
    }

    /** The prepaid withholding screen's 添加 with a card number typed: the form that the number's kind (BIN) opens. */
    private <T extends Activity> T addCardForm(String cardNo, Class<T> type) {
        AdvancePaymentWithholdNewActivity page = fromEntrance("3500000001", AdvancePaymentWithholdNewActivity.class);
        ElecPayJobsTest.click(page.findViewById(R.id.rl_add_account));
        InputBankCardNumberActivity number = ElecPayJobsTest.follow(page, InputBankCardNumberActivity.class);
        ((EditText) number.findViewById(R.id.et_banknumber)).setText(cardNo);
        ElecPayJobsTest.click(number.findViewById(R.id.btn_submit));
        T form = ElecPayJobsTest.follow(number, type);
        ElecPayJobsTest.settle(form);
        return form;
    }

    /** A new card is added on the prepaid withholding screen: its number, holder, ID, phone and SMS code sign it. */
    @Test
    public void addCardForWithholding() {
        EleWithHoldAddDepositCardActivity form = addCardForm("6217000000009999", EleWithHoldAddDepositCardActivity.class);
        assertEquals("示例银行", TestApp.text(form, R.id.tv_bank_name));
        assertTrue("locked card number readable", !form.findViewById(R.id.accountNo).isEnabled() && TestApp.contrast(form.findViewById(R.id.accountNo)) >= 3);
        org.junit.Assert.assertFalse(form.findViewById(R.id.cbox_elewithhold_xieyi).isShown()); // the agreements come from blb_agreement_root_vg
        ((EditText) form.findViewById(R.id.accountName)).setText("测试用户");
        ((EditText) form.findViewById(R.id.personCardNo)).setText("110101199001011237");
        TestApp.assertShown("bank-phone", form.findViewById(R.id.accountPhone));
        ((EditText) form.findViewById(R.id.accountPhone)).setText("13800000001");
        signWithSmsCode(form);
        com.google.gson.JsonObject card = null;
        for (com.google.gson.JsonElement e : TestApp.backend().store.list("cards")) {
            if ("6217000000009999".equals(e.getAsJsonObject().get("CARD_NO").getAsString())) {
                card = e.getAsJsonObject();
            }
        }
        assertEquals("1", card.get("WITHHOLD").getAsString());
    }

    /** A credit card (BIN 5187) added on the prepaid withholding screen gets its own form, whose code button sends the SMS code. */
    @Test
    public void creditCardFormSendsCode() {
        cn.com.zalnevex.pay.business.elewithhold.addbankcard.EleWithHoldAddCreditCardActivity form = addCardForm("5187000000006666",
                cn.com.zalnevex.pay.business.elewithhold.addbankcard.EleWithHoldAddCreditCardActivity.class);
        assertTrue("locked card number readable", !form.findViewById(R.id.accountNo).isEnabled() && TestApp.contrast(form.findViewById(R.id.accountNo)) >= 3);
        ((EditText) form.findViewById(R.id.accountName)).setText("测试用户");
        ((EditText) form.findViewById(R.id.cvn2)).setText("123");
        ((android.widget.TextView) form.findViewById(R.id.validityDate)).setText("1230"); // as its date prompt writes it
        ((EditText) form.findViewById(R.id.personCardNo)).setText("110101199001011237");
        TestApp.assertShown("credit-bank-phone", form.findViewById(R.id.accountPhone));
        ((EditText) form.findViewById(R.id.accountPhone)).setText("13800000001");
        sendSmsCode(form);
    }

    /**
     * The payment methods' 添加 opens the bank chooser: 借记卡 lists the debit banks and no credit-only bank, 信用卡 the
     * credit bank; the checked tab's white word sits on its coloured background; its one 返回 closes it.
     */
    @Test
    public void bankChooserFollowsTheCardType() {
        ElecPayJobsTest.login();
        cn.com.zalnevex.pay.business.elewithhold.AddPaymentStyleActivity page = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.elewithhold.AddPaymentStyleActivity.class,
                new android.content.Intent().putExtra("PROVINCE_CODE", "35")).setup().get();
        TestApp.assertShown("添加", page.findViewById(R.id.rl_add_account));
        ElecPayJobsTest.click(page.findViewById(R.id.rl_add_account));
        cn.com.zalnevex.pay.business.elewithhold.addbankcard.EleWithHoldChoiceBankListActivity chooser = ElecPayJobsTest.follow(page,
                cn.com.zalnevex.pay.business.elewithhold.addbankcard.EleWithHoldChoiceBankListActivity.class);
        android.widget.ListView banks = chooser.findViewById(R.id.banklistView);
        TestApp.waitFor("the debit banks", () -> banks.getAdapter().getCount() > 0);
        assertEquals("[测试银行, 示例银行]", bankNames(banks));
        View credit = chooser.findViewById(R.id.creditCard);
        TestApp.assertShown("信用卡", credit);
        ElecPayJobsTest.click(credit);
        TestApp.waitFor("the credit banks", () -> "[样例银行信用卡]".equals(bankNames(banks)));
        assertTrue("the white word reads on bg_radio_left_true", TestApp.contrast((android.widget.TextView) credit) >= 4.5);
        assertEquals(1, backs(chooser.getWindow().getDecorView()));
        TestApp.assertShown("返回", chooser.findViewById(R.id.ll_realname_back));
        ElecPayJobsTest.click(chooser.findViewById(R.id.ll_realname_back));
        assertTrue(chooser.isFinishing());
    }

    /** With no payment method opened, the back key hands the caller no method, not the first unopened card. */
    @Test
    public void backKeyReturnsNoUnopenedMethod() {
        ElecPayJobsTest.login();
        for (com.google.gson.JsonElement card : TestApp.backend().store.list("cards")) {
            card.getAsJsonObject().remove("WITHHOLD"); // whatever ran before: no card signed yet
        }
        cn.com.zalnevex.pay.business.elewithhold.AddPaymentStyleActivity page = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.elewithhold.AddPaymentStyleActivity.class,
                new android.content.Intent().putExtra("PROVINCE_CODE", "35")).setup().get();
        android.widget.ListView notOpened = page.findViewById(R.id.my_account_myListView);
        TestApp.waitFor("the unopened methods", () -> notOpened.getAdapter() != null && notOpened.getAdapter().getCount() > 0);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        android.content.Intent result = org.robolectric.Shadows.shadowOf(page).getResultIntent();
        assertTrue("no unopened method is returned", result == null || result.getSerializableExtra("paymentMethodBean") == null);
    }

    private static String bankNames(android.widget.ListView banks) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int k = 0; k < banks.getAdapter().getCount(); k++) {
            names.add(((cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankInfoBean) banks.getAdapter().getItem(k)).getBNKNM());
        }
        return names.toString();
    }

    /** The 返回 words shown under v. */
    private static int backs(View v) {
        int n = v instanceof android.widget.TextView && v.isShown() && "返回".contentEquals(((android.widget.TextView) v).getText()) ? 1 : 0;
        for (int k = 0; v instanceof android.view.ViewGroup && k < ((android.view.ViewGroup) v).getChildCount(); k++) {
            n += backs(((android.view.ViewGroup) v).getChildAt(k));
        }
        return n;
    }

    @Test
    public void upgradeEmptySmsCodeIsRefused() {
        UpgradeDepositCardActivity form = upgradeForm(UpgradeDepositCardActivity.class);
        TestApp.resetToasts();
        ElecPayJobsTest.click(form.findViewById(R.id.btn_submit));
        assertEquals("短信校验码不能为空！", ShadowToast.getTextOfLatestToast());
    }

    /** Smart power's start page by its route (a home menu item); its H5 page's "open" (bridge call openIntelligentElectricity) opens the form. */
    private IntelligentInPutInfoActivity intelligentForm(String area, String household, String pwd, String sms) {
        ElecPayJobsTest.login();
        try { // ARouter starts from the Application of its first init: point it at this test's
            java.lang.reflect.Field f = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            f.setAccessible(true);
            f.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/business/intelligent").navigation();
        IntelligentCommonSignActivity start = ElecPayJobsTest.open(IntelligentCommonSignActivity.class,
                org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        new cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS(start).openIntelligentElectricity(status -> { });
        IntelligentInPutInfoActivity form = ElecPayJobsTest.follow(start, IntelligentInPutInfoActivity.class);
        fillHousehold(form, area, household, pwd, sms);
        return form;
    }

    /** A first sign-up in 江西 (its area chosen in the form's chooser): the household (query password, SMS code) is signed up for smart power use with an alert threshold and contact. */
    @Test
    public void smartPowerSignUp() {
        backend.Store store = TestApp.backend().store;
        store.list("costControls").remove(store.find("costControls", "POWER_USER_ID", "3600000001")); // whatever ran before: a first sign-up
        try {
            IntelligentInPutInfoActivity form = intelligentForm("江西省", "3600000001", "333333", "123456");
            assertEquals("江西省", TestApp.text(form, R.id.add_account_area));
            IntelligentPaymentServiceActivity sign = ElecPayJobsTest.follow(form, IntelligentPaymentServiceActivity.class);
            assertEquals("3600000001", TestApp.text(sign, R.id.customer_num));
            assertEquals("50 元", TestApp.text(sign, R.id.tv_intel_yujing_picker));
            ((EditText) sign.findViewById(R.id.customer_telname1)).setText("测试用户");
            ((EditText) sign.findViewById(R.id.customer_telphone1)).setText("13800000001");
            ElecPayJobsTest.click(sign.findViewById(R.id.btn_confirm));
            ElecPayJobsTest.follow(sign, ElectricityWithHoldMangerActivity.class);
            com.google.gson.JsonObject c = store.find("costControls", "POWER_USER_ID", "3600000001");
            assertEquals("5000", c.get("WARNING_BALANCE").getAsString());
            assertEquals("T50", c.get("BASE_TACTIC_NO").getAsString());
        } finally {
            store.list("costControls").remove(store.find("costControls", "POWER_USER_ID", "3600000001"));
        }
    }

    /** A user with no smart-power application gets the help page, whose button (the bridge's openIntelligentElectricity) opens the sign-up form. */
    @Test
    public void helpPageOpensSignUp() throws Exception {
        com.google.gson.JsonArray controls = TestApp.backend().store.list("costControls"), kept = new com.google.gson.JsonArray();
        kept.addAll(controls);
        while (controls.size() > 0) {
            controls.remove(0);
        }
        try {
            ElecPayJobsTest.login();
            IntelligentCommonSignActivity start = Robolectric.buildActivity(IntelligentCommonSignActivity.class).setup().get();
            TestApp.waitFor("no application", () -> start.findViewById(R.id.ll_common_container).getVisibility() == View.GONE);
            String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) start.findViewById(R.id.ll_sign_common_nothing)).getLastLoadedUrl();
            assertEquals("http://127.0.0.1:" + TestApp.backend().port() + "/mobresource/webhtml5/helpcenter/use-power.html", url);
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                org.junit.Assert.assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("interfaceName: 'openIntelligentElectricity'"));
            }
            new cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS(start).openIntelligentElectricity(status -> { });
            ElecPayJobsTest.follow(start, IntelligentInPutInfoActivity.class);
        } finally {
            controls.addAll(kept);
        }
    }

    /** The sign-up's result page as the sign screen opens it when withholding was not signed, for a Fujian household (no heading set by the code): its heading, and 返回首页, which closes it. */
    @Test
    public void resultPageGoesBackHome() {
        IntelligentAndWithHoldOPenedResultActivity page = Robolectric.buildActivity(IntelligentAndWithHoldOPenedResultActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), IntelligentAndWithHoldOPenedResultActivity.class)
                        .putExtra("ResultDisplayModel", new ResultDisplayModel(true, "2", "自动交费签约失败", "签约失败", "智能用电签约", "35101"))).setup().get();
        TestApp.assertShown("tv_intelligent_title", page.findViewById(R.id.tv_intelligent_title));
        assertEquals("智能用电签约成功", TestApp.text(page, R.id.tv_intelligent_title));
        TestApp.assertShown("ll_back_entry", page.findViewById(R.id.ll_back_entry));
        ElecPayJobsTest.click(page.findViewById(R.id.ll_back_entry));
        assertTrue(page.isFinishing());
    }

    @Test
    public void smartPowerEmptySmsCodeIsRefused() {
        intelligentForm("35", "3500000001", "654321", "");
        assertEquals("短信校验码不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** A smart-power face check cancelled on its liveness screen leaves the other screens' listeners on the app's bus in place. */
    @Test
    public void cancelledFaceCheckKeepsOtherListeners() {
        ElecPayJobsTest.login();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EleBusUtils bus = EleBusUtils.getInstance();
        rx.Observable<EleEvent.LoginCallbackEvent> other = bus.register(EleEvent.LoginCallbackEvent.class); // as the home tabs hold it
        java.util.List<Object> heard = new java.util.ArrayList<>();
        other.subscribe(heard::add);
        IntelligentCommonSignActivity start = Robolectric.buildActivity(IntelligentCommonSignActivity.class).setup().get();
        RealNameAndFaceManager.getInstance(start).authFace(start); // the sign page's answer 08: a face check
        ElecPayJobsTest.follow(start, LivenessActivity.class).onBackPressed();
        bus.post(new EleEvent.LoginCallbackEvent(true));
        bus.unregister(EleEvent.LoginCallbackEvent.class, other);
        assertEquals(1, heard.size());
    }

    private CustomerValidateCardInfo zhejiangOwnerCheck() {
        backend.Store store = TestApp.backend().store; // whatever ran before: not signed, owner not checked
        store.find("households", "POWER_USER_ID", "3300000001").remove("OWNER_CHECKED_BY");
        store.list("costControls").remove(store.find("costControls", "POWER_USER_ID", "3300000001"));
        IntelligentInPutInfoActivity form = intelligentForm("33101", "3300000001", "", "");
        CustomerValidateCardInfo check = ElecPayJobsTest.follow(form, CustomerValidateCardInfo.class);
        assertEquals("李四", TestApp.text(check, R.id.tv_name));
        return check;
    }

    /** A Zhejiang household: the owner's ID is checked, then cost control is signed (no 解约 offered before) with its alert and top-up amounts. */
    @Test
    public void zhejiangCostControl() {
        CustomerValidateCardInfo check = zhejiangOwnerCheck();
        ((EditText) check.findViewById(R.id.et_pwd)).setText("011234");
        IntelligentPaymentServiceForZJ sign = ElecPayJobsTest.follow(check, IntelligentPaymentServiceForZJ.class);
        assertEquals("3300000001", TestApp.text(sign, R.id.zjfk_customer_num));
        assertEquals("50 元", TestApp.text(sign, R.id.zjfk_tv_alert_money1));
        ElecPayJobsTest.follow(sign, cn.com.zalnevex.pay.activity.AllProtocolActivity.class).finish(); // a new signing shows the help page first
        ElecPayJobsTest.settle(sign);
        assertFalse("a first sign-up offers no 解约", sign.findViewById(R.id.tv_unsign).isShown());
        ElecPayJobsTest.click(sign.findViewById(R.id.zjfk_btn_confirm));
        IntelligentPaymentStatusForZJActivity done = ElecPayJobsTest.follow(sign, IntelligentPaymentStatusForZJActivity.class);
        assertEquals("开通成功", TestApp.text(done, R.id.zjfk_tv_title));
        com.google.gson.JsonObject c = TestApp.backend().store.find("costControls", "POWER_USER_ID", "3300000001");
        assertEquals("10000", c.get("WITHHOLD_AMT").getAsString());
    }

    /** The result page shows the alert and top-up amounts, kept in fen, in yuan with their fen (1050 fen: 10.50元). */
    @Test
    public void resultPageShowsAmountsWithTheirFen() {
        cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.AddorupdpowerinfoBean data =
                new cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.AddorupdpowerinfoBean();
        data.setRETURN_CODE("01");
        data.setWITHHOLD_TYPE("02");
        data.setWARNING_BALANCE("1050");
        data.setWITHHOLD_AMT("10005");
        IntelligentPaymentStatusForZJActivity done = Robolectric.buildActivity(IntelligentPaymentStatusForZJActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), IntelligentPaymentStatusForZJActivity.class)
                        .putExtra("status", "01").putExtra("data", data)).setup().get();
        assertEquals("开通成功", TestApp.text(done, R.id.zjfk_tv_title));
        assertEquals("当您的电费余额小于10.50元时，将自动充值100.05元", TestApp.text(done, R.id.zjfk_tv_des1));
    }

    @Test
    public void wrongOwnerIdIsRefused() {
        CustomerValidateCardInfo check = zhejiangOwnerCheck();
        ((EditText) check.findViewById(R.id.et_pwd)).setText("999999");
        TestApp.waitFor("the refusal", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("尊敬的用户，您输入的身份证信息与户主信息不符，请至电力营业厅咨询并维护户主相关信息后进行智能交费签约。",
                ((android.widget.TextView) prompt.findViewById(R.id.dialog_content)).getText().toString());
        assertEquals(null, TestApp.backend().store.find("costControls", "POWER_USER_ID", "3300000001"));
    }
}
