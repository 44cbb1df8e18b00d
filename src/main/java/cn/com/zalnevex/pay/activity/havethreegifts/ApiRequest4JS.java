/*
 * Collects client and user values from SharePreStore into one bean that exposes them through
 * getters and setters. App version, session id and user id are read in field initializers through
 * the application context, before the constructor body runs. The constructor then reads area,
 * payment password level, mobile number, icon and alias from the given context and resolves a city
 * code. The city code comes from the local city table, looked up by the stored city name, and that
 * lookup also fills CITY_NAME.
 */
package cn.com.zalnevex.pay.activity.havethreegifts;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.db.city.DataManager;
import cn.com.zalnevex.pay.db.city.Sheet2;
import cn.com.zalnevex.pay.utils.PackageUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiRequest4JS {
    String APPVERSION = PackageUtil.getAppVersionName();
    /**
     * For example, a device reporting release 11 yields android11.
     */
    String CLIENTVERSION = "android" + Build.VERSION.RELEASE;
    String PLAT = "3";
    String SDKVERSION = "";
    String SESSIONID = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
    String ACTIVITY_AREA;
    String CITY_CODE;
    private String CITY_NAME;
    String USER_ID = SharePreStore.get(ElectricPayApplication.getContext(),"USER_ID");
    String PAY_PWD_LV;
    String MBL_NO;
    String USER_ICON;
    String ALSNM;

    public String getMBL_NO() {
        return MBL_NO;
    }

    public void setMBL_NO(String MBL_NO) {
        this.MBL_NO = MBL_NO;
    }

    public String getUSER_ICON() {
        return USER_ICON;
    }

    public void setUSER_ICON(String USER_ICON) {
        this.USER_ICON = USER_ICON;
    }

    public String getALSNM() {
        return ALSNM;
    }

    public void setALSNM(String ALSNM) {
        this.ALSNM = ALSNM;
    }

    /**
     * Each construction repeats the SharePreStore reads and the city table lookup.
     */
    public ApiRequest4JS(Context context){
        ACTIVITY_AREA = SharePreStore.get(context, "Province_CodeNum");
        CITY_CODE = getCITY_CODE(context);
        PAY_PWD_LV = SharePreStore.get(context,"PAY_PWD_LV");
        MBL_NO = SharePreStore.get(context,"MBLNO");
        USER_ICON = SharePreStore.get(context,"tempImageBase");
        ALSNM = SharePreStore.get(context,"ALSNM");
    }

    /**
     * When no city name is stored, this returns CITY_CODE untouched, which is still null during
     * construction. Otherwise it loads every Sheet2 row into a name-to-code map, where a later row
     * with the same name replaces an earlier one.
     */
    private String getCITY_CODE(Context context){
        CITY_NAME = SharePreStore.get(context, "cityName");
        if (TextUtils.isEmpty(CITY_NAME)){
            return CITY_CODE;
        }
        try {
            DataManager dataManager = new DataManager();
            dataManager.init(context);
            List<Sheet2> sheet2List = dataManager.loadSheet2s();
            Map<String,String> cityCodeMap = new HashMap();
            for (Sheet2 sheet2:sheet2List){
                String cityCodeValue =  sheet2.getCityCode();
                String cityNameKey = sheet2.getCityName();
                cityCodeMap.put(cityNameKey,cityCodeValue);
            }
            // Tries the stored name first and then the name with 市 appended, so a stored name X
            // finds a row named X市. If neither exists, CITY_CODE keeps its previous value.
            if(cityCodeMap.containsKey(CITY_NAME)){
                CITY_CODE = cityCodeMap.get(CITY_NAME);
            }else
            if (cityCodeMap.containsKey(CITY_NAME+"市")){
                CITY_CODE = cityCodeMap.get(CITY_NAME+"市");
            }

        } catch (Exception e) {
            // Any failure while opening or reading the city table leaves an empty code instead of
            // propagating.
            CITY_CODE = "";
        }

        return CITY_CODE;
    }





    public String getAPPVERSION() {
        return APPVERSION;
    }

    public void setAPPVERSION(String APPVERSION) {
        this.APPVERSION = APPVERSION;
    }

    public String getCLIENTVERSION() {
        return CLIENTVERSION;
    }

    public void setCLIENTVERSION(String CLIENTVERSION) {
        this.CLIENTVERSION = CLIENTVERSION;
    }

    public String getPLAT() {
        return PLAT;
    }

    public void setPLAT(String PLAT) {
        this.PLAT = PLAT;
    }

    public String getSDKVERSION() {
        return SDKVERSION;
    }

    public void setSDKVERSION(String SDKVERSION) {
        this.SDKVERSION = SDKVERSION;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    public String getACTIVITY_AREA() {
        return ACTIVITY_AREA;
    }

    public void setACTIVITY_AREA(String ACTIVITY_AREA) {
        this.ACTIVITY_AREA = ACTIVITY_AREA;
    }

    /**
     * Returns the code cached at construction; the private overload taking a Context is the one
     * that queries the table.
     */
    public String getCITY_CODE() {
        return CITY_CODE;
    }

    public void setCITY_CODE(String CITY_CODE) {
        this.CITY_CODE = CITY_CODE;
    }

    public String getCITY_NAME() {
        return CITY_NAME;
    }

    public void setCITY_NAME(String CITY_NAME) {
        this.CITY_NAME = CITY_NAME;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public void setPAY_PWD_LV(String PAY_PWD_LV){
        this.PAY_PWD_LV = PAY_PWD_LV;
    }

    public String getPAY_PWD_LV(){
        return PAY_PWD_LV;
    }
}
