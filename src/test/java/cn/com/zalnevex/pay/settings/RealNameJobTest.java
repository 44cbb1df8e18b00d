/*
 * Robolectric tests of real-name verification. They cover the logged-in user, whose bank card is
 * verified but whose ID card is not, and a second user whose ID card was refused. Each status test
 * waits for RealNameMainActivity to show its header, then idCardStep opens AuthRealNameInActivity
 * and waits for the name to be filled in. photo sends one side's picture through
 * IDCardScanActivity and hands its result back, and field reads a private upload flag by
 * reflection. The main test changes FORCEFLAG and IDENTITY_TIME in the shared store and restores
 * them in a finally block.
 */
package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.AuthRealNameInActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TipActivity;
import cn.com.zalnevex.pay.activity.user.realname.RealNameFailedActivity;
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.moudle.user.verify.idcard.sdk.IDCardScanActivity;
import cn.com.zalnevex.pay.moudle.user.verify.idcard.sdk.IdCardFileUtils;
import cn.com.zalnevex.pay.view.TipEditText;

/** Real-name status (bank card verified, ID card not yet) -> ID card step: photos of both sides, submit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RealNameJobTest {
    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void testRealNameStatusAndIdCardStep() throws IOException {
        TestApp.login();
        RealNameMainActivity main = Robolectric.buildActivity(RealNameMainActivity.class).setup().get();
        // The header text comes from the backend, so the test polls until it shows the
        // bank-card-verified status.
        TestApp.waitFor("the status", () -> "您已完成银行卡认证".equals(TestApp.text(main, R.id.tv_realname_header)));
        assertEquals("测试用户", TestApp.text(main, R.id.tv_realname_information_name));

        AuthRealNameInActivity id = idCardStep(main);
        TipEditText card = id.findViewById(R.id.tet_id);
        // The ID number is filled from the user's stored identity, not typed.
        assertEquals("110101199001011237", card.getEditText().getText().toString());
        TestApp.assertShown("tet_id", card);
        // The field must be locked and still reach 3:1, the WCAG minimum contrast ratio for large
        // text.
        org.junit.Assert.assertTrue("locked ID readable", !card.getEditText().isEnabled() && TestApp.contrast(card.getEditText()) >= 3);
        org.junit.Assert.assertFalse(id.findViewById(R.id.tet_name_down).isShown()); // the fields to type are for a user without the identity
        EditText digits = card.getEditText(); // all 18 digits show: the text fits the field's width
        // Measures the number with the field's own Paint against the width left after the left and
        // right compound padding; if the text were wider, some digits would not show.
        org.junit.Assert.assertTrue("all 18 digits show", digits.getPaint().measureText("110101199001011237") <= digits.getWidth() - digits.getTotalPaddingLeft() - digits.getTotalPaddingRight());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Front first, then back; each call takes one picture through the scan screen and back.
        photo(id, R.id.tib_authfront);
        photo(id, R.id.tib_authback);
        // isUploadSuccess is private to the activity and is set when the uploads finish
        // asynchronously, so it is polled through field().
        TestApp.waitFor("the photos uploaded", () -> Boolean.TRUE.equals(field(id, "isUploadSuccess")));
        JsonObject user = TestApp.backend().store.user(TestApp.PHONE);
        // Saved so that the finally block can restore it even when a check fails.
        String before = user.get("FORCEFLAG").getAsString();
        try {
            id.findViewById(R.id.btn_submit).performClick();
            TipActivity tip = Flow.next(id, TipActivity.class);
            // The tip screen's type extra tells it which outcome to show; AUTH_SUCCESS means the
            // submission was accepted.
            assertEquals("AUTH_SUCCESS", tip.getIntent().getStringExtra("type"));
            assertEquals("1", user.get("FORCEFLAG").getAsString());
            // The time is stored as plain digits, and the record screen must show it reformatted
            // with dashes and colons.
            user.addProperty("IDENTITY_TIME", "20240301120000"); // as the store keeps it
            cn.com.zalnevex.pay.activity.AccountManageActivity account = Robolectric.buildActivity(cn.com.zalnevex.pay.activity.AccountManageActivity.class).setup().get();
            TestApp.assertShown("rly_realName", account.findViewById(R.id.rly_realName));
            account.findViewById(R.id.rly_realName).performClick();
            cn.com.zalnevex.pay.activity.RealNameActivity shown = Flow.next(account, cn.com.zalnevex.pay.activity.RealNameActivity.class);
            // The time text is filled asynchronously, so the test waits for it to be non-empty
            // before comparing.
            TestApp.waitFor("the time", () -> !TestApp.text(shown, R.id.tv_time).isEmpty());
            assertEquals("2024-03-01 12:00:00", TestApp.text(shown, R.id.tv_time));
        } finally {
            user.addProperty("FORCEFLAG", before); // the other test starts from "bank card verified"
            // Removed rather than reset, because the user had no IDENTITY_TIME before this test.
            user.remove("IDENTITY_TIME");
        }
    }

    /** Rule: submitting without the ID card photos shows the screen's own message. */
    @Test
    public void submitWithoutPhotosIsRefused() {
        TestApp.login();
        RealNameMainActivity main = Robolectric.buildActivity(RealNameMainActivity.class).setup().get();
        TestApp.waitFor("the status", () -> "您已完成银行卡认证".equals(TestApp.text(main, R.id.tv_realname_header)));
        AuthRealNameInActivity id = idCardStep(main);
        // Neither side has been uploaded, so the expected message names the front side.
        id.findViewById(R.id.btn_submit).performClick();
        assertEquals("身份证正面图片未上传", ShadowToast.getTextOfLatestToast());
        TestApp.assertShown("authentication-iv_back", id.findViewById(R.id.iv_back));
        id.findViewById(R.id.iv_back).performClick();
        org.junit.Assert.assertTrue(id.isFinishing());
    }

    /** A refused ID card with tries left (the store's 孔九): the refusal gives its reason and the tries left, 再试一次 opens the ID card step; the status screen's 返回 closes it.
     *  With none left, 再试一次 is locked: its word a grey readable on its grey. */
    @Test
    public void refusedUserWithTriesLeftTriesAgain() {
        // A second store user, set up as refused with tries left.
        TestApp.login("13800000024", "Test2424");
        RealNameMainActivity main = Robolectric.buildActivity(RealNameMainActivity.class).setup().get();
        TestApp.waitFor("the status", () -> "您已完成银行卡认证".equals(TestApp.text(main, R.id.tv_realname_header)));
        TestApp.assertShown("ry_realname_idcard", main.findViewById(R.id.ry_realname_idcard));
        main.findViewById(R.id.ry_realname_idcard).performClick();
        RealNameFailedActivity failed = Flow.next(main, RealNameFailedActivity.class);
        assertEquals("原因：身份证照片不清晰", TestApp.text(failed, R.id.faile_reason));
        // The count shown matches this user's IDENTITY_COUNT, which the test sets to zero further
        // down.
        assertEquals("您今日剩余实名认证次数 2 次", TestApp.text(failed, R.id.tv_realname_count));
        TestApp.assertShown("btn_realname_failed_again", failed.findViewById(R.id.btn_realname_failed_again));
        failed.findViewById(R.id.btn_realname_failed_again).performClick();
        Flow.next(failed, AuthRealNameInActivity.class);
        // The status screen is still alive underneath after the retry opened the ID card step, so
        // its back button can be clicked.
        TestApp.assertShown("img_realname_back", main.findViewById(R.id.img_realname_back));
        main.findViewById(R.id.img_realname_back).performClick();
        org.junit.Assert.assertTrue(main.isFinishing());
        // With zero tries left, the next status screen must lock the retry button.
        TestApp.backend().store.user("13800000024").addProperty("IDENTITY_COUNT", "0");
        RealNameMainActivity again = Robolectric.buildActivity(RealNameMainActivity.class).setup().get();
        TestApp.waitFor("the status", () -> "您已完成银行卡认证".equals(TestApp.text(again, R.id.tv_realname_header)));
        again.findViewById(R.id.ry_realname_idcard).performClick();
        android.widget.TextView locked = Flow.next(again, RealNameFailedActivity.class).findViewById(R.id.btn_realname_failed_again);
        // Grey means green and blue each differ from red by less than 16. For example, 0x9E9E9E
        // passes, while 0x2196F3 fails because its green differs by 117.
        int word = locked.getCurrentTextColor(), r = android.graphics.Color.red(word);
        org.junit.Assert.assertTrue("grey", Math.abs(r - android.graphics.Color.green(word)) < 16 && Math.abs(r - android.graphics.Color.blue(word)) < 16);
        org.junit.Assert.assertTrue("readable", TestApp.contrast(locked) >= 4.5);
    }

    /** A confirmed ID card photo is kept in the app's own files, not in shared storage that other apps read. */
    @Test
    public void idCardPhotoStaysInTheAppsOwnFiles() throws IOException {
        File jpg = File.createTempFile("idcard", ".jpg");
        // Three bytes are enough, because the test checks where the file is kept, not that it is a
        // picture.
        java.nio.file.Files.write(jpg.toPath(), new byte[] {1, 2, 3});
        // Side 0 is the front, as the saved name IDCARD_FRONT.jpg checked below shows.
        IDCardScanActivity s = Robolectric.buildActivity(IDCardScanActivity.class, new Intent().putExtra("side", 0)).setup().get();
        ((EditText) s.findViewById(R.id.et_image_path)).setText(jpg.getPath());
        TestApp.assertShown("idcard_scan-btn_confirm", s.findViewById(R.id.btn_confirm));
        s.findViewById(R.id.btn_confirm).performClick();
        File saved = new File(IdCardFileUtils.IMAGE_FRONT_PATH); // its folder is fixed by the sandbox's first test
        org.junit.Assert.assertTrue(saved.isFile());
        // The path must end in the app's data folder, the parent of getFilesDir, followed by
        // files/eidcard. On failure the message shows the actual path.
        org.junit.Assert.assertTrue(saved.getPath(), saved.getPath().endsWith(s.getFilesDir().getParentFile().getName() + "/files/eidcard/IDCARD_FRONT.jpg"));
    }

    /** The ID card step, filled from the user's identity. */
    private static AuthRealNameInActivity idCardStep(RealNameMainActivity main) {
        main.findViewById(R.id.ry_realname_idcard).performClick();
        AuthRealNameInActivity id = Flow.next(main, AuthRealNameInActivity.class);
        TipEditText name = id.findViewById(R.id.tet_name);
        // The name field is filled once the identity loads, so waiting for it means the step is
        // ready for the checks.
        TestApp.waitFor("the identity", () -> "测试用户".equals(name.getEditText().getText().toString()));
        return id;
    }

    /** A side's button opens the scan screen; its photo comes back as that screen's result. */
    private static void photo(AuthRealNameInActivity id, int side) throws IOException {
        // The button's resource entry name forms the assertShown name, for example
        // authentication-tib_authfront.
        TestApp.assertShown("authentication-" + id.getResources().getResourceEntryName(side), id.findViewById(side));
        id.findViewById(side).performClick();
        // The click must start the scan screen; its intent is reused below to build that screen.
        Intent scan = TestApp.nextStarted(id);
        assertEquals(IDCardScanActivity.class.getName(), scan.getComponent().getClassName());
        File jpg = File.createTempFile("idcard", ".jpg");
        try (OutputStream out = new FileOutputStream(jpg)) {
            // A blank 64x40 JPEG at quality 90 is the picture the scan screen confirms.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Built from the same intent, so the scan screen sees the same extras as the one the
        // button started.
        IDCardScanActivity s = Robolectric.buildActivity(IDCardScanActivity.class, scan).setup().get();
        ((EditText) s.findViewById(R.id.et_image_path)).setText(jpg.getPath());
        TestApp.assertShown("idcard_scan-btn_confirm", s.findViewById(R.id.btn_confirm));
        s.findViewById(R.id.btn_confirm).performClick();
        // The two activities were built separately, so the scan screen's result code and intent
        // are handed to receiveResult by hand, together with the original request intent.
        shadowOf(id).receiveResult(scan, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /**
     * Reads a field by name that is declared on the object's own class, so inherited fields are
     * not found. Any reflection failure becomes an AssertionError carrying its cause.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
