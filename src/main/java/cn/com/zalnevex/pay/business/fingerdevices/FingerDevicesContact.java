/*
 * Holds the finger-devices backend settings, namely the endpoint URL, app id and app secret, each
 * taken from Config.
 */
package cn.com.zalnevex.pay.business.fingerdevices;

import cn.com.zalnevex.pay.app.Config;

public class FingerDevicesContact {


    /**
     * 指纹信息地址
     */
    public static final String APP_URL = Config.FINGER_DEVICES_URL;


    /**
     * 指纹信息后台分配的appId
     */
    public static final String APP_ID = Config.FINGER_DEVICES_APP_ID;
    /**
     * 指纹信息后台分配的APPSECRET
     */
    public static final String APP_SECRET = Config.FINGER_DEVICES_APP_SECRET;

}
