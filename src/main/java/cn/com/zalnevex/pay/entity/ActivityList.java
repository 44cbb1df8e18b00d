/*
 * Keeps a static list of open Activities so they can be finished together or by class. Entries are
 * added to activityList elsewhere. Of these methods, only removeActivity also takes an entry out
 * of the list.
 */
package cn.com.zalnevex.pay.entity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

//activity容器管理
public class ActivityList {
    public static List<Activity> activityList = new ArrayList<Activity>();
    /**
     * 结束并移除某个Activity的第一个实例
     *
     * @param cls
     *            Activity的字节码
     */
    public static void removeActivity(Class<?> cls) {
        if (activityList != null) {
            for (Activity activity : activityList) {
                // This matches the exact class only, so subclasses of cls do not match. If the
                // first match is already finishing, it is neither finished nor removed, and the
                // loop still stops.
                if (activity.getClass() == cls) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                        // The break follows the removal at once, so the for-each iterator never
                        // advances over the changed list.
                        activityList.remove(activity);
                    }
                    break;
                }
            }
        }

    }

    /**
     *
     * 结束Activity堆栈中的所有实例，系统退出时候可调用此方法
     */
    public static void removeAllActivity() {
        if (activityList != null) {
            for (Activity activity : activityList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 结束某个Activity之外的所有实例
     * @param cls   需要保留的Activity
     */
    public static void removeAllOutThis(Class<?> cls) {
        if (activityList != null) {
            for (Activity activity : activityList) {
                if (activity.getClass() != cls) {
                    activity.finish();
                }
            }
        }
    }

}
