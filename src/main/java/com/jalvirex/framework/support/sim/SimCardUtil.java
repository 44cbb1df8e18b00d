/*
 * Detects whether the inserted SIM card differs from the one seen on the previous launch. A card
 * id is built as a JSON string from the SIM serial number and subscriber id and stored under
 * cur_simCardId in preferences. updateAppSimCardId first moves the stored value to pre_simCardId
 * and then stores a fresh one. checkSimCardChanged later compares pre_simCardId with a newly built
 * id and reports one of three state strings. Telephony reads go through a lazily cached
 * TelephonyManager and need READ_PHONE_STATE; without that permission the card counts as absent.
 */
package com.jalvirex.framework.support.sim;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.android.jalvirex.framework.util.DESUtil;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.framework.support.TKFrameworkSupport;
import com.jalvirex.framework.support.grand.TKPermission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * SIM 卡工具类,只提供两个方法
 * <p>
 * 1. 调用{@link #updateAppSimCardId()} 更新上次SIM卡号（应放在onCreate第一句），即，
 * 不用手动去保存候SIM卡ID，避免重复代码
 * <p>
 * 2.更新完上次的SIM号，这时可以调用{@link #checkSimCardChanged(OnChangedListener)}
 * 检查当前SIM卡号是否改变。
 * 在回调中会传递参数标识，当前SIM卡改变，还是没有SIM卡，或者SIM卡和上次一致.
 * <p>
 * 其他辅助方法:
 * 1.{@link #checkPhoneNumIsInSimCard(String)} 检查手机号是否存储在当前sim卡中
 * 2.{@link #checkSimCardIsExist()} 检查当前sim卡是否存在
 * 3.{@link #getCurrentSimCardId()} 得到当前的SIM卡ID，如果以后用户升级，这个方法应该放在onCreate方法第二句，
 * 因为替换掉了上次SIM卡的存储ID.但不影响本次的判断条件.
 * 4.{@link #getSimPhoneNumber()} 得到当前sim卡手机号
 */

@SuppressWarnings("all")
public class SimCardUtil {


    /**
     * 实现SIM卡号更新保存逻辑
     * <p>
     * 注意：该值一般应放在onCreate()方法中的第一个语句
     */
    public static void init() {
        // The return value is dropped; this call only refreshes the stored previous and current
        // ids.
        updateAppSimCardId();
    }


    /**
     * Shared by all methods here and created on first use from the application context.
     */
    private static TelephonyManager telephonyManager = null;

    /**
     * 返回sim卡序列号
     *
     * @return
     */

    public static String getSimSerialNumber() {
        Context context = TKFrameworkSupport.getInstance().getApplication();
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        // Null comes back when the permission is missing or no TelephonyManager could be obtained.
        if (telephonyManager != null && TKPermission.isGranted(android.Manifest.permission.READ_PHONE_STATE,TKFrameworkSupport.getInstance().getApplication())) {
            return telephonyManager.getSimSerialNumber();
        } else {
            return null;
        }

    }

    /**
     * 返回sim卡 id
     *
     * @return
     */
    public static String getSimSubscriberId() {
        Context context = TKFrameworkSupport.getInstance().getApplication();
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        if (telephonyManager != null && TKPermission.isGranted(android.Manifest.permission.READ_PHONE_STATE,TKFrameworkSupport.getInstance().getApplication())) {
            return telephonyManager.getSubscriberId();
        } else {
            return null;
        }
    }

    /**
     * 获取sim卡电话号码
     *
     * @return
     */
    public static String getSimPhoneNumber() {
        // With no SIM this returns an empty string rather than null.
        if (!checkSimCardIsExist()) {
            return "";
        }
        String simCardId = getCurrentSimCardId();


        return SimCardPhoneNumUtil.optSimPhoneNum(simCardId);
    }

    /**
     * 查看手机号是否为本sim卡手机号
     *
     * @param phoneNum
     * @return
     */
    public static boolean checkPhoneNumIsInSimCard(String phoneNum) {
        // Short-circuits to false when no SIM is present, before the number is read.
        return checkSimCardIsExist() && getSimPhoneNumber().equals(phoneNum);
    }

    /**
     * 查看当前插入的sim卡是否存在
     *
     * @return true为存在,false为不存在
     */
    public static boolean checkSimCardIsExist() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) TKFrameworkSupport.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        }
        Application context = TKFrameworkSupport.getInstance().getApplication();
        if (telephonyManager != null && TKPermission.isGranted(android.Manifest.permission.READ_PHONE_STATE,context)) {
            String simSerialNumber = telephonyManager.getSimSerialNumber();
            String subscriberId = telephonyManager.getSubscriberId();
            // One non-empty value is enough, so a phone that hides the serial but reports the
            // subscriber id still counts as having a SIM.
            if (TextUtils.isEmpty(simSerialNumber) && TextUtils.isEmpty(subscriberId)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }

    }


    /**
     * 把此时sim卡ID存在pre_simCardId
     *
     * @return
     */
    public static String updateAppSimCardId() {
        // With no SIM neither key is touched, so the last stored ids survive until a card is
        // present again.
        if (!checkSimCardIsExist()) {
            return null;
        }
        Application context = TKFrameworkSupport.getInstance().getApplication();
        // Must come before updateCurrentSimCardId: the old current id becomes the previous one
        // before cur_simCardId is overwritten. On a first launch nothing is stored yet, so
        // pre_simCardId receives the default.
        String cur_simCardId = PreferencesUtil.getString(context, "cur_simCardId", "");
        PreferencesUtil.putString(context, "pre_simCardId", cur_simCardId);
        return updateCurrentSimCardId();

    }

    /**
     * 得到当前的sim卡id然后存在cur_simCardId中
     *
     * @return
     */
    private static String updateCurrentSimCardId() {
        // Storing happens inside getCurrentSimCardId, which writes cur_simCardId as a side effect.
        return getCurrentSimCardId();
    }

    /**
     * 得到当前的SIM卡ID
     * <p>
     * telephonyManager可能返回为空，的这种可能.
     * {@link TKPermission#isGranted(String, Context)} 判断是否有权限执行接下来的操作
     * {@link TelephonyManager#getSimSerialNumber()} 有些手机无法获得该值
     * {@link TelephonyManager#getSubscriberId()} 部分移动运营商无法获得该值
     * {@link Application}
     *
     * @return
     */
    public static String getCurrentSimCardId() {
        Application context = TKFrameworkSupport.getInstance().getApplication();
        String cur_simCardId = "";
        if (!checkSimCardIsExist()) {
            // Returns early and writes nothing to preferences when no SIM is present.
            return cur_simCardId;
        }
        String simSerialNumber = "";
        String subscriberId = "";
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        JSONObject jsonObject = new JSONObject();
        if (telephonyManager != null && TKPermission.isGranted(android.Manifest.permission.READ_PHONE_STATE,context)) {
            simSerialNumber = telephonyManager.getSimSerialNumber();
            subscriberId = telephonyManager.getSubscriberId();
            try {
                // Null or empty values are replaced so that both keys always appear in the JSON
                // and ids stay comparable between launches.
                if (TextUtils.isEmpty(simSerialNumber)) {
                    simSerialNumber = "";
                }
                if (TextUtils.isEmpty(subscriberId)) {
                    subscriberId = "";
                }
                jsonObject.put("simSerialNumber", simSerialNumber);
                jsonObject.put("subscriberId", subscriberId);
            } catch (Exception e) {
                // 写入失败时保留已有内容
            }

        }
        // Every call overwrites cur_simCardId but never pre_simCardId, so extra calls after
        // updateAppSimCardId do not disturb the comparison.
        cur_simCardId = jsonObject.toString();
        PreferencesUtil.putString(context, "cur_simCardId", cur_simCardId);
        return cur_simCardId;
    }

    /**
     * 加密
     *
     * @param string
     * @param key
     * @return
     * @throws Exception
     */
    private static String encrypt(String string, String key) throws Exception {
        // The string and key become bytes in the platform default charset, and Base64.DEFAULT
        // output may contain line breaks.
        byte[] bytes = DESUtil.encrypt(string.getBytes(), key.getBytes());
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }


    /**
     * 检查SIM卡是否改变
     *
     * @param onChangedListener
     */
    public static void checkSimCardChanged(OnChangedListener onChangedListener) {
        // No SIM is reported before any stored id is read, so preferences are left unchanged.
        if (!SimCardUtil.checkSimCardIsExist()) {
            if (onChangedListener != null) {
                onChangedListener.onChanged(NO_SIM_CARD);
            }
            return;
        }
        Application context = TKFrameworkSupport.getInstance().getApplication();
        // Relies on init having run earlier this launch. Example: on the first launch
        // pre_simCardId is empty while the fresh id is a JSON string, so NEW_SIM_CARD results; on
        // the next launch with the same card both hold the same JSON, giving ORIGINAL_SIM_CARD.
        String pre_simCardId = PreferencesUtil.getString(context, "pre_simCardId", "");
        String currentSimCardId = SimCardUtil.getCurrentSimCardId();
        if (!currentSimCardId.equals(pre_simCardId)) {
            if (onChangedListener != null) {
                onChangedListener.onChanged(NEW_SIM_CARD);
            }
            return;
        }
        if (onChangedListener != null) {
            onChangedListener.onChanged(ORIGINAL_SIM_CARD);
        }
    }

    /**
     * 当前SIM卡的状态标识
     */
    public static final String NO_SIM_CARD = "NO_SIM_CARD";
    /**
     * These are the three values checkSimCardChanged passes to OnChangedListener, one per outcome.
     */
    public static final String NEW_SIM_CARD = "NEW_SIM_CARD";
    public static final String ORIGINAL_SIM_CARD = "ORIGINAL_SIM_CARD";

    /**
     * Retained only in source, so the marker on onChanged has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SimCard {
    }

    /**
     * SIM状态监听回调接口
     */
    public interface OnChangedListener {
        /**
         * 当SIM卡状态改变
         *
         * @param standard {@link #NO_SIM_CARD}
         *                 {@link #NEW_SIM_CARD}
         *                 {@link #ORIGINAL_SIM_CARD}
         */
        void onChanged(@SimCardUtil.SimCard String standard);
    }


}
