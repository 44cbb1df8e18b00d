package cn.com.zalnevex.pay.packet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import com.zalnevex.homepage.bean.HomeCardBean;

import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.fragment.firstpage.HomeMenusHelper;

/** What the packet, regional and enterprise job tests share: how the app moves from screen to screen. */
public final class Joins {
    private Joins() {
    }

    /** Taps a home menu item (LINK_TYPE 01, PATH_LINK link) the way the home grid does; the Intent it started (a route starts from the application). */
    public static Intent homeMenu(String link) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomeCardBean.HomeCardMenu menu = new HomeCardBean.HomeCardMenu();
        menu.setLINK_TYPE("01");
        menu.setPATH_LINK(link);
        HomeMenusHelper.mainMenusLogic(home, menu);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent next = app.getNextStartedActivity();
        app.clearNextStartedActivities();
        return next;
    }

    /** Waits until the app starts screen cls; its Intent (the started screens are one list for all screens). */
    public static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        TestApp.waitFor(cls.getSimpleName(), () -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps `control` of `form` (shown), picks the row named or coded `area` (scrolled to and shown) in the area chooser it opens, and hands the choice back. */
    public static void pickArea(Activity form, android.view.View control, String area) {
        Activity chooser = openChooser(form, control);
        Intent pick = chooser.getIntent();
        android.widget.ListView areas = chooser.findViewById(cn.com.zalnevex.pay.R.id.country_lvcountry);
        int[] at = {0};
        TestApp.waitFor("the area " + area, () -> {
            for (at[0] = 0; areas.getAdapter() != null && at[0] < areas.getAdapter().getCount(); at[0]++) {
                Object row = areas.getAdapter().getItem(at[0]);
                if (row instanceof cn.com.zalnevex.pay.selector.SortModel && (area.equals(((cn.com.zalnevex.pay.selector.SortModel) row).getName())
                        || area.equals(((cn.com.zalnevex.pay.selector.SortModel) row).getNo()))) {
                    return true;
                }
            }
            return false;
        });
        areas.setSelection(at[0]); // scrolled to, as a user scrolls a long list
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.view.View row = areas.getChildAt(at[0] - areas.getFirstVisiblePosition());
        TestApp.assertShown("the area " + area, row);
        areas.performItemClick(row, at[0], at[0]);
        shadowOf(form).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** Taps `control` of `form` (shown); the area chooser it opens, started. */
    public static Activity openChooser(Activity form, android.view.View control) {
        TestApp.assertShown("area", control);
        cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(control);
        Intent[] pick = new Intent[1];
        TestApp.waitFor("the area chooser", () -> (pick[0] = TestApp.nextStarted(form)) != null); // the card shop opens it on its province query's answer
        try {
            return Robolectric.buildActivity(Class.forName(pick[0].getComponent().getClassName()).asSubclass(Activity.class), pick[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
