package com.android.jalvirex.framework.util;

/**
 * 框架常量
 */
public class Constant {

    /** 本地持久化数据 AES 加密的密钥（16 字节） */
    public static final String AES_KEY = "jalvirexFrameKey";
}
