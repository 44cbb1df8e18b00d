package com.jalvirex.account.v4.android.common;

/**
 * 原生回传 H5 的消息号
 */
public class Constant {
    /** 证件照/头像拍摄上传结果 */
    public static final int FUNCTION_60050 = 60050;

    /** 单向视频录制结果 */
    public static final int FUNCTION_60054 = 60054;
}
