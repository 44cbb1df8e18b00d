/*
 * Runs a runtime permission request from a retained fragment and reports the outcome to an
 * IPermissionCallback. requestPermissions first drops permissions already granted, and onGrant is
 * called at once if none remain or the device is below Android 6.0. Otherwise the platform request
 * starts, and onRequestPermissionsResult answers the stored callback, collecting denied
 * permissions and, among them, those that get no rationale. The fragment must be attached before
 * requesting, since the grant check uses the attached activity.
 */
package com.jalvirex.framework.support.grand;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 上面的权限,需要fragment处理,然后根据结果返回
 *
 */
public class PermissionFragment extends Fragment {

    private Activity mActivity;

    private IPermissionCallback mPermissionCallBack;

    /**
     * Tags this fragment's request, so results that carry any other request code are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 273;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the stored callback across configuration changes while the
        // system dialog is open.
        setRetainInstance(true);
    }


    /**
     * 开始申请权限
     *
     * @param permissions 权限
     */
    protected void requestPermissions(String[] permissions, IPermissionCallback callback) {

        if (overMarshmallow()) {

            //尚未获取到的权限
            List<String> permissionDeniedList = new ArrayList<>();
            for (String permission : permissions) {
                //判断是否已经获取到了权限
                if (!TKPermission.isGranted(permission, mActivity)) {
                    permissionDeniedList.add(permission);
                }
            }

            // The callback is stored before the request so the later result can reach it; a null
            // callback makes the result handler skip reporting.
            this.mPermissionCallBack = callback;
            if (permissionDeniedList.isEmpty()) {
                //已经拥有全部权限
                if (callback != null) {
                    mPermissionCallBack.onGrant();
                }
            } else {
                // Calls the platform Fragment overload that takes a request code, not this method.
                requestPermissions(permissionDeniedList.toArray(new String[permissionDeniedList.size()]), PERMISSION_REQUEST_CODE);
            }

        } else {
            //说明当前版本在6.0以前,直接返回给对应的监听器中
            if (callback != null) {
                callback.onGrant();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //判断requestCode
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            if (mPermissionCallBack != null) {
                onRequestPermissionsResult(permissions, grantResults);
            }
        }
    }


    /**
     * 上面数据的处理返回
     */
    private void onRequestPermissionsResult(String[] permissions, int[] grantResults) {

        //被拒绝的权限
        List<String> deniedPermissionsList = new ArrayList<>();
        //永远不弹出提示的
        List<String> alwaysAskList = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            //说明拒绝了
            if (grantResults[i] != 0) {
                //保存了被拒绝的权限
                deniedPermissionsList.add(permissions[i]);
            }
        }


        //为空时说明全部通过
        if (deniedPermissionsList.isEmpty()) {

            mPermissionCallBack.onGrant();
        } else {


            /**
             * 筛选出不再提示的权限
             */
            for (String permission : deniedPermissionsList) {
                // After a denial, false here means the system will not show the request dialog for
                // this permission again, so only the settings screen can grant it.
                if (!shouldShowRequestPermissionRationale(permission)) {
                    alwaysAskList.add(permission);
                }
            }

            if (!alwaysAskList.isEmpty()) {
                //这个方法将本次拒绝并不再提示的权限回调到界面上，你需要在这里显示dialog解释应该给于此权限，并且引导用户到设置中去手动设置
                mPermissionCallBack.needShowRationale(alwaysAskList);
            }
            // onDenied always follows with every denied permission, including those already passed
            // to needShowRationale.
            mPermissionCallBack.onDenied(deniedPermissionsList);
        }
    }


    boolean overMarshmallow() {
        // Runtime permissions start at API 23 (Android 6.0).
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Like the overrides below, this only forwards the lifecycle event to the analytics
        // auto-tracking helper.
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
