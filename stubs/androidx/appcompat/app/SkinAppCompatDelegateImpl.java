// Stand-in for skin-support's androidx.appcompat.app.SkinAppCompatDelegateImpl: one AppCompat
// delegate per Activity (kept, since getDelegate() is called often, and dropped when the Activity
// is destroyed), made by AppCompatDelegate.create.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the removal callbacks only once, on the first get whose Activity has an Application;
 * both the lookup and the removal, which is posted to the main looper, lock the map.
 */
public class SkinAppCompatDelegateImpl {
    private static final Map<Activity, AppCompatDelegate> DELEGATES = new HashMap<>();
    private static boolean watching;

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        synchronized (DELEGATES) {
            AppCompatDelegate delegate = DELEGATES.get(activity);
            if (delegate == null) {
                delegate = AppCompatDelegate.create(activity, callback);
                DELEGATES.put(activity, delegate);
            }
            Application app = activity.getApplication();
            if (!watching && app != null) {
                watching = true;
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityCreated(Activity a, Bundle b) { }
                    @Override public void onActivityStarted(Activity a) { }
                    @Override public void onActivityResumed(Activity a) { }
                    @Override public void onActivityPaused(Activity a) { }
                    @Override public void onActivityStopped(Activity a) { }
                    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                    @Override public void onActivityDestroyed(final Activity a) {
                        // after onDestroy returns: AppCompatActivity.onDestroy still uses the delegate
                        new Handler(Looper.getMainLooper()).post(() -> {
                            synchronized (DELEGATES) {
                                DELEGATES.remove(a);
                            }
                        });
                    }
                });
            }
            return delegate;
        }
    }
}
