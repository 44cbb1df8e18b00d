/*
 * Shared helpers for filters that check local files against an encrypted table of expected MD5
 * digests. A caller first reads the table file into one string with md5FileToString. It then
 * decodes and decrypts that string into a name-to-digest map with parseEncryptJsonToMd5Map.
 * Finally it checks each file against the map with checkFileWithMd5Map. The class keeps no state,
 * and filter itself is left to subclasses.
 */
package com.android.jalvirex.framework.hybrid;

import android.text.TextUtils;
import android.util.Base64;

import com.android.jalvirex.framework.util.AESUtil;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.jalvirex.framework.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * md5 过滤类，保存过滤 md5 的共用方法
 */
public abstract class Md5Filter implements IFilter {

    /**
     * 把 md5配置文件内容读取成字符串
     *
     * @param md5File
     * @return
     */
    protected String md5FileToString(File md5File) {
        StringBuilder resultBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // A missing file gives null, unlike a read error, which falls through to the partial
            // result below.
            if (!md5File.exists()) {
                Log.w("md5FileToString() file is not exits !!!");
                return null;
            }
            FileInputStream is = new FileInputStream(md5File);
            bufferedReader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            // Lines are joined with no separator, so the file's line breaks are dropped before
            // trimming.
            while ((line = bufferedReader.readLine()) != null) {
                resultBuilder.append(line);
            }
            return resultBuilder.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception; it returns whatever was read so far, untrimmed and
        // possibly empty.
        return resultBuilder.toString();
    }


    /**
     * json 字符串反序列化成 map  可能会得到一个空的map
     *
     * @param jsonStr
     * @return
     */
    Map<String, String> parseEncryptJsonToMd5Map(String jsonStr, String key) {
        // Never returns null: empty input, bad Base64, a failed decryption, a null key or invalid
        // JSON each end in the catch and leave this map empty.
        Map<String, String> md5Map = new HashMap<>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // The input is Base64 text of AES ciphertext. The key string's bytes in the
                // default charset serve as the AES key. The decrypted bytes are then read as a
                // JSON object mapping file names to digests.
                byte[] base64DecryptKey = Base64.decode(jsonStr, Base64.DEFAULT);
                //解密keys
                byte[] decryptKey = AESUtil.decrypt(base64DecryptKey, key.getBytes());
                //得到原始json字符串
                String keysJsonStr = new String(decryptKey);
                JSONObject keysJson = new JSONObject(keysJsonStr);
                Iterator iterator = keysJson.keys();
                while (iterator.hasNext()) {
                    String fileName = (String) iterator.next();
                    // optString yields the value's string form, so a numeric value is still stored
                    // as a string.
                    String fileMd5 = keysJson.optString(fileName);
                    md5Map.put(fileName, fileMd5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return md5Map;
    }

    /**
     * 本地文件与map 比照看看文件是否合法
     *
     * @param filePath
     * @return
     */
    protected boolean checkFileWithMd5Map(String filePath, String fileKey, Map<String, String> md5Map) {
        // filePath locates the file to hash, while fileKey is the lookup key in the map, so the
        // two may differ.
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            Log.w("checkFileWithMd5 file is not exists !!!");
            return false;
        }
        if (md5Map == null || md5Map.size() == 0) {
            Log.w("md5Map  is empty !!!");
            return false;
        }
        String encryptMD5 = EncryptUtil.encryptToMD5(targetFile);
        String serverMd5 = md5Map.get(fileKey);
        Log.d(String.format("filePath = %s fileMd5Value = %s localMd5Value = %s", filePath, encryptMD5, serverMd5));
        // A missing map entry and a failed local hash both count as invalid.
        if (TextUtils.isEmpty(encryptMD5) || TextUtils.isEmpty(serverMd5)) {
            Log.w(filePath + " >>> 该文件不合法！！！");
            return false;
        }
        // The comparison is case-sensitive, so the table must use the same letter case as
        // EncryptUtil's output.
        if (!encryptMD5.equals(serverMd5)) {
            Log.w(filePath + " >>> 该文件不合法！！！");
            return false;
        }
        return true;
    }

}
