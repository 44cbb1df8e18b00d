// Stand-in for skin-support's SkinAppCompatViewInflater. This stand-in has no skin-aware widget
// set: it creates no view (null), so layouts inflate their normal AppCompat views, and screens
// take skin colours through SkinCompatResources.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinAppCompatViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
