/*
 * Carries a location string, kept in the public field set by the constructor.
 */
package cn.com.zalnevex.pay.activity.common;

public class HomeChangeLocationEvent {
    public String location;

    public HomeChangeLocationEvent(String location) {
        this.location = location;
    }
}
