package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.AuthRealNameInActivity;
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.view.TipEditText;

/** J24: real-name status (bank card verified, ID card not yet) -> ID card step, filled from the user's identity. */
@RunWith(RobolectricTestRunner.class)
public class RealNameJobTest {
    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void testRealNameStatusAndIdCardStep() {
        TestApp.login();
        RealNameMainActivity main = Robolectric.buildActivity(RealNameMainActivity.class).setup().get();
        TestApp.waitFor("the status", () -> "您已完成银行卡认证".equals(TestApp.text(main, R.id.tv_realname_header)));
        assertEquals("测试用户", TestApp.text(main, R.id.tv_realname_information_name));

        main.findViewById(R.id.ry_realname_idcard).performClick();
        AuthRealNameInActivity id = Flow.next(main, AuthRealNameInActivity.class);
        TipEditText name = id.findViewById(R.id.tet_name);
        TipEditText card = id.findViewById(R.id.tet_id);
        TestApp.waitFor("the identity", () -> "测试用户".equals(name.getEditText().getText().toString()));
        assertEquals("110101199001011237", card.getEditText().getText().toString());
    }
}
