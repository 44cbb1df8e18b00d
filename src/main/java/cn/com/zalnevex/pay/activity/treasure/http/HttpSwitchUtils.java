/*
 * Copies values between an object and a string-keyed map by reflection, using only the methods the
 * object's own class declares, so inherited getters and setters are not seen. toMap calls each
 * get-prefixed method and stores the string form of its result, with null turned into an empty
 * string. toJavaBean passes map values into set-prefixed methods. Any method that throws, is
 * private or takes the wrong arguments is skipped without notice.
 */
package cn.com.zalnevex.pay.activity.treasure.http;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HttpSwitchUtils {
    private static final String TAG = "HttpSwitchUtils";

    public static Map<String, String> toMap(Object object) {
        Map<String, String> map = new HashMap<>();
        Class<?> aClass = object.getClass();
        Method[] methods = aClass.getDeclaredMethods();

        for (Method method : methods) {
            try {
                if (method.getName().startsWith("get")) {
                    String mName = method.getName();
                    // Keys keep the getter's case, so getTIP gives TIP.
                    mName = mName.substring(mName.indexOf("get") + 3);
                    Object value = method.invoke(object, (Object[]) null);
                    String v =value==null?"":value.toString();
                    map.put(mName, v);
                }
            } catch (Exception e) {
                continue;
            }
        }

        return map;
    }

    public static Object toJavaBean(Object javabean, Map<String, ?> map) {
        Class<?> aClass = javabean.getClass();
        Method[] methods = aClass.getDeclaredMethods();

        for (Method method : methods) {
            try {
                if (method.getName().startsWith("set")) {
                    String mName = method.getName();
                    mName = mName.substring(mName.indexOf("set") + 3);
                    // these keys arrive with a lower-case first letter
                    if (mName.equals("Repcd") ||mName.equals("Orderinfo") || mName.equals("Repmsg")) {
                        // Lower-cases only the first letter, so setRepcd reads the key repcd.
                        mName = mName.toLowerCase().charAt(0) + mName.substring(1);
                    }
                    Object value = map.get(mName);
                    // A missing key passes null, and a value of the wrong type throws and is
                    // skipped.
                    method.invoke(javabean, value);
                }
            } catch (Exception e) {
                continue;
            }
        }
        return javabean;
    }

    public interface HttpListener<T> {
        void execute(T model);
    }
}
