package com.zalnevex.networkcompiler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the parser classes from which cn.com.zalnevex.pay.NetworkData is generated
 * (tools/gen_networkdata.py): each public method parse(String json) becomes
 * NetworkData.name(ApiRequestParam, Observer&lt;Bean&gt;).
 */
public class ParseAnnotation {

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParseClass {
    }

    /** The /debapi path of the method; without it the path is "/debapi/" + method name. */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParseMethod {
        String path() default "";
    }
}
