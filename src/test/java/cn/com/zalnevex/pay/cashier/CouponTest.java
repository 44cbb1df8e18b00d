package cn.com.zalnevex.pay.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.business.discountcoupon.CouponMainActivity;
import cn.com.zalnevex.pay.business.discountcoupon.CouponPayChooseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleRechange2Activity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleResultSuccessActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.PayHavePwdActivity;
import cn.com.zalnevex.pay.elecpay.ElecPayJobsTest;

/**
 * "my coupons" (from the Mine tab) counts the usable coupons; "use" leads to paying a household's
 * electricity, where the coupon chooser picks the coupon; the amount to pay, and the order placed, drop by it; paid, the
 * household is credited the whole sum and the result shows the sum, the part paid and the coupon's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // TestApp.assertShown; one sandbox for the class's backend
public class CouponTest {

    @BeforeClass
    public static void up() {
        TestApp.backend();
    }

    /** The class's tests share one stand-in: the seeded coupon that a test uses is usable again for the next. */
    @After
    public void couponUsableAgain() {
        CashierSteps.store().find("coupons", "KQ_NO", "K001").addProperty("STATUS", "01");
    }

    /** Opens the screen of `type` among those `from` started (others it started first are passed over). */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        TestApp.waitFor(type.getSimpleName(), () -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && !type.getName().equals(i.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return i != null;
        });
        return Robolectric.buildActivity(type, TestApp.nextStarted(from)).setup().get();
    }

    /** A user's tap, after the screens' fast-click window (ViewUtil.isFastClick) has passed. */
    private static void tap(View v) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(v).checkedPerformClick();
    }

    /** The first view `id` within the list's laid-out rows. */
    private static View row(RecyclerView list, int id) {
        TestApp.waitFor("the rows", () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() > 0;
        });
        return list.getChildAt(0).findViewById(id);
    }

    /** The coupon screen shows the usable coupon, with its title, in its list, not the refresh layout's empty-content message. */
    @Test
    public void couponScreenListsTheCoupons() {
        CashierSteps.login();
        CouponMainActivity coupons = Robolectric.buildActivity(CouponMainActivity.class).setup().get();
        // the 未使用 tab's page (the other tabs' pages load beside it, in any order)
        RecyclerView pages = (RecyclerView) ((ViewGroup) coupons.findViewById(R.id.viewpager_coupon)).getChildAt(0);
        TestApp.waitFor("the coupon", () -> pages.findViewHolderForAdapterPosition(0) != null
                && pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv) != null);
        assertEquals(null, CashierSteps.find(coupons.getWindow().getDecorView(), coupons.getString(R.string.srl_content_empty)));
        View unused = pages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("电费满50元减5元", ((com.zalnevex.views.library.view.coupon.CouponView) unused.findViewById(R.id.cv)).getmMainTitle()); // its title
    }

    /** Usable coupons show one under the other, each row its own height. */
    @Test
    public void unusedCouponsShowOneUnderAnother() {
        CashierSteps.login();
        JsonObject[] added = new JsonObject[2];
        for (int i = 0; i < 2; i++) {
            added[i] = CashierSteps.store().list("coupons").get(0).getAsJsonObject().deepCopy();
            added[i].addProperty("USER_ID", CashierSteps.str(CashierSteps.user(), "USER_ID"));
            added[i].addProperty("KQ_NO", "K06" + i);
            added[i].addProperty("STATUS", "01");
            added[i].addProperty("AMOUNT", (8 + i) + ".00");
            CashierSteps.store().list("coupons").add(added[i]);
        }
        try {
            CouponMainActivity coupons = Robolectric.buildActivity(CouponMainActivity.class).setup().get();
            TestApp.waitFor("two coupon rows", () -> ((RecyclerView) coupons.findViewById(R.id.recycler_view)).getChildCount() >= 2);
            RecyclerView list = coupons.findViewById(R.id.recycler_view);
            assertTrue(list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom());
        } finally {
            CashierSteps.store().list("coupons").remove(added[0]);
            CashierSteps.store().list("coupons").remove(added[1]);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a small phone: the pay page scrolls to 优惠券
    public void couponPickedForElectricityLowersTheAmount() {
        CashierSteps.login();
        int usable = 0;
        for (JsonElement e : CashierSteps.store().list("coupons")) {
            if (CashierSteps.str(e.getAsJsonObject(), "USER_ID").equals(CashierSteps.str(CashierSteps.user(), "USER_ID"))
                    && "01".equals(CashierSteps.str(e.getAsJsonObject(), "STATUS"))) {
                usable++;
            }
        }
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.findViewById(R.id.ll_mine).performClick();
        String count = String.valueOf(usable);
        TestApp.waitFor("the coupon count", () -> count.equals(TestApp.text(main, R.id.tv_discount_coupon_amount)));
        CashierSteps.click(main, R.id.tv_discount_coupon_amount);
        CouponMainActivity coupons = open(main, CouponMainActivity.class);
        TestApp.waitFor("the counts", () -> CashierSteps.find(coupons.findViewById(R.id.sliding_tabs), "未使用(" + count + ")") != null);
        // "use" on the usable coupon: the electricity payment, a household, its top-up page
        TestApp.waitFor("the coupon", () -> coupons.findViewById(R.id.tv_to_use) != null);
        tap(coupons.findViewById(R.id.tv_to_use));
        EleFirstActivity first = open(coupons, EleFirstActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView households = first.findViewById(R.id.rv_elec_record);
        TestApp.waitFor("the households", () -> households.getAdapter() != null && households.getAdapter().getItemCount() > 0);
        tap(row(households, R.id.rl_content));
        EleSecondTotalBaseActivity second = open(first, EleSecondTotalBaseActivity.class);
        CashierSteps.click(second, R.id.tv_apply);
        EleRechange2Activity pay = open(second, EleRechange2Activity.class);
        ((GridView) pay.findViewById(R.id.gv_rechange_money)).performItemClick(null, 0, 0); // 50 yuan
        TestApp.waitFor("the coupons offered", () -> (count + "张可用").equals(TestApp.text(pay, R.id.can_use_coupon_count)));
        assertEquals("50.00", TestApp.text(pay, R.id.tv_pay_amount));
        // the chooser: pick the coupon (5 yuan off from 50 yuan) and take it
        TestApp.assertShown("ll_have_coupon", pay.findViewById(R.id.ll_have_coupon));
        CashierSteps.click(pay, R.id.ll_have_coupon);
        CouponPayChooseActivity chooser = open(pay, CouponPayChooseActivity.class);
        TestApp.waitFor("the usable coupons", () -> CashierSteps.find(chooser.findViewById(R.id.sliding_tabs), "可用优惠券(" + count + ")") != null);
        TestApp.resetToasts();
        tap(chooser.findViewById(R.id.btn_choose)); // none picked yet
        assertEquals("请选择要使用的优惠券", ShadowToast.getTextOfLatestToast());
        tap(row(chooser.findViewById(R.id.rv_coupon_list), R.id.hcb));
        tap(chooser.findViewById(R.id.btn_choose));
        assertEquals(9001, shadowOf(chooser).getResultCode());
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, 9001,
                shadowOf(chooser).getResultIntent());
        assertEquals("已选1张", TestApp.text(pay, R.id.can_use_coupon_count));
        assertEquals("45.00", TestApp.text(pay, R.id.tv_pay_amount));
        assertEquals("共抵扣： 5.00 元", TestApp.text(pay, R.id.available_red_pack_blance_tv));
        // the order placed for payment is the discounted amount (fen)
        CashierSteps.click(pay, R.id.btn_rechange_now);
        PayChooseActivity cashier = open(pay, PayChooseActivity.class);
        assertEquals("4500", cashier.getIntent().getStringExtra("ORDERAMOUNT"));
        assertEquals("02", CashierSteps.str(CashierSteps.store().find("coupons", "KQ_NO", "K001"), "STATUS"));
        // paid: the household is credited the 50 chosen; the result shows 50 chosen, 45 paid, 5 taken off
        JsonObject h = CashierSteps.store().find("households", "POWER_USER_ID", "3500000001");
        java.math.BigDecimal owed = new java.math.BigDecimal(CashierSteps.str(h, "OWED"));
        PayHavePwdActivity pwd = ElecPayJobsTest.payFromBalance(cashier);
        assertEquals(owed.subtract(new java.math.BigDecimal("50")).toPlainString(), CashierSteps.str(h, "OWED"));
        shadowOf(cashier).receiveResult(pwd.getIntent(), shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        ShadowToast.reset();
        shadowOf(pay).receiveResult(cashier.getIntent(), shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        EleResultSuccessActivity done = open(pay, EleResultSuccessActivity.class);
        ElecPayJobsTest.settle(done); // the order's reduction queried: no 订单不存在, the coupon's part still shown
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("50.00 元 45.00 元 5.00 元", TestApp.text(done, R.id.tv_payforele_result_inputmoney) + " "
                + TestApp.text(done, R.id.tv_payforele_result_paymoney) + " " + TestApp.text(done, R.id.tv_payforele_result_deductiblemoney));
    }
}
