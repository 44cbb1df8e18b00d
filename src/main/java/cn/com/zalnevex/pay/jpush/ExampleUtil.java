package cn.com.zalnevex.pay.jpush;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Push helpers.
 */
public class ExampleUtil {

    /** Characters that push tags and aliases may hold: letters, digits, CJK, _!@#$&*+=.| */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        Matcher m = TAG_ALIAS.matcher(s);
        return m.matches();
    }
}
