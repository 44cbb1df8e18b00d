/*
 * Links a WebView page and Java objects through JSON messages. The constructor indexes the
 * annotated methods of the added objects by interface name and installs a chrome client whose
 * onJsPrompt feeds handleMessage. Calls from the page run through callJava and convert, answers
 * from the page through deliverAnswer, and outgoing data through the proxy handlers, putParam and
 * toJsonValue. Every outgoing message leaves through sendToJs on the main thread. The shared state
 * is two maps: the registered Java methods, filled only during construction, and Java callbacks
 * waiting for a page answer, keyed by generated ids.
 */
package com.msj.javajsbright;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.msj.javajsbright.annotation.InvokeJavaInterface;
import com.msj.javajsbright.annotation.InvokeJsInterface;
import com.msj.javajsbright.annotation.JavaCallback4JS;
import com.msj.javajsbright.annotation.Param;
import com.msj.javajsbright.annotation.ParamCallback;
import com.msj.javajsbright.annotation.ParamResponseStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Bridge between a page and Java.
 * <p>
 * Page to Java: the page calls prompt("protocol://host?" + message). A message
 * {"interfaceName":n,"callbackId":c,"params":{..}} runs the added object's method annotated
 * InvokeJavaInterface(n), its parameters filled from params by their Param keys; when that method
 * calls its ParamCallback interface, {"responseId":c,"params":{status,msg,..}} goes back to the
 * page through jsMethodName4Java(message).
 * <p>
 * Java to page: a method of createInvokJSCommand(cls) sends {"interfaceName","callbackId","params"}
 * to the page; the page's answer {"responseId":callbackId,"params":{..}} (sent by prompt) runs the
 * JavaCallback4JS method of the IJavaCallback2JS given with the call.
 */
public class CommonJavaJsBridge {
    /**
     * JSON keys of the message format, used in both directions.
     */
    private static final String INTERFACE_NAME = "interfaceName";
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String PARAMS = "params";
    private static final String STATUS = "status";
    private static final String MSG = "msg";

    private final WebView webView;
    private final String jsMethodName4Java;
    private final String protocolPrefix;
    /**
     * Interface name mapped to {target object, Method}.
     */
    private final Map<String, Object[]> javaInterfaces = new HashMap<>();
    /**
     * Java callbacks awaiting the page's answer, keyed by the callbackId that was sent; each is
     * removed on its first answer.
     */
    private final Map<String, IJavaCallback2JS> waitingCallbacks = new HashMap<>();
    /**
     * Script calls are posted here because WebView must be used from the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Incremented before use, so the first id is java_1.
     */
    private int callbackCount;

    private CommonJavaJsBridge(Builder builder) {
        this.webView = builder.webView;
        this.jsMethodName4Java = builder.jsMethodName4Java;
        this.protocolPrefix = builder.protocol + "://" + builder.host;
        for (Object target : builder.javaInterfaces) {
            // Walks up the superclasses too, so inherited annotated methods are found; a
            // subclass's method is seen first and wins a shared name.
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    InvokeJavaInterface ann = m.getAnnotation(InvokeJavaInterface.class);
                    // First registration of a name wins; a later object or superclass method with
                    // the same name is ignored.
                    if (ann != null && !javaInterfaces.containsKey(ann.value())) {
                        // Lets private annotated methods be invoked.
                        m.setAccessible(true);
                        javaInterfaces.put(ann.value(), new Object[]{target, m});
                    }
                }
            }
        }
        if (webView != null) {
            // The page's prompt() messages need JavaScript on.
            webView.getSettings().setJavaScriptEnabled(true);
            // The bridge client wraps the given client, or a plain one, so prompts are intercepted
            // even when none is supplied.
            webView.setWebChromeClient(new BridgeChromeClient(
                    builder.webChromeClient != null ? builder.webChromeClient : new WebChromeClient()));
            // Without a given client the view keeps whichever WebViewClient it had.
            if (builder.webViewClient != null) {
                webView.setWebViewClient(builder.webViewClient);
            }
        }
    }

    /**
     * A proxy whose InvokeJsInterface methods call the page.
     */
    @SuppressWarnings("unchecked")
    public <T> T createInvokJSCommand(Class<T> cls) {
        // Every call returns null, so only void or object return types fit the interface methods.
        return (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // toString, equals and hashCode run against the handler itself instead of sending
                // a message.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                InvokeJsInterface ann = method.getAnnotation(InvokeJsInterface.class);
                if (ann == null) {
                    // Methods without InvokeJsInterface send nothing.
                    return null;
                }
                JSONObject message = new JSONObject();
                message.put(INTERFACE_NAME, ann.value());
                JSONObject params = new JSONObject();
                Annotation[][] anns = method.getParameterAnnotations();
                for (int i = 0; args != null && i < args.length; i++) {
                    // A callback argument is stored under a fresh id, which is sent as callbackId
                    // for the page to answer with.
                    if (find(anns[i], ParamCallback.class) != null && args[i] instanceof IJavaCallback2JS) {
                        String id = "java_" + (++callbackCount);
                        waitingCallbacks.put(id, (IJavaCallback2JS) args[i]);
                        message.put(CALLBACK_ID, id);
                    } else {
                        // Other arguments need a Param annotation to be sent; unannotated ones are
                        // dropped.
                        Param p = find(anns[i], Param.class);
                        if (p != null) {
                            putParam(params, p.value(), args[i]);
                        }
                    }
                }
                message.put(PARAMS, params);
                // Example: a method annotated InvokeJsInterface("getInfo") called with Param("id")
                // 5 and a callback sends interfaceName getInfo, params {"id":5} and callbackId
                // java_1.
                sendToJs(message);
                return null;
            }
        });
    }

    /**
     * Handles a prompt text from the page; false when it is not a bridge message.
     */
    boolean handleMessage(String text) {
        // Non-bridge prompts return false so the screen's own client handles them.
        if (text == null || !text.startsWith(protocolPrefix)) {
            return false;
        }
        int queryStart = text.indexOf('?');
        // Everything after the first '?' is taken as the JSON message, without URL decoding.
        String json = queryStart >= 0 ? text.substring(queryStart + 1) : "";
        JSONObject message = null;
        try {
            message = new JSONObject(json);
            // A missing or non-object params becomes an empty object, so keyed lookups fall back
            // to their defaults.
            JSONObject params = message.optJSONObject(PARAMS);
            if (params == null) {
                params = new JSONObject();
            }
            // responseId marks the page answering an earlier Java call; anything else is a call
            // into Java.
            if (message.has(RESPONSE_ID)) {
                // remove makes each callback run at most once; unknown or repeated ids are
                // ignored.
                IJavaCallback2JS callback = waitingCallbacks.remove(message.optString(RESPONSE_ID));
                if (callback != null) {
                    deliverAnswer(callback, params);
                }
            } else {
                callJava(message.optString(INTERFACE_NAME), message.optString(CALLBACK_ID), params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed call into Java answers the page with FAILED when it supplied a callbackId;
            // a failure while handling an answer, or in parsing, sends nothing.
            if (message != null && !message.has(RESPONSE_ID) && message.optString(CALLBACK_ID).length() > 0) {
                sendFailure(message.optString(CALLBACK_ID));
            }
        }
        // Bridge prompts count as handled even when they fail.
        return true;
    }

    /**
     * Sends {responseId, params:{status, msg}} with the FAILED status; a JSON error while building
     * it is dropped.
     */
    private void sendFailure(String callbackId) {
        try {
            JSONObject params = new JSONObject();
            params.put(STATUS, ResponseStatus.FAILED.getStatusCode());
            params.put(MSG, ResponseStatus.FAILED.getStatusMsg());
            JSONObject answer = new JSONObject();
            answer.put(RESPONSE_ID, callbackId);
            answer.put(PARAMS, params);
            sendToJs(answer);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Fills the registered method's arguments from params and invokes it on its target; an unknown
     * name does nothing, and the page gets no answer.
     */
    private void callJava(String interfaceName, final String callbackId, JSONObject params) throws Exception {
        Object[] entry = javaInterfaces.get(interfaceName);
        if (entry == null) {
            return;
        }
        Method method = (Method) entry[1];
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] anns = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // An interface parameter marked ParamCallback gets a proxy bound to this call's
            // callbackId; the method answers by calling it, now or later.
            if (find(anns[i], ParamCallback.class) != null && types[i].isInterface()) {
                args[i] = answerProxy(types[i], callbackId);
            } else {
                Param p = find(anns[i], Param.class);
                // A parameter without Param uses the key "", meaning the whole params for strings,
                // JSON and beans, and 0 or false for numbers and booleans.
                args[i] = convert(params, p != null ? p.value() : "", types[i]);
            }
        }
        // Exceptions from the method arrive wrapped and reach the catch in handleMessage.
        method.invoke(entry[0], args);
    }

    /**
     * The callback handed to a Java method: calling it sends the answer to the page.
     */
    private Object answerProxy(Class<?> type, final String callbackId) {
        // The proxy stays usable after answering, so each call sends another answer with the same
        // responseId.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                JSONObject params = new JSONObject();
                Annotation[][] anns = method.getParameterAnnotations();
                for (int i = 0; args != null && i < args.length; i++) {
                    // A ResponseStatus argument fills both status and msg; other arguments need a
                    // Param key.
                    if (args[i] instanceof ResponseStatus) {
                        params.put(STATUS, ((ResponseStatus) args[i]).getStatusCode());
                        params.put(MSG, ((ResponseStatus) args[i]).getStatusMsg());
                    } else {
                        Param p = find(anns[i], Param.class);
                        if (p != null) {
                            putParam(params, p.value(), args[i]);
                        }
                    }
                }
                // Without a callbackId from the page, the answer is built but not sent.
                if (callbackId != null && callbackId.length() > 0) {
                    JSONObject message = new JSONObject();
                    message.put(RESPONSE_ID, callbackId);
                    message.put(PARAMS, params);
                    sendToJs(message);
                }
                return null;
            }
        });
    }

    /**
     * Runs one JavaCallback4JS method declared on the callback's own class, with arguments from
     * the page's params; methods inherited from a superclass are not searched.
     */
    private void deliverAnswer(IJavaCallback2JS callback, JSONObject params) throws Exception {
        for (Method m : callback.getClass().getDeclaredMethods()) {
            if (m.getAnnotation(JavaCallback4JS.class) == null) {
                continue;
            }
            // Lets reflection call methods of classes not accessible from here, such as anonymous
            // ones.
            m.setAccessible(true);
            Class<?>[] types = m.getParameterTypes();
            Annotation[][] anns = m.getParameterAnnotations();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                ParamResponseStatus rs = find(anns[i], ParamResponseStatus.class);
                Param p = find(anns[i], Param.class);
                // ParamResponseStatus with a value uses that key, and with an empty value uses
                // "status"; otherwise the Param key, or "" for the whole params. Example:
                // {"status":0} gives 0 to a ParamResponseStatus int.
                String key = rs != null ? (rs.value().length() > 0 ? rs.value() : STATUS) : (p != null ? p.value() : "");
                args[i] = convert(params, key, types[i]);
            }
            m.invoke(callback, args);
            return;
        }
    }

    private void sendToJs(JSONObject message) {
        // JSON text is a valid JavaScript object literal, so it is passed as the handler's
        // argument unchanged.
        final String script = jsMethodName4Java + "(" + message.toString() + ")";
        // Posted even from the main thread, so the script runs after the current message finishes.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                // evaluateJavascript exists from KITKAT on; older systems run the script as a
                // javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl("javascript:" + script);
                }
            }
        });
    }

    /**
     * Returns the first annotation of the given type in a parameter's annotations, or null.
     */
    private static <A extends Annotation> A find(Annotation[] anns, Class<A> type) {
        for (Annotation a : anns) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        return null;
    }

    /** Puts a Java value under key, or merges an object's fields when key is empty. */
    private void putParam(JSONObject params, String key, Object value) throws JSONException {
        Object json = toJsonValue(value);
        // With an empty key, a value that is not a JSON object, such as a string or number, is
        // dropped.
        if (key.length() > 0) {
            params.put(key, json);
        } else if (json instanceof JSONObject) {
            JSONObject obj = (JSONObject) json;
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String k = it.next();
                // Merged fields overwrite same-named keys already in params.
                params.put(k, obj.get(k));
            }
        }
    }

    /**
     * JSON-native values pass through, null becomes JSONObject.NULL, a ResponseStatus becomes its
     * code, and other objects go through Gson with Param fields renamed.
     */
    private Object toJsonValue(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof ResponseStatus) {
            return ((ResponseStatus) value).getStatusCode();
        }
        // Gson names keys after Java fields; the loop moves each Param field to its key, so field
        // userName with Param("user_name") ends up as user_name.
        JSONObject obj = new JSONObject(gson.toJson(value));
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Param p = f.getAnnotation(Param.class);
                if (p != null && p.value().length() > 0 && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    try {
                        obj.remove(f.getName());
                        // The field value is converted again, so nested beans get their own
                        // renames.
                        obj.put(p.value(), toJsonValue(f.get(value)));
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
        }
        return obj;
    }

    /** The value under key (the whole params when key is empty) as the given type. */
    private Object convert(JSONObject params, String key, Class<?> type) throws Exception {
        Object raw = key.length() > 0 ? params.opt(key) : params;
        // JSON null counts as absent.
        if (raw == JSONObject.NULL) {
            raw = null;
        }
        if (type == String.class) {
            return raw == null ? null : raw.toString();
        } else if (type == int.class || type == Integer.class) {
            // opt lookups coerce and default, so {"age":"12"} read as int gives 12, and a missing
            // key gives 0.
            return key.length() > 0 ? params.optInt(key) : 0;
        } else if (type == long.class || type == Long.class) {
            return key.length() > 0 ? params.optLong(key) : 0L;
        } else if (type == double.class || type == Double.class) {
            return key.length() > 0 ? params.optDouble(key, 0) : 0d;
        } else if (type == float.class || type == Float.class) {
            return key.length() > 0 ? (float) params.optDouble(key, 0) : 0f;
        } else if (type == boolean.class || type == Boolean.class) {
            // A missing key gives false.
            return key.length() > 0 && params.optBoolean(key);
        } else if (type == JSONObject.class) {
            // A string value is parsed as JSON text.
            return raw instanceof JSONObject ? raw : (raw == null ? null : new JSONObject(raw.toString()));
        } else if (type == JSONArray.class) {
            return raw instanceof JSONArray ? raw : (raw == null ? null : new JSONArray(raw.toString()));
        } else if (raw == null) {
            return null;
        }
        // For beans, each Param field's key is copied to the field name, because Gson matches
        // field names; {"user_name":"x"} fills field userName annotated Param("user_name").
        JSONObject src = raw instanceof JSONObject ? (JSONObject) raw : new JSONObject(raw.toString());
        // The loop writes to a copy and reads src; keys left over from the original are ignored by
        // Gson when no field matches.
        JSONObject renamed = new JSONObject(src.toString());
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Param p = f.getAnnotation(Param.class);
                if (p != null && p.value().length() > 0 && src.has(p.value())) {
                    renamed.put(f.getName(), src.get(p.value()));
                }
            }
        }
        // Mapping failures throw and end in the catch in handleMessage.
        return gson.fromJson(renamed.toString(), type);
    }

    /** Takes the page's prompt messages; everything else goes to the screen's own client. */
    private class BridgeChromeClient extends WebChromeClient {
        /**
         * The screen's own client, or a plain WebChromeClient; the callbacks overridden below pass
         * through to it.
         */
        private final WebChromeClient delegate;

        BridgeChromeClient(WebChromeClient delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (handleMessage(message)) {
                // Confirming ends the page's blocking prompt() call without showing a dialog.
                result.confirm("");
                return true;
            }
            return delegate.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return delegate.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return delegate.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            delegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            delegate.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            delegate.onReceivedIcon(view, icon);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            delegate.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            delegate.onHideCustomView();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            delegate.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            delegate.onPermissionRequest(request);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return delegate.onConsoleMessage(consoleMessage);
        }
    }

    public static class Builder {
        private WebView webView;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private String jsMethodName4Java = "_JSNativeBridge._handleMessageFromNative";
        private String protocol = "msj";
        private String host = "receive_msg";
        private final java.util.List<Object> javaInterfaces = new java.util.ArrayList<>();

        public Builder addJavaInterface4JS(Object javaInterface) {
            // Null objects are skipped; the order of adding decides which object wins a shared
            // interface name.
            if (javaInterface != null) {
                javaInterfaces.add(javaInterface);
            }
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setJSMethodName4Java(String jsMethodName4Java) {
            this.jsMethodName4Java = jsMethodName4Java;
            return this;
        }

        /**
         * Must match the scheme and host that the page's prompt text starts with.
         */
        public Builder setProtocol(String protocol, String host) {
            this.protocol = protocol;
            this.host = host;
            return this;
        }

        /**
         * Construction registers methods and configures the WebView at once, so set the view and
         * clients before create.
         */
        public CommonJavaJsBridge create() {
            return new CommonJavaJsBridge(this);
        }
    }
}
