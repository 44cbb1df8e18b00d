package cn.com.zalnevex.pay.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnevex.htjcadsdk.adConfig;
import com.zalnevex.htjcadsdk.adDataInfo;
import com.zalnevex.htjcadsdk.adModel;
import com.zalnevex.htjcadsdk.banner.banner.Banner;
import com.zalnevex.htjcadsdk.banner.BannerAd;
import com.zalnevex.htjcadsdk.banner.BannerAdListener;
import com.zalnevex.htjcadsdk.splash.SplashMediaType;
import com.zalnevex.htjcadsdk.splash.SplashRootViewFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.setting.aboutus.AboutUsActivity;

/** A banner place asks the ad server (the stand-in) and shows the stored ad in its container. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the ad's picture as a device does; one sandbox for the class's backend
public class AdSdkJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void bannerShowsTheServedAd() {
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        List<Integer> codes = load(host, container, "DEB0107");
        TestApp.waitFor("the ad answer", () -> !codes.isEmpty());
        assertEquals(Integer.valueOf(10000), codes.get(0));
        assertTrue(container.getChildCount() > 0);
        Banner banner = container.findViewById(com.zalnevex.htjcadsdk.R.id.ad_banner);
        assertEquals(1, banner.getAdapter().getItemCount());
        assertEquals("AD002", ((adModel) banner.getAdapter().getData(0)).getAD_SOURCE_ID());
        // its page shows the ad's picture (SOURCE_URL, an image the stand-in serves)
        TestApp.waitFor("the ad's picture", () -> {
            container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            container.layout(0, 0, 1080, 400);
            ImageView picture = TestApp.find(banner, ImageView.class);
            return picture != null && picture.getDrawable() != null;
        });
    }

    /** A place the server has no ads for answers 10003 and its container stays empty. */
    @Test
    public void unknownPlaceShowsNoAd() {
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        FrameLayout unknown = new FrameLayout(host);
        List<Integer> unknownCodes = load(host, unknown, "DEB0999");
        TestApp.waitFor("the answer", () -> !unknownCodes.isEmpty());
        assertEquals(Integer.valueOf(10003), unknownCodes.get(0));
        assertEquals(0, unknown.getChildCount());
    }

    /** An error status from the ad server (a path it lacks answers 404) ends the load with 10002. */
    @Test
    public void serverErrorIsReported() {
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        String url = adConfig.getInstance().getAdRequestUrl();
        adConfig.getInstance().setAdRequestUrl(url + "/none");
        try {
            List<Integer> codes = load(host, container, "DEB0107");
            TestApp.waitFor("the answer", () -> !codes.isEmpty());
            assertEquals(Integer.valueOf(10002), codes.get(0));
            assertEquals(0, container.getChildCount());
        } finally {
            adConfig.getInstance().setAdRequestUrl(url);
        }
    }

    /** A splash shown in a dialog, where no view up the tree has an Activity context, attaches without a crash. */
    @Test
    public void splashInDialogAttaches() {
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        Dialog dialog = new Dialog(host);
        dialog.setContentView(SplashRootViewFactory.CreateSplashView(dialog.getContext(), SplashMediaType.IMAGE));
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
    }

    private static List<Integer> load(Activity host, FrameLayout container, String place) {
        ((FrameLayout) host.findViewById(android.R.id.content)).addView(container);
        List<Integer> codes = new ArrayList<>();
        new BannerAd(host, container, place, new BannerAdListener() {
            @Override
            public void onAdExposure(adDataInfo info) {
            }

            @Override
            public void onError(int code, String msg) {
                codes.add(code);
            }

            @Override
            public void onClick(adDataInfo info) {
            }
        }).loadAD();
        return codes;
    }
}
