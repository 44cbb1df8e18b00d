/*
 * Gets one position fix and reports it to a single listener. startLocation picks the network
 * provider over GPS and asks for one update on the main looper. The system callback goes to
 * deliver, which adds province and city through Geocoder when possible. Setup problems go to fail
 * with an error code instead. The service is a lazily built singleton bound to the application
 * context.
 */
package com.jalvirex.account.v4.android.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * One-shot position from the system LocationManager (network, then GPS), with province and
 * city looked up through Geocoder.
 */
public class LocationService {

    /**
     * Receives both successes and failures; check getCode for "0".
     */
    public interface LocationListener {
        void onReceiveLocation(Location location);
    }

    public static class Gps {
        private final double wgLon;
        private final double wgLat;

        /**
         * Longitude comes first, then latitude, the reverse of Location's getLatitude/getLongitude
         * order.
         */
        public Gps(double wgLon, double wgLat) {
            this.wgLon = wgLon;
            this.wgLat = wgLat;
        }

        public double getWgLon() {
            return wgLon;
        }

        public double getWgLat() {
            return wgLat;
        }
    }

    /**
     * Filled only inside LocationService. On failure gps, province and city stay null; on success
     * province and city can still be null when geocoding finds nothing.
     */
    public static class Location {
        private String code;
        private String message;
        private String province;
        private String city;
        private Gps gps;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public Gps getGps() {
            return gps;
        }
    }

    private static LocationService instance;
    private final Context mContext;
    private final LocationManager mLocationManager;
    private LocationListener mListener;
    /**
     * True from a request until stopLocation. deliver does not clear it, so stopLocation after a
     * fix still calls removeUpdates.
     */
    private boolean mStarted;

    /**
     * Only onLocationChanged acts; status and provider changes are ignored.
     */
    private final android.location.LocationListener mSystemListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationService(Context context) {
        // Holding the application context keeps the singleton from pinning the caller's context.
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The first caller's context is the one used; later contexts are ignored.
     */
    public static synchronized LocationService getInstance(Context context) {
        if (instance == null) {
            instance = new LocationService(context);
        }
        return instance;
    }

    /**
     * Only one listener is kept; setting another replaces it, and null discards results.
     */
    public void setLocationListener(LocationListener listener) {
        mListener = listener;
    }

    /** Asks for one fix; the listener gets a Location with code "0", or an error code. */
    @SuppressLint("MissingPermission")
    public void startLocation() {
        // Network is preferred, with GPS as the fallback. A missing LocationManager or two
        // disabled providers report "-6001002".
        String provider = null;
        if (mLocationManager != null) {
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }
        }
        if (provider == null) {
            fail("-6001002", "定位服务未开启");
            return;
        }
        try {
            // Set before the request, so the SecurityException path below can reset it.
            mStarted = true;
            // A single fix is delivered on the main looper, so deliver and the listener run on the
            // main thread.
            mLocationManager.requestSingleUpdate(provider, mSystemListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            mStarted = false;
            fail("-6001003", "无定位权限");
        }
    }

    public void stopLocation() {
        if (mStarted && mLocationManager != null) {
            mLocationManager.removeUpdates(mSystemListener);
        }
        mStarted = false;
    }

    private void fail(String code, String message) {
        Location result = new Location();
        result.code = code;
        result.message = message;
        // With no listener set the error is dropped.
        if (mListener != null) {
            mListener.onReceiveLocation(result);
        }
    }

    private void deliver(android.location.Location location) {
        Location result = new Location();
        result.code = "0";
        result.message = "定位成功";
        // Coordinates come from the system fix and are present even if the geocoding below fails.
        result.gps = new Gps(location.getLongitude(), location.getLatitude());
        try {
            if (Geocoder.isPresent()) {
                // Asks for at most one address, in Chinese-locale names; getAdminArea becomes
                // province and getLocality becomes city.
                List<Address> list = new Geocoder(mContext, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    result.province = list.get(0).getAdminArea();
                    result.city = list.get(0).getLocality();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mListener != null) {
            mListener.onReceiveLocation(result);
        }
    }
}
