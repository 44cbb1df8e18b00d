package cn.com.zalnevex.pay.regional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.com.zalnevex.pay.R;

import cn.com.zalnevex.pay.TestApp;

/** P14 jobs: pump-well (J88) and night-market (J91) power, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegionalJobsTest {

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    @Before
    public void signIn() {
        TestApp.login();
    }

    private static Intent routed(Class<? extends Activity> control) {
        Activity a = Robolectric.buildActivity(control).setup().get();
        TestApp.waitFor("the well screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** J88: with no well in use, the control screen opens the well list with the user's wells. */
    @Test
    public void wellControlOpensTheWellList() {
        Intent next = routed(cn.com.zalnevex.pay.business.wellelectricity.WellElectricityControlActivity.class);
        assertEquals(cn.com.zalnevex.pay.business.wellelectricity.WellElectricityActivity.class.getName(),
                next.getComponent().getClassName());
        assertFalse(((List<?>) next.getSerializableExtra("LIST")).isEmpty());
    }

    /** J91: the night-market copy routes the same way under its own screens. */
    @Test
    public void nightMarketControlOpensItsList() {
        Intent next = routed(cn.com.zalnevex.pay.business.nightmarket.WellElectricityControlActivity.class);
        assertEquals(cn.com.zalnevex.pay.business.nightmarket.WellElectricityActivity.class.getName(),
                next.getComponent().getClassName());
    }

    /** J87: a farmer-electrician user's Mine tab opens the fee query; a household number opens its details. */
    @Test
    public void farmerElectricianFeeQueryOpensTheHousehold() throws ReflectiveOperationException {
        com.google.gson.JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        user.addProperty("IS_AGRICULE_ELEC", "1");
        try {
            cn.com.zalnevex.pay.activity.Main2Activity main =
                    Robolectric.buildActivity(cn.com.zalnevex.pay.activity.Main2Activity.class).setup().get();
            // the home screen keeps the farmer-electrician user's province and phone cipher, which the Mine entry passes on
            TestApp.waitFor("the profile", () -> !cn.com.zalnevex.pay.utils.SharePreStore.get(main, "PROVINCE_CODE").isEmpty());
            main.findViewById(R.id.ll_mine).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            shadowOf(main).clearNextStartedActivities();
            main.findViewById(R.id.rl_elec_charge).performClick();
            Intent in = shadowOf(main).getNextStartedActivity();
            assertEquals(cn.com.zalnevex.pay.business.farmerelectrician.FEQueryActivity.class.getName(), in.getComponent().getClassName());
            assertEquals("35", in.getStringExtra("PROVINCE_CODE"));
            Activity a = Robolectric.buildActivity(cn.com.zalnevex.pay.business.farmerelectrician.FEQueryActivity.class, in).setup().get();
            shadowOf(a).clearNextStartedActivities();
            ((EditText) a.findViewById(R.id.et_customernumber)).setText("3500000001");
            // the screen drops a click within 1 s (wall clock) of the last one
            java.lang.reflect.Field last = cn.com.zalnevex.pay.utils.ViewUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
            a.findViewById(R.id.btn_confirm).performClick();
            TestApp.waitFor("the household", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
            Intent details = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity.class.getName(), details.getComponent().getClassName());
            assertEquals("3500000001", ((cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean)
                    details.getSerializableExtra("eleInfoNew")).CUSTOME_ID);
        } finally {
            user.addProperty("IS_AGRICULE_ELEC", "0");
        }
    }

    /** J89: picking a household on the Henan well screen returns its balance to the well screen (273). */
    @Test
    public void henanWellPicksHouseholdBalance() {
        cn.com.zalnevex.pay.business.wellelectricity.bean.WellsbindpowerlistBean b =
                new cn.com.zalnevex.pay.business.wellelectricity.bean.WellsbindpowerlistBean();
        b.setAREA_CODE("35");
        b.setPOWER_USER_ID("3500000001");
        java.util.ArrayList<Object> datas = new java.util.ArrayList<>();
        datas.add(b);
        Activity a = Robolectric.buildActivity(cn.com.zalnevex.pay.business.wellelectricity.heNan.ShowWellElectricityActivity.class,
                new Intent().putExtra("datas", datas)).setup().get();
        ListView list = a.findViewById(R.id.listview_pop_wellelec);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestApp.waitFor("the balance", a::isFinishing);
        assertEquals(273, shadowOf(a).getResultCode());
        assertNotNull(shadowOf(a).getResultIntent().getStringExtra("balance"));
    }

    /** J90: a Hunan exception record opens its details from the stand-in. */
    @Test
    public void hunanExceptionRecordOpensDetails() {
        com.google.gson.JsonObject use = new com.google.gson.JsonObject();
        use.addProperty("USER_ID", "U20240001");
        use.addProperty("WELLS_TXN_ID", "WHN1");
        use.addProperty("ELECTRIC_METER_ID", "M0001");
        TestApp.backend().store.list("wellUses").add(use);
        cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersDealBeanResp resp =
                new cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersDealBeanResp(java.util.Collections.singletonList(
                        new cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersDealBeanResp.HistoryList(
                                "WHN1", "M0001", "1", "测试村1号井", "20240101", "井长")));
        Activity a = Robolectric.buildActivity(cn.com.zalnevex.pay.business.wellelectricity.hunan.ExceptionOrderDealActivity.class,
                new Intent().putExtra("data", resp)).setup().get();
        ListView list = a.findViewById(R.id.lv_deal);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestApp.waitFor("the details", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cn.com.zalnevex.pay.business.wellelectricity.hunan.ExceptionOrderDetailActivity.class.getName(),
                next.getComponent().getClassName());
    }

    /** J92: from coal-to-electric's link, the heating screen takes a household number and opens the application. */
    @Test
    public void winterHeatingOpensApplication() {
        Activity coal = Robolectric.buildActivity(cn.com.zalnevex.pay.business.coalmodification.CoalModificationActivity.class).setup().get();
        coal.findViewById(R.id.query_jiti).performClick();
        Intent in = shadowOf(coal).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.HeatingWinterActivity.class, in).setup().get();
        a.findViewById(R.id.tv_custom_query).performClick();
        ((EditText) a.findViewById(R.id.et_heating_winter_usernumber)).setText("3500000001");
        a.findViewById(R.id.btn_heating_winter_confirm).performClick();
        TestApp.waitFor("the application", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.CustomApplyActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** J93: coal-to-electric looks the household up in the chosen province and shows the result screen. */
    @Test
    public void coalToElectricShowsHousehold() {
        Activity a = Robolectric.buildActivity(cn.com.zalnevex.pay.business.coalmodification.CoalModificationActivity.class).setup().get();
        a.findViewById(R.id.ll_coal_modification_province).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("Province", "测试省").putExtra("ProvinceNumber", "35"));
        shadowOf(a).clearNextStartedActivities();
        ((EditText) a.findViewById(R.id.et_coal_usernumber)).setText("3500000001");
        a.findViewById(R.id.btn_coalt_confirm).performClick();
        TestApp.waitFor("the result screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(cn.com.zalnevex.pay.business.coalmodification.CoalModificationResultActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
