/*
 * Robolectric tests of the gesture-password screen that appears when the app comes back to the
 * foreground. gestureScreen writes a signed-in user id, the pattern L and an enabled gesture check
 * into preferences. It then stops and restarts a guide screen with the key receiver's flag set,
 * and builds whatever screen that restart launches. draw replays a list of cells on the lock view
 * as synthetic touch events. One test draws the stored pattern and expects the success text and a
 * finishing screen. The other draws a shorter pattern and expects the error text with the screen
 * kept open.
 */
package cn.com.zalnevex.pay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.guide.merge.GuideSuccessActivity;
import cn.com.zalnevex.pay.activity.register.LoginPwdGestureActivity;
import cn.com.zalnevex.pay.utils.CommonUtil;
import cn.com.zalnevex.pay.utils.KeyBroadCastReceiver;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.view.LockPatternView;

/** Back to the app with a gesture password set, the gesture screen opens; the drawn pattern unlocks it. */
@RunWith(RobolectricTestRunner.class)
public class GestureLoginJobTest {
    /**
     * Four cells serve both as the saved gesture password and as the pattern drawn; its first
     * three alone make the wrong pattern used by the second test.
     */
    private static final List<LockPatternView.Cell> L = Arrays.asList(LockPatternView.Cell.of(0, 0),
            LockPatternView.Cell.of(1, 0), LockPatternView.Cell.of(2, 0), LockPatternView.Cell.of(2, 1));

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    /**
     * The three preference writes come before the guide screen is built and restarted, so the
     * restart finds a user whose gesture password is set and checked. next then waits for the
     * started intent and fails unless it targets LoginPwdGestureActivity.
     */
    private static LoginPwdGestureActivity gestureScreen() {
        SharePreStore.save(RuntimeEnvironment.getApplication(), "tempUserId", TestApp.PHONE);
        CommonUtil.saveSetGesturePwd(RuntimeEnvironment.getApplication(), TestApp.PHONE, L);
        CommonUtil.saveGestureCheck(RuntimeEnvironment.getApplication(), TestApp.PHONE, true);
        ActivityController<GuideSuccessActivity> c = Robolectric.buildActivity(GuideSuccessActivity.class).setup();
        c.pause().stop();
        // The flag is set after stop and before restart, so only the restart sees it; the test
        // expects that restart to start the gesture screen.
        KeyBroadCastReceiver.getInstance().setFlag(true);
        c.restart();
        return Robolectric.buildActivity(LoginPwdGestureActivity.class,
                GuideCentreJobTest.next(c.get(), LoginPwdGestureActivity.class)).setup().get();
    }

    /**
     * Maps each cell to the centre of its square in a 3×3 grid of side min(width, height)/3,
     * centred in the view. For a 900×1200 view the side is 300, the x offset is 0 and the y offset
     * is (1200−900)/2 = 150. Column 1, row 2 then lands at x = 300×1.5 = 450, y = 150 + 300×2.5 =
     * 900. On a view that has not been laid out, every touch lands at the origin.
     */
    private static void draw(LockPatternView v, List<LockPatternView.Cell> cells) {
        float size = Math.min(v.getWidth(), v.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.size(); i++) {
            float x = (v.getWidth() - size * 3) / 2 + size * (cells.get(i).getColumn() + 0.5f);
            float y = (v.getHeight() - size * 3) / 2 + size * (cells.get(i).getRow() + 0.5f);
            // All events share down time t. The first cell sends ACTION_DOWN and the others
            // ACTION_MOVE at t+i, so event times strictly increase.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.size() - 1) {
                // The gesture ends with one ACTION_UP at the last cell's position, one millisecond
                // after its move.
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void rightPatternUnlocks() {
        LoginPwdGestureActivity screen = gestureScreen();
        LockPatternView pv = screen.findViewById(R.id.nine_con);
        // Guards draw: with a zero width, all touches would land at one point and the test would
        // say nothing about the pattern.
        assertTrue(pv.getWidth() > 0);
        draw(pv, L);
        assertEquals("密码正确!", TestApp.text(screen, R.id.show_set_info));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPatternShowsItsMessage() {
        LoginPwdGestureActivity screen = gestureScreen();
        // Three of the four stored cells form a pattern that differs from the saved one, so the
        // screen must reject it.
        draw(screen.findViewById(R.id.nine_con), L.subList(0, 3));
        assertEquals("输入密码错误", TestApp.text(screen, R.id.show_set_info));
        assertFalse(screen.isFinishing());
    }
}
