package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * 查询后电费缴纳信息DTO
 *
 */
public class QueryBillResponse extends ApiResponse<QueryBillModel> {
}
