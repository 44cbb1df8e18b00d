/*
 * Keeps cookies in memory only, in a map keyed by host, and each host's list holds at most one
 * cookie per name. Both methods are synchronized on the store.
 */
package com.jalvirex.fxc.open.base.okhttp.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 内存中的 cookie，按主机保存，同名 cookie 以新值替换
 */
public class MemoryCookieStore implements CookieStore {
    private final HashMap<String, List<Cookie>> allCookies = new HashMap<>();

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        // Keyed by host alone, so different paths, ports and schemes on the same host share one
        // list.
        List<Cookie> old = allCookies.get(url.host());
        if (old == null) {
            old = new ArrayList<>();
            allCookies.put(url.host(), old);
        }
        // Example: with [a=1, b=2] stored, adding [a=3] gives [b=2, a=3]; the old cookie is
        // removed and the new one is appended.
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = old.iterator();
            while (it.hasNext()) {
                if (it.next().name().equals(cookie.name())) {
                    it.remove();
                }
            }
            old.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = allCookies.get(url.host());
        // Returns a copy, so callers can change the list without touching the store.
        return cookies == null ? new ArrayList<Cookie>() : new ArrayList<>(cookies);
    }
}
