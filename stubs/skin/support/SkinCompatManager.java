// Stand-in for skin-support's SkinCompatManager: keeps the loader strategies by type, loads a skin
// with one of them in the background and makes it current in SkinCompatResources (or restores the
// default theme). Only the members the app calls.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.utils.Slog;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    public interface SkinLoaderStrategy {
        String loadSkinInBackground(Context context, String skinName);

        Drawable getDrawable(Context context, String skinName, int resId);

        ColorStateList getColor(Context context, String skinName, int resId);

        ColorStateList getColorStateList(Context context, String skinName, int resId);

        int getType();
    }

    private static volatile SkinCompatManager instance;
    private final Context appContext;
    private final SparseArray<SkinLoaderStrategy> strategies = new SparseArray<>();
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean skinAllActivityEnable = true;
    private boolean skinWindowBackgroundEnable = true;

    private SkinCompatManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * This only creates the shared instance. Unlike the library's withoutActivity, it registers no
     * Activity lifecycle callbacks, so no Activity is skinned on creation from here.
     */
    public static SkinCompatManager withoutActivity(Application application) {
        synchronized (SkinCompatManager.class) {
            if (instance == null) {
                instance = new SkinCompatManager(application);
            }
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        strategies.put(strategy.getType(), strategy);
        return this;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return inflaters;
    }

    public SkinCompatManager setSkinAllActivityEnable(boolean enable) {
        skinAllActivityEnable = enable;
        return this;
    }

    public boolean isSkinAllActivityEnable() {
        return skinAllActivityEnable;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        skinWindowBackgroundEnable = enable;
        return this;
    }

    public boolean isSkinWindowBackgroundEnable() {
        return skinWindowBackgroundEnable;
    }

    public void loadSkin(final String skinName, final SkinLoaderListener listener, int strategyType) {
        final SkinLoaderStrategy strategy = strategies.get(strategyType);
        if (strategy == null) {
            if (listener != null) listener.onFailed("no strategy of type " + strategyType);
            return;
        }
        if (listener != null) listener.onStart();
        new Thread(() -> {
            String loaded = null;
            try {
                loaded = strategy.loadSkinInBackground(appContext, skinName);
            } catch (RuntimeException e) {
                Slog.i("SkinCompatManager", "load failed: " + e);
            }
            final String result = loaded;
            mainHandler.post(() -> {
                // On success this only sets up SkinCompatResources and calls the listener. The
                // library also saves the skin choice and notifies its observers so shown views
                // redraw, which this does not.
                if (result != null) {
                    SkinCompatResources.getInstance().setupSkin(strategy, result);
                    Slog.i("SkinCompatManager", "skin loaded: " + result);
                    if (listener != null) listener.onSuccess();
                } else {
                    SkinCompatResources.getInstance().reset();
                    if (listener != null) listener.onFailed("skin not loaded: " + skinName);
                }
            });
        }, "SkinLoader").start();
    }

    public void restoreDefaultTheme() {
        // This only resets SkinCompatResources. The library also clears the saved skin and
        // refreshes views.
        SkinCompatResources.getInstance().reset();
    }
}
