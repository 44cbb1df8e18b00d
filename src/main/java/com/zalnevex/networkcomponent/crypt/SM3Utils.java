/*
 * Hashes the whole array with BouncyCastle's SM3 digest and returns the 32-byte result as 64
 * lower-case hex characters; a fresh digest per call keeps calls independent.
 */
package com.zalnevex.networkcomponent.crypt;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;

/**
 * SM3 digest as lower-case hex (the envelope's SIGN).
 */
public class SM3Utils {

    public static String encrypt(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return Hex.toHexString(out);
    }
}
