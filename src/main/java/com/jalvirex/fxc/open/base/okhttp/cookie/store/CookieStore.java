/*
 * Saves cookies per URL and returns the cookies to send for a URL.
 */
package com.jalvirex.fxc.open.base.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * cookie 存储
 */
public interface CookieStore {

    void add(HttpUrl url, List<Cookie> cookies);

    List<Cookie> get(HttpUrl url);
}
