package cn.com.zalnevex.pay.cashier;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.business.discountcoupon.CouponMainActivity;

/** J65: "my coupons" counts the user's usable, used and expired coupons on its tabs. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @BeforeClass
    public static void up() {
        TestApp.backend();
    }

    @Test
    public void showsTheUsersCoupons() {
        P08.login();
        int usable = 0;
        for (JsonElement e : P08.store().list("coupons")) {
            if (P08.str(e.getAsJsonObject(), "USER_ID").equals(P08.str(P08.user(), "USER_ID"))
                    && "01".equals(P08.str(e.getAsJsonObject(), "STATUS"))) {
                usable++;
            }
        }
        String expected = "未使用(" + usable + ")";
        CouponMainActivity a = Robolectric.buildActivity(CouponMainActivity.class).setup().get();
        TestApp.waitFor("the counts", () -> P08.find(a.findViewById(R.id.sliding_tabs), expected) != null);
    }
}
