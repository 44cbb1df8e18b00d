/*
 * Turns calls on an annotated service interface into reactive network requests through a JDK
 * dynamic proxy. create builds the proxy, and each call on it goes to loadMethodHandler. That
 * method checks the generic return type with getReturnType, then builds a RequestBean: first from
 * the method's SERVICE annotation (parseMethodAnnotations), then from the per-parameter
 * annotations (parseParameters). The resulting MethodHandler picks a factory request method by
 * result type and returns its Flowable, which the proxy may wrap in rx.Single. The base URL and
 * factory are read when each call runs, not when the proxy is built, so later setter calls affect
 * later requests.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork.net;

import android.text.TextUtils;

import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.util.Log;
import com.jalvirex.android.rxandmvplib.Utils;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.BaseNetWorkFactory;
import com.jalvirex.android.rxandmvplib.rxnetwork.INetWorkFactory;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Header;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.HeaderMap;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapParam;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.ParamMap;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;

import io.reactivex.Flowable;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class NetWorkBuilder {

    /**
     * Serves as the lock around return-type checking and request building in loadMethodHandler.
     */
    private final Map<Method, MethodHandler> methodHandlerCache = new LinkedHashMap<>();
    /**
     * Default URL name, used when a method's SERVICE annotation leaves urlname empty; null if
     * setUrlName was never called.
     */
    private String BaseUrl;
    /**
     * Performs the actual requests; stays null until set, or until the first MethodHandler.invoke
     * installs a BaseNetWorkFactory.
     */
    private INetWorkFactory iNetWorkFactory;

    /**
     * Returns this so the setters can be chained before create.
     */
    public NetWorkBuilder setUrlName(String urlName) {
        this.BaseUrl = urlName;
        return this;
    }

    public NetWorkBuilder setNetFactory(INetWorkFactory factory) {
        this.iNetWorkFactory = factory;
        return this;
    }

    /**
     * 动态代理模式解析代理类
     *
     * @param service
     * @param <T>
     * @return
     */
    public <T> T create(final Class<T> service) {
        Utils.validateServiceInterface(service);
        // Every call through the returned proxy reaches the handler below; the proxy implements
        // only the given interface.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Methods inherited from Object, such as toString or hashCode, are not requests;
                // they run on the handler object itself instead of going to the network.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                // The request description is rebuilt from the annotations and current arguments on
                // every call, so each call carries its own parameter values.
                final Flowable<?> flowable = loadMethodHandler(method, args).invoke();
                // A method declared to return rx.Single gets the first response, or the error, as
                // that Single.
                if ("rx.Single".equals(method.getReturnType().getName())) {
                    return rx.Single.create(s -> flowable.firstOrError().subscribe(s::onSuccess, s::onError));
                }
                return flowable;
            }
        });
    }

    /**
     * 解析接口方法
     *
     * @param method
     * @param args
     * @return
     */
    MethodHandler loadMethodHandler(Method method, Object[] args) {
        // Return-type validation and request building run while holding a lock on the map, so
        // concurrent proxy calls are parsed one at a time.
        synchronized (methodHandlerCache) {
            Type returnType = getReturnType(method);
            return new MethodHandler(returnType, getRequestBean(method, args));
        }
    }


    private RequestBean getRequestBean(Method method, Object[] args) {
        // The method annotation is parsed first so the base bean already exists before parameter
        // values are merged in. That bean carries bizcode, funcNo, cache settings and the URL.
        RequestBean bean = parseParameters(method, args, parseMethodAnnotations(method));
        Log.d("@@@@@方法解析完毕");
        return bean;
    }

    /**
     * 解析方法参数
     *
     * @param method
     * @param args
     * @param bean
     * @return
     */
    @SuppressWarnings("unchecked")
    private RequestBean parseParameters(Method method, Object[] args, RequestBean bean) {
        // Values and headers are collected separately and merged into the bean only at the end. A
        // later parameter with the same name overwrites an earlier one, e.g. @Param("a") = 1
        // followed by a MapParam "a=2" leaves a=2.
        Map<String, String> param = new HashMap<>();
        Map<String, String> heades = new HashMap<>();
        Type[] parameterTypes = method.getGenericParameterTypes();
        Annotation[][] parameterAnnotationsArray = method.getParameterAnnotations();
        // args is indexed in step with the annotation array; for a method with no parameters the
        // loop body never runs, so args is not read.
        int count = parameterAnnotationsArray.length;
        for (int i = 0; i < count; i++) {
            Type parameterType = parameterTypes[i];
            // A generic parameter type containing a type variable or wildcard fails the call
            // before any of its annotations are read.
            if (Utils.hasUnresolvableType(parameterType)) {
                throw parameterError(method, i,
                        "Parameter type must not include a type variable or wildcard: %s", parameterType);
            }
            Annotation[] parameterAnnotations = parameterAnnotationsArray[i];
            if (parameterAnnotations == null) {
                continue;
            }
            for (Annotation annotation : parameterAnnotations) {
                if (annotation instanceof Param) {
                    Param no = (Param) annotation;
                    // When encoded is set the value is URL-encoded as UTF-8, e.g. "a b&c" becomes
                    // "a+b%26c".
                    boolean encoded = no.encoded();
                    String name = no.value();
                    // A null argument is sent as an empty value.
                    String value = args[i] == null ? "" : String.valueOf(args[i]);
                    if (encoded) {
                        try {
                            value = URLEncoder.encode(value, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            // If encoding fails, the value stays unencoded and the request still
                            // proceeds.
                            e.printStackTrace();
                        }
                    }
                    if (value == null) {
                        value = "";
                    }
                    param.put(name, value);
                } else if (annotation instanceof Header) {
                    Header no = (Header) annotation;
                    boolean encoded = no.encoded();
                    String name = no.value();
                    // Unlike @Param, a null header argument adds no header at all.
                    String value = args[i] == null ? null : String.valueOf(args[i]);
                    if (value == null) {
                        // Within one parameter, break skips that parameter's remaining
                        // annotations.
                        break;
                    }
                    if (encoded) {
                        try {
                            value = URLEncoder.encode(value, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    if (value == null) {
                        value = "";
                    }
                    heades.put(name, value);
                } else if (annotation instanceof MapParam) {
                    boolean encoded = ((MapParam) annotation).encoded();
                    String value = args[i] == null ? null : String.valueOf(args[i]);
                    if (value == null) {
                        break;
                    }
                    // The argument is read as a query string, so "a=1&b=2" adds two entries; an
                    // empty value such as "a=" gives an empty entry.
                    String[] params = value.split("&");
                    for (String p : params) {
                        // Only the first '=' separates name from value, so a value may contain '='.
                        String[] values = p.split("=", 2);
                        // A piece with no '=', such as "a" in "a&b=1", yields one element and
                        // fails the whole call with an IllegalArgumentException.
                        if (values.length != 2 || values[1] == null) {
                            throw parameterError(method, i, "多个参数拼接错误", parameterType);
                        }
                        if (encoded) {
                            try {
                                values[1] = URLEncoder.encode(values[1], "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        param.put(values[0], values[1] == null ? "" : values[1]);
                    }
                } else if (annotation instanceof ParamMap) {
                    // The declared type must be a Map whose key and value type arguments are both
                    // String; a raw Map or a Map<String, Object> fails here on each call.
                    Class<?> rawParameterType = Types.getRawType(parameterType);
                    if (!Map.class.isAssignableFrom(rawParameterType)) {
                        throw parameterError(method, i, "@ParamMap parameter type must be Map.");
                    }
                    Type mapType = Types.getSupertype(parameterType, rawParameterType, Map.class);
                    if (!(mapType instanceof ParameterizedType)) {
                        throw parameterError(method, i, "Map must include generic types (e.g., Map<String, String>)");
                    }
                    ParameterizedType parameterizedType = (ParameterizedType) mapType;
                    Type keyType = Utils.getParameterUpperBound(0, parameterizedType);
                    if (String.class != keyType) {
                        throw parameterError(method, i, "@ParamMap keys must be of type String: " + keyType);
                    }
                    Type valueType = Utils.getParameterUpperBound(1, parameterizedType);
                    if (String.class != valueType) {
                        throw parameterError(method, i,
                                "@ParamMap value must be of type String: " + valueType);
                    }
                    // Entries are copied without encoding. A null map adds nothing and a null
                    // value skips its entry, while a null key fails the call.
                    Map<String, String> paramMap = (Map<String, String>) args[i];
                    if (paramMap != null) {
                        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                            String entryKey = entry.getKey();
                            if (entryKey == null) {
                                throw new IllegalArgumentException("Query map contained null key.");
                            }
                            String entryValue = entry.getValue();
                            if (entryValue != null) {
                                param.put(entryKey, entryValue);
                            }
                        }
                    }
                } else if (annotation instanceof HeaderMap) {
                    // Checked the same way as @ParamMap, but the entries go into the headers
                    // instead of the parameters.
                    Class<?> rawParameterType = Types.getRawType(parameterType);
                    if (!Map.class.isAssignableFrom(rawParameterType)) {
                        throw parameterError(method, i, "@HeaderMap parameter type must be Map.");
                    }
                    Type mapType = Types.getSupertype(parameterType, rawParameterType, Map.class);
                    if (!(mapType instanceof ParameterizedType)) {
                        throw parameterError(method, i, "Map must include generic types (e.g., Map<String, String>)");
                    }
                    ParameterizedType parameterizedType = (ParameterizedType) mapType;
                    Type keyType = Utils.getParameterUpperBound(0, parameterizedType);
                    if (String.class != keyType) {
                        throw parameterError(method, i, "@HeaderMap keys must be of type String: " + keyType);
                    }
                    Type valueType = Utils.getParameterUpperBound(1, parameterizedType);
                    if (String.class != valueType) {
                        throw parameterError(method, i,
                                "@HeaderMap value must be of type String: " + valueType);
                    }
                    Map<String, String> paramMap = (Map<String, String>) args[i];
                    if (paramMap != null) {
                        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                            String entryKey = entry.getKey();
                            if (entryKey == null) {
                                throw new IllegalArgumentException("Query map contained null key.");
                            }
                            String entryValue = entry.getValue();
                            if (entryValue != null) {
                                heades.put(entryKey, entryValue);
                            }
                        }
                    }

                } else if (annotation instanceof MapHeader) {
                    // Uses the same query-string parsing as @MapParam, e.g. "token=x&uid=7" adds
                    // two headers; a null argument adds none.
                    boolean encoded = ((MapHeader) annotation).encoded();
                    String value = args[i] == null ? null : String.valueOf(args[i]);
                    if (value == null) {
                        break;
                    }
                    String[] params = value.split("&");
                    for (String p : params) {
                        String[] values = p.split("=", 2);
                        if (values.length != 2 || values[1] == null) {
                            throw parameterError(method, i, "多参数请求头拼接错误", parameterType);
                        }
                        if (encoded) {
                            try {
                                values[1] = URLEncoder.encode(values[1], "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        heades.put(values[0], values[1] == null ? "" : values[1]);
                    }
                }
            }
        }
        // Entries are added into the bean's existing param map, so a name such as funcNo given by
        // a parameter replaces the annotation's value.
        if (param.size() > 0) {
            bean.getParam().putAll(param);
        }
        if (heades.size() > 0) {
            // The collected headers replace the bean's header map as a whole, and are set only
            // when at least one header was found.
            bean.setHeader(heades);
        }
        return bean;
    }

    /**
     * 解析方法上的注解
     *
     * @param method
     * @return
     */
    private RequestBean parseMethodAnnotations(Method method) {
        // These defaults apply when no SERVICE annotation is present: HTTP, no bizcode or funcNo,
        // no caching, and the builder's base URL.
        SERVICE.NETTYPE nettype = SERVICE.NETTYPE.HTTP;
        String urlName = "";
        String bizcode = "";
        String funcNo = "";
        boolean shouldCache = false;
        long cacheTimeOut = 0;
        Annotation[] annotationArray = method.getAnnotations();
        for (Annotation annotation : annotationArray) {
            if (annotation instanceof SERVICE) {
                SERVICE pr = (SERVICE) annotation;
                urlName = pr.urlname();
                nettype = pr.type();
                funcNo = pr.funcNo();
                bizcode = pr.bizcode();
                shouldCache = pr.shouldCache();
                cacheTimeOut = pr.cacheTimeout();
            }
        }
        Map<String, String> params = new HashMap<>();
        // Empty annotation strings are left out of the params rather than sent as empty values.
        if (!TextUtils.isEmpty(bizcode)) {
            params.put("bizcode", bizcode);
        }
        if (!TextUtils.isEmpty(funcNo)) {
            params.put("funcNo", funcNo);
        }
        RequestBean requestBean;
        // Only SOCKET selects the socket bean and protocol; every other type uses a plain
        // RequestBean.
        if (nettype == SERVICE.NETTYPE.SOCKET) {
            requestBean = new SocketRequestBean();
            requestBean.setProtocolType(ProtocolType.SOCKET);
        } else {
            requestBean = new RequestBean();
        }
        requestBean.setParam(params);
        requestBean.setShouldCache(shouldCache);
        requestBean.setCacheTimeout(cacheTimeOut);
        // A per-method urlname overrides the builder's base URL.
        if (!TextUtils.isEmpty(urlName)) {
            requestBean.setUrlName(urlName);
        } else {
            requestBean.setUrlName(BaseUrl);
        }
        return requestBean;
    }

    /**
     * 获取返回值
     *
     * @param method
     * @return
     */
    private Type getReturnType(Method method) {
        // Unwraps the single type argument of the declared return type, e.g.
        // Flowable<BaseResultBean<User>> gives BaseResultBean<User>, which MethodHandler later
        // uses to choose the request call.
        Type returnType = method.getGenericReturnType();
        if (Utils.hasUnresolvableType(returnType)) {
            throw methodError(method, "Method return type must not include a type variable or wildcard: %s", returnType);
        }
        // Checked before the raw-type test, so a void method gets this clearer message.
        if (returnType == void.class) {
            throw methodError(method, "Service methods cannot return void.");
        }
        Class rawType = Types.getRawType(returnType);
        // rx.Single is matched by its canonical name, so a service without Single methods does
        // not need that library at run time.
        boolean isSingle = "rx.Single".equals(rawType.getCanonicalName());
        // A raw type other than Flowable or rx.Single cannot be returned, so it is rejected.
        if (rawType != Flowable.class && !isSingle) {
            throw methodError(method, "Service methods must return Flowable or Single: %s", returnType);
        }
        // A raw Flowable or Single has no type argument to unwrap, so it is refused here.
        if (!(returnType instanceof ParameterizedType)) {
            String name = isSingle ? "Single" : "Observable";
            throw new IllegalStateException(name + " return type must be parameterized as "
                    + name + "<Foo> or " + name + "<? extends Foo>");
        }
        return ((ParameterizedType) returnType).getActualTypeArguments()[0];
    }

    private <T> Class<?> structureReturnType(Class<T> type) {
        // The result is the raw BaseResultBean class whatever T is, since the type argument is
        // erased at run time.
        BaseResultBean<T> baseResultBean = new BaseResultBean<>();
        return baseResultBean.getClass();
    }

    private <T> BaseResultBean<T> structureBaseResult(Class<T> type) {
        return new BaseResultBean<>();
    }


    private RuntimeException methodError(Method method, String message, Object... args) {
        return methodError(null, method, message, args);
    }

    private RuntimeException parameterError(Method method, int p, String message, Object... args) {
        // The parameter index is reported 1-based, e.g. i = 0 is shown as parameter #1.
        return methodError(method, message + " (parameter #" + (p + 1) + ")", args);
    }

    /**
     * Formats message with args through String.format and appends the interface's simple name and
     * the method name, e.g. "...\n    for method UserApi.login". The exception is returned for the
     * caller to throw, not thrown here.
     */
    static RuntimeException methodError(Throwable cause, Method method, String message, Object... args) {
        String s = String.format(message, args);
        return new IllegalArgumentException(s + "\n    for method "
                + method.getDeclaringClass().getSimpleName() + "." + method.getName(), cause);
    }

    /**
     * Pairs the unwrapped result type with one call's RequestBean; built per call and used once by
     * the proxy handler.
     */
    public class MethodHandler {
        private Type type;
        private RequestBean bean;

        MethodHandler(Type type, RequestBean bean) {
            this.type = type;
            this.bean = bean;
        }

        public Flowable<?> invoke() {
            // Lazily installs the default factory on the builder itself, so every later handler
            // from this builder shares it.
            if (iNetWorkFactory == null) { iNetWorkFactory = new BaseNetWorkFactory(); }
            // Dispatch goes by result type, in this order: JSONObject, then BaseResultBean<Foo>,
            // then anything else. For example, Flowable<User> ends in request(bean, User.class).
            if (type == JSONObject.class) {
                return iNetWorkFactory.requestJsonObject(bean);
            }
            if (type instanceof ParameterizedType && Types.getRawType(type) == BaseResultBean.class) {
                // For a BaseResultBean<Foo> result only Foo's class is passed on; any other
                // generic result, such as List<Foo>, is mapped to its raw class.
                Type response = ((ParameterizedType) type).getActualTypeArguments()[0];
                return iNetWorkFactory.requestBaseResult(bean, Types.getRawType(response));
            } else {
                return iNetWorkFactory.request(bean, Types.getRawType(type));
            }
        }
    }
}
