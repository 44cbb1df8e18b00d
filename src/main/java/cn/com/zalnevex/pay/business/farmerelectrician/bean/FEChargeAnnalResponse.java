package cn.com.zalnevex.pay.business.farmerelectrician.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * 农电缴费记录查询
 */
public class FEChargeAnnalResponse extends ApiResponse<FEChargeAnnalBean> {
}
