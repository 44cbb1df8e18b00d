/*
 * Puts the request path, error code and message in a JSON object and tracks it as a "NetWorkError"
 * event through the Sensors Data shared instance. If building the JSON fails, the stack trace is
 * printed and no event is sent.
 */
package com.zalnevex.networkcomponent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a failed request ("communication failure") to Sensors analytics.
 */
class sensorsDataManualNetwork {

    static void onNetWorkError(String path, String code, String message) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("path", path);
            properties.put("error_code", code);
            properties.put("error_message", message);
            SensorsDataAPI.sharedInstance().track("NetWorkError", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
