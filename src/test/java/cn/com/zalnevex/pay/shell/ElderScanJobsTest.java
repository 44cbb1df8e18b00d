package cn.com.zalnevex.pay.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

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
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAddAccountActivity;
import cn.com.zalnevex.pay.activity.codescan.p2ptransfer.PersonalToPersonalTransferScanActivity;
import cn.com.zalnevex.pay.activity.h5.ScanFailActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.SystemUtil;

/** Elder-mode home, the scan dispatcher and its failure page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // TestApp.assertShown; one sandbox for the class's backend
public class ElderScanJobsTest {

    @BeforeClass
    public static void backend() {
        TestApp.backend();
    }

    /** With the elder mode set, the home tab is the elder page and shows the user's household card; 添加户号 under the cards adds one. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void elderHomeShowsHouseholdCards() {
        Screens.routerOnThisApp();
        TestApp.login();
        SharePreStore.save(RuntimeEnvironment.getApplication(), "is_old_module", "1");
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertEquals("HomePageOldManFragment", Screens.shownFragment(main).getClass().getSimpleName());
        Screens.waitFor("the household card", () -> Screens.findText(main.findViewById(R.id.recyclerCardView), "测试用户") != null);
        TextView add = Screens.findText(main.findViewById(R.id.recyclerCardView), "添加户号");
        TestApp.assertShown("add-account", add);
        Screens.nextStarted();
        Screens.click(add);
        assertEquals(BindingAddAccountActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /** The elder page's household card shows what the household owes and that it is in arrears. */
    @Test
    public void elderCardShowsWhatIsOwed() {
        TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001").addProperty("OWED", "64.15");
        TestApp.login();
        SharePreStore.save(RuntimeEnvironment.getApplication(), "is_old_module", "1");
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        Screens.waitFor("the amount owed", () -> Screens.findText(main.findViewById(R.id.recyclerCardView), "64.15") != null);
        assertNotNull(Screens.findText(main.findViewById(R.id.recyclerCardView), "应交金额"));
        assertNotNull(Screens.findText(main.findViewById(R.id.recyclerCardView), "已欠费，请及时交费"));
    }

    /** The home page's scan icon opens the scanner; its code comes back to the main screen. */
    private static Intent scan(String code) {
        TestApp.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.img_scan_status).performClick();
        ShadowLooper.idleMainLooper();
        Intent scanner = shadowOf(main).getNextStartedActivity();
        assertNotNull(scanner);
        assertEquals(SystemUtil.ACTION_SCAN, scanner.getAction());
        shadowOf(main).receiveResult(scanner, 4097, new Intent().putExtra("scan_result", code));
        return shadowOf(main).getNextStartedActivity();
    }

    /** A code of no known kind goes to the failure page, which shows it. */
    @Test
    public void unknownCodeShowsScanFailPage() {
        Intent next = scan("ABC-123");
        assertEquals(ScanFailActivity.class.getName(), next.getComponent().getClassName());
        ScanFailActivity fail = Robolectric.buildActivity(ScanFailActivity.class, next).setup().get();
        assertEquals("ABC-123", TestApp.text(fail, R.id.tv_success_result));
    }

    /** A heating code (1001) with no "#" field goes to the failure page instead of crashing the main screen. */
    @Test
    public void heatingCodeWithoutFieldShowsScanFailPage() {
        Intent next = scan("1001");
        assertEquals(ScanFailActivity.class.getName(), next.getComponent().getClassName());
        ScanFailActivity fail = Robolectric.buildActivity(ScanFailActivity.class, next).setup().get();
        assertEquals("1001", TestApp.text(fail, R.id.tv_success_result));
    }

    /** Rule: a transfer code (0501) goes to the transfer screen with the code. */
    @Test
    public void transferCodeOpensTransfer() {
        Intent next = scan("0501TESTCODE");
        assertEquals(PersonalToPersonalTransferScanActivity.class.getName(), next.getComponent().getClassName());
    }
}
