/*
 * Passes each province and city lookup unchanged to the same-named static method of the Province
 * class in another package, so its results and its handling of unknown or null names all come from
 * that class.
 */
package htjc.pay.base.mca;

/**
 * Province codes for the base module; the table is cn.com.zalnevex.pay.mca.Province.
 */
public class Province {
    /**
     * A public mutable static shared by every caller of this class; none of the methods here read
     * or write it.
     */
    public static String adCode = "";

    public static String getProvince(String name) {
        return cn.com.zalnevex.pay.mca.Province.getProvince(name);
    }

    public static String getProvinceLongCode(String areaCode) {
        return cn.com.zalnevex.pay.mca.Province.getProvinceLongCode(areaCode);
    }

    public static boolean isJiBei(String cityName) {
        return cn.com.zalnevex.pay.mca.Province.isJiBei(cityName);
    }

    public static String getJibei_CityCode(String cityName) {
        return cn.com.zalnevex.pay.mca.Province.getJibei_CityCode(cityName);
    }

    public static String getCityCodeshi(String cityName) {
        return cn.com.zalnevex.pay.mca.Province.getCityCodeshi(cityName);
    }
}
