package cn.com.zalnevex.pay.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zalnevex.htjcadsdk.adDataInfo;
import com.zalnevex.htjcadsdk.banner.BannerAd;
import com.zalnevex.htjcadsdk.banner.BannerAdListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.setting.aboutus.AboutUsActivity;

/** J106: a banner place asks the ad server (the stand-in) and shows the stored ad in its container. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void bannerShowsTheServedAd() {
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        ((FrameLayout) host.findViewById(android.R.id.content)).addView(container);
        List<Integer> codes = new ArrayList<>();
        new BannerAd(host, container, "DEB0105", new BannerAdListener() {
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
        TestApp.waitFor("the ad answer", () -> !codes.isEmpty());
        assertEquals(Integer.valueOf(10000), codes.get(0));
        assertTrue(container.getChildCount() > 0);
    }
}
