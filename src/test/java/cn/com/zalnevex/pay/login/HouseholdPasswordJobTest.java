/*
 * Robolectric tests of the household query-password screens against the shared backend. The forgot
 * flow goes from the login screen's link through province, household number, phone, picture code
 * and SMS code to an answer dialog, then checks that the backend's QUERY_PWD changed. The revise
 * flow signs in, opens a household row's change link, and submits the old password, the new one
 * twice and an SMS code. Both save the original QUERY_PWD and write it back in finally, so later
 * tests find it unchanged. The last test checks the toast for an empty SMS code on a screen built
 * without a login.
 */
package cn.com.zalnevex.pay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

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
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.forgetpassword.ChooseForgetHouseHoldProvinceActivity;
import cn.com.zalnevex.pay.activity.forgetpassword.ForgetHouseholdPassword;
import cn.com.zalnevex.pay.activity.forgetpassword.ReviseHouseholdPassword;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAccountListActivity;
import cn.com.zalnevex.pay.SecureKeys;
import cn.com.zalnevex.pay.activity.guide.bean.QueryPowerUserListBean;

/** "forgot query password" on the login screen: province, household, phone, picture and SMS codes; the stand-in resets it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class HouseholdPasswordJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void forgottenQueryPasswordIsReset() {
        // This is the live backend entry, so reading it after the flow sees the backend's changes.
        JsonObject household = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001");
        String old = household.get("QUERY_PWD").getAsString();
        try {
            TestApp.resetToasts();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.tv_household_forgetpwd).performClick();
            ForgetHouseholdPassword screen = Robolectric.buildActivity(ForgetHouseholdPassword.class,
                    RegisterJobTest.next(login, ForgetHouseholdPassword.class)).setup().get();

            screen.findViewById(R.id.ly_payforele_first_selectprovinces).performClick();
            Intent pick = RegisterJobTest.next(screen, ChooseForgetHouseHoldProvinceActivity.class);
            ChooseForgetHouseHoldProvinceActivity provinces = Robolectric.buildActivity(ChooseForgetHouseHoldProvinceActivity.class, pick).setup().get();
            ListView list = provinces.findViewById(R.id.country_lvcountry);
            TestApp.waitFor("the provinces", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            int at = -1;
            // The loop keeps the last matching row; without a match, at stays −1 and the click
            // goes to position −1.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if ("测试省".equals(((cn.com.zalnevex.pay.selector.SortModel) list.getAdapter().getItem(i)).getName())) {
                    at = i;
                }
            }
            list.performItemClick(null, at, at);
            // Delivers the picker's result to the recovery screen, which Robolectric does not do
            // by itself.
            shadowOf(screen).receiveResult(pick, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
            // The address view's tag holds the chosen province code; its first two characters must
            // be 35, the prefix of the household numbers used here.
            assertEquals("35", String.valueOf(((android.widget.TextView) screen.findViewById(R.id.tv_household_address)).getTag()).substring(0, 2));

            TestApp.assertShown("ev_household_id", screen.findViewById(R.id.ev_household_id));
            ((EditText) screen.findViewById(R.id.ev_household_id)).setText("3500000001");
            TestApp.assertShown("et_phone", screen.findViewById(R.id.et_phone));
            ((EditText) screen.findViewById(R.id.et_phone)).setText(TestApp.PHONE);
            ((EditText) screen.findViewById(R.id.ac_regeiter_content_et)).setText(RegisterJobTest.pictureCode(screen));
            screen.findViewById(R.id.btn_verify).performClick();
            // The expected toast comes from the app's resources, so the wait follows any change to
            // that string.
            String sent = screen.getString(R.string.send_sms_success);
            TestApp.waitFor("the code sent", () -> sent.equals(ShadowToast.getTextOfLatestToast()));
            ((EditText) screen.findViewById(R.id.et_verifyCode)).setText("123456");
            screen.findViewById(R.id.btn_next).performClick();
            // The answer arrives asynchronously; the wait needs a showing dialog that holds the
            // describe view.
            TestApp.waitFor("the answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_describe) != null);
            assertEquals("新查询密码已发送至手机" + TestApp.PHONE,
                    ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_describe)).getText().toString());
            org.junit.Assert.assertTrue("the answer reads on its panel", TestApp.contrast(ShadowDialog.getLatestDialog().findViewById(R.id.tv_describe)) >= 4.5);
            // its one button, not the province picker's 取消 and 关闭 that did nothing on it, shows, reads and closes it
            android.app.Dialog answer = ShadowDialog.getLatestDialog();
            // Neither view of the province picker's popup may be in the answer dialog, so the
            // dialog is not built on the picker's layout.
            assertEquals(null, answer.findViewById(R.id.img_pop_payforele_province_cancle));
            assertEquals(null, answer.findViewById(R.id.ly_pop_payforele_bg));
            android.widget.TextView ok = answer.findViewById(R.id.tv_confirm);
            TestApp.assertShown("answer-" + ok.getText(), ok);
            // TestApp.assertReadsDown is given the answer text first and the button second,
            // matching the trailing comment.
            TestApp.assertReadsDown(answer.findViewById(R.id.tv_describe), ok); // the answer, then its button
            org.junit.Assert.assertTrue(ok.getText() + " reads on the answer", TestApp.contrast(ok) >= 4.5);
            ok.performClick();
            // The button must close the dialog.
            org.junit.Assert.assertFalse(answer.isShowing());
            // Only a change is checked: the new value is chosen by the backend and is not known
            // here.
            assertNotEquals(old, household.get("QUERY_PWD").getAsString());
        } finally {
            household.addProperty("QUERY_PWD", old);
        }
    }

    /** Revise: 修改密码 on the user's household row; the old query password, the new one twice and the SMS code change it. */
    @Test
    public void queryPasswordIsRevisedFromTheHouseholdList() throws Exception {
        JsonObject household = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001");
        String old = household.get("QUERY_PWD").getAsString();
        try {
            // Signs in first, because the household list is loaded for the signed-in user.
            TestApp.login();
            BindingAccountListActivity list = Robolectric.buildActivity(BindingAccountListActivity.class).setup().get();
            ListView rows = list.findViewById(R.id.my_account_SwipeListView);
            // getChildCount above zero means rows are laid out, not just loaded into the adapter.
            TestApp.waitFor("the households", () -> rows.getAdapter() != null && rows.getChildCount() > 0);
            int at = 0;
            // The search has no bound: household 3500000001 must be in the list, or getItem runs
            // past its end.
            while (!"3500000001".equals(((QueryPowerUserListBean.Entity) rows.getAdapter().getItem(at)).getPOWER_USER_ID())) {
                at++;
            }
            // ListView children only cover visible rows, so the child index is the adapter
            // position minus the first visible position; the row must be on screen.
            View change = rows.getChildAt(at - rows.getFirstVisiblePosition()).findViewById(R.id.tv_change_pwd);
            Thread.sleep(1000); // ViewUtil.isFastClick ignores a click within a second of the last one
            TestApp.assertShown("tv_change_pwd", change);
            change.performClick();
            ReviseHouseholdPassword revise = Robolectric.buildActivity(ReviseHouseholdPassword.class,
                    RegisterJobTest.next(list, ReviseHouseholdPassword.class)).setup().get();
            TestApp.assertShown("cet_old_pwd", revise.findViewById(R.id.cet_old_pwd));
            // The old password comes from the record read before the change, so the screen's check
            // of it passes.
            SecureKeys.typePad(revise.findViewById(R.id.cet_old_pwd), old);
            TestApp.assertShown("cet_household_revise_querypwd", revise.findViewById(R.id.cet_household_revise_querypwd));
            SecureKeys.typePad(revise.findViewById(R.id.cet_household_revise_querypwd), "319752");
            TestApp.assertShown("cet_set_verifypwd", revise.findViewById(R.id.cet_set_verifypwd));
            SecureKeys.typePad(revise.findViewById(R.id.cet_set_verifypwd), "319752");
            TestApp.resetToasts();
            TestApp.assertShown("btn_household_message", revise.findViewById(R.id.btn_household_message));
            revise.findViewById(R.id.btn_household_message).performClick();
            String sent = revise.getString(R.string.send_sms_success);
            TestApp.waitFor("the code sent", () -> sent.equals(ShadowToast.getTextOfLatestToast()));
            TestApp.assertShown("et_household_message", revise.findViewById(R.id.et_household_message));
            ((EditText) revise.findViewById(R.id.et_household_message)).setText("123456");
            TestApp.assertShown("btn_commit", revise.findViewById(R.id.btn_commit));
            revise.findViewById(R.id.btn_commit).performClick();
            // Closing the screen is taken as the sign that the backend accepted the change.
            TestApp.waitFor("the revised password", revise::isFinishing);
            assertEquals("319752", household.get("QUERY_PWD").getAsString());
        } finally {
            household.addProperty("QUERY_PWD", old);
        }
    }

    @Test
    public void emptySmsCodeShowsItsToast() {
        TestApp.resetToasts();
        ForgetHouseholdPassword screen = Robolectric.buildActivity(ForgetHouseholdPassword.class).setup().get();
        // The tag is set directly instead of picking a province. With only the tag and the
        // household number filled and the SMS code left empty, the click is expected to be refused
        // with the toast below.
        screen.findViewById(R.id.tv_household_address).setTag("35");
        ((EditText) screen.findViewById(R.id.ev_household_id)).setText("3500000001");
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
