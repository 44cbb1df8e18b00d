package cn.com.zalnevex.pay.moudle.kt.net;

/**
 * Logs the address and answer code of each request of EleNetWork (non-release builds).
 */
public class LoggerInterceptor extends com.jalvirex.fxc.open.base.okhttp.log.LoggerInterceptor {

    public LoggerInterceptor() {
        super("EleNetWork");
    }
}
