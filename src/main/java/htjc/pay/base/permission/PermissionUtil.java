/*
 * Runtime permission checks and requests through one shared instance. request finds which
 * permissions are not yet granted, stores the caller's callback and Activity in the pending
 * fields, and starts HelpActivity with those permissions and REQUEST_CODE. The result is expected
 * back in onRequestPermissionResult. That method takes the pending state, clears it, sorts each
 * permission into granted, rational or denied, and calls exactly one outcome on the callback. Only
 * one request can be pending: a second request before the result replaces the stored callback and
 * Activity.
 */
package htjc.pay.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalnevex.core.BaseApplication;

import htjc.pay.base.permission.callback.PermissionResultCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions: checks, and requests through HelpActivity whose result comes back to
 * onRequestPermissionResult and then to the caller's callback.
 */
public class PermissionUtil {
    /**
     * Sent to HelpActivity with the request; a result carrying any other code is dropped after the
     * pending state is cleared.
     */
    private static final int REQUEST_CODE = 42;
    private static PermissionUtil instance;

    /** Set while the location helper's request is open. */
    public boolean isUsedInLocation;

    private PermissionResultCallBack pendingCallback;
    private Activity pendingActivity;

    /**
     * Lazy singleton under a class lock, so every caller shares the pending callback and Activity
     * held on this one object.
     */
    public static synchronized PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    private static Context appContext() {
        return BaseApplication.getContext();
    }

    /**
     * 1 when granted, -1 when the user refused before (rationale due) and a request from an
     * Activity is open, else 0.
     */
    public int checkSinglePermission(String permission) {
        if (ContextCompat.checkSelfPermission(appContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            return 1;
        }
        // Rationale can only be asked of an Activity, so with no pending request or a non-Activity
        // context, a refused permission reports 0 rather than -1.
        if (pendingActivity != null && ActivityCompat.shouldShowRequestPermissionRationale(pendingActivity, permission)) {
            return -1;
        }
        return 0;
    }

    /** The permissions sorted under "granted", "denied" and "rational"; empty lists are left out. */
    public Map<String, List<PermissionInfo>> checkMultiPermissions(String... permissions) {
        Map<String, List<PermissionInfo>> result = new HashMap<>();
        for (String permission : permissions) {
            int state = checkSinglePermission(permission);
            // Maps the check result to a key, for example 1 to "granted", -1 to "rational", 0 to
            // "denied"; a list is created only when its first permission arrives.
            String key = state == 1 ? "granted" : state == -1 ? "rational" : "denied";
            List<PermissionInfo> list = result.get(key);
            if (list == null) {
                list = new ArrayList<>();
                result.put(key, list);
            }
            list.add(new PermissionInfo(permission));
        }
        return result;
    }

    /** Same, from the application context. */
    public void request(String[] permissions, PermissionResultCallBack callBack) {
        request(appContext(), permissions, callBack);
    }

    public void request(Context context, String[] permissions, PermissionResultCallBack callBack) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Everything already granted: both onPermissionGranted overloads fire with the full input
        // array, and no screen is started or state stored.
        if (missing.isEmpty()) {
            callBack.onPermissionGranted();
            callBack.onPermissionGranted(permissions);
            return;
        }
        pendingCallback = callBack;
        // A non-Activity context leaves this null, so the result handler later sorts every refusal
        // into denied, never rational.
        pendingActivity = context instanceof Activity ? (Activity) context : null;
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("permissions", missing.toArray(new String[0]));
        intent.putExtra("requestCode", REQUEST_CODE);
        // Starting an Activity from a non-Activity context needs a new task on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Pending state is read and cleared before the request-code check, so a stale callback is
        // never reused, even when the result belongs to another request.
        PermissionResultCallBack callBack = pendingCallback;
        Activity activity = pendingActivity;
        pendingCallback = null;
        pendingActivity = null;
        if (requestCode != REQUEST_CODE || callBack == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> rational = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result is counted as not granted.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                rational.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Rational wins over denied. For example, with A granted, B rational and C denied, only
        // onRationalShow([B]) is called, and C is not reported.
        if (denied.isEmpty() && rational.isEmpty()) {
            callBack.onPermissionGranted();
            callBack.onPermissionGranted(granted.toArray(new String[0]));
        } else if (!rational.isEmpty()) {
            callBack.onRationalShow(rational.toArray(new String[0]));
        } else {
            callBack.onPermissionDenied(denied.toArray(new String[0]));
        }
    }
}
