/*
 * Entry point for the permission flow. with() creates a Builder that collects the activity,
 * permissions and callback. request() passes them to one PermissionFragment attached to the
 * activity under a fixed tag. isGranted is the check that fragment uses, and it treats every
 * permission as granted below Android 6.0.
 */
package com.android.jalvirex.framework.grand;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

public class TKPermission {
    private static final String TAG = "TKPermission";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static boolean isGranted(String permission, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean result;
        // Apps targeting below 6.0 get their permissions at install time, so PermissionChecker is
        // used for them because it also reflects app-op state.
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        }
        return result;
    }

    public static class Builder {
        private Activity mActivity;
        /**
         * Defaults to an empty array, so a request made without permissions() calls onGrant
         * immediately.
         */
        private String[] permissions = new String[0];
        private IPermissionCallback callback = null;

        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        /**
         * A null array would fail in the fragment's loop over permissions.
         */
        public Builder permissions(String[] permission) {
            permissions = permission;
            return this;
        }

        public Builder callback(IPermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public void request() {
            // The fragment transaction and the request must run on the UI thread. The Runnable
            // reads the builder fields when it runs, so changes made before then take effect.
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPermissionFragment(mActivity).requestPermissions(permissions, callback);
                    }
                });
            } else {
                getPermissionFragment(mActivity).requestPermissions(permissions, callback);
            }
        }

        /**
         * Replaces any callback set earlier, then requests.
         */
        public void request(IPermissionCallback callback) {
            callback(callback);
            request();
        }

        /**
         * Reuses the fragment found by tag, so repeated requests share one instance. A new
         * fragment is committed and then executed immediately, so onAttach has set its activity
         * before requestPermissions runs.
         */
        private PermissionFragment getPermissionFragment(Activity activity) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            PermissionFragment permissionHelper = (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
            boolean isNewInstance = permissionHelper == null;
            if (isNewInstance) {
                permissionHelper = new PermissionFragment();
                fragmentManager
                        .beginTransaction()
                        .add(permissionHelper, TAG)
                        .commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
            return permissionHelper;
        }
    }
}
