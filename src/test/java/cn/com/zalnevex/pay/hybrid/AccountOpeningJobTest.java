/*
 * Drives the account-opening flow under Robolectric against the local backend that
 * TestApp.backend() serves on 127.0.0.1. An H5 bridge prompt opens OpenMainActivity, page messages
 * sent through onJsPrompt start the video player and the ID-photo screen, and the face-photo and
 * one-way-video screens are clicked through to their uploads. Each screen is built from the intent
 * the screen before it started, read with TestApp.nextStarted, so every step needs the previous
 * one to have issued its start. Answers meant for the page's module are caught by a module that
 * moduleAnswer registers before the step that sends them. Work that finishes later is awaited with
 * TestApp.waitFor after the main looper is idled.
 */
package cn.com.zalnevex.pay.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.jalvirex.account.v4.android.ui.OpenMainActivity;
import com.jalvirex.account.v4.mobile.account.activitys.FaceVerifyActivity;
import com.jalvirex.account.v4.mobile.account.activitys.IdentityPhotoActivity;
import com.jalvirex.account.v4.mobile.account.activitys.OneWayVideoActivity;
import com.jalvirex.fxc.open.base.IntentTransformer;
import com.jalvirex.fxc.open.base.common.BaseConstant;

/** An H5 page asks the bridge for the account-opening plugin; its main screen opens the given page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the ID-photo screen shows its photo by file URI (ImageDecoder); one sandbox for the class's backend
public class AccountOpeningJobTest {

    /**
     * Runs once before any test in the class so the backend is up before the first screen calls
     * it; the tests call TestApp.backend() again to read its port.
     */
    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    /**
     * JsPromptResult's constructor takes the nested JsResult$ResultReceiver type, which the test
     * cannot name directly, so both the type and the constructor are reached by reflection.
     */
    private static JsPromptResult promptResult() throws Exception {
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        // A dynamic proxy whose every method returns null serves as the receiver, so confirm or
        // cancel calls that the bridge makes on the result do nothing.
        Object r = java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver},
                (proxy, method, args) -> null);
        return JsPromptResult.class.getConstructor(receiver).newInstance(r);
    }

    /**
     * The H5 page's bridge prompt must be answered in evaluated JavaScript that carries the
     * prompt's callbackId, and it must start OpenMainActivity with the params' url as its "url"
     * extra, which that screen then loads.
     */
    @Test
    public void bridgeCallOpensTheAccountOpeningPage() throws Exception {
        String base = "http://127.0.0.1:" + TestApp.backend().port();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllH5Activity.class).putExtra(AllH5Activity.URL, base + "/webhtml5/stock/index.html");
        AllH5Activity h5 = Robolectric.buildActivity(AllH5Activity.class, intent).setup().get();
        WebView web = h5.findViewById(R.id.h5_webview);
        String openUrl = base + "/kh/m/open/index.html";
        // The message is the scheme prefix followed by a JSON body; its callbackId "k1" has to
        // come back as the responseId in the evaluated reply.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), "msj://receive_msg?{\"interfaceName\":\"TKOpenPluginManager\","
                + "\"callbackId\":\"k1\",\"params\":{\"url\":\"" + openUrl + "\"}}", "", promptResult());
        // Idling runs the work the bridge posted, so the reply has been evaluated before it is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"responseId\":\"k1\""));

        Intent next = TestApp.nextStarted(h5);
        assertEquals(OpenMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(openUrl, next.getStringExtra("url"));
        // The next screen is built from the exact intent the H5 screen started, so its extras
        // reach it unchanged.
        OpenMainActivity open = Robolectric.buildActivity(OpenMainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // TestApp.find searches the decor view for a WebView, and the page's last loaded URL must
        // be the one the bridge passed on.
        WebView page = TestApp.find(open.getWindow().getDecorView(), WebView.class);
        assertNotNull(page);
        assertEquals(openUrl, shadowOf(page).getLastLoadedUrl());
    }

    /**
     * A callMessage prompt with funcNo 50275 must start VideoPlayerActivity with mediaUrl passed
     * through and isAutoClose "0" delivered as the int extra 0. The default of 1 in getIntExtra
     * makes the check fail if the extra is missing or is not an int.
     */
    @Test
    public void pageMessagePlaysTheOpeningVideo() throws Exception {
        String base = "http://127.0.0.1:" + TestApp.backend().port();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenMainActivity.class).putExtra("url", base + "/kh/m/open/risk.html");
        OpenMainActivity open = Robolectric.buildActivity(OpenMainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView page = TestApp.find(open.getWindow().getDecorView(), WebView.class);
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "callMessage", "{\"funcNo\":\"50275\",\"flowNo\":\"7\","
                + "\"title\":\"风险揭示\",\"mediaUrl\":\"" + base + "/kh/video/risk.mp4\",\"isAutoClose\":\"0\"}", promptResult());
        Intent video = TestApp.nextStarted(open);
        assertEquals(com.jalvirex.account.v4.android.ui.VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(base + "/kh/video/risk.mp4", video.getStringExtra("mediaUrl"));
        assertEquals(0, video.getIntExtra("isAutoClose", 1));
    }

    /** 60002 with action phone: the ID-photo screen takes a photo from the album, uploads it and answers the page's module (60050). */
    @Test
    public void pageMessageTakesTheIdPhotoFromTheAlbum() throws Exception {
        String base = "http://127.0.0.1:" + TestApp.backend().port();
        // Setting ID_NO on the holder's record gives the upload answer a known value, which the
        // idNo check below compares against.
        TestApp.backend().store.user("13800000002").addProperty("ID_NO", "350102198807150021"); // the holder, 收款人
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the screen keeps the photo
        Environment.getExternalStorageDirectory().mkdirs();
        // Both permissions are granted up front so the screen's permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registered before the message is sent, so no 60050 answer can arrive before the slot is
        // in place. The slot stays null until one does.
        JSONObject[] answer = moduleAnswer("khPhoto", 60050); // the page's module
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenMainActivity.class).putExtra("url", base + "/kh/m/open/idcard.html");
        OpenMainActivity open = Robolectric.buildActivity(OpenMainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView page = TestApp.find(open.getWindow().getDecorView(), WebView.class);
        // moduleName "khPhoto" matches the module registered above, and url sends the screen's
        // upload to the backend's /servlet/json.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "callMessage", "{\"funcNo\":\"60002\",\"flowNo\":\"8\","
                + "\"uuid\":\"u8\",\"userId\":\"13800000002\",\"r\":\"31\",\"imgType\":\"4\",\"funcNum\":\"501520\",\"photoType\":\"1\","
                + "\"action\":\"phone\",\"url\":\"" + base + "/servlet/json\",\"moduleName\":\"khPhoto\",\"requestParam\":\"user_id=13800000002\"}", promptResult());
        ShadowLooper.idleMainLooper();
        Intent next = TestApp.nextStarted(open);
        assertEquals(IdentityPhotoActivity.class.getName(), next.getComponent().getClassName());

        // The ID-photo screen is built from the started intent, and its first
        // startActivityForResult is the album pick answered below.
        IdentityPhotoActivity photo = Robolectric.buildActivity(IdentityPhotoActivity.class, next).setup().get();
        // The album's photo is a real 320 by 200 JPEG written to a temp file, because the screen
        // decodes it from the file URI.
        File picked = File.createTempFile("idcard", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answering the screen's pending request with RESULT_OK and the file URI gives the screen
        // what an album would return.
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        ShadowLooper.idleMainLooper();
        photo.findViewById(com.jalvirex.mobile.account.R.id.fxc_kh_takephoto_btn_takephoto).performClick(); // 识别: upload
        // The answer reaches the module only after the upload completes, so the test polls until
        // the slot is filled.
        TestApp.waitFor("the answer to the page", () -> answer[0] != null);
        assertEquals("350102198807150021", answer[0].getString("idNo"));
        assertEquals("收款人", answer[0].getString("custName"));
        // frontBase64 carries the photo as a data URI, so only its prefix is checked.
        assertTrue(answer[0].getString("frontBase64").startsWith("data:image/jpg;base64,"));
        // the same upload for a holder the store doesn't hold shows the answer's own error as the screen's tip
        com.google.gson.JsonObject holder = TestApp.backend().store.user("13800000002");
        // With MBLNO changed to a number the store holds no user for, the second upload comes back
        // with an error. The finally block puts the number back so later tests in the class still
        // find the holder.
        holder.addProperty("MBLNO", "13800000099");
        try {
            photo.findViewById(com.jalvirex.mobile.account.R.id.fxc_kh_takephoto_btn_takephoto).performClick();
            TestApp.waitFor("the tip", () -> {
                android.widget.Toast tip = org.robolectric.shadows.ShadowToast.getLatestToast();
                // The tip is searched for by the fxc_kh_toast_tips id inside the latest toast's
                // own view. A missing toast, a missing view or a missing text view counts as not
                // shown yet, and the wait keeps polling.
                View text = tip == null || tip.getView() == null ? null : tip.getView().findViewById(com.jalvirex.fxc.open.base.R.id.fxc_kh_toast_tips);
                return text != null && "用户不存在".equals(((android.widget.TextView) text).getText().toString());
            });
        } finally {
            // Restores the holder's number whether or not the tip appeared.
            holder.addProperty("MBLNO", "13800000002");
        }
    }

    /**
     * The face photo: 拍照 takes it (Robolectric has no camera: the test hands the screen the camera's JPEG), 提交
     * uploads it, the server compares it with the user's record (isFace 1, as by default) and the screen accepts it;
     * 录制视频 opens the video record; 上传视频 uploads the recording, the server verifies it and the page's module gets
     * videoFlag 0 (60054) as the screen closes.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void facePhotoIsAcceptedAndLeadsToTheVideoRecord() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the screen keeps the photo
        Environment.getExternalStorageDirectory().mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The transformer carries the screen's parameters: the backend URL, the user, the request
        // params for the face, video and single uploads, the recording's shortest and longest time
        // as the strings "5" and "30", and the module to answer.
        IntentTransformer t = new IntentTransformer();
        t.setUrl("http://127.0.0.1:" + TestApp.backend().port() + "/servlet/json");
        t.setUserId(TestApp.PHONE);
        t.setRequestParam("user_id=" + TestApp.PHONE);
        t.setImgType("3");
        t.setRequestParamFace("user_id=" + TestApp.PHONE);
        t.setShortestTime("5");
        t.setLongestTime("30");
        t.setRequestParamVideo("user_id=" + TestApp.PHONE);
        t.setRequestParamSingle("user_id=" + TestApp.PHONE);
        t.setModuleName("khVideo");
        FaceVerifyActivity face = Robolectric.buildActivity(FaceVerifyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FaceVerifyActivity.class).putExtra(BaseConstant.INTENT_TRANS_PARAMS, t)).setup().get();
        assertEquals(false, face.findViewById(com.jalvirex.mobile.account.R.id.fxc_kh_face_verify_submit_photo).isShown()); // 提交 comes with the photo
        TestApp.assertShown("face-take", face.findViewById(com.jalvirex.mobile.account.R.id.fxc_kh_face_verify_take_photo));
        face.findViewById(com.jalvirex.mobile.account.R.id.fxc_kh_face_verify_take_photo).performClick();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The screen's JPEG callback is called directly with the bytes a camera would deliver;
        // idling then lets the screen show the photo and its 提交 button.
        face.onMyJpegCallback(jpeg.toByteArray(), null);
        ShadowLooper.idleMainLooper();
        TestApp.assertShown("face-submit", face.findViewById(com.jalvirex.mobile.account.R.id.fxc_kh_face_verify_submit_photo));
        face.findViewById(com.jalvirex.mobile.account.R.id.fxc_kh_face_verify_submit_photo).performClick();
        // The record button only exists once the photo has been accepted, so a non-null lookup is
        // the signal the wait polls for.
        TestApp.waitFor("the accepted photo", () -> face.findViewById(com.jalvirex.mobile.account.R.id.fxc_kh_face_result_record) != null);
        View record = face.findViewById(com.jalvirex.mobile.account.R.id.fxc_kh_face_result_record);
        assertEquals("录制视频", ((android.widget.TextView) record).getText().toString());
        TestApp.assertShown("face-record", record);
        record.performClick();
        // The video screen is built from the intent that the record button's click started.
        OneWayVideoActivity video = Robolectric.buildActivity(OneWayVideoActivity.class, TestApp.nextStarted(face)).setup().get();
        View upload = video.findViewById(com.jalvirex.mobile.account.R.id.fxc_kh_single_video_upload);
        assertEquals(false, upload.isShown()); // 上传视频 comes with a recording
        View rec = video.findViewById(com.jalvirex.mobile.account.R.id.fxc_kh_single_video_record);
        TestApp.assertShown("video-record", rec);
        rec.performClick();
        // The recording is stopped only once its time reads 00:05, which matches the shortest time
        // "5" set on the transformer.
        TestApp.waitFor("the shortest recording", () -> "00:05".equals(TestApp.text(video, com.jalvirex.mobile.account.R.id.fxc_kh_single_video__record_time)));
        rec.performClick(); // 完成
        TestApp.assertShown("video-upload", upload);
        // Registered before the upload so the 60054 answer cannot be missed.
        JSONObject[] answer = moduleAnswer("khVideo", 60054); // the page's module gets the verified recording's 60054
        // Robolectric's recorder writes no file: the test hands the screen the recording
        java.nio.file.Files.write(new File(Environment.getExternalStorageDirectory(), "openAccount.mp4").toPath(), new byte[64]);
        upload.performClick();
        // Idling 100 ms on the looper's clock passes the 88 ms delay, so the posted upload starts
        // before the wait begins.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // the upload is posted 88 ms on
        TestApp.waitFor("the verified recording", () -> answer[0] != null);
        assertEquals("0", answer[0].getString("videoFlag"));
        // The screen finishes once the verified answer has been sent.
        assertTrue(video.isFinishing());
    }

    /** The face photo's upload meets no server: the screen says so and 拍照 is there again for another try. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void facePhotoUploadFailureLetsTheUserTakeItAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Holds the number of a port that is free and then closed, so the upload's connection
        // fails.
        int closed;
        // Port 0 lets the system pick a free port, and try-with-resources closes the socket before
        // its port is used in the URL.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            closed = s.getLocalPort(); // a port nothing listens on once closed
        }
        // Only the upload URL, user, request param and image type are set here; no video or face
        // parameters are given.
        IntentTransformer t = new IntentTransformer();
        t.setUrl("http://127.0.0.1:" + closed + "/servlet/json");
        t.setUserId(TestApp.PHONE);
        t.setRequestParam("user_id=" + TestApp.PHONE);
        t.setImgType("3");
        FaceVerifyActivity face = Robolectric.buildActivity(FaceVerifyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FaceVerifyActivity.class).putExtra(BaseConstant.INTENT_TRANS_PARAMS, t)).setup().get();
        View take = face.findViewById(com.jalvirex.mobile.account.R.id.fxc_kh_face_verify_take_photo);
        take.performClick();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        face.onMyJpegCallback(jpeg.toByteArray(), null);
        ShadowLooper.idleMainLooper();
        face.findViewById(com.jalvirex.mobile.account.R.id.fxc_kh_face_verify_submit_photo).performClick();
        // Checked right after the click, before the failed upload has been handled.
        assertEquals(false, take.isShown()); // hidden while the upload runs
        TestApp.waitFor("拍照 again", take::isShown);
        TestApp.assertShown("face-take-again", take);
        // The button must be usable again, not only visible, for the user to take another photo.
        assertTrue(take.isEnabled());
    }

    /** Registers the page's module under the given name; its one slot gets the content of each message of the given id. */
    private static JSONObject[] moduleAnswer(String module, int msgId) {
        // A one-element array lets the anonymous module write the answer into a local the caller
        // keeps reading.
        JSONObject[] answer = new JSONObject[1];
        ModuleManager.getInstance().registerModule(new IModule() {
            @Override
            public String onMessageReceive(AppMessage m) {
                // Messages with other ids leave the slot as it was, and a later message with the
                // same id overwrites it, so the slot holds the last matching answer.
                answer[0] = m.getMsgId() == msgId ? m.getContent() : answer[0];
                // The module answers every message with null.
                return null;
            }

            // Module-to-module messages are ignored.
            @Override
            public void onModuleMessage(ModuleMessage m) {
            }
        }, module);
        return answer;
    }
}
