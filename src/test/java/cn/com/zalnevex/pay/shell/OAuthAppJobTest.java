package cn.com.zalnevex.pay.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.List;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.LoginOAuthAPPActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.utils.SharePreStore;
import com.zalnevex.authorizationLogin.BuildConfig;

/** Another app asks for an authorization; the signed-in user confirms and the app gets its code. */
@RunWith(RobolectricTestRunner.class)
public class OAuthAppJobTest {

    @BeforeClass
    public static void backend() {
        // the OAuth library's host is a compile-time constant (BuildConfig.HostAddress, 127.0.0.1 on the
        // stand-in's default port): this class runs the stand-in on that port
        System.setProperty("backend.port", String.valueOf(URI.create(BuildConfig.HostAddress).getPort()));
        TestApp.backend();
    }

    /** The implicit intent another app sends (its package, app id and sign). */
    private static Intent partnerIntent(String appSign) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(
                "oauth://authorize?type=1&user_package_name=com.example.partner&appId=APP01&appSign=" + appSign));
    }

    /** The partner's intent aimed at the authorization screen. */
    private static Intent fromPartner(String appSign) {
        return partnerIntent(appSign).setClass(RuntimeEnvironment.getApplication(), LoginOAuthAPPActivity.class);
    }

    /** Signs the test user in; the main screen keeps the user's SERCOD from its user query: the token the authorization sends. */
    private static void signedIn() {
        TestApp.login();
        Robolectric.buildActivity(Main2Activity.class).setup();
        TestApp.waitFor("the user's data", () -> !SharePreStore.get(RuntimeEnvironment.getApplication(), "SERCOD").isEmpty());
    }

    /** The authorization screen started by the partner's intent, confirmed once the app is validated; the broadcast it sent back. */
    private static Intent authorize(Intent partner) {
        LoginOAuthAPPActivity screen = Robolectric.buildActivity(LoginOAuthAPPActivity.class, partner).setup().get();
        Button confirm = screen.findViewById(R.id.bt_confirm_login);
        TestApp.waitFor("the partner app validated", confirm::isEnabled);
        confirm.performClick();
        TestApp.waitFor("the authorization", screen::isFinishing);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    /** The partner's implicit intent resolves through the manifest to the exported screen; the signed-in user authorizes the app. */
    @Test
    public void signedInUserAuthorizesThePartnerApp() {
        signedIn();
        Intent partner = partnerIntent("SIGN01");
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(partner, 0);
        assertNotNull(target);
        assertEquals(LoginOAuthAPPActivity.class.getName(), target.activityInfo.name);
        assertTrue(target.activityInfo.exported);

        partner.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Intent result = authorize(partner);
        assertEquals("kx.com.htjc.openplatform.sign", result.getAction());
        assertEquals("com.example.partner", result.getPackage());
        assertEquals("0", result.getStringExtra("code"));
        JsonArray issued = TestApp.backend().store.list("oauthCodes");
        JsonObject code = issued.get(issued.size() - 1).getAsJsonObject();
        assertEquals("APP01", code.get("APP_ID").getAsString());
        assertEquals(code.get("CODE").getAsString(), result.getStringExtra("token"));
        assertEquals("U20240001", code.get("USER_ID").getAsString());
    }

    /** An app the server does not know (wrong sign) is refused: the confirm button stays off. */
    @Test
    public void unknownAppCannotBeAuthorized() {
        LoginOAuthAPPActivity screen = Robolectric.buildActivity(LoginOAuthAPPActivity.class, fromPartner("WRONG")).setup().get();
        TestApp.waitFor("the validation answer", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.findViewById(R.id.bt_confirm_login).isEnabled());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void authorizationWithoutSessionAsksForLogin() {
        LoginOAuthAPPActivity screen = Robolectric.buildActivity(LoginOAuthAPPActivity.class, fromPartner("SIGN01")).setup().get();
        assertTrue(!screen.isFinishing());
        screen.findViewById(R.id.bt_confirm_login).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Without the caller's data (not started by another app) the screen closes at once. */
    @Test
    public void withoutCallerDataTheScreenCloses() {
        LoginOAuthAPPActivity screen = Robolectric.buildActivity(LoginOAuthAPPActivity.class).setup().get();
        assertTrue(screen.isFinishing());
    }
}
