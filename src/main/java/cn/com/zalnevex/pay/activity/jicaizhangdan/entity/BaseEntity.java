/*
 * Base type for the bill entities: it makes them Serializable and has toString always return an
 * empty string.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    static final long serialVersionUID = 201360913L;

    @Override
    public String toString() {
        return "";
    }
}
