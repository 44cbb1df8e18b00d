/*
 * Sends framework requests and hands back JSON. request first checks an in-memory cache, then
 * sends socket beans to a ConnectManager shared per name and everything else to a pool thread that
 * posts a URL-encoded form or GET query. HTTP replies update a per-host cookie store, which
 * HttpService also reads, and, when asked, the cache. Address names resolve through ConfigManager
 * unless they already hold a URL. Listeners run on worker threads, except for cache hits and a
 * missing socket address, which are reported on the caller's thread.
 */
package com.android.jalvirex.framework.network;

import android.text.TextUtils;

import com.android.jalvirex.framework.ThreadManager;
import com.android.jalvirex.framework.config.AddressConfigBean;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.network.http.HttpRequestBean;
import com.android.jalvirex.framework.network.http.RequestMethod;
import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.network.socket.SocketException;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.SocketResponseListener;
import com.android.jalvirex.framework.network.socket.SocketType;
import com.android.jalvirex.framework.util.FormatUtil;
import com.android.jalvirex.framework.util.Log;
import com.android.thinkive.framework.cache.Cache;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 框架网络服务：HTTP 表单请求与 socket 长连接请求，应答为 JSON；带内存缓存与 cookie
 */
public class NetWorkService {

    private static NetWorkService sInstance;

    /**
     * Cookie header value per key from FormatUtil.formatUrlToHost, so URLs that map to the same
     * key share one cookie string.
     */
    private final ConcurrentHashMap<String, String> mCookies = new ConcurrentHashMap<String, String>();
    /**
     * Cached replies by RequestBean cache key; an entry is checked with isExpired before use.
     */
    private final ConcurrentHashMap<String, Cache.Entry> mCache = new ConcurrentHashMap<String, Cache.Entry>();
    /**
     * One ConnectManager per address name, or per address when the name is null, shared by every
     * socket request to it.
     */
    private final ConcurrentHashMap<String, ConnectManager> mConnects = new ConcurrentHashMap<String, ConnectManager>();
    /**
     * Connect-success listeners, handed out as the live map so callers add or remove entries
     * directly.
     */
    private final ConcurrentHashMap<String, SocketConnectListener> mSocketConnectObservers = new ConcurrentHashMap<String, SocketConnectListener>();

    public static synchronized NetWorkService getInstance() {
        if (sInstance == null) {
            sInstance = new NetWorkService();
        }
        return sInstance;
    }

    /** socket 连接成功通知 */
    public interface SocketConnectListener {
        void onConnectSuccess(String urlName, String address);
    }

    public Map<String, SocketConnectListener> getSocketConnectObservers() {
        return mSocketConnectObservers;
    }

    private static String hostKey(String url) {
        return FormatUtil.formatUrlToHost(url);
    }

    public void setCookie(String url, String cookie) {
        // A null url or cookie is ignored; otherwise the host's whole stored string is replaced.
        if (url != null && cookie != null) {
            mCookies.put(hostKey(url), cookie);
        }
    }

    public String getCookie(String url) {
        return url == null ? null : mCookies.get(hostKey(url));
    }

    /**
     * Merges by cookie name, keeping first-seen order, and a new value replaces an old one in
     * place. Existing "a=1; b=2" plus Set-Cookie "b=3; Path=/" gives "a=1; b=3", because only the
     * part before the first ';' of each header is kept.
     */
    private static String mergeCookies(String existing, List<String> setCookies) {
        LinkedHashMap<String, String> pairs = new LinkedHashMap<String, String>();
        if (existing != null) {
            for (String c : existing.split(";")) {
                putCookiePair(pairs, c);
            }
        }
        for (String sc : setCookies) {
            if (sc != null) {
                putCookiePair(pairs, sc.split(";")[0]);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String p : pairs.values()) {
            if (sb.length() > 0) sb.append("; ");
            sb.append(p);
        }
        return sb.toString();
    }

    private static void putCookiePair(Map<String, String> pairs, String cookie) {
        String p = cookie.trim();
        // Blank pieces, such as the empty piece after a trailing ';', are skipped.
        if (p.isEmpty()) return;
        int eq = p.indexOf('=');
        // The key is the trimmed text before '='; a piece with no '=', or one that starts with
        // '=', uses its whole text as key, so "flag" stays its own entry.
        pairs.put(eq > 0 ? p.substring(0, eq).trim() : p, p);
    }

    public void putCache(String key, Cache.Entry entry, CacheType type) {
        // A null key or entry, or NONE, stores nothing; every other type, the disk ones included,
        // goes into this memory map.
        if (key != null && entry != null && type != CacheType.NONE) {
            mCache.put(key, entry);
        }
    }

    /** 地址名解析为地址：本身是 http(s) 地址时直接用，否则取地址配置的优选地址 */
    private String resolveAddress(String urlName) {
        if (urlName == null) return null;
        if (urlName.startsWith("http://") || urlName.startsWith("https://") || urlName.startsWith("socket://")) {
            return urlName;
        }
        AddressConfigBean bean = ConfigManager.getInstance().getAddressConfigBean(urlName);
        if (bean == null) return null;
        // A configured priority value wins; otherwise the first listed value, or null when the
        // list is null or empty.
        if (!TextUtils.isEmpty(bean.getPriorityValue())) return bean.getPriorityValue();
        return bean.getValue() != null && !bean.getValue().isEmpty() ? bean.getValue().get(0) : null;
    }

    public void request(final RequestBean bean, final ResponseListener<JSONObject> listener) {
        // The cache is read only when shouldCache is set and the type is not NONE.
        if (bean.shouldCache() && bean.getCacheType() != CacheType.NONE) {
            Cache.Entry entry = mCache.get(bean.getCacheKey());
            if (entry != null && !entry.isExpired()) {
                // If the cached bytes do not parse as JSON, or the listener throws, the exception
                // is swallowed and the request goes on to the network even for plain MEMORY or
                // DISK.
                try {
                    // A hit is delivered at once on the caller's thread, before any network work.
                    listener.onResponse(new JSONObject(new String(entry.data)));
                    // For the *ANDUPDATE types the request still goes out, so the listener may get
                    // onResponse twice: first cached, then fresh.
                    if (bean.getCacheType() != CacheType.MEMORYANDUPDATE && bean.getCacheType() != CacheType.DISKANDUPDATE) {
                        return;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // The socket path needs both the SOCKET protocol and a SocketRequestBean; a SOCKET bean of
        // any other class goes over HTTP.
        if (bean.getProtocolType() == ProtocolType.SOCKET && bean instanceof SocketRequestBean) {
            requestSocket((SocketRequestBean) bean, listener);
        } else {
            // HTTP work runs on the shared pool, so its callbacks come from a worker thread.
            ThreadManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    requestHttp(bean, listener);
                }
            });
        }
    }

    private void requestHttp(RequestBean bean, ResponseListener<JSONObject> listener) {
        // A non-null urlAddress on an HttpRequestBean overrides name resolution.
        String url = bean instanceof HttpRequestBean && ((HttpRequestBean) bean).getUrlAddress() != null
                ? ((HttpRequestBean) bean).getUrlAddress() : resolveAddress(bean.getUrlName());
        // With no address the request fails at once, without any attempt.
        if (TextUtils.isEmpty(url)) {
            listener.onErrorResponse(new IllegalArgumentException("未配置请求地址:" + bean.getUrlName()));
            return;
        }
        // Only an HttpRequestBean can choose GET; any other bean is sent as POST.
        boolean isGet = bean instanceof HttpRequestBean && ((HttpRequestBean) bean).getRequestMethod() == RequestMethod.GET;
        // Attempts are retry count plus one: reTryCount 2 gives three tries, and a plain bean gets
        // one.
        int tries = bean instanceof HttpRequestBean ? ((HttpRequestBean) bean).getReTryCount() + 1 : 1;
        Exception last = null;
        for (int i = 0; i < tries; i++) {
            try {
                JSONObject json = httpOnce(url, bean, isGet);
                // Only a successful reply is stored; putCache still drops it when the cache type
                // is NONE.
                if (bean.shouldCache()) {
                    Cache.Entry entry = new Cache.Entry();
                    entry.data = json.toString().getBytes();
                    // ttl is set to the current time plus cacheTimeout ms, so a timeout of 60000
                    // gives a value one minute ahead.
                    entry.ttl = System.currentTimeMillis() + bean.getCacheTimeout();
                    putCache(bean.getCacheKey(), entry, bean.getCacheType());
                }
                listener.onResponse(json);
                return;
            } catch (Exception e) {
                // Any exception, a non-JSON body included, counts as a failed try; only the last
                // one reaches the listener.
                last = e;
            }
        }
        Log.w("http request " + url + " failed: " + last);
        listener.onErrorResponse(last);
    }

    private JSONObject httpOnce(String url, RequestBean bean, boolean isGet) throws Exception {
        StringBuilder form = new StringBuilder();
        // Builds "a=1&b=2", with names and values URL-encoded as UTF-8; a null value becomes
        // empty.
        for (Map.Entry<String, String> e : bean.getParam().entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        // GET appends the form as a query, using '&' when the URL already has '?': "x?k=1" plus
        // "a=1" gives "x?k=1&a=1". POST keeps the URL and sends the form as the body.
        String target = isGet && form.length() > 0 ? url + (url.contains("?") ? "&" : "?") + form : url;
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            // 15 s to connect and 30 s for each read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            for (Map.Entry<String, String> e : bean.getHeader().entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            // Set after the bean's headers, so the stored cookie replaces any Cookie header the
            // bean carried.
            String cookie = getCookie(url);
            if (cookie != null) conn.setRequestProperty("Cookie", cookie);
            if (!isGet) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // Reading header fields completes the exchange; new Set-Cookie values are merged into
            // the stored cookie before the body is read, even if parsing later fails.
            List<String> setCookies = conn.getHeaderFields().get("Set-Cookie");
            if (setCookies != null && !setCookies.isEmpty()) {
                setCookie(url, mergeCookies(getCookie(url), setCookies));
            }
            // An error status makes getInputStream throw, which counts as a failed try.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            in.close();
            // The body is decoded as UTF-8 and must be a JSON object; otherwise JSONException
            // fails the try.
            return new JSONObject(os.toString("UTF-8"));
        } finally {
            // Runs after every try, successful or not.
            conn.disconnect();
        }
    }

    private void requestSocket(final SocketRequestBean bean, final ResponseListener<JSONObject> listener) {
        // Adapts the caller's listener to the socket layer's listener type.
        bean.setListener(new SocketResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onResponse(response);
            }

            @Override
            public void onErrorResponse(SocketException exception) {
                listener.onErrorResponse(exception);
            }
        });
        // An explicit urlAddress wins; otherwise the name is resolved through the address
        // configuration.
        final String address = bean.getUrlAddress() != null ? bean.getUrlAddress() : resolveAddress(bean.getUrlName());
        if (TextUtils.isEmpty(address)) {
            listener.onErrorResponse(new SocketException("未配置socket地址:" + bean.getUrlName()));
            return;
        }
        // The resolved address is written back into the bean.
        bean.setUrlAddress(address);
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // Connections are shared per name; an unnamed request uses its address as the key.
                String key = bean.getUrlName() == null ? address : bean.getUrlName();
                ConnectManager manager = mConnects.get(key);
                if (manager == null) {
                    // The socket type defaults to TK_SOCKET; the first request for a key fixes the
                    // type of that key's manager.
                    manager = new ConnectManager(key, bean.getSocketType() == null ? SocketType.TK_SOCKET : bean.getSocketType());
                    // putIfAbsent settles a race between two threads creating a manager for the
                    // same key: the loser drops its own and uses the stored one.
                    ConnectManager existing = mConnects.putIfAbsent(key, manager);
                    if (existing != null) {
                        manager = existing;
                    }
                }
                // Locking the manager lets only one thread start a connect while it is neither
                // authed nor connecting.
                synchronized (manager) {
                    if (!manager.isAuthed() && !manager.isConnecting()) {
                        // Host and port are both taken from the address string.
                        manager.connect(false, FormatUtil.formatUrlToHost(address), FormatUtil.formatUrlToPort(address));
                    }
                }
                // If the manager is not authed at this check, whether the connect failed or is
                // still running, the listener gets an error and the request is not queued.
                if (manager.isAuthed()) {
                    manager.addRequest(bean);
                } else {
                    listener.onErrorResponse(new SocketException("socket连接失败:" + address));
                }
            }
        });
    }
}
