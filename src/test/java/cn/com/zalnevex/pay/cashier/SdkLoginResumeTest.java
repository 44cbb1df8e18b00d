package cn.com.zalnevex.pay.cashier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.business.account.presentor.ILoginPre;
import cn.com.zalnevex.pay.sdk.PaySdkChooseActivity;
import cn.com.zalnevex.pay.sdk.SdkStartPageActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;

/**
 * Partner-app pay with nobody signed in: the partner's order opens the login screen, and signing in there resumes the
 * order (the sdkEventReOrder bus event) up to the pay chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginResumeTest {

    @BeforeClass
    public static void up() {
        TestApp.backend();
    }

    @Test
    public void partnerOrderResumesAfterSignIn() throws ReflectiveOperationException {
        JsonObject order = CashierSteps.order("45.00");
        JsonObject data = new JsonObject();
        data.addProperty("sdk_type", "GUO_WANG_SHANG_CHENG");
        data.addProperty("merchant_name", "示例商城");
        data.addProperty("ORDERXMLSTR", CashierSteps.str(order, "ORDNO"));
        Intent partner = new Intent().setComponent(new ComponentName("cn.com.zalnevex.pay",
                SdkStartPageActivity.class.getName())).putExtra("epay_data", data.toString());
        SdkStartPageActivity start = Robolectric.buildActivity(SdkStartPageActivity.class, partner).setup().get();
        // no session: the login screen, with the partner's data
        Intent toLogin = shadowOf(start).peekNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(data.toString(), toLogin.getStringExtra("epay_data"));
        LoginActivity login = CashierSteps.follow(start, LoginActivity.class);
        // sign in on that screen through its presenter, as its login button does
        java.lang.reflect.Field f = LoginActivity.class.getDeclaredField("iLoginPre");
        f.setAccessible(true);
        ((ILoginPre) f.get(login)).commLogin2(TestApp.PHONE, TestApp.PHONE, TestApp.PASSWORD, "", "", "0", "");
        TestApp.waitFor("the login screen closed", login::isFinishing);
        assertEquals(TestApp.PHONE, SharePreStore.get(RuntimeEnvironment.getApplication(), "tempUserId"));
        // the order resumes: the chooser for the partner's order
        TestApp.waitFor("the order", () -> shadowOf(start).peekNextStartedActivity() != null);
        PaySdkChooseActivity chooser = CashierSteps.follow(start, PaySdkChooseActivity.class);
        assertEquals(CashierSteps.str(order, "ORDNO"), TestApp.text(chooser, R.id.order_num_tv));
        assertEquals("45.00  元", TestApp.text(chooser, R.id.order_amount_tv));
    }
}
