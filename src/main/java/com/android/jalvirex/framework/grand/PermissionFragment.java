/*
 * A headless fragment runs runtime permission requests for its host activity and reports the
 * outcome through an IPermissionCallback. requestPermissions drops permissions that
 * TKPermission.isGranted already reports as granted and asks the system only for the rest. It
 * stores the callback so that onRequestPermissionsResult can later sort the results into denied
 * and no-rationale lists. Retaining the instance keeps that stored callback across configuration
 * changes, and the remaining overrides forward lifecycle events to the SensorsData tracking
 * helper.
 */
package com.android.jalvirex.framework.grand;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {
    /**
     * Tags requests made here; results arriving with any other request code are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x111;
    /**
     * Set in onAttach and read by requestPermissions, so a request must only run after the
     * fragment is attached.
     */
    private Activity mActivity;
    /**
     * A single slot that each request overwrites, so overlapping requests report only to the most
     * recent callback.
     */
    private IPermissionCallback mPermissionCallBack;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Example: asking for camera and location with camera already granted sends only location to
     * the system; if both are granted, onGrant fires at once with no dialog. Below Android 6.0 the
     * callback is granted without any check.
     */
    protected void requestPermissions(String[] permissions, IPermissionCallback callback) {
        if (overMarshmallow()) {
            List<String> requestPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (!TKPermission.isGranted(permission, mActivity)) {
                    requestPermissions.add(permission);
                }
            }
            mPermissionCallBack = callback;
            if (requestPermissions.isEmpty()) {
                if (mPermissionCallBack != null) {
                    mPermissionCallBack.onGrant();
                }
                return;
            }
            String[] splitPermissions = new String[requestPermissions.size()];
            requestPermissions(requestPermissions.toArray(splitPermissions), PERMISSION_REQUEST_CODE);
        } else if (callback != null) {
            callback.onGrant();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array produces no callback at all.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            if (mPermissionCallBack != null) {
                onRequestPermissionsResult(permissions, grantResults);
            }
        }
    }

    /**
     * Walks permissions and grantResults as parallel arrays. When anything is denied,
     * needShowRationale (if non-empty) is always called before onDenied, and onDenied receives
     * every denied permission, including those passed to needShowRationale.
     */
    private void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        List<String> deniedPermissions = new ArrayList<>();
        List<String> needShowRationalePermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {// 有权限没有通过
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.isEmpty()) {
            mPermissionCallBack.onGrant();// 权限授权全部通过后回调
        } else {
            for (String permission : deniedPermissions) {
                if (!shouldShowRequestPermissionRationale(permission)) {// 被拒绝并且选择不在询问时最终会返回false
                    needShowRationalePermissions.add(permission);
                }
            }
            if (!needShowRationalePermissions.isEmpty()) {
                mPermissionCallBack.needShowRationale(needShowRationalePermissions);
            }
            mPermissionCallBack.onDenied(deniedPermissions);
        }
    }

    boolean overMarshmallow() {
        // 只适配Android 6.0或更高的权限申请
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the following overrides only add tracking calls after the normal lifecycle
        // handling.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
