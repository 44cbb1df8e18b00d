package cn.com.zalnevex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.Backend;
import cn.com.zalnevex.pay.utils.SharePreStore;

/**
 * What the job tests share: the backend stand-in (started once per JVM, before the app's settings are
 * read, on the port that backend.port names or a free one), a signed-in test user, and waiting for answers.
 */
public final class TestApp {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "Test1234";
    private static Backend backend;

    private TestApp() {
    }

    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                String port = System.getProperty("backend.port");
                backend = Backend.start(port == null ? 0 : Integer.parseInt(port));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("backend.port", String.valueOf(backend.port()));
        }
        return backend;
    }

    /**
     * Runs the main looper until the condition holds (500 turns, about 10 s); network answers arrive on other
     * threads. The condition is asked once per turn, so it may consume what it finds (e.g. the next started
     * Activity). A turn takes far longer than its 20 ms pause on a starved machine: 30 s of wall clock end it too.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 30_000_000_000L;
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met && System.nanoTime() < end; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            met = condition.getAsBoolean();
        }
        assertTrue("timed out waiting for " + what, met);
    }

    /**
     * Signs the test user in the way the login screen does: its presenter posts the login and the screen's
     * commLoginResult keeps the session (tempSessionId, tempUserId, USERID) as every later request reads it.
     */
    public static void login() {
        login(PHONE, PASSWORD);
    }

    /** As login(), another user of the stand-in's store. */
    public static void login(String phone, String password) {
        backend();
        cn.com.zalnevex.pay.activity.LoginActivity screen =
                Robolectric.buildActivity(cn.com.zalnevex.pay.activity.LoginActivity.class).setup().get();
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField("iLoginPre");
            f.setAccessible(true);
            ((cn.com.zalnevex.pay.business.account.presentor.ILoginPre) f.get(screen))
                    .commLogin2(phone, phone, password, "", "", "0", "");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor("a session", () -> !SharePreStore.get(RuntimeEnvironment.getApplication(), "tempSessionId").isEmpty());
    }

    /** ToastUtil drops a toast within 3 s (wall clock) of the last one: a test starts with none shown. */
    public static void resetToasts() {
        try {
            java.lang.reflect.Field f = com.zalnevex.core.utils.android.ToastUtil.class.getDeclaredField("lastShowTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A set-and-pay sheet filled and submitted as a user does: 获取验证码 (the sheet's toast `sent` answers it), the new pay
     *  password twice, the SMS code, 设置并支付. */
    public static void setPayPasswordAndPay(Activity sheet, String sent, String password) {
        resetToasts();
        assertShown("获取验证码", sheet.findViewById(R.id.btn_settingpaypwdandpay_sendcode));
        sheet.findViewById(R.id.btn_settingpaypwdandpay_sendcode).performClick();
        waitFor("the SMS code", () -> sent.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        SecureKeys.type(sheet.findViewById(R.id.cet_paypwd1), password);
        SecureKeys.type(sheet.findViewById(R.id.cet_paypwd2), password);
        assertShown("edt_smsCode", sheet.findViewById(R.id.edt_smsCode));
        ((TextView) sheet.findViewById(R.id.edt_smsCode)).setText("123456");
        assertShown("设置并支付", sheet.findViewById(R.id.btn_submit));
        sheet.findViewById(R.id.btn_submit).performClick();
    }

    /** The next Activity the given one started, as an Intent (null when none). */
    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    public static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /**
     * What a user must see before pressing a control or typing into a field: laid out on the screen (its
     * scrolling parent scrolled to it) more than 3 dp each way, not cut off by a title or a list, with a word
     * (text or hint) or a picture in it or under it. Runs in native graphics (a test on a phone-sized screen,
     * e.g. {@code @Config(qualifiers = "w360dp-h740dp-xxhdpi")}), and writes the window as
     * target/screenshots/shown-WHAT.png.
     */
    public static void assertShown(String what, View v) {
        assertEquals("native graphics for " + what, GraphicsMode.Mode.NATIVE, ConfigurationRegistry.get(GraphicsMode.Mode.class));
        assertNotNull(what + " is in the layout", v);
        shadowOf(Looper.getMainLooper()).idle();
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect r = new Rect();
        float least = 3 * v.getResources().getDisplayMetrics().density;
        boolean onScreen = v.isShown() && v.getGlobalVisibleRect(r);
        assertTrue(what + " is shown on the screen, " + r, onScreen && r.width() > least && r.height() > least);
        assertTrue(what + " shows a word or a picture", wordOrPicture(v));
        View root = v.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "shown-" + what + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The contrast of a shown word with the colour most of its own area is drawn in, the window drawn as a user sees
     * it (4.5 or more reads).
     */
    public static double contrast(TextView word) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = word.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        int[] at = new int[2];
        word.getLocationInWindow(at);
        java.util.Map<Integer, Integer> count = new java.util.HashMap<>();
        for (int y = Math.max(0, at[1]); y < Math.min(bitmap.getHeight(), at[1] + word.getHeight()); y++) {
            for (int x = Math.max(0, at[0]); x < Math.min(bitmap.getWidth(), at[0] + word.getWidth()); x++) {
                count.merge(bitmap.getPixel(x, y), 1, Integer::sum);
            }
        }
        int fill = java.util.Collections.max(count.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
        return androidx.core.graphics.ColorUtils.calculateContrast(word.getCurrentTextColor(), fill);
    }

    /** The views read from top to bottom on the screen: each one's top is below the top of the one before it. */
    public static void assertReadsDown(View... topToBottom) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        int above = Integer.MIN_VALUE;
        for (int i = 0; i < topToBottom.length; i++) {
            topToBottom[i].getLocationOnScreen(at);
            assertTrue("view " + (i + 1) + " (top " + at[1] + " px) is below view " + i + " (top " + above + " px)", at[1] > above);
            above = at[1];
        }
    }

    /** The first view under root (root included, depth first) of the given type, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    /** The first view under root (root included, depth first) that matches, or null. */
    public static View find(View root, Predicate<View> which) {
        if (which.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean wordOrPicture(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            return false;
        }
        if (v instanceof TextView && (((TextView) v).getText().toString().trim().length() > 0
                || ((TextView) v).getHint() != null && ((TextView) v).getHint().toString().trim().length() > 0)) {
            return true;
        }
        if (v instanceof ImageView && (((ImageView) v).getDrawable() != null || v.getBackground() != null)
                || v instanceof CompoundButton && ((CompoundButton) v).getButtonDrawable() != null
                || v instanceof Switch && ((Switch) v).getThumbDrawable() != null) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (wordOrPicture(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
