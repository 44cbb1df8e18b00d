/*
 * Process-wide singleton holding the session AES key for the C-order socket; buildAESKey stores
 * the key and getAESKey hands it back.
 */
package com.android.jalvirex.framework.network.socket;

/**
 * C 模式委托 socket 的会话 AES 密钥（认证应答下发）
 */
public class COrderSocketHelper {

    private static final COrderSocketHelper sInstance = new COrderSocketHelper();

    private String mAESKey;
    private String mIv;

    public static COrderSocketHelper getInstance() {
        return sInstance;
    }

    public void buildAESKey(String key, String iv) {
        // Surrounding whitespace is trimmed; a null key stays null.
        mAESKey = key == null ? null : key.trim();
        mIv = iv;
    }

    public String getAESKey() {
        return mAESKey;
    }
}
