package cn.com.zalnevex.pay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.dx.mobile.captcha.DXCaptchaView;
import com.zalnevex.views.library.dialog.CaptchaDialog;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.guide.bean.QueryPowerUserListBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.AccountFastBindingForJXActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindAccountSureActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAccountIdentificationActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAccountAlreadyIdentificationActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAccountBindActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAccountListActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAddAccountActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS;
import cn.com.zalnevex.pay.selector.SortModel;

/**
 * Household list (route /business/bind) -> add household. Jiangxi: the quick bind offers the province's
 * households registered to the user's ID number; elsewhere: household number, query password, slider captcha,
 * SMS code. Either way the household is the user's and on the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class BindHouseholdJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    /** The next screen of that class started (skipping others, e.g. a permission request). */
    private static Intent next(Class<?> to) {
        Intent[] next = new Intent[1];
        TestApp.waitFor(to.getSimpleName(), () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && to.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> to) {
        return Robolectric.buildActivity(to, next(to)).setup().get();
    }

    /** The route /business/bind (ARouter keeps the first test's Application: this test's is given). */
    private static void route() {
        ARouter.getInstance().build("/business/bind").navigation(RuntimeEnvironment.getApplication());
    }

    /** The household list (route /business/bind) with the user's households. */
    private static BindingAccountListActivity householdList(int count) {
        route();
        BindingAccountListActivity list = open(BindingAccountListActivity.class);
        ListView rows = list.findViewById(R.id.my_account_SwipeListView);
        TestApp.waitFor(count + " households", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
        return list;
    }

    /** Picks the province on the add screen through the province picker. */
    private static void pickProvince(BindingAddAccountActivity add, String name) {
        TestApp.assertShown("add_account_area", add.findViewById(R.id.add_account_area));
        View minor = add.findViewById(R.id.minor_text); // the province row's minor field, given no text, draws nothing
        Bitmap drawn = Bitmap.createBitmap(Math.max(1, minor.getWidth()), Math.max(1, minor.getHeight()), Bitmap.Config.ARGB_8888);
        minor.draw(new Canvas(drawn));
        assertTrue(drawn.sameAs(Bitmap.createBitmap(drawn.getWidth(), drawn.getHeight(), Bitmap.Config.ARGB_8888)));
        add.findViewById(R.id.add_account_area).performClick();
        Intent toProvinces = next(ChooseEcProvinceActivity.class);
        ChooseEcProvinceActivity provinces = Robolectric.buildActivity(ChooseEcProvinceActivity.class, toProvinces).setup().get();
        ListView areas = provinces.findViewById(R.id.country_lvcountry);
        TestApp.waitFor("the provinces listed", () -> areas.getAdapter() != null && areas.getAdapter().getCount() > 1 && areas.getChildCount() > 1);
        int at = -1;
        for (int i = 1; i < areas.getAdapter().getCount(); i++) {
            if (name.equals(((SortModel) areas.getAdapter().getItem(i)).getName())) {
                at = i;
            }
        }
        TestApp.assertShown("province-" + name, areas.getChildAt(at - areas.getFirstVisiblePosition()));
        areas.setSelection(areas.getCount() - 1); // scrolled to its end, the last province listed shows whole
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View last = areas.getChildAt(areas.getChildCount() - 1);
        assertTrue(areas.getLastVisiblePosition() == areas.getCount() - 1 && last.getBottom() <= areas.getHeight());
        areas.performItemClick(null, at, at);
        shadowOf(add).receiveResult(toProvinces, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
    }

    @Test
    public void quickBindJiangxiHousehold() throws Exception {
        TestApp.login();
        JsonObject household = TestApp.backend().store.find("households", "POWER_USER_ID", "3600000001");
        try {
            BindingAccountListActivity list = householdList(1);
            list.findViewById(R.id.rl_add_account).performClick();
            Intent toAdd = next(BindingAddAccountActivity.class);
            BindingAddAccountActivity add = Robolectric.buildActivity(BindingAddAccountActivity.class, toAdd).setup().get();
            pickProvince(add, "江西省");

            AccountFastBindingForJXActivity fast = open(AccountFastBindingForJXActivity.class);
            assertEquals("检测到138****0001匹配的用电户号，你还可绑定4个户号", TestApp.text(fast, R.id.tv_account_num_tip));
            ListView offered = fast.findViewById(R.id.lv_fast_binding);
            assertEquals(1, offered.getAdapter().getCount());
            View row = offered.getAdapter().getView(0, null, offered);
            row.findViewById(R.id.cb_choose).performClick();
            bindOn(fast, R.id.btn_binding, household);

            // back on the list (request 22 reloads it): the household is there
            ListView rows = list.findViewById(R.id.my_account_SwipeListView);
            shadowOf(list).receiveResult(toAdd, Activity.RESULT_CANCELED, null);
            TestApp.waitFor("the new household listed", () -> rows.getAdapter().getCount() == 2);
        } finally {
            household.addProperty("OWNER_USER_ID", "");
        }
    }

    /** The screen's binding button pressed: the screen closes with 绑定成功 and the household is the user's. */
    private static void bindOn(Activity screen, int button, JsonObject household) throws InterruptedException {
        TestApp.resetToasts();
        Thread.sleep(1000); // ViewUtil.isFastClick ignores a click within a second of the last one
        screen.findViewById(button).performClick();
        TestApp.waitFor("the binding", screen::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("U20240001", household.get("OWNER_USER_ID").getAsString());
    }

    /** The household list (with `households` rows)'s add row tapped, then the add screen filled (fillAdd) for the binding kind `kind`. */
    private static BindingAddAccountActivity addWithQueryPassword(int households, String province, String id, String password, int kind) throws Exception {
        BindingAccountListActivity list = householdList(households);
        TestApp.assertShown("rl_add_account-" + households, list.findViewById(R.id.rl_add_account));
        list.findViewById(R.id.rl_add_account).performClick();
        return fillAdd(open(BindingAddAccountActivity.class), province, id, password, kind);
    }

    /** The add screen filled for the province's household and binding kind, "next" tapped and the slider captcha passed. */
    private static BindingAddAccountActivity fillAdd(BindingAddAccountActivity add, String province, String id, String password, int kind) {
        pickProvince(add, province);
        TestApp.assertShown(add.getResources().getResourceEntryName(kind), add.findViewById(kind));
        add.findViewById(kind).performClick();
        TestApp.assertShown("add_account_number", add.findViewById(R.id.add_account_number));
        ((EditText) add.findViewById(R.id.add_account_number)).setText(id);
        TestApp.assertShown("add_account_password", add.findViewById(R.id.add_account_password));
        ((EditText) add.findViewById(R.id.add_account_password)).setText(password);
        TestApp.resetToasts();
        add.findViewById(R.id.tv_next).performClick();
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha instanceof CaptchaDialog);
        TestApp.find(captcha.getWindow().getDecorView(), DXCaptchaView.class).performClick();
        return add;
    }

    @Test
    public void bindWithQueryPasswordAndSms() throws Exception {
        TestApp.login();
        JsonObject household = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000002");
        String[] more = {"1100000001", "1200000001", "5100000001"}; // with the user's own, four households listed
        for (String id : more) {
            TestApp.backend().store.find("households", "POWER_USER_ID", id).addProperty("OWNER_USER_ID", "U20240001");
        }
        try {
            addWithQueryPassword(4, "测试省", "3500000002", "111111", R.id.cb_account_bind);
            BindingAccountBindActivity bind = bindWithSms();
            assertEquals("王二", TestApp.text(bind, R.id.tv_account_name));
            assertEquals(TestApp.PHONE, TestApp.text(bind, R.id.tv_tel_no));
            assertEquals("U20240001", household.get("OWNER_USER_ID").getAsString());
            // the Tianjin household's 交费 offers the subscription: 确认订阅 with a phone stores it and opens the details page, the offer not made again
            ListView rows = householdList(5).findViewById(R.id.my_account_SwipeListView);
            int tj = 0;
            while (!((QueryPowerUserListBean.Entity) rows.getAdapter().getItem(tj)).getPOWER_USER_ID().equals("1200000001")) tj++;
            rows.setSelection(tj);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View pay = rows.getChildAt(tj - rows.getFirstVisiblePosition()).findViewById(R.id.to_pay);
            TestApp.assertShown("to_pay", pay);
            Thread.sleep(1000); // ViewUtil.isFastClick ignores a click within a second of the last one
            pay.performClick();
            TestApp.waitFor("the subscription offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit) != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            TestApp.assertShown("et_phone", offer.findViewById(R.id.et_phone));
            ((EditText) offer.findViewById(R.id.et_phone)).setText("13900000012");
            TestApp.assertShown("tv_submit", offer.findViewById(R.id.tv_submit));
            offer.findViewById(R.id.tv_submit).performClick();
            next(cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity.class);
            assertEquals("13900000012", TestApp.backend().store.find("households", "POWER_USER_ID", "1200000001").get("SUBSCRIBE_PHONE").getAsString());
            assertFalse(offer.isShowing());
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse("not offered again", d != offer && d.findViewById(R.id.tv_submit) != null);
            }
        } finally {
            TestApp.backend().store.find("households", "POWER_USER_ID", "1200000001").remove("SUBSCRIBE_PHONE");
            household.addProperty("OWNER_USER_ID", "");
            for (String id : more) {
                TestApp.backend().store.find("households", "POWER_USER_ID", id).addProperty("OWNER_USER_ID", "");
            }
        }
    }

    /** 江苏: the add screen's household (captcha passed) opens BindAccountSureActivity with its contact; 确认绑定 binds it (bindUserPlus) with the SMS code sent to the contact: a wrong code, or a phone no longer its contact's, is refused. */
    @Test
    public void jiangsuHouseholdBindsOnTheConfirmScreen() throws Exception {
        TestApp.login();
        JsonObject household = TestApp.backend().store.find("households", "POWER_USER_ID", "3200000001");
        com.google.gson.JsonElement contacts = household.get("CUST_LIST");
        try {
            addWithQueryPassword(1, "江苏", "3200000001", "323232", R.id.cb_account_bind);
            BindAccountSureActivity sure = open(BindAccountSureActivity.class);
            assertEquals("用电户号 : 3200000001", TestApp.text(sure, R.id.tv_user_id));
            assertEquals("蒋苏", TestApp.text(sure, R.id.tv_user_name));
            ListView listed = sure.findViewById(R.id.contacts_list);
            TestApp.waitFor("the contact listed", () -> listed.getChildCount() == 1);
            assertEquals("139****0032", ((android.widget.TextView) listed.getChildAt(0).findViewById(R.id.user_phone)).getText().toString());
            TestApp.assertShown("sure-radio_btn", listed.getChildAt(0).findViewById(R.id.radio_btn));
            listed.getChildAt(0).findViewById(R.id.radio_btn).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View send = listed.getChildAt(0).findViewById(R.id.send_code);
            assertTrue(listed.getChildAt(0).findViewById(R.id.message_layout).getTop() // the code row under the contact's own row
                    >= listed.getChildAt(0).findViewById(R.id.user_phone).getBottom());
            TestApp.assertShown("sure-send_code", send);
            send.performClick();
            TestApp.waitFor("the SMS code sent", () -> !send.isEnabled());
            assertTrue("countdown readable", TestApp.contrast((android.widget.TextView) send) >= 3);
            EditText code = ((cn.com.zalnevex.pay.view.WidgetEditText) listed.getChildAt(0).findViewById(R.id.message_edit_text)).getEdit();
            TestApp.assertShown("sure-message_edit_text", code);
            code.setText("000000");
            TestApp.assertShown("sure-btn_commit", sure.findViewById(R.id.btn_commit));
            refusedOn(sure, R.id.btn_commit, "短信验证码错误", household);
            code.setText("123456");
            household.add("CUST_LIST", new com.google.gson.JsonArray()); // the contact's phone no longer the household's
            refusedOn(sure, R.id.btn_commit, "该手机号不是户号联系人", household);
            household.add("CUST_LIST", contacts);
            bindOn(sure, R.id.btn_commit, household);
            householdList(2);
        } finally {
            household.addProperty("OWNER_USER_ID", "");
            household.add("CUST_LIST", contacts);
        }
    }

    /** The screen's button pressed and refused with `why`: the screen stays, the household unbound. */
    private static void refusedOn(Activity screen, int button, String why, JsonObject household) throws InterruptedException {
        TestApp.resetToasts();
        Thread.sleep(1000); // ViewUtil.isFastClick ignores a click within a second of the last one
        screen.findViewById(button).performClick();
        TestApp.waitFor("the refusal", () -> why.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("", household.get("OWNER_USER_ID").getAsString());
    }

    /** The SMS bind screen that follows the add screen: the SMS code sent, typed and the binding confirmed. */
    private static BindingAccountBindActivity bindWithSms() {
        return confirmWithSms(BindingAccountBindActivity.class, "绑定成功");
    }

    /** The screen `to` that follows the add screen: its SMS code sent, typed and confirmed, with the toast `done`. */
    private static <T extends Activity> T confirmWithSms(Class<T> to, String done) {
        T bind = commitWithSms(to);
        TestApp.waitFor("the binding", bind::isFinishing);
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        return bind;
    }

    /** The screen `to` that follows the add screen: its SMS code sent, typed and its commit pressed. */
    private static <T extends Activity> T commitWithSms(Class<T> to) {
        T bind = open(to);
        TestApp.assertShown("btn_verify", bind.findViewById(R.id.btn_verify));
        bind.findViewById(R.id.btn_verify).performClick();
        TestApp.waitFor("the SMS code sent", () -> "校验码发送成功，请在1分钟内输入".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.assertShown("et_verifyCode", bind.findViewById(R.id.et_verifyCode));
        ((EditText) bind.findViewById(R.id.et_verifyCode)).setText("123456");
        TestApp.resetToasts();
        TestApp.assertShown("btn_commit", bind.findViewById(R.id.btn_commit));
        bind.findViewById(R.id.btn_commit).performClick();
        return bind;
    }

    /** A user with no household: the list loads the add-household page, whose button (the bridge's addEleAccount) opens the add screen; the household added is listed. */
    @Test
    public void userWithoutHouseholdAddsOneFromThePage() throws Exception {
        TestApp.login();
        JsonObject own = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001");
        JsonObject household = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000002");
        own.addProperty("OWNER_USER_ID", "");
        try {
            route();
            BindingAccountListActivity list = open(BindingAccountListActivity.class);
            WebView page = list.findViewById(R.id.webview_layout);
            TestApp.waitFor("the add-household page", () -> page.getVisibility() == View.VISIBLE);
            String url = shadowOf(page).getLastLoadedUrl();
            assertEquals("http://127.0.0.1:" + TestApp.backend().port() + "/mobresource/webhtml5/helpcenter/add-user-id.html", url);
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("interfaceName: 'addEleAccount'"));
            }
            new JavaInterfaces4JS(list).addEleAccount(status -> { });
            fillAdd(open(BindingAddAccountActivity.class), "测试省", "3500000002", "111111", R.id.cb_account_bind);
            bindWithSms();
            assertEquals("U20240001", household.get("OWNER_USER_ID").getAsString());
            householdList(1);
        } finally {
            own.addProperty("OWNER_USER_ID", "U20240001");
            household.addProperty("OWNER_USER_ID", "");
        }
    }

    /** The identification of household `id` (a row still to verify, status 1) filled with ID number `idNo`, a card, its bank and the SMS code, and confirmed. */
    private static BindingAccountIdentificationActivity identify(String id, String name, String idNo) {
        TestApp.login();
        TestApp.resetToasts();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BindingAccountIdentificationActivity.class)
                .putExtra("POWER_USER_ID", id).putExtra("POWER_USER_NAME", name).putExtra("AREA_CODE", "35");
        BindingAccountIdentificationActivity screen = Robolectric.buildActivity(BindingAccountIdentificationActivity.class, start).setup().get();
        IdentityVerifyJobTest.identityAndCard(screen, "binding", idNo);
        ((EditText) screen.findViewById(R.id.et_mobilePhone)).setText(TestApp.PHONE);
        screen.findViewById(R.id.btn_verify).performClick();
        TestApp.waitFor("the SMS code sent", () -> "校验码发送成功，请在1分钟内输入".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_verifyCode)).setText("123456");
        TestApp.resetToasts();
        screen.findViewById(R.id.btn_confirm).performClick();
        return screen;
    }

    /** A household row still to verify (status 1) opens the identification: ID number, card and its bank, SMS code bind it. */
    @Test
    public void identificationBindsTheHousehold() {
        JsonObject household = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000002");
        try {
            BindingAccountIdentificationActivity screen = identify("3500000002", "王二", "110101199001011237");
            TestApp.waitFor("the binding", screen::isFinishing);
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
            assertEquals("U20240001", household.get("OWNER_USER_ID").getAsString());
        } finally {
            household.addProperty("OWNER_USER_ID", "");
        }
    }

    /** An ID number that isn't the household owner's is refused; the household stays unbound. */
    @Test
    public void identificationRefusesAnotherOwnersIdNumber() {
        BindingAccountIdentificationActivity screen = identify("3500000003", "郑三", "110101199001011237");
        TestApp.waitFor("the refusal", () -> "身份信息验证不通过".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("", TestApp.backend().store.find("households", "POWER_USER_ID", "3500000003").get("OWNER_USER_ID").getAsString());
    }

    /** The add screen's 实名认证绑定 kind leads a real-named user (ID stored) to the household's identification: another owner's household is refused, the user's own is bound by the SMS code. */
    @Test
    public void realNameKindBindsTheUsersOwnHousehold() throws Exception {
        TestApp.login();
        cn.com.zalnevex.pay.utils.SharePreStore.save(RuntimeEnvironment.getApplication(), "MBLNO", TestApp.PHONE); // as the main screen keeps it after a login
        JsonObject household = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000002");
        try {
            addWithQueryPassword(1, "测试省", "3500000003", "444444", R.id.cb_realname_account);
            BindingAccountAlreadyIdentificationActivity other = commitWithSms(BindingAccountAlreadyIdentificationActivity.class);
            TestApp.waitFor("the refusal", () -> "身份信息验证不通过".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(other.isFinishing());
            assertEquals("", TestApp.backend().store.find("households", "POWER_USER_ID", "3500000003").get("OWNER_USER_ID").getAsString());
            addWithQueryPassword(1, "测试省", "3500000002", "111111", R.id.cb_realname_account);
            BindingAccountAlreadyIdentificationActivity real = confirmWithSms(BindingAccountAlreadyIdentificationActivity.class, "添加成功");
            assertEquals("3500000002", TestApp.text(real, R.id.tv_account_number));
            assertEquals("U20240001", household.get("OWNER_USER_ID").getAsString());
        } finally {
            household.addProperty("OWNER_USER_ID", "");
            TestApp.backend().store.find("households", "POWER_USER_ID", "3500000003").addProperty("OWNER_USER_ID", "");
        }
    }

    @Test
    public void wrongQueryPasswordShowsTheServersMessage() throws Exception {
        TestApp.login();
        BindingAddAccountActivity add = addWithQueryPassword(1, "测试省", "3500000002", "999999", R.id.cb_account_bind);
        TestApp.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("查询密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals("", TestApp.backend().store.find("households", "POWER_USER_ID", "3500000002").get("OWNER_USER_ID").getAsString());
    }
}
