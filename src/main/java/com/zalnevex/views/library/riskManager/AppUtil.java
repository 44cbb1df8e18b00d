/*
 * Gets the current ActivityThread through reflection, walks its map of activity records, and
 * returns the first record's activity that is neither paused nor finishing. Any reflection or
 * runtime failure, such as a field missing on this platform version, gives null instead of an
 * exception.
 */
package com.zalnevex.views.library.riskManager;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Finds the activity in front: the resumed (not paused) activity the process's ActivityThread
 * holds, null when there is none.
 */
public class AppUtil {

    public static Activity getTopActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Method current = threadClass.getMethod("currentActivityThread");
            Object thread = current.invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(thread);
            if (activities == null) return null;
            // When several records are not paused, the map's iteration order decides which one is
            // returned.
            for (Object record : activities.values()) {
                Class<?> recordClass = record.getClass();
                // The field is looked up on each record's own class.
                Field pausedField = recordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(record);
                    // A finishing activity is skipped, so a closing screen is never returned, and
                    // the loop moves on to the next record.
                    if (activity != null && !activity.isFinishing()) return activity;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
        return null;
    }
}
