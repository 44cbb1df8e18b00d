/*
 * Runtime-visible marker for a service-method Map parameter whose entries are all merged into the
 * request headers. Its encoded flag defaults to false.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参数为 Map，整体并入请求头
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface MapHeader {
    boolean encoded() default false;
}
