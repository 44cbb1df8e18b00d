package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * 查询快捷签约结果
 */
public class QuickCardResponse extends ApiResponse<QuickCardBean> {
}
