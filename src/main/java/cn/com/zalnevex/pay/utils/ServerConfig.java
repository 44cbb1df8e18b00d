/*
 * Holds process-wide static settings for a captcha web component and turns them into an option
 * map. changeConfig(boolean) picks one of two endpoint sets and sets IS_PRIVATE. getConfig() then
 * reads those statics, so changeConfig(false) must run first for any server keys to be added.
 * While IS_PRIVATE is false, getConfig returns only the language and two empty customization maps.
 */
package cn.com.zalnevex.pay.utils;

import android.text.TextUtils;

import java.util.HashMap;


public class ServerConfig {

	public static String APPID = "YOUR_APP_ID";
	public static String TPC = "aaaa_1_1";
	public static int PERCENT_WIDTH = 80;

	public static String API_SERVER;
	public static String UA_JS;
	public static String CAP_JS;
	public static String CONST_ID_SERVER;
	public static String CONST_ID_JS;
	public static boolean IS_PRIVATE = false;

	public static String APP_SECRET = "YOUR_APP_SECRET";

	/**
	 * Both branches clear APPID. With false, each address is API_SERVER plus a fixed path and the
	 * config is marked private. With true, each address is an absolute HTTPS address and the
	 * private flag is cleared.
	 */
	public static void changeConfig(boolean isSaas){
		if (!isSaas){
			APPID = "";
			API_SERVER = "IP:port";
			UA_JS =  API_SERVER + "/dx-captcha/libs/greenseer.js";
			CAP_JS = API_SERVER + "/dx-captcha/index.js";
			CONST_ID_SERVER = API_SERVER + "/udid/m1";
			CONST_ID_JS = API_SERVER + "/dx-captcha/libs/const-id.js";
			IS_PRIVATE = true;
		}else {
			APPID = "";
			API_SERVER = "https://cap.dingxiang-inc.com";
			UA_JS =  "https://cdn.dingxiang-inc.com/ctu-group/ctu-greenseer/greenseer.js";
			CAP_JS = "https://cdn.dingxiang-inc.com/ctu-group/captcha-ui/index.js";
			CONST_ID_SERVER = "https://constid.dingxiang-inc.com/udid/m1";
			CONST_ID_JS = "https://cdn.dingxiang-inc.com/ctu-group/constid-js/index.js";
			IS_PRIVATE = false;
		}
	}


	/**
	 * The custom language and style maps are always put empty, so callers can fill them through
	 * the returned map.
	 */
	public static HashMap<String, Object> getConfig(){
		HashMap<String, Object> configMap = new HashMap<>();
		HashMap<String, Object> customLanguage = new HashMap<>();
		HashMap<String, Object> customStyle = new HashMap<>();

		configMap.put("customLanguage", customLanguage);
		configMap.put("customStyle", customStyle);
		configMap.put("language", "cn");


		if (IS_PRIVATE){
			String api_server = API_SERVER;
			String ua_js = UA_JS;
			String cap_js = CAP_JS;

			String const_id_server = CONST_ID_SERVER;
			String const_id_js = CONST_ID_JS;

			// Each address is put only when non-empty, so a field left null or empty is omitted
			// rather than stored as null.
			if (!TextUtils.isEmpty(api_server)) {
				configMap.put("apiServer", api_server);
			}
			if (!TextUtils.isEmpty(ua_js)) {
				configMap.put("ua_js", ua_js);
			}
			if (!TextUtils.isEmpty(cap_js)) {
				configMap.put("captchaJS", cap_js);
			}
			if (!TextUtils.isEmpty(const_id_server)) {
				configMap.put("constIDServer", const_id_server);
			}
			if (!TextUtils.isEmpty(const_id_js)) {
				configMap.put("constID_js", const_id_js);
			}

            // tpc and isSaaS=false are added only on the private path; the hosted path leaves both
            // keys out.
            configMap.put("tpc", TPC);
			configMap.put("isSaaS", false);
		}
		return configMap;
	}
}
