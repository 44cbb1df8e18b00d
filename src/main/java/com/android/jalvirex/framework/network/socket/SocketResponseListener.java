/*
 * Callback for a socket request: a JSON reply or an error.
 */
package com.android.jalvirex.framework.network.socket;

import org.json.JSONObject;

/**
 * socket 请求结果回调
 */
public interface SocketResponseListener {

    void onResponse(JSONObject response);

    void onErrorResponse(SocketException exception);
}
