// Stand-in for RxEasyHttp's ApiException: every failure of a request, with a code (the HTTP status,
// the ServerException's code, or one of ERROR) and a message.
package com.zhouyou.http.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public class ApiException extends Exception {
    private final int code;
    private final String message;

    public ApiException(Throwable throwable, int code) {
        this(throwable, code, throwable.getMessage());
    }

    private ApiException(Throwable throwable, int code, String message) {
        super(throwable);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /** Thrown for a response whose HTTP status is not 2xx. */
    public static class HttpStatusException extends RuntimeException {
        final int status;

        public HttpStatusException(int status, String message) {
            super("HTTP " + status + " " + message);
            this.status = status;
        }
    }

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) return (ApiException) e;
        // The HTTP status becomes the code and the message reads like "HTTP 404 Not Found". The
        // library maps Retrofit's HttpException this way, and this stub throws HttpStatusException
        // in its place.
        if (e instanceof HttpStatusException) return new ApiException(e, ((HttpStatusException) e).status);
        if (e instanceof ServerException) return new ApiException(e, ((ServerException) e).getErrCode());
        if (e instanceof JsonParseException || e instanceof JSONException) return new ApiException(e, ERROR.PARSE_ERROR, "解析错误");
        if (e instanceof ClassCastException) return new ApiException(e, ERROR.CAST_ERROR, "类型转换错误");
        if (e instanceof ConnectException) return new ApiException(e, ERROR.NETWORD_ERROR, "连接失败");
        if (e instanceof SSLHandshakeException) return new ApiException(e, ERROR.SSL_ERROR, "证书验证失败");
        if (e instanceof SocketTimeoutException) return new ApiException(e, ERROR.TIMEOUT_ERROR, "连接超时");
        if (e instanceof UnknownHostException) return new ApiException(e, ERROR.UNKNOWNHOST_ERROR, "无法解析该域名");
        if (e instanceof NullPointerException) return new ApiException(e, ERROR.NULLPOINTER_EXCEPTION, "NullPointerException");
        return new ApiException(e, ERROR.UNKNOWN, "未知错误");
    }

    public static class ERROR {
        public static final int UNKNOWN = 1000;
        public static final int PARSE_ERROR = 1001;
        public static final int NETWORD_ERROR = 1002;
        public static final int HTTP_ERROR = 1003;
        public static final int SSL_ERROR = 1004;
        public static final int TIMEOUT_ERROR = 1005;
        public static final int INVOKE_ERROR = 1006;
        public static final int CAST_ERROR = 1007;
        public static final int REQUEST_CANCEL = 1008;
        public static final int UNKNOWNHOST_ERROR = 1009;
        public static final int NULLPOINTER_EXCEPTION = 1010;
    }
}
