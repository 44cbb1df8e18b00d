/*
 * Sends named analytics events to the Sensors Analytics SDK. Each public method fixes an event
 * name and its property keys and passes alternating keys and values to track, which builds the
 * JSON properties and reports them. JSON and runtime failures are caught inside track, so a failed
 * event does not throw to the caller.
 */
package cn.com.zalnevex.pay.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events tracked by hand (beside the automatic ones) for Sensors Analytics.
 */
public class sensorsDataManual {

    private static void track(String event, Object... keyValues) {
        try {
            JSONObject properties = new JSONObject();
            // Arguments are read two at a time; an odd trailing key without a value is dropped,
            // and no arguments give an empty property object.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // Null values become empty strings because JSONObject.put with null would remove
                // the key; a non-String key throws ClassCastException, caught below as a
                // RuntimeException.
                properties.put((String) keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
            }
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            // JSONException arises, for example, when a number value is NaN or infinite; the event
            // is then not sent.
            e.printStackTrace();
        } catch (RuntimeException e) {
            // the SDK is not set up (e.g. in a process without analytics)
        }
    }

    /** A verification code was requested: codeType (e.g. "msg"), page. */
    public static void GetCode(String codeType, String page) {
        track("GetCode", "code_type", codeType, "page_name", page);
    }

    public static void ClickAddCustomerNumber() {
        track("ClickAddCustomerNumber");
    }

    public static void ClickPayElectricity() {
        track("ClickPayElectricity");
    }

    public static void ClickLogin(String page, String province, String loginMethod) {
        track("ClickLogin", "page_name", page, "province", province, "login_method", loginMethod);
    }

    public static void ClickResign(String page) {
        track("ClickResign", "page_name", page);
    }

    public static void QueryCustomerNumber(String province, String customerNumber) {
        track("QueryCustomerNumber", "province", province, "customer_number", customerNumber);
    }

    public static void ConfirmBuyRedEnvelope(int number, float amount) {
        // Number and amount go in as boxed Integer and Float, so the event holds numeric values,
        // not text.
        track("ConfirmBuyRedEnvelope", "number", number, "amount", amount);
    }

    public static void AdOnClick(String adPosition, String adPositionName, String adId, String adName,
                                 String province, String city, String userId) {
        track("AdOnClick", "ad_position", adPosition, "ad_position_name", adPositionName, "ad_id", adId,
                "ad_name", adName, "province", province, "city", city, "user_id", userId);
    }

    public static void AdOnExposure(String adPosition, String adPositionName, String adId, String adName,
                                    String province, String city, String userId) {
        track("AdOnExposure", "ad_position", adPosition, "ad_position_name", adPositionName, "ad_id", adId,
                "ad_name", adName, "province", province, "city", city, "user_id", userId);
    }
}
