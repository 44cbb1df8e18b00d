/*
 * Storage helpers for downloads, upgrade packages and skin archives. Upgrade paths are fixed under
 * an ElectricPay folder on external storage, while the skin folder is a format pattern filled in
 * by its caller. Skin resources are read straight out of the zip by matching an entry's file name,
 * ignoring its folders, and the zip is opened and closed on each lookup. I/O errors are printed
 * and turned into false, "" or null rather than thrown, except the file-not-found case of the MD5
 * helper.
 */
package cn.com.zalnevex.pay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件工具：升级包、临时下载及皮肤包目录，皮肤 zip 包内资源读取
 */
public class FileUtils {

    /**
     * Computed once, when the class loads.
     */
    private static final String ROOT = Environment.getExternalStorageDirectory() + "/ElectricPay/";
    /** 下载中的临时文件目录 */
    public static final String TEMP = ROOT + "temp/";
    /** 下载完成待安装的升级包目录 */
    public static final String UPDATE = ROOT + "update/";
    /** 皮肤目录；SkinManager 以 app 的 files 目录填入 %s */
    public static String SIKIN = "%s/skin/";

    /** 升级包文件名 */
    public static String getUpgradeApkFile(String version) {
        return "ElectricPay_" + version + ".apk";
    }

    /** 链接或路径最后一段作为文件名 */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        int queryStart = name.indexOf('?');
        if (queryStart >= 0) {
            name = name.substring(0, queryStart);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static void mkDirs() {
        // mkdirs also makes missing parents; its result is ignored, so folders that already exist
        // are fine.
        new File(TEMP).mkdirs();
        new File(UPDATE).mkdirs();
    }

    public static void mkSkinDirs() {
        // Makes the folder named by SIKIN as it stands at call time.
        new File(SIKIN).mkdirs();
    }

    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    /** 文件内容为空时为 true（调用方据此认为文件不可用） */
    public static boolean isFileHasLength(File file) {
        return file.length() == 0;
    }

    /** 删除文件或整个目录 */
    public static void deleteFiles(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // File.delete fails on a non-empty directory, so its contents are removed first.
        if (file.isDirectory()) {
            delAllFile(path);
        }
        file.delete();
    }

    /** 删除目录下的全部内容，目录本身保留 */
    public static void delAllFile(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        // listFiles gives null for a path that is not a readable directory, which also ends the
        // recursion.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                delAllFile(f.getPath());
            }
            f.delete();
        }
    }

    public static boolean copyFile(File src, File dest) {
        if (src == null || !src.exists()) {
            return false;
        }
        // Parent folders of dest are made first; an existing dest is overwritten.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A copy that fails midway may leave a partial dest behind.
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** 文件 MD5（32 位小写十六进制） */
    public static String getMd5ByFile(File file) throws FileNotFoundException {
        // Opened before the try, so a missing file throws to the caller instead of giving "".
        FileInputStream in = new FileInputStream(file);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                md5.update(buf, 0, len);
            }
            // BigInteger(1, ...) treats the digest as positive, and %032x pads leading zeros so a
            // digest starting with a zero byte still gives 32 characters.
            return String.format("%032x", new BigInteger(1, md5.digest()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            close(in);
        }
    }

    /** 皮肤 zip 包中名为 resName（不计扩展名）的图片 */
    public static Drawable getSdcardDrawableRes(File skinZip, String resName) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(skinZip);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                String name = getFileName(entry.getName());
                int dot = name.lastIndexOf('.');
                // Only the last extension is dropped, and dot > 0 keeps names such as ".bg" whole:
                // "skin/img/bg_main.png" matches resName "bg_main". The first matching entry wins.
                if (dot > 0) {
                    name = name.substring(0, dot);
                }
                if (name.equals(resName)) {
                    InputStream in = zip.getInputStream(entry);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    close(in);
                    // Data that does not decode as an image gives null.
                    return bitmap == null ? null : new BitmapDrawable(bitmap);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(zip);
        }
        return null;
    }

    /** 皮肤 zip 包中配置文件 configName 的全文；没有时为 null */
    public static StringBuffer getColorFromConfig(File skinZip, String configName, String resName) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(skinZip);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Unlike the drawable lookup, configName is matched against the whole file name,
                // extension included.
                if (!entry.isDirectory() && configName.equals(getFileName(entry.getName()))) {
                    StringBuffer sb = new StringBuffer();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(zip.getInputStream(entry), "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line breaks, so the lines are joined with nothing
                        // between them.
                        sb.append(line);
                    }
                    close(reader);
                    return sb;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(zip);
        }
        return null;
    }

    /**
     * Close failures are ignored so they cannot replace the result or an earlier error.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
