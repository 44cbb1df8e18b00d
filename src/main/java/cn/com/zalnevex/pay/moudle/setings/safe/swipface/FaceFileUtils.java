/*
 * Keeps face-capture and enterprise document images as PNG files in one folder under the app's
 * files directory, and provides saving, existence checks and wholesale deletion. The folder path
 * and four fixed file paths are computed once when the class loads. saveImg writes into that
 * folder, isExistFile can check the fixed paths, and deleteFaceImg empties it.
 */
package cn.com.zalnevex.pay.moudle.setings.safe.swipface;

import android.content.Context;
import android.graphics.Bitmap;

import cn.com.zalnevex.pay.base.ElectricPayApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the face-capture and enterprise images are kept (app files/face), and saving, checking
 * and deleting them.
 */
public class FaceFileUtils {

    /**
     * Computed at class load, so it depends on the application context being set by then; without
     * one it falls back to the JVM temp directory for the life of the process.
     */
    public static final String FACE_DIR = faceDir();
    public static final String IMAGE_BEST_PATH = FACE_DIR + File.separator + "IMAGE_BEST.png";
    public static final String IMAGE_ENV_PATH = FACE_DIR + File.separator + "IMAGE_ENV.png";
    public static final String BUSINESS_LICENCE_PATH = FACE_DIR + File.separator + "BUSINESS_LICENCE.png";
    public static final String ENT_BAILMENT_PATH = FACE_DIR + File.separator + "ENT_BAILMENT.png";

    private static String faceDir() {
        Context context = ElectricPayApplication.getContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "face").getAbsolutePath();
    }

    /**
     * Saves the bitmap as PNG under the face folder with the given file name.
     */
    public static boolean saveImg(String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(FACE_DIR);
        // Creates the folder on the first save; if it is missing and cannot be made, the save
        // fails.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            // Quality 100 has no effect on PNG, which is lossless; the return value says whether
            // compress wrote the image.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the stream in every case, including after a failed or thrown write.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isExistFile(String path) {
        // isFile is false for a missing path and for a directory, so only an actual file counts.
        return path != null && new File(path).isFile();
    }

    /**
     * Removes every image of the face folder.
     */
    public static void deleteFaceImg() {
        File[] files = new File(FACE_DIR).listFiles();
        // listFiles gives null when the folder does not exist yet, so there is nothing to delete.
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Delete results are ignored; only entries directly in the folder are touched, and a
            // non-empty subfolder stays.
            f.delete();
        }
    }
}
