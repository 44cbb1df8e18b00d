/*
 * One Gson-mapped province entry; each @SerializedName key must match the reply's upper-case field
 * name.
 */
package cn.com.zalnevex.pay.business.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One province of the province list: code, name and household number length.
 */
public class Rec implements Serializable {

    /**
     * Serializable, so entries can be put into an Intent or a Bundle.
     */
    @SerializedName("KEY")
    private String KEY;

    @SerializedName("VALUE")
    private String VALUE;

    /**
     * Kept as the string the reply sends; it is not parsed into a number here.
     */
    @SerializedName("SIZE")
    private String SIZE;

    public String getKey() {
        return KEY;
    }

    public void setKey(String key) {
        this.KEY = key;
    }

    public String getValue() {
        return VALUE;
    }

    public void setValue(String value) {
        this.VALUE = value;
    }

    public String getSIZE() {
        return SIZE;
    }

    public void setSIZE(String SIZE) {
        this.SIZE = SIZE;
    }
}
