/*
 * Keeps one process-wide map from error-code strings to user-facing network tip messages. The map
 * starts empty, so getTip returns null for every key until loadNetworkDefaultTips fills in the
 * nine default codes. setTip then adds or overrides entries on top of them.
 */
package com.android.jalvirex.framework.network;

import com.android.jalvirex.framework.util.Log;

import java.util.HashMap;

/**
 * 网络请求提示语管理类(提前加载网络错误提示语的HashMap到内存中).
 */
public class NetWorkTipsManager {

    /**
     * The holder class is loaded, and the instance built, only on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final NetWorkTipsManager sInstance = new NetWorkTipsManager();
    }

    public static synchronized NetWorkTipsManager getInstance() {
        return InstanceHolder.sInstance;
    }
    private NetWorkTipsManager() {
        mTipsMap = new HashMap<String, String>();
    }

    private HashMap<String, String> mTipsMap;

    /**
     * 加载默认网络请求提示语的HashMap方案，错误码对应不同的提示语。
     * 这个是框架提供的默认提示语方案,如果开发者
     * 有自己的需求，可覆盖此方法。也可调用setTip方法，添加自己
     * 的提示语，tipsMap里会包含默认提示语和自己添加的提示语.
     */
    public void loadNetworkDefaultTips() {
        /** 重新加载数据时，要注意原有数据是否释放干净. */
        if(mTipsMap != null && mTipsMap.size() > 0){
            Log.w("注意！加载默认网络请求提示语方案时，发现有存量数据被覆盖！数据是：" + mTipsMap);
        }
        // A fresh map replaces the old one, so tips added through setTip before this call are
        // dropped. A map obtained earlier from getTipsMap keeps its old contents.
        mTipsMap = new HashMap<String, String>();
        mTipsMap.put("-100000", "亲，网络很不给力哦~");
        mTipsMap.put("-100001", "亲，服务器不能正常访问~");
        mTipsMap.put("-100002", "亲，请求超时，请稍后重试~");
        mTipsMap.put("-100003", "亲，请求已中断，请稍后重试~");
        mTipsMap.put("-100004", "亲，请求地址不能正常访问~");
        mTipsMap.put("-100005", "亲，DNS域名解析失败~");
        mTipsMap.put("-100006", "亲，您正在通话中~");
        mTipsMap.put("-100007", "亲，服务器证书校验失败哦~");
        mTipsMap.put("-100008", "亲，服务器返回内容无法读取~");
    }

    /**
     * 通过提示语键名获取提示语.
     * @param key 提示语键名
     */
    public String getTip(String key){
        return mTipsMap.get(key);
    }

    /**
     * 添加或替换自定义提示语（若传入key已存在，则覆盖value）.
     * @param key 提示语键名
     * @param tip 提示语
     */
    public void setTip(String key, String tip){
        mTipsMap.put(key, tip);
    }

    /**
     * 获取提示语HashMap.
     */
    public HashMap<String, String> getTipsMap() {
        // Returns the live map, so changes made through it show up in getTip.
        return mTipsMap;
    }
}
