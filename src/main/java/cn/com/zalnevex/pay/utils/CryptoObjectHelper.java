/*
 * Builds a CryptoObject for fingerprint authentication around an AES/CBC/PKCS7 cipher. The
 * cipher's key lives in the Android Keystore under one fixed alias and can only be used after user
 * authentication. The constructor loads the keystore, and buildCryptoObject creates the key on
 * first use and initialises an encrypting cipher with it.
 */
package cn.com.zalnevex.pay.utils;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * 指纹验证用的 CryptoObject：AndroidKeyStore 中需用户验证的 AES 密钥；
 * 指纹或锁屏变更后密钥失效，抛出 "touch past due."
 */
@TargetApi(Build.VERSION_CODES.M)
public class CryptoObjectHelper {

    private static final String KEY_NAME = "cn.com.zalnevex.pay.fingerprint_key";
    private static final String KEYSTORE_NAME = "AndroidKeyStore";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    private final KeyStore keystore;

    public CryptoObjectHelper() throws Exception {
        keystore = KeyStore.getInstance(KEYSTORE_NAME);
        // The Android Keystore takes no stream or password, so load(null) just makes it ready.
        keystore.load(null);
    }

    public FingerprintManager.CryptoObject buildCryptoObject() throws Exception {
        return new FingerprintManager.CryptoObject(createCipher(true));
    }

    private Cipher createCipher(boolean retry) throws Exception {
        Key key = getKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (KeyPermanentlyInvalidatedException e) {
            keystore.deleteEntry(KEY_NAME);
            if (retry) {
                createKey();
            }
            throw new Exception("touch past due.", e);
        }
        return cipher;
    }

    private Key getKey() throws Exception {
        if (!keystore.isKeyEntry(KEY_NAME)) {
            createKey();
        }
        return keystore.getKey(KEY_NAME, null);
    }

    private void createKey() throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_NAME);
        // Requiring user authentication binds the key to the enrolled credentials, which is why it
        // can be permanently invalidated.
        keyGen.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .build());
        keyGen.generateKey();
    }
}
