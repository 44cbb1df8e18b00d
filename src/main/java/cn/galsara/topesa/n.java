/*
 * Converts between Base64 text and bytes, and parses Base64 X.509 certificates, turning decode or
 * parse failures into CertApiException with ERR_CONV_CERT.
 */
package cn.galsara.topesa;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

/**
 * Encoding helpers: Base64 text to bytes, Base64 certificate to X509Certificate.
 */
final class n {
    private n() {
    }

    static byte[] c(String base64) {
        // Null input gives an empty array. The MIME decoder also skips line breaks inside the
        // trimmed text.
        if (base64 == null) return new byte[0];
        return Base64.getMimeDecoder().decode(base64.trim());
    }

    static String b(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    static X509Certificate a(String base64) throws CertApiException {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(c(base64)));
        } catch (CertificateException | IllegalArgumentException e) {
            // Bad Base64 from c() raises IllegalArgumentException, so both kinds of failure share
            // one code and keep their cause.
            throw new CertApiException(TCAErrCode.ERR_CONV_CERT, e);
        }
    }
}
