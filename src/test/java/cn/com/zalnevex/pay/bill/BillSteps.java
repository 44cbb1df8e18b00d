package cn.com.zalnevex.pay.bill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import backend.Store;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.utils.SharePreStore;

/** What the bill and wealth job tests share: the store, the test user, orders, following started screens. */
public final class BillSteps {
    private BillSteps() {
    }

    public static Store store() {
        return TestApp.backend().store;
    }

    public static JsonObject user(String phone) {
        return store().user(phone);
    }

    public static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The stand-in's base address (config.properties points the app there). */
    public static String base() {
        return "http://127.0.0.1:" + TestApp.backend().port() + "/";
    }

    /** An unpaid order of the test user of the given TYPE. */
    public static JsonObject order(String type, String amount, String name) {
        JsonObject o = new JsonObject();
        String no = "OP" + System.nanoTime();
        o.addProperty("ORDNO", no);
        o.addProperty("SALE_ORDER_ID", no);
        o.addProperty("USER_ID", str(user(TestApp.PHONE), "USER_ID"));
        o.addProperty("TYPE", type);
        o.addProperty("TARGET", "");
        o.addProperty("NAME", name);
        o.addProperty("ORDERAMOUNT", amount);
        o.addProperty("STATUS", "00");
        store().list("bizOrders").add(o);
        return o;
    }

    /** A finished record (transaction) of the test user, as the records lists read them from the store. */
    public static JsonObject record(String ordPrefix, String txnType, String amount, String remark, String time) {
        JsonObject r = new JsonObject();
        r.addProperty("USER_ID", "U20240001");
        r.addProperty("ORDNO", ordPrefix + System.nanoTime());
        r.addProperty("TXNTYPE", txnType);
        r.addProperty("AMOUNT", amount);
        r.addProperty("REMARK", remark);
        r.addProperty("STATUS", "S");
        r.addProperty("TXNTIME", time);
        store().list("records").add(r);
        return r;
    }

    /** Posts fields (name, value, ...) in the session's name to the stand-in's route `path` as the app's plain stack does (form
     *  field data = {header, data}); the answer's data, after checking it succeeded. */
    public static JsonObject post(String path, String... fields) {
        JsonObject data = new JsonObject(), header = new JsonObject(), req = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            data.addProperty(fields[i], fields[i + 1]);
        }
        header.addProperty("SESSIONID", SharePreStore.get(RuntimeEnvironment.getApplication(), "tempSessionId"));
        req.add("header", header);
        req.add("data", data);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("data=" + URLEncoder.encode(req.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            org.junit.Assert.assertEquals(answer.toString(), "MCA00000", answer.getAsJsonObject("header").get("repcd").getAsString());
            return answer.getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until `from` started a screen of `type`, then starts it (resumed). */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        StringBuilder seen = new StringBuilder();
        try {
            waitFor(type.getSimpleName() + " started", () -> {
                if (next[0] != null) {
                    return true;
                }
                // screens started through the app's context are recorded on the application
                Intent i = shadowOf(from).getNextStartedActivity();
                if (i == null) {
                    i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                    return true;
                }
                if (i != null) {
                    seen.append(' ').append(i.getComponent());
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; started instead:" + seen + "; last toast: "
                    + ShadowToast.getTextOfLatestToast());
        }
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Waits until `from` started a screen of `type` and returns its intent (the screen itself is not started). */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName() + " started", () -> {
            if (next[0] == null) {
                Intent i = shadowOf(from).getNextStartedActivity();
                if (i == null) {
                    i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Hands `from`'s result (code and intent) back to `to` as the framework does for startActivityForResult(requestCode). */
    public static void returnResult(Activity from, Activity to, int requestCode) {
        try {
            java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(to, requestCode, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits `ms` milliseconds of wall-clock time. */
    public static void pause(long ms) {
        try {
            new java.util.concurrent.CountDownLatch(1).await(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** As TestApp.waitFor, but pausing in real time (10 s at most) while the stand-in answers on its threads. */
    public static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        java.util.concurrent.CountDownLatch never = new java.util.concurrent.CountDownLatch(1);
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                never.await(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        org.junit.Assert.assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        shadowOf(v).checkedPerformClick();
    }
}
