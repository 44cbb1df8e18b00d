/*
 * Decides which downloaded skin to show by reading the list SkinLoadService cached, and deletes
 * files of expired skins. The constructor formats FileUtils.SIKIN with the app's files directory,
 * and this must run before any skin path is built from it. applySKin walks the items in order and
 * loads the first one whose time window covers the current time through SkinCompatManager, setting
 * open and Config.isChangeSkining. With no cached list, or an empty one, it clears the skin
 * directory.
 */
package cn.com.zalnevex.pay.skin;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.utils.FileUtils;
import cn.com.zalnevex.pay.utils.GsonUtils;

import com.zalnevex.core.utils.cache.ACache;
import com.zalnevex.homepage.ThreadPool;

import htjc.pay.base.core.utils.CollectionUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import skin.support.SkinCompatManager;

/**
 * 管理皮肤，切换，删除等
 */

public class SkinManager {
    private ACache mCache;
    public static final String SKIN_CACHE_KEY = "skin_cache";
    /**
     * Static flag set by applySKin: true once a skin is loaded, false for an expired item or one
     * outside its window.
     */
    public static boolean open;

    public SkinManager(Context c) {
        mCache = ACache.get(c);
        File filesDir = c.getFilesDir();
        // Every skin path in this class and in SkinLoadService is built from the formatted result.
        FileUtils.SIKIN = String.format(FileUtils.SIKIN, filesDir.getAbsolutePath());
    }

    public void applySKin() {
        String skincache = mCache.getAsString(SKIN_CACHE_KEY);
        SkinSource skinSource = GsonUtils.getObj(skincache, SkinSource.class);
        if (skinSource != null) {
            List<SkinSource.SKinItem> skinItems = skinSource.getREC();
            if (!CollectionUtils.isEmpty(skinItems)) {
                for (final SkinSource.SKinItem skinItem : skinItems) {
                    String start_time = skinItem.getSTART_TIME();
                    String end_time = skinItem.getSTOP_TIME();//结束时间大于当前时间：显示，小于当前时间，删除
                    String skin_name = skinItem.getSKIN_MD5();
                    String skin_path = skinItem.getSKIN_ID();
                    // 17-digit yyyyMMddHHmmssSSS values order correctly as longs when START_TIME
                    // and STOP_TIME use the same pattern.
                    String currentTime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
                    if (TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time) || TextUtils.isEmpty(skin_name)) {
                        continue;
                    }
                    // The same containment check and MD5+ID file name as SkinLoadService, so only
                    // files inside the skin directory are loaded or deleted.
                    if (!isInSkinDir(skin_name + skin_path)) {
                        continue;
                    }
                    // Both bounds are exclusive; a non-numeric time makes Long.parseLong throw
                    // NumberFormatException, which is not caught here.
                    if (Long.parseLong(start_time) < Long.parseLong(currentTime) &&
                            Long.parseLong(currentTime) < Long.parseLong(end_time)) {
                        open = true;
                        //开启皮肤功能
                        SkinCompatManager.getInstance().loadSkin(skin_name + skin_path, null, Integer.MAX_VALUE);
                        Config.isChangeSkining = true;
                        // Later items are not examined, so an expired item after the loaded one
                        // keeps its file.
                        break;
                    } else if (Long.parseLong(currentTime) > Long.parseLong(end_time)) {
                        open = false;
                        //删除本地文件
                        ThreadPool.getPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                FileUtils.deleteFiles(FileUtils.SIKIN + skin_name + skin_path);
                            }
                        });
                        Config.isChangeSkining = false;
                    } else {
                        //关闭皮肤功能，恢复默认
                        open = false;
                        Config.isChangeSkining = false;
                    }
                }
            } else {
                FileUtils.delAllFile(FileUtils.SIKIN);
                open = false;
                //关闭皮肤功能，恢复默认
            }
        } else {
            FileUtils.delAllFile(FileUtils.SIKIN);
        }
    }

    private static boolean isInSkinDir(String skinName) {
        try {
            String base = new File(FileUtils.SIKIN).getCanonicalPath();
            String target = new File(FileUtils.SIKIN + skinName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
