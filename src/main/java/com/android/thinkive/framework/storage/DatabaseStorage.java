/*
 * Stores key/value strings in the ThinkiveDatabase map table. It offers an AES-plus-Base64 pair
 * for encrypted values and plain IStorage methods that read and write the stored text as is.
 */
package com.android.thinkive.framework.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.thinkive.framework.db.ThinkiveDatabase;
import com.android.jalvirex.framework.util.AESUtil;
import com.android.jalvirex.framework.util.Constant;
import com.android.jalvirex.framework.util.Log;

/**
 * 数据库存储器，加密存储采用AES加密
 */
public class DatabaseStorage implements IStorage {

    private ThinkiveDatabase mJalvirexDatabase;

    public DatabaseStorage(Context context) {

        mJalvirexDatabase = ThinkiveDatabase.getInstance(context);
    }

    /**
     * An empty key or content, or a failed encryption, stores the content unencrypted; the row is
     * written in every case.
     */
    public void saveEncryptData(String key, String content) {

        String encryptContent = content;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(content)) {
            try {
                // Text becomes bytes through the platform default charset, the same one
                // getDecryptData uses to rebuild it.
                encryptContent = Base64.encodeToString(AESUtil.encrypt(content.getBytes(), Constant.AES_KEY.getBytes()), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mJalvirexDatabase.insertMapData(key, encryptContent);
    }

    public String getDecryptData(String key) {

        // Any failure, such as a value saved unencrypted through saveData, is caught, and the
        // stored text is returned unchanged.
        String decryptContent = mJalvirexDatabase.getMapData(key);
        try {
            decryptContent = new String(AESUtil.decrypt(Base64.decode(decryptContent, Base64.DEFAULT), Constant.AES_KEY.getBytes()));
        } catch (Exception e) {
            Log.w("DatabaseStorage 尝试解密数据失败，直接返回源数据。");
        }
        return decryptContent;
    }

    /**
     * There is no decryption here, so a value saved by saveEncryptData comes back as Base64
     * ciphertext.
     */
    @Override public String loadData(String key) {
        return mJalvirexDatabase.getMapData(key);
    }

    @Override public void removeData(String key) {
        mJalvirexDatabase.deleteMapData(key);
    }

    @Override public void saveData(String key, String value) {
        mJalvirexDatabase.insertMapData(key, value);
    }

    @Override public void clear() {
        mJalvirexDatabase.deleteAllMapData();
    }
}
