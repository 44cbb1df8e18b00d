package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * 电力地区选择列表
 *
 */
public class QfeeControleAreaResponse extends ApiResponse<QfeeControleAreaListBean> {
}
