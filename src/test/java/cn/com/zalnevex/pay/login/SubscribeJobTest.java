/*
 * Drives the balance and bill reminders of the first household on the bound-household list through
 * Robolectric, against the in-process backend. Each test checks what a save writes into that
 * household's stored SUBSCRIBE_INFOS array. Before starting, each test clears or seeds that array,
 * and it removes the array in a finally block because the backend keeps one store for the whole
 * class. open() is the shared path: it waits for the list, taps the first row's reminder control,
 * builds the subscription screen from the started Intent and lays out its RecyclerView so item()
 * can reach the rows. Amounts are typed in yuan and stored in fen.
 */
package cn.com.zalnevex.pay.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.google.gson.JsonObject;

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
import cn.com.zalnevex.pay.activity.guide.merge.binding.userSubscribe.BalanceSubscribeActivity;

/** On the household list (route /business/bind) a household's balance reminder opens its subscriptions; saving stores them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class SubscribeJobTest {

    @BeforeClass
    public static void start() {
        // Started once for the class, so every test reads and changes the same store and must
        // leave the household without stored subscriptions.
        TestApp.backend();
    }

    /**
     * Opens the subscription screen from the first household row of `list`, with its reminder rows
     * laid out so item() can reach them.
     */
    private static BalanceSubscribeActivity open(BindingAccountListActivity list) throws Exception {
        ListView rows = list.findViewById(R.id.my_account_SwipeListView);
        // The adapter fills only after the household query answers, so the row count is polled
        // rather than read right after setup.
        TestApp.waitFor("the households", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // getView with no recycled view builds a fresh row for position 0 outside the list's
        // layout, so the tap below does not need the row to be on screen.
        View row = rows.getAdapter().getView(0, null, rows);
        Thread.sleep(1000); // ViewUtil.isFastClick ignores a click within a second of the last one
        row.findViewById(R.id.to_balance_remind).performClick();
        // A one-slot array lets the lambda below keep the Intent, since a lambda can only capture
        // effectively final locals.
        Intent[] i = new Intent[1];
        // The assignment inside the condition keeps the first Intent the list screen starts;
        // nextStarted returns null until then.
        TestApp.waitFor("the subscription screen", () -> (i[0] = TestApp.nextStarted(list)) != null);
        assertEquals(BalanceSubscribeActivity.class.getName(), i[0].getComponent().getClassName());
        // Robolectric records a started activity without creating it, so the screen is built here
        // from that Intent.
        BalanceSubscribeActivity screen = Robolectric.buildActivity(BalanceSubscribeActivity.class, i[0]).setup().get();
        androidx.recyclerview.widget.RecyclerView items = screen.findViewById(R.id.recyclerView);
        // Robolectric does not lay views out by itself, so the list is measured and laid out by
        // hand. The 3000-pixel height leaves room for every item; without this, findViewByPosition
        // in item() finds no views.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 3000);
        return screen;
    }

    private static View item(BalanceSubscribeActivity screen, int position) {
        // Returns null for a position the layout manager has not laid out.
        return ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(position);
    }

    /** The balance threshold typed in yuan is stored and shown again as typed when the screen reopens; saved again, every amount stays. */
    @Test
    public void balanceThresholdKeepsItsAmount() throws Exception {
        TestApp.login();
        // This is the very JsonObject the backend serves, so the screen sees changes made here and
        // its save shows up here; removing SUBSCRIBE_INFOS makes the screen start from its
        // defaults.
        JsonObject household = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001");
        household.remove("SUBSCRIBE_INFOS");
        try {
            BindingAccountListActivity list = Robolectric.buildActivity(BindingAccountListActivity.class).setup().get();
            // Earlier toasts are cleared, so any toast read later comes from this flow.
            TestApp.resetToasts();
            BalanceSubscribeActivity screen = open(list);
            View balance = item(screen, 0);
            ((android.widget.CompoundButton) balance.findViewById(R.id.sh_alarm)).setChecked(true);
            android.widget.EditText amount = balance.findViewById(R.id.et_amount);
            amount.requestFocus();
            // The field is emptied first so that it is checked as shown before the amount is
            // typed.
            amount.setText("");
            TestApp.assertShown("balance_remind-et_amount", amount);
            amount.setText("35.50");
            // Focus moves to the save button and off the field before saving, in the order a tap
            // on save would move it.
            screen.findViewById(R.id.btn_save_subscribe).requestFocus();
            amount.clearFocus();
            // Waits out the fast-click window that the tap on the row in open() started.
            Thread.sleep(1000);
            screen.findViewById(R.id.btn_save_subscribe).performClick();
            // The screen finishes once the save answers; until then the store may still hold the
            // old array.
            TestApp.waitFor("the save", screen::isFinishing);
            // 35.50 yuan is stored as 3550 fen, the typed amount times 100.
            assertEquals("3550", household.getAsJsonArray("SUBSCRIBE_INFOS").get(0).getAsJsonObject().get("warnAmount").getAsString());

            // The same list screen is tapped again, after the one-second sleep in open(), and the
            // new screen loads from the array just saved.
            BalanceSubscribeActivity again = open(list);
            // 3550 fen shows again as 35.50, with both decimal places kept.
            assertEquals("35.50", ((android.widget.EditText) item(again, 0).findViewById(R.id.et_amount)).getText().toString());
            Thread.sleep(1000);
            // Saving without edits checks that a reopened screen writes back what it showed, not a
            // rounded or reset amount.
            again.findViewById(R.id.btn_save_subscribe).performClick();
            TestApp.waitFor("the second save", again::isFinishing);
            for (int k = 0; k < 3; k++) { // the reminders that are off keep the default 10.00, in fen
                // Element 0 is the balance reminder set above; elements 1 and 2 were never
                // switched on.
                assertEquals(k == 0 ? "3550" : "1000", household.getAsJsonArray("SUBSCRIBE_INFOS").get(k).getAsJsonObject().get("warnAmount").getAsString());
            }
        } finally {
            // Runs even when an assertion fails, so the next test finds no stored subscriptions.
            household.remove("SUBSCRIBE_INFOS");
        }
    }

    /** A saved balance threshold (in fen) shows in yuan, and still does when its row is bound again. */
    @Test
    public void savedThresholdKeepsItsAmountWhenRebound() throws Exception {
        TestApp.login();
        JsonObject household = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001");
        // Seeds one saved balance reminder of 3550 fen, so the screen starts from a stored value
        // instead of its defaults.
        household.add("SUBSCRIBE_INFOS", com.google.gson.JsonParser.parseString(
                "[{\"subType\":\"10\",\"status\":\"10\",\"isRemindArrears\":\"20\",\"mobilePhone\":\"\",\"warnAmount\":\"3550\"}]"));
        try {
            BalanceSubscribeActivity screen = open(Robolectric.buildActivity(BindingAccountListActivity.class).setup().get());
            androidx.recyclerview.widget.RecyclerView items = screen.findViewById(R.id.recyclerView);
            assertEquals("35.50", ((android.widget.EditText) item(screen, 0).findViewById(R.id.et_amount)).getText().toString());
            // notifyItemChanged only schedules a rebind, and measuring and laying out again
            // performs it, so the second read sees row 0 bound a second time from the same data.
            items.getAdapter().notifyItemChanged(0);
            items.measure(0, 0);
            items.layout(0, 0, 1000, 3000);
            assertEquals("35.50", ((android.widget.EditText) item(screen, 0).findViewById(R.id.et_amount)).getText().toString());
        } finally {
            household.remove("SUBSCRIBE_INFOS");
        }
    }

    @Test
    public void turnOnBillReminder() throws Exception {
        TestApp.login();
        JsonObject household = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001");
        household.remove("SUBSCRIBE_INFOS");
        try {
            BindingAccountListActivity list = Robolectric.buildActivity(BindingAccountListActivity.class).setup().get();
            TestApp.resetToasts();
            BalanceSubscribeActivity screen = open(list);
            // There are three reminder rows; item 0 is the balance reminder and item 1 is the bill
            // reminder used below.
            assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            java.util.ArrayList<View> notice = new java.util.ArrayList<>(); // the refresh layout shows the list, not its "no content" notice
            // The search runs over the whole decor view, so the notice counts wherever it sits in
            // the window.
            screen.getWindow().getDecorView().findViewsWithText(notice, screen.getString(R.string.srl_content_empty), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(0, notice.size());
            View bill = item(screen, 1);
            ((Switch) bill.findViewById(R.id.sh_alarm)).setChecked(true);
            // The phone field is checked as shown only after the bill reminder's switch is turned
            // on.
            TestApp.assertShown("normal_remind-et_alarm_phone", bill.findViewById(R.id.et_alarm_phone));
            ((android.widget.EditText) bill.findViewById(R.id.et_alarm_phone)).setText(TestApp.PHONE);
            bill.findViewById(R.id.et_alarm_phone).requestFocus();
            screen.findViewById(R.id.btn_save_subscribe).requestFocus();
            bill.findViewById(R.id.et_alarm_phone).clearFocus();
            Thread.sleep(1000); // ViewUtil.isFastClick ignores a click within a second of the last one
            screen.findViewById(R.id.btn_save_subscribe).performClick();
            TestApp.waitFor("the save", screen::isFinishing);
            assertEquals("订阅设置成功", ShadowToast.getTextOfLatestToast());
            // The bill reminder is saved as the second element, matching its row position.
            JsonObject saved = household.getAsJsonArray("SUBSCRIBE_INFOS").get(1).getAsJsonObject();
            // The switched-on reminder is saved with the same status value as the balance reminder
            // seeded in the test above.
            assertEquals("10", saved.get("status").getAsString());
            assertEquals(TestApp.PHONE, saved.get("mobilePhone").getAsString());
        } finally {
            household.remove("SUBSCRIBE_INFOS");
        }
    }
}
