/*
 * Opens H5 pages from the home screen's menus and checks what each page loads and how its
 * JavaScript bridge answers. openFromHome signs in, builds the home activity, waits for the named
 * menu text, clicks it and returns the intent the click started; each test then builds that target
 * activity by hand from it. webView digs the page's WebView out of the decor view, and callBridge
 * feeds it a JSON call as a prompt through the shadow's chrome client, as the page's own script
 * would. Replies to the page are read back as the last JavaScript the WebView evaluated.
 */
package cn.com.zalnevex.pay.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.Camera4JSActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.h5.GwtripWebViewActivity;
import cn.com.zalnevex.pay.base.CodeScanActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;

/** H5 pages that the home menus open: camera/location bridge, business travel, protocol viewer. */
@RunWith(RobolectricTestRunner.class)
public class H5JobsTest {

    @BeforeClass
    public static void backend() {
        TestApp.backend();
    }

    /** Signs in, shows the home page and taps the home menu item named name; the screen that it starts. */
    private static Intent openFromHome(String name) {
        TestApp.login();
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Two seconds of idle let the home page's menu loading run before the wait begins.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestApp.waitFor("the home menus", () -> Screens.findText(main.getWindow().getDecorView(), name) != null);
        // Called once before the click with its result discarded, so the intent returned below is
        // read after the tap.
        Screens.nextStarted();
        // The click targets the menu text inside scroll_view.
        Screens.click(Screens.findText(main.findViewById(R.id.scroll_view), name));
        return TestApp.nextStarted(main);
    }

    /**
     * Depth-first search: returns the root if it is a WebView, otherwise the first WebView found
     * among children in child order, or null when there is none.
     */
    static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) root).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** What the page's bridge script does: a prompt with the bridge's protocol and the call as JSON. */
    private static void callBridge(WebView web, String json) {
        // JsPromptResult's constructor is not public API, so it is called reflectively; its
        // receiver does nothing, so whatever the client sets on the result is dropped.
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(JsPromptResult.ResultReceiver.class, (JsPromptResult.ResultReceiver) r -> { }));
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), "msj://receive_msg?" + json, "", result));
        // The bridge's reply runs through posted work, so the looper runs before the reply is
        // read.
        ShadowLooper.idleMainLooper();
    }

    /** "人工客服" (H5 type 00017) opens the protocol viewer with its title and page. */
    @Test
    public void helpMenuOpensProtocolViewer() {
        Intent next = openFromHome("人工客服");
        assertEquals(AllProtocolActivity.class.getName(), next.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(AllProtocolActivity.class, next).setup().get();
        assertEquals("人工客服", TestApp.text(viewer, R.id.topbar_tivle_tv));
        // The viewer must load the page address taken from the menu.
        assertEquals("http://127.0.0.1/h5/service.html", shadowOf(webView(viewer.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /** "商旅出行" (H5 type 0009) opens the business-travel page at its address. */
    @Test
    public void travelMenuOpensGwtripPage() {
        Intent next = openFromHome("商旅出行");
        assertEquals(GwtripWebViewActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(GwtripWebViewActivity.class, next).setup().get();
        assertEquals("http://127.0.0.1/h5/trip.html", shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /** "拍照办电" (H5 type 0004): the page asks for the location and then for a photo through the bridge. */
    @Test
    public void cameraPageBridgeGivesLocationAndTakesPhoto() {
        Intent next = openFromHome("拍照办电");
        assertEquals(Camera4JSActivity.class.getName(), next.getComponent().getClassName());
        // Permissions and the camera feature are set before the page is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera4JSActivity page = Robolectric.buildActivity(Camera4JSActivity.class, next).setup().get();
        WebView web = webView(page.getWindow().getDecorView());
        assertEquals("http://127.0.0.1/h5/camera.html", shadowOf(web).getLastLoadedUrl());

        // The coordinates are stored before the call, since the location reply is read from them.
        SharePreStore.save(page, "Longitude", "116.40");
        SharePreStore.save(page, "Latitude", "39.90");
        // The interface name is spelled as the page sends it.
        callBridge(web, "{\"interfaceName\":\"getLocaltion\",\"callbackId\":\"c1\",\"params\":{}}");
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertNotNull(answer);
        // The reply must carry the callback id and both stored coordinates.
        assertTrue(answer, answer.contains("c1") && answer.contains("116.40") && answer.contains("39.90"));

        // The PICTURE type must lead to the image-capture intent.
        callBridge(web, "{\"interfaceName\":\"openCamera\",\"callbackId\":\"c2\",\"params\":{\"type\":\"PICTURE\",\"callBackName\":\"onPhoto\"}}");
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertNotNull(camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera answers: the page goes on to crop the photo
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // An OK result with empty data is enough for the page to go on to the crop step.
        assertEquals("com.android.camera.action.CROP", shadowOf(page).getNextStartedActivity().getAction());
    }

    /** The page asks for a scan; the scan screen's code goes back to the page. */
    @Test
    public void cameraPageScanGivesTheCode() {
        Intent next = openFromHome("拍照办电");
        // Only permissions are granted here; the camera feature flag is not set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera4JSActivity page = Robolectric.buildActivity(Camera4JSActivity.class, next).setup().get();
        WebView web = webView(page.getWindow().getDecorView());
        // The QR type leads to the scan screen, started for a result.
        callBridge(web, "{\"interfaceName\":\"openCamera\",\"callbackId\":\"s1\",\"params\":{\"type\":\"QR\",\"callBackName\":\"onScan\"}}");
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(scan);
        // 4096 is the request code the page is expected to use for the scan.
        assertEquals(4096, scan.requestCode);
        // The intent is resolved through the package manager to check which screen it reaches.
        android.content.pm.ResolveInfo r = page.getPackageManager().resolveActivity(scan.intent, 0);
        assertEquals(CodeScanActivity.class.getName(), r.activityInfo.name);

        // The scanner is built from a copy of the started intent, so the original stays untouched
        // for the result hand-back below.
        CodeScanActivity scanner = Robolectric.buildActivity(CodeScanActivity.class, new Intent(scan.intent)).setup().get();
        ((android.widget.EditText) scanner.findViewById(R.id.scan_input_code)).setText("GD-2026-0815");
        scanner.findViewById(R.id.scan_input_confirm).performClick();
        // The scanner must report 4097 as its result code; that code and its data are then handed
        // back to the page as the scan's result.
        assertEquals(4097, shadowOf(scanner).getResultCode());
        shadowOf(page).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        // The page must pass the scanned code into the JavaScript it evaluates.
        assertTrue(answer, answer != null && answer.contains("GD-2026-0815"));
    }
}
