/*
 * Typed reply of the querycity call, with LivesChargeCity as its payload type argument.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean.response;

import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeCity;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class CitySelectResponse extends ApiResponse<LivesChargeCity> {

}
