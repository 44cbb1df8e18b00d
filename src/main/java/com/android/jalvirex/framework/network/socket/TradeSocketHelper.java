/*
 * Process-wide singleton holding the trade socket's session AES key; buildAESKey stores it and
 * getAESKey returns it.
 */
package com.android.jalvirex.framework.network.socket;

/**
 * 交易 socket 的会话 AES 密钥（认证应答下发）
 */
public class TradeSocketHelper {

    private static final TradeSocketHelper sInstance = new TradeSocketHelper();

    private String mAESKey;
    private String mIv;

    public static TradeSocketHelper getInstance() {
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
