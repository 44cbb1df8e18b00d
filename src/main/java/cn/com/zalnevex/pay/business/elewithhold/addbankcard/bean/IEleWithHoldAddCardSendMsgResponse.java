package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * 绑卡发送短信的响应
 */
public class IEleWithHoldAddCardSendMsgResponse extends ApiResponse<IEleWithHoldAddCardSendMsgBean> {

}
