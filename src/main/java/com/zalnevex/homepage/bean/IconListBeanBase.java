/*
 * Serializable base class whose subclasses each supply a scheme string through getSchemeInner.
 */
package com.zalnevex.homepage.bean;

import java.io.Serializable;

/**
 * icon列表数据的公共基类
 */
public abstract class IconListBeanBase implements Serializable {

    public abstract String getSchemeInner();

}
