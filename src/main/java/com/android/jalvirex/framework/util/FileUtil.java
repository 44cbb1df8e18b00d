/*
 * File helpers: recursive delete, whole-file read and write, copying from assets or between
 * directories, and zip extraction. Every copy goes through one private copy method that closes
 * both streams when it ends.
 */
package com.android.jalvirex.framework.util;

import android.content.Context;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;

/**
 * 文件读写、复制、解压
 */
public class FileUtil {

    /** 删除文件或整个目录 */
    public static boolean deleteFile(File file) {
        // Null or missing files give false.
        if (file == null || !file.exists()) return false;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                // Children go first because File.delete only removes empty directories; the result
                // reflects only deleting the top file.
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static void writeFileByteArray(String path, byte[] data) throws IOException {
        File file = new File(path);
        // Parent directories are created first; an existing file is overwritten.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    public static byte[] readFileByteArray(String path) throws IOException {
        File file = new File(path);
        // The array is sized from file.length() and filled until full or until read returns 0 or
        // less.
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            // The nested finally closes out even when closing in throws.
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }

    /** 把 assets 下的目录整个复制到 destDir */
    public static void copyAssetsFolder(Context context, String assetDir, String destDir) throws IOException {
        // An asset path that lists children is treated as a directory and copied recursively; any
        // other path is opened and copied as a file.
        String[] names = context.getAssets().list(assetDir);
        File dest = new File(destDir);
        dest.mkdirs();
        if (names == null) return;
        for (String name : names) {
            String path = assetDir + "/" + name;
            String[] sub = context.getAssets().list(path);
            if (sub != null && sub.length > 0) {
                copyAssetsFolder(context, path, destDir + File.separator + name);
            } else {
                copy(context.getAssets().open(path), new FileOutputStream(new File(dest, name)));
            }
        }
    }

    /** 解压 zip 到 destDir */
    public static void upZipFile(File zipFile, String destDir) throws IOException {
        java.util.zip.ZipFile zf = new java.util.zip.ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destDir, entry.getName());
                // Entries whose resolved path is not inside destDir, such as "../x", are skipped.
                if (!out.getCanonicalPath().startsWith(new File(destDir).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent directories are created because entries may come before their
                    // directory entries.
                    out.getParentFile().mkdirs();
                    copy(zf.getInputStream(entry), new FileOutputStream(out));
                }
            }
        } finally {
            zf.close();
        }
    }

    /** 用密码解压 zip 到 destDir */
    public static void unZip(File zipFile, String destDir, String password) throws ZipException {
        ZipFile zf = new ZipFile(zipFile);
        // The password is only applied when the archive is encrypted, so a plain zip extracts
        // without it.
        if (zf.isEncrypted()) {
            zf.setPassword(password);
        }
        zf.extractAll(destDir);
    }

    /** 把 srcDir 复制为 destParent/srcDir.getName() */
    public static void copyDirectoryToDirectory(File srcDir, File destParent) throws IOException {
        // Example: srcDir /a/b with destParent /c gives a copy at /c/b.
        copyDirectory(srcDir, new File(destParent, srcDir.getName()));
    }

    private static void copyDirectory(File src, File dest) throws IOException {
        // Directories are recreated and walked; files are copied byte for byte.
        if (src.isDirectory()) {
            dest.mkdirs();
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyDirectory(child, new File(dest, child.getName()));
                }
            }
        } else {
            copy(new FileInputStream(src), new FileOutputStream(dest));
        }
    }
}
