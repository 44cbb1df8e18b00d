/*
 * Runs the login request end to end under Robolectric against a Backend started once for the
 * class, and checks the parsed bean, the error code, and that one answer completes the stream. Two
 * more tests start a one-shot local HttpServer that returns a success envelope with a bad NONCE or
 * a bad SIGN, and check the ServerException message HttpUtils produces. Recorder keeps the first
 * value or error, and its await() pumps the main looper until one is present. Before each test,
 * init() sets up ApiClient and DXRisk with the Robolectric application.
 */
package com.zalnevex.networkcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import backend.Backend;
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.business.account.bean.response.CommonLoginResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.dx.mobile.risk.DXRisk;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.zalnevex.networkcomponent.crypt.SM3Utils;
import com.zalnevex.networkcomponent.util.ParamSort;
import com.zhouyou.http.exception.ServerException;

import htjc.pay.base.urlconf.DebugUrlBeta;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The /debapi stack: NetworkData -> HttpUtils -> HtjcHttpRequestDefault against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ElectricPayApplication is not in the build yet; init() does its network part
public class HtjcHttpRequestDefaultTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // With no backend.port property, 0 is passed to Backend.start. The port Backend reports is
        // then written back to the property.
        String port = System.getProperty("backend.port");
        backend = Backend.start(port == null ? 0 : Integer.parseInt(port));
        System.setProperty("backend.port", String.valueOf(backend.port()));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void init() {
        // Runs before every test, so each test starts with ApiClient and DXRisk initialised on the
        // current application.
        ApiClient.init(RuntimeEnvironment.getApplication());
        DXRisk.setup(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginGivesTheParsedBean() {
        Recorder<CommonLoginResponse> r = new Recorder<>();
        NetworkData.commLogin2(login("Test1234"), r);
        // await() returns Object. If an error arrives instead of a bean, this cast throws and the
        // test fails.
        CommonLoginResponse bean = (CommonLoginResponse) r.await();
        assertEquals("U20240001", bean.getUSERID());
        // MBLNO comes back encoded. Decrypting it must give the same number that login() sends.
        assertEquals("13800000001", AtbashAndBas64cryptor.decrypt(bean.getMBLNO()));
        assertFalse(bean.getSESSIONID().isEmpty());
    }

    @Test
    public void errorCodeReachesTheObserver() {
        Recorder<CommonLoginResponse> r = new Recorder<>();
        NetworkData.commLogin2(login("wrong"), r);
        Throwable t = (Throwable) r.await();
        // wrapErrorResponse turns the Throwable into an envelope, and its header's repcd must be
        // the code "MCA01002".
        assertEquals("MCA01002", HttpCompatibleInterfaceTools.wrapErrorResponse(t).getHeader().getRepcd());
    }

    @Test
    public void answerEndsTheStream() {
        ApiRequestParam p = login("Test1234");
        p.setAddress(DebugUrlBeta.getHttpDomain());
        p.setPath("/debapi/commLogin2");
        Recorder<List<String>> r = new Recorder<>();
        // toList emits its single list only after onComplete. A size of 1 therefore shows that the
        // stream ended after exactly one answer; a stream that never completed would make await()
        // time out.
        HttpUtils.getInstance().GetRequest(p).toList().toObservable().subscribe(r);
        assertEquals(1, ((List<?>) r.await()).size());
    }

    @Test
    public void badSignIsRefused() throws Exception {
        Object t = replyOf(false);
        assertTrue(t instanceof ServerException);
        // The expected message is the return code and the text, joined by "|".
        assertEquals("MCB00000|SIGN校验失败接口报错", ((Throwable) t).getMessage());
    }

    @Test
    public void wrongNonceIsRefused() throws Exception {
        Object t = replyOf(true);
        assertTrue(t instanceof ServerException);
        assertEquals("MCB00001|NONCE不一致接口报错", ((Throwable) t).getMessage());
    }

    private static ApiRequestParam login(String password) {
        ApiRequestParam p = new ApiRequestParam();
        // SESSIONID is sent as an empty header.
        p.addHeader("SESSIONID", "");
        p.addBody("USRID", "13800000001");
        p.addBody("MOBILE", "13800000001");
        p.addBody("LOGPSW", password);
        p.addBody("LOGINTYPE", "0");
        return p;
    }

    /** What HttpUtils makes of a success envelope from a tiny server: signed with a wrong NONCE, or badly signed. */
    private static Object replyOf(boolean wrongNonce) throws Exception {
        // Port 0 on loopback lets the system pick a free port, which is read back when the request
        // address is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            JsonObject js = new JsonObject();
            // In the bad-nonce case NONCE is "0". Otherwise the request's own NONCE header is
            // echoed back, so only the signature is wrong.
            js.addProperty("NONCE", wrongNonce ? "0" : ex.getRequestHeaders().getFirst("NONCE"));
            js.addProperty("RTNCODE", "MCA00000");
            js.addProperty("RTNMSG", "ok");
            js.addProperty("cipher", "");
            // The fields are sorted before signing. In the nonce case the SM3 digest covers the
            // sorted JSON, so the nonce is the only fault; the bad-sign case uses the fixed "00".
            ParamSort.sortJsonObject(js);
            js.addProperty("SIGN", wrongNonce ? SM3Utils.encrypt(js.toString().getBytes()) : "00");
            byte[] b = js.toString().getBytes(StandardCharsets.UTF_8);
            // The length passed is the UTF-8 byte count, which is the number of bytes then
            // written.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        try {
            ApiRequestParam p = new ApiRequestParam();
            p.setAddress("http://127.0.0.1:" + server.getAddress().getPort());
            p.setPath("/debapi/queryUserInfo2");
            Recorder<String> r = new Recorder<>();
            HttpUtils.getInstance().GetRequest(p).subscribe(r);
            return r.await();
        } finally {
            // The server stops in finally, so it is released even when await() fails its
            // assertion.
            server.stop(0);
        }
    }

    /** Keeps the bean or the error; await() runs the main looper until one arrives (10 s at most). */
    static final class Recorder<T> implements Observer<T> {
        /**
         * Holds the first bean or Throwable; null means nothing has arrived yet.
         */
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override public void onSubscribe(Disposable d) { }
        /**
         * compareAndSet(null, …) keeps only the first arrival. A later onNext or onError cannot
         * overwrite it.
         */
        @Override public void onNext(T t) { result.compareAndSet(null, t); }
        @Override public void onError(Throwable e) { result.compareAndSet(null, e); }
        @Override public void onComplete() { }

        Object await() {
            // 500 rounds with a 20 ms sleep give about 10 s. Each round idles the main looper so
            // that callbacks posted there run.
            for (int i = 0; i < 500 && result.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // Fails with this message when neither a value nor an error arrived in time.
            assertTrue("no answer within 10 s", result.get() != null);
            return result.get();
        }
    }
}
