/*
 * Runtime-visible description on a service interface method. It gives the address name, the HTTP
 * or socket transport, the function number and the business code to use. It also says whether the
 * answer may be cached and for how long, and every element has a default.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口方法的服务描述：地址名、协议、功能号、业务码、缓存
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SERVICE {
    enum NETTYPE {
        HTTP,
        SOCKET
    }

    String urlname() default "";

    NETTYPE type() default NETTYPE.HTTP;

    String funcNo() default "";

    String bizcode() default "";

    boolean shouldCache() default false;

    long cacheTimeout() default 0;
}
