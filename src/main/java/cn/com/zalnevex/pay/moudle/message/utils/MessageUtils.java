package cn.com.zalnevex.pay.moudle.message.utils;

/**
 * Helpers for the message list.
 */
public class MessageUtils {

    /**
     * Maps a transaction type (TXNTYPE) to the bill category code (TOPTYPE) of the bill screens:
     * B1 recharge, D1 withdraw, A1 consume, E1 refund, F1 finance, G1 photovoltaic,
     * 00 all.
     */
    public static String getBusTypeByTransType(String transType) {
        if (transType == null) {
            return "00";
        }
        switch (transType) {
            case "11":
                return "B1";
            case "12":
                return "D1";
            case "01":
            case "02":
            case "03":
            case "04":
            case "05":
            case "09":
            case "10":
            case "17":
            case "21":
            case "25":
                return "A1";
            case "14":
            case "15":
                return "E1";
            case "18":
            case "19":
            case "20":
            case "39":
            case "40":
            case "41":
            case "42":
            case "43":
                return "F1";
            case "30":
            case "38":
                return "G1";
            default:
                return "00";
        }
    }
}
