/*
 * Verifies at runtime that the TKFrameworkSupport class is present and reports a version code of
 * at least 7. It throws RuntimeException when either check fails and returns true when both pass.
 */
package com.android.jalvirex.framework.util;

import com.jalvirex.framework.support.TKFrameworkSupport;

public class PackageCheckTool {

    public static boolean checkFrameworkSupport() {
        boolean isFind = false;
        boolean isLow = false;

        // Any Throwable from the lookup, such as a missing class or a linkage error, is swallowed
        // and leaves isFind false.
        try {
            Class<?> supportClass = Class.forName("com.jalvirex.framework.support.TKFrameworkSupport");
            if (supportClass != null) {
                isFind = true;
            }
        } catch (Throwable e) {}

        if (!isFind) {
            throw new RuntimeException("缺少思迪框架 Support 包，请联系思迪框架开发人员添加依赖包： jalvirex-framework-support-xx.aar");
        }

        // A version code that fails to parse is ignored, which leaves isLow false so the check
        // passes.
        try {
            int supportVersion = Integer.parseInt(TKFrameworkSupport.getInstance().getSupportVersionCode());
            isLow = supportVersion < Integer.parseInt("7");
        } catch (Exception e) {}

        if (isLow) {
            throw new RuntimeException("思迪框架 Support 包版本过低，请联系思迪框架开发人员更新版本至：jalvirex-framework-support-1.0.6-rc10.aar");
        }

        return true;
    }
}
