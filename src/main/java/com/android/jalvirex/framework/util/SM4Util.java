/*
 * Encrypts and decrypts byte arrays with the SM4 block cipher in ECB mode, using key settings kept
 * on one shared instance. Callers go through builder, which trims the key and resets the hex flag
 * and IV, then call an encrypt or decrypt method. Each call builds a fresh SM4_Context and SM4, so
 * only the key settings carry between calls. Each crypt method catches every exception, prints it
 * and returns null.
 */
package com.android.jalvirex.framework.util;

import android.text.TextUtils;

import com.jalvirex.base.security.ConvertUtil;
import com.jalvirex.base.security.sm4.SM4;
import com.jalvirex.base.security.sm4.SM4_Context;

public class SM4Util {

    private String mSecretKey = "";

    private String iv = "";

    /**
     * When true the key text is hex-decoded instead of taken as characters; builder always clears
     * it.
     */
    private boolean hexString = false;

    /**
     * Returns the shared instance in every case: an empty or wrong-length key only throws into the
     * catch below, which prints the trace.
     */
    public static SM4Util getInstance(){
        try {
            if(TextUtils.isEmpty(HOLDER.INSTANCE.getSecretKey())){
                throw new IllegalArgumentException("SM4加密key不得为空！");
            }else if(HOLDER.INSTANCE.getSecretKey().length() != 16){
                throw new IllegalArgumentException("SM4加密key长度必须是16！");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return HOLDER.INSTANCE;
    }

    /**
     * Keeps at most the first 16 characters, so a 20-character key uses characters 0 to 15; a null
     * or shorter key is stored unchanged.
     */
    public static SM4Util builder(String key){
        String keyNew = key;
        if(key != null && key.length() > 16){
            keyNew = key.substring(0, 16);
        }
        // Overwrites the shared state, so this key applies to every holder of the instance and no
        // earlier hex or IV setting carries over.
        HOLDER.INSTANCE.setSecretKey(keyNew).setHexString(false).setIv("");
        return SM4Util.getInstance();
    }

    public String getSecretKey() {
        return mSecretKey;
    }

    public SM4Util setSecretKey(String mSecretKey) {
        this.mSecretKey = mSecretKey;
        return this;
    }

    public String getIv() {
        return iv;
    }

    public SM4Util setIv(String iv) {
        this.iv = iv;
        return this;
    }

    public boolean isHexString() {
        return hexString;
    }

    public SM4Util setHexString(boolean hexString) {
        this.hexString = hexString;
        return this;
    }



    public byte[] encryptData_ECB_Bytes(byte[] plain)
            throws Exception {
        return encryptData_ECB_Bytes(plain, 0);
    }

    /**
     * The declared Exception is never thrown out of here, because failures are caught and null is
     * returned.
     */
    public byte[] encryptData_ECB_Bytes(byte[] plain, int offset)
            throws Exception {
        byte[] cipher = null;

        try {
            SM4_Context ctx = new SM4_Context();
            ctx.isPadding = true;
            // 1 = encrypt
            ctx.mode = 1;

            byte[] keyBytes;
            if (isHexString()) {
                keyBytes = ConvertUtil.hexStringToBytes(getSecretKey());
            }else {
                keyBytes = getSecretKey().getBytes();
            }

            SM4 sm4 = new SM4();
            sm4.sm4_setkey_enc(ctx, keyBytes);
            cipher = sm4.sm4_crypt_ecb(ctx, plain, offset);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipher;
    }

    public String encryptData_ECB_Str(byte[] plain,String charset) {
        return encryptData_ECB_Str(plain, charset, 0);
    }

    /**
     * A null charset falls back to ISO-8859-1, which maps each byte to exactly one char, so
     * getBytes with that charset gives back the same cipher bytes.
     */
    public String encryptData_ECB_Str(byte[] plain,String charset, int offset) {
        String cipherStr = null;

        try {
            if (charset == null) {
                charset = "ISO-8859-1";
            }

            SM4_Context ctx = new SM4_Context();
            ctx.isPadding = true;
            // 1 = encrypt
            ctx.mode = 1;

            byte[] keyBytes;
            if (isHexString()) {
                keyBytes = ConvertUtil.hexStringToBytes(getSecretKey());
            } else {
                keyBytes = getSecretKey().getBytes();
            }

            SM4 sm4 = new SM4();
            sm4.sm4_setkey_enc(ctx, keyBytes);
            byte[] cipher = sm4.sm4_crypt_ecb(ctx, plain, offset);
            cipherStr = new String(cipher, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipherStr;
    }

    public String decryptData_ECB_Str(byte[] cipher, String charset) {
        return decryptData_ECB_Str(cipher, charset, 0);
    }

    /**
     * Must use the same key text and hex setting as the encryption, with the decrypt key schedule
     * and mode 0.
     */
    public String decryptData_ECB_Str(byte[] cipher, String charset, int offset) {
        String plainStr = null;

        try {
            if (charset == null) {
                charset = "ISO-8859-1";
            }

            SM4_Context ctx = new SM4_Context();
            ctx.isPadding = true;
            // 0 = decrypt
            ctx.mode = 0;

            byte[] keyBytes;
            if (isHexString()) {
                keyBytes = ConvertUtil.hexStringToBytes(getSecretKey());
            } else {
                keyBytes = getSecretKey().getBytes();
            }

            SM4 sm4 = new SM4();
            sm4.sm4_setkey_dec(ctx, keyBytes);
            byte[] decrypted = sm4.sm4_crypt_ecb(ctx, cipher, offset);
            plainStr = new String(decrypted, charset);
            // Removes every NUL char, so "ab\0\0" becomes "ab"; trim also drops NULs, so text of
            // only NULs and spaces skips this and is returned unchanged.
            if (plainStr.trim().length() > 0) {
                plainStr = plainStr.replaceAll("\0", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return plainStr;
    }


    public byte[] decryptData_ECB_Bytes(byte[] cipher) {
        return decryptData_ECB_Bytes(cipher, 0);
    }

    /**
     * Same as decryptData_ECB_Str but returns raw bytes, with no charset decoding or NUL removal.
     */
    public byte[] decryptData_ECB_Bytes(byte[] cipher, int offset) {
        byte[] decrypted = null;
        try {
            SM4_Context ctx = new SM4_Context();
            ctx.isPadding = true;
            // 0 = decrypt
            ctx.mode = 0;

            byte[] keyBytes;
            if (isHexString()) {
                keyBytes = ConvertUtil.hexStringToBytes(getSecretKey());
            } else {
                keyBytes = getSecretKey().getBytes();
            }

            SM4 sm4 = new SM4();
            sm4.sm4_setkey_dec(ctx, keyBytes);
            decrypted = sm4.sm4_crypt_ecb(ctx, cipher, offset);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypted;
    }

    /**
     * INSTANCE is created when HOLDER is first accessed, and class initialization runs once, so
     * there is only one instance.
     */
    static class HOLDER{
        static SM4Util INSTANCE = new SM4Util();
    }

}
