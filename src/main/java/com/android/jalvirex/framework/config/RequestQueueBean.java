/*
 * Holds one request queue's settings: a name, a description, a thread count and a list of strings,
 * all filled through setters. threadCount is 0 until it is set, and setValue stores the given list
 * reference as is.
 */
package com.android.jalvirex.framework.config;

import java.util.ArrayList;

/** 请求队列配置 */
public class RequestQueueBean {

    private String name;
    private String description;
    private int threadCount;
    private ArrayList<String> value;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }
}
