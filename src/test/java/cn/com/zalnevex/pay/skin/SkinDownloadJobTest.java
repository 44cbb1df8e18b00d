/*
 * Checks the skin job from end to end. A one-item skin list points at a skin file on the local
 * backend and goes to SkinLoadService as an intent extra. The service's onHandleIntent is then run
 * directly on the test thread. Afterwards the list must be in the ACache under
 * SkinManager.SKIN_CACHE_KEY, and the file must reach the skin folder.
 */
package cn.com.zalnevex.pay.skin;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.utils.FileUtils;

/** The skin list from the server is kept and its skin file fetched from the stand-in into the skin folder. */
@RunWith(RobolectricTestRunner.class)
public class SkinDownloadJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @Test
    public void skinIsCachedAndDownloaded() throws Exception {
        // Grants the storage and network permissions at the application level before the service
        // runs.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.GET_TASKS, android.Manifest.permission.INTERNET,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The instance is not kept; only what its constructor sets up for the application matters
        // here.
        new SkinManager(RuntimeEnvironment.getApplication());
        SkinSource.SKinItem item = new SkinSource.SKinItem();
        item.setSKIN_ID("7");
        item.setSKIN_MD5("ab12");
        item.setSKIN_NAME("春节");
        item.setSKIN_LINK("http://127.0.0.1:" + TestApp.backend().port() + "/skin/spring.skin");
        item.setSTART_TIME("20200101000000000");
        item.setSTOP_TIME("20991231000000000");
        SkinSource source = new SkinSource();
        source.setREC(Collections.singletonList(item));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinLoadService.class)
                .putExtra("boolean_extra", false).putExtra("serializable_extra", source);
        SkinLoadService service = Robolectric.buildService(SkinLoadService.class, intent).create().get();
        // Calling onHandleIntent on the test thread, after create(), runs the list handling at
        // once, so the cache check that follows needs no waiting.
        service.onHandleIntent(intent);

        assertTrue(com.zalnevex.core.utils.cache.ACache.get(RuntimeEnvironment.getApplication())
                .getAsString(SkinManager.SKIN_CACHE_KEY).contains("spring.skin"));
        // The test expects the file to be named by the item's SKIN_MD5 "ab12" followed by its
        // SKIN_ID "7".
        File skin = new File(FileUtils.SIKIN + "ab127");
        // The file may be written after onHandleIntent returns, so this polls until the file has
        // content.
        TestApp.waitFor("the skin file", () -> skin.length() > 0);
        // Expects the bytes the backend serves for this link to contain the requested path.
        assertTrue(new String(Files.readAllBytes(skin.toPath()), "UTF-8").contains("/skin/spring.skin"));
    }
}
