/*
 * Robolectric tests of household-number login on the login screen's second tab, against the shared
 * backend's household records. pickProvince drives the province picker and hands its result back
 * to the login screen. boundLogin adds the number, the query password and the SMS second step.
 * submitQueryPassword and refresh drive the query-password screens and the relate screen's tip
 * dialog. The tests go from login through the relate screen or the prompt dialog to a
 * query-password screen. Each then checks the household record in the backend, which the tests
 * change in place.
 */
package cn.com.zalnevex.pay.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.SecureKeys;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.guide.household.login.HouseholdBoundReviseQueryPWDActivity;
import cn.com.zalnevex.pay.activity.guide.household.login.HouseholdNotBoundReviseQueryPWDActivity;
import cn.com.zalnevex.pay.activity.guide.household.login.HouseholdRelatePhoneActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.view.WidgetEditText;

/** Household-number login of a household bound to no phone: relate the phone by SMS, then the query-password prompt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class HouseholdLoginJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    /** Household login tab: picks the province on the picker screen (listEleProvince2) as a user taps it. */
    static void pickProvince(LoginActivity login, String name) {
        ((LinearLayout) login.findViewById(R.id.tl_login)).getChildAt(1).performClick();
        // The switch link opens the province picker; next fails unless ChooseEcProvinceActivity is
        // the screen started.
        login.findViewById(R.id.tv_login_switch).performClick();
        Intent toPicker = GuideCentreJobTest.next(login, ChooseEcProvinceActivity.class);
        ChooseEcProvinceActivity picker = Robolectric.buildActivity(ChooseEcProvinceActivity.class, toPicker).setup().get();
        android.widget.ListView list = picker.findViewById(R.id.country_lvcountry);
        // The adapter fills asynchronously; more than one row means at least one province beyond
        // the header.
        TestApp.waitFor("the provinces", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        for (int i = 1; i < list.getAdapter().getCount(); i++) { // row 0 is the list's header
            if (name.equals(((cn.com.zalnevex.pay.selector.SortModel) list.getAdapter().getItem(i)).getName())) {
                // Every row whose name matches is clicked, so a name listed twice is clicked
                // twice.
                list.performItemClick(null, i, i);
            }
        }
        // Robolectric does not return the picker's result by itself; receiveResult feeds the
        // picker's result code and intent to the login screen as if the picker had finished.
        shadowOf(login).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Household login of a household bound to a phone: province, number and query password, then the SMS step's code. */
    static LoginActivity boundLogin(String province, String id, String queryPassword) {
        // Clears toasts so the waits in this flow and in its callers only see toasts from this
        // login.
        TestApp.resetToasts();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        pickProvince(login, province);
        TestApp.assertShown("widget_login_account", login.findViewById(R.id.widget_login_account));
        ((WidgetEditText) login.findViewById(R.id.widget_login_account)).getEdit().setText(id);
        TestApp.assertShown("widget_login_password", login.findViewById(R.id.widget_login_password));
        SecureKeys.type(((WidgetEditText) login.findViewById(R.id.widget_login_password)).getEncryptEdit(), queryPassword);
        TestApp.assertShown("btn_login_confirm", login.findViewById(R.id.btn_login_confirm));
        login.findViewById(R.id.btn_login_confirm).performClick();
        // The first confirm sends number and query password; the SMS step's link only appears once
        // the backend answers, hence the wait.
        TestApp.waitFor("the SMS step", () -> login.findViewById(R.id.tv_login_twovalidation).isShown());
        TestApp.assertShown("tv_login_twovalidation", login.findViewById(R.id.tv_login_twovalidation));
        login.findViewById(R.id.tv_login_twovalidation).performClick();
        TestApp.assertShown("et_login_twovalidation", login.findViewById(R.id.et_login_twovalidation));
        ((EditText) login.findViewById(R.id.et_login_twovalidation)).setText("123456");
        TestApp.assertShown("btn_login_confirm-sms", login.findViewById(R.id.btn_login_confirm));
        // The same confirm button is clicked a second time, now submitting the SMS code typed
        // above.
        login.findViewById(R.id.btn_login_confirm).performClick();
        return login;
    }

    /** Either query-password screen: the new password and its confirmation typed into the shown fields, then its commit button. */
    private static void submitQueryPassword(android.app.Activity set, String password, String again) {
        TestApp.assertShown("cet_household_revise_querypwd", set.findViewById(R.id.cet_household_revise_querypwd));
        SecureKeys.typePad(set.findViewById(R.id.cet_household_revise_querypwd), password);
        TestApp.assertShown("cet_set_verifypwd", set.findViewById(R.id.cet_set_verifypwd));
        SecureKeys.typePad(set.findViewById(R.id.cet_set_verifypwd), again);
        TestApp.assertShown("btn_commit", set.findViewById(R.id.btn_commit));
        // Reset right before the commit, so the caller's toast assertion reads the commit's
        // answer.
        TestApp.resetToasts();
        set.findViewById(R.id.btn_commit).performClick();
    }

    /** 刷新 in the relate screen's 不是本人? tip, tapped as a user does. */
    private static void refresh(HouseholdRelatePhoneActivity relate) {
        TestApp.resetToasts();
        TestApp.assertShown("btn_household_notoneself", relate.findViewById(R.id.btn_household_notoneself));
        relate.findViewById(R.id.btn_household_notoneself).performClick();
        // The latest dialog must be the TipDialog opened by the click; otherwise the cast throws
        // ClassCastException.
        android.widget.TextView tip = ((cn.com.zalnevex.pay.dialog.TipDialog) ShadowDialog.getLatestDialog()).getContentView();
        TestApp.assertShown("tv_tip", tip);
        ((android.text.Spanned) tip.getText()).getSpans(0, tip.length(), android.text.style.ClickableSpan.class)[0].onClick(tip);
    }

    /** On other input: the second account relates a household picked by its province, then sets its query password. */
    @Test
    public void relatedHouseholdSetsItsQueryPassword() {
        TestApp.resetToasts();
        // The flag is written on the live household record before the login, so the backend's
        // answer for this household carries it.
        cn.com.zalnevex.pay.TestApp.backend().store.find("households", "POWER_USER_ID", "3600000001").addProperty("DEFAULT_PW_FLAG", "0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        pickProvince(login, "江西省");
        ((WidgetEditText) login.findViewById(R.id.widget_login_account)).getEdit().setText("3600000001");
        SecureKeys.type(((WidgetEditText) login.findViewById(R.id.widget_login_password)).getEncryptEdit(), "333333");
        login.findViewById(R.id.btn_login_confirm).performClick();
        HouseholdRelatePhoneActivity relate = Robolectric.buildActivity(HouseholdRelatePhoneActivity.class,
                GuideCentreJobTest.next(login, HouseholdRelatePhoneActivity.class)).setup().get();
        ((EditText) relate.findViewById(R.id.et_household_phone)).setText("13800000002");
        ((EditText) relate.findViewById(R.id.et_household_message)).setText("123456");
        relate.findViewById(R.id.btn_commit).performClick();
        // The commit is answered asynchronously; the wait ends once a dialog holding the prompt's
        // confirm view is showing.
        TestApp.waitFor("the prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_household_prompt_confirm) != null);
        TestApp.assertShown("tv_household_prompt_after", ShadowDialog.getLatestDialog().findViewById(R.id.tv_household_prompt_after));
        TestApp.assertShown("tv_household_prompt_confirm", ShadowDialog.getLatestDialog().findViewById(R.id.tv_household_prompt_confirm));
        // The confirm label must score at least 4.5 in TestApp.contrast.
        org.junit.Assert.assertTrue("修改查询密码 reads on its fill", TestApp.contrast(ShadowDialog.getLatestDialog().findViewById(R.id.tv_household_prompt_confirm)) >= 4.5);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_household_prompt_confirm).performClick();
        HouseholdNotBoundReviseQueryPWDActivity set = Robolectric.buildActivity(HouseholdNotBoundReviseQueryPWDActivity.class,
                GuideCentreJobTest.next(relate, HouseholdNotBoundReviseQueryPWDActivity.class)).setup().get();
        // A confirmation differing in its last two digits is refused with a toast. The second call
        // reuses the same screen, since a refusal does not close it.
        submitQueryPassword(set, "907315", "907351");
        assertEquals("请填写相同的新密码", ShadowToast.getTextOfLatestToast());
        submitQueryPassword(set, "907315", "907315");
        // A set query password leads to the main screen, and the backend record holds the new
        // value.
        GuideCentreJobTest.next(set, cn.com.zalnevex.pay.activity.Main2Activity.class);
        assertEquals("907315", TestApp.backend().store.find("households", "POWER_USER_ID", "3600000001")
                .get("QUERY_PWD").getAsString());
    }

    /** A household bound to a phone that still has its first query password: the login's prompt opens the bound screen; SMS code and new password set it. */
    @Test
    public void boundHouseholdSetsItsQueryPassword() {
        // The bound household's login includes the SMS step, after which the prompt dialog
        // appears.
        LoginActivity login = boundLogin("示例省", "3300000002", "246802");
        TestApp.waitFor("the prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_household_prompt_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_household_prompt_confirm).performClick();
        HouseholdBoundReviseQueryPWDActivity set = Robolectric.buildActivity(HouseholdBoundReviseQueryPWDActivity.class,
                GuideCentreJobTest.next(login, HouseholdBoundReviseQueryPWDActivity.class)).setup().get();
        TestApp.assertShown("bound-btn_household_message", set.findViewById(R.id.btn_household_message));
        // The code must be requested before submitting; the screen shows its success toast once
        // the backend answers.
        set.findViewById(R.id.btn_household_message).performClick();
        TestApp.waitFor("the code sent", () -> "校验码发送成功，请在1分钟内输入".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.assertShown("bound-et_household_message", set.findViewById(R.id.et_household_message));
        ((EditText) set.findViewById(R.id.et_household_message)).setText("123456");
        submitQueryPassword(set, "681329", "681329");
        GuideCentreJobTest.next(set, cn.com.zalnevex.pay.activity.Main2Activity.class);
        assertEquals("681329", TestApp.backend().store.find("households", "POWER_USER_ID", "3300000002")
                .get("QUERY_PWD").getAsString());
    }

    @Test
    public void unboundHouseholdRelatesPhoneThenQueryPassword() {
        TestApp.resetToasts();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LinearLayout) login.findViewById(R.id.tl_login)).getChildAt(1).performClick();
        login.findViewById(R.id.tv_login_switch).performClick();
        Intent choose = GuideCentreJobTest.next(login, ChooseEcProvinceActivity.class);
        // The picker screen is never built. Result code 1310 with Province and ProvinceNumber
        // extras is handed to the login screen directly, as the picker would return them.
        shadowOf(login).receiveResult(choose, 1310, new Intent().putExtra("Province", "测试省").putExtra("ProvinceNumber", "35101"));
        ((WidgetEditText) login.findViewById(R.id.widget_login_account)).getEdit().setText("3500000002");
        SecureKeys.type(((WidgetEditText) login.findViewById(R.id.widget_login_password)).getEncryptEdit(), "111111");
        login.findViewById(R.id.btn_login_confirm).performClick();

        HouseholdRelatePhoneActivity relate = Robolectric.buildActivity(HouseholdRelatePhoneActivity.class,
                GuideCentreJobTest.next(login, HouseholdRelatePhoneActivity.class)).setup().get();
        // The relate screen shows the name stored on the household record.
        assertEquals("王二", TestApp.text(relate, R.id.tv_household_name));
        ((EditText) relate.findViewById(R.id.et_household_phone)).setText(TestApp.PHONE);
        relate.findViewById(R.id.btn_household_message).performClick();
        TestApp.waitFor("the code sent", () -> "校验码发送成功，请在1分钟内输入".equals(ShadowToast.getTextOfLatestToast()));
        // 刷新 shows the household as stored now; once another login of it has issued a new RADOMSEQ, it is refused
        com.google.gson.JsonObject h = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000002");
        // Renaming the record before refresh lets the wait below prove the screen reloads the
        // household from the backend instead of reusing the name it had.
        h.addProperty("POWER_USER_NAME", "王贰");
        refresh(relate);
        TestApp.waitFor("the refreshed name", () -> "王贰".equals(TestApp.text(relate, R.id.tv_household_name)));
        // Number and address are read back together after the refresh as one string.
        assertEquals("3500000002 测试市测试路2号", TestApp.text(relate, R.id.tv_household_number) + " " + TestApp.text(relate, R.id.tv_household_address));
        // The name is restored. Replacing RADOMSEQ makes the screen's sequence stale, so the next
        // refresh must be refused with the expired-login toast.
        h.addProperty("POWER_USER_NAME", "王二");
        h.addProperty("RADOMSEQ", "0");
        refresh(relate);
        TestApp.waitFor("the refusal", () -> "户号登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) relate.findViewById(R.id.et_household_message)).setText("123456");
        // The commit after the refused refresh still relates the phone: a session id appears and
        // the household's owner becomes the phone's user.
        relate.findViewById(R.id.btn_commit).performClick();
        // The commit is answered asynchronously, so the test waits for the session id before
        // reading the stored user id.
        TestApp.waitFor("the session", () -> !SharePreStore.get(relate, "tempSessionId").isEmpty());
        assertEquals(TestApp.PHONE, SharePreStore.get(relate, "tempUserId"));
        assertEquals("U20240001", TestApp.backend().store.find("households", "POWER_USER_ID", "3500000002")
                .get("OWNER_USER_ID").getAsString());

        // the household still has its default query password: the prompt leads to setting a new one
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Confirming the prompt must lead to the query-password screen for a household not bound
        // to a phone.
        prompt.findViewById(R.id.tv_household_prompt_confirm).performClick();
        GuideCentreJobTest.next(relate, HouseholdNotBoundReviseQueryPWDActivity.class);
    }
}
