/*
 * Drives the account-safety and account-binding screens against the test backend's user record for
 * TestApp.PHONE. One test puts a WeChat code on the record and checks the safety screen's
 * real-name label and WeChat mark. The other also sets a name, reaches the binding screen through
 * the safety screen's row, unbinds, and then checks the status, toast, record and name. Both tests
 * write WX_CODE into the shared record, so the @After hook strips the WeChat keys before the next
 * test.
 */
package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.setting.accountsafety.AccountSafetyActivity;
import cn.com.zalnevex.pay.business.accountandbindsetting.AccountAndBindInfoActivity;

/** Account safety -> account binding shows the bound WeChat account; unbinding it removes it. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindJobTest {
    @BeforeClass
    public static void start() {
        // Called only for its side effect, since the return value is dropped, so the backend is up
        // before any test runs.
        TestApp.backend();
    }

    @After
    public void restore() {
        // Gson's remove returns null for an absent key, so this cleanup is harmless after the
        // first test, which sets no name.
        TestApp.backend().store.user(TestApp.PHONE).remove("WX_CODE");
        TestApp.backend().store.user(TestApp.PHONE).remove("WX_NAME");
    }

    /** Account safety shows the real-name state and the WeChat mark from queryUserInfo2. */
    @Test
    public void testRealNameLabel() {
        TestApp.login();
        TestApp.backend().store.user(TestApp.PHONE).addProperty("WX_CODE", "wx-test-2");
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        // Polled rather than read once after setup, because the label is filled only when the user
        // info arrives.
        TestApp.waitFor("the user info", () -> "已实名".equals(TestApp.text(safety, R.id.tv_auth_state)));
        assertEquals(android.view.View.VISIBLE, safety.findViewById(R.id.iv_weixin_bind).getVisibility());
    }

    @Test
    public void testShowAndUnbindWeChat() {
        TestApp.login();
        // Kept as a reference to the stored record, so the final check sees what the unbinding
        // removed from it.
        JsonObject user = TestApp.backend().store.user(TestApp.PHONE);
        user.addProperty("WX_CODE", "wx-test-1");
        user.addProperty("WX_NAME", "微信测试");
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        safety.findViewById(R.id.rl_account_bind).performClick();
        AccountAndBindInfoActivity bind = Flow.next(safety, AccountAndBindInfoActivity.class);
        TestApp.waitFor("the bound list", () -> "已绑定".equals(TestApp.text(bind, R.id.tv_bind_weixin_status)));
        assertEquals("微信测试", TestApp.text(bind, R.id.tv_weixin_name));

        // Cleared so the toast check below cannot match a toast left over from loading the screen.
        TestApp.resetToasts();
        bind.findViewById(R.id.ll_weinxin_bind).performClick();
        Flow.confirm();
        TestApp.waitFor("the unbinding", () -> "未绑定".equals(TestApp.text(bind, R.id.tv_bind_weixin_status)));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(user.has("WX_CODE"));
        assertFalse(bind.findViewById(R.id.tv_weixin_name).isShown()); // the bound name goes with the binding
    }
}
