/*
 * Mutable string pair with plain accessors; both fields start null and nothing checks or compares
 * them.
 */
package cn.com.zalnevex.pay.entity;

/**
 * 键值对
 */
public class KVModel {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
