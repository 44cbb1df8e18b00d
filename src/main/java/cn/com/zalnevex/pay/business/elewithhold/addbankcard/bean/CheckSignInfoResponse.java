package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 *    描述: 查询银行卡信息结果
 */

public class CheckSignInfoResponse extends ApiResponse<CheckSignInfoBean> {
}
