/*
 * Turns deep-link strings into ARouter postcards. A link is accepted only when its scheme and host
 * match; its path gets "/business" prepended to form the route, and every query parameter is
 * copied as a string extra. The Incomplete variants return the postcard for the caller to
 * navigate, the others navigate at once, and the host-less variants take a route path directly.
 */
package htjc.pay.base.ARouterSchemer;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SchemerProcessor {

    private static final String SCHEME = "deb";
    private static final String HOST = "business.router.example";
    private static final String HOST_SUFFIX = "/business";

    public static Postcard processSchemeIncomplete(String url) {
        Postcard postcard;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Any other scheme or host, including a null one from a relative link, falls through to
        // the null return.
        if (SCHEME.equals(scheme) && HOST.equals(host)) {
            String path = uri.getPath();
            postcard = ARouter.getInstance().build(HOST_SUFFIX + path);
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            for (String parame : queryParameterNames) {
                // getQueryParameter gives the decoded value of the first occurrence of each name.
                postcard.withString(parame, uri.getQueryParameter(parame));
            }
            return postcard;
        }
        return null;
    }

    public static void processSchemeComplete(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (SCHEME.equals(scheme) && HOST.equals(host)) {
            String path = uri.getPath();
            // Raw, still percent-encoded query; it is parsed by getQueryParameter below and each
            // value is decoded with Uri.decode, instead of using the framework's own per-name
            // lookup.
            String query = uri.getEncodedQuery();
            Postcard postcard = ARouter.getInstance().build(HOST_SUFFIX + path);
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            for (String parame : queryParameterNames) {
                postcard.withString(parame, Uri.decode(getQueryParameter(query, parame)));
            }
            postcard.navigation();
            return;
        }
    }

    public static void processSchemeWithoutHost(String pageUrl) {
        ARouter.getInstance().build(pageUrl).navigation();
    }

    public static Postcard processSchemeWithoutHostIncomplete(String pageUrl) {
        return ARouter.getInstance().build(pageUrl);
    }

    /*
     * 请求参数
     * @url 请求地址
     * */
    public static  void processBusinessScheme(String url,HashMap<String,String> param){
        // param must be non-null; an empty map navigates with no extras.
        Postcard build = ARouter.getInstance().build(url);
        Iterator<Map.Entry<String, String>> iterator = param.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, String> next = iterator.next();
            build.withString(next.getKey(),next.getValue());
        }
        build.navigation();
    }





    /**
     * Returns the raw value of the first parameter named key in an encoded query, "" when the name
     * appears with no value, or null when absent; query must be non-null. Example with
     * "a=1&bb=&c": key "bb" gives "", key "c" gives "", key "d" gives null.
     */
    public static String getQueryParameter(String query, String key) {
        if (key == null) {
            return null;
        }
        int queryLength = query.length();
        int start = 0;
        do {
            int next = query.indexOf("&", start);
            int end = (next == -1) ? queryLength : next;

            // An "=" found past the current "&" belongs to a later parameter, so the separator is
            // clamped to the segment end and the segment is treated as a bare name.
            int separator = query.indexOf("=", start);
            if (separator > end || separator == -1) {
                separator = end;
            }

            // The length check comes first so a key "a" does not match a parameter named "ab".
            if (separator - start == key.length()
                    && query.regionMatches(start, key, 0, key.length())) {
                if (separator == end) {
                    return "";
                } else {
                    return query.substring(separator + 1, end);
                }
            }

            // Move start to the next parameter.
            if (next != -1) {
                start = next + 1;
            } else {
                break;
            }
        } while (true);
        return null;
    }

}
