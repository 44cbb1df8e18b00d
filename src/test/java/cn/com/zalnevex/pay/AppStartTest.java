/*
 * Drives the app's first start under Robolectric, with native graphics on a phone-sized screen.
 * The shared backend starts once before any screen. The test follows the launcher intent to the
 * guide, pages to the guide's end and back to the launcher, then reaches Main2Activity. There it
 * checks the four tabs, the selected-tab colour and its contrast, Discovery's fragment in
 * frame_main, and the Mine tab's redirect to login. show prints each screen's class and saves its
 * window as a PNG.
 */
package cn.com.zalnevex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.StartPageActivity;
import cn.com.zalnevex.pay.moudle.startpage.GuideAkt;

/**
 * The start: the launcher (from the manifest's launcher intent) opens the guide on the first run; the
 * guide's last page leads back to the launcher, which then opens Main2Activity with its four tabs.
 * Also the README's start command: each screen that shows is printed and saved as a PNG in
 * target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStartTest {

    @BeforeClass
    public static void startBackend() {
        // Started before any Activity is built, so the app reads its settings with the backend's
        // port already set.
        TestApp.backend();
    }

    @Test
    public void firstRunShowsGuideThenMainScreenWithTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest's launcher entry is StartPageActivity, not just that the test
        // builds it.
        assertEquals(StartPageActivity.class.getName(), launch.getComponent().getClassName());
        show(Robolectric.buildActivity(StartPageActivity.class, launch).setup().get());

        // Reading the next started Activity consumes it from the application's queue, so the later
        // read sees only the following start.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideAkt.class.getName(), next.getComponent().getClassName());
        GuideAkt guide = Robolectric.buildActivity(GuideAkt.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps without animation to index 2, the last of the three pages; idling the looper lets
        // that page lay out before it is drawn.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        show(guide);
        guide.findViewById(R.id.startBtn).performClick();
        guide.findViewById(R.id.btn_next).performClick();
        // Read from the guide's own shadow, so it catches whichever of the two clicks started the
        // launcher.
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(StartPageActivity.class.getName(), next.getComponent().getClassName());

        // The second launch, after the guide, is expected to go straight to Main2Activity.
        Robolectric.buildActivity(StartPageActivity.class, next).setup();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        for (int id : new int[]{R.id.ll_firstpage, R.id.ll_discovery, R.id.ll_points, R.id.ll_mine}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        TextView first = main.findViewById(R.id.tv_firstpage); // the opening tab 首页 is marked apart from the others, all read
        // 4.5 is the threshold that TestApp.contrast names as readable.
        assertTrue(TestApp.contrast(first) >= 4.5);
        for (int id : new int[]{R.id.tv_discovery, R.id.tv_points, R.id.tv_mine}) {
            // A different text colour from the first tab is what marks 首页 as selected.
            assertNotEquals(first.getCurrentTextColor(), ((TextView) main.findViewById(id)).getCurrentTextColor());
            assertTrue(TestApp.contrast(main.findViewById(id)) >= 4.5);
        }
        show(main);

        main.findViewById(R.id.ll_discovery).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        // If more than one visible fragment sat in frame_main, the last one listed would be kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // the tab's fragment sits in frame_main (Discovery's own pages are fragments of the screen too)
            if (f.isVisible() && f.getId() == R.id.frame_main) {
                shown = f;
            }
        }
        assertNotNull(shown);
        assertEquals("DiscoveryMainFragment", shown.getClass().getSimpleName());

        // the Mine tab asks for a login first
        main.findViewById(R.id.ll_mine).performClick();
        // Only the start intent is checked; the login screen itself is not built.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Prints the screen's name and writes its window as target/screenshots/NAME.png. */
    static void show(Activity activity) throws Exception {
        // Idles first so the window is laid out before its size is read.
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("screen: " + activity.getClass().getName());
        // A window with no size yet gets only the printed name and no PNG.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The screenshot.dir system property can redirect the output folder.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // Fails the test if the PNG could not be encoded.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
