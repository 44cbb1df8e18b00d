/*
 * One name/value pair of system configuration; both strings stay null until their setters run.
 */
package com.android.jalvirex.framework.config;

/** 系统配置项 */
public class SystemConfigBean {

    private String name;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
