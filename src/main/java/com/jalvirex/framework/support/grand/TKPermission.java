/*
 * Checks and requests Android runtime permissions for an activity. `with` returns a Builder that
 * collects permission names and a callback. `request` then moves to the main thread and passes
 * both to a PermissionFragment kept under a fixed tag in the activity's FragmentManager.
 * `isGranted` is a standalone check that needs no builder.
 */
package com.jalvirex.framework.support.grand;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

/**
 * 使用方法：TKPermission.with(this)
 * .permissions(new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_WIFI_STATE}).
 * callback(mCallback).
 * request();
 */
public class TKPermission {

    private static final String TAG = "TKPermission";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Below API 23 this returns true without a lookup. Otherwise the check used depends on the
     * app's target SDK, not the device's API level.
     */
    public static boolean isGranted(String permission, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        }
    }


    public static class Builder {
        /**
         * Starts as an empty array, so request works even if no permissions were set; passing an
         * explicit null array replaces it with null.
         */
        private String[] permissions = new String[]{};
        private IPermissionCallback callback = null;
        private Activity mActivity;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder callback(IPermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public void request() {
            // Off the main thread, the fragment lookup and request are posted to the activity's UI
            // thread, so the fragment transaction runs there.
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

        public void request(IPermissionCallback callback) {
            // The callback stays stored on the builder, so a later plain request() reuses it.
            callback(callback);
            request();
        }

        private PermissionFragment getPermissionFragment(Activity activity) {
            FragmentManager fm = activity.getFragmentManager();
            String tag = TAG;
            // Reusing the fragment found by tag keeps a single request fragment per activity
            // across calls.
            PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new PermissionFragment();
                fm.beginTransaction().add(fragment, tag).commit();
                // Runs the add right away, so the new fragment is attached before
                // requestPermissions is called on it.
                fm.executePendingTransactions();
            }
            return fragment;
        }
    }
}
