package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * 省份列表
 */

public class ProvinceInfoResponse extends ApiResponse<ProvinceInfoListBean> {
}
