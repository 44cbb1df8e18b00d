/*
 * Wraps SM2 and SM4 behind string-in, string-out calls. SM2 takes hex keys and UTF-8 text.
 * Ciphertext from both algorithms leaves and enters in ConvertUtil's byteToAsccIIString form, so
 * each encrypt here must be paired with the matching decrypt here.
 */
package com.jalvirex.base.security.adapt;

import com.jalvirex.base.security.ConvertUtil;
import com.jalvirex.base.security.sm2.SM2Utils;
import com.jalvirex.base.security.sm4.SM4Utils;

import java.io.IOException;

import java.util.Base64;

public class SMSecurityCAdapt {

    public static String sm2Encrypt(String publicKey, String data) throws Exception {
        byte[] data1 = data.getBytes("UTF-8");
        byte[] publicData = ConvertUtil.hexStringToBytes(publicKey);
        return SM2Utils.encrypt(publicData, data1);
    }

    public static String sm2Decrypt(String privateKey, String data) throws IOException {
        byte[] data1 = ConvertUtil.ascIIStringToByte(data);
        byte[] privateData = ConvertUtil.hexStringToBytes(privateKey);
        byte[] resultData = SM2Utils.decrypt(privateData, data1);
        return new String(resultData, "UTF-8");
    }

    public static String sm4Encrypt(String seckey, String source) throws IOException {
        SM4Utils sm4Utils = new SM4Utils();
        sm4Utils.setSecretKey(seckey);
        sm4Utils.setHexString(false);
        String result = sm4Utils.encryptData_ECB(source);
        // encryptData_ECB returns Base64 text. Decoding it to raw bytes lets the SM4 result use
        // the same string form as the SM2 output.
        byte[] byte1 = Base64.getMimeDecoder().decode(result);
        return ConvertUtil.byteToAsccIIString(byte1);
    }

    public static String sm4Dncrypt(String seckey, String source) throws IOException {
        SM4Utils sm4Utils = new SM4Utils();
        sm4Utils.setSecretKey(seckey);
        sm4Utils.setHexString(false);
        byte[] data = ConvertUtil.ascIIStringToByte(source);
        // Reverses sm4Encrypt by turning the bytes back into the Base64 text that decryptData_ECB
        // expects.
        String encodeStrs = Base64.getEncoder().encodeToString(data);
        return sm4Utils.decryptData_ECB(encodeStrs);
    }
}
