/*
 * Electricity type constants, two meter kinds plus two cities, each holding a fixed Chinese label
 * that getKey returns to satisfy BaseEnum.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean.enums;

import cn.com.zalnevex.pay.activity.treasure.bean.enums.BaseEnum;

public enum EleType implements BaseEnum {
    INTELLIGENCE("智能电表"),

    NONINTELLIGENCE("非智能电表"),

    /**
     * 地市
     */
    BEIJING("北京"),

    TIANJIN("天津");

    private String key;

    EleType(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
