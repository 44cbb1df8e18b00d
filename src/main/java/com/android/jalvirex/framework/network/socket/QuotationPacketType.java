/*
 * Two quotation protocol kinds, each carrying the name of the config it is read from.
 */
package com.android.jalvirex.framework.network.socket;

/**
 * 行情协议类型，各自对应 res/xml 下的一份行情配置
 */
public enum QuotationPacketType {
    STANDARD("quote_config"),
    HK("hk_config");

    private final String configName;

    QuotationPacketType(String configName) {
        this.configName = configName;
    }

    public String getConfigName() {
        return configName;
    }
}
