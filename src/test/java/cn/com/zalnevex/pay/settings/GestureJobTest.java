/*
 * Tests the gesture-password settings screen and its set-gesture screen. The switch starts the
 * setup screen, and the test feeds fixed cell lists to its onPatternDetected instead of drawn
 * patterns. A first pattern asks for a repeat, and an equal second one stores the gesture under
 * the temporary user id and finishes; a short or different pattern leaves a message instead. After
 * a gesture is stored, the settings screen shows the switch on and offers changing the gesture or
 * leaving.
 */
package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.register.RegisterSetGestureActivity;
import cn.com.zalnevex.pay.moudle.setings.safe.GentureSettingActivity;
import cn.com.zalnevex.pay.utils.CommonUtil;
import cn.com.zalnevex.pay.view.LockPatternView;
import com.zalnevex.core.utils.config.UserConfigPreference;

/** The gesture switch opens the set-gesture screen; two equal patterns store the gesture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GestureJobTest {
    /**
     * Four cells: the top row from left to right, then the centre. Z.subList(0, 3) gives the
     * three-cell case that is refused.
     */
    private static final List<LockPatternView.Cell> Z = Arrays.asList(LockPatternView.Cell.of(0, 0),
            LockPatternView.Cell.of(0, 1), LockPatternView.Cell.of(0, 2), LockPatternView.Cell.of(1, 1));

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    /**
     * Clicks the switch, checks that the started Intent targets the set-gesture screen, and builds
     * that screen from the Intent so its extras reach onCreate.
     */
    private static RegisterSetGestureActivity openSetup(GentureSettingActivity settings) {
        TestApp.assertShown("gesture-switch1", settings.findViewById(R.id.switch1));
        ((CheckBox) settings.findViewById(R.id.switch1)).performClick();
        Intent next = TestApp.nextStarted(settings);
        assertEquals(RegisterSetGestureActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterSetGestureActivity.class, next).setup().get();
    }

    @Test
    public void testSetGesturePassword() {
        ActivityController<GentureSettingActivity> c = Robolectric.buildActivity(GentureSettingActivity.class).setup();
        RegisterSetGestureActivity gesture = openSetup(c.get());
        assertFalse(gesture.findViewById(R.id.tv_forget_pwd).isShown()); // setting a gesture offers no 忘记手势密码
        gesture.onPatternDetected(Z);
        assertEquals("请再次输入确认密码", TestApp.text(gesture, R.id.show_set_info));
        gesture.onPatternDetected(Z);
        assertTrue(gesture.isFinishing());
        // The stored value is Z in LockPatternView.patternToString form, kept under the temporary
        // user id.
        assertEquals(LockPatternView.patternToString(Z),
                CommonUtil.getGesturePwd(RuntimeEnvironment.getApplication(), UserConfigPreference.getTempUserId()));
        // Runs the lifecycle back to resumed so the settings screen reads the stored state again
        // when it returns.
        c.pause().stop().restart().start().resume();
        assertTrue(((CheckBox) c.get().findViewById(R.id.switch1)).isChecked());
        // opened again with the gesture stored and on, the screen starts no first-time setup
        assertNull(TestApp.nextStarted(Robolectric.buildActivity(GentureSettingActivity.class).setup().get()));
        TestApp.assertShown("gesture-set_gesture", c.get().findViewById(R.id.set_gesture));
        c.get().findViewById(R.id.set_gesture).performClick();
        // Tapping set_gesture starts a screen with mark 2; a missing extra reads as the default 0
        // and fails the check.
        assertEquals(2, TestApp.nextStarted(c.get()).getIntExtra("mark", 0));
        TestApp.assertShown("gesture-title_lineally_left", c.get().findViewById(R.id.title_lineally_left));
        c.get().findViewById(R.id.title_lineally_left).performClick();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void testShortAndMismatchedPatternsAreRefused() {
        RegisterSetGestureActivity gesture =
                openSetup(Robolectric.buildActivity(GentureSettingActivity.class).setup().get());
        // Only three cells, one short of the four the message asks for.
        gesture.onPatternDetected(Z.subList(0, 3));
        assertEquals("请连接至少4个点", TestApp.text(gesture, R.id.show_set_info));
        gesture.onPatternDetected(Z);
        // The bottom row, then the centre: four cells, but not Z, so the confirmation differs.
        gesture.onPatternDetected(Arrays.asList(LockPatternView.Cell.of(2, 0),
                LockPatternView.Cell.of(2, 1), LockPatternView.Cell.of(2, 2), LockPatternView.Cell.of(1, 1)));
        assertEquals("再次输入密码不一致", TestApp.text(gesture, R.id.show_set_info));
        // After a mismatch the screen stays open for another try.
        assertFalse(gesture.isFinishing());
    }
}
