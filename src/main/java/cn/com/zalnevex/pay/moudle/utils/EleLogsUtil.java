/*
 * Wraps the Logger library so that each static log call first makes sure one adapter is
 * registered, tagged "电e宝", with no thread info and no method lines. The adapter suppresses all
 * output while PropertiesUtil reports release mode, and it checks this on every call.
 */
package cn.com.zalnevex.pay.moudle.utils;

import cn.com.zalnevex.pay.utils.PropertiesUtil;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class EleLogsUtil {

    private volatile static EleLogsUtil instance;

    private EleLogsUtil() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .tag("电e宝")
                .build();

        // Registration happens only in the constructor, and the double-checked lock runs the
        // constructor once; a second registration would print each message twice.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return !PropertiesUtil.isReleaseMode();
            }
        });
    }


    private static EleLogsUtil getInstance() {
        if (instance == null) {
            synchronized (EleLogsUtil.class) {
                if (instance == null) {
                    instance = new EleLogsUtil();
                }
            }
        }

        return instance;
    }

    /*-----------------四级日志打印级别-----------------*/
    public static void d(String msg) {
        initInstance();
        Logger.d(msg);
    }

    public static void i(String msg) {
        initInstance();
        Logger.i(msg);
    }

    public static void w(String msg, Throwable throwable) {
        initInstance();
        // Only the throwable's toString is logged, not its stack trace. A null throwable prints
        // the word null, e.g. "save failed：null".
        Logger.w(msg + "：" + (null != throwable ? throwable.toString() : "null"));
    }

    public static void e(String msg, Throwable throwable) {
        initInstance();
        // Unlike w, this passes the throwable itself to Logger rather than its string form.
        Logger.e(throwable, msg);
    }

    /*-----------------四级日志打印级别-----------------*/

    public static void json(String json) {
        initInstance();
        Logger.json(json);
    }


    /**
     * The unsynchronized null check skips getInstance's lock once the instance exists.
     */
    private static void initInstance() {
        if (instance == null) {
            getInstance();
        }
    }
}
