package com.jalvirex.account.v4.mobile.account.certificate;

import android.content.Context;
import android.util.Base64;

import org.bouncycastle.jce.PKCS10CertificationRequest;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.security.auth.x500.X500Principal;

/**
 * Makes the key pair and PKCS#10 request for the user's certificate. It is bound to a licence
 * (the LICENSE setting); the licence can't be verified here, so getInstance refuses (null).
 */
public class CertificateManager {

    private KeyPair keyPair;

    private CertificateManager() {
    }

    /** Null when the licence is not valid; no licence is accepted here. */
    public static CertificateManager getInstance(Context context, String license) {
        return null;
    }

    /** A new key pair (RSA of the given size) and its PKCS#10 request for CN=userId, Base64. */
    public String createP10(Context context, String userId, String signAlgorithm, int keySize) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(keySize);
        keyPair = generator.generateKeyPair();
        PKCS10CertificationRequest request = new PKCS10CertificationRequest(signAlgorithm,
                new X500Principal("CN=" + userId), keyPair.getPublic(), null, keyPair.getPrivate());
        return Base64.encodeToString(request.getEncoded(), Base64.NO_WRAP);
    }
}
