/*
 * Stores values in one private preferences file. Every save uses apply, which updates the
 * in-memory values at once and writes to disk in the background. A Serializable object is turned
 * into bytes by Java serialization, then into a single-line Base64 string saved under the key;
 * getSerializable reverses those steps.
 */
package htjc.pay.base.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences 读写；可序列化对象以 Base64 存放
 */
public class PreferencesUtils {

    private static final String NAME = "htjc_preferences";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as -1 here and in getLong, and as false in getBoolean. A stored -1
        // or false therefore looks the same as no value, and containKey tells them apart.
        return sp(context).getInt(key, -1);
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, -1);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static boolean containKey(Context context, String key) {
        return sp(context).contains(key);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void saveSerialize(Context context, String key, Serializable value) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(value);
        // Closing the stream before toByteArray flushes the serializer's buffered bytes; without
        // it the stored data could be incomplete.
        oos.close();
        saveString(context, key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
    }

    public static Serializable getSerializable(Context context, String key) throws IOException, ClassNotFoundException {
        String s = getString(context, key);
        // A missing key returns null. Malformed stored text or a class that cannot be found throws
        // instead.
        if (s == null) {
            return null;
        }
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP)));
        Object o = ois.readObject();
        ois.close();
        return (Serializable) o;
    }
}
