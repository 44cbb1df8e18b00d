package cn.com.zalnevex.pay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.mca.Province;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 *
 * 字符串辅助类
 *
 */
public class StringUtils {

    public static String getStringOutE(String paramStr) {
        // new BigDecimal(String) accepts scientific notation, so "1.5E+3" becomes "1500";
        // non-numeric text throws NumberFormatException and null throws as well.
        BigDecimal db = new BigDecimal(paramStr);
        return db.toPlainString();
    }

    public static boolean isNotEmpty(String str) {
        // Trimming first means whitespace-only text counts as empty, so "  " gives false; the
        // result is always the inverse of isEmpty.
        return (str != null) && (!"".equals(str.trim()));
    }

    public static boolean isEmpty(String param) {
        if (param == null || "".equals(param.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 拼装字符串，将 {i} 替换为第 i 个参数
     */
    public static String format(String func, Object... params) {
        // Placeholders are numbered from zero in argument order, so format("{0}-{1}", "a", "b")
        // gives "a-b"; each replace covers every occurrence of that placeholder, and a null
        // argument throws at toString.
        int i = 0;
        for (Object param : params) {
            func = func.replace("{" + i + "}", param.toString());
            i++;
        }
        return func;
    }

    public static String getValue(Object object) {
        // Only an actual String passes through; a number or any other object gives null, unlike
        // string(), which returns its text.
        if (object instanceof String) {
            return (String) object;
        } else {
            return null;
        }
    }

    public static String formatDate(Map<String, Object> data) {
        String day = null;
        try {
            // The cast needs the value to be a Double: an Integer or Long, a missing key or a null
            // map all end in the catch, and the method returns "".
            Double d = (Double) data.get("time");
            // The value is read as milliseconds since the epoch, with any fraction dropped by
            // longValue, and it is formatted in the device's default time zone.
            Date date = new Date(d.longValue());
            // "HH" is the 24-hour clock, so 01:00 and 13:00 print differently.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            day = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day == null ? "" : day;
    }

    public static String int2String(Object obj) {
        String value = "";
        // "null".equals(obj) matches only a String whose text is exactly null, so a textual null
        // placeholder also yields "".
        if (obj == null || ("null").equals(obj)) {
            return value;
        }
        try {
            value = String.valueOf(obj);
            if (value != null) {
                // Everything before the first dot is kept without rounding: 12.9 becomes "12" and
                // -3.5 becomes "-3".
                if (value.indexOf(".") > -1) {
                    value = value.substring(0, value.indexOf("."));
                }
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static String string2Date(Object obj) {
        String value = "";
        if (obj == null || ("null").equals(obj)) {
            return value;
        }
        try {
            value = String.valueOf(obj);
            if (value != null) {
                // Only the first ten characters are kept, so text laid out as yyyy-MM-dd HH:mm:ss
                // is cut down to its yyyy-MM-dd part.
                if (value.length() > 10) {
                    value = value.substring(0, 10);
                }
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static String string(Object obj) {
        String value = "";
        if (obj == null || ("null").equals(obj)) {
            return value;
        }
        try {
            value = String.valueOf(obj);
        } catch (Exception e) {
        }
        return value;
    }

    public static double toDouble(Object obj) {
        double value = 0;
        if (obj == null || ("null").equals(obj)) {
            return value;
        }
        try {
            // The value is parsed from the object's text, so both numeric Strings and Numbers
            // work; unparsable text is logged and 0 is returned, the same result as a real zero.
            value = Double.valueOf(obj + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int toInteger(Object obj) {
        int value = 0;
        if (obj == null || ("null").equals(obj)) {
            return value;
        }
        try {
            // Integer.valueOf rejects decimal text, so a Double 5.0 (text "5.0") fails and gives
            // 0; cutting the fraction first with int2String avoids this.
            value = Integer.valueOf(obj + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String amtToStr(double amt, int scale) {
        BigDecimal bigDecimal;
        try {
            bigDecimal = new BigDecimal(amt);
            // HALF_DOWN with the given scale also pads with zeros: amtToStr(3.14159, 2) gives
            // "3.14" and amtToStr(5, 2) gives "5.00"; NaN or infinity throws in the constructor
            // and gives "0.00".
            bigDecimal = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_DOWN);
            return bigDecimal + "";
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00";
        }
    }

    public static String ObToAmtStr(Object amt, int scale) {
        // string() turns null or "null" into "", which returns "0.00" here; other non-numeric text
        // throws NumberFormatException from Double.valueOf, and this method does not catch it.
        String str = StringUtils.string(amt);
        if (str.length() == 0) {
            return "0.00";
        }
        return StringUtils.amtToStr(Double.valueOf(str), scale);
    }

    public static String parseTime(String str) {
        // The fallback is the current local time in the same 14-digit layout, and it is used when
        // the input is null or not exactly 14 characters long.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String current = sdf.format(new Date());
        try {
            if (str == null || str.length() != 14) {
                str = current;
            }
            // The 14 digits yyyyMMddHHmmss become "yyyy/MM/dd", a newline, then "HH:mm"; the
            // seconds are dropped.
            return str.substring(0, 4) + "/" + str.substring(4, 6)
                    + "/" + str.substring(6, 8) + "\n" + str.substring(8, 10)
                    + ":" + str.substring(10, 12);
        } catch (Exception e) {
            e.printStackTrace();
            return current;
        }
    }

    /***
     * 验证 手机号码是否合法
     */
    public static Boolean isMobileNO(String mobiles) {
        // The whole string must be eleven ASCII digits starting with 1, with no spaces, separators
        // or country code; null throws NullPointerException.
        Pattern p = Pattern.compile("^1[0-9][0-9]\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /***
     * 验证 验证码是否合法
     */
    public static Boolean isverifyCode(String verifyCode) {
        // Exactly six ASCII digits match; null throws.
        Pattern p = Pattern.compile("^\\d{6}$");
        Matcher m = p.matcher(verifyCode);
        return m.matches();
    }


    /**
     * 判断邮箱是否合法
     */
    public static boolean isEmail(String email) {
        Pattern p = Pattern.compile("[\\w[.-]]+@[\\w[.-]]+\\.[\\w]+");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 判断是否为合法网址
     */
    public static boolean isUrl(String url) {
        Pattern p = Pattern.compile("[a-zA-z]+://[^\\s]*");
        Matcher m = p.matcher(url);
        return m.matches();
    }

    /***
     * 验证更新时的版本号
     */
    public static boolean confirmUpdate(String oldVerison,
                                        String newVerison) {
        // The dot is escaped because split takes a regex; segment counts must match, so "1.2"
        // against "1.2.0" gives false.
        String[] old_version = oldVerison.split("\\.");
        String[] new_version = newVerison.split("\\.");
        int ln_old = old_version.length;
        int ln_new = new_version.length;
        boolean result = false;
        if (ln_old == ln_new) {
            for (int i = 0; i < ln_new; i++) {
                // The first differing segment decides: "1.2.3" to "1.3.0" gives true, "1.3.0" to
                // "1.2.9" gives false, and equal versions give false; a non-numeric segment throws
                // NumberFormatException.
                if (Integer.parseInt(old_version[i])
                        - Integer.parseInt(new_version[i]) < 0) {
                    result = true;
                    break;
                } else if (Integer.parseInt(old_version[i])
                        - Integer.parseInt(new_version[i]) > 0) {
                    result = false;
                    break;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /***
     * 脱敏手机号码
     */
    public static String blurMobileNo(String mobile) {
        String pre = "";
        String suffer = "";
        // Only 11-character input is masked, so "13800001234" becomes "138****1234"; anything else
        // gives "".
        if (null != mobile && mobile.length() == 11) {
            pre = mobile.substring(0, 3);
            suffer = mobile.substring(mobile.length() - 4, mobile.length());
        } else {
            return "";
        }
        mobile = pre + "****" + suffer;
        return mobile;
    }

    /***
     * 脱敏银行卡号码
     */
    public static String blurBankNumber(String cardNo) {
        String encryCardNo = "";
        if (null == cardNo || cardNo.length() == 0) {
            return "";
        }
        // Stars replace all but the first four and last four characters, so a 16-digit card shows
        // four digits, eight stars and four digits; input shorter than four characters throws
        // StringIndexOutOfBoundsException.
        int num = cardNo.length() - 8;
        for (int i = 0; i < num; i++) {
            encryCardNo += "*";
        }
        encryCardNo = cardNo.substring(0, 4) + encryCardNo
                + cardNo.substring(cardNo.length() - 4, cardNo.length());
        return encryCardNo;
    }

    // 元转化分
    public static String str2long(String value) {


        // The pattern allows an optional minus sign, an integer part without leading zeros (or a
        // single 0), and at most two decimals: "12.5" gives "1250" and "0.07" gives "7", while
        // "012" or "1.234" throw. Because of the two-decimal limit, longValue drops no fraction.
        if (!Pattern.matches("(-)?(([1-9]\\d*)|0)(\\.\\d{1,2})?", value)) {
            throw new RuntimeException("金额格式错误");
        }
        return String.valueOf(new BigDecimal(value).multiply(BigDecimal.valueOf(100)).longValue());
    }

    /**
     * 金额数字转字符串，保留两位小数
     */
    public static String long2str(long value) {
        // Dividing a long by 100 is always exact, and setScale pads to two places, so 1250 gives
        // "12.50" and 7 gives "0.07".
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(100)).setScale(2, BigDecimal
                .ROUND_DOWN).toString();
    }

    /**
     * 字符串转化bitmap图片
     *
     * @param string base64 字符串
     * @return 解码后的 bitmap，失败时为 null
     */
    public static Bitmap stringtoBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Bad Base64 throws IllegalArgumentException, which is caught here, and
            // decodeByteArray returns null for bytes that are not an image, so null covers both
            // failures.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 金额单位转换，将分单位换元
     */
    public static String fen2str(String fen) {
        double fen_dou = Double.parseDouble(fen);
        // Locale.US fixes the dot as the decimal separator on any device locale, so "1250" gives
        // "12.50"; non-numeric text throws NumberFormatException.
        DecimalFormat dFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return dFormat.format(fen_dou / 100.00);
    }


    /**
     * 转换为货币显示方式
     */
    public static String getMoneyDisplay(BigDecimal value) {


        // The value is divided by 100 and then truncated with ROUND_DOWN, so 12345 gives "123.45"
        // and 12345.9 gives "123.45"; a null value throws at divide.
        BigDecimal currency = value.divide(BigDecimal.valueOf(100));
        if (currency == null) {
            return "0.00";
        } else {
            return currency.setScale(2, BigDecimal.ROUND_DOWN).toString();
        }
    }

    /**
     * 获得订单号
     */
    public static String getOrder_id() {

        // The result is the current time in milliseconds as text, so two calls in the same
        // millisecond return the same value.
        String order_id = new StringBuffer().append(System.currentTimeMillis()).toString();

        return order_id;
    }

    /**
     * 验证数据
     */
    public static String check(Object obj) {
        // Only a non-empty String is returned, with its whitespace kept; numbers and other objects
        // give "".
        if (obj != null && (obj instanceof String)) {
            if (obj.toString().length() > 0) {
                return obj.toString();
            }
        }
        return "";
    }

    public static String getMoney(String value) {
        // A leading + or - is split off and put back in front, and only the unsigned rest goes to
        // MoneyUtil.getBalanceDisplay with scale 2; null throws.
        if (!value.startsWith("+") && !value.startsWith("-")) {
            return MoneyUtil.getBalanceDisplay(value, 2);
        } else {
            return value.substring(0, 1) + MoneyUtil.getBalanceDisplay(value.substring(1, value.length()), 2);
        }
    }

    /**
     * The result of Province.getProvince for this name is compared with the province argument, and
     * only that province allows account codes that contain a dot.
     */
    private static String STR_NAME_BEIJING = "北京";

    /**
     * The checks run in order and stop at the first failure, each showing its own toast: province
     * present, code present, 6 to 16 characters long, and no dot unless the province matches. The
     * BaseFragment overload below applies the same rules.
     */
    public static boolean checkInputAccountCode(String province, String accountCode, BaseActivity fragment) {
        if (TextUtils.isEmpty(province)) {
            fragment.alertToast(R.string.toast_empty_province_bind);
            return false;
        }
        if (TextUtils.isEmpty(accountCode)) {
            fragment.alertToast(R.string.toast_empty_account_bind);
            return false;
        }
        if (accountCode.length() < 6 || accountCode.length() > 16) {
            fragment.alertToast("请输入正确的用电户号");
            return false;
        }
        if (accountCode.contains(".") && !province.equals(Province.getProvince(STR_NAME_BEIJING))) {
            fragment.alertToast("请输入正确的用电户号!");
            return false;
        }
        return true;
    }

    public static String getMon(String str) {
        // Characters 4 and 5 are returned, which is the month in yyyyMMdd text; input shorter than
        // six characters throws.
        return str.substring(4, 6);
    }

    public static String format(String temp) {
        // yyyyMMdd becomes yyyy-MM-dd and any extra characters are ignored. A call with a single
        // String argument selects this overload over format(String, Object...), because Java
        // prefers fixed-arity methods.
        return temp.substring(0, 4) + "-" + temp.substring(4, 6) + "-" + temp.substring(6, 8);
    }


    public static String getShortUrlAppendFoot(String url, int maxLength, String footer) {
        // Text longer than maxLength is cut to maxLength characters plus footer, so the result is
        // longer than maxLength; a null or empty footer becomes "...", and a null url comes back
        // unchanged.
        if (!TextUtils.isEmpty(url) && url.length() > maxLength) {
            if (TextUtils.isEmpty(footer)) {
                footer = "...";
            }
            url = url.substring(0, maxLength) + footer;
        }
        return url;
    }

    public static String getUUID() {
        // Removing the hyphens leaves the 32 lowercase hex digits of a random UUID.
        return String.valueOf(UUID.randomUUID()).replace("-", "");
    }


    public static String convertToString(String[] strArr) {
        String str = "";
        // A null or empty array gives "", and null elements are appended as the text "null" by
        // StringBuffer.append.
        if (strArr != null && strArr.length > 0) {
            int len = strArr.length;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < len; i++) {
                sb.append(strArr[i]);
            }
            str = sb.toString();
        }
        return str;
    }

    public static boolean isStartWithHttp(String imageUrl) {
        if (isEmpty(imageUrl)) {
            return false;
        }
        // The prefix check is case-sensitive, so "https" URLs pass and "HTTP" does not.
        return imageUrl.startsWith("http");

    }

    public static String getAddrWithStar(String addr) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(addr)) {
            int len = addr.length();
            // Text over 15 characters becomes its first four characters, six stars and its last
            // five, 15 characters in all; null or empty input is returned as it came.
            if (len > 15) {
                builder.append(addr.substring(0, 4)).append("******").append(addr.substring(len - 5, len));
                addr = builder.toString();
            }
            return addr;
        } else {
            return addr;
        }
    }

    public static String getAddrWithStarForShort(String addr) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(addr)) {
            int len = addr.length();
            // Same as getAddrWithStar, but the threshold is 13 and four stars are used, giving 13
            // characters.
            if (len > 13) {
                builder.append(addr.substring(0, 4)).append("****").append(addr.substring(len - 5, len));
                addr = builder.toString();
            }
            return addr;
        } else {
            return addr;
        }
    }

    public static boolean isChinese(char c) {
        // The middle dot counts as a name character, as in transliterated names.
        if (c == '·') {
            return true;
        }
        // Accepts the CJK Unified Ideographs block U+4E00 to U+9FFF, and the surrogate halves of
        // rarer ideographs beyond U+FFFF that some names use.
        if ((c >= 0x4e00) && (c <= 0x9fff) || Character.isSurrogate(c)) {
            return true;
        }
        return false;
    }

    public static boolean isNumber(String str) {
        boolean re = false;
        Pattern pNumber = null;
        Matcher mNumber = null;
        try {
            // One or more ASCII digits must match; empty text gives false, and null throws inside
            // the try and gives false.
            pNumber = Pattern.compile("[0-9]+");
            mNumber = pNumber.matcher(str);
            re = mNumber.matches();
        } catch (Exception e) {
            re = false;
        }
        return re;
    }

    public static boolean isNumberNew(String str) {
        // The first pattern accepts integers without leading zeros, such as "-42". The second
        // accepts decimals and zero, such as "1.5", "0.25" and "0", so "01" gives false. Null
        // throws.
        boolean pNumber = Pattern.compile("^-?[1-9]\\d*$").matcher(str).find();
        boolean negative = Pattern.compile("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$").matcher(str).find();

        return pNumber || negative;
    }

    public static boolean isEnglish(int c) {
        // Only ASCII letters count; accented and full-width letters do not.
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    public static boolean isName(String str) {
        if (str == null || "".equals(str.trim())) {
            return false;
        }
        // Every character must be a CJK character, surrogate or middle dot (through isChinese), an
        // ASCII letter, a dot or a space; a single digit or other symbol rejects the name.
        for (int i = 0; i < str.length(); i++) {
            if ("·".equals(str.charAt(i))
                    || isChinese(str.charAt(i))
                    || "·".equals(str.charAt(i))
                    || isChinese(str.charAt(i))
                    || str.charAt(i) == '.'
                    || isChinese(str.charAt(i))
                    || isEnglish(str.charAt(i))
                    || str.charAt(i) == ' ') {
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Same checks and toasts as the BaseActivity overload, for callers that are fragments.
     */
    public static boolean checkInputAccountCode(String province, String number, BaseFragment fragment) {
        if (TextUtils.isEmpty(province)) {
            fragment.alertToast(R.string.toast_empty_province_bind);
            return false;
        }
        if (TextUtils.isEmpty(number)) {
            fragment.alertToast(R.string.toast_empty_account_bind);
            return false;
        }
        if (number.length() < 6 || number.length() > 16) {
            fragment.alertToast("请输入正确的用电户号");
            return false;
        }
        if (number.contains(".") && !province.equals(Province.getProvince(STR_NAME_BEIJING))) {
            fragment.alertToast("请输入正确的用电户号!");
            return false;
        }
        return true;
    }

    public static String int2Two(int number) {
        // Values below 10 get a leading zero, so 7 gives "07" and 12 gives "12".
        if (number < 10) {
            return "0" + number;
        }
        return number + "";
    }

    /**
     * 脱敏显示：11 位时保留前 3 后 3 位，否则保留首尾各 1 位
     */
    public static String encryptShow(String url) {
        // Null, empty or text shorter than three characters gives "".
        if (url == null || "".equals(url) || url.length() < 3) {
            return "";
        }
        // Eleven characters keep the first three and last three around five stars. Any other
        // length keeps only the first and last characters around a fixed 16 stars, so "abcd"
        // becomes "a****************d".
        if (url.length() == 11) {
            url = url.substring(0, 3) + "*****" + url.substring(url.length() - 3, url.length());
        } else {
            url = url.substring(0, 1) + "****************" + url.substring(url.length() - 1, url.length());
        }
        return url;
    }

    /**
     * 比较版本号：相同或解析失败返回 0，当前版本较新返回 -1，否则返回 1
     */
    public static int compareVersionName(String currentVersion, String releaseVersion) {
        int currentLen;
        int releaseLen;
        try {
            // Equal text returns 0 before any parsing.
            if (currentVersion.equals(releaseVersion)) {
                return 0;
            }
            String[] version1Array = currentVersion.split("\\.");
            String[] version2Array = releaseVersion.split("\\.");
            int minLen = Math.min(version1Array.length, version2Array.length);

            // Segments are compared as numbers, so "1.10" against "1.9" gives -1; null input or a
            // non-numeric segment throws and the catch returns 0.
            for (int index = 0; index < minLen; index++) {
                int current = Integer.valueOf(version1Array[index]);
                int release = Integer.valueOf(version2Array[index]);
                if (current > release) {
                    return -1;
                }
                if (current < release) {
                    return 1;
                }
            }
            currentLen = version1Array.length;
            releaseLen = version2Array.length;
        } catch (Exception e) {
            return 0;
        }
        // When all shared segments are equal, a longer current version gives -1, and otherwise the
        // result is 1: "1.2.1" against "1.2" gives -1, and "1.2" against "1.2.0" gives 1.
        if (currentLen > releaseLen) {
            return -1;
        }
        return 1;
    }


    /**
     * 单位m 精度 0.0
     */
    public static String formatUnitM(long length) {
        // The length is divided by 1,000,000 in float and formatted to one decimal place with the
        // default locale and HALF_EVEN rounding, so 2,500,000 gives "2.5".
        float unit = 1000.0f * 1000.0f;
        float value = length / unit;

        DecimalFormat dFormat = new DecimalFormat("0.0");
        return dFormat.format(value);
    }

}
