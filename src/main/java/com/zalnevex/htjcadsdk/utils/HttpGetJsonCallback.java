package com.zalnevex.htjcadsdk.utils;

import java.io.IOException;

/**
 * Http请求回调Get
 *
 */

public interface HttpGetJsonCallback<response> {

    /**
     * 请求响应
     *
     * @param response 返回的对象数据
     */
    void onResponse(final response response) throws IOException;

    /**
     * 请求异常
     *
     * @param e Exception
     */
    void onFailure(final IOException e);

}
