/*
 * Encrypts bytes with AES in GCM mode under a key derived from the given bytes.
 */
package com.android.jalvirex.framework.util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DESUtil {

    /** AES/GCM/NoPadding 加密（密钥取 key 的 SHA-256，随机 12 字节 IV 置于密文前），失败返回 null */
    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // SHA-256 always gives 32 bytes, so any key length yields an AES-256 key; a fresh
            // random IV each call makes equal inputs give different outputs.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES"), new GCMParameterSpec(128, iv));
            byte[] out = cipher.doFinal(data);
            // Output is IV (12) + ciphertext + 16-byte tag: 10 input bytes give 38 bytes, and a
            // decrypter must take the first 12 as the IV.
            return ByteBuffer.allocate(iv.length + out.length).put(iv).put(out).array();
        } catch (Exception e) {
            Log.e("AES encrypt failed", e);
            return null;
        }
    }
}
