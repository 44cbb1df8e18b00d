/*
 * Response type whose data payload is a CostControlListItemBean.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.costControlSign.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class CostControlListItemRespone extends ApiResponse<CostControlListItemBean> {
}
