/*
 * Runs Android runtime permission requests and later passes the results to callbacks.
 * requestPermissionsIfNecessaryForResult asks the system only for permissions not yet granted and
 * parks the callback with that set. The Activity must forward its permission result to
 * notifyPermissionsChange, which matches each parked callback against the results and removes it
 * once it is settled. Both methods lock the same singleton, so only one thread at a time changes
 * the pending list.
 */
package com.jalvirex.fxc.open.base.grand;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限申请：未授予的权限向系统申请，Activity 收到结果后调用 notifyPermissionsChange
 */
public class PermissionsManager {
    /**
     * Every request uses this one code, and notifyPermissionsChange takes no code, so results are
     * matched by permission name alone.
     */
    private static final int REQUEST_CODE = 0x1001;
    private static PermissionsManager sInstance;

    /**
     * Callbacks still waiting for a result, kept in request order.
     */
    private final List<PendingAction> mPendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        List<String> needRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(permission);
            }
        }
        // When nothing is missing, which includes an empty array, the callback runs at once and
        // the system is not asked.
        if (needRequest.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        // Without a callback the request is still sent, but nothing is parked to receive its
        // result.
        if (action != null) {
            mPendingActions.add(new PendingAction(needRequest, action));
        }
        ActivityCompat.requestPermissions(activity, needRequest.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<PendingAction> iterator = mPendingActions.iterator();
        while (iterator.hasNext()) {
            PendingAction pending = iterator.next();
            // Walks the results in order and skips any permission this callback is not waiting
            // for, so one result batch can settle several callbacks.
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (!pending.waiting.contains(permissions[i])) {
                    continue;
                }
                // The first denial ends this callback at once with onDenied, even if later
                // permissions in the same batch were granted.
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    pending.action.onDenied(permissions[i]);
                    pending.waiting.clear();
                    iterator.remove();
                    break;
                }
                // Example: with {CAMERA, RECORD_AUDIO} waiting, granting CAMERA leaves
                // {RECORD_AUDIO}, and granting that too empties the set and fires onGranted. A
                // batch that covers only part of the set leaves the callback parked.
                pending.waiting.remove(permissions[i]);
                if (pending.waiting.isEmpty()) {
                    pending.action.onGranted();
                    iterator.remove();
                    break;
                }
            }
        }
    }

    private static class PendingAction {
        final Set<String> waiting;
        final PermissionsResultAction action;

        PendingAction(List<String> permissions, PermissionsResultAction action) {
            this.waiting = new HashSet<>(permissions);
            this.action = action;
        }
    }
}
