/*
 * Supplies a device location to every waiting OnLocationResult, either from a fix cached in
 * preferences for up to two hours or from a fresh single high-accuracy AMap fix. getInstance must
 * be called with a live Activity first; the singleton holds it weakly, and each later call
 * replaces it. getLocation registers the listener and starts locating at once if fine or coarse
 * location is granted. Otherwise it falls back to the cache, then to a denial message during the
 * 48-hour wait after a refusal, and only then asks PermissionUtil for permissions. Each publish
 * notifies every registered listener once and empties the set.
 */
package htjc.pay.base.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import htjc.pay.base.core.utils.GsonUtils;
import htjc.pay.base.core.utils.PreferencesUtils;
import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Description :获取定位结果
 */
public class LocationHelper {

    public final static String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE};
    private final static String ARCHI_LOCATION_KEY = "archiLocationKey";
    private static LocationHelper instance;
    /**
     * 7,200,000 ms; a fix cached 90 minutes ago (5,400,000 ms) is still served.
     */
    private final long expire = 1000 * 60 * 60 * 2;//定位缓存时间
    /**
     * 172,800,000 ms; a refusal 10 hours ago (36,000,000 ms) still blocks a new request.
     */
    private final long requestTime = 1000 * 60 * 60 * 48;//拒绝权限后再次请求的等待时间
    /**
     * Listeners waiting for the next publish; the HashSet keeps equal listeners only once.
     */
    private Set<OnLocationResult> onLocationResultSet = new HashSet<>();
    private WeakReference<Activity> contextWeakReference;
    private boolean isDenied;

    private LocationHelper(Activity mContext) {
        this.contextWeakReference = new WeakReference<>(mContext);
        // Written only when the singleton is first built; later getInstance calls only swap the
        // activity reference.
        PreferencesUtils.saveLong(mContext, "beginTime", System.currentTimeMillis());
    }

    public static synchronized LocationHelper getInstance(Activity mContext) {
        if (null == instance) {
            instance = new LocationHelper(mContext);
        } else {
            instance.contextWeakReference = new WeakReference<>(mContext);
        }
        return instance;
    }

    /**
     * 获取位置信息 (缓存2小时)
     *
     * @param onLocationResult
     */
    public void getLocation(OnLocationResult onLocationResult) {
        // If the activity has been collected, this returns before registering the listener, so the
        // caller gets no callback.
        final Activity mContext = contextWeakReference.get();
        if (null == mContext) return;
        if (null != onLocationResult) {
            onLocationResultSet.add(onLocationResult);
        }

        int fineLocGranted = PermissionUtil.getInstance().checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocGranted = PermissionUtil.getInstance().checkSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean inDenialWait = false;
        // checkSinglePermission 返回 1 表示已授权
        if (1 == fineLocGranted || 1 == coarseLocGranted) {
            startLocation();
            return;
        } else if (PreferencesUtils.containKey(mContext, "deniedTime")) {
            long deniedTime = PreferencesUtils.getLong(mContext, "deniedTime");
            // A stored 0 is what a grant writes, so it never starts the wait.
            if (deniedTime != 0 && System.currentTimeMillis() - deniedTime < requestTime)
                inDenialWait = true;
        }
        if (PreferencesUtils.containKey(mContext, ARCHI_LOCATION_KEY)) {
            String json = PreferencesUtils.getString(mContext, ARCHI_LOCATION_KEY);
            LocationModel locationModel = GsonUtils.getObj(json, LocationModel.class);
            // The cache is used even without permission, so within two hours of a fix a refusal
            // does not block results.
            if (System.currentTimeMillis() - locationModel.getTime() <= expire) {
                publishResult(locationModel);
                return;
            }
        }
        // Reached only when the cache is missing or stale.
        if (inDenialWait) {
            publishPermissionDenied("获取位置失败,请开启定位权限! " + Arrays.toString(needPermissions));
            return;
        }
        // Raised while this request is pending; every callback below lowers it again.
        PermissionUtil.getInstance().isUsedInLocation = true;
        PermissionUtil.getInstance().request(mContext, needPermissions, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {
                // Writing 0 clears the denial wait checked above.
                PreferencesUtils.saveLong(mContext, "deniedTime", 0);
                PermissionUtil.getInstance().isUsedInLocation = false;
            }

            @Override
            public void onPermissionGranted(String... grantedPermission) {
                startLocation();
                PermissionUtil.getInstance().isUsedInLocation = false;
            }

            @Override
            public void onRationalShow(String... deniedPermission) {
                // Stamping the time starts the 48-hour wait, during which later calls publish a
                // denial without asking again.
                PreferencesUtils.saveLong(mContext, "deniedTime", System.currentTimeMillis());
                publishPermissionDenied("获取位置失败,请开启定位权限! " + Arrays.toString(deniedPermission));
                PermissionUtil.getInstance().isUsedInLocation = false;
            }

            @Override
            public void onPermissionDenied(String... deniedPermission) {
                PreferencesUtils.saveLong(mContext, "deniedTime", System.currentTimeMillis());
                PermissionUtil.getInstance().isUsedInLocation = false;
                publishPermissionDenied("获取位置失败,请开启定位权限! " + Arrays.toString(deniedPermission));
            }
        });
    }

    private void publishPermissionDenied(String... deniedPermission) {
        // The error is null, so listeners get onPermissionDenied with the caller's message text as
        // the varargs, not permission names.
        publishResult(null, null, deniedPermission);
    }

    private void publishError(String errorMsg) {
        // The one-element array is not null, but the non-empty message is checked first in
        // publishResult, so listeners get onError.
        publishResult(null, errorMsg, new String[]{null});
    }

    private void publishResult(LocationModel locationModel) {
        publishResult(locationModel, null, new String[]{null});
    }

    /**
     * Picks one callback per listener: a model wins, then a non-empty error, then the denied
     * array; with none of these the listener is removed without a call.
     */
    private void publishResult(LocationModel locationModel, String errorMsg, String... deniedPermission) {
        Iterator<OnLocationResult> iterator = onLocationResultSet.iterator();
        while (iterator.hasNext()) {
            OnLocationResult next = iterator.next();
            if (null != locationModel) {
                next.onLocationResponse(locationModel);
            } else if (!TextUtils.isEmpty(errorMsg)) {
                next.onError(errorMsg);
            } else if (null != deniedPermission) {
                next.onPermissionDenied(deniedPermission);
            }
            iterator.remove();
        }
        // After a publish the set is empty, so a later getLocation needs its listener passed
        // again.
        onLocationResultSet.clear();
    }

    private void startLocation() {
        // Without a live activity nothing starts, and waiting listeners stay registered until a
        // later publish.
        final Context context = contextWeakReference.get();
        if (null == context) return;
        // A new client is made for every call. It is released once a fix or an error arrives.
        final AMapLocationClient mlocationClient = new AMapLocationClient(context);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // On an error code, the client is released as well, and publishError removes the
                // listeners.
                if (null != location) {
                    if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        mlocationClient.unRegisterLocationListener(this);
                        mlocationClient.stopLocation();
                        mlocationClient.onDestroy();
                        // This is the same JSON that getLocation parses from the cache, so cached
                        // and fresh fixes decode alike.
                        String json = location.toStr();
                        PreferencesUtils.saveString(context, ARCHI_LOCATION_KEY, json);
                        LocationModel locationModel = GsonUtils.getObj(json, LocationModel.class);
                        publishResult(locationModel);
                    } else {
                        mlocationClient.unRegisterLocationListener(this);
                        mlocationClient.stopLocation();
                        mlocationClient.onDestroy();
                        String err = "定位异常：" + location.getErrorInfo();
                        publishError(err);
                    }
                }
            }
        });
        // Once mode delivers a single fix, after which the listener tears the client down.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(60 * 1000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Each publish calls at most one of these per listener.
     */
    public interface OnLocationResult {
        void onLocationResponse(LocationModel locationModel);

        void onPermissionDenied(String... deniedPermission);

        void onError(String err);
    }
}
