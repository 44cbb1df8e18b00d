/*
 * Carries the city and county list from the city query. Gson fills it, but its CityInfo entries
 * can also be built and edited in code and passed on as Serializable values.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 查询市县列表返回对象
 */
public class LivesChargeCity extends BaseEntity{

    /**
     * Stays null when REC is absent, and getCityInfoList returns this same list.
     */
    List<CityInfo> REC;
    String IS_PRES_HISTORY;

    public List<CityInfo> getCityInfoList(){
        return REC;
    }

    /**
     * 市县对象
     * */
    public static class CityInfo extends BaseEntity implements Serializable{
        String CITY_CODE;
        String CITY_NAME;

        /**
         * Gson does not call this constructor when parsing, because the class has no no-arg
         * constructor. It fills CITY_CODE and CITY_NAME directly, so logic added here would not
         * run for parsed entries.
         */
        public CityInfo(String cityCode, String cityName){
            CITY_CODE = cityCode;
            CITY_NAME = cityName;
        }

        public String getCityCode() {
            return CITY_CODE;
        }

        public String getCityName() {
            return CITY_NAME;
        }

        public void setCityCode(String city_code) {CITY_CODE = city_code;}

        public void setCityName(String city_name) {CITY_NAME = city_name;}
    }
}
