package cn.com.zalnevex.pay.hybrid;

import static org.junit.Assert.assertEquals;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.MessageManager;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.zalnevex.pay.TestApp;

/** The framework started by the Application dispatches an H5 module's message by its function number. */
@RunWith(RobolectricTestRunner.class)
public class H5ModuleMessageJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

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
}
