/*
 * Wraps SM4 for strings. The key comes from secretKey, read as hex when hexString is set and as
 * raw string bytes otherwise, and each call builds a new padded SM4_Context. Encryption turns
 * UTF-8 plaintext into Base64 ciphertext and decryption reverses it. Any failure is printed and
 * reported as null.
 */
package com.jalvirex.base.security.sm4;

import com.jalvirex.base.security.ConvertUtil;

import java.util.Base64;

/**
 * SM4 ECB 字符串加解密：密文以 Base64 表示；hexString 为 true 时密钥按十六进制解析
 */
public class SM4Utils {
    private String secretKey = "";

    private boolean hexString = false;

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setHexString(boolean hexString) {
        this.hexString = hexString;
    }

    private byte[] keyBytes() {
        // getBytes() uses the platform default charset. The result must be exactly 16 bytes, for
        // example 16 ASCII characters when hexString is false.
        return hexString ? ConvertUtil.hexStringToBytes(secretKey) : secretKey.getBytes();
    }

    public String encryptData_ECB(String plainText) {
        try {
            SM4_Context ctx = new SM4_Context();
            ctx.isPadding = true;
            ctx.mode = SM4.SM4_ENCRYPT;
            SM4 sm4 = new SM4();
            sm4.sm4_setkey_enc(ctx, keyBytes());
            byte[] encrypted = sm4.sm4_crypt_ecb(ctx, plainText.getBytes("UTF-8"), 0);
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String decryptData_ECB(String cipherText) {
        try {
            SM4_Context ctx = new SM4_Context();
            ctx.isPadding = true;
            ctx.mode = SM4.SM4_DECRYPT;
            SM4 sm4 = new SM4();
            sm4.sm4_setkey_dec(ctx, keyBytes());
            // The MIME decoder ignores line breaks and other characters outside the Base64
            // alphabet, so wrapped ciphertext still decodes.
            byte[] decrypted = sm4.sm4_crypt_ecb(ctx, Base64.getMimeDecoder().decode(cipherText), 0);
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
