/*
 * Wraps SM4Engine in BouncyCastle's CBC mode with PKCS7 padding and converts between strings and
 * cipher text. The two-argument methods take the key from the caller and the IV from the SM4_IV
 * config value. The four-argument methods take both and encode the cipher text as hex or Base64.
 * Each call builds a new cipher, so calls share no state.
 */
package com.zalnevex.networkcomponent.crypt;

import cn.com.zalnevex.pay.utils.PropertiesUtil;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.Charset;

/**
 * SM4-CBC with PKCS7 padding. Text is UTF-8; the cipher text is Base64 (or hex when asked).
 * Key and IV of the envelope come from the config keys SM4_KEY / SM4_IV (16 characters each).
 */
public class SM4Utils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] createSM4Key() {
        // The key is the UTF-8 bytes of the config value; SM4Engine.init rejects anything but 16
        // bytes, so the value must encode to exactly 16 bytes.
        return PropertiesUtil.getConfigProperties("SM4_KEY").getBytes(UTF8);
    }

    private static byte[] createSM4Iv() {
        // BouncyCastle's CBC mode also rejects an IV whose length differs from the 16-byte block.
        return PropertiesUtil.getConfigProperties("SM4_IV").getBytes(UTF8);
    }

    public static String encryptCBC(String plainText, byte[] key) {
        return encryptCBC(plainText, key, createSM4Iv(), false);
    }

    public static String decryptCBC(String cipherText, byte[] key) {
        return decryptCBC(cipherText, key, createSM4Iv(), false);
    }

    public static String encryptCBC(String plainText, byte[] key, byte[] iv, boolean hexString) {
        byte[] out = crypt(true, plainText.getBytes(UTF8), key, iv);
        return hexString ? Hex.toHexString(out) : new String(Base64.encode(out), UTF8);
    }

    public static String decryptCBC(String cipherText, byte[] key, byte[] iv, boolean hexString) {
        byte[] in = hexString ? Hex.decode(cipherText) : Base64.decode(cipherText);
        return new String(crypt(false, in, key, iv), UTF8);
    }

    private static byte[] crypt(boolean encrypt, byte[] in, byte[] key, byte[] iv) {
        PaddedBufferedBlockCipher cipher =
                new PaddedBufferedBlockCipher(new CBCBlockCipher(new SM4Engine()), new PKCS7Padding());
        cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
        // getOutputSize allows for the padding; for example, 20 plain bytes pad to 32, and 16 pad
        // to 32 because a full padding block is added.
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int len = cipher.processBytes(in, 0, in.length, out, 0);
        try {
            // On encryption doFinal writes the padding block; on decryption it checks and strips
            // the padding, and a bad pad surfaces as IllegalStateException.
            len += cipher.doFinal(out, len);
        } catch (InvalidCipherTextException e) {
            throw new IllegalStateException("SM4 " + (encrypt ? "encrypt" : "decrypt") + " failed", e);
        }
        // After decryption len is smaller than the buffer, because the padding was stripped, so
        // only the bytes actually produced are copied out.
        byte[] result = new byte[len];
        System.arraycopy(out, 0, result, 0, len);
        return result;
    }
}
