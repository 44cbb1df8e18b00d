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

/** J17 WeChat login and J107 WeChat share, on a machine without WeChat: the SDK answers not installed. */
@RunWith(RobolectricTestRunner.class)
public class WeChatJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void weChatLoginAsksToInstallWeChatAndAnUnboundAccountGoesToBinding() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_weixin_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(null, TestApp.nextStarted(login));

        // with WeChat present, its answer reaches WXEntryActivity with a code; WXLogin hands it to WXLoginActivity
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "WX-NEW-01";
        entry.onResp(resp);
        Intent answer = TestApp.nextStarted(login);
        assertEquals(WXLoginActivity.class.getName(), answer.getComponent().getClassName());
        WXLoginActivity wx = Robolectric.buildActivity(WXLoginActivity.class, answer).setup().get();
        TestApp.waitFor("the WeChat login answer", wx::isFinishing);
        Intent bind = TestApp.nextStarted(login);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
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
        assertFalse(share.shareWeiXin(true));

        share.show(host);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_share_friend).performClick();
        assertFalse(popup.isShowing());
    }
}
