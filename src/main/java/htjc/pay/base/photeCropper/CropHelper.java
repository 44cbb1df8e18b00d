/*
 * Builds the pick, camera and crop intents and routes their results to a CropHandler.
 * CropParams.uri, a timestamped file in a cache folder that init sets up, is where each step
 * writes: the camera capture, the crop output or a copied pick. handleResult chains the steps: a
 * pick or capture may start a crop under REQUEST_CROP, and each path ends in onPhotoCropped, which
 * reports the file and, if asked, compresses it to a further file reported through onCompressed.
 * init must run, as CropParams' constructor does, before the cache folder or copy are used.
 */
package htjc.pay.base.photeCropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builds the gallery/camera/crop intents and turns their results into CropHandler callbacks:
 * picked or taken image -> (crop) -> onPhotoCropped -> (compress) -> onCompressed.
 */
public class CropHelper {
    private static final String TAG = "CropHelper";

    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;
    public static final int REQUEST_PICK = 129;

    private static final String CROP_CACHE_FOLDER = "PhotoCropper";
    private static File sCacheDir;
    private static Context sContext;

    /**
     * Keeps the application context when there is one. It uses external cache storage, falling
     * back to internal cache when external is unavailable.
     */
    static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File base = sContext.getExternalCacheDir() != null ? sContext.getExternalCacheDir() : sContext.getCacheDir();
        sCacheDir = new File(base, CROP_CACHE_FOLDER);
    }

    /**
     * Needs init first, since sCacheDir is null before it; the folder is created on first use.
     */
    static File getCacheDir() {
        if (!sCacheDir.exists()) {
            sCacheDir.mkdirs();
        }
        return sCacheDir;
    }

    public static Intent buildGalleryIntent(CropParams params) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(params.type);
        return intent;
    }

    /**
     * A fresh file for each capture, so a new photo never lands on an earlier one.
     */
    public static Intent buildCameraIntent(CropParams params) {
        params.refreshUri();
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    /**
     * The crop app reads source and writes to params.uri, so callers refresh the uri first to keep
     * the output from overwriting the source.
     */
    public static Intent buildCropFromUriIntent(Uri source, CropParams params) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, params.type)
                .putExtra("crop", params.crop)
                .putExtra("scale", params.scale)
                .putExtra("aspectX", params.aspectX)
                .putExtra("aspectY", params.aspectY)
                .putExtra("outputX", params.outputX)
                .putExtra("outputY", params.outputY)
                .putExtra("return-data", params.returnData)
                .putExtra("outputFormat", params.outputFormat)
                .putExtra("noFaceDetection", params.noFaceDetection)
                .putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded)
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
        // Lets the receiving crop app read the source and write the output through the passed
        // URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (handler == null) {
            return;
        }
        // Cancel reaches the handler; any other non-OK result code is ignored without a callback.
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        CropParams params = handler.getCropParams();
        if (params == null) {
            handler.onFailed("CropHandler's params MUST NOT be null!");
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK:
                if (data == null || data.getData() == null) {
                    handler.onFailed("Data MUST NOT be null!");
                    return;
                }
                Uri picked = data.getData();
                // A new target file for the crop output or the copy.
                params.refreshUri();
                if (params.enable) {
                    handler.handleIntent(buildCropFromUriIntent(picked, params), REQUEST_CROP);
                } else if (copy(picked, params.uri)) {
                    onPhotoCropped(handler, params);
                } else {
                    handler.onFailed("Copy image failed");
                }
                break;
            case REQUEST_CAMERA:
                if (params.enable) {
                    // The camera wrote to the current uri; it is kept as the crop source before
                    // the uri moves to a new output file.
                    Uri taken = params.uri;
                    params.refreshUri();
                    handler.handleIntent(buildCropFromUriIntent(taken, params), REQUEST_CROP);
                } else {
                    onPhotoCropped(handler, params);
                }
                break;
            // The crop output sits in params.uri, set before the crop was started.
            case REQUEST_CROP:
                onPhotoCropped(handler, params);
                break;
            default:
                break;
        }
    }

    private static void onPhotoCropped(CropHandler handler, CropParams params) {
        // onPhotoCropped always comes first; a compression failure is reported after it, through
        // onFailed.
        handler.onPhotoCropped(params.uri);
        if (params.compress) {
            Uri compressed = compress(params);
            if (compressed == null) {
                handler.onFailed("Compress bitmap failed");
            } else {
                handler.onCompressed(compressed);
            }
        }
    }

    /** Scales the image down to fit compressWidth x compressHeight and writes it as JPEG. */
    private static Uri compress(CropParams params) {
        String path = params.uri.getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved size still meets both targets. With 3000x4000 and
        // 640x854: 2 gives 1500x2000, 4 gives 750x1000, 8 would give 375x500, so it stops at 4. An
        // image already below the targets keeps sample 1.
        while (options.outWidth / (sample * 2) >= params.compressWidth
                && options.outHeight / (sample * 2) >= params.compressHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An undecodable file yields null, which the caller turns into onFailed.
        if (bitmap == null) {
            return null;
        }
        // The compressed copy gets its own timestamped file and leaves the cropped file in place.
        File out = new File(getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, params.compressQuality, os);
            } finally {
                os.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "compress", e);
            return null;
        }
        return Uri.fromFile(out);
    }

    private static boolean copy(Uri from, Uri to) {
        try {
            // The source is read through the content resolver, so picked content URIs work, while
            // the destination must be a file URI with a path.
            InputStream in = sContext.getContentResolver().openInputStream(from);
            if (in == null) {
                return false;
            }
            try {
                OutputStream out = new FileOutputStream(new File(to.getPath()));
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    // Copies in 8 KB chunks until read reports no more bytes.
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copy", e);
            return false;
        }
    }

    /** Deletes every file in the cache folder. */
    public static void clearCacheDir() {
        // Does nothing when init never ran or the folder was never created.
        if (sCacheDir == null || !sCacheDir.exists()) {
            return;
        }
        File[] files = sCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
