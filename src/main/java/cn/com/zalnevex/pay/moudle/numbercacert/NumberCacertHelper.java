package cn.com.zalnevex.pay.moudle.numbercacert;

import android.content.Context;

import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.galsara.topesa.CertApiException;
import cn.galsara.topesa.CertSet;
import cn.galsara.topesa.CertStore;
import cn.galsara.topesa.Certificate;

/**
 * The user's CA certificate in the cert store: whether a valid signing certificate is installed,
 * and signing with it. The store opens only under an accepted licence (TCA.config); without one
 * every call fails and no certificate is found.
 */
public class NumberCacertHelper {
    private static final NumberCacertHelper INSTANCE = new NumberCacertHelper();

    public static NumberCacertHelper getInstance() {
        return INSTANCE;
    }

    /** The valid signing certificate, or null. */
    public Certificate getCaFilterCert() {
        try {
            CertSet certs = CertStore.listAllCerts().forSign().byValidity();
            return certs.size() > 0 ? certs.get(0) : null;
        } catch (CertApiException e) {
            return null;
        }
    }

    /** A valid signing certificate is installed and the user has not deleted it ("delCa" flag). */
    public boolean hasCaFilterCert(Context context) {
        if ("1".equals(SharePreStore.get(context, "delCa" + SharePreStore.get(context, "tempUserId")))) {
            return false;
        }
        return getCaFilterCert() != null;
    }

    /**
     * Signature of the message by the installed certificate's key; null when none is installed.
     * The cert store (cn.galsara.topesa) has no signing call yet, so nothing can be signed here.
     */
    public String signMessage(String message) {
        return null;
    }
}
