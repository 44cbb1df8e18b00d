package com.zalnevex.htjcadsdk.squared2;

import com.zalnevex.htjcadsdk.adDataInfo;

/**
 * 方形半斤八两广告回调接口
 */

public interface Squared2AdListener {
    /**
     * 错误、请求状态回调
     * @param code 状态代码 10000:获取数据成功 10001:无网络连接 10002:请求失败或数据解析异常 10003:无广告数据 20002:广告展示或信息异常
     * @param message 提示信息
     */
    void onError(int code,String message);

    /**
     * 广告点击
     * @param adDataInfo 广告信息实体类
     */
    void onClick(adDataInfo adDataInfo);

    /**
     * 广告曝光回调
     * @param adDataInfo 广告信息实体类
     */
    void onAdExposure(adDataInfo adDataInfo);
}
