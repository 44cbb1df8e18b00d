package cn.com.zalnevex.pay.cashier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Store;
import cn.com.zalnevex.pay.TestApp;

/** What the cashier job tests share: the signed-in user's store entries, orders, and following started screens. */
final class CashierSteps {
    private CashierSteps() {
    }

    static Store store() {
        return TestApp.backend().store;
    }

    static JsonObject user() {
        return store().user(TestApp.PHONE);
    }

    static void login() {
        TestApp.login();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** An unpaid electricity order of the test user, as the electricity pay answers put in the store. */
    static JsonObject order(String amount) {
        JsonObject o = new JsonObject();
        String no = "OT" + System.nanoTime();
        o.addProperty("ORDNO", no);
        o.addProperty("SALE_ORDER_ID", no);
        o.addProperty("USER_ID", str(user(), "USER_ID"));
        o.addProperty("TYPE", "ELEC");
        o.addProperty("TARGET", "3500000001");
        o.addProperty("NAME", "电费缴纳");
        o.addProperty("ORDERAMOUNT", amount);
        o.addProperty("STATUS", "00");
        store().list("bizOrders").add(o);
        return o;
    }

    /** Starts the screen that `from` started last (the intent it sent), resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = TestApp.nextStarted(from);
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " started, got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The TextView under v that shows exactly text, or null. */
    static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(k), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Clicks a view as a user does, after the app's fast-click window (ViewUtil.isFastClick) has passed. */
    static void click(Activity a, int id) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View v = a.findViewById(id);
        shadowOf(v).checkedPerformClick();
    }
}
