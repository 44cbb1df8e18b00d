/*
 * Writes crash text to a new timestamped .log file under the EleLog folder of external storage,
 * creating the folder when missing.
 */
package cn.com.zalnevex.pay.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：崩溃日志文件相关操作类
 *
 */
public class CrashLogFileUtils {

    public static void createCrashLogDir() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/EleLog/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void saveCrashLog(String value) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/EleLog/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names use the current milliseconds, so two saves in the same millisecond hit the same
        // file and the second replaces the first, since FileOutputStream truncates.
        File file = new File(dir,"log_" + System.currentTimeMillis() + ".log");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // 将字节写入文件
            byte[] b = value.getBytes();
            fos.write(b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
