/*
 * Typed reply of the queryArtno call, fixing the payload type argument to LivesChargeArtNo.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean.response;

import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeArtNo;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QueryArtnoResponse extends ApiResponse<LivesChargeArtNo> {

}
