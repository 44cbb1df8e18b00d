/*
 * Contract for a string key-value store. It has plain save, load, remove and clear operations and
 * a separate pair for content stored in encrypted form.
 */
package com.android.thinkive.framework.storage;

/**
 * 键值存储
 */
public interface IStorage {

    void saveData(String key, String value);

    String loadData(String key);

    void removeData(String key);

    void clear();

    void saveEncryptData(String key, String content);

    String getDecryptData(String key);
}
