/*
 * Storage helpers. Two methods return the primary external storage's available and total bytes
 * using StatFs, or -1 when it is not mounted. getSDCardInfo obtains volume paths through a
 * reflective StorageManager call and records, for at most the first two paths, the mount point and
 * whether its reflective state check reports mounted. Reflection failures are caught, printed and
 * turned into an empty map or false rather than thrown.
 */
package com.jalvirex.tchat.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

public class DeviceUtil {

    public static String NETWORK_IP = "";
    /**
     * These are the only two keys getSDCardInfo can put in its result map.
     */
    private static String SDCARD_INTERNAL = "internal";
    private static String SDCARD_EXTERNAL = "external";

    /**
     * determine if there's a sdcard
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // available
            return true;
        } else {
            // not available
            return false;
        }
    }

    /**
     * Byte count is available blocks times block size. For example, 1000 free blocks of 4096 bytes
     * gives 4,096,000. A return of -1 means unmounted, not zero free space.
     */
    public static long getAvailableExternalStorageSize() {
        if(isExternalStorageAvailable()) {
            File file = Environment.getExternalStorageDirectory();
            StatFs si = new StatFs(file.getPath());
            long blocksize = si.getBlockSize();
            long availablecount = si.getAvailableBlocks();
            return availablecount*blocksize;
        }
        return -1;
    }

    /**
     * Same computation as the available size, but using the total block count instead of the free
     * one.
     */
    public static long getTotalExternalStorageSize() {
        if(isExternalStorageAvailable()) {
            File file = Environment.getExternalStorageDirectory();
            StatFs si = new StatFs(file.getPath());
            long blocksize = si.getBlockSize();
            long availablecount = si.getBlockCount();
            return availablecount*blocksize;
        }
        return -1;
    }

    /**
     *  获取全部SD卡信息
     */
    public static HashMap<String, SDCardInfo> getSDCardInfo(Context context) {
        HashMap<String, SDCardInfo> sdCardInfos = new HashMap<String, SDCardInfo>();

        String[] storagePaths = null;
        try {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // The method is looked up by name at runtime. Any exception leaves storagePaths null,
            // which the next check turns into an empty map.
            Method getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
            storagePaths = (String[]) getVolumePathsMethod.invoke(storageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or null path list returns the empty map, so callers must handle a missing
        // "internal" key.
        if(storagePaths == null || storagePaths.length <= 0){
            return sdCardInfos;
        }

        // default internal storage
        String defaultStoragePath = storagePaths[0];
        SDCardInfo sdCardInfo = new SDCardInfo();
        sdCardInfo.setMountPoint(defaultStoragePath);
        sdCardInfo.setMounted(checkSDCardMount14(context, defaultStoragePath));
        sdCardInfos.put(SDCARD_INTERNAL, sdCardInfo);

        // external storage
        if(storagePaths.length >= 2) {
            String externalStoragePath = storagePaths[1];
            SDCardInfo sdCardInfo2 = new SDCardInfo();
            sdCardInfo2.setMountPoint(storagePaths[1]);
            sdCardInfo2.setMounted(checkSDCardMount14(context, externalStoragePath));
            sdCardInfos.put(SDCARD_EXTERNAL, sdCardInfo2);
        }
        return sdCardInfos;
    }

    /**
     * Returns true only when the reflective getVolumeState call reports MEDIA_MOUNTED for the
     * path. A null path, any other state, or any reflection exception yields false.
     */
    public static boolean checkSDCardMount14(Context context, String mountPoint){
        if(mountPoint == null){
            return false;
        }

        StorageManager storageManager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumeStateMethod = storageManager.getClass().getMethod("getVolumeState", String.class);

            String state = (String)getVolumeStateMethod.invoke(storageManager, mountPoint);
            if(Environment.MEDIA_MOUNTED.equals(state)){
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
