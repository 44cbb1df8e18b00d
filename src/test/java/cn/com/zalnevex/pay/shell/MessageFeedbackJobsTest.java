/*
 * Drives the feedback screen and the message centre under Robolectric against the backend that
 * TestApp sets up, checking both the records in its store and what the screens draw. Feedback
 * tests start from feedbackScreen, which clears the stored check code, builds the screen and waits
 * until a new code is stored and the latest dialog has closed, so each test types the code the
 * backend holds now. The message test adds a message to the store before signing in, then follows
 * the started intents from the home page to the kind list and on to one kind's messages, finding
 * rows by their text through row.
 */
package cn.com.zalnevex.pay.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.FeedBackActivity;
import cn.com.zalnevex.pay.activity.FeedBackSuccessActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.moudle.message.MessageListActivity;
import cn.com.zalnevex.pay.moudle.message.MessageNewActivity;

/** Message centre, feedback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class MessageFeedbackJobsTest {

    /**
     * Runs once before any test of the class, so TestApp.backend() has been called before the
     * first screen is built; the tests read and change its store through the same call.
     */
    @BeforeClass
    public static void backend() {
        TestApp.backend();
    }

    /**
     * Both conditions are needed: the stored code shows that the screen's request was answered,
     * and the closed dialog shows that its handling is over, so no later answer replaces the code
     * a test types.
     */
    private static FeedBackActivity feedbackScreen() {
        TestApp.login();
        TestApp.backend().store.data.remove("FEEDBACK_CODE"); // the code of an earlier screen
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Because the code was removed just above, has("FEEDBACK_CODE") can only become true
        // through this screen's own request.
        TestApp.waitFor("the check code", () -> TestApp.backend().store.data.has("FEEDBACK_CODE")
                && !ShadowDialog.getLatestDialog().isShowing());
        // Runs the main-thread work posted by the answer, such as showing the new code, before the
        // test reads or draws views.
        ShadowLooper.idleMainLooper();
        return fb;
    }

    /** The feedback with the check code that the stand-in sent is stored, and the success page follows. */
    @Test
    public void feedbackIsSent() {
        FeedBackActivity fb = feedbackScreen();
        TestApp.assertShown("et_opinion", fb.findViewById(R.id.et_opinion));
        ((EditText) fb.findViewById(R.id.et_opinion)).setText("缴费记录希望能导出");
        TestApp.assertShown("img_feedback_emptytel", fb.findViewById(R.id.img_feedback_emptytel));
        fb.findViewById(R.id.img_feedback_emptytel).performClick(); // another number than the account's
        TestApp.assertShown("et_phone", fb.findViewById(R.id.et_phone));
        ((EditText) fb.findViewById(R.id.et_phone)).setText("13700000005");
        TestApp.assertShown("ac_add_bill_et", fb.findViewById(R.id.ac_add_bill_et));
        ((EditText) fb.findViewById(R.id.ac_add_bill_et)).setText(TestApp.backend().store.data.get("FEEDBACK_CODE").getAsString());
        // The feedbacks list keeps entries from earlier tests, so the checks below count from this
        // size: with 3 stored, the new one must make 4 and sit at index 3.
        int before = TestApp.backend().store.list("feedbacks").size();
        TestApp.assertShown("btn_submit", fb.findViewById(R.id.btn_submit));
        fb.findViewById(R.id.btn_submit).performClick();
        // Submitting is answered asynchronously; the success page is the first activity started,
        // so its appearance marks the end of the submit.
        TestApp.waitFor("the success page", () -> shadowOf(fb).peekNextStartedActivity() != null);
        assertEquals(FeedBackSuccessActivity.class.getName(), TestApp.nextStarted(fb).getComponent().getClassName());
        JsonArray stored = TestApp.backend().store.list("feedbacks");
        assertEquals(before + 1, stored.size());
        assertEquals("缴费记录希望能导出", stored.get(before).getAsJsonObject().get("DECRIPTION").getAsString());
        assertEquals("13700000005", stored.get(before).getAsJsonObject().get("CONTACTINFO").getAsString());
    }

    /** The check code the stand-in sent shows in a sized view; typed in, the feedback is stored. */
    @Test
    public void feedbackCheckCodeShows() {
        FeedBackActivity fb = feedbackScreen();
        android.view.View code = fb.findViewById(R.id.ac_add_bill_verifycode);
        // A zero width or height would mean the view was never laid out, and the drawing tests
        // below would have no bitmap to make.
        assertTrue(code.getWidth() > 0 && code.getHeight() > 0);
        String shown = TestApp.backend().store.data.get("FEEDBACK_CODE").getAsString();
        // The view itself must hold the code the backend stored, which is the code the user is
        // asked to type.
        assertTrue(((cn.com.zalnevex.pay.view.VerifyCode) code).isEquals(shown));
        ((EditText) fb.findViewById(R.id.et_opinion)).setText("账单页希望能按月筛选");
        ((EditText) fb.findViewById(R.id.et_phone)).setText("13900000002");
        ((EditText) fb.findViewById(R.id.ac_add_bill_et)).setText(shown);
        int before = TestApp.backend().store.list("feedbacks").size();
        fb.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor("the success page", () -> shadowOf(fb).peekNextStartedActivity() != null);
        assertEquals(before + 1, TestApp.backend().store.list("feedbacks").size());
    }

    /** A check code that arrives before the screen's first layout is drawn at its view's size: on a 2x screen 150 x 70 px, not the default 225 x 105. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void feedbackCheckCodeBeforeLayoutFitsItsView() {
        TestApp.login();
        TestApp.backend().store.data.remove("FEEDBACK_CODE");
        // visible() is left out here, so the screen has no first layout yet when the code arrives;
        // it is only called once the code is stored.
        ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class).create().start().postCreate(null).resume();
        TestApp.waitFor("the check code", () -> TestApp.backend().store.data.has("FEEDBACK_CODE")
                && !ShadowDialog.getLatestDialog().isShowing());
        View code = c.visible().get().findViewById(R.id.ac_add_bill_verifycode);
        ShadowLooper.idleMainLooper();
        Bitmap[] drawn = new Bitmap[1];
        // A Canvas that records the bitmap handed to drawBitmap instead of drawing it; if the view
        // draws several bitmaps, the last one is kept.
        code.draw(new Canvas(Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn[0] = bitmap;
            }
        });
        // Comparing the sizes as "WxH" strings makes a failure show both sizes at once, for
        // example 150x70 against 225x105.
        assertEquals(code.getWidth() + "x" + code.getHeight(), drawn[0].getWidth() + "x" + drawn[0].getHeight());
    }

    /** A layout that names no ground colour for the check code gets the view's white one, not a transparent ground. */
    @Test
    public void feedbackCheckCodeIsDrawnOnWhite() {
        View code = feedbackScreen().findViewById(R.id.ac_add_bill_verifycode);
        Bitmap drawn = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        code.draw(new Canvas(drawn));
        int[] px = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(px, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        // Counts only pure white pixels and needs more than half; a 300 x 140 view has 42000
        // pixels, so more than 21000 must be white.
        assertTrue(java.util.Arrays.stream(px).filter(p -> p == android.graphics.Color.WHITE).count() > px.length / 2);
    }

    /** Rules: an empty opinion and a wrong check code are refused with the screen's own messages. */
    @Test
    public void feedbackChecksItsFields() {
        FeedBackActivity fb = feedbackScreen();
        int before = TestApp.backend().store.list("feedbacks").size();
        // Sent with every field empty, so the refusal has to come from the opinion check.
        fb.findViewById(R.id.btn_submit).performClick();
        assertEquals("反馈信息不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) fb.findViewById(R.id.et_opinion)).setText("建议");
        ((EditText) fb.findViewById(R.id.et_phone)).setText(TestApp.PHONE);
        ((EditText) fb.findViewById(R.id.ac_add_bill_et)).setText("x");
        // Clearing the stored code lets the wait below detect the fresh code that a wrong entry
        // fetches; the typed "x" matches no code.
        TestApp.backend().store.data.remove("FEEDBACK_CODE");
        fb.findViewById(R.id.btn_submit).performClick();
        assertEquals("校验码输入不正确", ShadowToast.getTextOfLatestToast());
        // a wrong code fetches a new one: wait for it, so that no answer reaches a later test
        TestApp.waitFor("a new check code", () -> TestApp.backend().store.data.has("FEEDBACK_CODE")
                && !ShadowDialog.getLatestDialog().isShowing());
        // The same count as before both refused submits, so neither of them stored a feedback.
        assertEquals(before, TestApp.backend().store.list("feedbacks").size());
    }

    /** The home page's message icon opens the message centre, each kind with its icon and a dot when it has unread messages; a kind opens its messages. */
    @Test
    public void messageCentreListsKindsAndMessages() {
        // An unread activity message (READ_STATUS 0) for the signed-in user, added to the store
        // before login so that the centre's first query already returns it.
        JsonObject notice = new JsonObject();
        for (String[] f : new String[][]{{"USER_ID", "U20240001"}, {"MSG_ID", "M034"}, {"TYPE_CODE", "0004"}, {"TYPE_NAME", "活动消息"},
                {"MSG_TITLE", "夏季用电优惠"}, {"SEND_TIME", "2024-06-15 08:00:00"}, {"READ_STATUS", "0"}}) {
            notice.addProperty(f[0], f[1]);
        }
        TestApp.backend().store.list("messages").add(notice);
        TestApp.login();
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Gives the home page a second of main-looper time to start its own requests before its
        // message icon is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.img_msg_status).performClick();
        Intent next = TestApp.nextStarted(main);
        assertEquals(MessageNewActivity.class.getName(), next.getComponent().getClassName());

        MessageNewActivity centre = Robolectric.buildActivity(MessageNewActivity.class, next).setup().get();
        Screens.waitFor("the message kinds", () -> Screens.findText(centre.findViewById(R.id.message_list), "交易消息") != null);
        // The dot follows unread state: the activity kind has the unread message added above, and
        // the test expects none unread for system notices.
        assertEquals(View.VISIBLE, row(centre, "活动消息").findViewById(R.id.item_message_unread).getVisibility());
        assertEquals(View.GONE, row(centre, "系统通知").findViewById(R.id.item_message_unread).getVisibility());
        assertNotNull(Screens.findText(row(centre, "交易消息"), "2024-03-01 12:00:00"));
        // Pairs each kind's label with the drawable its row should show; the icons are compared
        // through pixel, not as drawable objects.
        for (Object[] k : new Object[][]{{"交易消息", R.drawable.msg_life_charge}, {"活动消息", R.drawable.msg_wonderful_activity}, {"系统通知", R.drawable.msg_system}}) {
            ImageView icon = row(centre, (String) k[0]).findViewById(R.id.item_message_icon);
            assertEquals(pixel(centre.getDrawable((Integer) k[1])), pixel(icon.getDrawable()));
        }
        Screens.click(Screens.findText(centre.findViewById(R.id.message_list), "交易消息"));
        next = TestApp.nextStarted(centre);
        assertNotNull(next);
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        Screens.waitFor("the messages", () -> Screens.findText(list.findViewById(R.id.message_list), "缴费成功") != null);
        assertNotNull(Screens.findText(list.findViewById(R.id.message_list), "2024-03-01 12:00:00"));
        View title = list.findViewById(R.id.topbar_title_tv), back = list.findViewById(R.id.back_layout);
        TestApp.assertShown("topbar_title_tv", title);
        int[] at = new int[2], bar = new int[2];
        title.getLocationOnScreen(at);
        back.getLocationOnScreen(bar);
        // On-screen y positions: the title's top and bottom must both lie within the back layout's
        // vertical span, which places it in the same bar.
        assertTrue("the title in the top bar, beside 返回", at[1] >= bar[1] && at[1] + title.getHeight() <= bar[1] + back.getHeight());
    }

    /**
     * Takes the label's grandparent as the row, so it depends on the item layout nesting the label
     * exactly two levels deep; if the nesting changes, the row cast here finds the wrong view.
     */
    private static View row(MessageNewActivity centre, String kind) {
        return (View) Screens.findText(centre.findViewById(R.id.message_list), kind).getParent().getParent();
    }

    /**
     * Only a BitmapDrawable passes the cast, and only the top-left pixel is compared, so two icons
     * sharing that corner colour would count as equal.
     */
    private static int pixel(Drawable d) {
        return ((BitmapDrawable) d).getBitmap().getPixel(0, 0);
    }
}
