package cn.com.zalnevex.pay.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.setting.SettingActivity;
import cn.com.zalnevex.pay.activity.setting.aboutus.AboutUsActivity;
import cn.com.zalnevex.pay.fragment.EnsureDialogFragment;
import cn.com.zalnevex.pay.upgrade.DownloadService;
import cn.com.zalnevex.pay.upgrade.bean.Upgrade;
import cn.com.zalnevex.pay.utils.SharePreStore;
import com.zalnevex.core.utils.cache.ACache;
import htjc.pay.base.appupdate.UpdateService;
import htjc.pay.base.appupdate.model.AppPatch;

/** Settings checks the version against the stand-in, opens About us, and logs out after the prompt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class SettingsJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void versionCheckAboutAndLogout() {
        TestApp.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();

        screen.findViewById(R.id.rl_versionCheck).performClick();
        TestApp.waitFor("the version answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.rl_aboutUs).performClick();
        assertEquals(AboutUsActivity.class.getName(), TestApp.nextStarted(screen).getComponent().getClassName());

        screen.findViewById(R.id.bt_logout).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        for (int word : new int[] {R.id.dialog_title, R.id.dialog_content, R.id.btn_cancel, R.id.btn_ok}) { // 提示信息, the question, 取消, 确认
            assertTrue("the logout prompt's words read on its panel", TestApp.contrast(prompt.findViewById(word)) >= 4.5);
        }
        View yes = prompt.findViewById(R.id.btn_ok);
        yes.performClick();
        TestApp.waitFor("logout", screen::isFinishing);
        assertEquals("", SharePreStore.get(screen, "tempSessionId"));
    }

    /** A confirm prompt showing when the screen is recreated closes instead of coming back with an OK that does nothing. */
    @Test
    public void confirmPromptClosesOnRecreate() {
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        EnsureDialogFragment prompt = EnsureDialogFragment.getInstance(screen.get());
        prompt.setMessage("您确定要退出当前账户?");
        prompt.setOnBtnOkClickListener(v -> { });
        prompt.show();
        ShadowLooper.idleMainLooper();
        assertTrue(prompt.getDialog().isShowing());
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("ensure"));
    }

    /** A downloaded patch goes to the patcher with the record's MD5s of the installed and of the new package. */
    @Test
    public void patchIsCheckedAgainstTheRecordsMd5s() {
        Upgrade upgrade = patchUpgrade("http://127.0.0.1:" + TestApp.backend().port() + "/app/ElectricPay_9.9.9.patch");
        upgrade.setOLDMD5("0cc175b9c0f1b6a831c399e269772661");
        upgrade.setAPPMD5("92eb5ffee6ae2fec3ad71c777531578f");
        download(upgrade);
        Intent[] patcher = new Intent[1];
        TestApp.waitFor("the patcher", () -> (patcher[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && UpdateService.class.getName().equals(patcher[0].getComponent().getClassName()));
        AppPatch patch = patcher[0].getParcelableExtra(UpdateService.APPUPDATE_EXTRA);
        assertEquals(upgrade.getOLDMD5(), patch.getOldMd5());
        assertEquals(upgrade.getAPPMD5(), patch.getNewMd5());
    }

    /** A package that the server answers with an error stops the download instead of asking again every 3 s. */
    @Test
    public void missingPackageStopsTheDownload() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> { ex.sendResponseHeaders(404, -1); ex.close(); });
        server.start();
        try {
            DownloadService service = download(patchUpgrade("http://127.0.0.1:" + server.getAddress().getPort() + "/app/ElectricPay_9.9.8.patch"));
            TestApp.waitFor("the download to stop", () -> shadowOf(service).isStoppedBySelf());
        } finally {
            server.stop(0);
        }
    }

    /** An incremental upgrade record whose patch is at url. */
    private static Upgrade patchUpgrade(String url) {
        Upgrade upgrade = new Upgrade();
        upgrade.setAPPVERSION("9.9.9");
        upgrade.setUPDATETYPE("2");
        upgrade.setPATCHFILEPATH(url);
        return upgrade;
    }

    /** Runs the app's download of the record, on any network and with the permissions it asks for granted. */
    private static DownloadService download(Upgrade upgrade) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.GET_TASKS", Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("boolean_extra", false).putExtra("serializable_extra", upgrade);
        return Robolectric.buildIntentService(DownloadService.class, start).create().handleIntent().get();
    }

    /** The elder-mode switch keeps the choice the home page reads and closes settings. */
    @Test
    public void elderModeSwitch() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestApp.assertShown("setting-sh_old_man", screen.findViewById(R.id.sh_old_man));
        assertEquals("适老模式", TestApp.text(screen, R.id.sh_old_man)); // its label, not only the thumb
        screen.findViewById(R.id.sh_old_man).performClick();
        assertEquals("1", SharePreStore.get(screen, "is_old_module"));
        assertTrue(screen.isFinishing());
        SharePreStore.clear("is_old_module");
    }

    /** After 清理缓存 the cache, and the ad SDK's, are empty and keep what is put in them again. */
    @Test
    public void clearCacheThenCacheAgain() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ACache cache = ACache.get(screen);
        cache.put("skins", "[\"夏日\"]");
        TestApp.assertShown("setting-rl_cacheClean", screen.findViewById(R.id.rl_cacheClean));
        screen.findViewById(R.id.rl_cacheClean).performClick();
        assertNull(cache.getAsString("skins"));
        cache.put("skins", "[\"冬日\"]");
        assertEquals("[\"冬日\"]", cache.getAsString("skins"));
        com.zalnevex.htjcadsdk.utils.ACache adCache = com.zalnevex.htjcadsdk.utils.ACache.get(screen);
        screen.findViewById(R.id.rl_cacheClean).performClick();
        adCache.put("splash", "{\"AD\":1}", 60); // the ad SDK's cache shares the folder
        assertEquals("{\"AD\":1}", adCache.getAsString("splash"));
    }
}
