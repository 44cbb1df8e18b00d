/*
 * Response type whose data payload is an OpenCostControlBean.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.costControlSign.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class OpenCostControlResponse extends ApiResponse<OpenCostControlBean> {


}
