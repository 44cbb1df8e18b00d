// Stand-in for AnyChat's orientation sensor helper (AnyChatCoreSDK.mSensorHelper).
package com.bairuitech.anychat;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Only looks up the accelerometer; no orientation tracking.
 */
public class AnyChatSensorHelper {
    private Sensor accelerometer;

    public void InitSensor(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }
}
