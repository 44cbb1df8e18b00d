/*
 * Contract that maps one string to another; implementations choose the rule.
 */
package com.android.jalvirex.framework.hybrid;

/**
 * hybrid 过滤接口
 */
public interface IFilter {
    public String filter(String str);
}
