/*
 * Walks the digital-certificate flow. The ID step checks the number's length locally and then with
 * the server, and on success it starts the phone step carrying the user's phone. The phone step's
 * certificate request is refused by the cert store's licence check, so it shows an error toast and
 * starts nothing. Other tests check that the apply button leads to the ID step with the real name
 * in its hint, that the store's lookup of a key in no store fails, and that a short number and a
 * short code are refused locally. Toasts are reset before each test so every toast check sees only
 * that test's toasts.
 */
package cn.com.zalnevex.pay.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.moudle.numbercacert.CaIdCardVerifyActivity;
import cn.com.zalnevex.pay.moudle.numbercacert.CaPhoneVerifyActivity;
import cn.galsara.topesa.CertApiException;
import cn.galsara.topesa.CertStore;
import cn.galsara.topesa.TCAErrCode;

/** ID number verified by the server -> phone step; the certificate request stops at the cert store's licence check. */
@RunWith(RobolectricTestRunner.class)
public class CaCertJobTest {
    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    @org.junit.Before
    public void quiet() {
        TestApp.resetToasts();
    }

    /**
     * Logs in and opens the ID step with a USER_NAME extra; the class name is set so the Intent
     * names the activity it is built for.
     */
    private static CaIdCardVerifyActivity open() {
        TestApp.login();
        Intent i = new Intent().putExtra("USER_NAME", "测试用户");
        i.setClassName("cn.com.zalnevex.pay", CaIdCardVerifyActivity.class.getName());
        return Robolectric.buildActivity(CaIdCardVerifyActivity.class, i).setup().get();
    }

    @Test
    public void testCertificateVerification() {
        CaIdCardVerifyActivity id = open();
        ((EditText) id.findViewById(R.id.edt_idcard)).setText("110101199001011237");
        id.findViewById(R.id.btn_ca_idcard_verify).performClick();
        // The server check answers later, so the test polls until an activity start is recorded.
        TestApp.waitFor("the phone step", () -> shadowOf(id).peekNextStartedActivity() != null);
        Intent next = TestApp.nextStarted(id);
        assertEquals(CaPhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestApp.PHONE, next.getStringExtra("PHONE"));
        CaPhoneVerifyActivity phone = Robolectric.buildActivity(CaPhoneVerifyActivity.class, next).setup().get();
        assertEquals(TestApp.PHONE, TestApp.text(phone, R.id.tv_phone_number));
        ((EditText) phone.findViewById(R.id.et_ca_verifyCode)).setText("123456");
        phone.findViewById(R.id.btn_ca_idcard_verify).performClick();
        // The cert store's licence check refuses (CertApiException): no CSR, so no certificate is applied for,
        // and the user is told, not left behind the loading dialog.
        TestApp.waitFor("the refusal", () -> "证书信息生成错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(phone).peekNextStartedActivity());
        // The record's IS_CACERT_USER is left at "0", since no certificate was applied for.
        assertEquals("0", TestApp.backend().store.user(TestApp.PHONE).get("IS_CACERT_USER").getAsString());
    }

    /** With the licence refused no store is listed, so a key's certificate is reported not found. */
    @Test
    public void certificateOfAKeyInNoStoreIsNotFound() {
        // Key id 1 is in no listed store; the error code is checked, not just the exception type.
        CertApiException e = assertThrows(CertApiException.class, () -> CertStore.getCertificateByKeyId(1));
        assertEquals(TCAErrCode.ERR_NOTFIND_KEY, e.getErrCode());
    }

    /** The certificate screen's apply button asks the server (applyquery) and opens the ID step for the user's real name. */
    @Test
    public void testApplyOpensIdStep() {
        TestApp.login();
        // The ID step's hint is built from this name; the finally block writes back a fixed
        // default.
        TestApp.backend().store.user(TestApp.PHONE).addProperty("USRCNM", "周明");
        try {
            cn.com.zalnevex.pay.moudle.numbercacert.NumberCacertActivity cert = Robolectric
                    .buildActivity(cn.com.zalnevex.pay.moudle.numbercacert.NumberCacertActivity.class).setup().get();
            cert.findViewById(R.id.btn_apply).performClick();
            CaIdCardVerifyActivity id = Flow.next(cert, CaIdCardVerifyActivity.class);
            assertEquals("请输入周明的证件号", ((EditText) id.findViewById(R.id.edt_idcard)).getHint().toString());
        } finally {
            TestApp.backend().store.user(TestApp.PHONE).addProperty("USRCNM", "测试用户");
        }
    }

    @Test
    public void testBadIdNumberAndShortCodeAreRefused() {
        CaIdCardVerifyActivity id = open();
        ((EditText) id.findViewById(R.id.edt_idcard)).setText("12345");
        id.findViewById(R.id.btn_ca_idcard_verify).performClick();
        assertEquals(null, shadowOf(id).peekNextStartedActivity());
        assertEquals("身份证号码长度应该为15位或18位。", ShadowToast.getTextOfLatestToast());
        TestApp.resetToasts();
        // Built without intent extras, since only the local code-length check is reached.
        CaPhoneVerifyActivity phone = Robolectric.buildActivity(CaPhoneVerifyActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_ca_verifyCode)).setText("123");
        phone.findViewById(R.id.btn_ca_idcard_verify).performClick();
        assertEquals("输入正确的验证码", ShadowToast.getTextOfLatestToast());
    }
}
