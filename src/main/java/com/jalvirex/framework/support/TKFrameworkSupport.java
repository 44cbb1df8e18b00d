/*
 * Gives the app one shared access point for the support library's build metadata and the
 * application object. Its constructor replaces RxJava's global error handler with one that
 * discards every undelivered error. Each getter returns a BuildConfig constant, and getApplication
 * casts whatever context JalvirexInitializer holds.
 */
package com.jalvirex.framework.support;

import android.app.Application;

import com.android.jalvirex.framework.JalvirexInitializer;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * <pre>
 *     desc   : TKFramework信息类
 * </pre>
 */
public class TKFrameworkSupport {

    public TKFrameworkSupport(){
        // The catch covers the IllegalStateException RxJavaPlugins throws after lockdown, which
        // leaves the previous handler in place.
        try {
            // 吞掉未处理的RxJava异常，避免崩溃
            RxJavaPlugins.setErrorHandler((Consumer<Throwable>) throwable -> {
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static TKFrameworkSupport getInstance() {
        return HOLDER.INSTANCE;
    }

    static class HOLDER {
        /**
         * Created when HOLDER is first initialised, which the first getInstance call triggers, so
         * the error handler is installed at that point.
         */
        static TKFrameworkSupport INSTANCE = new TKFrameworkSupport();
    }

    public Application getApplication() {
        return (Application) JalvirexInitializer.getInstance().getContext();
    }

    public String getSupportApplicationId() {
        return BuildConfig.APPLICATION_ID;
    }

    public long getSupportBuildTimeMillis() {
        return BuildConfig.FRAMWORK_SUPPORT_BUILD_TIME_MILLIS;
    }

    public String getSupportBuildTime() {
        return BuildConfig.FRAMWORK_SUPPORT_BUILD_TIME;
    }

    public String getArchivesBaseName() {
        return BuildConfig.FRAMWORK_SUPPORT_ARCHIVESBASENAME;
    }

    public String getSupportVersion() {
        return BuildConfig.FRAMWORK_SUPPORT_VERSION;
    }

    public String getSupportVersionCode() {
        return BuildConfig.FRAMWORK_SUPPORT_VERSION_CODE;
    }
}
