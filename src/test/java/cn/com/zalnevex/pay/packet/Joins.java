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

/** What the P13-P15 job tests share: how the app moves from screen to screen. */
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
}
