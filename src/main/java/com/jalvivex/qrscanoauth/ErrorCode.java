/*
 * Error codes for onOAuthError; NO_SESSION_ID has no initializer, so 0.
 */
package com.jalvivex.qrscanoauth;

public class ErrorCode {
    public static int SERVER_ERROR = 1;//服务端错误。如网络连接失败、网络错误、服务端未返回有效结果、无法获取服务端的返回结果（如token）等
    public static int NO_SESSION_ID;//未获取到用户token错误
}
