/*
 * Holds one device location parsed from JSON by Gson, which fills the private fields by reflection
 * because there are no setters, so the getters only return what deserialization put there.
 */
package htjc.pay.base.location;

import com.google.gson.annotations.SerializedName;

/**
 * 定位结果，由高德定位 AMapLocation.toStr() 的 JSON 解析而来
 */
public class LocationModel {

    private String province;
    private String city;
    @SerializedName("citycode")
    private String cityCode;
    @SerializedName("adcode")
    private String adcode;
    /**
     * Gson maps the JSON keys "citycode", "adcode", "lat" and "lon" onto these fields. Province,
     * city and time are read under their own names. A key absent from the JSON leaves null for
     * strings and 0 for numbers.
     */
    @SerializedName("lat")
    private double latitude;
    @SerializedName("lon")
    private double longitude;
    /** 定位时间，毫秒 */
    private long time;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdcode() {
        return adcode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTime() {
        return time;
    }
}
