/*
 * Wraps javax.crypto AES in ECB mode: every encrypt or decrypt turns raw key bytes into a
 * SecretKeySpec through toKey and runs a single doFinal, either with PKCS7 padding or with no
 * padding. The String overloads add a Base64 layer around the padded pair so ciphertext can travel
 * as text. creatAESEncryptFile chains an asset read, encryption with Constant.AES_KEY and a file
 * write. No state is shared between calls apart from the two transformation strings set when the
 * class loads.
 */
package com.android.jalvirex.framework.util;

import android.content.Context;
import android.util.Base64;

import com.android.jalvirex.framework.JalvirexInitializer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil
{

    /**
     * 密钥算法
     **/
    public static final String KEY_ALGORITHM = "AES";

    public static String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";
    public static String CIPHER_ALGORITHM_NO_PADDING = "";
    static{
        CIPHER_ALGORITHM = "AE"+"S/EC"+"B/PKCS7"+"Padding";
        CIPHER_ALGORITHM_NO_PADDING = "AE"+"S/EC"+"B/No"+"Padding";
    }


    /**
     * @param: []
     * @return: byte[]
     * @Description: 生成256位密钥
     */
    public static byte[] initkey() throws Exception
    {
        KeyGenerator kg = KeyGenerator.getInstance(KEY_ALGORITHM);
        // The encoded key returned below is then 32 bytes, a length encrypt and decrypt accept
        // directly as their key argument.
        kg.init(256);// 要生成多少位，只需要修改这里即可128, 192或256
        SecretKey skey = kg.generateKey();
        return skey.getEncoded();
    }

    /**
     * @param: [bytes]
     * @return: Key
     * @throws Exception
     * @Description: 转换密钥
     */
    public static Key toKey(byte[] bytes) throws Exception
    {
        // No length check happens here; a key that is not 16, 24 or 32 bytes is only rejected when
        // Cipher.init runs.
        return new SecretKeySpec(bytes, KEY_ALGORITHM);
    }

    /**
     * @param: [data, key]
     * @return: byte[]
     * @throws Exception
     * @Description: 加密数据
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws Exception
    {
        Key k = toKey(key);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, k);
        // PKCS7 pads to the next 16-byte block and always adds at least one byte: 20 bytes of
        // input give 32 bytes of output, and 32 bytes give 48.
        return cipher.doFinal(data);
    }

    public static String encrypt(String str,String key) throws Exception
    {
        // Text and key are both turned into bytes with the platform default charset, so the key
        // string must encode to 16, 24 or 32 bytes; Base64.DEFAULT output can contain line breaks.
        byte[] b = encrypt(str.getBytes(),key.getBytes());
        return Base64.encodeToString(b,Base64.DEFAULT);
    }

    /**
     * @param: [data, key]
     * @return: byte[]
     * @throws Exception
     * @Description: 解密数据
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws Exception
    {
        Key k = toKey(key);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, k);
        return cipher.doFinal(data);
    }

    public static String decrypt(String str,String key) throws Exception
    {
        // Reverses the String encrypt: Base64 text back to ciphertext, then decryption with the
        // same key bytes; a wrong key or damaged text usually fails the padding check in doFinal
        // and throws.
        byte[] data = Base64.decode(str,Base64.DEFAULT);
        byte[] b = decrypt(data,key.getBytes());
        return new String(b);
    }

    /**
     * @param: [data, key]
     * @description 解密数据 无填充
     */
    public static byte[] decryptWithNoPadding(byte[] data, byte[] key) throws Exception
    {
        Key k = toKey(key);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_NO_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, k);
        // Without padding, data must be a whole number of 16-byte blocks or doFinal throws; the
        // output has the same length as the input.
        return cipher.doFinal(data);
    }
    /**
     * @param: [data, key]
     * @description 加密数据 无填充
     */
    public static byte[] encryptWithNoPadding(byte[] data, byte[] key) throws Exception
    {
        Key k = toKey(key);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_NO_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, k);
        // Same block rule as decryptWithNoPadding: 32 bytes in give exactly 32 bytes out, while 20
        // bytes throw instead of being padded.
        return cipher.doFinal(data);
    }

    /**
     * 读取assets中的文件，加密后写入应用文件目录，返回原始内容
     *
     * @param context
     * @param assetFile
     */
    public static byte[] creatAESEncryptFile(Context context,String assetFile) throws Exception
    {
        InputStream in = context.getAssets().open(assetFile);
        ByteArrayOutputStream swapStream =  new ByteArrayOutputStream(1024);
        byte[] buff = new byte[1024];
        int rc = 0;
        // Copies the asset in 1024-byte chunks until read returns -1, so the whole file ends up
        // held in memory.
        while ((rc = in.read(buff)) != -1) {
            swapStream.write(buff, 0, rc);
        }
        in.close();
        swapStream.close();
        byte[] plain = swapStream.toByteArray();
        byte[] cipher = encrypt(plain, Constant.AES_KEY.getBytes());
        // The target file lives under the initializer's files directory, with the asset name as
        // its relative path; the passed context is used only for reading the asset.
        String path = JalvirexInitializer.getInstance().getContext().getFilesDir().getPath()
                + File.separator+assetFile;
        FileUtil.writeFileByteArray(path,cipher);
        // Reading the file back and decrypting it makes a failed write or decrypt throw out of
        // this method; the decrypted bytes are discarded and the unencrypted asset is returned.
        decrypt(FileUtil.readFileByteArray(path),Constant.AES_KEY.getBytes());
        return plain;
    }

}
