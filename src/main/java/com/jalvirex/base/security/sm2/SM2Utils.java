/*
 * Generates SM2 key pairs as hex strings and encrypts or decrypts with the shared SM2 curve
 * instance. Encrypt drives a Cipher through Init_enc, Encrypt and Dofinal in that order and emits
 * C1 || C2 || C3. Decrypt splits that layout by fixed sizes and runs Init_dec, Decrypt and
 * Dofinal. It rejects the result unless the recomputed 32-byte C3 matches the stored one.
 * getPublicKey rebuilds the hex encoded point from separate X and Y hex, the same form
 * generateKeyPair stores under the publicKey entry.
 */
package com.jalvirex.base.security.sm2;

import com.jalvirex.base.security.ConvertUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;

/**
 * 非对称加密算法sm2
 */
public class SM2Utils {
    public static final String PAIR_PUBLIC_KEY = "publicKey";
    public static final String PAIR_PUBLIC_KEY_X = "publicKeyX";
    public static final String PAIR_PUBLIC_KEY_Y = "publicKeyY";
    public static final String PAIR_PRIVATE_KEY = "privateKey";

    /**
     * 生成key
     */
    public static Map<String, String> generateKeyPair() {
        SM2 sm2 = SM2.Instance();
        AsymmetricCipherKeyPair key = sm2.ecc_key_pair_generator.generateKeyPair();
        ECPrivateKeyParameters ecpriv = (ECPrivateKeyParameters) key.getPrivate();
        ECPublicKeyParameters ecpub = (ECPublicKeyParameters) key.getPublic();
        BigInteger privateKey = ecpriv.getD();
        ECPoint publicKey = ecpub.getQ();
        // toByteArray is signed, so a coordinate whose top bit is set gains a leading zero byte.
        // For example it yields 33 bytes instead of 32, which shows as a "00" hex prefix.
        String publicKeyX = ConvertUtil.byteToHex(publicKey.getX().toBigInteger().toByteArray());
        String publicKeyY = ConvertUtil.byteToHex(publicKey.getY().toBigInteger().toByteArray());

        String hasPublicKeyX = publicKeyX;
        String hasPublicKeyY = publicKeyY;

        // Only that one sign byte is dropped. getPublicKey reads the hex as unsigned, so both
        // forms give the same point.
        if (publicKeyX.startsWith("00")) {
            hasPublicKeyX = publicKeyX.substring(2);
        }
        if (publicKeyY.startsWith("00")) {
            hasPublicKeyY = publicKeyY.substring(2);
        }
        Map<String, String> keyResult = new HashMap<String, String>();
        keyResult.put(PAIR_PUBLIC_KEY, ConvertUtil.byteToHex(publicKey.getEncoded()));
        keyResult.put(PAIR_PUBLIC_KEY_X, hasPublicKeyX);
        keyResult.put(PAIR_PUBLIC_KEY_Y, hasPublicKeyY);
        // The private key keeps any sign byte. Decrypt parses it with signum 1, so the extra byte
        // does not change the value there.
        keyResult.put(PAIR_PRIVATE_KEY, ConvertUtil.byteToHex(privateKey.toByteArray()));
        return keyResult;
    }

    /**
     * 加密
     */
    public static String encrypt(byte[] publicKey, byte[] data) throws IOException {
        if (publicKey == null || publicKey.length == 0) {
            return null;
        }

        if (data == null || data.length == 0) {
            return null;
        }

        // Encrypt transforms source in place into C2, and the copy leaves the caller's array
        // unchanged.
        byte[] source = new byte[data.length];
        System.arraycopy(data, 0, source, 0, data.length);

        Cipher cipher = new Cipher();
        SM2 sm2 = SM2.Instance();
        ECPoint userKey = sm2.ecc_curve.decodePoint(publicKey);

        ECPoint c1 = cipher.Init_enc(sm2, userKey);

        cipher.Encrypt(source);

        byte[] c3 = new byte[32];
        cipher.Dofinal(c3);

        byte[] byte_a = c1.getEncoded();

        byte[] byte_concat = ConvertUtil.concatAll(byte_a, source, c3);
        return ConvertUtil.byteToAsccIIString(byte_concat);
    }

    /**
     * 解密
     */
    public static byte[] decrypt(byte[] privateKey, byte[] encryptedData) throws IOException {
        if (privateKey == null || privateKey.length == 0) {
            return null;
        }

        if (encryptedData == null || encryptedData.length == 0) {
            return null;
        }

        // C1 takes a fixed 65 bytes and C3 the last 32. With 100 bytes of input, C2 is 100 - 65 -
        // 32 = 3 bytes; input under 97 bytes gives a negative length and the allocation throws.
        byte[] byte_a = new byte[65];
        System.arraycopy(encryptedData, 0, byte_a, 0, 65);
        byte[] byte_b = new byte[encryptedData.length - 65 - 32];
        System.arraycopy(encryptedData, 65, byte_b, 0, byte_b.length);
        byte[] byte_c = new byte[32];

        System.arraycopy(encryptedData, encryptedData.length - 32, byte_c, 0, byte_c.length);

        SM2 sm2 = SM2.Instance();
        BigInteger userD = new BigInteger(1, privateKey);

        ECPoint c1 = sm2.ecc_curve.decodePoint(byte_a);
        Cipher cipher = new Cipher();
        cipher.Init_dec(userD, c1);
        cipher.Decrypt(byte_b);

        byte[] c3 = new byte[32];
        cipher.Dofinal(c3);

        // MessageDigest.isEqual compares all bytes instead of stopping at the first difference. A
        // mismatch means the key is wrong or the data was altered, and no plaintext is returned.
        if (!MessageDigest.isEqual(c3, byte_c)) {
            throw new IOException("SM2 decryption failed: C3 does not match");
        }

        return byte_b;
    }

    /**
     * 根据x y 获取publickey
     */
    public static String getPublicKey(String x, String y) {
        SM2 sm2 = SM2.Instance();
        BigInteger bigInteger_x = new BigInteger(1, ConvertUtil.hexStringToBytes(x));
        BigInteger bigInteger_y = new BigInteger(1, ConvertUtil.hexStringToBytes(y));

        // createPoint with compression off, so getEncoded here gives the same encoding as the
        // publicKey entry from generateKeyPair.
        ECPoint p2 = sm2.ecc_curve.createPoint(bigInteger_x, bigInteger_y, false);
        return ConvertUtil.byteToHex(p2.getEncoded());
    }
}
