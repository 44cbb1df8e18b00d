/*
 * Gives enums one getKey method that returns each constant's associated string.
 */
package cn.com.zalnevex.pay.activity.treasure.bean.enums;

/**
 * 枚举基类
 */

public interface BaseEnum {
    String getKey();
}
