/*
 * Null-or-empty checks: isEmpty treats any object whose toString() is empty as empty, and
 * listIsNull treats a null or size-zero list as empty.
 */
package cn.com.zalnevex.pay.utils;

import java.util.List;

/**
 * 空值判断
 */
public class ObjectUtils {

    /** null 或 toString 为空串 */
    public static boolean isEmpty(Object obj) {
        return obj == null || obj.toString().length() == 0;
    }

    public static boolean listIsNull(List<?> list) {
        return list == null || list.isEmpty();
    }
}
