/*
 * Marks a field with an optional string value, kept at runtime so reflection can read it.
 */
package com.zalnevex.networkcomponent.Annotaion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标注成员变量，运行时可通过反射获取
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RxjavaLifecycleAnno {
    String value() default "";
}
