package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.AccountManageActivity;
import cn.com.zalnevex.pay.activity.HeadImageChangeActivity;
import cn.com.zalnevex.pay.activity.NickNameActivity;

/** J23: account details -> nickname: the new nickname is stored; the avatar row opens the avatar screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @org.junit.Before
    public void quiet() {
        TestApp.resetToasts();
    }

    @After
    public void restore() {
        TestApp.backend().store.user(TestApp.PHONE).addProperty("ALSNM", "测试");
    }

    @Test
    public void testChangeNickname() {
        TestApp.login();
        AccountManageActivity account = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        account.findViewById(R.id.ry_user_profile).performClick();
        assertEquals(HeadImageChangeActivity.class.getName(), TestApp.nextStarted(account).getComponent().getClassName());

        account.findViewById(R.id.rly_countName).performClick();
        NickNameActivity nick = Flow.next(account, NickNameActivity.class);
        ((EditText) nick.findViewById(R.id.et_nikeName)).setText("小电");
        nick.findViewById(R.id.btn_save).performClick();
        TestApp.waitFor("the nickname saved", nick::isFinishing);
        assertEquals("小电", TestApp.backend().store.user(TestApp.PHONE).get("ALSNM").getAsString());
    }

    @Test
    public void testEmptyNicknameRefused() {
        TestApp.login();
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        ((EditText) nick.findViewById(R.id.et_nikeName)).setText("");
        nick.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
    }
}
