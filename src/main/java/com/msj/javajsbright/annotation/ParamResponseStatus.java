package com.msj.javajsbright.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the response status of an answer: a ResponseStatus argument (sent as "status" and "msg"), or, on a JavaCallback4JS method, the answer value of the given key ("status" or "msg").
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ParamResponseStatus {
    String value() default "";
}
