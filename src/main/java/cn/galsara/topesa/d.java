/*
 * A singleton key manager. Each method except the store-name list first checks TCA.isLicensed()
 * and then either fails or returns an empty result. Certificate, key and request lookups throw a
 * not-found code, id lookups return -1, verification returns false and the seven-argument call
 * returns null. The store-name list skips the licence check and always returns an empty array.
 */
package cn.galsara.topesa;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Key manager of the stores (keys, certificates, requests). The stores open only under an accepted
 * licence; TCA refuses every licence here, so no store is listed and every key call fails with
 * ERR_LICENSE.
 */
final class d {
    private static final d INSTANCE = new d();

    private d() {
    }

    static d a() {
        return INSTANCE;
    }

    /**
     * Each store method calls this first, so an unlicensed caller gets ERR_LICENSE before any
     * store-specific result.
     */
    private void check() throws CertApiException {
        if (!TCA.isLicensed()) throw new CertApiException(TCAErrCode.ERR_LICENSE);
    }

    /** Names of the stores. */
    String[] b() {
        // Returns an empty array rather than null, so callers can loop over it directly; no
        // licence check is made here.
        return new String[0];
    }

    List<java.security.cert.Certificate> a(String store) throws CertApiException {
        check();
        throw new CertApiException(TCAErrCode.ERR_NOTFIND_CERTSTORE);
    }

    X509Certificate a(String store, int keyId) throws CertApiException {
        check();
        throw new CertApiException(TCAErrCode.ERR_NOTFIND_KEY);
    }

    int a(String store, X509Certificate cert) throws CertApiException {
        check();
        // Once licensed, this returns -1 for any store and certificate.
        return -1;
    }

    int b(String store) throws CertApiException {
        check();
        return -1;
    }

    boolean a(X509Certificate cert, boolean verify) throws CertApiException {
        check();
        return false;
    }

    Object a(X509Certificate cert, X509Certificate signCert, String cipher, byte[] seal, byte[] iv,
             String keyAlg, byte[] encKey) throws CertApiException {
        check();
        // Once licensed, this returns null instead of throwing.
        return null;
    }

    byte[] a(String store, String subject, String keyType, int keyLen, String alg, String cn) throws CertApiException {
        check();
        throw new CertApiException(TCAErrCode.ERR_NOTFIND_CERTSTORE);
    }

    byte[] b(String store, java.security.cert.Certificate cert) throws CertApiException {
        check();
        throw new CertApiException(TCAErrCode.ERR_NOTFIND_CERTSTORE);
    }

    byte[] a(X509Certificate cert, byte[] data) throws CertApiException {
        check();
        throw new CertApiException(TCAErrCode.ERR_NOTFIND_KEY);
    }
}
