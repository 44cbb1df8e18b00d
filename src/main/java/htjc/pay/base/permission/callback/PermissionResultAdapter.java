/*
 * Implements every PermissionResultCallBack method as a no-op, so subclasses override only the
 * callbacks they need.
 */
package htjc.pay.base.permission.callback;

public abstract class PermissionResultAdapter implements PermissionResultCallBack {

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onPermissionGranted(String... grantedPermission) {
    }

    @Override
    public void onRationalShow(String... deniedPermission) {
    }

    @Override
    public void onPermissionDenied(String... deniedPermission) {
    }

}
