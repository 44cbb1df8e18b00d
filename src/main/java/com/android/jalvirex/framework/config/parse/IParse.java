/*
 * Config parser contract: parseXml takes the file as a string; release takes no arguments.
 */
package com.android.jalvirex.framework.config.parse;

/**
 * 配置文件解析器
 */
public interface IParse {

    void parseXml(String configFile);

    void release();
}
