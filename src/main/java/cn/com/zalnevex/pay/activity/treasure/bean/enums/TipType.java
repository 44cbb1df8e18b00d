/*
 * Two tip dialog kinds, each carrying a fixed Chinese text that getKey returns for that constant.
 */
package cn.com.zalnevex.pay.activity.treasure.bean.enums;

/**
 * 提示框类型
 */

public enum TipType implements BaseEnum {
    /**
     * 提示框类型
     */
    AUTH_SUCCESS("实名认证成功"),
    AUTH_FAILED("实名认证失败");

    private String key;

    TipType(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
