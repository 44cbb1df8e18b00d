/*
 * Callbacks for a photo crop flow: URIs for results, cancel or failure text, plus crop parameters.
 */
package htjc.pay.base.photeCropper;

import android.content.Intent;
import android.net.Uri;

public interface CropHandler {
    void onPhotoCropped(Uri paramUri);

    void onCompressed(Uri paramUri);

    void onCancel();

    void onFailed(String paramString);

    void handleIntent(Intent paramIntent, int paramInt);

    CropParams getCropParams();
}
