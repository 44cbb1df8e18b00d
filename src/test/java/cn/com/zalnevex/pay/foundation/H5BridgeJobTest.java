/*
 * Robolectric tests that drive the app's H5 web screens. Each test builds an activity, finds its
 * WebView, and either checks the URL the shadow recorded as loaded, or feeds a bridge message
 * through the chrome client's onJsPrompt. After a bridge message, the test checks the JavaScript
 * reply, the started intent or the shown dialog. The local backend is reached through
 * TestApp.backend() in start before any test runs, and its port builds every page URL. One test
 * also logs in and adds a record to that backend's store before opening the page.
 */
package cn.com.zalnevex.pay.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.h5.H5Activity;
import cn.com.zalnevex.pay.activity.setting.SettingActivity;
import cn.com.zalnevex.pay.base.BaseWebViewActivity;

/** The general H5 container loads a stand-in page; the page's bridge calls reach the Java methods and answer back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class H5BridgeJobTest {

    /**
     * Runs once for the whole class, so every test can read the backend's port when it builds its
     * page URL.
     */
    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    private static boolean prompt(WebView web, String json) {
        return shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), "msj://receive_msg?" + json, "",
                promptResult());
    }

    /** What the WebView hands its chrome client with a prompt (its receiver is hidden API). */
    private static JsPromptResult promptResult() {
        try {
            // JsResult's nested ResultReceiver interface is hidden API, so it is looked up by
            // name.
            Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
            // The proxy answers every call with null, so anything the client does to the result
            // has no effect.
            Object r = java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver},
                    (proxy, method, args) -> null);
            // The constructor that takes the receiver is also looked up reflectively.
            return JsPromptResult.class.getConstructor(receiver).newInstance(r);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test here instead of passing a null result to the
            // client.
            throw new AssertionError(e);
        }
    }

    @Test
    public void pageCallsJavaAndGetsTheAnswerBack() {
        String url = "http://127.0.0.1:" + TestApp.backend().port() + "/webhtml5/demo/index.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllH5Activity.class).putExtra(AllH5Activity.URL, url);
        AllH5Activity screen = Robolectric.buildActivity(AllH5Activity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.h5_webview);
        // The URL from the extra is loaded unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // callbackId c1 is the id that the reply must echo back as responseId.
        assertTrue(prompt(web, "{\"interfaceName\":\"getConfiguration\",\"callbackId\":\"c1\",\"params\":{}}"));
        // Runs the tasks queued on the main looper, so the reply is evaluated before the
        // assertions read it.
        ShadowLooper.idleMainLooper();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("_JSNativeBridge._handleMessageFromNative({\"responseId\":\"c1\""));
        // The reply carries status 0 for this call.
        assertTrue(js, js.contains("\"status\":0"));

        // The target class name goes under the controllerName-android key, and that activity is
        // the one the test expects to be started.
        assertTrue(prompt(web, "{\"interfaceName\":\"goToActivity\",\"callbackId\":\"c2\",\"params\":{\"controllerName-android\":\""
                + SettingActivity.class.getName() + "\"}}"));
        ShadowLooper.idleMainLooper();
        assertEquals(SettingActivity.class.getName(), TestApp.nextStarted(screen).getComponent().getClassName());
        // The bridge still answers c2 after starting the activity.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"responseId\":\"c2\""));
        TestApp.assertShown("back", screen.findViewById(R.id.btn_back)); // 返回 leaves the page
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void goLifePayFindsTheWaterAccountAndOpensItsBill() {
        // The test logs in before the life-pay page is opened.
        TestApp.login();
        com.google.gson.JsonObject acc = com.google.gson.JsonParser.parseString("{\"ART_NO\":\"W3501\",\"CUMSTER_NO\":\"770042\","
                + "\"CUMSTER_NAME\":\"李四\",\"CUMSTER_ADDR\":\"测试市二路8号\",\"OVERDUE\":\"2210\","
                + "\"ACC_PER_LIST\":[{\"ACC_PER\":\"202610\",\"AMT_PER\":\"2210\",\"SEC_RCVBL_ID\":\"R770042\"}]}").getAsJsonObject();
        // The seeded record's CUMSTER_NO 770042 and ART_NO W3501 match the CUSTOME_ID and ART_NO
        // sent in the goLifePay call below.
        TestApp.backend().store.list("lifeAccounts").add(acc);
        String url = "http://127.0.0.1:" + TestApp.backend().port() + "/webhtml5/life/index.html";
        AllH5Activity screen = Robolectric.buildActivity(AllH5Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllH5Activity.class).putExtra(AllH5Activity.URL, url)).setup().get();
        WebView web = screen.findViewById(R.id.h5_webview);
        assertTrue(prompt(web, "{\"interfaceName\":\"goLifePay\",\"callbackId\":\"c3\",\"params\":{\"TYPE\":\"2\",\"PROVINCE_CODE\":\"35\","
                + "\"CUSTOME_ID\":\"770042\",\"ART_NO\":\"W3501\",\"PAYABLE_DATE\":\"202611\"}}"));
        // Polls until the latest dialog is showing and contains btn_ok, because the lookup does
        // not finish synchronously with the prompt.
        TestApp.waitFor("the bill", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        // Confirming the dialog is what starts the bill screen.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent bill = TestApp.nextStarted(screen);
        assertEquals(cn.com.zalnevex.pay.business.lifepay.water.activity.LivesChargeCheckActivity.class.getName(), bill.getComponent().getClassName());
        // The bill arrives as a serialized LivesChargeQueryPayment under the extra_serializable
        // key.
        cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeQueryPayment found =
                (cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeQueryPayment) bill.getSerializableExtra("extra_serializable");
        assertEquals("李四", found.getCustomName());
        // R770042 is the seeded period's SEC_RCVBL_ID, now exposed as the first period's accId.
        assertEquals("R770042", found.getAccPerList().get(0).getAccId());
        // the bill page shows its rows and 确认支付 (its last view), which orders the bill at the cashier
        cn.com.zalnevex.pay.business.lifepay.water.activity.LivesChargeCheckActivity page = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.lifepay.water.activity.LivesChargeCheckActivity.class, bill).setup().get();
        // The rows live in the fragment placed in fragment_placeholder, which may be attached
        // after setup returns.
        TestApp.waitFor("the bill page", () -> page.getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder) != null);
        android.view.ViewGroup rows = (android.view.ViewGroup) page.getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder).getView();
        TestApp.assertShown("bill-pay", rows.getChildAt(rows.getChildCount() - 1));
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        // Joins.started receives the bill page and PayChooseActivity after the click, as the last
        // check of the flow.
        cn.com.zalnevex.pay.packet.Joins.started(page, cn.com.zalnevex.pay.business.payment.PayChooseActivity.class);
    }

    /** The plain H5 page closes, loading nothing, when it is opened with no extras or with an address that is no URL. */
    @Test
    public void h5PageWithoutAUrlClosesAndLoadsNothing() {
        // Built with no intent at all, so no URL extra is present.
        assertTrue(Robolectric.buildActivity(H5Activity.class).setup().get().isFinishing());
        // gd_notice.html has no scheme, so it counts as an address that is not a URL.
        H5Activity page = Robolectric.buildActivity(H5Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                H5Activity.class).putExtra(H5Activity.EXTRA_URL, "gd_notice.html")).setup().get();
        assertTrue(page.isFinishing());
        // A null last-loaded URL shows loadUrl was never called on the WebView.
        assertNull(shadowOf((WebView) page.findViewById(R.id.h5_webview)).getLastLoadedUrl());
    }

    /** The bridge's own web screen takes its page from the app's settings (the stand-in). */
    @Test
    public void bridgeScreenLoadsItsPageFromTheSettings() {
        // No intent is given, so the page address must come from the app's settings.
        BaseWebViewActivity screen = Robolectric.buildActivity(BaseWebViewActivity.class).setup().get();
        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the backend's host and port are checked; the path may be anything.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + TestApp.backend().port() + "/"));
    }
}
