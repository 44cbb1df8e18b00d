/*
 * Mutable row holder with plain getters and setters; both fields start null and are never checked,
 * so code that reads rows must handle missing values.
 */
package cn.com.zalnevex.pay.db.city;

/**
 * 城市表的一行：城市编码与名称
 */
public class Sheet2 {

    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
