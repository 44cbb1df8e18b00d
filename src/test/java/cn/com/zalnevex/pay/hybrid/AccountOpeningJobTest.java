package cn.com.zalnevex.pay.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import com.jalvirex.account.v4.android.ui.OpenMainActivity;

/** J108: an H5 page asks the bridge for the account-opening plugin; its main screen opens the given page. */
@RunWith(RobolectricTestRunner.class)
public class AccountOpeningJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    private static JsPromptResult promptResult() throws Exception {
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object r = java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver},
                (proxy, method, args) -> null);
        return JsPromptResult.class.getConstructor(receiver).newInstance(r);
    }

    private static WebView findWeb(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void bridgeCallOpensTheAccountOpeningPage() throws Exception {
        String base = "http://127.0.0.1:" + TestApp.backend().port();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllH5Activity.class).putExtra(AllH5Activity.URL, base + "/webhtml5/stock/index.html");
        AllH5Activity h5 = Robolectric.buildActivity(AllH5Activity.class, intent).setup().get();
        WebView web = h5.findViewById(R.id.h5_webview);
        String openUrl = base + "/kh/m/open/index.html";
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), "msj://receive_msg?{\"interfaceName\":\"TKOpenPluginManager\","
                + "\"callbackId\":\"k1\",\"params\":{\"url\":\"" + openUrl + "\"}}", "", promptResult());
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"responseId\":\"k1\""));

        Intent next = TestApp.nextStarted(h5);
        assertEquals(OpenMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(openUrl, next.getStringExtra("url"));
        OpenMainActivity open = Robolectric.buildActivity(OpenMainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        WebView page = findWeb(open.getWindow().getDecorView());
        assertNotNull(page);
        assertEquals(openUrl, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pageMessagePlaysTheOpeningVideo() throws Exception {
        String base = "http://127.0.0.1:" + TestApp.backend().port();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenMainActivity.class).putExtra("url", base + "/kh/m/open/risk.html");
        OpenMainActivity open = Robolectric.buildActivity(OpenMainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView page = findWeb(open.getWindow().getDecorView());
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "callMessage", "{\"funcNo\":\"50275\",\"flowNo\":\"7\","
                + "\"title\":\"风险揭示\",\"mediaUrl\":\"" + base + "/kh/video/risk.mp4\",\"isAutoClose\":\"0\"}", promptResult());
        Intent video = TestApp.nextStarted(open);
        assertEquals(com.jalvirex.account.v4.android.ui.VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(base + "/kh/video/risk.mp4", video.getStringExtra("mediaUrl"));
        assertEquals(0, video.getIntExtra("isAutoClose", 1));
    }
}
