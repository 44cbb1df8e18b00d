/*
 * Encrypts and decrypts data longer than one RSA block: the input is cut into chunks sized from
 * the key modulus, each chunk goes through doFinal, and the outputs are joined in order.
 */
package com.android.jalvirex.framework.util;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.interfaces.RSAKey;

import javax.crypto.Cipher;

/**
 * RSA 加解密，按密钥长度分段处理
 */
public class RSAUtil {
    public static final String PKCS1Padding = "RSA/ECB/PKCS1Padding";

    public static byte[] encrypt(Key key, byte[] data, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 每段最多 模长-11 字节
        return doFinalBlocks(cipher, data, keyBytes(key) - 11);
    }

    public static byte[] decrypt(Key key, byte[] data, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Ciphertext chunks are a full modulus long; with a 1024-bit key they are 128 bytes each,
        // while encryption used 128 - 11 = 117-byte plaintext chunks.
        return doFinalBlocks(cipher, data, keyBytes(key));
    }

    private static int keyBytes(Key key) {
        // The key must implement RSAKey or the cast throws; a 2048-bit modulus gives 256.
        return ((RSAKey) key).getModulus().bitLength() / 8;
    }

    private static byte[] doFinalBlocks(Cipher cipher, byte[] data, int block) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty data skips the loop and returns an empty array; the last chunk may be shorter than
        // block.
        for (int off = 0; off < data.length; off += block) {
            out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
        }
        return out.toByteArray();
    }
}
