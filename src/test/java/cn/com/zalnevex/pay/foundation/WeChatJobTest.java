/*
 * Drives WeChat login, binding and sharing where the WeChat app is absent, so the SDK's own calls
 * fail and WeChat's replies are played by building WXEntryActivity and WXLoginActivity directly
 * with a code. Codes and phone numbers then go through the test backend: an unknown code leads to
 * BindPhoneActivity, a code bound to a phone signs that account in, and a signed-in user binding a
 * code has it recorded on the user. boundNumber reads the masked number from the account screen
 * reached through account safety. The binding test empties the session between its three parts and
 * restores the test user at the end.
 */
package cn.com.zalnevex.pay.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.PopupWindow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.business.accountandbindsetting.BindPhoneActivity;
import cn.com.zalnevex.pay.thirdparty.wx.WXLoginActivity;
import cn.com.zalnevex.pay.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import cn.com.zalnevex.pay.activity.setting.aboutus.AboutUsActivity;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;
import cn.com.zalnevex.pay.SecureKeys;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.business.accountandbindsetting.AccountAndBindInfoActivity;
import cn.com.zalnevex.pay.activity.setting.accountsafety.AccountSafetyActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;
import android.widget.EditText;

/** WeChat login and WeChat share, on a machine without WeChat: the SDK answers not installed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WeChatJobTest {

    /**
     * Calls TestApp.backend() once before any test; the binding test reads that backend's store
     * later.
     */
    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void weChatLoginAsksToInstallWeChatAndAnUnboundAccountGoesToBinding() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_weixin_login).performClick();
        ShadowLooper.idleMainLooper();
        // Without WeChat the login only shows this toast and starts nothing.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(null, TestApp.nextStarted(login));

        // with WeChat present, its answer reaches WXEntryActivity with a code; WXLogin hands it to WXLoginActivity
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "WX-NEW-01";
        // onResp with ERR_OK and a code makes WXEntryActivity start WXLoginActivity with it; the
        // start is read through login even though entry made it.
        entry.onResp(resp);
        Intent answer = TestApp.nextStarted(login);
        assertEquals(WXLoginActivity.class.getName(), answer.getComponent().getClassName());
        WXLoginActivity wx = Robolectric.buildActivity(WXLoginActivity.class, answer).setup().get();
        // WXLoginActivity sends the code to the backend and finishes once it answers; waitFor
        // polls until then.
        TestApp.waitFor("the WeChat login answer", wx::isFinishing);
        Intent bind = TestApp.nextStarted(login);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // The code travels on as the CODE extra, so the bind page can send it together with the
        // phone.
        assertEquals("WX-NEW-01", bind.getStringExtra("CODE"));
    }

    @Test
    public void sharePopupOffersFriendsAndMomentsAndCloses() {
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        OneKeyShare share = new OneKeyShare();
        share.setTitle("电费缴纳");
        share.setUrl("http://127.0.0.1/share");
        share.setText("邀请好友");
        share.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Returns false because WeChat is not there to share to.
        assertFalse(share.shareWeiXin(true));

        share.show(host);
        // Robolectric's latest popup is app-wide, so this is the share popup just shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Tapping the friends entry closes the popup even though no share can happen.
        popup.getContentView().findViewById(R.id.tv_share_friend).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void weChatBoundToAPhoneSignsItInAndASignedInUserBindsWeChat() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the bind page that an unbound WeChat login opens: an existing account, its login password, the SMS code
        BindPhoneActivity page = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(app, BindPhoneActivity.class).putExtra("CODE", "WX-LI-77").putExtra("FLAG", "0")).setup().get();
        ((EditText) page.findViewById(R.id.et_input_phone_no)).setText("13800000002");
        // assertShown before each click makes the test fail on a hidden control instead of
        // clicking it anyway.
        TestApp.assertShown("tv_btn_send_check_no", page.findViewById(R.id.tv_btn_send_check_no));
        page.findViewById(R.id.tv_btn_send_check_no).performClick();
        // The SMS step is done when the bind button reads 绑定.
        TestApp.waitFor("the SMS", () -> "绑定".equals(((android.widget.Button) page.findViewById(R.id.btn_bind_phone)).getText().toString()));
        ((EditText) page.findViewById(R.id.et_input_check_no)).setText("123456");
        TestApp.assertShown("et_input_pwd", page.findViewById(R.id.et_input_pwd));
        // The password field takes input through SecureKeys.type, not setText.
        SecureKeys.type(page.findViewById(R.id.et_input_pwd), "Test5678");
        page.findViewById(R.id.btn_bind_phone).performClick();
        // peek leaves the start queued, so nextStarted can take and check it on the next line.
        TestApp.waitFor("the binding", () -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(Main2Activity.class.getName(), TestApp.nextStarted(page).getComponent().getClassName());
        assertEquals("138*****002", boundNumber()); // 账户绑定设置 shows the signed-in number masked

        // the next WeChat login with that code signs the bound account in
        SharePreStore.save(app, "tempSessionId", "");
        // The session was emptied just before, so a non-empty one afterwards can only come from
        // this WeChat login.
        WXLoginActivity wx = Robolectric.buildActivity(WXLoginActivity.class, new Intent(app, WXLoginActivity.class).putExtra("code", "WX-LI-77")).setup().get();
        TestApp.waitFor("the WeChat login", () -> !SharePreStore.get(app, "tempSessionId").isEmpty());
        // The new session maps back to the phone bound with this code above.
        assertEquals("13800000002", TestApp.backend().store.userBySession(SharePreStore.get(app, "tempSessionId")).get("MBLNO").getAsString());
        assertEquals("138*****002", boundNumber());

        // a signed-in user binds another WeChat account from the account page
        SharePreStore.save(app, "tempSessionId", "");
        // With the session emptied again, TestApp.login signs in the test's own user, so the
        // binding lands on TestApp.PHONE, not on the number bound above.
        TestApp.login();
        AccountAndBindInfoActivity account = Robolectric.buildActivity(AccountAndBindInfoActivity.class).setup().get();
        // The account page loads its bound list from the backend; 未绑定 shows WeChat is not yet
        // bound.
        TestApp.waitFor("the bound list", () -> "未绑定".equals(TestApp.text(account, R.id.tv_bind_weixin_status)));
        account.findViewById(R.id.ll_weinxin_bind).performClick();
        try {
            // The click asks WeChat for authorisation; its reply is played by building
            // WXLoginActivity with a new code.
            Robolectric.buildActivity(WXLoginActivity.class, new Intent(app, WXLoginActivity.class).putExtra("code", "WX-ZHAO-31")).setup();
            TestApp.waitFor("the WeChat binding", () -> "已绑定".equals(TestApp.text(account, R.id.tv_bind_weixin_status)));
            assertEquals("WX-ZHAO-31", TestApp.backend().store.user(TestApp.PHONE).get("WX_CODE").getAsString());
        } finally {
            // Runs even when an assertion fails: clears BINDWXFLAG and removes WX_CODE, so later
            // tests find the test user unbound.
            SharePreStore.save(app, "BINDWXFLAG", "");
            TestApp.backend().store.user(TestApp.PHONE).remove("WX_CODE"); // the test user as other tests find it
        }
    }

    /** The number 账户绑定设置 shows, reached from 账户安全. */
    private static String boundNumber() {
        // Account safety is built fresh each time, so the number read reflects whoever is signed
        // in now.
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        TestApp.assertShown("rl_account_bind", safety.findViewById(R.id.rl_account_bind));
        safety.findViewById(R.id.rl_account_bind).performClick();
        Intent next = TestApp.nextStarted(safety);
        assertEquals(AccountAndBindInfoActivity.class.getName(), next.getComponent().getClassName());
        // Built from the Intent the click started, so the account page gets the same extras.
        return TestApp.text(Robolectric.buildActivity(AccountAndBindInfoActivity.class, next).setup().get(), R.id.tv_phone_number);
    }

    @Test
    public void sharePopupButtonsReadTheirWordsAndMomentsCloses() {
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        OneKeyShare share = new OneKeyShare();
        share.setTitle("电费红包");
        share.setUrl("http://127.0.0.1/share/redpacket");
        share.setText("领取电费红包");
        share.show(host);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.View content = popup.getContentView();
        // Each entry in the popup must show its own words, not only an icon.
        assertEquals("微信好友", ((android.widget.TextView) content.findViewById(R.id.tv_share_friend)).getText().toString());
        assertEquals("取消", ((android.widget.TextView) content.findViewById(R.id.tv_share_cancel)).getText().toString());
        android.widget.TextView moments = content.findViewById(R.id.tv_share_circle);
        assertEquals("朋友圈", moments.getText().toString());
        // Tapping moments closes the popup too, as the friends entry did in the earlier test.
        moments.performClick();
        assertFalse(popup.isShowing());
    }
}
