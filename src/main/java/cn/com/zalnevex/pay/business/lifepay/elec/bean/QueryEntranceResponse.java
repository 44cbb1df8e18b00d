package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * @ClassName: QueryEntranceResponse
 * @Description: 查询用户允许购买类型入口响应
 */
public class QueryEntranceResponse extends ApiResponse<QueryEntranceBean> {
}
