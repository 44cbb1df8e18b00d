package com.android.jalvirex.framework.grand;

import java.util.List;

/**
 * 权限申请结果回调
 */
public interface IPermissionCallback {

    /** 全部权限已授予 */
    void onGrant();

    /** 被拒绝且需要向用户解释的权限 */
    void needShowRationale(List<String> permissions);

    /** 被拒绝的权限 */
    void onDenied(List<String> permissions);
}
