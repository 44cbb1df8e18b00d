/*
 * Covers turning face login off and on from the face settings screen, and signing in by face,
 * against the test backend's record for TestApp.PHONE. Turning it on needs FORCEFLAG set to
 * real-name verified, camera and storage permissions, and a face image. The test writes that image
 * as a blank 64x64 PNG temp file and types its path into the liveness screen. Backend FACE_ON
 * reads "02" once bound and "01" once turned off, while the local preference isSwipFaceOpen
 * follows with "1" and "0". The @After hook sets FACE_ON back to "01" and FORCEFLAG to "0", so
 * each test starts unbound and unverified.
 */
package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.setting.accountsafety.AccountSafetyActivity;
import cn.com.zalnevex.pay.business.accountandbindsetting.AccountAndBindInfoActivity;
import cn.com.zalnevex.pay.moudle.setings.safe.SwipFaceSettingActivity;
import cn.com.zalnevex.pay.moudle.setings.safe.swipface.LivenessActivity;
import cn.com.zalnevex.pay.moudle.setings.safe.swipface.UploadFaceImgActivity;
import cn.com.zalnevex.pay.moudle.user.login.LoginsActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.view.WidgetEditText;

/** The face switch (real name done) -> face capture from an image file -> upload binds face login; face login signs in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class FaceJobTest {
    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @After
    public void restore() {
        TestApp.backend().store.user(TestApp.PHONE).addProperty("FACE_ON", "01");
        TestApp.backend().store.user(TestApp.PHONE).addProperty("FORCEFLAG", "0");
    }

    @Test
    public void testCloseFaceLogin() {
        TestApp.login();
        // Starts bound in both places: the backend says "02" and the local preference says on.
        TestApp.backend().store.user(TestApp.PHONE).addProperty("FACE_ON", "02");
        com.zalnevex.core.utils.config.UserConfigPreference.saveIsSwipFaceOpen("1"); // as after opening it
        SwipFaceSettingActivity settings = Robolectric.buildActivity(SwipFaceSettingActivity.class).setup().get();
        ((CheckBox) settings.findViewById(R.id.cb_swip_face)).performClick();
        // Turning the switch off asks for confirmation; once confirmed, the preference and FACE_ON
        // both flip.
        Flow.confirm();
        TestApp.waitFor("face login off", () -> "0".equals(SharePreStore.get(settings, "isSwipFaceOpen")));
        assertEquals("01", TestApp.backend().store.user(TestApp.PHONE).get("FACE_ON").getAsString());
        TestApp.assertShown("face-img_back", settings.findViewById(R.id.img_back));
        settings.findViewById(R.id.img_back).performClick();
        // Back closes the screen rather than opening another.
        org.junit.Assert.assertTrue(settings.isFinishing());
    }

    @Test
    public void testOpenFaceLogin() throws IOException {
        TestApp.login();
        TestApp.backend().store.user(TestApp.PHONE).addProperty("FORCEFLAG", "1"); // real name verified
        Flow.mainScreen();
        Flow.closeLogin();
        // Granted up front so the switch and the liveness screen find camera and storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File face = File.createTempFile("face", ".png");
        try (FileOutputStream out = new FileOutputStream(face)) {
            // Any readable PNG serves the path field; quality 100 is ignored, because PNG is
            // lossless.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        SwipFaceSettingActivity settings = Robolectric.buildActivity(SwipFaceSettingActivity.class).setup().get();
        TestApp.assertShown("face-cb_swip_face", settings.findViewById(R.id.cb_swip_face));
        ((CheckBox) settings.findViewById(R.id.cb_swip_face)).performClick();
        LivenessActivity liveness = Flow.next(settings, LivenessActivity.class);
        ((EditText) liveness.findViewById(R.id.et_image_path)).setText(face.getPath());
        TestApp.assertShown("liveness-btn_confirm", liveness.findViewById(R.id.btn_confirm));
        liveness.findViewById(R.id.btn_confirm).performClick();
        UploadFaceImgActivity upload = Flow.next(liveness, UploadFaceImgActivity.class);
        // The upload screen finishes once the face is bound, so that is awaited before the backend
        // is read.
        TestApp.waitFor("the face bound", upload::isFinishing);
        assertEquals("02", TestApp.backend().store.user(TestApp.PHONE).get("FACE_ON").getAsString());
        assertEquals("1", SharePreStore.get(settings, "isSwipFaceOpen"));
        Flow.mainScreen(); // the next start reads the user info again: the switch stays on, the login offers face login
        // A freshly built settings screen shows the switch checked from the stored state, not from
        // the earlier screen.
        org.junit.Assert.assertTrue(((CheckBox) Robolectric.buildActivity(SwipFaceSettingActivity.class).setup().get().findViewById(R.id.cb_swip_face)).isChecked());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((WidgetEditText) login.findViewById(R.id.widget_login_account)).getEdit().setText(TestApp.PHONE);
        // Once the account with face login is typed in, the login screen shows this control.
        TestApp.assertShown("face-tv_change", login.findViewById(R.id.tv_change));

        SharePreStore.save(settings, "tempSessionId", ""); // signed out: the quick login signs in by face
        LoginsActivity quick = Robolectric.buildActivity(LoginsActivity.class).setup().get();
        TestApp.assertShown("face-tv_fingerPrint_face_login", quick.findViewById(R.id.tv_fingerPrint_face_login));
        assertEquals("人脸登录", ((android.widget.TextView) quick.findViewById(R.id.tv_fingerPrint_face_login)).getText().toString());
        quick.findViewById(R.id.tv_fingerPrint_face_login).performClick();
        // The quick login's face button leads to the same liveness screen, which is fed the same
        // image.
        liveness = Flow.next(quick, LivenessActivity.class);
        ((EditText) liveness.findViewById(R.id.et_image_path)).setText(face.getPath());
        TestApp.assertShown("login-liveness-btn_confirm", liveness.findViewById(R.id.btn_confirm));
        liveness.findViewById(R.id.btn_confirm).performClick();
        TestApp.waitFor("signed in", quick::isFinishing); // back on the main screen beneath
        // A session id present again shows that the face login signed in.
        org.junit.Assert.assertFalse(SharePreStore.get(settings, "tempSessionId").isEmpty());
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        TestApp.assertShown("face-rl_account_bind", safety.findViewById(R.id.rl_account_bind));
        safety.findViewById(R.id.rl_account_bind).performClick(); // the account binding shows the face-login number masked
        // The mask keeps the first three and last three of the 11 digits, with five stars between.
        assertEquals("138*****001", TestApp.text(Flow.next(safety, AccountAndBindInfoActivity.class), R.id.tv_phone_number));
    }
}
