// Stand-in for skin-support's SkinSDCardLoader: loads a skin package (an APK) from the path the
// subclass gives and answers resources from it by name; null means "use the app's own resource".
// An empty path means the subclass reads the skin files itself.
package skin.support.load;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;

import skin.support.SkinCompatManager;

/**
 * Unlike skin-support, where this loader's getColor and getDrawable return null and
 * SkinCompatResources reads the skin package, this stub opens the APK itself and matches each
 * resource by entry name and type.
 */
public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {
    private Resources skinResources;
    private String skinPackage;

    protected abstract String getSkinPath(Context context, String skinName);

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        if (TextUtils.isEmpty(skinName)) {
            return null;
        }
        skinResources = null;
        skinPackage = null;
        String path = getSkinPath(context, skinName);
        if (TextUtils.isEmpty(path)) {
            return skinName;
        }
        if (!new File(path).isFile()) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        try {
            skinResources = pm.getResourcesForApplication(info.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        skinPackage = info.packageName;
        return skinName;
    }

    private int skinId(Context context, int resId) {
        if (skinResources == null) {
            return 0;
        }
        Resources app = context.getResources();
        return skinResources.getIdentifier(app.getResourceEntryName(resId), app.getResourceTypeName(resId), skinPackage);
    }

    @Override
    public Drawable getDrawable(Context context, String skinName, int resId) {
        int id = skinId(context, resId);
        return id == 0 ? null : skinResources.getDrawable(id, null);
    }

    @Override
    public ColorStateList getColor(Context context, String skinName, int resId) {
        int id = skinId(context, resId);
        return id == 0 ? null : skinResources.getColorStateList(id, null);
    }

    @Override
    public ColorStateList getColorStateList(Context context, String skinName, int resId) {
        return getColor(context, skinName, resId);
    }
}
