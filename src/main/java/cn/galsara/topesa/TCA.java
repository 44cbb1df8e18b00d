package cn.galsara.topesa;

import android.content.Context;

/**
 * Entry of the cert store SDK: config must accept the licence before any store can be used.
 * Stand-in: the licence server can't be reached here, so every licence is refused.
 */
public final class TCA {
    private static boolean licensed = false;

    private TCA() {
    }

    public static void config(String licence, Context context) throws CertApiException {
        licensed = false;
        throw new CertApiException(TCAErrCode.ERR_LICENSE);
    }

    static boolean isLicensed() {
        return licensed;
    }
}
