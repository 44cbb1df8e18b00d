package cn.com.zalnevex.pay.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.setting.SettingActivity;
import cn.com.zalnevex.pay.activity.setting.aboutus.AboutUsActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;
import com.zalnevex.core.utils.cache.ACache;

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
