/*
 * Checks a resident ID number in order: length, digits, birth date, region prefix and, for 18
 * characters, the check character, returning the message of the first check that fails. A 15-digit
 * number is first widened to 17 digits by putting "19" before its two-digit year.
 */
package cn.com.zalnevex.pay.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号校验（15 位或 18 位）
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final String PROVINCE_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /** 合法时返回空串，否则返回错误说明 */
    public static String IDCardValidate(String idCard) throws ParseException {
        if (idCard == null) {
            return "身份证号码长度应该为15位或18位。";
        }
        // Upper-casing makes a final lower-case 'x' count as 'X'.
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        // "110105491231002" becomes "11010519491231002", so both lengths share the birth-date and
        // region checks.
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6, 15);
        if (!body.matches("\\d+")) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }
        String birth = body.substring(6, 14);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as 19990230 instead of rolling them over.
        f.setLenient(false);
        Date date;
        try {
            date = f.parse(birth);
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        int year = Integer.parseInt(birth.substring(0, 4));
        if (year < 1900 || date.after(new Date())) {
            return "身份证生日不在有效范围。";
        }
        // Wrapping the code in commas matches only a whole two-digit entry.
        if (!PROVINCE_CODES.contains("," + body.substring(0, 2) + ",")) {
            return "身份证地区编码错误。";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // Each of the first 17 digits is weighted, and the sum mod 11 picks the expected last
            // character.
            if (CHECK_CODES[sum % 11] != id.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
