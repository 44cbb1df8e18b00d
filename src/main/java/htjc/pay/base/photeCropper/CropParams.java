package htjc.pay.base.photeCropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * Settings for one pick/crop: where the image goes (uri, a file in CropHelper's cache folder),
 * whether and how it is cropped (enable, aspect, output size) and compressed afterwards.
 */
public class CropParams {
    public static final String CROP_TYPE = "image/*";
    public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();

    public Uri uri;
    public String type = CROP_TYPE;
    public String outputFormat = OUTPUT_FORMAT;
    public String crop = "true";

    public boolean enable = false;      // crop after picking/taking
    public boolean scale = true;
    public boolean returnData = false;
    public boolean noFaceDetection = true;
    public boolean scaleUpIfNeeded = true;

    public boolean compress = false;    // write a compressed copy and report it via onCompressed
    public int compressQuality = 90;
    public int compressWidth = 640;
    public int compressHeight = 854;

    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 300;
    public int outputY = 300;

    public CropParams(Context context) {
        CropHelper.init(context);
        refreshUri();
    }

    /** Points uri at a new file in the cache folder. */
    public void refreshUri() {
        uri = Uri.fromFile(new File(CropHelper.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
