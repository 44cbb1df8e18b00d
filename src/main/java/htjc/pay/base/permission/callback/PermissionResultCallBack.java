package htjc.pay.base.permission.callback;

/**
 * The no-argument and varargs onPermissionGranted are separate callbacks. LocationHelper starts
 * locating only in the varargs one.
 */
public interface PermissionResultCallBack {

    /**
     * 监测状态
     */
    void onPermissionGranted();

    /**
     * 权限组授权成功
     * @param grantedPermission 权限组
     */
    void onPermissionGranted(String... grantedPermission);

    /**
     * 权限组接受部分权限, 拒绝部分权限
     * @param deniedPermission 权限组
     */
    void onRationalShow(String... deniedPermission);

    /**
     * 权限组拒绝
     * @param deniedPermission 权限组
     */
    void onPermissionDenied(String... deniedPermission);
}
