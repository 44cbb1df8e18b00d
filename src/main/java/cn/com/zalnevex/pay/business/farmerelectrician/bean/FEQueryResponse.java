package cn.com.zalnevex.pay.business.farmerelectrician.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * 农电查询响应实体类
 */

public class FEQueryResponse extends ApiResponse<FEQueryBean> {
}
