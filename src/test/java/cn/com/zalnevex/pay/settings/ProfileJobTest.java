/*
 * Robolectric tests of the account details flow for nickname and avatar, run against the backend
 * store's user for TestApp.PHONE. Screens are reached by clicking views, and Flow.next is used to
 * get the next screen as the given activity class. Results are read back from the store's user
 * object rather than from the screens. Toasts are reset before each test, and @After writes the
 * nickname, image data and icon URL back, so the tests do not depend on their order.
 */
package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.AccountManageActivity;
import cn.com.zalnevex.pay.activity.HeadImageChangeActivity;
import cn.com.zalnevex.pay.activity.NickNameActivity;

/** Account details -> nickname: the new nickname is stored; the avatar row opens the avatar screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ProfileJobTest {
    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @org.junit.Before
    public void quiet() {
        // Without clearing, a toast left by an earlier test could satisfy this class's toast
        // checks.
        TestApp.resetToasts();
    }

    @After
    public void restore() {
        // Puts back the nickname that testChangeNickname overwrites.
        TestApp.backend().store.user(TestApp.PHONE).addProperty("ALSNM", "测试");
        // Removes the uploaded image and blanks the icon URL that testChangeAvatar sets, so a
        // later run again sees a user with no avatar.
        TestApp.backend().store.user(TestApp.PHONE).remove("IMAGEBASE");
        TestApp.backend().store.user(TestApp.PHONE).addProperty("USER_ICON_URL", "");
    }

    @Test
    public void testChangeNickname() {
        TestApp.login();
        cn.com.zalnevex.pay.activity.Main2Activity main = Robolectric.buildActivity(cn.com.zalnevex.pay.activity.Main2Activity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        // Advances the main looper by one second so the work posted by the tab click runs before
        // the checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The empty body is intended: each call consumes one started intent until none is left.
        while (TestApp.nextStarted(main) != null) { } // its permission request
        TestApp.assertShown("mine-iv_user_head", main.findViewById(R.id.iv_user_head)); // a user with no avatar
        main.findViewById(R.id.iv_user_head).performClick();
        AccountManageActivity account = Flow.next(main, AccountManageActivity.class);
        account.findViewById(R.id.ry_user_profile).performClick();
        // This only checks that the avatar screen's intent was started; the flow goes on from the
        // account screen, not from HeadImageChangeActivity.
        assertEquals(HeadImageChangeActivity.class.getName(), TestApp.nextStarted(account).getComponent().getClassName());

        account.findViewById(R.id.rly_countName).performClick();
        NickNameActivity nick = Flow.next(account, NickNameActivity.class);
        ((EditText) nick.findViewById(R.id.et_nikeName)).setText("");
        TestApp.assertShown("nick_name-et_nikeName", nick.findViewById(R.id.et_nikeName));
        ((EditText) nick.findViewById(R.id.et_nikeName)).setText("小电");
        nick.findViewById(R.id.btn_save).performClick();
        // The store is read only after the screen is finishing, which the save click causes once
        // the nickname is accepted.
        TestApp.waitFor("the nickname saved", nick::isFinishing);
        assertEquals("小电", TestApp.backend().store.user(TestApp.PHONE).get("ALSNM").getAsString());
    }

    /** The avatar: a gallery picture, cropped by the crop app, is compressed, loaded and uploaded. */
    @Test
    public void testChangeAvatar() throws java.io.IOException {
        TestApp.login();
        // Storage permissions are granted before the screens open, so the flow does not stop at a
        // permission request between the clicks and the pick intent.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountManageActivity account = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        account.findViewById(R.id.ry_user_profile).performClick();
        HeadImageChangeActivity head = Flow.next(account, HeadImageChangeActivity.class);
        head.findViewById(R.id.rlg_change_head).performClick();
        // The first intent the avatar screen starts is the gallery pick; it is answered below with
        // a file URI as its data.
        android.content.Intent pick = TestApp.nextStarted(head);
        java.io.File photo = java.io.File.createTempFile("avatar", ".png");
        // A 320x320 PNG filled with one colour is the picture the gallery returns.
        png(photo, android.graphics.Color.rgb(40, 120, 200), 320);
        org.robolectric.Shadows.shadowOf(head).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        // Returning the picked picture makes the screen start a crop intent, whose EXTRA_OUTPUT
        // URI tells where the cropped picture goes.
        android.content.Intent crop = TestApp.nextStarted(head);
        android.net.Uri out = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        png(new java.io.File(out.getPath()), android.graphics.Color.rgb(40, 120, 200), 150); // what the crop app writes
        // The crop result carries no data; the screen has to read the 150x150 file written into
        // EXTRA_OUTPUT just above.
        org.robolectric.Shadows.shadowOf(head).receiveResult(crop, android.app.Activity.RESULT_OK, new android.content.Intent());
        // The upload finishes asynchronously, so the test waits for both the success toast and the
        // stored IMAGEBASE.
        TestApp.waitFor("the avatar uploaded", () -> "上传成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                && TestApp.backend().store.user(TestApp.PHONE).has("IMAGEBASE"));
        assertEquals("/mobresource/usericon/U20240001.png",
                TestApp.backend().store.user(TestApp.PHONE).get("USER_ICON_URL").getAsString());
    }

    /**
     * Writes a size-by-size bitmap filled with one colour to f as a PNG, creating the parent
     * folders first so paths such as a crop output can be written. The quality of 100 has no
     * effect on PNG, which is lossless.
     */
    private static void png(java.io.File f, int colour, int size) throws java.io.IOException {
        f.getParentFile().mkdirs();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void testEmptyNicknameRefused() {
        TestApp.login();
        // The toast is read straight after the click with no wait, so the refusal is expected
        // synchronously.
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        ((EditText) nick.findViewById(R.id.et_nikeName)).setText("");
        nick.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
    }
}
