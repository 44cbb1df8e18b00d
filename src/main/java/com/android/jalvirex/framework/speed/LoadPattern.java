/*
 * Chooses the preferred address for one config entry by reusing a saved address while it is still
 * fresh, and otherwise by starting a full speed test. The saved value has the form time@@address.
 * route splits it, drops the address if it was saved before today's cutoff and the cutoff has
 * passed, and then probes the remaining address with a single socket test. A valid probe is
 * handled like a test result, and an invalid one falls back to the full test. Every result goes
 * through mListener, which sets the config's priority value and writes a new time@@address and the
 * list of other valid addresses to preferences.
 */
package com.android.jalvirex.framework.speed;

import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.ThreadManager;
import com.android.jalvirex.framework.config.AddressConfigBean;
import com.android.jalvirex.framework.util.FormatUtil;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 加载模式.
 */
public class LoadPattern extends BaseRouter {

    /**
     * Time part of the last saved priority value; as a field, it keeps its value across route
     * calls on the same instance.
     */
    private String timeFlagValue;

    @Override
    public void route(AddressConfigBean addressConfigBean, SpeedResponseListener listener) {
        if (addressConfigBean == null) {
            Log.w("go to route but addressConfigBean is null !!! may be something wrong !!!");
            return;
        }

        final SpeedResponseListener externalListener = listener;

        // The caller's listener is not passed on here; it is only called from mListener below.
        super.route(addressConfigBean, null);

        if (!TextUtils.isEmpty(priorityValue) && priorityValue.contains("@@")) {
            // Example: T@@host:port splits into timeFlagValue T and priorityValue host:port, and
            // the bare address is written back to the config.
            String[] prioritys = priorityValue.split("@@");
            timeFlagValue = prioritys[0];
            priorityValue = prioritys[1];
            addressConfigBean.setPriorityValue(priorityValue);
        }
        // Builds today's cutoff from today's midnight string, 20 and one hour in milliseconds; the
        // check below compares the current time and the saved time against it.
        Date serverDate = TimeUtils.getDate(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)) + " 00:00:00", 20, 60 * 60 * 1000);
        Date nowDate = TimeUtils.getNowDate();
        Date saveDate = TextUtils.isEmpty(timeFlagValue) ? null : TimeUtils.string2Date(timeFlagValue);

        // Example with cutoff C: if the address was saved an hour before C and it is now an hour
        // after C, the address is dropped and a new test runs; if it was saved after C, it is
        // kept. Before C nothing is checked, so the earlier address stays in use.
        if (saveDate != null && nowDate.getTime() > serverDate.getTime()) {
            Log.w("过晚上八点了 ，连接时判断下 saveDate = " + saveDate.toLocaleString());
            if (saveDate.getTime() < serverDate.getTime()) {
                Log.w("达到了时间阈值，需要重新测速选择网关 !!!");
                priorityValue = null;
            } else {
                Log.w("未达到了时间阈值，不需要重新测速选择网关 !!!");
            }
            Log.w(String.format("nowDate = %s borderlineDate = %s  saveDate = %s priorityValue = %s", nowDate.toString(), serverDate.toString(), saveDate.toString(), priorityValue));

        }

        final SpeedResponseListener mListener = new SpeedResponseListener() {
            @Override
            public void onResponseSpeedTime(List<SocketSpeedThread.SocketSpeedResponse> responses) {
                if (externalListener != null) {
                    externalListener.onResponseSpeedTime(responses);
                }
                // The external listener sees the full list before the first entry is removed and
                // taken as the new priority address, so the list must not be empty here.
                SocketSpeedThread.SocketSpeedResponse response = responses.remove(0);
                addressConfigBean.setPriorityValue(response.urlAddress);
                // Saved in the same time@@address form the split above expects, so a successful
                // single probe also renews the saved time.
                String save = TimeUtils.getNowString() + "@@" + response.urlAddress;
                Log.w("save LoadPattern _PriorityValue: " + save);
                PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), addressConfigBean.getName() + "_PriorityValue", save);
                // The responses left after the first is removed are used to build the
                // valid-address list.
                String priorityStr = FormatUtil.getSpeedValidAddressAndRemoveInvalid(responses);
                PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), addressConfigBean.getName() + "_ValidValues", priorityStr);
                Log.w("save _ValidValues: " + priorityStr);
            }
        };
        boolean hasExternalListener = externalListener != null;
        // Having no saved address, or having one dropped by the cutoff check, leads to the full
        // test.
        if (TextUtils.isEmpty(priorityValue)) {
            stationSpeedStart(addressConfigBean, hasExternalListener, mListener);
        } else {
            SocketSpeedThread socketSpeedThread = new SocketSpeedThread(priorityValue, new SocketSpeedThread.SocketSpeedListener() {
                @Override
                public void onSocketSpeedResponse(SocketSpeedThread.SocketSpeedResponse socketSpeedResponse) {
                    long spentMillis = socketSpeedResponse.spentMillis;
                    // INVALID_URL_SPEED_MILLIS marks a failed probe; any other value means the
                    // saved address answered, and it is reported as a one-element list.
                    if (spentMillis != SocketSpeedThread.INVALID_URL_SPEED_MILLIS) {
                        List<SocketSpeedThread.SocketSpeedResponse> responses = new ArrayList<>();
                        responses.add(socketSpeedResponse);
                        mListener.onResponseSpeedTime(responses);
                    } else {
                        Log.w("priorityValue is enabled doSpeed()");
                        stationSpeedStart(addressConfigBean, hasExternalListener, mListener);
                    }
                }
            });
            // The inherited isSpeedThreadPoolMode chooses between submitting to the pool and
            // starting a dedicated thread.
            if (isSpeedThreadPoolMode) {
                ThreadManager.getInstance().submit(socketSpeedThread);
            } else {
                socketSpeedThread.start();
            }
        }
    }
}
