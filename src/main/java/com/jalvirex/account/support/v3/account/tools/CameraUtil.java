/*
 * Chooses a picture size from a list of supported camera sizes, through one shared instance.
 */
package com.jalvirex.account.support.v3.account.tools;

import android.hardware.Camera.Size;

import java.util.List;

public class CameraUtil {

    private static final CameraUtil instance = new CameraUtil();

    public static CameraUtil getInstance() {
        return instance;
    }

    /**
     * The supported size equal to width x height; else the smallest one at least that large
     * with the closest aspect ratio; else the largest one.
     */
    public Size getPictureSize(List<Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        float ratio = (float) width / height;
        Size best = null;
        Size largest = sizes.get(0);
        for (Size s : sizes) {
            if (s.width == width && s.height == height) {
                return s;
            }
            // Areas are computed as long, so large width × height products can't overflow int.
            if ((long) s.width * s.height > (long) largest.width * largest.height) {
                largest = s;
            }
            // Only sizes that cover the request in both dimensions compete. The smallest
            // aspect-ratio gap wins, and on a tie the smaller area wins. Example: for 1000x700
            // (ratio 1.43), 1280x960 (gap 0.10) beats 1280x720 (gap 0.35).
            if (s.width >= width && s.height >= height) {
                if (best == null) {
                    best = s;
                } else {
                    float d = Math.abs((float) s.width / s.height - ratio);
                    float bd = Math.abs((float) best.width / best.height - ratio);
                    if (d < bd || (d == bd && (long) s.width * s.height < (long) best.width * best.height)) {
                        best = s;
                    }
                }
            }
        }
        // When nothing covers the request, the largest area is returned; for 2000x1500 out of
        // {640x480, 1920x1080} that is 1920x1080.
        return best != null ? best : largest;
    }
}
