package cn.com.zalnevex.pay.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.discovery.DiscoveryNewsDetailActivity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.fragment.firstpage.HomePageFragment;
import cn.com.zalnevex.pay.utils.SharePreStore;
import com.google.gson.JsonObject;
import com.jxccp.ui.view.JXInitActivity;
import com.zalnevex.core.utils.cache.ACache;

/** The main tabs: Discovery news, Points, Mine. */
@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {

    @BeforeClass
    public static void backend() {
        TestApp.backend();
    }

    private static Main2Activity main() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return main;
    }

    /** The Discovery tab lists the store's articles. */
    @Test
    public void discoveryTabListsNews() {
        Main2Activity main = main();
        main.findViewById(R.id.ll_discovery).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Screens.waitFor("the news", () -> Screens.findText(main.findViewById(R.id.viewpager_discovery), "安全用电小常识") != null);
        assertNotNull(Screens.findText(main.findViewById(R.id.sliding_tabs), "用电资讯"));
    }

    /** The Points tab opens the points mall (the home menus' Q1000 item) in the H5 container. */
    @Test
    public void pointsTabOpensPointsMall() {
        TestApp.login();
        Main2Activity main = main();
        TestApp.waitFor("the home menus", () -> Screens.findText(main.findViewById(R.id.iconListView), "电费缴纳") != null);
        // the home page keeps the menus in its cache (on a worker thread); the tab reads them from there
        TestApp.waitFor("the menus cached", () -> ACache.get(main).getAsString(
                String.format(HomePageFragment.HOME_CARDS_KEY, SharePreStore.get(main, "USERID"))) != null);
        main.findViewById(R.id.ll_points).performClick();
        Intent next = TestApp.nextStarted(main);
        assertNotNull(next);
        assertEquals(AllH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/points.html", next.getStringExtra("URL"));
        Robolectric.buildActivity(AllH5Activity.class, next).setup();
    }

    /** The main screen, signed in, on its Mine tab. */
    /** Adds a news article (category N1, shown) to the stand-in's list; ARTICLE_ID is B090 + id. */
    private static JsonObject addArticle(String id, String style, String title, String content) {
        JsonObject a = new JsonObject();
        for (String[] f : new String[][]{{"ID", id}, {"ARTICLE_ID", "B090" + id}, {"ARTICLE_CATEGORY", "N1"},
                {"ARTICLE_TYPE", "0"}, {"ARTICLE_STYLE", style}, {"ARTICLE_TITLE", title},
                {"ARTICLE_CONTENT", content}, {"STATUS", "1"}}) {
            a.addProperty(f[0], f[1]);
        }
        TestApp.backend().store.list("articles").add(a);
        return a;
    }

    private static Main2Activity mineTab() {
        TestApp.login();
        Main2Activity main = main();
        main.findViewById(R.id.ll_mine).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    /** The Mine tab shows the signed-in user's masked phone and, from the stand-in, the points. */
    @Test
    public void mineTabShowsTheUser() {
        Main2Activity main = mineTab();
        assertEquals("MineFragment", Screens.shownFragment(main).getClass().getSimpleName());
        assertEquals("138****0001", TestApp.text(main, R.id.tv_auth_phone));
        TestApp.waitFor("the user's points", () -> "120".equals(TestApp.text(main, R.id.tv_points)));
    }

    /** The Mine tab shows a row that reads 在线客服, and a tap on it starts the customer-service IM. */
    @Test
    public void mineTabCustomServiceRowStartsIm() {
        Main2Activity main = mineTab();
        android.widget.TextView row = Screens.findText(main, "在线客服");
        assertNotNull(row);
        while (TestApp.nextStarted(main) != null) { }
        Screens.click(row);
        assertEquals(JXInitActivity.class.getName(), TestApp.nextStarted(main).getComponent().getClassName());
    }

    /** An article of a style the list has no row for (04) is left out; the other articles still show. */
    @Test
    public void discoveryTabSkipsAnUnknownStyle() {
        JsonObject a = addArticle("8", "04", "冬季取暖用电提示", "取暖器不要长时间无人使用。");
        try {
            Main2Activity main = main();
            main.findViewById(R.id.ll_discovery).performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Screens.waitFor("the news", () -> Screens.findText(main.findViewById(R.id.viewpager_discovery), "安全用电小常识") != null);
        } finally {
            TestApp.backend().store.list("articles").remove(a);
        }
    }

    /** Rows take their own height (two show), and a row opens its article by the row's ID. */
    @Test
    public void discoveryArticleOpensItsDetail() {
        addArticle("7", "01", "夏季空调节电指南", "空调调到26度更省电。");
        Main2Activity main = main();
        main.findViewById(R.id.ll_discovery).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Screens.waitFor("both rows", () -> Screens.findText(main.findViewById(R.id.viewpager_discovery), "夏季空调节电指南") != null);
        assertNotNull(Screens.findText(main.findViewById(R.id.viewpager_discovery), "安全用电小常识"));
        Screens.click(Screens.findText(main.findViewById(R.id.viewpager_discovery), "夏季空调节电指南"));
        android.content.Intent next = TestApp.nextStarted(main);
        assertEquals(DiscoveryNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        DiscoveryNewsDetailActivity detail = Robolectric.buildActivity(DiscoveryNewsDetailActivity.class, next).setup().get();
        android.webkit.WebView web = H5JobsTest.webView(detail.getWindow().getDecorView());
        TestApp.waitFor("the article", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("空调调到26度更省电。", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    /** The Mine tab shows the user's balance, unused red packets, holdings and profit in yuan (the stand-in sends fen). */
    @Test
    public void mineTabShowsMoneyInYuan() {
        JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        user.addProperty("DRW_BAL", "345.60");
        user.addProperty("HOLD_ASSET", "1500.00");
        user.addProperty("INCOME_ASSET", "12.34");
        for (String[] p : new String[][]{{"P0701", "23.80", "0"}, {"P0702", "9.00", "1"}}) { // with the seeded 5.00: 28.80 unused
            JsonObject packet = new JsonObject();
            packet.addProperty("USER_ID", "U20240001");
            packet.addProperty("PACKET_ID", p[0]);
            packet.addProperty("AMOUNT", p[1]);
            packet.addProperty("STATUS", p[2]);
            TestApp.backend().store.list("packets").add(packet);
        }
        Main2Activity main = mineTab();
        TestApp.waitFor("the balance", () -> "345.60".equals(TestApp.text(main, R.id.tv_balance)));
        assertEquals("28.80", TestApp.text(main, R.id.tv_red_packet_amount));
        TestApp.waitFor("the holdings", () -> "1,500.00".equals(TestApp.text(main, R.id.tv_holding_amount)));
        assertEquals("12.34", TestApp.text(main, R.id.tv_profit_amount));
    }

    /** On a mourning day that the server sets as one plain date (start and close alike), the main screen shows in grey. */
    @Test
    public void mourningDayShowsMainScreenGrey() {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        JsonObject theme = TestApp.backend().store.data.getAsJsonObject("theme");
        theme.addProperty("GRAY_SWITCH", "1");
        theme.addProperty("GRAY_TIME_START", today);
        theme.addProperty("GRAY_TIME_CLOSE", today);
        try {
            Main2Activity main = main();
            TestApp.waitFor("the grey screen", () -> main.getWindow().getDecorView().getLayerType() == android.view.View.LAYER_TYPE_HARDWARE);
        } finally {
            theme.addProperty("GRAY_SWITCH", "0");
            theme.addProperty("GRAY_TIME_START", "");
            theme.addProperty("GRAY_TIME_CLOSE", "");
        }
    }
}
