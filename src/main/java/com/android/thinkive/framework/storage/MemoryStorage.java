/*
 * Stores key/value strings in a static HashMap for the life of the process. It offers
 * AES-plus-Base64 encrypted variants alongside plain reads and writes.
 */
package com.android.thinkive.framework.storage;

import android.text.TextUtils;
import android.util.Base64;

import com.android.jalvirex.framework.util.AESUtil;
import com.android.jalvirex.framework.util.Constant;
import com.android.jalvirex.framework.util.Log;

import java.util.HashMap;

/**
 * 内存存储器，加密存储采用AES加密
 */

public class MemoryStorage implements IStorage {

    /**
     * The map is static, so every MemoryStorage instance reads and writes the same entries, and
     * clear empties them for all instances.
     */
    private static HashMap<String, String> dataCache = new HashMap<String, String>();

    @Override
    public String loadData(String Key) {

        return dataCache.get(Key);
    }

    @Override
    public void clear() {

        dataCache.clear();
    }

    @Override
    public void removeData(String Key) {

        dataCache.remove(Key);
    }

    @Override
    public String getDecryptData(String key) {

        // A missing key gives null. Any error from decoding or decrypting is caught, and the
        // stored value, possibly null, is returned.
        String value = dataCache.get(key);
        try {
            value = new String(AESUtil.decrypt(Base64.decode(value, Base64.DEFAULT), Constant.AES_KEY.getBytes()));
        } catch (Exception e) {
            Log.w("MemoryStorage 尝试解密数据失败，直接返回源数据。");
        }
        return value;
    }

    @Override
    public void saveEncryptData(String key, String content) {

        // Unlike DatabaseStorage, an empty key stores nothing and empty content stores ""
        // unencrypted. A failed encryption leaves any earlier value for the key in place.
        if (!TextUtils.isEmpty(key)) {

            if (TextUtils.isEmpty(content)) {
                dataCache.put(key, "");
            } else {
                //采用AES加密算法
                try {
                    String encryptContent = Base64.encodeToString(AESUtil.encrypt(content.getBytes(), Constant.AES_KEY.getBytes()), Base64.DEFAULT);
                    dataCache.put(key, encryptContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void saveData(String key, String value) {
        // A null or empty key is only logged. A null value is saved as "", so loadData returns ""
        // rather than null for that key.
        if (key == null || TextUtils.isEmpty(key)) {
            Log.w("error,save data key = null 0r key = empty");
        } else {
            if (value == null) {
                value = "";
            }
            dataCache.put(key, value);
        }
    }
}
