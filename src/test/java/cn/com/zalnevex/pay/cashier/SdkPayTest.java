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

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.sdk.PaySdkChooseActivity;
import cn.com.zalnevex.pay.sdk.SdkStartPageActivity;

/** J104: a partner app hands an order over by intent; the app takes it and opens its pay chooser. */
@RunWith(RobolectricTestRunner.class)
public class SdkPayTest {

    @BeforeClass
    public static void up() {
        TestApp.backend();
    }

    /** The intent a partner app sends: the app's package and entry, the order in epay_data. */
    private static Intent partnerIntent(String json) {
        return new Intent().setComponent(new ComponentName("cn.com.zalnevex.pay", SdkStartPageActivity.class.getName()))
                .putExtra("epay_data", json);
    }

    @Test
    public void partnerOrderOpensThePayChooser() {
        P08.login();
        JsonObject order = P08.order("45.00");
        JsonObject data = new JsonObject();
        data.addProperty("sdk_type", "GUO_WANG_SHANG_CHENG");
        data.addProperty("merchant_name", "示例商城");
        data.addProperty("ORDERXMLSTR", P08.str(order, "ORDNO"));
        SdkStartPageActivity start = Robolectric.buildActivity(SdkStartPageActivity.class, partnerIntent(data.toString()))
                .setup().get();
        TestApp.waitFor("the order", () -> shadowOf(start).peekNextStartedActivity() != null);
        PaySdkChooseActivity chooser = P08.follow(start, PaySdkChooseActivity.class);
        assertEquals(P08.str(order, "ORDNO"), TestApp.text(chooser, R.id.order_num_tv));
        assertEquals("45.0  元", TestApp.text(chooser, R.id.order_amount_tv));
        // the signed-in user's balance, which pays the order (it exceeds the amount)
        String balance = "余额  " + new java.math.BigDecimal(P08.str(P08.user(), "DRW_BAL")).setScale(2) + "元";
        TestApp.waitFor("the balance", () -> balance.equals(TestApp.text(chooser, R.id.tv_account_balance)));
        assertEquals(android.view.View.VISIBLE, chooser.findViewById(R.id.rl_account_balance).getVisibility());
    }

    /** An order without a merchant name: the page closes at once. */
    @Test
    public void missingMerchantNameIsRefused() {
        P08.login();
        SdkStartPageActivity start = Robolectric.buildActivity(SdkStartPageActivity.class,
                partnerIntent("{\"sdk_type\":\"GUO_WANG_SHANG_CHENG\",\"ORDERXMLSTR\":\"X\"}")).setup().get();
        assertEquals(true, start.isFinishing());
    }
}
