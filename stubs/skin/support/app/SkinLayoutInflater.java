// Stand-in for skin-support's SkinLayoutInflater: may create a skin-aware view for a layout tag.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
