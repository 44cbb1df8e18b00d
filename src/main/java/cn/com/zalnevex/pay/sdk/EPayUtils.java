/*
 * Sends payment results back as broadcasts and builds server addresses that depend on the SDK
 * type. Each send*Msg method fills a two-entry map with a PayStatus name and a message. SendMsg
 * serialises that map to JSON under EPAY_DATA on the EPAYSDK_INTENT_ACTION action, and isSdkIntent
 * reads the same extra back through jsonToMap. The get*Url methods match the sdkType string
 * against SdkType names to choose a relative path from EPaySdkKeyConf, then prefix the
 * CONFIG_URL_BASE property. setSdkFlag and isSdkOp keep a flag string in shared preferences that
 * marks whether the current flow came from the SDK.
 */
package cn.com.zalnevex.pay.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import htjc.pay.base.core.utils.CollectionUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static cn.com.zalnevex.pay.sdk.EPaySdkKeyConf.EPAYSDK_INTENT_ACTION;
import static cn.com.zalnevex.pay.sdk.EPaySdkKeyConf.EPAY_DATA;
import static cn.com.zalnevex.pay.sdk.EPaySdkKeyConf.MERCHANT_NAME;
import static cn.com.zalnevex.pay.sdk.EPaySdkKeyConf.ORDERXMLSTR;
import static cn.com.zalnevex.pay.sdk.EPaySdkKeyConf.RESULT_MESSAGE;
import static cn.com.zalnevex.pay.sdk.EPaySdkKeyConf.RESULT_STATUS;
import static cn.com.zalnevex.pay.sdk.EPaySdkKeyConf.SDK_FLAG;
import static cn.com.zalnevex.pay.sdk.EPaySdkKeyConf.SDK_TYPE;

public class EPayUtils {
    /**
     * 发送消息
     * @param context
     * @param map
     */
    private static void SendMsg(Context context,Map<String,String> map){
        // No component or package is set on the intent, so only the action identifies it. The
        // whole result map travels as one JSON string rather than as separate extras.
        Intent intent=new Intent();
        //设置Action
        intent.setAction(EPAYSDK_INTENT_ACTION);
        //设置传递值
        intent.putExtra(EPAY_DATA,mapToJson(map));
        //发送
        context.sendBroadcast(intent);
    }

    /**
     * 发送失败消息
     * @param context
     * @param msg
     */
    public static void sendErrorMsg(Context context, String msg) {
        // The map always holds exactly these two keys. For example, the message "timeout" becomes
        // a JSON object with result_status FAILED and result_message timeout.
        HashMap<String, String> extras = new HashMap<>();
        extras.put(RESULT_STATUS, PayStatus.FAILED.toString());
        extras.put(RESULT_MESSAGE,msg);
        //发送消息
        SendMsg(context, extras);
    }
    /**
     * 发送成功消息
     * @param context
     * @param msg
     */
    public static void sendSuccessMsg(Context context, String msg) {
        // Same shape as sendErrorMsg, but the status is SUCCESS.
        HashMap<String, String> extras = new HashMap<>();
        extras.put(RESULT_STATUS, PayStatus.SUCCESS.toString());
        extras.put(RESULT_MESSAGE,msg);
        //发送消息
        SendMsg(context, extras);
    }
    /**
     * 发送取消消息
     * @param context
     * @param msg
     */
    public static void sendCancelMsg(Context context, String msg) {
        // Same shape as sendErrorMsg, but the status is CANCEL.
        HashMap<String, String> extras = new HashMap<>();
        extras.put(RESULT_STATUS, PayStatus.CANCEL.toString());
        extras.put(RESULT_MESSAGE,msg);
        //发送消息
        SendMsg(context, extras);
    }
    /**
     * 发送未安装消息
     * @param context
     * @param msg
     */
    public static void sendUninstallMsg(Context context, String msg) {
        // Same shape as sendErrorMsg, but the status is UNINSTALL.
        HashMap<String, String> extras = new HashMap<>();
        extras.put(RESULT_STATUS, PayStatus.UNINSTALL.toString());
        extras.put(RESULT_MESSAGE,msg);
        //发送消息
        SendMsg(context, extras);
    }
    /**
     * 是否是sdkItent
     * @param intent
     * @return
     */
    public static boolean isSdkIntent(Intent intent){
        // A null intent, or a missing or empty EPAY_DATA extra, returns false before any parsing.
        if(intent!=null&&!TextUtils.isEmpty(intent.getStringExtra(EPAY_DATA))){
            Map<String,String> map=jsonToMap(intent.getStringExtra(EPAY_DATA));
            // Returns false if parsing failed (null map), if the JSON object was empty (size 0),
            // or if any of the three required values is missing or empty.
            if(map!=null&&map.size()!=0&&!TextUtils.isEmpty(map.get(SDK_TYPE))&&!TextUtils.isEmpty(map.get(MERCHANT_NAME))&&!TextUtils.isEmpty(map.get(ORDERXMLSTR))){
                return true;
            }
        }
        return false;
    }

    public static Map<String,String> jsonToMap(String str){
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures the generic HashMap<String,String> type, so
        // Gson builds a map of strings rather than a raw map.
        Type gsonType = new TypeToken<HashMap<String,String>>(){}.getType();
        Map<String,String> map=null;
        try {
            // Gson returns null for a null or empty string. Malformed JSON, or JSON that is not an
            // object, throws here; the exception is only printed and map stays null.
            map = gson.fromJson(str, gsonType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return map;
    }

    public static String mapToJson(Map<String,String> map){
        // A null map serialises to the text "null".
        return new Gson().toJson(map);
    }

    public static void exitApp() {
        try {
            // Finishes every non-null activity in the shared ActivityList before ending the
            // process.
            List<Activity> activities = ActivityList.activityList;
            if (!CollectionUtils.isEmpty(activities)) {
                for (Activity activity : activities) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
            // Ends the process with status 0 after the activities are finished. If finishing any
            // activity throws, the exit is skipped and the exception is only printed.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAccountPayUrlBySdkType(String sdkType) {
        String sdkTypeUrl = "";
        // Example: GUO_WANG_SHANG_CHENG, SHANG_LV and CHE_LIAN_WANG all get PAY_URL, while
        // ZHANG_SHANG_DIAN_LI gets PAY_URL_ZAHNGDIAN. A null or unrecognised type leaves the path
        // empty, so only the base address is returned.
        if (SdkType.GUO_WANG_SHANG_CHENG.toString().equals(sdkType) || SdkType.SHANG_LV.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.PAY_URL;
        } else if (SdkType.ZHANG_SHANG_DIAN_LI.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.PAY_URL_ZAHNGDIAN;
        } else if (SdkType.CHE_LIAN_WANG.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.PAY_URL;
        }
        return PropertiesUtil.getConfigProperties("CONFIG_URL_BASE") + sdkTypeUrl;
    }

    public static String getBankPayUrlBySdkType(String sdkType) {
        String sdkTypeUrl = "";
        // Routes types the same way as getAccountPayUrlBySdkType, but picks the quickpay paths.
        if (SdkType.GUO_WANG_SHANG_CHENG.toString().equals(sdkType) || SdkType.SHANG_LV.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.PAY_BANK_URL;
        } else if (SdkType.ZHANG_SHANG_DIAN_LI.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.PAY_BANK_ZHANGDIAN;
        } else if (SdkType.CHE_LIAN_WANG.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.PAY_BANK_URL;
        }
        return PropertiesUtil.getConfigProperties("CONFIG_URL_BASE") + sdkTypeUrl;
    }

    public static String getQueryispwdUrlBySdkTyoe(String sdkType) {
        String sdkTypeUrl = "";
        // Routes types the same way, choosing between the two queryispwd paths.
        if (SdkType.GUO_WANG_SHANG_CHENG.toString().equals(sdkType) || SdkType.SHANG_LV.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.QUERY_IS_PWD_URL;
        } else if (SdkType.ZHANG_SHANG_DIAN_LI.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.QUERY_IS_PWD_URL_ZHANGDIAN;
        } else if (SdkType.CHE_LIAN_WANG.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.QUERY_IS_PWD_URL;
        }

        return PropertiesUtil.getConfigProperties("CONFIG_URL_BASE") + sdkTypeUrl;
    }

    public static String getSendphonecodeUrlBySdkType(String sdkType) {
        String sdkTypeUrl = "";
        // Routes types the same way, choosing between the two sendphonecode paths.
        if (SdkType.GUO_WANG_SHANG_CHENG.toString().equals(sdkType) || SdkType.SHANG_LV.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.SEND_PHONECODE_URL;
        } else if (SdkType.ZHANG_SHANG_DIAN_LI.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.SEND_PHONECODE_URL_ZHANGDIAN;
        } else if (SdkType.CHE_LIAN_WANG.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.SEND_PHONECODE_URL;
        }

        return PropertiesUtil.getConfigProperties("CONFIG_URL_BASE") + sdkTypeUrl;
    }


    public static String getQBindedcardUrlBySdkType(String sdkType) {
        String sdkTypeUrl = "";
        // Routes types the same way, choosing between the two qbindedcard paths.
        if (SdkType.GUO_WANG_SHANG_CHENG.toString().equals(sdkType) || SdkType.SHANG_LV.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.QBINDEDCARD_URL;
        } else if (SdkType.ZHANG_SHANG_DIAN_LI.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.QBINDEDCARD_URL_ZHANGDIAN;
        } else if (SdkType.CHE_LIAN_WANG.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.QBINDEDCARD_URL;
        }

        return PropertiesUtil.getConfigProperties("CONFIG_URL_BASE") + sdkTypeUrl;
    }

    public static String getIsUpgradeUrlBySdkType(String sdkType) {
        String sdkTypeUrl = "";
        // Routes types the same way, choosing between the two isupgrade paths. An unknown type
        // again yields the bare base address.
        if (SdkType.GUO_WANG_SHANG_CHENG.toString().equals(sdkType) || SdkType.SHANG_LV.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.ISUPGRADE_URL;
        } else if (SdkType.ZHANG_SHANG_DIAN_LI.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.ISUPGRADE_URL_ZHANGDIAN;
        } else if (SdkType.CHE_LIAN_WANG.toString().equals(sdkType)) {
            sdkTypeUrl = EPaySdkKeyConf.ISUPGRADE_URL;
        }

        return PropertiesUtil.getConfigProperties("CONFIG_URL_BASE") + sdkTypeUrl;
    }


    public static void setSdkFlag(String data){
        // Stores the raw string without checking it; isSdkOp treats only the exact value "true" as
        // set.
        SharePreStore.save(ElectricPayApplication.getContext(), EPaySdkKeyConf.SDK_FLAG, data);
    }
    /**
     * true则是从sdk操作过来的
     * @return
     */
    public static boolean isSdkOp(){
        String flag= SharePreStore.get(ElectricPayApplication.getContext(), SDK_FLAG);
        Log.e("vein","vein==="+flag);
        // The comparison is exact and case-sensitive. "true" returns true, while "True", an empty
        // string or no stored value returns false.
        if("true".equals(flag)){
            return true;
        }
        return false;
    }
}
