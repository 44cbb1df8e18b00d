package com.msj.javajsbright.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the parameter that receives the callback: for a Java method called by the page, an interface whose call answers the page; for a JS call made from Java, the IJavaCallback2JS that gets the page's answer.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ParamCallback {
}
