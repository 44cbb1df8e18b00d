// Stand-in for the vendor analytics SDK's com.jalvirex.analytics.TkStatisticAgent (not served by any registry):
// keeps the values set, tracks the current Activity and records page visits/events in memory; no network.
package com.jalvirex.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TkStatisticAgent {

    private static final String TAG = "TkStatisticAgent";

    private static Application sApplication;
    private static Activity sActivity;
    private static String sSuid;
    private static String sStampId;
    private static boolean sLogin;
    private static final HashMap<String, String> sUserInfo = new HashMap<String, String>();
    private static String sPageName;
    private static long sPageStart;
    private static final List<HashMap<String, String>> sRecords = new ArrayList<HashMap<String, String>>();

    public static synchronized void init(Application application) {
        if (sApplication != null) {
            return;
        }
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                sActivity = activity;
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                if (sActivity == activity) {
                    sActivity = null;
                }
            }
        });
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static synchronized void visitPage(String pageName) {
        if (sPageName != null) {
            visitPageFinish();
        }
        sPageName = pageName;
        sPageStart = System.currentTimeMillis();
    }

    public static synchronized void visitPageFinish() {
        if (sPageName == null) {
            return;
        }
        HashMap<String, String> record = new HashMap<String, String>();
        record.put("type", "page");
        record.put("pageName", sPageName);
        record.put("startTime", String.valueOf(sPageStart));
        record.put("endTime", String.valueOf(System.currentTimeMillis()));
        record(record);
        sPageName = null;
    }

    public static synchronized void onEvent(String eventId, String pageName, String widgetName,
            HashMap<String, String> map) {
        HashMap<String, String> record = new HashMap<String, String>();
        if (map != null) {
            record.putAll(map);
        }
        record.put("type", "event");
        record.put("eventId", eventId);
        record.put("pageName", pageName);
        record.put("widgetName", widgetName);
        record.put("time", String.valueOf(System.currentTimeMillis()));
        record(record);
    }

    public static void setSuid(String suid) {
        sSuid = suid;
    }

    public static String getSuid() {
        return sSuid;
    }

    public static void setStampId(String stampId) {
        sStampId = stampId;
    }

    public static String getStampId() {
        return sStampId;
    }

    public static void setUserLogin() {
        sLogin = true;
        userRecord("login");
    }

    public static void setUserLogout() {
        sLogin = false;
        userRecord("logout");
    }

    /** Marks the current user as logged in by name; the name itself comes with setUserInfo/setClientId. */
    public static void setLoginName() {
        userRecord("loginName");
    }

    public static synchronized void setUserInfo(HashMap<String, String> map) {
        if (map != null) {
            sUserInfo.putAll(map);
        }
    }

    public static synchronized void setUserType(String type) {
        sUserInfo.put("userType", type);
    }

    public static synchronized void changeUserType(String oldType, String newType) {
        sUserInfo.put("userType", newType);
        HashMap<String, String> record = new HashMap<String, String>();
        record.put("type", "changeUserType");
        record.put("oldType", oldType);
        record.put("newType", newType);
        record(record);
    }

    public static synchronized void setClientId(String clientId) {
        sUserInfo.put("clientId", clientId);
    }

    public static synchronized void setQQOpenId(String qqOpenId) {
        sUserInfo.put("qqOpenId", qqOpenId);
    }

    public static synchronized void setWXOPenId(String wxOpenId) {
        sUserInfo.put("wxOpenId", wxOpenId);
    }

    public static synchronized void setH5Version(String version) {
        sUserInfo.put("h5Version", version);
    }

    public static synchronized void setBackCode(String code) {
        sUserInfo.put("backCode", code);
    }

    /** Closes the open page and flushes the remaining records (to the log; no upload). */
    public static synchronized void onAppExit() {
        visitPageFinish();
        Log.i(TAG, "app exit, " + sRecords.size() + " records: " + sRecords);
        sRecords.clear();
    }

    private static synchronized void userRecord(String type) {
        HashMap<String, String> record = new HashMap<String, String>(sUserInfo);
        record.put("type", type);
        record.put("suid", sSuid);
        record.put("login", sLogin ? "1" : "0");
        record.put("time", String.valueOf(System.currentTimeMillis()));
        record(record);
    }

    private static void record(HashMap<String, String> record) {
        if (sStampId != null) {
            record.put("stampId", sStampId);
        }
        sRecords.add(record);
        Log.d(TAG, record.toString());
    }
}
