/*
 * Receives a permission request's outcome as three lists of PermissionInfo.
 */
package htjc.pay.base.permission.callback;

import htjc.pay.base.permission.PermissionInfo;

import java.util.List;

public interface PermissionOriginResultCallBack {

    void onResult(List<PermissionInfo> permissionGranted, List<PermissionInfo> permissionDenied, List<PermissionInfo> permissionRational);

}
