/*
 * A quotation type entry pairing a serial number with a description; QuotationConfigBean keeps
 * these in insertion order.
 */
package com.android.jalvirex.framework.config;

/** 行情类型 */
public class TypeBean {

    private String serno;
    private String description;

    public void setSerno(String serno) {
        this.serno = serno;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
