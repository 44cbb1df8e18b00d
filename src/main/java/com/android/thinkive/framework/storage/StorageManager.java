/*
 * A singleton built when the class loads, routing encrypted saves, decrypted reads and removals
 * either to a database-backed store or to the process-wide memory store. Only these operations are
 * exposed, not the plain loadData or saveData.
 */
package com.android.thinkive.framework.storage;

import com.android.jalvirex.framework.JalvirexInitializer;

/**
 * 数据持久化管理器
 */
public class StorageManager {

    /**
     * 单例
     */
    private static final StorageManager sInstance = new StorageManager();

    /**
     * 实现IStorage的持久化存储器
     */
    private DatabaseStorage mDataStorage;
    /**
     * Its map is static, so what is saved here is shared with any other MemoryStorage in the
     * process.
     */
    private MemoryStorage mMemoryStorage;

    /**
     * The instance is built when the class loads, so JalvirexInitializer must already hold a
     * context before the first access.
     */
    public static synchronized StorageManager getInstance() {
        return sInstance;
    }

    private StorageManager() {
        // The database store needs the application context from JalvirexInitializer.
        mDataStorage = new DatabaseStorage(JalvirexInitializer.getInstance().getContext());
        mMemoryStorage = new MemoryStorage();
    }

    public void encrySaveToDisk(String key, String contentJson) {

        mDataStorage.saveEncryptData(key, contentJson);
    }

    public String getDiskEncryData(String key) {

        // When decryption fails, the raw stored text is returned instead.
        return mDataStorage.getDecryptData(key);
    }

    public void encrySaveToMemory(String key, String value) {

        // Memory values last only as long as the process; an empty key is ignored.
        mMemoryStorage.saveEncryptData(key, value);
    }

    public String getMemoryEncryData(String key) {

        return mMemoryStorage.getDecryptData(key);
    }

    /**
     * Removals take the key as is, with no encryption step.
     */
    public void removeMemoryData(String key) {

        mMemoryStorage.removeData(key);
    }

    public void removeDiskData(String key) {

        mDataStorage.removeData(key);
    }

}
