/*
 * Maps fee-type and bill-status codes to Chinese display text with plain string compares. Null or
 * unknown codes never throw.
 */
package cn.com.zalnevex.pay.utils;

/**
 * Turns bill codes into display text. Fee types: 01 电, 02 水, 03 燃气, 04 暖气; status 01 欠费, else 已缴.
 */
public class TransUtils {

    /** 费用类别名称 */
    public static String getType(String bussType) {
        if ("01".equals(bussType)) {
            return "电费";
        } else if ("02".equals(bussType)) {
            return "水费";
        } else if ("03".equals(bussType)) {
            return "燃气费";
        } else if ("04".equals(bussType)) {
            return "暖气费";
        }
        // An unknown or null type gives "".
        return "";
    }

    /** 用量加单位 */
    public static String getUnit(String useCount, String bussType) {
        String count = useCount == null ? "" : useCount;
        if ("01".equals(bussType)) {
            return count + "度";
        } else if ("02".equals(bussType)) {
            return count + "吨";
        } else if ("03".equals(bussType)) {
            return count + "立方米";
        }
        // Type 04 and unknown types get no unit. A null useCount gives just the unit, e.g. "度".
        return count;
    }

    /** 账单状态 */
    public static String getPayType(String status) {
        // Any status other than "01", null included, reads as paid.
        return "01".equals(status) ? "未缴费" : "已缴费";
    }
}
