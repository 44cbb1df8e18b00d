package cn.galsara.topesa;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An X.509 certificate of the store, read from Base64 text or DER bytes.
 */
public final class Certificate {
    // Names in the order of the X.509 KeyUsage bits; cRLSign is listed as "" as in CertSet.
    private static final String[] KEY_USAGES = {"digitalSignature", "nonRepudiation", "keyEncipherment",
            "dataEncipherment", "keyAgreement", "keyCertSign", "", "encipherOnly", "decipherOnly"};

    private final X509Certificate cert;

    public Certificate(String base64) throws CertApiException {
        cert = n.a(base64);
    }

    public Certificate(byte[] der) throws CertApiException {
        cert = n.a(n.b(der));
    }

    public String toBase64() {
        try {
            return n.b(cert.getEncoded());
        } catch (CertificateEncodingException e) {
            return null;
        }
    }

    /** Serial number in hex. */
    public String serialNumber() {
        return cert.getSerialNumber().toString(16);
    }

    public String issuer() {
        return cert.getIssuerX500Principal().getName();
    }

    public String subject() {
        return cert.getSubjectX500Principal().getName();
    }

    public Date notBefore() {
        return cert.getNotBefore();
    }

    public Date notAfter() {
        return cert.getNotAfter();
    }

    public String[] keyUsage() {
        List<String> usages = new ArrayList<>();
        boolean[] bits = cert.getKeyUsage();
        if (bits != null) {
            for (int i = 0; i < bits.length && i < KEY_USAGES.length; i++) {
                if (bits[i]) usages.add(KEY_USAGES[i]);
            }
        }
        return usages.toArray(new String[0]);
    }

    public String publicKeyAlg() {
        return cert.getPublicKey().getAlgorithm();
    }

    /** Decrypts with the private key of this certificate, which lives in the licensed store. */
    public byte[] decryptRaw(byte[] data) throws CertApiException {
        return d.a().a(cert, data);
    }
}
