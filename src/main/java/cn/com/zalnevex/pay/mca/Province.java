package cn.com.zalnevex.pay.mca;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdManageActivity;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentWithholdManageActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentWithholdNewActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Provincial power companies: name, five-digit company code (e.g. "41101") and short code (the
 * code's first two digits, "133" for 冀北). Also the 冀北 cities, which have their own company
 * inside 河北.
 */
public class Province {

    /** Area code (adcode) of the last located or chosen place. */
    public static String adCode = "";

    private static final Map<String, String> PROVINCES = new LinkedHashMap<>();
    /** Name to company code, in table order. */
    public static final Map<String, String> map = PROVINCES;
    private static final String JIBEI_CODE = "13103";
    private static final String[] JIBEI_CITIES = {"唐山", "张家口", "承德", "秦皇岛", "廊坊"};
    private static final String[] JIBEI_ADCODES = {"1302", "1307", "1308", "1303", "1310"};

    static {
        PROVINCES.put("北京", "11102");
        PROVINCES.put("天津", "12101");
        PROVINCES.put("河北", "13102");
        PROVINCES.put("冀北", JIBEI_CODE);
        PROVINCES.put("山西", "14101");
        PROVINCES.put("内蒙古", "15101");
        PROVINCES.put("辽宁", "21102");
        PROVINCES.put("吉林", "22101");
        PROVINCES.put("黑龙江", "23101");
        PROVINCES.put("上海", "31102");
        PROVINCES.put("江苏", "32101");
        PROVINCES.put("浙江", "33101");
        PROVINCES.put("安徽", "34101");
        PROVINCES.put("福建", "35101");
        PROVINCES.put("江西", "36101");
        PROVINCES.put("山东", "37101");
        PROVINCES.put("河南", "41101");
        PROVINCES.put("湖北", "42102");
        PROVINCES.put("湖南", "43101");
        PROVINCES.put("重庆", "50101");
        PROVINCES.put("四川", "51101");
        PROVINCES.put("西藏", "54101");
        PROVINCES.put("陕西", "61102");
        PROVINCES.put("甘肃", "62101");
        PROVINCES.put("青海", "63101");
        PROVINCES.put("宁夏", "64101");
        PROVINCES.put("新疆", "65101");
    }

    public enum ProvinceCodeConvertType {
        TWO_CONVERT_FIVE, FIVE_CONVERT_TWO
    }

    /** Company code of a province name ("河南省", "内蒙古自治区" ...); "" when unknown. */
    public static String getProvince(String name) {
        String key = findKey(name);
        return key == null ? "" : PROVINCES.get(key);
    }

    public static String get(String name) {
        return PROVINCES.get(name);
    }

    public static Set<String> keySet() {
        return PROVINCES.keySet();
    }

    public static int size() {
        return PROVINCES.size();
    }

    /** The table's own name for a province name: "河南省" gives "河南"; unknown names are kept. */
    public static String filterProvinceName(String name) {
        String key = findKey(name);
        return key == null ? name : key;
    }

    private static String findKey(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (String key : PROVINCES.keySet()) {
            if (name.startsWith(key) || (name.length() >= 2 && key.startsWith(name.substring(0, 2)) && !"冀北".equals(key))) {
                return key;
            }
        }
        return null;
    }

    /** Province name of a company code; "" when unknown. */
    public static String getProvinceKey(String code) {
        for (Map.Entry<String, String> e : PROVINCES.entrySet()) {
            if (e.getValue().equals(code)) {
                return e.getKey();
            }
        }
        return "";
    }

    /** Province name of a short code ("41", "133"); "" when unknown. */
    public static String getShortProvinceKey(String shortCode) {
        return getProvinceKey(provinceCodeConvert(shortCode, ProvinceCodeConvertType.TWO_CONVERT_FIVE));
    }

    public static String getProvinceNameByShortCode(String shortCode) {
        return getShortProvinceKey(shortCode);
    }

    /**
     * Short code to company code ("41" gives "41101", "133" gives "13103") or back; a code that
     * has no match is returned unchanged.
     */
    public static String provinceCodeConvert(String code, ProvinceCodeConvertType type) {
        if (TextUtils.isEmpty(code)) {
            return code;
        }
        for (String five : PROVINCES.values()) {
            String two = shortCode(five);
            if (type == ProvinceCodeConvertType.TWO_CONVERT_FIVE && two.equals(code)) {
                return five;
            }
            if (type == ProvinceCodeConvertType.FIVE_CONVERT_TWO && five.equals(code)) {
                return two;
            }
        }
        return code;
    }

    private static String shortCode(String five) {
        return JIBEI_CODE.equals(five) ? "133" : five.substring(0, 2);
    }

    /** Company code of an area code (adcode): "410100" gives "41101"; 冀北 cities give "13103". */
    public static String getProvinceLongCode(String areaCode) {
        if (TextUtils.isEmpty(areaCode) || areaCode.length() < 2) {
            return "";
        }
        if (areaCode.length() >= 4) {
            for (String prefix : JIBEI_ADCODES) {
                if (areaCode.startsWith(prefix)) {
                    return JIBEI_CODE;
                }
            }
        }
        String two = areaCode.substring(0, 2);
        String five = provinceCodeConvert(two, ProvinceCodeConvertType.TWO_CONVERT_FIVE);
        return two.equals(five) ? "" : five;
    }

    public static boolean isJiBei(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return false;
        }
        for (String city : JIBEI_CITIES) {
            if (cityName.startsWith(city)) {
                return true;
            }
        }
        return false;
    }

    /** "13103" for a 冀北 city, else "". */
    public static String getJibei_CityCode(String cityName) {
        return isJiBei(cityName) ? JIBEI_CODE : "";
    }

    /** Company code for a city name: 冀北 cities, or a city that is itself a province (北京...). */
    public static String getCityCodeshi(String cityName) {
        if (isJiBei(cityName)) {
            return JIBEI_CODE;
        }
        return getProvince(cityName);
    }

    /** Company name printed on receipts, e.g. "国网河南省电力公司". */
    public static String getFEProviceCompanyName(String code) {
        String name = getProvinceKey(code);
        if (TextUtils.isEmpty(name)) {
            name = getShortProvinceKey(code);
        }
        if (TextUtils.isEmpty(name)) {
            return "国家电网";
        }
        if ("冀北".equals(name)) {
            return "国网冀北电力有限公司";
        }
        boolean city = "北京".equals(name) || "天津".equals(name) || "上海".equals(name) || "重庆".equals(name);
        boolean region = "内蒙古".equals(name) || "西藏".equals(name) || "宁夏".equals(name) || "新疆".equals(name);
        return "国网" + name + (city ? "市" : region ? "自治区" : "省") + "电力公司";
    }

    /** True when the province's short code is in the server's list of new-withhold provinces. */
    public static boolean isNewWithHoldProvice(String supportNewDk, String shortProvinceCode) {
        if (TextUtils.isEmpty(supportNewDk) || TextUtils.isEmpty(shortProvinceCode)) {
            return false;
        }
        for (String code : supportNewDk.split("[,;|\\s]+")) {
            if (code.equals(shortProvinceCode)
                    || code.equals(provinceCodeConvert(shortProvinceCode, ProvinceCodeConvertType.TWO_CONVERT_FIVE))) {
                return true;
            }
        }
        return false;
    }

    /** Operation type for a withhold status: "02" (change) once signed (status "3"), else "01" (open). */
    public static String isWithHoldManageOrOpen(String status) {
        return "3".equals(status) ? "02" : "01";
    }

    /** Points the intent at the withhold rule screen for the purchase type ("01" prepaid, "02" postpaid). */
    public static void goPaymentRuleSetActivity(Context context, String purchaseType, Intent intent,
                                                String shortProvinceCode, String status, String supportNewDk) {
        boolean newWithHold = isNewWithHoldProvice(supportNewDk, shortProvinceCode);
        intent.putExtra("OPER_TYPE", isWithHoldManageOrOpen(status));
        intent.putExtra("type", "02".equals(isWithHoldManageOrOpen(status)) ? "withhold_manage" : "withhold_open");
        intent.putExtra("PROVINCE_CODE", shortProvinceCode);
        if ("02".equals(purchaseType)) {
            intent.setClass(context, newWithHold ? PostPaymentWithholdNewActivity.class : PostPaymentWithholdManageActivity.class);
        } else {
            intent.setClass(context, newWithHold ? AdvancePaymentWithholdNewActivity.class : AdvancePaymentWithholdManageActivity.class);
        }
    }
}
