package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * 天津电费签约状态查询
 **/

public class TJSubcribResponse extends ApiResponse<TJSubcrib> {
}
