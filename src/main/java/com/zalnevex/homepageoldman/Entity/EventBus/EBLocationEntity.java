package com.zalnevex.homepageoldman.Entity.EventBus;

/**
 * The "location" event: the chosen city (or province) name and its area code.
 */
public class EBLocationEntity {

    private String locationName;
    private String areaCode;

    public EBLocationEntity(String locationName, String areaCode) {
        this.locationName = locationName;
        this.areaCode = areaCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
