/*
 * Exercises the household-authorization screens against the test backend's "shares" and
 * "households" lists. The household list opens a household's grants list, which opens the grant
 * screen either for a new grant or for an existing one to revise or clear. The first test also
 * checks the household row's subscribe control for whole display, word spacing and contrast, and
 * it subscribes and then cancels before granting. Tests add or change backend records directly and
 * undo household edits in finally blocks, while the @After hook removes the share records they may
 * add.
 */
package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.After;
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
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAccountListActivity;
import cn.com.zalnevex.pay.business.authorizationmagement.AuthorizationMagementActivity;
import cn.com.zalnevex.pay.business.authorizationmagement.AuthorizationMagementListActivity;

/** Household list -> "户号授权" -> the granted accesses -> one of them -> clearing it withdraws the access. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AuthorizationJobTest {
    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @After
    public void restore() {
        // Each lookup uses the key a test gives its record: the withdraw tests' share id, and the
        // new grant's tenant phone.
        TestApp.backend().store.list("shares").remove(TestApp.backend().store.find("shares", "SHARE_INFO_ID", "S-T1"));
        TestApp.backend().store.list("shares").remove(TestApp.backend().store.find("shares", "SHARED_MOBILE", "13900000007"));
    }

    /** The household row's control `id` as the list shows it: whole (its word on one line, none of it cut off). */
    private static View shownWhole(String what, BindingAccountListActivity households, int id) {
        ListView rows = households.findViewById(R.id.my_account_SwipeListView);
        // Rows exist only once the household list has loaded, so the first row is read after this
        // wait.
        TestApp.waitFor("the households", () -> rows.getChildCount() > 0);
        android.widget.TextView v = rows.getChildAt(0).findViewById(id);
        TestApp.assertShown(what, v);
        android.graphics.Rect seen = new android.graphics.Rect();
        v.getGlobalVisibleRect(seen);
        // Both conditions must hold: the text lays out on one line, and its visible rect is at
        // least as wide as the text needs at the view's paint. A word that needs 84px with only
        // 80px visible fails, and the rect appears in the message.
        org.junit.Assert.assertTrue(what + " shown whole, " + seen, v.getLayout().getLineCount() == 1
                && seen.width() >= android.text.Layout.getDesiredWidth(v.getText(), v.getPaint()));
        return v;
    }

    /** 订阅 pressed (a second after the last tap): its prompt asks `question`, and its confirm is pressed. */
    private static void subscribe(View button, String question) throws InterruptedException {
        Thread.sleep(1000); // ViewUtil.isFastClick ignores a click within a second of the last one
        button.performClick();
        // Read straight after the click, since only the latest dialog Robolectric recorded is
        // checked.
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The prompt must be showing and must hold a TextView whose text equals the question
        // exactly; find returning null means no view matched.
        org.junit.Assert.assertTrue(question, ask.isShowing() && TestApp.find(ask.getWindow().getDecorView(),
                v -> v instanceof android.widget.TextView && question.equals(((android.widget.TextView) v).getText().toString())) != null);
        TestApp.assertShown("household-subscribe-ok", ask.findViewById(R.id.btn_ok));
        ask.findViewById(R.id.btn_ok).performClick();
    }

    /** A new grant: refused with a code never sent; with the sent code the tenant's name and phone are stored readable. The list's words stand apart; its 订阅 shows whole, subscribes the household and cancels it. */
    @Test
    public void testGrantAccess() throws InterruptedException {
        TestApp.login();
        // The household row under test; subscribing changes its SUB_STATUS, which the finally
        // block removes.
        JsonObject household = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001");
        BindingAccountListActivity households;
        try {
            households = Robolectric.buildActivity(BindingAccountListActivity.class).setup().get();
            android.widget.TextView subscribe = (android.widget.TextView) shownWhole("household-subscribe", households, R.id.tv_ll_sub);
            android.view.ViewGroup words = (android.view.ViewGroup) subscribe.getParent();
            // Each word is compared with the one before it: the gap from the previous word's right
            // edge to this word's left edge must be at least 4dp, which is 12px at xxhdpi's
            // density of 3.
            for (int i = 1; i < words.getChildCount(); i++) {
                org.junit.Assert.assertTrue("words apart", words.getChildAt(i).getLeft() - words.getChildAt(i - 1).getRight() >= 4 * subscribe.getResources().getDisplayMetrics().density);
            }
            // Text against the solid background must reach 4.5:1, the WCAG threshold for normal
            // text; the cast expects a ColorDrawable background.
            org.junit.Assert.assertTrue("订阅 readable", androidx.core.graphics.ColorUtils.calculateContrast(subscribe.getCurrentTextColor(),
                    ((android.graphics.drawable.ColorDrawable) subscribe.getBackground()).getColor()) >= 4.5);
            subscribe(subscribe, "是否申请订阅上海电子账单？");
            ListView rows = households.findViewById(R.id.my_account_SwipeListView);
            int subscribed = households.getResources().getColor(R.color.sub_color);
            // The row is looked up again on each poll, because the list may rebuild it after the
            // subscription.
            TestApp.waitFor("subscribed", () -> rows.getChildCount() > 0 && ((android.graphics.drawable.ColorDrawable)
                    rows.getChildAt(0).findViewById(R.id.tv_ll_sub).getBackground()).getColor() == subscribed);
            // Once subscribed, the same control asks to cancel instead, so a different question is
            // expected.
            subscribe(shownWhole("household-subscribed", households, R.id.tv_ll_sub), "是否取消订阅上海电子账单？");
            // Cancelling is checked on the backend record, where SUB_STATUS must read "4".
            TestApp.waitFor("cancelled", () -> "4".equals(household.get("SUB_STATUS").getAsString()));
        } finally {
            household.remove("SUB_STATUS");
        }
        Thread.sleep(1000); // ViewUtil.isFastClick ignores a click within a second of the last one
        // The row's tv_bind_count control opens this household's grants list.
        shownWhole("household-authorize", households, R.id.tv_bind_count).performClick();
        AuthorizationMagementListActivity list = Flow.next(households, AuthorizationMagementListActivity.class);
        // The add button shows only after the grants list has loaded, so its visibility serves as
        // the ready signal.
        TestApp.waitFor("the granted list", () -> list.findViewById(R.id.btn_new_add).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.btn_new_add).performClick();
        AuthorizationMagementActivity grant = Flow.next(list, AuthorizationMagementActivity.class);
        assertFalse(grant.findViewById(R.id.btn_clear_info).isShown()); // a new grant has nothing to clear or revise
        assertFalse(grant.findViewById(R.id.btn_sure_edit).isShown());
        TestApp.assertShown("authorization-et_username", grant.findViewById(R.id.et_username));
        ((android.widget.EditText) grant.findViewById(R.id.et_username)).setText("郑租客");
        TestApp.assertShown("authorization-et_phone_num", grant.findViewById(R.id.et_phone_num));
        ((android.widget.EditText) grant.findViewById(R.id.et_phone_num)).setText("13900000007");
        TestApp.assertShown("authorization-tv_send_msg", grant.findViewById(R.id.tv_send_msg));
        grant.findViewById(R.id.tv_send_msg).performClick();
        // The send control stops being clickable once the code request is made, and that is
        // awaited before the dates are filled.
        TestApp.waitFor("the code sent", () -> !grant.findViewById(R.id.tv_send_msg).isClickable());
        // Start is today's day and end is the month's last day; on the 30th of a 30-day month both
        // pick 30, so both rows read the same date.
        java.util.Calendar today = java.util.Calendar.getInstance();
        String start = pickDate(grant, R.id.tv_start_time, today.get(java.util.Calendar.DAY_OF_MONTH));
        String end = pickDate(grant, R.id.tv_end_time, today.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        ((android.widget.EditText) grant.findViewById(R.id.et_msg_code)).setText("000000");
        TestApp.resetToasts();
        TestApp.assertShown("authorization-btn_sure", grant.findViewById(R.id.btn_sure));
        grant.findViewById(R.id.btn_sure).performClick();
        TestApp.waitFor("the refusal", () -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestApp.backend().store.find("shares", "SHARED_MOBILE", "13900000007"));
        ((android.widget.EditText) grant.findViewById(R.id.et_msg_code)).setText("123456");
        // Resubmitting with this code succeeds and opens the result screen, after which the share
        // can be read.
        grant.findViewById(R.id.btn_sure).performClick();
        Flow.next(grant, cn.com.zalnevex.pay.business.authorizationmagement.AuthorizationResultActivity.class);
        JsonObject stored = TestApp.backend().store.find("shares", "SHARED_MOBILE", "13900000007");
        assertEquals("郑租客", stored.get("SHARED_NAME").getAsString());
        // Both stored dates are joined and compared at once with the row texts, so the rows must
        // show the stored format.
        assertEquals(start + " " + end, stored.get("RENT_BEGIN_TIME").getAsString() + " " + stored.get("RENT_END_TIME").getAsString());
    }

    /** Taps the date row, then the given day of the month its calendar dialog shows; returns the row's date. */
    private static String pickDate(android.app.Activity a, int row, int day) {
        TestApp.assertShown("authorization-date-row-" + day, a.findViewById(row));
        a.findViewById(row).performClick();
        // Runs pending main-looper work so the calendar dialog exists before it is looked up as
        // the latest dialog.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The visibility test in the predicate skips any month page that is not on screen.
        View month = TestApp.find(dialog.getWindow().getDecorView(), // the calendar's month page that shows
                v -> v.getClass().getSimpleName().equals("SimpleMonthView") && v.getGlobalVisibleRect(new android.graphics.Rect()));
        // The month view's accessibility provider has one virtual node per day, keyed by day
        // number, which gives that day cell's screen bounds.
        android.view.accessibility.AccessibilityNodeInfo cell = month.getAccessibilityNodeProvider().createAccessibilityNodeInfo(day);
        android.graphics.Rect r = new android.graphics.Rect();
        cell.getBoundsInScreen(r);
        int[] at = new int[2];
        // Screen bounds become view-local by subtracting the view's screen origin: a cell centred
        // at (540, 900) in a view at (30, 600) is touched at (510, 300).
        month.getLocationOnScreen(at);
        long t = android.os.SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point make one tap.
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, r.exactCenterX() - at[0], r.exactCenterY() - at[1], 0));
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, r.exactCenterX() - at[0], r.exactCenterY() - at[1], 0));
        // Idles again so the picked date reaches the row before its text is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return TestApp.text(a, row);
    }

    @Test
    public void testWithdrawAccess() {
        TestApp.login();
        // A full share on the first household, added straight to the backend list; @After removes
        // it by its share id.
        JsonObject share = new JsonObject();
        share.addProperty("SHARE_INFO_ID", "S-T1");
        share.addProperty("POWER_USER_ID", "3500000001");
        share.addProperty("PROVINCE_CODE", "35");
        share.addProperty("ROLE", "02");
        share.addProperty("SHARED_NAME", "租户");
        share.addProperty("SHARED_MOBILE", "13800000002");
        share.addProperty("RENT_BEGIN_TIME", "2026-01-01");
        share.addProperty("RENT_END_TIME", "2026-12-31");
        share.addProperty("IS_AUTHORIZE_INVOICE", "1");
        share.addProperty("IS_AUTHORIZE_BILL", "1");
        TestApp.backend().store.list("shares").add(share);

        BindingAccountListActivity households = Robolectric.buildActivity(BindingAccountListActivity.class).setup().get();
        ListView rows = households.findViewById(R.id.my_account_SwipeListView);
        TestApp.waitFor("the households", () -> rows.getChildCount() > 0);
        // Goes through the other test class's click helper instead of performClick, so the tap
        // lands a second after the previous one.
        cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(rows.getChildAt(0).findViewById(R.id.tv_bind_count)); // a second after the last test's tap
        AuthorizationMagementListActivity list = Flow.next(households, AuthorizationMagementListActivity.class);
        // The one added share is counted, so the text reads 1.
        assertEquals("已授权给1个用户", TestApp.text(list, R.id.tv_author_show));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_have_data).getVisibility());
        org.junit.Assert.assertFalse(list.findViewById(R.id.btn_add).isShown()); // the none-granted part's button

        ListView granted = list.findViewById(R.id.lv_management);
        // A freshly made view for position 0 is passed, which is enough to fire the list's item
        // click.
        granted.performItemClick(granted.getAdapter().getView(0, null, granted), 0, 0);
        AuthorizationMagementActivity detail = Flow.next(list, AuthorizationMagementActivity.class);
        assertFalse(detail.findViewById(R.id.btn_sure).isShown()); // an existing grant is revised or cleared, not granted again
        assertFalse(detail.findViewById(R.id.tv_send_msg).isShown());
        TestApp.assertShown("authorization-iv_open_selector_fp", detail.findViewById(R.id.iv_open_selector_fp));
        TestApp.assertShown("authorization-btn_sure_edit", detail.findViewById(R.id.btn_sure_edit));
        TestApp.assertShown("authorization-btn_clear_info", detail.findViewById(R.id.btn_clear_info));
        TestApp.resetToasts();
        detail.findViewById(R.id.btn_clear_info).performClick();
        // Clearing goes ahead only after this confirmation.
        Flow.confirm();
        // The detail screen finishes when clearing succeeds, so finishing is awaited before the
        // toast and store checks.
        TestApp.waitFor("the withdrawal", detail::isFinishing);
        assertEquals("清除授权对象信息成功", ShadowToast.getTextOfLatestToast());
        assertNull(TestApp.backend().store.find("shares", "SHARE_INFO_ID", "S-T1"));
    }

    /** A household with a grant that passed to another owner after the list showed it: its grants list (POWER_MARK 01) offers no new grant. */
    @Test
    public void testOtherOwnersHouseholdOffersNoNewGrant() {
        TestApp.login();
        // A share holding only its id and household is enough for the grants list to count one
        // grant.
        TestApp.backend().store.list("shares").add(com.google.gson.JsonParser.parseString("{SHARE_INFO_ID: 'S-T1', POWER_USER_ID: '3500000001'}"));
        BindingAccountListActivity households = Robolectric.buildActivity(BindingAccountListActivity.class).setup().get();
        ListView rows = households.findViewById(R.id.my_account_SwipeListView);
        TestApp.waitFor("the households", () -> rows.getChildCount() > 0);
        JsonObject household = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001");
        // The owner changes only after the list has shown the row, so the row still offers
        // authorizing while the grants list, loaded fresh, sees the new owner.
        household.addProperty("OWNER_USER_ID", "U20240002");
        try {
            TestApp.assertShown("household-authorize-passed-on", rows.getChildAt(0).findViewById(R.id.tv_bind_count));
            cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(rows.getChildAt(0).findViewById(R.id.tv_bind_count));
            AuthorizationMagementListActivity list = Flow.next(households, AuthorizationMagementListActivity.class);
            assertEquals("已授权给1个用户", TestApp.text(list, R.id.tv_author_show));
            assertFalse(list.findViewById(R.id.btn_new_add).isShown());
        } finally {
            // Writes back a fixed owner id rather than the one read before, so the record must
            // have held this id.
            household.addProperty("OWNER_USER_ID", "U20240001");
        }
    }
}
