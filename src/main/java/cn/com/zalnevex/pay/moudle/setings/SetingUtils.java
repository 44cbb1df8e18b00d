/*
 * Static helpers that read login, payment and region settings from stored preferences through the
 * application context. The fingerprint switches are stored per user under a suffix appended to
 * MBLNO, so they report false when no phone number is stored. getLoginOrder splits a stored string
 * into two-character codes, and the three "first" checks compare the first code. Recent phone
 * numbers live in the KEY_PHONE list, newest first, which getLastestUserId and the masking helper
 * read.
 */
package cn.com.zalnevex.pay.moudle.setings;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;

import com.zalnevex.core.utils.android.SharePreferenceStorageService;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SetingUtils {
    // 判断指纹登录是否开启
    public static boolean isFingerPrintOpen() {
        String mblno = SharePreStore.get(ElectricPayApplication.getContext(), "MBLNO");
        // An empty MBLNO returns false before any preference lookup, so the bare suffix is never
        // used as a key.
        return !(StringUtils.isEmpty(mblno)) && "true".equals(SharePreferenceStorageService.newInstance(ElectricPayApplication.getContext()).getInfo(mblno + "TOUCH_ID_ENABLE"));
    }

    // 判断指纹支付是否开启
    public static boolean isFingerPrintPayOpen() {
        String mblno = SharePreStore.get(ElectricPayApplication.getContext(), "MBLNO");
        // Reads the flag that CheckPayPwdActivity writes; only the string "true" counts.
        return !(StringUtils.isEmpty(mblno)) && "true".equals(SharePreferenceStorageService.newInstance(ElectricPayApplication.getContext()).getInfo(mblno + "TOUCH_PAY_ID_ENABLE"));
    }

    //判断人脸识别是否开启
    public static boolean isFaceOpen() {
        String onoff = SharePreStore.get(ElectricPayApplication.getContext(), "FACE_ON");
        // Only the exact value "02" means on; null or any other code means off.
        return "02".equals(onoff);
    }

    /**
     * 返回三种登录方式的排序
     * @return
     */
    public static List<String> getLoginOrder() {
        List<String> mLoginOrder = new ArrayList<>();
        //格式:第一个登录方式(2)|第二个登录方式(2)|第三个登录方式(2)
        String loginOrder = SharePreStore.get(ElectricPayApplication.getContext(), "LOGIN_ORDER");
        // A missing or empty setting gives an empty list, which the "first" checks treat as false.
        if (TextUtils.isEmpty(loginOrder)) {
            return mLoginOrder;
        }
        try {
            // Example: "02|01|03" gives ["02", "01", "03"], skipping the separators at indexes 2
            // and 5. A shorter string throws partway through, which leaves only the codes already
            // read.
            mLoginOrder.add(loginOrder.substring(0, 2));
            mLoginOrder.add(loginOrder.substring(3, 5));
            mLoginOrder.add(loginOrder.substring(6, 8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLoginOrder;
    }

    //获取最近登录的手机号,做一个拓展加*号
    public static List<String> getLastestUserIdExpands() {
        List<String> lastestUserIdExpands = new ArrayList<>();
        try {
            String lastestUserId = getLastestUserId();
            lastestUserIdExpands.add(lastestUserId);

            // Example: "12345678901" gives "123****8901". An id shorter than 11 characters throws
            // here, so the list holds only the raw id; with no stored id it holds one empty
            // string.
            String expand = lastestUserId.substring(0, 3) + "****" + lastestUserId.substring(7, 11);
            lastestUserIdExpands.add(expand);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastestUserIdExpands;
    }

    public static String getLastestUserId() {
        List<String> stringList = SharePreStore.getStringList(ElectricPayApplication.getContext(), "KEY_PHONE");
        // A null list and an empty list both return an empty string, so callers never get null.
        if (CollectionUtils.isEmpty(stringList)) {
            return "";
        }
        if (stringList.size() == 0) {
            return "";
        } else {
            return stringList.get(0);
        }
    }

    // 新增最新登录用户id
    public static void saveLastestUserId(Context context, String phoneNum) {
        List<String> stringList = SharePreStore.getStringList(context, "KEY_PHONE");

        if (!TextUtils.isEmpty(phoneNum)) {
            // Every earlier copy is removed before the insert at index 0, so the list stays newest
            // first with no repeats; saving A into [B, A] gives [A, B].
            while (stringList.contains(phoneNum)) {
                stringList.remove(phoneNum);
            }
            stringList.add(0, phoneNum);
        }
        // The list is written back even when phoneNum is empty, in that case unchanged.
        SharePreStore.saveStringList(context, "KEY_PHONE", stringList);
    }

    public static boolean isFingerPrintLoginFirst() {
        if (CollectionUtils.isEmpty(getLoginOrder())) {
            return false;
        }
        // Parses the setting again on each call; true only when the first code is "02", while the
        // face check uses "01" and isLoginFirst uses "03".
        return "02".equals(getLoginOrder().get(0));
    }

    public static boolean isFaceLoginFirst() {
        if (CollectionUtils.isEmpty(getLoginOrder())) {
            return false;
        }
        return "01".equals(getLoginOrder().get(0));
    }

    public static boolean isLoginFirst() {
        if (CollectionUtils.isEmpty(getLoginOrder())) {
            return false;
        }
        return "03".equals(getLoginOrder().get(0));
    }

    //判断当前城市是否为北京
    public static boolean isBeiJing() {
        // Accepts both the short and the full form of the city name.
        if ("北京".equals(SharePreStore.get(ElectricPayApplication.getContext(), "cityName")) || "北京市".equals(SharePreStore.get(ElectricPayApplication.getContext(), "cityName"))) {
            return true;
        }
        return false;
    }

    //判断当前省是否为山东
    public static boolean isShanDong() {
        if ("37101".equals(SharePreStore.get(ElectricPayApplication.getContext(), "Province_CodeNum"))) {

            return true;
        }
        return false;
    }

    /**
     * 是否为农业电费
     * @return
     */
    public static boolean isAgriculeElec() {
        return "1".equals(SharePreStore.get(ElectricPayApplication.getContext(), "IS_AGRICULE_ELEC"));
    }

    //判断是否支持指纹登录
    public static boolean isSupportFinger() {
        // Without the USE_FINGERPRINT permission, the hardware is never queried.
        if (ActivityCompat.checkSelfPermission(ElectricPayApplication.getContext(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        FingerprintManager fingerprintManager = null;
        try {
            fingerprintManager = (FingerprintManager) ElectricPayApplication.getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        } catch (Exception e) {

        }
        // A failed or null service lookup counts as no support.
        if (fingerprintManager == null) {
            return false;
        }
        //判断设备是否支持指纹识别
        if (!fingerprintManager.isHardwareDetected()) {
            return false;
        }
        return true;
    }
}
