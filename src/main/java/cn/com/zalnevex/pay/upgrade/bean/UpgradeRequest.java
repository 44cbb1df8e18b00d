/*
 * Builds the upgrade check request by adding the app type, version name and version code to the
 * inherited request data.
 */
package cn.com.zalnevex.pay.upgrade.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class UpgradeRequest extends ApiRequest {
    public UpgradeRequest(Context context, String type, String ver, String apk) {
        super(context, true);
        data.put("APPTYPE", type);
        data.put("APPVERSION", ver);
        data.put("APPVERSIONCODE", apk);
    }
}
