/*
 * Runs real Retrofit calls from the app's Biz interfaces against an in-process Backend started
 * once for the class. Each call goes through RetrofitClient.execute and a BaseSubscriber. The
 * helper call() pumps the main looper until onNext or onError stores a value, then returns the
 * value or fails the test. form() builds the single form field that carries both the header and
 * the data map as JSON.
 */
package cn.com.zalnevex.pay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import backend.Backend;
import cn.com.zalnevex.pay.business.account.bean.response.CommonLoginDto;
import cn.com.zalnevex.pay.business.account.biz.ILoginBiz;
import cn.com.zalnevex.pay.business.common.bean.UserResponse;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.network.event.request.RequestHeader;

import com.msj.networkcore.utils.ExceptionHandle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The plain stack: RetrofitClient + BaseSubscriber with the app's Biz interfaces against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ElectricPayApplication is not in the build yet
public class RetrofitClientTest {
    /**
     * Shared by every test in the class and stopped once in stopBackend.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // A port already given in the backend.port system property is reused; without one, port 0
        // lets the system choose a free port.
        String port = System.getProperty("backend.port");
        backend = Backend.start(port == null ? 0 : Integer.parseInt(port));
        // Writes the actual port back so later readers of backend.port find the running server.
        System.setProperty("backend.port", String.valueOf(backend.port()));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void passwordLoginGivesTheSession() {
        Map<String, String> data = new HashMap<>();
        data.put("USRID", "13800000001");
        data.put("LOGPSW", "Test1234");
        // The phone number goes as USRID and the login password as LOGPSW.
        CommonLoginDto dto = call(client().create(ILoginBiz.class).commLogin(form(data)));
        assertEquals("MCA00000", dto.getHeader().getRepcd());
        assertEquals("U20240001", dto.getData().getUSERID());
        assertFalse(dto.getData().getSESSIONID().isEmpty());
    }

    @Test
    public void noSessionGivesSessionExpired() {
        // Empty data and no prior login, so the request carries no session.
        UserResponse res = call(client().create(ICommonBiz.class).updateUser(form(new HashMap<String, String>())));
        assertEquals("MCA00002", res.getHeader().getRepcd());
    }

    private static RetrofitClient client() {
        return RetrofitClient.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The form field data={header,data} as ApiRequest serializes it. */
    private static String form(Map<String, String> data) {
        Map<String, Object> req = new HashMap<>();
        req.put("header", new RequestHeader());
        req.put("data", data);
        return GsonUtils.toJson(req);
    }

    /** Runs the call through RetrofitClient.execute and a BaseSubscriber; fails on onError. */
    private static <T> T call(rx.Observable<T> observable) {
        AtomicReference<Object> result = new AtomicReference<>();
        RetrofitClient.execute(observable, new BaseSubscriber<T>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onNext(T t) {
                // compareAndSet keeps only the first value delivered, whether an answer or an
                // error.
                result.compareAndSet(null, t);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                result.compareAndSet(null, e);
            }
        });
        // Polls at most 500 times with a 20 ms sleep each, about ten seconds. Idling the main
        // looper lets results posted to the main thread reach the subscriber.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails with the stored value in the message when nothing arrived or when the value is a
        // Throwable, such as the one given to onError.
        assertTrue("answer: " + result.get(), result.get() != null && !(result.get() instanceof Throwable));
        // The cast is unchecked, but only onNext stores a value of type T.
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }
}
