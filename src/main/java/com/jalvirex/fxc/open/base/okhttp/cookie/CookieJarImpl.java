/*
 * Adapts OkHttp's cookie handling to a CookieStore: cookies from responses go into the store, and
 * each request gets the store's cookies for its URL.
 */
package com.jalvirex.fxc.open.base.okhttp.cookie;

import com.jalvirex.fxc.open.base.okhttp.cookie.store.CookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 把 OkHttp 的 cookie 交给 CookieStore 保存与读取
 */
public class CookieJarImpl implements CookieJar {
    private final CookieStore cookieStore;

    /**
     * A null store is rejected here, so the jar methods never meet a null store.
     */
    public CookieJarImpl(CookieStore cookieStore) {
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null.");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
