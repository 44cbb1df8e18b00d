package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;

/** What the settings job tests share: following a screen to the next one, and confirming a prompt. */
final class Flow {
    private Flow() {
    }

    /** Waits until the screen started another, checks its class and starts it from the Intent. */
    static <T extends Activity> T next(Activity from, Class<T> to) {
        Intent[] next = new Intent[1];
        TestApp.waitFor(to.getSimpleName(), () -> (next[0] = TestApp.nextStarted(from)) != null);
        assertEquals(to.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(to, next[0]).setup().get();
    }

    /**
     * Opens the main screen as after a login and waits until its user-info answer is kept (MBLNO,
     * FORCEFLAG ... that the settings screens read) and its home page has its cards. The page asks them on
     * its refresh layout's auto refresh, 400 ms on the looper's clock, which moves here only with frames (a
     * frame a turn while waiting, as time passes on a phone); their answer asks the first household's
     * detail. Left to later screens' frames, these would go out after a test signs out, without a session,
     * and that answer (session lapsed) finishes every screen but the main one. Drops what it started (its
     * permission request).
     */
    static void mainScreen() {
        long refresh = android.os.SystemClock.uptimeMillis() + 400; // the layout's auto refresh, asked before it is attached
        Activity main = Robolectric.buildActivity(cn.com.zalnevex.pay.activity.Main2Activity.class).setup().get();
        long[] cards = {0};
        ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.viewpager2)).getAdapter()
                .registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() { // the cards kept from the last start come at once
                        cards[0] = android.os.SystemClock.uptimeMillis();
                    }
                });
        TestApp.waitFor("the user info", () -> !cn.com.zalnevex.pay.utils.SharePreStore
                .get(org.robolectric.RuntimeEnvironment.getApplication(), "MBLNO").isEmpty());
        TestApp.waitFor("the home page's cards", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            return cards[0] >= refresh;
        });
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // not this job's
        }
    }

    /**
     * Ends the login screens left by TestApp.login() the way their onDestroy does (the app finishes them
     * after login): a stale one would answer the face-upload event "LoginActivity_LivenessActivty" with a
     * face login of its own.
     */
    static void closeLogin() {
        for (Activity a : new java.util.ArrayList<>(cn.com.zalnevex.pay.entity.ActivityList.activityList)) {
            if (a instanceof cn.com.zalnevex.pay.activity.LoginActivity) {
                try {
                    java.lang.reflect.Method m = a.getClass().getDeclaredMethod("unRegisterObserver");
                    m.setAccessible(true);
                    m.invoke(a);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Taps the confirm button of the prompt shown last. */
    static void confirm() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        View ok = prompt.findViewById(R.id.btn_ok);
        (ok != null ? ok : prompt.findViewById(R.id.core_dialog_ok)).performClick();
    }
}
