/*
 * Plain holder for one quotation field definition, filled by setters with no checks.
 */
package com.android.jalvirex.framework.config;

/** 行情字段定义 */
public class FieldBean {

    private String serno;
    private String name;
    private String type;
    private String description;
    /**
     * Any int is accepted, including zero or negative; it is 0 until set.
     */
    private int length;

    public String getSerno() {
        return serno;
    }

    public void setSerno(String serno) {
        this.serno = serno;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
