package cn.com.zalnevex.pay.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonPrimitive;
import com.jalvirex.fxc.open.base.IntentTransformer;
import com.jalvirex.fxc.open.base.common.BaseConstant;
import com.jalvirex.fxc.tchat.R;
import com.jalvirex.fxc.tchat.video.queue.TChatQueueWitnessActivity;
import com.jalvirex.fxc.tchat.video.witness.TChatVideoWitnessActivity;
import com.jalvirex.tchat.TChatSdk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import cn.com.zalnevex.pay.TestApp;

/**
 * The queue screen (nothing in the code leads to it: started by its intent with the plugin's transformer)
 * polls funcNo 501301 until the stand-in gives it a seat, then connects, logs in and enters the room through the
 * TChat SDK stand-in and waits there for the seat; hanging up leaves the queue (501302), the seat joining opens the
 * witness screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class VideoWitnessJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    /** The queue screen started as the plugin starts it, polled to a seat and waiting in its room. */
    private static TChatQueueWitnessActivity queueInTheRoom() {
        return queueScreenInTheRoom().get();
    }

    private static ActivityController<TChatQueueWitnessActivity> queueScreenInTheRoom() {
        IntentTransformer transformer = new IntentTransformer();
        transformer.setUrl("http://127.0.0.1:" + TestApp.backend().port() + "/servlet/json");
        transformer.setUserId(TestApp.PHONE);
        transformer.setOrgId("1000");
        transformer.setModuleName("open");
        transformer.setCustomTitleName("测试证券");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TChatQueueWitnessActivity.class)
                .putExtra(BaseConstant.INTENT_TRANS_PARAMS, transformer)
                .putExtra("intent_all_params", new HashMap<String, String>());
        ActivityController<TChatQueueWitnessActivity> screen = Robolectric.buildActivity(TChatQueueWitnessActivity.class, intent).setup();
        TChatQueueWitnessActivity queue = screen.get();
        assertEquals("测试证券", TestApp.text(queue, R.id.fxc_kh_apply_cs_name));

        TestApp.waitFor("the room", () -> "等待坐席进入视频,请稍后...".equals(TestApp.text(queue, R.id.fxc_kh_two_way_video_notice)));
        return screen;
    }

    @Test
    public void queueGetsASeatAndEntersTheRoom() {
        TChatQueueWitnessActivity queue = queueInTheRoom();
        JsonPrimitive user = new JsonPrimitive(TestApp.PHONE);
        assertTrue(TestApp.backend().store.list("videoQueue").contains(user));

        TestApp.assertShown("witness-fxc_kh_two_way_video_notice", queue.findViewById(R.id.fxc_kh_two_way_video_notice));
        TestApp.assertShown("witness-fxc_kh_two_way_hold_down", queue.findViewById(R.id.fxc_kh_two_way_hold_down));
        queue.findViewById(R.id.fxc_kh_two_way_hold_down).performClick();
        assertTrue(queue.isFinishing());
        TestApp.waitFor("leaving the queue", () -> !TestApp.backend().store.list("videoQueue").contains(user));
    }

    /** The seat joins the room (the SDK's user-entered event) and the queue opens the witness screen. */
    private static TChatVideoWitnessActivity witnessWithTheSeat() {
        TChatQueueWitnessActivity queue = queueInTheRoom();
        TChatSdk.getInstance().OnNotifyMessage(TChatSdk.BASE_USERENTERROOM, 77, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(333)); // the queue's delay before the witness screen
        Intent next = TestApp.nextStarted(queue);
        assertEquals(TChatVideoWitnessActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TChatVideoWitnessActivity.class, next).setup().get();
    }

    /** The seat joins the room (the SDK's user-entered event): the witness screen opens with the seat as its 客服. */
    @Test
    public void seatJoinsAndTheWitnessOpensWithIt() {
        TChatVideoWitnessActivity witness = witnessWithTheSeat();
        assertEquals("客服：user77", TestApp.text(witness, R.id.fxc_kh_two_way_tv_custom_id));
        TestApp.assertShown("fxc_kh_two_way_tv_custom_id", witness.findViewById(R.id.fxc_kh_two_way_tv_custom_id));
        witness.findViewById(R.id.fxc_kh_two_way_hold_down).performClick(); // 挂断 asks first, in the framework's dialog
        android.app.Dialog leave = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView message = leave.findViewById(R.id.dialog_content);
        assertEquals("您当前正在视频见证中,确定离开见证吗?", message.getText().toString());
        assertTrue("the message reads on its panel", TestApp.contrast(message) >= 4.5);
        TestApp.assertReadsDown(message, leave.findViewById(R.id.btn_left), leave.findViewById(R.id.btn_right)); // the question, then 取消, 确定
        leave.findViewById(R.id.btn_left).performClick();
    }

    /** The seat rejects the witness with a plain note (no flag part): the witness screen closes. */
    @Test
    public void seatRejectingWithAPlainNoteClosesTheWitness() {
        TChatVideoWitnessActivity witness = witnessWithTheSeat();
        byte[] note = "请重新进行视频".getBytes();
        TChatSdk.getInstance().OnTransBufferCallBack(77, note, note.length);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(witness.isFinishing());
    }

    /** The seat joins within the 21 s wait: the wait's end tells the user nothing (no 坐席忙碌中) while the witness runs. */
    @Test
    public void seatJoiningInTimeEndsTheWait() {
        queueInTheRoom();
        TChatSdk.getInstance().OnNotifyMessage(TChatSdk.BASE_USERENTERROOM, 77, 1);
        int shown = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(22));
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    /** 挂断 pressed just as the seat joins (within the queue's 333 ms before the witness): the queue closes, no witness. */
    @Test
    public void hangingUpAsTheSeatJoinsClosesTheQueue() {
        ActivityController<TChatQueueWitnessActivity> screen = queueScreenInTheRoom();
        TChatQueueWitnessActivity queue = screen.get();
        TestApp.assertShown("witness-fxc_kh_two_way_hold_down", queue.findViewById(R.id.fxc_kh_two_way_hold_down));
        TChatSdk.getInstance().OnNotifyMessage(TChatSdk.BASE_USERENTERROOM, 77, 1);
        queue.findViewById(R.id.fxc_kh_two_way_hold_down).performClick();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(333));
        assertEquals(null, TestApp.nextStarted(queue));
    }
}
