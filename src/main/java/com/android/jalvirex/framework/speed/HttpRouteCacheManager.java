/*
 * Keeps one JSON object of speed-test results in memory and mirrors it to shared preferences under
 * one key, loading it once when the singleton is first requested. Three kinds of entries share
 * that object: a string priority value for each config name, a boolean reachability flag for each
 * room, and the priority room under a fixed key. A config name equal to a room name would
 * therefore overwrite the other entry. Each call to saveCache writes the whole object again.
 */
package com.android.jalvirex.framework.speed;

import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.PreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

class HttpRouteCacheManager {

    /**
     * 缓存Map
     */
    private JSONObject mCacheJsonObject;
    /**
     * 缓存键
     */
    private static final String SPEED_CACHE = "jalvirex_framework_speed_cache";

    /**
     * Stored in the same object as the room flags, so no room may use this string as its name.
     */
    private static final String PRIORITY_ROOM = "jalvirex_framework_priority_room";

    /**
     * 机房线路可访问
     */
    static final int ROOM_ROUTE_ENABLE = 1;
    /**
     * 机房线路不可访问
     */
    static final int ROOM_ROUTE_UNABLE = 0;
    /**
     * 未知
     */
    static final int ROOM_ROUTE_UNKNOW = -1;

    private static class InstanceHolder {
        /**
         * Built on first access to InstanceHolder, which happens in getInstance, so the
         * preferences read in the constructor needs JalvirexInitializer to have a context by then.
         */
        private static final HttpRouteCacheManager sInstance = new HttpRouteCacheManager();
    }

    public static synchronized HttpRouteCacheManager getInstance() {
        return InstanceHolder.sInstance;
    }

    private HttpRouteCacheManager() {
        mCacheJsonObject = new JSONObject();
        loadCache();
    }

    /**
     * 从本地加载缓存.
     */
    private void loadCache() {
        String cacheString = PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), SPEED_CACHE);
        // A missing cache and an unparsable one both start from an empty object, so every room
        // reads as unknown and every priority as an empty string.
        if (TextUtils.isEmpty(cacheString)) {
            mCacheJsonObject = new JSONObject();
        } else {
            try {
                mCacheJsonObject = new JSONObject(cacheString);
            } catch (JSONException e) {
                e.printStackTrace();
                mCacheJsonObject = new JSONObject();
            }
        }
    }

    /**
     * 缓存本地.
     */
    private void saveCache() {
        PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), SPEED_CACHE, mCacheJsonObject.toString());
    }


    /**
     * 获取配置的优先地址值
     *
     * @param target 配置名
     * @return 优先值
     */
    public String getCachePriority(String target) {
        // optString yields an empty string, not null, when the target has no entry.
        return mCacheJsonObject.optString(target);
    }

    /**
     * 保存缓存的优先地址值
     *
     * @param target        配置名
     * @param priorityValue 优先值
     */
    void putCachePriority(String target, String priorityValue) {
        try {
            mCacheJsonObject.put(target, priorityValue);
            saveCache();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存机房可访问状态.
     *
     * @param room   机房名称
     * @param enable true 表示可访问
     */
    void putRoomEnable(String room, boolean enable) {
        try {
            mCacheJsonObject.put(room, enable);
            //机房不能访问时移除优先线路缓存
            if (!enable && getCachePriorityRoom().equals(room)) {
                putCachePriorityRoom("");
            }
            saveCache();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断机房是否可以访问.
     *
     * @param room 机房名称
     * @return 0 不可访问 1 表示可访问 -1 未知
     */
    int isRoomEnable(String room) {
        // A null or empty room counts as unreachable, not unknown. Example: stored false gives 0,
        // stored true gives 1, and a room never stored gives -1.
        if (!TextUtils.isEmpty(room)) {
            if (mCacheJsonObject.has(room)) {
                return mCacheJsonObject.optBoolean(room) ? ROOM_ROUTE_ENABLE : ROOM_ROUTE_UNABLE;
            } else {
                //缓存为初始状态
                return ROOM_ROUTE_UNKNOW;
            }
        }
        return ROOM_ROUTE_UNABLE;
    }

    /**
     * 获取缓存的优先机房线路.
     *
     * @return 机房线路
     */
    String getCachePriorityRoom() {
        return mCacheJsonObject.optString(PRIORITY_ROOM);
    }

    /**
     * 缓存优先机房线路.
     *
     * @param priorityRoomRoute 机房线路名
     */
    void putCachePriorityRoom(String priorityRoomRoute) {
        try {
            // Changes memory only; the value reaches preferences on the next putCachePriority or
            // putRoomEnable call, because both save the whole object.
            mCacheJsonObject.put(PRIORITY_ROOM, priorityRoomRoute);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
