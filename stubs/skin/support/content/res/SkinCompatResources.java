// Stand-in for skin-support's SkinCompatResources: resolves a resource through the current skin's
// loader strategy, falling back to the app's own resources.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;

import skin.support.SkinCompatManager;

/**
 * Unlike skin-support, this stub's getColor skips user-theme colors and loaded skin Resources,
 * asking only the strategy, then the app.
 */
public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();
    private volatile SkinCompatManager.SkinLoaderStrategy strategy;
    private volatile String skinName = "";

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public void setupSkin(SkinCompatManager.SkinLoaderStrategy strategy, String skinName) {
        this.strategy = strategy;
        this.skinName = skinName;
    }

    public void reset() {
        strategy = null;
        skinName = "";
    }

    public boolean isDefaultSkin() {
        return strategy == null;
    }

    public static int getColor(Context context, int resId) {
        SkinCompatManager.SkinLoaderStrategy s = INSTANCE.strategy;
        if (s != null) {
            ColorStateList csl = s.getColor(context, INSTANCE.skinName, resId);
            if (csl != null) {
                return csl.getDefaultColor();
            }
        }
        return context.getResources().getColor(resId, context.getTheme());
    }
}
