/*
 * Exposes native HMAC, 3DES, signing, cipher-text and key-storage routines as static Java methods.
 * The native library is loaded when the class is first used. Each public method forwards directly
 * to a native call, and the shorter overloads fill in false or null for the arguments they omit.
 * Results come back either as a String or as an int code together with text written into a
 * caller-supplied StringBuffer.
 */
package cn.zalreria.iprotect.utils;

import android.content.Context;

public class AlgUtils {
    public static final String MD5WithRSA = "MD5WithRSA_BC";
    public static final String SHA1WithRSA = "SHA1WithRSA_BC";

    private static native String getNative3DES(boolean z, String str);

    private static native int getNativeCipherText(String str, String str2, String str3, String str4, String str5, StringBuffer stringBuffer);

    private static native String getNativeHMAC(boolean z, String str);

    private static native String getNativeSign(boolean z, String str, String str2);

    private static native int readNativeKeyInfo(Context context, String str, StringBuffer stringBuffer);

    private static native int saveNativeKeyInfo(Context context, String str, String str2);

    static {
        // If the library cannot be loaded, class initialization fails and none of these methods
        // are usable.
        System.loadLibrary("iProtectSGCC");
    }

    public static String getHMAC(String str) {
        // The single-argument form always passes false as the flag.
        return getHMAC(false, str);
    }

    public static String getHMAC(boolean z, String str) {
        return getNativeHMAC(z, str);
    }

    public static String get3DES(boolean z, String str) {
        return getNative3DES(z, str);
    }

    public static String get3DES(String str) {
        return get3DES(false, str);
    }

    public static String getSignData(boolean z, String str, String str2) {
        return getNativeSign(z, str, str2);
    }

    public static int getCipherText(String str, String str2, String str3, StringBuffer stringBuffer) {
        // Passes null for the second and third native arguments; the five-argument form below
        // passes null only for the third.
        return getNativeCipherText(str, null, null, str2, str3, stringBuffer);
    }

    public static int getCipherText(String str, String str2, String str3, String str4, StringBuffer stringBuffer) {
        return getNativeCipherText(str, str2, null, str3, str4, stringBuffer);
    }

    public static int getCipherText(String str, String str2, String str3, String str4, String str5, StringBuffer stringBuffer) {
        return getNativeCipherText(str, str2, str3, str4, str5, stringBuffer);
    }

    /**
     * Saves and reads key info under the fixed label "ZalreRia", so both calls always use the
     * same entry.
     */
    public static int saveKeyInfo(Context context, String str) {
        return saveNativeKeyInfo(context, "ZalreRia", str);
    }

    public static int readKeyInfo(Context context, StringBuffer stringBuffer) {
        return readNativeKeyInfo(context, "ZalreRia", stringBuffer);
    }
}
