package cn.com.zalnevex.pay.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

/** What the shell job tests share: finding shown text in a screen, the shown fragment, the next screen. */
final class Screens {
    private Screens() {
    }

    /** The first TextView under root whose text contains text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static TextView findText(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text);
    }

    /** Like TestApp.waitFor, and lets the main looper's clock run on (delayed posts, frames). */
    static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        org.junit.Assert.assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Clicks the view (or the nearest ancestor) that listens for clicks, then lets 0.6 s pass: the home
     * icons' listener (ProxyListener) drops further clicks, in every screen, until 0.5 s later.
     */
    static void click(View v) {
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The main screen's shown tab: the visible fragment in R.id.frame_main. */
    static Fragment shownFragment(FragmentActivity a) {
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == cn.com.zalnevex.pay.R.id.frame_main) {
                shown = f;
            }
        }
        return shown;
    }

    /**
     * ARouter keeps the Application of its first init (ARouter.init runs once per JVM) and starts routes from it;
     * each test has a new Application, so the test's routes are pointed at the current one.
     */
    static void routerOnThisApp() {
        try {
            java.lang.reflect.Field f = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            f.setAccessible(true);
            f.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next Activity started anywhere (ARouter starts from the application context). */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
