/*
 * Holds one catalog item, a name and value with its description, filled by setters; only getValue
 * reads anything back.
 */
package com.android.jalvirex.framework.config;

/** 目录配置项 */
public class CatalogBean {

    private String name;
    private String value;
    private String description;

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
