/*
 * Sends AppMessages through the MessageManager singleton that the application's framework sets up,
 * and reads each answer as a JSON object. The first test saves a value with function 50040, reads
 * it back with 50041, and then checks the error that one addressed module returns. The second
 * registers an H5FragmentModule, opens it with a 50500 message, and recreates the screen that
 * opens. The backend is started once before the class; the page URL uses its port.
 */
package cn.com.zalnevex.pay.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.module.ModuleManager;
import com.android.thinkive.framework.module.H5FragmentModule;
import com.android.thinkive.framework.module.H5ModuleActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.com.zalnevex.pay.TestApp;

/** The framework started by the Application dispatches an H5 module's message by its function number. */
@RunWith(RobolectricTestRunner.class)
public class H5ModuleMessageJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    /**
     * The message has only a function number and a body and names no module. A returned string
     * that is not a JSON object makes the test fail with an exception.
     */
    private static JSONObject send(int function, String json) throws Exception {
        return new JSONObject(MessageManager.getInstance().sendMessage(new AppMessage(function, new JSONObject(json))));
    }

    @Test
    public void savedValueIsReadBackByFunctionNumber() throws Exception {
        assertEquals("0", send(50040, "{\"key\":\"openStep\",\"value\":\"video\"}").getString("error_no"));
        JSONObject read = send(50041, "{\"key\":\"openStep\"}");
        assertEquals("0", read.getString("error_no"));
        assertEquals("video", read.getJSONArray("results").getJSONObject(0).getString("value"));

        // a message sent to one module gets that module's error; a broadcast only takes answers that succeed
        JSONObject noKey = new JSONObject(MessageManager.getInstance().sendMessage(
                new AppMessage("common", 50040, new JSONObject("{\"value\":\"video\"}"))));
        assertEquals("-5004001", noKey.getString("error_no"));
        assertEquals("字段名不能为空", noKey.getString("error_info"));
    }

    /** A page module opened by an H5 message keeps its page and its module when its screen is turned (recreated). */
    @Test
    public void openedModuleSurvivesTheScreenTurning() throws Exception {
        // The module's page is served by the backend at /h5/news.html.
        H5FragmentModule module = H5FragmentModule.newInstance("{\"url\":\"http://127.0.0.1:" + TestApp.backend().port() + "/h5/news.html\"}");
        ModuleManager.getInstance().registerModule(module, "news");
        // The message names "news" as targetModule, and the screen it opens is read from the
        // application's record of started activities.
        send(50500, "{\"sourceModule\":\"common\",\"targetModule\":\"news\",\"action\":\"1\",\"msgNo\":\"1\"}");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<H5ModuleActivity> screen = Robolectric.buildActivity(H5ModuleActivity.class, opened).setup();

        // Recreating destroys the screen and builds it again. Afterwards its first fragment must
        // still show a view, and the registry must still hold the very same module instance, which
        // assertSame checks by identity.
        screen.recreate();
        assertTrue(screen.get().getSupportFragmentManager().getFragments().get(0).getView().isShown());
        assertSame(module, ModuleManager.getInstance().getModule("news"));
    }
}
