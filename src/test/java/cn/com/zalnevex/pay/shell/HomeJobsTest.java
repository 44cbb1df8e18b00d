package cn.com.zalnevex.pay.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.allfunction.AllFunctionActiivty;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAccountListActivity;
import cn.com.zalnevex.pay.fragment.firstpage.HomePageFragment;
import cn.com.zalnevex.pay.utils.SharePreStore;
import com.google.gson.JsonObject;
import com.zalnevex.core.utils.cache.ACache;
import com.zalnevex.homepage.ViewInfoQueue;
import htjc.pay.base.core.utils.PreferencesUtils;

/** Home page (server-driven menus) and all functions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class HomeJobsTest {

    @BeforeClass
    public static void backend() {
        TestApp.backend();
    }

    @Before
    public void router() {
        Screens.routerOnThisApp();
    }

    private Main2Activity homeWithMenus() {
        TestApp.login();
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the home page's auto refresh starts after a delay
        TestApp.waitFor("the home menus", () -> Screens.findText(main.findViewById(R.id.iconListView), "电费缴纳") != null);
        return main;
    }

    /** The home grid shows the store's menus; "全部" (LINK_TYPE 01) opens its /business route. */
    @Test
    public void homeMenuOpensAllFunctions() {
        Main2Activity main = homeWithMenus();
        TextView all = Screens.findText(main.findViewById(R.id.iconListView), "全部");
        Screens.nextStarted();
        Screens.click(all);
        Intent next = Screens.nextStarted();
        assertNotNull(next);
        assertEquals(AllFunctionActiivty.class.getName(), next.getComponent().getClassName());
    }

    /** A first classify of six functions, one more than the home's five local icons, still fills the home grid. */
    @Test
    public void homeShowsSixMenus() {
        com.google.gson.JsonArray functions = TestApp.backend().store.list("homeMenus").get(0).getAsJsonObject().getAsJsonArray("FUNCTION_LIST");
        int n = functions.size();
        for (String name : new String[] {"水费缴纳", "燃气缴纳"}) {
            JsonObject f = functions.get(0).getAsJsonObject().deepCopy();
            f.addProperty("FUNCTION_NO", "Q900" + functions.size());
            f.addProperty("FUNCTION_NAME", name);
            functions.add(f);
        }
        try {
            Main2Activity main = homeWithMenus();
            Screens.waitFor("the sixth menu", () -> Screens.findText(main.findViewById(R.id.iconListView), "燃气缴纳") != null);
        } finally {
            while (functions.size() > n) {
                functions.remove(n);
            }
        }
    }

    /** "全部" opens the all-functions page with each classify of the home menus and its functions. */
    @Test
    public void allFunctionsListsTheMenus() {
        Main2Activity main = homeWithMenus();
        // the home page keeps the menus in its cache (on a worker thread); the page reads them from there
        TestApp.waitFor("the menus cached", () -> ACache.get(main).getAsString(
                String.format(HomePageFragment.HOME_CARDS_KEY, SharePreStore.get(main, "USERID"))) != null);
        Screens.nextStarted();
        Screens.click(Screens.findText(main.findViewById(R.id.iconListView), "全部"));
        AllFunctionActiivty a = Robolectric.buildActivity(AllFunctionActiivty.class, Screens.nextStarted()).setup().get();
        Screens.waitFor("the functions", () -> Screens.findText(a, "人工客服") != null);
        assertNotNull(Screens.findText(a, "生活缴费"));
        assertNotNull(Screens.findText(a, "特色服务"));
        // a tap on a function opens its screen (LINK_TYPE 01: its /business route)
        Screens.nextStarted();
        Screens.click(Screens.findText(a, "绑定户号"));
        Intent next = Screens.nextStarted();
        assertNotNull(next);
        assertEquals(BindingAccountListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Within 48 hours of a refused location permission, the home page is told of the refusal and shows its default city. */
    @Test
    public void homeWithinLocationDenialWaitShowsDefaultCity() {
        PreferencesUtils.saveLong(RuntimeEnvironment.getApplication(), "deniedTime", System.currentTimeMillis());
        Main2Activity main = homeWithMenus();
        TestApp.waitFor("the default city", () -> "北京市".equals(((TextView) main.findViewById(R.id.rdoBtn_location_text)).getText().toString()));
    }

    /** The household card shows what it owes and that it is in arrears; the finance block the user's own holdings. */
    @Test
    public void homeShowsHouseholdCardAndOwnHoldings() {
        TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001").addProperty("OWED", "57.30");
        JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        user.addProperty("HOLD_ASSET", "820.50");
        user.addProperty("INCOME_ASSET", "6.08");
        Main2Activity main = homeWithMenus();
        Screens.waitFor("the card's amount", () -> Screens.findText(main.findViewById(R.id.viewpager2), "57.30") != null);
        assertNotNull(Screens.findText(main.findViewById(R.id.viewpager2), "应交金额"));
        TextView arrears = Screens.findText(main.findViewById(R.id.viewpager2), "已欠费，请及时交费");
        TestApp.assertShown("arrears", arrears);
        org.junit.Assert.assertTrue("已欠费 readable on the card", TestApp.contrast(arrears) >= 4.5);
        Rect seen = new Rect();
        arrears.getGlobalVisibleRect(seen);
        org.junit.Assert.assertTrue("the card's last line shown whole", seen.height() >= arrears.getLayout().getHeight());
        Screens.waitFor("the user's holdings", () -> "820.50".equals(TestApp.text(main, R.id.tv_money_display)));
        assertEquals("6.08", TestApp.text(main, R.id.tv_total_income));
    }

    /** Pulled down to the second floor, the home lists the user's two households and the recent menu on a colour its white labels read on. */
    @Test
    public void secondFloorListsHouseholds() {
        JsonObject other = TestApp.backend().store.find("households", "POWER_USER_ID", "3500000003");
        other.addProperty("OWNER_USER_ID", "U20240001");
        try {
            Main2Activity main = homeWithMenus();
            Screens.click(Screens.findText(main.findViewById(R.id.iconListView), "全部")); // a recent menu
            android.view.View page = main.findViewById(R.id.refreshLayout);
            long t = android.os.SystemClock.uptimeMillis();
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 300, 0));
            for (int y = 300; y <= 2100; y += 100) {
                page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 500, y, 0));
            }
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2200, android.view.MotionEvent.ACTION_UP, 500, 2100, 0));
            android.widget.LinearLayout rows = main.findViewById(R.id.ll_second_container);
            Screens.waitFor("the second floor's households", () -> rows.getChildCount() == 2);
            TextView second = rows.getChildAt(1).findViewById(R.id.tv_second_household_number);
            assertEquals("用电户号:3500000003", second.getText().toString());
            TestApp.assertShown("second-floor-close", main.findViewById(R.id.tv_close_level)); // the floor's top, not pushed off
            TestApp.assertShown("second-floor-household", second);
            int floor = ((android.graphics.drawable.ColorDrawable) main.findViewById(R.id.second_floor_scroll_view).getBackground()).getColor();
            for (TextView label : new TextView[] {Screens.findText(main.findViewById(R.id.list_two_level), "全部"), second}) {
                double contrast = (androidx.core.graphics.ColorUtils.calculateLuminance(label.getCurrentTextColor()) + 0.05)
                        / (androidx.core.graphics.ColorUtils.calculateLuminance(floor) + 0.05);
                org.junit.Assert.assertTrue(label.getText() + " contrast " + contrast, contrast >= 4.5);
            }
        } finally {
            other.addProperty("OWNER_USER_ID", "");
        }
    }

    /** The recent menus that the home saved newest first come back newest first when the app starts again. */
    @Test
    public void recentMenusKeepTheirOrderAfterARestart() {
        ViewInfoQueue recent = ViewInfoQueue.getInstance();
        recent.initGloable(RuntimeEnvironment.getApplication(), "U20240009");
        try {
            recent.addInfo("F1001", true);
            recent.addInfo("F1002", true);
            java.util.List<String> saved = recent.getInfo();
            recent.clearQueue(); // a new start: nothing held but what was saved
            recent.initData();
            assertEquals(saved, recent.getInfo());
        } finally {
            recent.clearQueue();
            ACache.get(RuntimeEnvironment.getApplication()).remove(ViewInfoQueue.TWOLEVELKEY + "U20240009");
        }
    }

    /** A guest's home (no session sent, as after 退出登录) lists the points goods with no points balance; a tap on one asks to sign in. */
    @Test
    public void guestHomeListsPointsGoods() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the home page's auto refresh starts after a delay
        Screens.waitFor("the points goods", () -> Screens.findText(main.findViewById(R.id.rv_points), "积分兑换") != null);
        assertEquals("", TestApp.text(main, R.id.tv_points_count));
        TextView goods = Screens.findText(main.findViewById(R.id.rv_points), "积分兑换");
        TestApp.assertShown("points goods", goods);
        Screens.nextStarted();
        Screens.click(goods);
        assertEquals(cn.com.zalnevex.pay.activity.LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /** The recommended row's white labels stand on a colour dark enough to read them (contrast 4.5:1 at least). */
    @Test
    public void recommendedLabelsAreReadable() {
        Main2Activity main = homeWithMenus();
        TextView label = Screens.findText(main.findViewById(R.id.iconListView), "电费缴纳");
        int page = ((android.graphics.drawable.ColorDrawable) main.findViewById(R.id.iconListView).getBackground()).getColor();
        double contrast = (androidx.core.graphics.ColorUtils.calculateLuminance(label.getCurrentTextColor()) + 0.05)
                / (androidx.core.graphics.ColorUtils.calculateLuminance(page) + 0.05);
        org.junit.Assert.assertTrue("contrast " + contrast, contrast >= 4.5);
    }
}
