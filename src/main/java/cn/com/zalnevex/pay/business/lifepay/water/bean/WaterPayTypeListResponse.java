package cn.com.zalnevex.pay.business.lifepay.water.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * 水电煤支付列表接口返回bean
 */
public class WaterPayTypeListResponse extends ApiResponse<WaterPayTypeListBean>{
}
