package com.zalnevex.htjcadsdk.utils;

import java.io.IOException;

/**
 * Http请求回调Get
 */
public interface HttpGetWithStringCallback {

    /**
     * 请求响应
     *
     * @param response HttpResponse
     */
    void onResponse(final HttpResponse<String> response) throws IOException;

    /**
     * 请求异常
     *
     * @param e Exception
     */
    void onFailure(final IOException e);

}
