/*
 * Numeric error codes passed to onOAuthError; two mirror codes the authorization server returns.
 */
package com.zalnevex.authorizationLogin;

/**
 * 错误码说明
 */
public class ErrorCode {
    public static int NO_SESSION_ID = 0;//session_id 未取到时直接返回此错误码
    public static int SERVER_ERROR = 1;
    public static int TOKENT_OUTTIME = -1001;//Token已过期
    public static int APPID_ERROR = -1010;
}
