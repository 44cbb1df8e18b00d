/*
 * Converts between JSON text, Gson tree types and Java objects. A shared Gson built in the static
 * block serves most of the newer helpers, while the deprecated ones and several parsers create a
 * fresh Gson or JsonParser per call. Only toJson turns off HTML escaping. The tag-based helpers
 * first cut one member's JSON out with getNoteJsonString and then parse it again. toMap and toList
 * call each other to turn a JsonObject tree into nested maps and lists.
 */
package htjc.pay.base.core.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description: gson处理工具类
 */
public class GsonUtils {

    /**
     * Assigned once in the static block and never reassigned in this class, so the null checks in
     * the helpers below always pass.
     */
    private static Gson gson_new = null;

    static {
        if (gson_new == null) {
            gson_new = new Gson();
        }
    }

    /**
     * 通过序列化再反序列化转换对象类型
     */
    @Deprecated
    public static <T> T castObj(Object obj, Class<T> type) {
        // The object round-trips through JSON, so only fields Gson serializes carry over. A null
        // obj becomes the text null and comes back as null.
        return getObj(toJson(obj), type);
    }

    @Deprecated
    public static <T> List<T> castList(Object obj, Type type) {
        // type must describe the whole list, for example one from a TypeToken of List of the
        // element class, because the result is cast to List without a check.
        return getList(toJson(obj), type);
    }

    @Deprecated
    public static String toJson(Object obj) {
        // Unlike the shared Gson, this one disables HTML escaping, so characters such as < and =
        // stay literal instead of becoming unicode escapes.
        return new GsonBuilder().disableHtmlEscaping().create().toJson(obj);
    }

    @Deprecated
    public static <T> List<T> getList(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    @Deprecated
    public static <T> ArrayList<T> getArrayList(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    @Deprecated
    public static <T> T getObj(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    // --------------------------------------------------新版方法---------------------------------------------------------------------------------------------

    private GsonUtils() {
    }

    /**
     * 将对象转成string
     *
     * @param object
     * @return
     */
    public static String gsonString(Object object) {
        String gsonString = null;
        if (gson_new != null) {
            // The shared Gson keeps default HTML escaping, and a null object serializes to the
            // text null.
            gsonString = gson_new.toJson(object);
        }
        return gsonString;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T gsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson_new != null) {
            // Gson returns null for null or empty input, and malformed JSON throws
            // JsonSyntaxException out of this method.
            t = gson_new.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 转成JsonObject
     *
     * @param gsonString
     * @return
     */
    public static JsonObject gsonToJsonObject(String gsonString) {
        // getAsJsonObject throws IllegalStateException when the text is valid JSON but not an
        // object, such as a top-level array.
        return new JsonParser().parse(gsonString).getAsJsonObject();
    }

    /**
     * 转成list
     *
     * @param gsonString
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> jsonToList(String gsonString, Class<T> cls) {
        // Each element is converted on its own with the element class, which avoids the type
        // erasure that would turn elements into maps if List.class were passed to fromJson.
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        JsonArray array = new JsonParser().parse(gsonString).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    /**
     * 转成list中有map的
     *
     * @param gsonString
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<Map<String, T>> gsonToListMaps(String gsonString, Class<T> cls) {
        List<Map<String, T>> list = null;
        if (gson_new != null) {
            // Builds List<Map<String, cls>> at runtime with ParameterizedTypeImpl, because a
            // TypeToken cannot capture the type variable T. For example, cls Integer gives maps
            // whose values are Integers.
            list = gson_new.fromJson(gsonString, new GsonUtils.ParameterizedTypeImpl(List.class, new Type[]{new GsonUtils.ParameterizedTypeImpl(Map.class, new Type[]{String.class, cls}, Map.class)}, List.class));
        }
        return list;
    }

    /**
     * 转成list中有map的<String,String>
     *
     * @param gsonString
     * @return
     */
    public static List<Map<String, String>> gsonToListMapsString(String gsonString) {
        List<Map<String, String>> list = null;
        try {
            if (gson_new != null) {
                // Parse errors are caught and printed, so callers get null both for bad JSON and
                // for null input.
                list = gson_new.fromJson(gsonString, new TypeToken<List<Map<String, String>>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 转成list中有map的<String,Object>
     *
     * @param gsonString
     * @return
     */
    public static List<Map<String, Object>> gsonToListMapsObject(String gsonString) {
        List<Map<String, Object>> list = null;
        try {
            if (gson_new != null) {
                // With Object values, Gson reads JSON numbers as Double, so 1 comes back as 1.0.
                list = gson_new.fromJson(gsonString, new TypeToken<List<Map<String, Object>>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 转成map的
     *
     * @param gsonString
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> Map<String, T> gsonToMaps(String gsonString, Class<T> cls) {
        Map<String, T> map = null;
        if (gson_new != null) {
            // Uses the same runtime type trick as gsonToListMaps with Map<String, cls>; parse
            // errors are not caught here.
            map = gson_new.fromJson(gsonString, new GsonUtils.ParameterizedTypeImpl(Map.class, new Type[]{String.class, cls}, Map.class));
        }
        return map;
    }

    /**
     * 转成map()string类型的
     *
     * @param gsonString
     * @return
     */
    public static Map<String, String> gsonToMapsString(String gsonString) {
        Map<String, String> map = null;
        if (gson_new != null) {
            map = gson_new.fromJson(gsonString, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        return map;
    }

    /**
     * 提取json中某个标签里面的值
     * 比如得到  "msg":{"Phone":[],"nickname":[],"avatar":[]} 这段中所有键值对的内容，
     * 就只需要传入jsonString字符串和note字符串包括引号为  "msg"  就可以得到到一个字符串{"Phone":[],"nickname":[],"avatar":[]}，
     *
     * @param jsonString json字符串
     * @param note       注解名称
     * @return
     */
    public static String getNoteJsonString(String jsonString, String note) {
        // Both checks throw before any parsing. Note is then looked up as a member name with
        // JsonObject.get.
        if (TextUtils.isEmpty(jsonString)) {
            throw new RuntimeException("json字符串");
        }
        if (TextUtils.isEmpty(note)) {
            throw new RuntimeException("note标签不能为空");
        }
        JsonParser parser = new JsonParser();
        JsonElement root = parser.parse(jsonString);
        if (root.isJsonNull()) {
            throw new RuntimeException("得到的jsonElement对象为空");
        }
        // The root must be an object, or getAsJsonObject throws. A missing member makes get return
        // null and toString throw NullPointerException. With {"msg":{"a":1}} and note msg, the
        // result is {"a":1}.
        JsonElement jsonElementBean = root.getAsJsonObject().get(note);
        return jsonElementBean.toString();
    }

    /**
     * 将某个json中的标签对应的json数组，解析成实体类集合
     */
    public static <T> List<T> parserJsonToArrayBeans(String json, String note, Class<T> mClass) {
        // The member's value is serialized back to text and then parsed a second time as an array.
        return parserJsonToArrayBeans(getNoteJsonString(json, note), mClass);
    }

    /**
     * 将json数组的字符串解析成实体类集合
     */
    public static <T> List<T> parserJsonToArrayBeans(String jsonString, Class<T> mClass) {
        if (TextUtils.isEmpty(jsonString)) {
            throw new RuntimeException("json字符串为空");
        }
        JsonParser parser = new JsonParser();
        JsonElement root = parser.parse(jsonString);
        if (root.isJsonNull()) {
            throw new RuntimeException("得到的jsonElement对象为空");
        }
        // Only a top-level array is accepted, and each element is then converted with a new Gson.
        if (!root.isJsonArray()) {
            throw new RuntimeException("json字符不是一个数组对象集合");
        }
        JsonArray jsonArray = root.getAsJsonArray();
        List<T> list = new ArrayList<>();
        for (JsonElement jsonElementBean : jsonArray) {
            T javaBean = new Gson().fromJson(jsonElementBean, mClass);
            list.add(javaBean);
        }
        return list;
    }

    /**
     * 将json的字符串，解析成实体类对象
     */
    public static <T> T parserJsonToArrayBean(String jsonString, Class<T> mClass) {
        if (TextUtils.isEmpty(jsonString)) {
            throw new RuntimeException("json字符串为空");
        }
        JsonParser parser = new JsonParser();
        JsonElement root = parser.parse(jsonString);
        if (root.isJsonNull()) {
            throw new RuntimeException("json字符串为空");
        }
        // Only a top-level object is accepted, so an array or a bare string or number is rejected
        // here.
        if (!root.isJsonObject()) {
            throw new RuntimeException("json不是一个对象");
        }
        return new Gson().fromJson(root, mClass);
    }

    /**
     * 将某个json中的标签对应的json数组，解析成实体类对象
     */
    public static <T> T parserJsonToArrayBean(String json, String note, Class<T> mClass) {
        return parserJsonToArrayBean(getNoteJsonString(json, note), mClass);
    }

    /**
     * 将json数组文本转成JsonArray
     */
    public static JsonArray gsonToJsonArray(String gsonString) {
        return new JsonParser().parse(gsonString).getAsJsonArray();
    }

    public static JsonArray jsonToJsonArray(String gsonString) {
        return gsonToJsonArray(gsonString);
    }

    /**
     * 将对象转成json格式
     */
    public static String toJsonString(Object ob) {
        // Null is rejected here, whereas gsonString would return the text null.
        if (ob == null) {
            throw new RuntimeException("对象不能为空");
        }
        return new Gson().toJson(ob);
    }

    public static Map<String, Object> toMap(JsonObject json) {
        Map<String, Object> map = new HashMap<>();
        Set<Map.Entry<String, JsonElement>> entrySet = json.entrySet();
        for (Map.Entry<String, JsonElement> entry : entrySet) {
            String key = entry.getKey();
            // The value is held as Object so the instanceof checks can pick out arrays and
            // objects. Primitives and JSON null stay Gson JsonElement values rather than Java
            // strings or numbers.
            Object value = entry.getValue();
            if (value instanceof JsonArray) {
                map.put(key, toList((JsonArray) value));
            } else if (value instanceof JsonObject) {
                map.put(key, toMap((JsonObject) value));
            } else {
                map.put(key, value);
            }
        }
        return map;
    }

    public static ArrayList<Object> toList(JsonArray array) {
        ArrayList<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.size(); i++) {
            JsonElement value = array.get(i);
            // toList and toMap recurse into each other, so the stack depth grows with the nesting
            // depth of the JSON.
            if (value instanceof JsonArray) {
                list.add(toList((JsonArray) value));
            } else if (value instanceof JsonObject) {
                list.add(toMap((JsonObject) value));
            } else {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * A minimal ParameterizedType that lets a raw class plus runtime type arguments be passed to
     * Gson. The callers here pass the raw class again as the owner.
     */
    public static class ParameterizedTypeImpl implements ParameterizedType {

        private final Class raw;
        private final Type[] args;
        private final Type owner;

        public ParameterizedTypeImpl(Class raw, Type[] args, Type owner) {
            this.raw = raw;
            // A null argument array is replaced with an empty one, so getActualTypeArguments never
            // returns null.
            this.args = args != null ? args : new Type[0];
            this.owner = owner;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args;
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return owner;
        }
    }
}
