/*
 * Keeps a static application context for static access. It is set in attachBaseContext and set
 * again in onCreate from getApplicationContext, so getContext returns null only before
 * attachBaseContext has run.
 */
package com.zalnevex.core;

import android.app.Application;
import android.content.Context;

/**
 * Application base that keeps the application context for static access.
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Context getContext() {
        return context;
    }
}
