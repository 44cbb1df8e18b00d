/*
 * Builds the common header that every ApiRequest constructor attaches. Session id and mobile token
 * come from SharePreStore through the application context; the rest comes from device and app info
 * or from fixed values.
 */
package cn.com.zalnevex.pay.network;

import android.content.Context;
import android.os.Build;

import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.network.event.request.RequestHeader;
import cn.com.zalnevex.pay.utils.PackageUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.SystemUtil;

/**
 * 网络统一配置公共header
 */

public class RequestHeaderUtils {
    public static RequestHeader getHeaderRequest(Context context) {
        RequestHeader headerRequest = new RequestHeader();
        // Reads the same "tempSessionId" key that ApiRequest copies into its data as SESSIONID.
        headerRequest.setSESSIONID(SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        headerRequest.setPLAT("3");//安卓固定填3
        // Build.VERSION.RELEASE is the OS version string, so Android 13 gives "android13".
        headerRequest.setCLIENTVERSION("android" + Build.VERSION.RELEASE);//系统版本号
        headerRequest.setSDKVERSION("");
        headerRequest.setAPPVERSION(PackageUtil.getAppVersionName());//app版本
        headerRequest.setMOBILETOKEN(SharePreStore.get(ElectricPayApplication.getContext(), "MOBILETOKEN"));
        headerRequest.setMOBILEMODEL(SystemUtil.getSystemModel());
        headerRequest.setCHANNEL_RESOURCE("1"); //固定值

        return headerRequest;
    }
}
