// Stand-in for an obfuscated class of the certificate SDK that cn.galsara.topesa calls
// (cn.b.c.d.a): decrypts with the symmetric key in CBC mode with PKCS#5 padding (JCE). A "DES"
// key longer than 8 bytes is triple DES; a missing IV is all zeros.
package cn.b.c.d;

import java.security.GeneralSecurityException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class a {
    private final String algorithm;
    private final byte[] key;
    private final byte[] iv;

    public a(String algorithm, byte[] key, byte[] iv) {
        this.algorithm = "DES".equals(algorithm) && key != null && key.length > 8 ? "DESede" : algorithm;
        this.key = key;
        this.iv = iv;
    }

    public byte[] a(byte[] data) throws IllegalBlockSizeException, BadPaddingException {
        try {
            Cipher cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
            byte[] ivBytes = iv != null ? iv : new byte[cipher.getBlockSize()];
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, algorithm), new IvParameterSpec(ivBytes));
            return cipher.doFinal(data);
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(algorithm + ": " + e.getMessage(), e);
        }
    }
}
