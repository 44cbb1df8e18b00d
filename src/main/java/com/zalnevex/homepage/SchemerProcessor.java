/*
 * Turns deep links into ARouter postcards. A link with scheme "deb" and host "links.example" maps
 * to route "/business" plus its path, each query parameter becoming a string extra. The Incomplete
 * methods return the Postcard for the caller to navigate; the others navigate at once.
 */
package com.zalnevex.homepage;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SchemerProcessor {

    public static Postcard processSchemeIncomplete(String scheme) {
        // Null for a null or empty link.
        if (TextUtils.isEmpty(scheme)) return null;
        Uri uri = Uri.parse(scheme);
        String scheme_ = uri.getScheme();
        String host = uri.getHost();
        // Any other scheme or host builds nothing and returns null.
        if ("deb".equals(scheme_) && "links.example".equals(host)) {
            String path = uri.getPath();
            Postcard postcard = ARouter.getInstance().build("/business" + path);
            Set<String> paramNames = uri.getQueryParameterNames();
            for (String name : paramNames) {
                // For a repeated name only the first value is used.
                postcard.withString(name, uri.getQueryParameter(name));
            }
            return postcard;
        }
        return null;
    }

    public static void processSchemeComplete(String scheme) {
        if (TextUtils.isEmpty(scheme)) return;
        Uri uri = Uri.parse(scheme);
        String scheme_ = uri.getScheme();
        String host = uri.getHost();
        if ("deb".equals(scheme_) && "links.example".equals(host)) {
            String path = uri.getPath();
            String query = uri.getEncodedQuery();
            // Same mapping as processSchemeIncomplete, but each value is cut from the encoded
            // query and decoded afterwards, so an encoded "%26" or "%3D" stays inside its value.
            Postcard postcard = ARouter.getInstance().build("/business" + path);
            Set<String> paramNames = uri.getQueryParameterNames();
            for (String name : paramNames) {
                postcard.withString(name, Uri.decode(getQueryParameter(query, name)));
            }
            // Navigates here, so nothing is returned to the caller.
            postcard.navigation();
        }
    }

    public static void processSchemeWithoutHost(String scheme) {
        // The string is used directly as a route path, with no parsing or host check.
        ARouter.getInstance().build(scheme).navigation();
    }

    public static Postcard processSchemeWithoutHostIncomplete(String scheme) {
        return ARouter.getInstance().build(scheme);
    }

    /**
     * 从原始 query 中取参数值（不做解码）
     */
    public static String getQueryParameter(String query, String parameterName) {
        // A null name gives null; query itself must be non-null since its length is read.
        if (parameterName == null) return null;
        int start = 0;
        int length = query.length();
        do {
            int nextAmpersand = query.indexOf('&', start);
            int end = nextAmpersand != -1 ? nextAmpersand : length;
            int separator = query.indexOf('=', start);
            // An '=' past the next '&' belongs to a later pair, so this key runs to the pair's
            // end.
            if (separator > end || separator == -1) separator = end;
            
            // E.g. query "a=1&bb=2", name "bb": the first pair's key has length 1, so skip; the
            // second pair starts at 4, '=' at 6, and 6 - 4 = 2 matches, returning substring(7, 8)
            // = "2".
            if (separator - start == parameterName.length()
                && query.regionMatches(start, parameterName, 0, parameterName.length())) {
                // A key with no '=' yields an empty string, not null.
                if (separator == end) return "";
                return query.substring(separator + 1 , end);
            }
            // The last pair has been checked without a match.
            if (nextAmpersand == -1) return null;
            start = nextAmpersand + 1;
        } while (true);
    }

    public static void processBusinessScheme(String path, HashMap<String, String> datas) {
        Postcard postcard = ARouter.getInstance().build(path);
        // datas must be non-null; each entry becomes a string extra.
        for (Map.Entry<String, String> stringStringEntry : datas.entrySet()) {
            postcard.withString(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        postcard.navigation();
    }

}
