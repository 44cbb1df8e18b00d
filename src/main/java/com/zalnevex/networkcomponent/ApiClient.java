/*
 * init stores the application and installs the default request implementation in the shared
 * HttpUtils. The header getters read from the stored application, so getAPPVERSION returns ""
 * until init has run.
 */
package com.zalnevex.networkcomponent;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Entry point of the network component: installs the encrypted request stack and supplies the
 * APPVERSION / MOBILEMODEL headers.
 */
public class ApiClient {
    private static Application application;

    public static void init(Application app) {
        application = app;
        HttpUtils.getInstance().initHttpRequest(new HtjcHttpRequestDefault());
    }

    public static String getAPPVERSION() {
        if (application == null) {
            return "";
        }
        try {
            String name = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getMOBILEMODEL() {
        return Build.MODEL;
    }
}
