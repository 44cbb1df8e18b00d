/*
 * Subclassed per request; PermissionsManager calls at most one of these two methods for each
 * request it parks or grants at once.
 */
package com.jalvirex.fxc.open.base.grand;

/**
 * 权限申请结果：全部授予回调 onGranted，任一被拒回调 onDenied
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
