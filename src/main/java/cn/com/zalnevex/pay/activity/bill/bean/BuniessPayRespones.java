package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * 商户收款明细查询Response
 */
public class BuniessPayRespones extends ApiResponse<BuniessPayBean> {
}
