/*
 * Converts dp to pixels with the system display metrics rather than a particular context's.
 */
package com.zalnevex.htjcadsdk.banner.banner.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class BannerUtils {
    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
