/*
 * Holds captcha settings as mutable static fields shared across the process: an app id, server and
 * script addresses, a private-deployment flag and a tpc value. changeConfig switches the addresses
 * and flag between two preset groups. getConfig turns the current values into the map handed to
 * captcha init, so changeConfig has to run before a dialog is initialized for its values to be
 * used.
 */
package com.zalnevex.views.library.riskManager;

import android.text.TextUtils;

import java.util.HashMap;

public class ServerConfig {
    /**
     * Both branches of changeConfig overwrite this with an empty string.
     */
    public static String APPID = "YOUR_APP_ID";

    public static String APP_SECRET = "YOUR_APP_SECRET";

    public static String API_SERVER; // 私有部署时配置
    public static String UA_JS;  // 私有部署时配置
    public static String CAP_JS; // 私有部署时配置
    public static String CONST_ID_SERVER; // 私有部署时配置
    public static String CONST_ID_JS; // 私有部署时配置

    public static boolean IS_PRIVATE = false;  // 私有部署时为 true

    public static String TPC = "aaaa_1_1";

    public static int PERCENT_WIDTH = 80;

    /**
     * With isRelease false, the four script and id addresses are built by appending fixed paths to
     * API_SERVER, so they follow its value. For example, UA_JS becomes API_SERVER +
     * "/dx-captcha/libs/greenseer.js". IS_PRIVATE becomes true, so getConfig includes these keys.
     */
    public static void changeConfig(boolean isRelease) {
        if (!isRelease) {
            //不在正式环境 则打开私有部署配置
            APPID = "";
            API_SERVER = "IP:port";
            UA_JS  = API_SERVER+"/dx-captcha/libs/greenseer.js";
            CAP_JS  = API_SERVER+"/dx-captcha/index.js";
            CONST_ID_SERVER  = API_SERVER+"/udid/m1";
            CONST_ID_JS  = API_SERVER+"/dx-captcha/libs/const-id.js";

            IS_PRIVATE = true;
        }else{
            // 打开默认配置
            APPID = "";
            // This branch sets full fixed addresses but leaves IS_PRIVATE false, so getConfig
            // sends none of them.
            API_SERVER = "https://cap.dingxiang-inc.com";
            UA_JS  ="https://cdn.dingxiang-inc.com/ctu-group/ctu-greenseer/greenseer.js";
            CAP_JS  ="https://cdn.dingxiang-inc.com/ctu-group/captcha-ui/index.js";
            CONST_ID_SERVER  ="https://constid.dingxiang-inc.com/udid/m1";
            CONST_ID_JS  ="https://cdn.dingxiang-inc.com/ctu-group/constid-js/index.js";

            IS_PRIVATE = false;
        }
    }

    /**
     * 私有部署时加入私有服务地址配置
     */
    public static HashMap<String, Object> getConfig() {

        HashMap customStyle=new HashMap();
        HashMap customLanguage=new HashMap();

        HashMap<String, Object> config = new HashMap<>();
        config.put("customLanguage", customLanguage);
        config.put("customStyle", customStyle);
        config.put("language", "cn");

        // Each address is added only when non-empty. A field still null, as every address is
        // before changeConfig runs, is left out of the map instead of being put as null.
        if(IS_PRIVATE) {
            String serverPrivate = API_SERVER;
            String uaJs = UA_JS;
            String capJs = CAP_JS;
            String constIdServer = CONST_ID_SERVER;
            String constIdJs = CONST_ID_JS;
            if (!TextUtils.isEmpty(serverPrivate)) {
                config.put("apiServer", serverPrivate);
            }
            if (!TextUtils.isEmpty(uaJs)) {
                config.put("ua_js", uaJs);
            }
            if (!TextUtils.isEmpty(capJs)) {
                config.put("captchaJS", capJs);
            }
            if (!TextUtils.isEmpty(constIdServer)) {
                config.put("constIDServer", constIdServer);
            }
            if (!TextUtils.isEmpty(constIdJs)) {
                config.put("constID_js", constIdJs);
            }

            config.put("tpc", TPC);
            config.put("isSaaS", false);
        }
        return config;
    }

}
