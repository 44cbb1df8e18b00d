/*
 * Parses a JSON string into an FEOrderBean, creating a new Gson instance on every call; malformed
 * JSON makes Gson throw.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.biz;

import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEOrderBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

/**
 * 农村电表 订单请求类
 * @description 用于处理 json转对象
 */

@ParseClass
public class FERequest {

    /**
     * 将 json 解析为订单对象
     */
    public FEOrderBean feOrder(String json) {
        return new Gson().fromJson(json, FEOrderBean.class);
    }
}
